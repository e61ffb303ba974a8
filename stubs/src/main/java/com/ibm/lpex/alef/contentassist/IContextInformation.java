// Stand-in for the LPEX editor's context information; not the LPEX product code.
package com.ibm.lpex.alef.contentassist;

import org.eclipse.swt.graphics.Image;

public interface IContextInformation {

	String getContextDisplayString();

	Image getImage();

	String getInformationDisplayString();
}
