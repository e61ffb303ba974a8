/*
 * Brings an older workspace up to the current version at startup. getOldWorkspaceVersion works out
 * the stored version. getMigrator asks the transform factory for a migrator from that version to
 * ZOSWorkspace.CURRENT_VERSION and installs a handler for backup failures. performMigration runs
 * the transform under a progress dialog on the UI thread. The shell chosen at construction is
 * shared by the dialog, the error messages and the backup question; on success the current version
 * is written to plugin.state and a PBChangeManager is started, while on failure the process exits.
 */
package com.ibm.ftt.core.migration.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.impl.utils.VersionIdentifier;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.core.internal.compatability.IExceptionHandler;
import com.ibm.ftt.core.internal.compatability.IWorkspaceMigrationTransform;
import com.ibm.ftt.core.internal.compatability.IdentityWorkspaceMigrationTransform;
import com.ibm.ftt.core.internal.compatability.WorkspaceMigrationException;
import com.ibm.ftt.core.internal.compatability.WorkspaceMigrationTransformFactory;
import com.ibm.ftt.core.migration.utils.IPBWorkspaceMigration;
import com.ibm.ftt.projects.eclipse.PBChangeManager;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * <p>
 * A PBWorkspaceMigration handles migrating the workspace from old user files to 
 * the current user file
 * </p>
 * 
 */
public class PBWorkspaceMigration implements IPBWorkspaceMigration {

	/**
	 * This is the copyright information
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$		
    /**
     * Joined with ":" this tag and the next one give the memento child name
     * PBWorkspace:workspaceVersion, which is used both when reading and when writing the version.
     */
    protected static final String TAG_NAMESPACE = "PBWorkspace"; //$NON-NLS-1$
    protected static final String TAG_WORKSPACE_VERSION = "workspaceVersion"; //$NON-NLS-1$
	/**
	 * Marks that no version has been found yet; getOldWorkspaceVersion replaces it before
	 * returning whenever it is still set after the XML lookups.
	 */
	protected static final String BAD_VERSION = "99.99.99.99"; //$NON-NLS-1$
	/**
	 * Assumed when no version was recorded but an open local, non-sub project exists.
	 */
	protected static final String DEFAULT_VERSION = "7.0.0.0"; //$NON-NLS-1$

	/**
	 * Null means no progress dialog is shown and no question is asked when the backup fails.
	 */
	private Shell shell;
	
	public PBWorkspaceMigration() {
		// getActiveWorkbenchWindow can return null, for example when no window is active, so the
		// shell may stay null.
		IWorkbenchWindow window = MigrationPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
		Shell activeShell = window == null ? null : window.getShell();
		shell = activeShell;
	}
	
	public PBWorkspaceMigration(Shell shell) {
		this.shell = shell;
	}

