package com.ibm.ftt.ui.os390editors.utils;

import com.ibm.ftt.ui.os390editors.Os390editorsPlugin;

import java.util.logging.Level;

/**
 * The editors plug-in's trace: "*** Os390SolutionsEditor#method comment" written through the plug-in's log,
 * non-error messages at FINER, errors at SEVERE.
 */
public class Trace {

	public static void log(String method, String comment) {
		Os390editorsPlugin.getDefault().writeMsg(Level.FINER, line(method, comment));
	}

	public static void err(String method, String comment) {
		Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE, line(method, comment));
	}

	/**
	 * Every line names Os390SolutionsEditor, whichever class calls. log("init", "done") writes
	 * "*** Os390SolutionsEditor#init done".
	 */
	private static String line(String method, String comment) {
		return "*** Os390SolutionsEditor#" + method + " " + comment; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
