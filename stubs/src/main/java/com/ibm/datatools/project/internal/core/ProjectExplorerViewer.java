// Stand-in for the data project explorer's viewer (outside code): the common viewer of that explorer.
package com.ibm.datatools.project.internal.core;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.navigator.CommonViewer;

public class ProjectExplorerViewer extends CommonViewer {

	public ProjectExplorerViewer(String viewerId, Composite parent, int style) {
		super(viewerId, parent, style);
	}
}
