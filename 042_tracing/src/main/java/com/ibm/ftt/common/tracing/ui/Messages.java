package com.ibm.ftt.common.tracing.ui;

import org.eclipse.osgi.util.NLS;

/**
 * Localized messages of the tracing preference UI.
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.ftt.common.tracing.ui.messages"; //$NON-NLS-1$

	public static String TRACING_LEVEL;

	public static String TRACER_NAME;

	public static String EDIT_BUTTON;

	public static String EDIT_TRACING_LEVEL;

	private Messages() {
		// cannot create an instance
	}

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
