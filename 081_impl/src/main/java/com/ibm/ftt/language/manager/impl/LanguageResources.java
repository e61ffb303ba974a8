/*
 * Holds the translatable messages for the language manager: when the class is first used, the
 * static initializer has NLS fill each public static String field from the LanguageResources
 * properties bundle, matching field names to keys.
 */
package com.ibm.ftt.language.manager.impl;

import org.eclipse.osgi.util.NLS;

public class LanguageResources extends NLS {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String BUNDLE_NAME = "com.ibm.ftt.language.manager.impl.LanguageResources"; //$NON-NLS-1$
	
	public static String Language_CodeAssistPreParseBusy;
	public static String Language_CodeAssistCalculating;
	public static String Refresh_Cache_Problem;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, LanguageResources.class);
	}
}
