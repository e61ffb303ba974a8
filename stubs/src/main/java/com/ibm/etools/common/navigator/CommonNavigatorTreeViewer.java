// Stand-in for the common navigator's tree viewer (com.ibm.etools.common.navigator.CommonNavigatorTreeViewer),
// outside code: only what this build's callers use. It is Eclipse's common navigator viewer.
package com.ibm.etools.common.navigator;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.navigator.CommonViewer;

public class CommonNavigatorTreeViewer extends CommonViewer {

	public CommonNavigatorTreeViewer(String viewerId, Composite parent, int style) {
		super(viewerId, parent, style);
	}
}
