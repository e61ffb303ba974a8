/*
 * Extends Eclipse's LaunchConfigurationDelegate with an empty launch override, so a launch routed
 * to this delegate returns at once without reading the configuration, using the mode or reporting
 * progress.
 */
package com.ibm.ftt.cics.debug.launcher;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.LaunchConfigurationDelegate;

public class CICSApplicationLaunchConfigurationDelegate extends
		LaunchConfigurationDelegate {
	
	// Launching is not handled here; this delegate does nothing.
	public void launch(ILaunchConfiguration configuration_p, String mode_p,
			ILaunch launch_p, IProgressMonitor progressMonitor_p)
			throws CoreException {
	}
}
