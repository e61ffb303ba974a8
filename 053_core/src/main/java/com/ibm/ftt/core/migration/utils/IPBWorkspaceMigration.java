package com.ibm.ftt.core.migration.utils;

/**
 * A workspace migration contributed to the navigator's <code>migration</code> extension point.
 * The navigator plug-in creates the contributed class at start and runs it once.
 */
public interface IPBWorkspaceMigration {

	/**
	 * Migrates the workspace from an older version to the current one, if it needs migrating.
	 */
	public void performMigration();

}
