// Stand-in for the LPEX editor's plain completion proposal: replaces a range of the document
// with a string; not the LPEX product code.
package com.ibm.lpex.alef.contentassist;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.graphics.Image;

import com.ibm.lpex.alef.LpexTextViewer;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;

public class CompletionProposal implements ICompletionProposal {

	private final String replacementString;
	private final int replacementOffset;
	private final int replacementLength;
	private final Image image;
	private final String displayString;
	private final IContextInformation contextInformation;
	private final String additionalProposalInfo;

	public CompletionProposal(String replacementString, int replacementOffset, int replacementLength, int cursorPosition,
			Image image, String displayString, IContextInformation contextInformation, String additionalProposalInfo) {
		this.replacementString = replacementString;
		this.replacementOffset = replacementOffset;
		this.replacementLength = replacementLength;
		this.image = image;
		this.displayString = displayString;
		this.contextInformation = contextInformation;
		this.additionalProposalInfo = additionalProposalInfo;
	}

	public void apply(IDocument document) {
		try {
			document.replace(replacementOffset, replacementLength, replacementString);
		} catch (BadLocationException e) {
			// the range is no longer in the document: nothing to replace
		}
	}

	public void apply(LpexTextViewer viewer) {
		LpexView view = viewer.getLpexView();
		LpexDocumentLocation location = view.documentLocation();
		if (replacementLength > 0)
			view.doCommand(location, "deleteText " + replacementLength); //$NON-NLS-1$
		if (replacementString.length() > 0)
			view.doCommand("insertText " + replacementString); //$NON-NLS-1$
	}

	public String getAdditionalProposalInfo() {
		return additionalProposalInfo;
	}

	public String getDisplayString() {
		return displayString != null ? displayString : replacementString;
	}

	public Image getImage() {
		return image;
	}

	public IContextInformation getContextInformation() {
		return contextInformation;
	}
}
