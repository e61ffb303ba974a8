// Stand-in for the remote C/C++ search subsystem type (com.ibm.cdz.remote.search.subsystem.ICDZSubSystem), outside
// code: what the content assist and working-copy code ask of a C/C++ search subsystem.
package com.ibm.cdz.remote.search.subsystem;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;

public interface ICDZSubSystem {

	Object[] getCompletionProposals(ISystemEditableRemoteObject file, int offset, String prefix, IProgressMonitor monitor);

	String getHostLineSeparator();

	/** The predefined macros of the host's compiler with the options. */
	java.util.HashMap getSystemMacros(String compiler, String compileOptions);
}
