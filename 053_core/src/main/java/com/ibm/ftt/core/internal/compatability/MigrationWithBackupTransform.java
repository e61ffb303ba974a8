/*
 * Wraps another transform so the workspace is first copied to a backup directory and then
 * migrated. doTransform splits its progress task evenly between
 * WorkspaceBackupUtility.backupWorkspace and the wrapped migrator's transform, giving each a
 * sub-monitor. After a migration run that does not throw, an information dialog tells the user
 * where the backup is. When the migrator throws a WorkspaceMigrationException, the backup path is
 * attached to it before it is rethrown.
 */
package com.ibm.ftt.core.internal.compatability;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.migration.impl.MigrationImplResources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Shell;

/**
 * Wrapper class that provides support for backing up the workspace before
 * the migration occurs
 */
public class MigrationWithBackupTransform extends AbstractWorkspaceMigrationTransform {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2003 "+ //$NON-NLS-1$
		"All rights reserved.  "+ //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule"+ //$NON-NLS-1$
        " Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Each phase gets 1000 of the 2000 ticks; the sub-monitor scales the backup utility's own
     * 4000-tick task into its 1000.
     */
    private static final int BACKUP_TICKS = 1000;
    private static final int TRANSFORM_TICKS = 1000;
    
    private IWorkspaceMigrationTransform migrator; 
    
    /**
     * Create a new MigrationWithBackupTransform instance
     * @param migrator The migrator doing the work of the migration 
     */
    public MigrationWithBackupTransform(IWorkspaceMigrationTransform migrator) {
        super();
        this.migrator = migrator;
    }

	/**
	 * @see com.ibm.ftt.core.internal.compatability.AbstractWorkspaceMigrationTransform#doTransform(IProgressMonitor)
	 */
    public void doTransform(IProgressMonitor monitor) throws CoreException{
    	// First backup the workspace
		monitor.beginTask(
				MigrationImplResources.WorkspaceMigration_MigrateProgress,
                BACKUP_TICKS + TRANSFORM_TICKS);
    	WorkspaceBackupUtility backup = WorkspaceBackupUtility.getBackupWorkspaceInstance();
    	try {
			backup.backupWorkspace(new SubProgressMonitor(monitor, BACKUP_TICKS));
		} catch (WorkspaceMigrationException e) {
		    LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.core.internal.compatability.MigrationWithBackupTransform(IProgressMonitor): could not backup workspace", "com.ibm.ftt.core.migration.impl", e); //$NON-NLS-1$ //$NON-NLS-2$ 
		    // Without a handler, the failure is only logged and migration goes on with no backup.
		    // A handler that rethrows ends doTransform here, and the inherited transform() records
		    // that exception.
		    if (this.getExceptionHandler() != null){
		        this.getExceptionHandler().handleException(e);
		    }
		}
		
		// Backup should be done, perform the migration:
		try {
			getMigrator().transform(new SubProgressMonitor(monitor, TRANSFORM_TICKS));
	
			// The directory is set only when the copy succeeded, so no dialog appears after a
			// failed backup.
			if (backup.getBackupDirectory() != null){
				Shell shell = SystemBasePlugin.getActiveWorkbenchShell();
				final WorkspaceBackupUtility fBackup = backup;
				if (shell != null && !shell.isDisposed()){
					// asyncExec queues the dialog on the UI thread and returns at once, so
					// doTransform does not wait for the user.
					shell.getDisplay().asyncExec(new java.lang.Runnable(){
						public void run() {
							String msgTitle = MigrationImplResources.WorkspaceMigration_BackupSavedTitle;
							String msgText = NLS.bind(MigrationImplResources.WorkspaceMigration_BackupSavedText, new Object[]{fBackup.getBackupDirectory()});
							MessageDialog.openInformation(shell, msgTitle, msgText);
						}
					});
				}
			}
		}
		catch (WorkspaceMigrationException ex){
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.core.internal.compatability.MigrationWithBackupTransform(IProgressMonitor): Problem migration workspace.  Backup Workspace is at " + backup.getBackupDirectory(), "com.ibm.ftt.core.migration.impl", ex); //$NON-NLS-1$ //$NON-NLS-2$ 
			// The path may be null if the backup failed. Other CoreException types from the
			// migrator pass out without it.
			ex.setBackupDirectory(backup.getBackupDirectory());
			throw ex;
		}
    }

    /**
     * Return the class that performs the actual migration
     */
	public IWorkspaceMigrationTransform getMigrator() {
		return migrator;
	}
    
}
