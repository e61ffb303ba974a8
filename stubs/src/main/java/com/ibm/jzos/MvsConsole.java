// Plain stand-in for the z/OS Java toolkit's MvsConsole (com.ibm.jzos.MvsConsole): there is no operator
// console here, a WTO goes to standard output.
package com.ibm.jzos;

public class MvsConsole {
	/**
	 * Routing and descriptor codes are ignored here.
	 */
	public static void wto(String message, int routCode, int descCode) {
		System.out.println(message);
	}
}
