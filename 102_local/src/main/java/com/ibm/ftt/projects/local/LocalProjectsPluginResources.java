/*
 * Holds the translated message strings for local syntax checking. When the class first loads, the
 * static block has Eclipse NLS fill each public static String field from the properties bundle
 * named by BUNDLE_NAME, matching each field name to a key in that bundle.
 */
package com.ibm.ftt.projects.local;

import org.eclipse.osgi.util.NLS;

/**
 * String Constant used for the plugin
 */
public final class LocalProjectsPluginResources extends NLS {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM"
                                                    + ", 5724-T07, Copyright IBM Corp. 2007 All rights reserved."
                                                    + "  US Government Users Restricted Rights - Use, duplication or disclosure "
                                                    + "restricted by GSA ADP Schedule Contract with IBM Corp.";
    private final static String BUNDLE_NAME = "com.ibm.ftt.projects.local.LocalProjectsPluginResources"; //$NON-NLS-1$

	/**
	 * Each field name must match a key in the bundle exactly, because NLS assigns values by field
	 * name.
	 */
	public static String
		LocalSyntaxCheck_OperationMessages,
		LocalSyntaxCheck_ProgressInvokingLocalPreprocessor,
		LocalSyntaxCheck_ProgressInvokingImporter,
		LocalSyntaxCheck_ParseErrors,
		LocalSyntaxCheck_PLI_Macro_Preprocessor;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, LocalProjectsPluginResources.class);
	}

	/**
	 * The constructor is private because the class is used only through its static fields.
	 */
	private LocalProjectsPluginResources() {}
}
