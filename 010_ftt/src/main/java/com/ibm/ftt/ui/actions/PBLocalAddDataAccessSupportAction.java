/*
 * Adds data access support to one selected project. run hands execute to a
 * WorkspaceModifyOperation inside a forked, cancelable ProgressMonitorDialog; execute picks the
 * single selected resource, and invokeOperation acts only when that resource is a project. For a
 * project it opens a connection profile wizard on the UI thread. Unless the wizard reports
 * cancellation, it then adds the data access nature, sets the product property and connection key,
 * stores the default schema and current path, and creates the dataAccessFolder/analysis folders.
 * The wiz field passes the wizard from the UI runnable to the worker thread: it is written inside
 * syncExec and read once syncExec returns.
 */
package com.ibm.ftt.ui.actions;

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

public class PBLocalAddDataAccessSupportAction extends SelectionListenerAction{
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$

	protected IResource fResource;
	protected IProgressMonitor fMonitor;
	/**
	 * Taken from the window that is active when the action is built; run uses it as the parent of
	 * the progress dialog.
	 */
	protected Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	/**
	 * Written by the wizard runnable in invokeOperation and read on the worker thread after
	 * syncExec returns. It is a field because the anonymous Runnable cannot assign a local of the
	 * enclosing method.
	 */
	protected ConnectionsProfileSelectionWizard wiz = null;
	protected String profileName = null;

	IStructuredSelection selection = null;

