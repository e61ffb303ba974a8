/*
 * Holds the shared constants of the Git integration: plug-in and provider IDs, preference keys
 * with their defaults, the developer system property name and the property names that the property
 * tester answers.
 */
package com.ibm.ftt.git.integration;

/**
 * Constants used in plug-in
 *
 */
public interface IGitIntegrationConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public static final String GIT_REPOSITORY_ID = "org.eclipse.egit.core.GitProvider"; //$NON-NLS-1$

	public static final String IDZ_LOCAL_PROJECT_NATURE = "com.ibm.ftt.ui.views.project.navigator.local"; //$NON-NLS-1$

	public static final String GitIntegration_PLUGIN_ID = "com.ibm.ftt.team.integration"; //$NON-NLS-1$
	
	/**
	 * Preference key, default in DEFAULT_SCAN_FILES_AFTER_ATTRIBUTES_FILE_CHANGE, which is true.
	 */
	public static final String PREFERENCE_SCAN_FILES_AFTER_ATTRIBUTES_FILE_CHANGE = "SCAN_FILES_AFTER_ATTRIBUTES_FILE_CHANGE"; //$NON-NLS-1$

	/**
	 * Preference key, default in DEFAULT_KEEP_OVERRIDES_FOR_SCANNED_ATTRIBUTES_FILE_CHANGE, which
	 * is false.
	 */
	public static final String PREFERENCE_KEEP_OVERRIDES_FOR_SCANNED_ATTRIBUTES_FILE_CHANGE = "KEEP_OVERRIDES_FOR_SCANNED_ATTRIBUTES_FILE_CHANGE"; //$NON-NLS-1$

	/**
	 * Preference key naming the attributes file; its default is DEFAULT_ATTRIBUTE_FILE,
	 * ".gitattributes".
	 */
	public static final String PREFERENCE_ATTRIBUTE_FILE = "ENCODING_ATTRIBUTE_FILE"; //$NON-NLS-1$

	public static final boolean DEFAULT_SCAN_FILES_AFTER_ATTRIBUTES_FILE_CHANGE = true;
	
	public static final boolean DEFAULT_KEEP_OVERRIDES_FOR_SCANNED_ATTRIBUTES_FILE_CHANGE = false;

	public static final String DEFAULT_ATTRIBUTE_FILE = ".gitattributes"; //$NON-NLS-1$

	// This system property enables extra, developer-only functions
	public static final String SYSTEMPROPERTY_ADDDEBUGPROPERTYPAGE = "addIDzDeveloperPropertyPage"; //$NON-NLS-1$

    /**
     * Compared ignoring case by GitResourcePropertyTester.test.
     */
    public static final String ISGITPROJECT = "isGitProject"; //$NON-NLS-1$

    /**
     * Also compared ignoring case; the tester answers it from the system property flag.
     */
    public static final String ISDEVELOPERMODE = "isDeveloperMode"; //$NON-NLS-1$

}
