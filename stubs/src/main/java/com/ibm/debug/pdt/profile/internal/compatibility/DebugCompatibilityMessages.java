// Stand-in for the debugger's shared launch messages (outside code): the messages its z/OS launch callers show.
package com.ibm.debug.pdt.profile.internal.compatibility;

import org.eclipse.osgi.util.NLS;

public class DebugCompatibilityMessages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.debug.pdt.profile.internal.compatibility.messages"; //$NON-NLS-1$

	public static String CRRDG8000;
	public static String CRRDG8004;
	public static String CRRDG8005;
	public static String CRRDG8006;
	public static String CRRDG8007;
	public static String CRRDG8010;
	public static String CRRDG8011;
	public static String CRRDG8012;
	public static String CRRDG8014;
	public static String CRRDG8018;
	public static String CRRDG8019;
	public static String CRRDG8020;
	public static String CRRDG8021;
	public static String CRRDG8022;
	public static String CRRDG8023;
	public static String CRRDG8024;
	public static String CRRDG8025;
	public static String CRRDG8026;
	public static String CRRDG8027;
	public static String CRRDG8028;
	public static String CRRDG8030;
	public static String CRRDG8031;

	static {
		NLS.initializeMessages(BUNDLE_NAME, DebugCompatibilityMessages.class);
	}

	protected DebugCompatibilityMessages() {
	}
}
