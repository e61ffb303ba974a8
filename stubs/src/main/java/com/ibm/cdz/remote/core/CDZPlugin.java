// Stand-in for the remote C/C++ editor's plug-in (com.ibm.cdz.remote.core.CDZPlugin), outside code: the working
// copies of the C/C++ files open in its editors, which are not tracked here (none).
package com.ibm.cdz.remote.core;

import org.eclipse.cdt.core.model.IWorkingCopy;
import org.eclipse.cdt.core.model.IWorkingCopyProvider;

public class CDZPlugin {

	private static final CDZPlugin instance = new CDZPlugin();

	public static CDZPlugin getDefault() {
		return instance;
	}

	public IWorkingCopyProvider getWorkingCopyProvider() {
		return new IWorkingCopyProvider() {
			public IWorkingCopy[] getWorkingCopies() {
				return new IWorkingCopy[0];
			}
		};
	}
}
