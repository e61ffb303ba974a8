// Stand-in for the code coverage engine's messages (outside code).
package com.ibm.debug.pdt.codecoverage.internal.core;

public class Messages {

	public static String CRRDG7152 = "CRRDG7152W The options hold a module exclude list; changing them here replaces it."; //$NON-NLS-1$
}
