/*
 * Localized UI strings: the static block has Eclipse NLS fill each public static String field from
 * the messages bundle entry whose key matches the field name.
 */
package com.ibm.ftt.measured.improvement.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.ftt.measured.improvement.ui.messages";

	public static String METRICS_COLLECTION_DESCRIPTION;
	public static String ENABLE_METRICS_COLLECTION;
	public static String MAX_METRICS_FILE_SIZE;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
		// private constructor for utility class
	}
}
