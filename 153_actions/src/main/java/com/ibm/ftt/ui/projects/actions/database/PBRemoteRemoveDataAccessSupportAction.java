/*
 * Removes data access support from the workspace project behind a selected ILZOSSubProject. run
 * executes on a forked thread inside a WorkspaceModifyOperation. execute reads the project and
 * subproject names, findProject maps them to an IProject, and invokeOperation hands that project
 * to removeSupport. removeSupport clears the nature, default schema, current path and product
 * type. The connection key, name properties and folders that the add action sets are left in
 * place.
 */
package com.ibm.ftt.ui.projects.actions.database;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.database.connections.util.ZIDEDatabaseConnectionPluginResources;
import com.ibm.ftt.database.connections.util.wizard.ConnectionUtilProjectHelper;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class PBRemoteRemoveDataAccessSupportAction extends SelectionListenerAction {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2001, 2005 All rights "
			+ "reserved.  US Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	protected IResource			fResource;
	protected IProgressMonitor	fMonitor;
	/**
	 * Set by execute from the selected subproject; this class does not read them again.
	 */
	protected String subprojectName=null;
	protected String projectName=null;

	

	/**
	 * Resolved once at construction from the active workbench window and used as the progress
	 * dialog's parent in run.
	 */
	protected Shell shell = (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
	IStructuredSelection selection = null;
	
public PBRemoteRemoveDataAccessSupportAction(String title, IStructuredSelection selection) {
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

	/**
	 * A null resource, which findProject returns when no workspace project matches, fails the
	 * instanceof check, so nothing is removed.
	 */
	protected void invokeOperation(IResource resource, IProgressMonitor monitor)
		throws CoreException {

		monitor.beginTask("", 10000);//$NON-NLS-1$

		this.fResource = resource;
		this.fMonitor = monitor;

		if (resource instanceof IProject) {
			System.out.println("Adding Nature to the project");//$NON-NLS-1$
			IProject project = (IProject) resource;
			
			this.removeSupport(project);
			
		}

	}


    /**
     * fork=true runs execute off the UI thread with a cancelable progress dialog; exceptions from
     * the operation are only printed.
     */
    public void run() {
        // Define the action to perform in a WorkspaceModifyOperation to do the operation
        // in the background.
        WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
            public void execute(IProgressMonitor monitor) {
            	PBRemoteRemoveDataAccessSupportAction.this.execute(monitor);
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
    	// Multi-element selections return immediately. With one element that is not an
    	// ILZOSSubProject, both names stay null and findProject searches for wdz_proj_null_null.
    	if (selection.size() > 1){
    		return; 
    	}
		String subprojStr = null;
		String projStr = null;
    	while (it.hasNext()){
    		Object obj = it.next();	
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
    		// A CoreException from the description read or write in removeSupport lands here and
    		// is only printed.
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
    

	/**
	 * Filters natureToRemove out of the nature list, so {javanature, that id} becomes
	 * {javanature}, and saves before clearing the schema, path and product type properties. A
	 * CoreException from getDescription or setDescription ends the method before those property
	 * calls run.
	 */
	protected void removeSupport(IProject project) throws CoreException {

		String natureToRemove = "com.ibm.datatools.javatool.core.dataAccessDevNature";//$NON-NLS-1$
		
		IProjectDescription description = project.getDescription();
		String[] natures = description.getNatureIds();
		ArrayList<String> newNaturesList = new ArrayList<String>();

		for (int i = 0; i < natures.length; i++) {
			if (! natures[i].equals(natureToRemove))
				newNaturesList.add(natures[i]);
		}
        
		
		String[] newNatures = newNaturesList.toArray(new String[newNaturesList.size()]) ;
	
		description.setNatureIds(newNatures);

		// save the modified description
		project.setDescription(description, null);
    	removeSchemaFromProject(project);
    	removePathFromProject(project);
    	removeProductProperty(project);

	}
	/**
	 * Derives the same wdz_proj_<project>_<subproject> name as the add action, after
	 * LogicalFSUtils.replaceColonInName, and returns the first exact match or null.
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
	private void removeProductProperty(IProject project){
		// Sets the product type key to an empty string rather than deleting it, so the key stays
		// with an empty value; failures are traced at FINE level and printed, not thrown.
		String propertyValue = "";//$NON-NLS-1$
		QualifiedName qualifiedName = new QualifiedName("com.ibm.datatools.javatool.plus.ui.sqloutline.populator", "ContributingProductProjectType");//$NON-NLS-1$//$NON-NLS-2$
		try {
			project.setPersistentProperty(qualifiedName,propertyValue);
		} catch (CoreException e) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, e.getMessage());//$NON-NLS-1$
			e.printStackTrace();
		}
	}	
	
	private void removeSchemaFromProject(IProject project) {
		ConnectionUtilProjectHelper.removeDefaultSchemaProjectProperty(project);
		
	}
	private void removePathFromProject(IProject project) {
		ConnectionUtilProjectHelper.removeCurrentPathProjectProperty(project);
		
	}
}
