// Stand-in for the data tools' profile UI helpers (outside code): reconnects a profile.
package com.ibm.datatools.common.ui.util;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.datatools.connectivity.IConnectionProfile;

public class ConnectionProfileUIUtility {

	/** Connects the profile; true if it is connected afterwards (the flags ask for prompts, which this one does not show). */
	public static boolean reestablishConnection(IConnectionProfile profile, boolean prompt, boolean quiet) {
		IStatus status = profile.connectWithoutJob();
		return status.isOK() && profile.getConnectionState() == IConnectionProfile.CONNECTED_STATE;
	}
}
