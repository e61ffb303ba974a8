// Stand-in for the data tools' time formatter (outside code): milliseconds to seconds and back to text.
package com.ibm.datatools.routines.core.util;

public class TimeFormater {

	public static double formatToSecs(String millis) {
		return millis == null ? 0 : Double.parseDouble(millis) / 1000;
	}

	public static String formatToExt(double secs) {
		return String.format("%.6f s", secs); //$NON-NLS-1$
	}
}
