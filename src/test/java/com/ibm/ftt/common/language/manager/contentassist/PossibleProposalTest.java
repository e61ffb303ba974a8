package com.ibm.ftt.common.language.manager.contentassist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.ibm.lpex.alef.LpexTextViewer;
import com.ibm.lpex.core.LpexView;

class PossibleProposalTest {

	@Test
	void applyingAProposalReplacesTheWordBeforeTheCursor() {
		LpexView view = new LpexView("       MOVE A TO B\n       PERF");
		view.jump(2, 12);
		PossibleProposal proposal = new PossibleProposal(new CompletionItem(CompletionItem.KEYWORD, "PERFORM", null, "PERF"));

		proposal.apply(new LpexTextViewer(view));

		// The prefix is replaced, not appended to, and a blank follows the inserted word.
		assertEquals("       PERFORM ", view.elementText(2));
		assertEquals("       MOVE A TO B", view.elementText(1));
	}

	@Test
	void aMultiLineProposalIndentsItsLinesUnderTheWordAndLeavesTheCursorOnTheFirst() {
		LpexView view = new LpexView("   EV");
		view.jump(1, 6);
		PossibleProposal proposal = new PossibleProposal(new CompletionItem(CompletionItem.SYNTAX_GROUP, "EVALUATE", "\nEND-EVALUATE", "EV"));

		proposal.apply(new LpexTextViewer(view));

		assertEquals("   EVALUATE", view.elementText(1));
		assertEquals("   END-EVALUATE ", view.elementText(2));
		assertEquals(1, view.currentElement());
		// Position 12 is just past "EVALUATE" (3 blanks plus 8 letters), so the cursor stays on
		// the first line.
		assertEquals(12, view.currentPosition());
	}
}
