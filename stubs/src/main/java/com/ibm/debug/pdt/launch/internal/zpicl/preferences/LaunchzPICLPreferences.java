// Stand-in for the z/OS debug launch preferences (outside code): the default names of the options and delay debug data sets.
package com.ibm.debug.pdt.launch.internal.zpicl.preferences;

public class LaunchzPICLPreferences {

	public static String getDefaultEQAUOPTSPattern() {
		return "&USERID.DBGTOOL.EQAUOPTS"; //$NON-NLS-1$
	}

	public static String getDefaultDLYDEBUGPattern() {
		return "&USERID.DLAYDBG"; //$NON-NLS-1$
	}
}
