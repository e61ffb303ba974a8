// Stand-in for CDT UI's C/C++ completion proposal (org.eclipse.cdt.internal.ui.text.contentassist), outside code:
// a proposal that replaces a range of the document with its text, with a relevance.
package org.eclipse.cdt.internal.ui.text.contentassist;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

public class CCompletionProposal implements ICompletionProposal {

	private final String replacement;
	private final int offset;
	private final int length;
	private final Image image;
	private final String displayString;
	private final int relevance;
	private IContextInformation contextInformation;

	public CCompletionProposal(String replacement, int offset, int length, Image image, String displayString, int relevance) {
		this.replacement = replacement;
		this.offset = offset;
		this.length = length;
		this.image = image;
		this.displayString = displayString;
		this.relevance = relevance;
	}

	public void setContextInformation(IContextInformation contextInformation) {
		this.contextInformation = contextInformation;
	}

	public int getRelevance() {
		return relevance;
	}

	public String getReplacementString() {
		return replacement;
	}

	public void apply(IDocument document) {
		new CompletionProposal(replacement, offset, length, replacement.length()).apply(document);
	}

	public Point getSelection(IDocument document) {
		return new Point(offset + replacement.length(), 0);
	}

	public String getAdditionalProposalInfo() {
		return contextInformation == null ? null : contextInformation.getInformationDisplayString();
	}

	public String getDisplayString() {
		return displayString;
	}

	public Image getImage() {
		return image;
	}

	public IContextInformation getContextInformation() {
		return contextInformation;
	}
}
