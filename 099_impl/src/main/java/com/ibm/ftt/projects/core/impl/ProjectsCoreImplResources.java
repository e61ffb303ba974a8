package com.ibm.ftt.projects.core.impl;

import org.eclipse.osgi.util.NLS;

/**
 * The messages of the logical project implementation, read from
 * ProjectsCoreImplResources.properties beside this class.
 */
public final class ProjectsCoreImplResources extends NLS {

	/**
	 * Must name this class's package and simple name, or initializeMessages finds no properties
	 * file.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.projects.core.impl.ProjectsCoreImplResources"; //$NON-NLS-1$

	public static String Invalid_char_in_name_error;
	public static String LogicalFS_createEfsResourcesTask;
	public static String LogicalFS_deleteEfsResourcesTask;
	public static String LogicalFS_deleteOfflinePlaceHolder;
	public static String LogicalFS_invalidInputError;
	public static String LogicalFS_moveOfflinePlaceHolder;
	public static String LogicalFS_readOfflinePlaceHolder;
	public static String LogicalFS_readOnlineNotConnected;
	public static String LogicalFS_schedulingRuleError;
	public static String LogicalFS_writeOfflinePlaceHolder;
	public static String LogicalFS_writeOnlineNotConnected;

	static {
		// Fills each static field from the key of the same name once, when the class loads.
		NLS.initializeMessages(BUNDLE_NAME, ProjectsCoreImplResources.class);
	}

	private ProjectsCoreImplResources() {
	}
}
