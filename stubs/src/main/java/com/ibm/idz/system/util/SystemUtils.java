// Stand-in for the product's system utilities (outside code): the operating system this client runs on.
package com.ibm.idz.system.util;

public class SystemUtils {

	private static String osName() {
		return System.getProperty("os.name", "").toLowerCase(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static boolean isWindows() {
		return osName().startsWith("windows"); //$NON-NLS-1$
	}
}
