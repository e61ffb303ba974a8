package com.ibm.ftt.lpex.systemz.utils;

import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;

import java.util.logging.Level;

public class Trace {

	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor Inc., 5724-T07, Copyright Example Vendor Inc. 2001, 2002 All rights reserved. " + // @bidi@ NOTRANS
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by" + // @bidi@ NOTRANS
		" GSA ADP Schedule Contract with Example Vendor Inc."; // @bidi@ NOTRANS

	/**
	 * log a non-error message
	 */
	public static void log(String method, String comment) {
		// log("open", "done") gives "*** SystemzLpex#open done". All four methods build this same
		// prefix.
		String trace = new StringBuilder("*** SystemzLpex#"). append(method). append(" "). append(comment). toString(); // @bidi@ NOTRANS
		// Non-error messages use FINER, so whether they appear depends on the level the plugin's
		// writeMsg accepts.
		SystemzLpexPlugin.getDefault().writeMsg(Level.FINER, trace);
	}

	/**
	 * log a debug message with exception trace
	 */
	public static void log(String method, String comment, Throwable se) {
		String trace = new StringBuilder("*** SystemzLpex#"). append(method). append(" "). append(comment). toString(); // @bidi@ NOTRANS
		SystemzLpexPlugin.getDefault().writeMsg(Level.FINER, trace, se);
	}

	/**
	 * log an error message 
	 */
	public static void err(String method, String comment) {
		String trace = new StringBuilder("*** SystemzLpex#"). append(method). append(" "). append(comment). toString(); // @bidi@ NOTRANS
		// Errors use SEVERE, so they are recorded at the highest standard logging level.
		SystemzLpexPlugin.getDefault().writeMsg(Level.SEVERE, trace);
	}

	/**
	 * log an error message with exception trace
	 */
	public static void err(String method, String comment, Throwable se) {
		String trace = new StringBuilder("*** SystemzLpex#"). append(method). append(" "). append(comment). toString(); // @bidi@ NOTRANS
		SystemzLpexPlugin.getDefault().writeMsg(Level.SEVERE, trace, se);
	}

}
