/*
 * Holds the local projects plug-in's localized message strings. In the static block,
 * NLS.initializeMessages fills each public static String field from the bundle named by
 * BUNDLE_NAME, matching bundle keys to field names.
 */
package com.ibm.ftt.projects.local;

import org.eclipse.osgi.util.NLS;

public final class LocalProjectsPluginResources extends NLS {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String BUNDLE_NAME = "com.ibm.ftt.projects.local.LocalProjectsPluginResources";

	/**
	 * LocalProjectsRuntimeEnvironment.getDefaultEnvCategoryName returns this value. Renaming any
	 * of these fields breaks its key match.
	 */
	public static String config_modification_reason;
	public static String LocalSyntaxCheck_OperationMessages;
	public static String LocalSyntaxCheck_ProgressInvokingLocalPreprocessor;
	public static String LocalSyntaxCheck_ProgressInvokingImporter;
	public static String LocalSyntaxCheck_ParseErrors;
	public static String LocalSyntaxCheck_PLI_Macro_Preprocessor;

	static {
		// Initialize resource bundle.
		NLS.initializeMessages(BUNDLE_NAME, LocalProjectsPluginResources.class);
	}

	private LocalProjectsPluginResources() {
	}
}
