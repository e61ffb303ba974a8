// Stand-in for the remote tools' utility plug-in (outside code): its menu creator extension, the user-menu
// support those tools install into editors; they are not installed here, so there is none.
package com.ibm.tpf.util;

import com.ibm.tpf.util.ui.IMenuCreatorExtension;

public class TPFUtilPlugin {

	public static IMenuCreatorExtension getMenuCreatorExtension() {
		return null;
	}

	public static TPFUtilPlugin getDefault() {
		return new TPFUtilPlugin();
	}

	public org.eclipse.ui.IWorkbench getWorkbench() {
		return org.eclipse.ui.PlatformUI.getWorkbench();
	}
}
