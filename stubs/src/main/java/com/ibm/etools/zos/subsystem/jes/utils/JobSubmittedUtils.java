// Stand-in for the JES subsystem's job-submitted utilities (outside code): whether the job-submitted dialog is
// shown (a preference of the JES plug-in, on unless turned off), and the action configured to run instead of it
// (none is configured here).
package com.ibm.etools.zos.subsystem.jes.utils;

import org.eclipse.core.runtime.Platform;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;

public class JobSubmittedUtils {

	public static boolean showJobSubmittedDialog() {
		return Platform.getPreferencesService().getBoolean("com.ibm.etools.zos.subsystem.jes", //$NON-NLS-1$
				"showJobSubmittedDialog", true, null); //$NON-NLS-1$
	}

	/** Runs the action configured for a submitted job in place of the dialog: no action is configured. */
	public static void runConfiguredJobSubmittedConfirmAction(String jobId, JESSubSystem subSystem) {
	}
}
