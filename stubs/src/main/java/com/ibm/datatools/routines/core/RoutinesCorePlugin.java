// Stand-in for the data tools' routines core plug-in (outside code): whether DB2's application driver is installed (it is not here).
package com.ibm.datatools.routines.core;

public class RoutinesCorePlugin {

	public static boolean isDB2AppDrInstalled(boolean prompt) {
		return false;
	}
}
