// Stand-in for the LPEX editor's completion proposal; not the LPEX product code.
package com.ibm.lpex.alef.contentassist;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.graphics.Image;

import com.ibm.lpex.alef.LpexTextViewer;

public interface ICompletionProposal {

	void apply(IDocument document);

	void apply(LpexTextViewer viewer);

	String getAdditionalProposalInfo();

	String getDisplayString();

	Image getImage();

	IContextInformation getContextInformation();
}
