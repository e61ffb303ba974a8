// Stand-in for the data tools' routines plug-in (outside code): the workbench it runs in.
package com.ibm.datatools.routines;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class RoutinesPlugin {

	private static final RoutinesPlugin DEFAULT = new RoutinesPlugin();

	public static RoutinesPlugin getDefault() {
		return DEFAULT;
	}

	public IWorkbench getWorkbench() {
		return PlatformUI.getWorkbench();
	}

	/** The plug-in's image of the given name; null, as the data tools' images are not here. */
	public org.eclipse.swt.graphics.Image getImage(String name) {
		return null;
	}
}
