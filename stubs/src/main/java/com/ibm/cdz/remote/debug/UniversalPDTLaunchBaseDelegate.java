// Stand-in for the remote debug launch delegate (outside code): whether a launch uses the Debug Tool compatible engine.
package com.ibm.cdz.remote.debug;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;

public class UniversalPDTLaunchBaseDelegate {

	public static boolean isUseDebugTool(ILaunchConfiguration configuration) throws CoreException {
		return configuration.getAttribute("com.ibm.ftt.debug.dtCompatibility", true); //$NON-NLS-1$
	}
}
