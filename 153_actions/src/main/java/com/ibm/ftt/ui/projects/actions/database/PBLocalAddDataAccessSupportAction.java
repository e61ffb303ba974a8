/*
 * Adds data access support to a local workspace project. run puts execute inside a
 * WorkspaceModifyOperation and shows it in a forked, cancellable progress dialog. execute takes
 * the single selected resource and hands it to invokeOperation. For a project, invokeOperation
 * opens the connection profile wizard on the UI thread and keeps it in wiz. Unless the wizard was
 * cancelled, it then adds the data access nature, the local project-type property, the connection
 * key, the default schema and current path, and the data access folders, in that order.
 */
package com.ibm.ftt.ui.projects.actions.database;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.database.connections.util.ZIDEDatabaseConnectionPluginResources;
import com.ibm.ftt.database.connections.util.wizard.ConnectionUtilProjectHelper;
import com.ibm.ftt.database.connections.util.wizard.ConnectionsProfileSelectionWizard;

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

public class PBLocalAddDataAccessSupportAction extends SelectionListenerAction {
 
	public static final String COPY_RIGHT ="  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	 
	protected IResource fResource;
	protected IProgressMonitor fMonitor;
	/**
	 * Taken from the active workbench window when the action is built, and used only as the parent
	 * of the progress dialog in run.
	 */
	protected Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	/**
	 * Written inside the syncExec runnable and read on the worker thread afterwards; syncExec
	 * returns only after the runnable has finished, so the value is set by then.
	 */
	protected ConnectionsProfileSelectionWizard wiz = null;
	protected String profileName = null;
	IStructuredSelection selection = null;
	/**
	 * The selection is kept as given and read only when execute runs, so it must still describe
	 * the target resource at that time.
	 */
	public PBLocalAddDataAccessSupportAction(String title, IStructuredSelection selection) {
		super(title);
		this.selection = selection;
		//context sensitive help 
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.etools.zoside.infopop.prvm0014"); //$NON-NLS-1$
	}
	/**
	 * Returns the message used in monitors
	 */
	protected String getOperationMessage(){
	  	return ZIDEDatabaseConnectionPluginResources.PB_AddingDataAccessSupport; //$NON-NLS-1$
	}
	  
	protected String getProblemsMessage(){
	  	return ZIDEDatabaseConnectionPluginResources.PB_Msg_AddingDataAccessSupport_Problems; //$NON-NLS-1$
	}
	  
	protected String getProblemsTitle(){
	  	return ZIDEDatabaseConnectionPluginResources.PB_Title_AddingDataAccessSupport_Problems; //$NON-NLS-1$
	}	  
	/**
	 * Anything that is not an IProject does nothing beyond beginTask. This includes the null that
	 * execute passes when the selection is empty.
	 */
	protected void invokeOperation(IResource resource, IProgressMonitor monitor) throws CoreException {
        monitor.beginTask("", 10000);	 //$NON-NLS-1$
     	fResource = resource;
		fMonitor = monitor;
		if (resource instanceof IProject) {
			System.out.println("Adding Nature to the project"); //$NON-NLS-1$
			final IProject project = (IProject)resource;
			// The wizard needs the UI thread, but this code runs on the progress dialog's forked
			// thread, so it is opened through syncExec; dialog.open blocks until the wizard
			// closes.
			Display.getDefault().syncExec(new Runnable(){
				public void run() {
					Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getWorkbenchWindow().getShell();
					ConnectionsProfileSelectionWizard wizard = new ConnectionsProfileSelectionWizard(shell);
					wizard.init(PlatformUI.getWorkbench(),  selection);
					wizard.setNeedsProgressMonitor(true);
					WizardDialog dialog = new WizardDialog(shell, wizard);
					dialog.open();
					wiz = wizard;
				}
			});
			// The nature is added before the property, the connection key and the folders, and the
			// folders are created last.
			if(!wiz.cancelled()){
				applyDataAccessNature(project);
				applyProductProperty(project);
				String profileName = wiz.getConnectionProfileName();
				
				ConnectionUtilProjectHelper.setConnectionKey(project, profileName);
				// The schema and the path each prefer non-blank wizard input and otherwise fall
				// back to values looked up from the chosen profile.
				applySchemaToProject(project, profileName, wiz);
				applyPathToProject(project, profileName, wiz);
				System.out.println("Selected the profile:  " + profileName); //$NON-NLS-1$
				createDataAccessFolders(project);
			}
		}
	}

