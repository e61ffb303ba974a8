/*
 * Adds data access support to the workspace project behind a selected ILZOSSubProject. run starts
 * execute on a forked thread inside a WorkspaceModifyOperation. execute stores the project and
 * subproject names in fields, and findProject maps them to an IProject. invokeOperation opens
 * ConnectionsProfileSelectionWizard on the UI thread. Unless the wizard is cancelled, it adds the
 * nature, writes the properties, connection key, schema and path, and creates the folders; execute
 * must set the name fields before this step reads them.
 */
package com.ibm.ftt.ui.projects.actions.database;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.database.connections.util.ZIDEDatabaseConnectionPluginResources;
import com.ibm.ftt.database.connections.util.wizard.ConnectionUtilProjectHelper;
import com.ibm.ftt.database.connections.util.wizard.ConnectionsProfileSelectionWizard;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class PBRemoteAddDataAccessSupportAction extends SelectionListenerAction {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2001, 2005 All rights "
			+ "reserved.  US Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	protected IResource			fResource;
	protected IProgressMonitor	fMonitor;

	protected Shell shell = (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
	/**
	 * Holds the wizard created on the UI thread inside invokeOperation so the worker thread can
	 * read its result after syncExec returns; null until then.
	 */
	protected ConnectionsProfileSelectionWizard wiz = null;
	protected String profileName = null;

	IStructuredSelection selection = null;
	/**
	 * Set by execute from the selected subproject and read by the name property methods; null when
	 * no ILZOSSubProject was selected.
	 */
	protected String subprojectName=null;
	protected String projectName=null;

public PBRemoteAddDataAccessSupportAction(String title, IStructuredSelection selection) {
		super(title);
		this.selection = selection;
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.etools.zoside.infopop.prvm0014");//$NON-NLS-1$		
	}
	protected String getOperationMessage() {
		return ZIDEDatabaseConnectionPluginResources.PB_AddingDataAccessSupport;
	}
	protected String getProblemsMessage() {
		return ZIDEDatabaseConnectionPluginResources.PB_Msg_AddingDataAccessSupport_Problems;
	}
	protected String getProblemsTitle() {
		return ZIDEDatabaseConnectionPluginResources.PB_Title_AddingDataAccessSupport_Problems;
	}

	protected void invokeOperation(IResource resource, IProgressMonitor monitor)
		throws CoreException {

		monitor.beginTask("", 10000);//$NON-NLS-1$

		this.fResource = resource;
		this.fMonitor = monitor;

		if (resource instanceof IProject) {
			System.out.println("Adding Nature to the project");//$NON-NLS-1$
			final IProject project = (IProject) resource;

			// The operation runs on a forked, non-UI thread, so the wizard dialog is built and
			// opened through syncExec, which blocks this thread until the dialog closes; only then
			// is wiz set for the check below.
			Display.getDefault().syncExec(new Runnable() {

				@Override
				public void run() {
					Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getWorkbenchWindow().getShell();

					ConnectionsProfileSelectionWizard wizard = new ConnectionsProfileSelectionWizard(shell);
					wizard.init(PlatformUI.getWorkbench(),selection);
					wizard.setNeedsProgressMonitor(true);
					WizardDialog dialog = new WizardDialog(shell,wizard);
					dialog.open();
					wiz = wizard;
	   			}});

			// On cancel the project is left untouched. Otherwise the steps run in order: nature,
			// properties, connection key, schema, path and finally the folders; the nature and
			// property methods catch their own exceptions, so a failure there does not stop later
			// steps.
			if (! wiz.cancelled()){			
				// This local profileName hides the field of the same name, which stays unchanged.
				String profileName = wiz.getConnectionProfileName();
				
				applyDataAccessNature( project );
				applyProductProperty( project);
				applyProjectNameProperty( project);
				applySubProjectNameProperty( project);
				ConnectionUtilProjectHelper.setConnectionKey(project, profileName);
				applySchemaToProject(project, profileName, wiz);
				applyPathToProject(project, profileName, wiz);
				System.out.println("Selected the profile:  " + profileName); //$NON-NLS-1$
				createDataAccessFolders(project);	
			}
			
		}

	}

	/**
	 * Same append-and-save pattern as applyDataAccessNature but with the Java nature id; any
	 * exception is printed rather than thrown.
	 */
	private void applyTempJavaNature( IProject project ) {
		try {
			
			IProjectDescription description = project.getDescription();
			String[] natures = description.getNatureIds();
			String[] newNatures = new String[natures.length + 1];
			System.arraycopy( natures, 0, newNatures, 0, natures.length );
			newNatures[natures.length] = "org.eclipse.jdt.core.javanature";//$NON-NLS-1$
			description.setNatureIds( newNatures );
			project.setDescription( description, null );
			description = project.getDescription();
			natures = description.getNatureIds();
			System.out.println("should have added the nature");//$NON-NLS-1$
		} catch ( Exception wbce ) {
			System.out.println("problem applying the nature");//$NON-NLS-1$
			wbce.printStackTrace();
		}
	}
	/**
	 * Builds an array one longer than the current nature list, copies the existing ids, puts the
	 * data access nature id in the last slot and saves, so {javanature} becomes {javanature, that
	 * id}. No check for an existing entry is made, and any exception is printed rather than
	 * thrown.
	 */
	private void applyDataAccessNature( IProject project ) {
		try {
			
		
			IProjectDescription description = project.getDescription();
			String[] natures = description.getNatureIds();
			String[] newNatures = new String[natures.length + 1];
			System.arraycopy( natures, 0, newNatures, 0, natures.length );
			newNatures[natures.length] = "com.ibm.datatools.javatool.core.dataAccessDevNature";//$NON-NLS-1$
			description.setNatureIds( newNatures );
			project.setDescription( description, null );
			description = project.getDescription();
			natures = description.getNatureIds();
			System.out.println("should have added the nature");//$NON-NLS-1$
		} catch ( Exception wbce ) {
			System.out.println("problem applying the nature");//$NON-NLS-1$
			wbce.printStackTrace();
		}
	}
	/**
	 * Stores projectName, captured by execute, as a persistent property under the same qualifier
	 * as the product type property; a failure is traced at FINE level and printed.
	 */
	private void applyProjectNameProperty(IProject project) {
		String propertyValue = projectName;
		QualifiedName qualifiedName = new QualifiedName("com.ibm.datatools.javatool.plus.ui.sqloutline.populator", "PROJECTNAME");//$NON-NLS-1$//$NON-NLS-2$
		try {
			project.setPersistentProperty(qualifiedName, propertyValue);
		} catch (CoreException e) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, e.getMessage());//$NON-NLS-1$
			e.printStackTrace();
		}
	
	}

	/**
	 * Same as applyProjectNameProperty, but stores subprojectName under the SUBPROJECTNAME key.
	 */
	private void applySubProjectNameProperty(IProject project) {
		String propertyValue = subprojectName;
		QualifiedName qualifiedName = new QualifiedName("com.ibm.datatools.javatool.plus.ui.sqloutline.populator", "SUBPROJECTNAME");//$NON-NLS-1$//$NON-NLS-2$
		try {
			project.setPersistentProperty(qualifiedName, propertyValue);
		} catch (CoreException e) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, e.getMessage());//$NON-NLS-1$
			e.printStackTrace();
		}
	
	}

	/**
	 * Marks the project with a fixed product type value under ContributingProductProjectType, the
	 * key the remove actions later set to an empty string.
	 */
	private void applyProductProperty(IProject project){
		String propertyValue = "RDzRemote";//$NON-NLS-1$
		QualifiedName qualifiedName = new QualifiedName("com.ibm.datatools.javatool.plus.ui.sqloutline.populator", "ContributingProductProjectType");//$NON-NLS-1$//$NON-NLS-2$
		try {
			project.setPersistentProperty(qualifiedName,propertyValue);
		} catch (CoreException e) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, e.getMessage());//$NON-NLS-1$
			e.printStackTrace();
		}
		
	}

    /**
     * fork=true runs execute off the UI thread, which is why invokeOperation must open its wizard
     * through syncExec; exceptions from the operation are only printed.
     */
    public void run() {
        // Define the action to perform in a WorkspaceModifyOperation to do the operation
        // in the background.
        WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
            public void execute(IProgressMonitor monitor) {
            	PBRemoteAddDataAccessSupportAction.this.execute(monitor);
            }
        };

        // Use the ProgressMonitorDialog to run it.
        try {
            new ProgressMonitorDialog(shell).run(true, true, op);
        } catch (InvocationTargetException e) {
        	e.printStackTrace();
        } catch (InterruptedException e) {
        	e.printStackTrace();
        }
    }

    
    final void execute(IProgressMonitor monitor) 
    {
    	
    	Iterator it = selection.iterator();
    	// Only a single-element selection proceeds; more than one element returns without any
    	// change.
    	if (selection.size() > 1){
    		return; 
    	}
		String subprojStr = null;
		String projStr = null;
    	while (it.hasNext()){
    		Object obj = it.next();	
    		// The first ILZOSSubProject supplies both names and fills the fields the property
    		// methods read later; other element types are skipped, leaving the names null.
    		if (obj instanceof ILZOSSubProject){
    			ILZOSSubProject subproj = (ILZOSSubProject) obj;
    			subprojStr = subproj.getName();
    			subprojectName =subprojStr;
    			ILogicalProject project = subproj.getProject();
    			projStr = project.getName();
    			projectName = projStr;
    			break;        		
    		}
    	}
    	
        

    	try {
    		// When findProject finds no match it returns null, and invokeOperation then skips the
    		// wizard and every change because null is not an IProject.
    		IProject projResource = findProject(projStr,subprojStr);
    	
    		this.invokeOperation(projResource, monitor);
    	}
    	catch(CoreException e) {
    		e.printStackTrace();
    	} 
    	    	    	
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    // Creates the dataAccessFolder and its analysis subfolder on disk, refreshing the project after each.
	public void createDataAccessFolders(IProject project){
		
		String dataAccessFolderSegName="dataAccessFolder";//$NON-NLS-1$
		String analysisFolderSegName="analysis";//$NON-NLS-1$

		String dataAccessFolderName="";
		String analysisFolderName="";

		
		// The folder is addressed as a workspace path, the project path plus dataAccessFolder, and
		// converted to a file-system location so java.io.File can create the directory directly on
		// disk.
		IPath folderPath = (project.getFullPath()).append(new Path (dataAccessFolderSegName));
		IFolder daFolder = ResourcesPlugin.getWorkspace().getRoot().getFolder(folderPath);
		dataAccessFolderName = daFolder.getLocation().toOSString();

		// mkdir creates only the last path segment, so this relies on the project directory
		// already existing.
		File listingFolder1 = new File(dataAccessFolderName);
		if (listingFolder1.exists()) {
			if (listingFolder1.isFile()) {
				listingFolder1.mkdir();
			}
		}
		else {
			listingFolder1.mkdir();
		}
		
		try {
			// Refreshes the whole project tree so the workspace picks up a directory created
			// outside its API.
			project.refreshLocal(IResource.DEPTH_INFINITE, null );				
		} catch (CoreException e) {
			e.printStackTrace();
		}

		
		// analysis is nested inside dataAccessFolder, so it is created only after its parent; for
		// project path /P the result is /P/dataAccessFolder/analysis.
		folderPath = folderPath.append(new Path (analysisFolderSegName));
		IFolder anFolder = ResourcesPlugin.getWorkspace().getRoot().getFolder(folderPath);
		analysisFolderName = anFolder.getLocation().toOSString();

		
		File listingFolder2 = new File(analysisFolderName);
		if (listingFolder2.exists()) {
			if (listingFolder2.isFile()) {
				listingFolder2.mkdir();
			}
		}
		else {
			listingFolder2.mkdir();
		}
		
		try {
			project.refreshLocal(IResource.DEPTH_INFINITE, null );				
		} catch (CoreException e) {
			e.printStackTrace();
		}

		
		
	}
	/**
	 * Builds the expected workspace project name from the logical names, for example P1 and S1
	 * give wdz_proj_P1_S1, passes it through LogicalFSUtils.replaceColonInName, and returns the
	 * first workspace project with exactly that name, or null.
	 */
	private IProject findProject(String projStr, String subprojStr) {
		String projName = "wdz_proj_" + projStr + "_" + subprojStr;//$NON-NLS-1$ //$NON-NLS-2$
		projName = LogicalFSUtils.replaceColonInName(projName);
		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
    	
		for (IProject project : projects) {
    		if (project.getName().equals(projName)){
    			return project;
    		}
		}
		return null;

	}
	
	/**
	 * A null or blank wizard schema, such as three spaces, falls back to the schema from the named
	 * connection profile, while a value like MYSCHEMA is stored as typed.
	 */
	private void applySchemaToProject(IProject project, String profileName,
			ConnectionsProfileSelectionWizard wiz) {
		// first see if we have a schema override
		
		if ((wiz.getDefaultSchema() == null) || wiz.getDefaultSchema().trim().equalsIgnoreCase("")){//$NON-NLS-1$
			// if no schema override, take it from the connection profile
			ConnectionUtilProjectHelper.setDefaultSchemaProjectPropertyUsingProfile(project,profileName);	
		}
		else {
			ConnectionUtilProjectHelper.setDefaultSchemaProjectPropertyUsingInput(project,wiz.getDefaultSchema());
		}
		
	}

	/**
	 * Makes the same choice as applySchemaToProject for the current path: a non-blank path from
	 * the wizard is stored as typed, otherwise the profile supplies it.
	 */
	private void applyPathToProject(IProject project, String profileName,
			ConnectionsProfileSelectionWizard wiz) {
		// first see if we have a path override
		
		if ((wiz.getCurrentPath() == null) || wiz.getCurrentPath().trim().equalsIgnoreCase("")){//$NON-NLS-1$
			// if no path override, take it from the connection profile
			ConnectionUtilProjectHelper.setCurrentPathProjectPropertyUsingProfile(project,profileName);	
		}
		else {
			ConnectionUtilProjectHelper.setCurrentPathProjectPropertyUsingInput(project,wiz.getCurrentPath());
		}
		
	}

}
