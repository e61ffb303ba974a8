/*
 * Holds the translatable strings used by workspace migration. The static initializer has Eclipse
 * NLS fill every public static String field from the properties bundle named by BUNDLE_NAME,
 * matching each key to the field of the same name. A renamed field therefore needs its key renamed
 * too.
 */
package com.ibm.ftt.core.migration.impl;

import org.eclipse.osgi.util.NLS;

public final class MigrationImplResources extends NLS {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Northwind Systems, 5724-T07, Copyright Northwind Systems 2007 All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; //$NON-NLS-1$

	/**
	 * NLS resolves this name as a properties file in this package, with locale variants looked up
	 * by the usual suffixes.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.core.migration.impl.MigrationImplResources";//$NON-NLS-1$

	public static String WorkspaceMigration_OfflineMoveFailed;

	public static String WorkspaceMigration_MigrateProgress;

	public static String WorkspaceMigration_ErrorTitle;

	public static String WorkspaceMigration_ErrorMsg;

	public static String WorkspaceMigration_BackupWorkspace;

	public static String WorkspaceMigration_BackupFailedMsg;

	public static String WorkspaceMigration_BackupFailedQuestion;

	public static String WorkspaceMigration_WorkspaceBackupFailed;

	public static String WorkspaceMigration_NullPointer;

	public static String SystemType_zOS;

	public static String WorkspaceMigration_ResetTitle;

	public static String WorkspaceMigration_ResetText;

	public static String WorkspaceMigration_BackupSavedTitle;

	public static String WorkspaceMigration_BackupSavedText;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, MigrationImplResources.class);
	}

	/**
	 * Private because only the static fields are used, so no instance is ever needed.
	 */
	private MigrationImplResources() {
	}

}