	private void applyTempJavaNature(IProject project){
	try {
		IProjectDescription description = project.getDescription();
		String[] natures = description.getNatureIds();
		String[] newNatures = new String[natures.length + 1];
		System.arraycopy(natures, 0, newNatures, 0, natures.length);
		newNatures[natures.length] = IDataAccessSupportConstants.TEMP_JAVA_NATURE_ID;

		description.setNatureIds(newNatures);
		project.setDescription(description, null);
		description = project.getDescription();
		natures = description.getNatureIds();
		System.out.println("should have added the nature"); //$NON-NLS-1$

	} catch (Exception wbce){
		System.out.println("problem applying the nature"); //$NON-NLS-1$
		wbce.printStackTrace();
	}	
	
	}
	
	/**
	 * Tags the project with the value RDzLocal under a key qualified by the outline populator ID,
	 * so the SQL outline can tell it is a local project type.
	 */
	private void applyProductProperty(IProject project){
	
	// add property
		String arg1 = IDataAccessSupportConstants.SQLOUTLINEVIEW_RDZLOCALPROJECTTYPE;
		QualifiedName qualifiedName = new QualifiedName(IDataAccessSupportConstants.OUTLINE_POPULATOR_QUALIFIER, 
						IDataAccessSupportConstants.SQLOUTLINEVIEW_CONTRIBUTING_PRODUCT_PROJECTTYPE_KEY);
		try {
			project.setPersistentProperty(qualifiedName, arg1);
		} catch (CoreException e) {
			Trace.trace(this, "com.ibm.ftt.resources.core", //$NON-NLS-1$
    		Trace.FINE, e.getMessage()); 
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Copies the current nature IDs into an array one element longer and puts the new ID last. For
	 * example, two existing natures give an array of three with the data access nature at index 2;
	 * setDescription then writes the list back.
	 */
	private void applyDataAccessNature(IProject project){
	try {
		IProjectDescription description = project.getDescription();
		String[] natures = description.getNatureIds();
		String[] newNatures = new String[natures.length + 1];
		java.lang.System.arraycopy(natures, 0, newNatures, 0, natures.length);
		newNatures[natures.length] = IDataAccessSupportConstants.DATA_ACCESS_DEV_NATURE_ID;
		description.setNatureIds(newNatures);
		project.setDescription(description, null);
		description = project.getDescription();
		natures = description.getNatureIds();
		System.out.println("should have added the nature"); //$NON-NLS-1$

	} catch (Exception wbce){
		System.out.println("problem applying the nature"); //$NON-NLS-1$
		wbce.printStackTrace();
	}	
	
	}	
	
	/**
	 * The first argument to run forks the operation off the UI thread and the second makes it
	 * cancellable. That fork is why invokeOperation must use syncExec for its dialog.
	 */
	public void run() {
		WorkspaceModifyOperation op =  
			new WorkspaceModifyOperation() {  
				public void execute(IProgressMonitor monitor) {  
						PBLocalAddDataAccessSupportAction.this.execute(monitor);
				}  
		};  
		try {
			new ProgressMonitorDialog(shell).run(true, true, op);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}  
	}
	
	/**
	 * Only a single-item selection is handled. When more than one item is selected it returns at
	 * once, and otherwise the loop leaves resource holding the one element.
	 */
	final void execute(IProgressMonitor monitor) {
		IResource resource = null;
		Iterator it = selection.iterator();
		if(selection.size()>1)
		return;
		while(it.hasNext()) {
			// The cast assumes the selected element is an IResource.
			resource = (IResource) it.next();
		}
		try {
			
			invokeOperation(resource,monitor);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
		
	public boolean isEnabled() {
		return true;
	}
	
	/**
	 * Builds the workspace path project/dataAccessFolder and then
	 * project/dataAccessFolder/analysis, and turns each into a file-system location. Each level is
	 * created with java.io, whose mkdir makes only the last segment, so the parent must exist
	 * before the child.
	 */
	public void createDataAccessFolders(IProject project) {
		String dataAccessFolderSegName = "dataAccessFolder"; //$NON-NLS-1$
		String analysisFolderSegName = "analysis"; //$NON-NLS-1$
		String dataAccessFolderName = ""; //$NON-NLS-1$
		String analysisFolderName = ""; //$NON-NLS-1$
		
		IPath folderPath = project.getFullPath().append(new Path(dataAccessFolderSegName));
		IFolder daFolder = ResourcesPlugin.getWorkspace().getRoot().getFolder(folderPath);
		dataAccessFolderName = daFolder.getLocation().toOSString();
		File listingFolder1 = new File(dataAccessFolderName);
		if (listingFolder1.exists()) {
			if (listingFolder1.isFile()) {
				listingFolder1.mkdir();
			}
		} else {
			listingFolder1.mkdir();
		}

		// re-synch the project tree and update the local representations
		try {
			// The folders were made outside the workspace API, so a refresh is needed before the
			// workspace sees them.
			project.refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}

		// try to make the second folder under the data access dir
		folderPath = folderPath.append(new Path(analysisFolderSegName));
		IFolder anFolder = ResourcesPlugin.getWorkspace().getRoot().getFolder(folderPath);
		analysisFolderName = anFolder.getLocation().toOSString();
		File listingFolder2 = new File(analysisFolderName);
		if (listingFolder2.exists()) {
			if (listingFolder2.isFile()) {
				listingFolder2.mkdir();
			}
		} else {
			listingFolder2.mkdir();
		}

		// re-synch the project tree and update the local representations
		try {
			project.refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}	
	}	
	
	/**
	 * Apply the default SchemaProjectProperty on the selected project for the selected profile
	 * @param project The project where the default schema will be set
	 * @param profileName The name of the profile to use to find the default schema
	 */
	private void applySchemaToProject(IProject project, String profileName, ConnectionsProfileSelectionWizard wiz){
		// apply the default schema to the project
		if (wiz.getDefaultSchema() != null && !wiz.getDefaultSchema().trim().equalsIgnoreCase("")) { //$NON-NLS-1$
			// Input that is null, empty or only whitespace skips this branch.
			ConnectionUtilProjectHelper.setDefaultSchemaProjectPropertyUsingInput(project, wiz.getDefaultSchema());			
		} else {
			ConnectionUtilProjectHelper.setDefaultSchemaProjectPropertyUsingProfile(project, profileName);
		}
	}	
	/**
	 * Apply the current path project property on the selected project for the selected profile
	 * @param project The project where the current path will be set
	 * @param profileName The name of the profile to use to find the current path
	 */
	private void applyPathToProject(IProject project, String profileName, ConnectionsProfileSelectionWizard wiz){
		// apply the current path to the project
		if (wiz.getCurrentPath() != null && !wiz.getCurrentPath().trim().equalsIgnoreCase("")) {
			// Uses the same non-blank test as the schema: whitespace-only input falls through to
			// the profile value.
			ConnectionUtilProjectHelper.setCurrentPathProjectPropertyUsingInput(project, wiz.getCurrentPath());
		} else {
			ConnectionUtilProjectHelper.setCurrentPathProjectPropertyUsingProfile(project, profileName);
		}
	}	
}
