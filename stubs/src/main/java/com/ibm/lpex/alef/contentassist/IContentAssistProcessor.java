// Stand-in for the LPEX editor's content assist processor; not the LPEX product code.
package com.ibm.lpex.alef.contentassist;

import org.eclipse.jface.text.ITextViewer;

public interface IContentAssistProcessor {

	ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int documentOffset);

	IContextInformation[] computeContextInformation(ITextViewer viewer, int documentOffset);

	char[] getCompletionProposalAutoActivationCharacters();

	char[] getContextInformationAutoActivationCharacters();

	String getErrorMessage();

	IContextInformationValidator getContextInformationValidator();
}
