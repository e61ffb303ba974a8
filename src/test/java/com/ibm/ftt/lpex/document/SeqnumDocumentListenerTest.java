package com.ibm.ftt.lpex.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.common.tracing.TestTrace;
import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;
import com.ibm.lpex.core.LpexView;

/**
 * COBOL sequence numbers (columns 1-6) are taken off a document when it is loaded, kept in step
 * with the lines while the view is edited, and put back when the full text is asked for.
 */
public class SeqnumDocumentListenerTest {

	@BeforeAll
	static void plugin() {
		TestTrace.open();
		new SystemzLpexPlugin();
	}

	private static SystemzLpexDocument load(String raw) throws Exception {
		SystemzLpexDocument document = new SystemzLpexDocument();
		document.setRawBuffer(new StringBuilder(raw));
		document.detectSeqnums();
		if (document.isCobSeqnumsFound())
			document.removeCobSeqnums();
		document.setFromRawBuffer();
		return document;
	}

	@Test
	void sequenceNumbersFollowTheEditedLines() throws Exception {
		SystemzLpexDocument document = load("000100 IDENTIFICATION DIVISION.\n000200 PROGRAM-ID. A.\n000300 END PROGRAM A.");
		assertTrue(document.isCobSeqnumsRemoved());
		assertEquals(6, document.getNumberOfColumnsRemoved());
		assertEquals(" IDENTIFICATION DIVISION.\n PROGRAM-ID. A.\n END PROGRAM A.", document.getModifiedText());

		LpexView view = new LpexView(document.getModifiedText());
		view.addLpexDocumentListener(new SeqnumDocumentListener(document));
		// split line 2 after " PROGRAM-ID.": the new line 3 gets a number between 000200 and 000300
		view.jump(2, 13);
		view.doCommand("insertText \n");
		document.set(view.text());

		assertEquals(4, document.getSeqnumLines());
		String[] lines = document.getFullText().split("\n");
		assertEquals("000100 IDENTIFICATION DIVISION.", lines[0]);
		assertEquals("000200 PROGRAM-ID.", lines[1]);
		assertEquals("000300", lines[3].substring(0, 6));
		int added = Integer.parseInt(lines[2].substring(0, 6));
		assertTrue(added > 200 && added < 300, lines[2]);
		assertEquals(" A.", lines[2].substring(6));
	}

	@Test
	void numbersThatDoNotRiseAreNotSequenceNumbers() throws Exception {
		SystemzLpexDocument document = load("000200 A.\n000100 B.");
		assertFalse(document.isCobSeqnumsFound());
		assertEquals("000200 A.\n000100 B.", document.getFullText());
	}

	@Test
	void insertedLinesBetweenTightNumbersAreAllNumberedInOrder() {
		// two lines inserted apart, each between neighbours with no free number
		ArrayList<String> nums = new ArrayList<String>(List.of("000100", SeqnumUtils.NO_SEQNUM, "000101", SeqnumUtils.NO_SEQNUM, "000500"));
		SeqnumUtils.repairSeqnums(nums, 6);
		for (int i = 1; i < nums.size(); i++)
			assertTrue(Integer.parseInt(nums.get(i - 1)) < Integer.parseInt(nums.get(i)), nums.toString());
		assertEquals("000100", nums.get(0));
		assertEquals("000500", nums.get(4));
	}
}
