// Stand-in for CDT UI's proposal context information (org.eclipse.cdt.internal.ui.text.contentassist), outside
// code: what a C/C++ proposal shows beside it.
package org.eclipse.cdt.internal.ui.text.contentassist;

import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.swt.graphics.Image;

public class CProposalContextInformation implements IContextInformation {

	private final String contextDisplayString;
	private final String informationDisplayString;

	public CProposalContextInformation(String contextDisplayString, String informationDisplayString) {
		this.contextDisplayString = contextDisplayString;
		this.informationDisplayString = informationDisplayString;
	}

	public String getContextDisplayString() {
		return contextDisplayString;
	}

	public Image getImage() {
		// Always null here, unlike CDT's, which returns the image it was made with.
		return null;
	}

	public String getInformationDisplayString() {
		return informationDisplayString;
	}
}
