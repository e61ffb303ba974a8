package com.ibm.ftt.language.pli.contentassist;

import com.ibm.lpex.alef.contentassist.ICompletionProposal;
import com.ibm.systemz.pl1.editor.core.parser.Pl1ParseController;

import org.eclipse.jface.text.ITextViewer;

/**
 * The PL/I completion processor of the z/OS LPEX editors (their completionProcessor extension
 * points), which make it with no arguments: it has its own engine and parse controller, and the
 * controller lexes the document before each request, as the PL/I editor's controller does for the
 * processor it is given.
 */
public class ZOSPliCompletionProcessor extends PliCompletionProcessor {

	public ZOSPliCompletionProcessor() {
		super(new PliCompletionEngine(), new Pl1ParseController());
	}

	@Override
	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int documentOffset) {
		// Without a viewer or workspace file there is no fresh parse, and the superclass is asked
		// anyway; the include preload is marked complete only after this parse.
		if (viewer != null && getInputFile() != null) {
			// the lex results are named after the file, as the parser's requests are
			getParseController().parse(viewer.getDocument().get(), getInputFile().getFullPath().toString(), null);
			((PliLanguageParser) getEngine().getParser()).setIncludePreloadComplete(true, getParseController());
		}
		return super.computeCompletionProposals(viewer, documentOffset);
	}
}