	public void performMigration() {
		
		// A null or identity migrator means nothing to transform, so this method neither updates
		// plugin.state nor starts the change manager.
		final IWorkspaceMigrationTransform  migrator = getMigrator();
		if( migrator == null || migrator instanceof IdentityWorkspaceMigrationTransform)
			return;
		
		final WorkspaceModifyOperation migrateOperation = new WorkspaceModifyOperation() {
			
			// A CoreException from the transform is only logged here, so success is judged
			// afterwards from the migrator's own state rather than from this operation.
			public void execute(IProgressMonitor monitor) {
				try {
					migrator.transform(monitor);
				} catch (CoreException ex) {
					LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.model.PBWorkspace.startup::migrateOperation.execute: Workspace Migration failed", "com.ibm.ftt.core.migration.impl", ex);
				}
			}
		};
		
		// syncExec blocks the caller until migration, error reporting and the version update have
		// all finished on the display thread.
		MigrationPlugin.getStandardDisplay().syncExec(new Runnable() {

			public void run() {
				try {
					if (getShell() != null) {
						ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());
						// fork=true runs the operation on another thread while the dialog stays
						// live; cancelable=false gives the user no way to stop it midway.
						dialog.run(true, false, migrateOperation);
					} else {
						//Somehow the shell was not set (maybe we are in a headless mode).
						migrateOperation.run(null);
					}
					
					if( !migrator.isMigrationSucceeded() ){
						if( migrator.getException() instanceof WorkspaceMigrationException ){
							WorkspaceMigrationException e = (WorkspaceMigrationException)migrator.getException();
							LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.model.PBWorkspaceMigration#performTransform(): exception during the migration that cannot be handled. See " + e.getBackupDirectory() + " for backup directory.", //$NON-NLS-1$ //$NON-NLS-2$
									"com.ibm.ftt.core.migration.impl", e);
		
							// A null backup directory means no backup exists to point at, so the
							// user gets the backup-failed message instead.
							if (e.getBackupDirectory() != null) {
								MessageDialog.openError(getShell(), MigrationImplResources.WorkspaceMigration_ErrorTitle, NLS.bind(MigrationImplResources.WorkspaceMigration_ErrorMsg, new Object[] { e.getBackupDirectory() }));
							} else {
								MessageDialog.openError(getShell(), MigrationImplResources.WorkspaceMigration_ErrorTitle, MigrationImplResources.WorkspaceMigration_BackupFailedMsg);
							}
						} else {
							LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.model.PBWorkspaceMigration#performTransform(): general exception during the migration that cannot be handled.", //$NON-NLS-1$
									"com.ibm.ftt.core.migration.impl", migrator.getException());
							MessageDialog.openError(getShell(), MigrationImplResources.WorkspaceMigration_ErrorTitle, MigrationImplResources.WorkspaceMigration_BackupFailedMsg);
						}
						
						// Ending the JVM here means a failed migration never reaches the version
						// update below, so the next start still sees the old version.
						System.exit(1);
					}
				} catch (InterruptedException ex) {
					// An interrupted run, or an exception thrown out of the operation, also ends
					// the process before any version is recorded.
					LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.model.PBWorkspace.startup: Workspace Migration failed", "com.ibm.ftt.core.migration.impl", ex);
					System.exit(1);
				} catch (InvocationTargetException ex) {
					LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.model.PBWorkspace.startup: Workspace Migration failed", "com.ibm.ftt.core.migration.impl", ex);
					System.exit(1);				
				}
				
				//Record the current version in the plugin state file
				updateVersionNumber( ZOSWorkspace.CURRENT_VERSION );
				
				// The change manager starts only after migration has succeeded and the version has
				// been recorded.
				PBChangeManager changeManager = new PBChangeManager();
				changeManager.startup();
			}
			