	/**
	 * @param text String
	 */
	public PBLocalAddDataAccessSupportAction( String text,IStructuredSelection selection) {
		super( text);
		this.selection = selection;
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.etools.zoside.infopop.prvm0014"); //$NON-NLS-1$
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
	/**
	 * All the work happens inside the project branch, so for any other resource, or null, only
	 * beginTask runs.
	 */
	protected void invokeOperation( IResource resource, IProgressMonitor monitor) throws CoreException  {

		monitor.beginTask("", 10000); //$NON-NLS-1$
		fResource = resource;
		fMonitor = monitor;

		if(resource instanceof org.eclipse.core.resources.IProject){
			System.out.println("Adding Nature to the project");
			IProject project = (IProject)resource;

			// prompt the user to supply connection profile
			Display.getDefault().syncExec(new Runnable(){

				@Override
				public void run() {
					// Runs on the UI thread because run forks the operation onto a worker thread,
					// and SWT widgets may only be created on the display thread.
					Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getWorkbenchWindow().getShell();
					ConnectionsProfileSelectionWizard wizard = new ConnectionsProfileSelectionWizard(shell);
					wizard.init(PlatformUI.getWorkbench(), selection);
					wizard.setNeedsProgressMonitor(true);
					WizardDialog dialog = new WizardDialog(shell,wizard);
 					// open blocks until the wizard closes, so the cancelled state and the entered
 					// values are settled by the time syncExec returns.
 					dialog.open();
					wiz = wizard;
				}});
			

			// Only a wizard that was not cancelled leads to project changes; a cancelled one
			// leaves the project untouched.
			if(!wiz.cancelled()){
				
				applyDataAccessNature(project);
				applyProductProperty(project);
				String profileName =wiz.getConnectionProfileName();

				// The chosen profile name is stored as the project's connection key, and the same
				// name is then the fallback source for the schema and the path.
				ConnectionUtilProjectHelper.setConnectionKey(project, profileName);
					
				// set the default user schema for the project
				applySchemaToProject(project,profileName,wiz);

				// set the current path for the project
				applyPathToProject(project,profileName,wiz);

			
				System.out.println("Selected the profile:  "+profileName);
				
				createDataAccessFolders(project);

			}
		}
	}
	
	private void applyTempJavaNature(IProject project){
		// add the java nature
		 try{
			 IProjectDescription description = project.getDescription();
			 String[] natures = description.getNatureIds();
			 String[] newNatures = new String[natures.length+1];
			 System.arraycopy(natures,0,newNatures, 0, natures.length);
			 newNatures[natures.length] = "org.eclipse.jdt.core.javanature";
			 description.setNatureIds(newNatures);
			 project.setDescription(description, null);
			 
			 description = project.getDescription();
			 natures = description.getNatureIds();
			 System.out.println("should have added the nature");
		 }
		 catch(Exception wbce){
			System.out.println("problem applying the nature");
			wbce.printStackTrace();
		 }
	}

	/**
	 * Tags the project with a fixed product type in a persistent property, which the remove action
	 * later overwrites with an empty string. A failure is traced and printed but does not stop the
	 * caller.
	 */
	private void applyProductProperty(IProject project){
		String productType = "RDzLocal";
		QualifiedName qualifiedName = new QualifiedName(
			"com.ibm.datatools.javatool.plus.ui.sqloutline.populator",
			"ContributingProductProjectType");
		try
		{
			project.setPersistentProperty(qualifiedName, productType);
		} catch (CoreException e)
		{
			Trace.trace(this,"com.ibm.ftt.resources.core", 1,e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Copies the current nature ids into an array one slot longer and puts the data access nature
	 * id last, so the existing natures keep their order; for [A, B] the result is [A, B,
	 * dataAccess]. Any exception is printed and swallowed, so invokeOperation still goes on to set
	 * the properties.
	 */
	private void applyDataAccessNature(IProject project)
	{
		// add the data access nature
		 try{
			 IProjectDescription description = project.getDescription();
			 String[] natures = description.getNatureIds();
			 String[] newNatures = new String[natures.length+1];
			 System.arraycopy(natures,0,newNatures, 0, natures.length);
			 newNatures[natures.length] = "com.ibm.datatools.javatool.core.dataAccessDevNature";
			 description.setNatureIds(newNatures);
			 project.setDescription(description, null);
			 
			 description = project.getDescription();
			 natures = description.getNatureIds();
			 System.out.println("should have added the nature");
		 }
		 catch(Exception wbce){
			System.out.println("problem applying the nature");
			wbce.printStackTrace();
		 }
		
	}
	
	/**
	 * run(true, true, op) forks the operation off the UI thread and lets the user cancel it.
	 * Errors from the operation arrive as InvocationTargetException and are only printed.
	 */
	public void run() {

	      WorkspaceModifyOperation op = new WorkspaceModifyOperation() {

	         public void execute(final IProgressMonitor monitor) {
	        	 // A qualified call is needed here because the anonymous subclass has its own
	        	 // execute.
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


	/*package*/ final void execute(IProgressMonitor monitor) {

		        // Two or more selected items mean no action at all. With one item the loop leaves
		        // r on it; with none, r stays null, which invokeOperation's instanceof check turns
		        // into a no-op. Each element is cast to IResource.
		        IResource r = null;
		        Iterator it = selection.iterator();
		        if(selection.size() > 1)
		        	return;
		        
		        while(it.hasNext()) {
		            
		            r = (IResource)it.next();     		        
		        }
			try {
			
				invokeOperation(r,monitor);

			} catch (CoreException e) {
				e.printStackTrace();
			} 
	}
	
	/**
	 * @return boolean
	 */
	@Override
	public boolean isEnabled() {
		
		// always enabled
		return true;

	}
	
	
	/*
	 * Create a folder named dataAccessFolder under the project.
	 * Create a folder named analysis under the dataAccessFolder
	 */

	public void createDataAccessFolders(IProject project){

		// Folders are made with java.io at the file system path that getLocation gives, and a
		// refresh afterwards makes the workspace see them. The analysis folder comes second
		// because mkdir creates only the last path segment.
		String dataAccessFolderSegName = "dataAccessFolder";
		String analysisFolderSegName = "analysis";

		String dataAccessFolderName = "";
		String analysisFolderName = "";

		String pathString = dataAccessFolderSegName;	// dataAccessFolder
		IPath folderPath = project.getFullPath().append(new Path(pathString));

		IFolder daFolder = ResourcesPlugin.getWorkspace().getRoot().getFolder(folderPath);

		dataAccessFolderName = daFolder.getLocation().toOSString();

		// now check to see if it exists
		File listingFolder = new File(dataAccessFolderName);
		if (listingFolder.exists()) {	// dataAccessFolder exists

			if(listingFolder.isFile()) {

				// technically this would not exist - it would be a file
				listingFolder.mkdir();
			}

		}
		else {
			listingFolder.mkdir();
		}

		try {
			// Without this refresh the workspace tree would not show a folder created outside the
			// resource API.
			project.refreshLocal(IProject.DEPTH_INFINITE, null);
		} catch (org.eclipse.core.runtime.CoreException e) {
			e.printStackTrace();
		}


		// check for existence of analysis folder under dataAccessFolder

		folderPath = folderPath.append(new Path(analysisFolderSegName));
		IFolder anFolder = ResourcesPlugin.getWorkspace().getRoot().getFolder(folderPath);

		analysisFolderName = anFolder.getLocation().toOSString();

		File listingFolder2 = new File(analysisFolderName);

		if (listingFolder2.exists()) { // analysisFolder exists


			if(listingFolder2.isFile()) {
				// technically this would not exist - it would be a file
				listingFolder2.mkdir();
			}

		}
		else {
			listingFolder2.mkdir();
		}


		try {
			project.refreshLocal(IProject.DEPTH_INFINITE, null);
		} catch (org.eclipse.core.runtime.CoreException e) {
			e.printStackTrace();
		}



		return;
	}
	
	/**
	 * A null or blank entry, such as "  ", which trims to empty, falls back to the schema from the
	 * connection profile; anything else is stored as typed.
	 */
	private void applySchemaToProject(IProject project, String profileName, ConnectionsProfileSelectionWizard wiz){
		// find user entered default schema - if none provided, get default from
		// profile credentials
		if(wiz.getDefaultSchema() == null || wiz.getDefaultSchema().trim().equalsIgnoreCase("")){  // nothing was entered in the text box

			// use default from connection profile
			ConnectionUtilProjectHelper.setDefaultSchemaProjectPropertyUsingProfile(project, profileName);

		}
		else { // use what the user entered
			ConnectionUtilProjectHelper.setDefaultSchemaProjectPropertyUsingInput(project, wiz.getDefaultSchema());
		}

		return;


	}

	/**
	 * Follows the same rule as applySchemaToProject, for the current path: null or whitespace-only
	 * input uses the profile's path, otherwise the entered text is stored.
	 */
	private void applyPathToProject(IProject project, String profileName, ConnectionsProfileSelectionWizard wiz){
		// find user entered schema path - if none provided, get default from
		// profile credentials
		if(wiz.getCurrentPath() == null || wiz.getCurrentPath().trim().equalsIgnoreCase("")){  // nothing was entered in the text box

			// use default from connection profile
			ConnectionUtilProjectHelper.setCurrentPathProjectPropertyUsingProfile(project, profileName);

		}
		else { // use what the user entered
			ConnectionUtilProjectHelper.setCurrentPathProjectPropertyUsingInput(project, wiz.getCurrentPath());
		}

		return;


	}
	
}
