package com.ibm.ftt.core.internal.compatability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE: a migration wrapped with a backup copies the workspace folder to a sibling
 * "<name>.backupN" before the migration runs, and a failing migration hands that folder on with its
 * exception.
 */
public class MigrationWithBackupIdeTest {

	@Test
	public void failedMigrationCarriesTheBackupOfTheWorkspace() throws CoreException {
		WorkspaceMigrationException failure = new WorkspaceMigrationException(null, WorkspaceMigrationException.OFFLINE_MOVE_FAILED);
		// Unlike the composite test, this step throws its failure instead of reporting it.
		AbstractWorkspaceMigrationTransform step = new AbstractWorkspaceMigrationTransform() {
			@Override
			protected void doTransform(IProgressMonitor monitor) throws CoreException {
				throw failure;
			}
		};
		MigrationWithBackupTransform migration = new MigrationWithBackupTransform(step);

		// The step's exception reaches the caller, and it is the same object that getException
		// returns.
		assertThrows(WorkspaceMigrationException.class, () -> migration.transform(new NullProgressMonitor()));
		assertFalse(migration.isMigrationSucceeded());
		assertSame(failure, migration.getException());
		// The backup location is attached to the step's own exception object.
		assertNotNull(failure.getBackupDirectory());
		File backup = failure.getBackupDirectory().toFile();
		File workspace = ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile();
		// The backup folder is removed even when an assertion fails, so later runs do not find it
		// among the siblings.
		try {
			assertEquals(workspace.getParentFile(), backup.getParentFile());
			assertTrue(backup.getName().startsWith(workspace.getName() + ".backup"), backup.getName());
			assertTrue(new File(backup, ".metadata").isDirectory());
		} finally {
			WorkspaceBackupUtility utility = WorkspaceBackupUtility.getBackupWorkspaceInstance();
			// The utility is fetched through a getter and pointed at this backup before it is
			// cleared.
			utility.setBackupDirectory(failure.getBackupDirectory());
			utility.clearBackupWorkspace();
		}
		// Clearing deletes the backup folder itself.
		assertFalse(backup.exists());
	}
}