			private void updateVersionNumber(VersionIdentifier new_version) {
				// Builds an XMLRoot element with one child named PBWorkspace:workspaceVersion that
				// holds the text of the new version, which is the same child
				// getOldWorkspaceVersion looks for in plugin.state.
				XMLMemento memento = XMLMemento.createWriteRoot("XMLRoot"); //$NON-NLS-1$
				IMemento child = memento.createChild(PBWorkspaceMigration.TAG_NAMESPACE + ":" + PBWorkspaceMigration.TAG_WORKSPACE_VERSION); //$NON-NLS-1$
				child.putTextData(new_version.toString());

				File outputFile = PBPlugin.getDefault().getStateLocation().append(
				"plugin.state").toFile(); //$NON-NLS-1$

				FileWriter out;
				try {
					// FileWriter replaces any existing plugin.state; an IOException is swallowed,
					// leaving the old file or none.
					out = new FileWriter(outputFile);
					Writer writer = new BufferedWriter(out);
					memento.save(writer);
					writer.close();
				} catch (IOException e) {
					// writing the state file is best effort
				}
			}

		});
		
	}
	
    private IWorkspaceMigrationTransform getMigrator() {

		final ZOSWorkspace zosWorkspace = ZOSWorkspace.getActiveWorkspace();
		VersionIdentifier workspaceVersion = getOldWorkspaceVersion();
		IWorkspaceMigrationTransform migrator = null;
        
        /*
         * Ignore migration for a 7.0.0.0 workspace that is new,
         * i.e. holds no folders besides .metadata
         */
        if (workspaceVersion.equals(DEFAULT_VERSION) &&
            isNewWorkspace()) {
            return null;
        }
               
        // When no version could be established, no migrator is requested and the else branch
        // records the current version.
        if( !workspaceVersion.equals(BAD_VERSION) ) {
            migrator = WorkspaceMigrationTransformFactory.getFactory().getMigrator(
    				zosWorkspace,
    				ResourcesPlugin.getWorkspace(),				
    				workspaceVersion, 
    				ZOSWorkspace.CURRENT_VERSION);
        }
		
        if( migrator != null) {
			migrator.setExceptionHandler( new IExceptionHandler() {
				public void handleException(CoreException e) throws CoreException {
					// Only a failed backup is recoverable: it is logged and, if a shell exists,
					// the user decides whether to go on. Without a shell the handler returns
					// normally, so that failure is not rethrown.
					if( e instanceof WorkspaceMigrationException && ( (WorkspaceMigrationException)e ).isType(WorkspaceMigrationException.WORKSPACE_BACKUP_FAILED) ) {
						LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.model.PBWorkspaceMigration#getMigrator IExceptionHandler#handleException(CoreException): Could not backup workspace", "com.ibm.ftt.core.migration.impl", e); //$NON-NLS-1$
					
						if( getShell() != null ) {
							// The one-element array lets the anonymous Runnable hand the answer
							// back, because the local it writes to must be final.
							final boolean[] continueWithoutBackup = new boolean[1];
							// The question dialog has to run on the display thread; syncExec waits
							// for the answer before it is read below.
							getShell().getDisplay().syncExec ( new Runnable() { 
							
								public void run() {
									continueWithoutBackup[0] = MessageDialog.openQuestion( getShell(), MigrationImplResources.WorkspaceMigration_ErrorTitle, MigrationImplResources.WorkspaceMigration_BackupFailedQuestion);						
								}
							});
							
							if( !continueWithoutBackup[0] )
								throw e;
						}
					} else {
						LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.model.PBWorkspaceMigration#getMigrator IExceptionHandler#handleException(CoreException): Exception cannot be handled.", "com.ibm.ftt.core.migration.impl", e); //$NON-NLS-1$
						// Any other exception is passed back to the migrator unchanged.
						throw e;
					}
				}

			});
        } else {
			//No migration to run, so set the workspace version to the current one
            ZOSWorkspace.getActiveWorkspace().setVersion(ZOSWorkspace.CURRENT_VERSION.toString());
        }
		return migrator;
	}

    private VersionIdentifier getOldWorkspaceVersion() {
		XMLMemento memento = null;
        String ver = BAD_VERSION;
        
        
        // A version kept by ZOSWorkspace wins outright; the XML fallbacks below are read only when
        // it returns null.
        String versionFromFile = ZOSWorkspace.read();
        if (versionFromFile != null) {
            return new VersionIdentifier(versionFromFile);
        }
        
        boolean foundXMLFile = true;

		// This is the same plugin.state file that updateVersionNumber writes after a successful
		// migration.
		File inputFile = PBPlugin.getDefault().getStateLocation().append(
				"plugin.state").toFile(); //$NON-NLS-1$
		FileReader in;
		try {
			in = new FileReader(inputFile);
			Reader reader = new BufferedReader(in);
			memento = XMLMemento.createReadRoot(reader);
		} catch (IOException e) {
			//this is not an error condition
			foundXMLFile = false;
		} catch (WorkbenchException e) {
			//this is not an error condition
			foundXMLFile = false;
		}
		
		if( !foundXMLFile ) {
			// Without plugin.state, the first project whose name starts with wdz_proj_ supplies
			// the XML. For wdz_proj_Payroll the file read is Payroll.xml in that project's
			// location, and the loop breaks after this first match whether or not the file could
			// be read.
			IProject[] allProjects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
			IProject project = null;
			String prefix = "wdz_proj_"; //$NON-NLS-1$
			for( int i=0; i<allProjects.length; i++ ){
				project = allProjects[i];
				if(project.getName().startsWith(prefix)){
					String projectName = project.getName().substring(prefix.length());
					
					//Get the workspace version from the project's xml file
					File projFile = new File(project.getLocation().append(projectName + ".xml").toOSString()); //$NON-NLS-1$
					if( projFile.exists() ) {
					
						try {
						
							String fileLocation = projFile.getAbsolutePath();
							FileReader fileInput = new FileReader(fileLocation);
							Reader reader = new BufferedReader(fileInput);
							memento = XMLMemento.createReadRoot(reader);
							foundXMLFile = true;

						} catch (IOException e) {
							// Version has remained the default.
							foundXMLFile = false;
						} catch (WorkbenchException e) {
							// Version has remained the default.
							foundXMLFile = false;
						}
					} else {
						foundXMLFile = false;
					}
					
					break;
				}
			}			
		}
		if( foundXMLFile  ){
			/*
			 * Check workspace version.
			 */
			IMemento wsMemento = memento.getChild("WSED-VERSION");
			// The WSED-VERSION child is preferred; the PBWorkspace:workspaceVersion child is
			// consulted only when it is absent.
			if( wsMemento != null ){
				//Got a wsed version
				ver = wsMemento.getTextData();
			} else {
				// Try the PB version otherwise
				wsMemento = memento.getChild(TAG_NAMESPACE + ":" + TAG_WORKSPACE_VERSION); //$NON-NLS-1$
				if( wsMemento != null ) {
					// Got a ftt version
					ver = wsMemento.getTextData();
				}
			}
		}
		
		//If no version information can be found from WSED ot FTT 
		if( ver.equals(BAD_VERSION) ) {
			/*
			 * If any open project in the workspace is a
			 * local, non-sub project assume this is an
			 * older workspace
			 */
			boolean found = false;
			// Any open project with the local navigator nature that is not an offline sub-project
			// sets found. A CoreException stops the scan, and found keeps whatever was seen before
			// it.
			try {
				IProject[] allProjects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
				for(IProject project : allProjects) {
					if (project.isOpen() && 
							project.hasNature("com.ibm.ftt.ui.views.project.navigator.local") && 
							!project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")) {
						found = true;
					}
				}
			} catch (CoreException ce) {
				LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.model.PBWorkspace.getOldWorkspaceVersion: CoreException during search for local projects", "com.ibm.ftt.core.migration.impl", ce);
			}

			// No qualifying project means there is nothing old to migrate, so the current version
			// is used; otherwise the workspace is taken as 7.0.0.0.
			if (!found) {
				//No local project (other than a sub-project), so use the current version
				ver = ZOSWorkspace.CURRENT_VERSION.toString();
			} else {
				//Found a local project (other than a sub-project) so assume we are version 7.0.0.0
				ver = DEFAULT_VERSION;
			}
		}			

		return new VersionIdentifier(ver);
	}
	
	public Shell getShell(){
		return shell;
	}

    /**
     * <p>
     * checks if the workspace is new
     * </p>
     * 
     * @return boolean
     */
    private boolean isNewWorkspace() {
    	/*
    	 * Workspace is new if empty
    	 * - this allows for a .metadata directory
    	 * that has been created
    	 */
        IPath path = ResourcesPlugin.getWorkspace().getRoot().getLocation();
        // The root's location on disk is listed directly, so folders that are not projects also
        // count.
        File dir = new File(path.toString());
        File[] files = dir.listFiles();
        
        // Only directories other than .metadata make the workspace non-new. A root holding
        // .metadata and notes.txt counts as new, but adding a folder named proj makes it not new.
        for (File file : files) {
        	if (file.isDirectory() && 
        		!file.getName().equals(".metadata")) {
        		// Folder and not metadata - not a new workspace
        		return false;
        	}
        }
        
        // Empty or metadata only - new workspace
        return true;
    }

}
