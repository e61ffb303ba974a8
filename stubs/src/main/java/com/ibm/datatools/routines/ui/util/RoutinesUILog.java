// Stand-in for the routines UI's log (outside code): errors go to the platform log.
package com.ibm.datatools.routines.ui.util;

import org.eclipse.core.runtime.Platform;

public class RoutinesUILog {

	public static void error(String message, Throwable e) {
		Platform.getLog(RoutinesUILog.class).error(message == null ? String.valueOf(e) : message, e);
	}
}
