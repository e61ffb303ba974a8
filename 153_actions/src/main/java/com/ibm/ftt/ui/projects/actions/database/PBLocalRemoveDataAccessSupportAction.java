/*
 * Removes data access support from the one workspace project held in the selection given to the
 * constructor. run wraps execute in a WorkspaceModifyOperation and runs it through a
 * ProgressMonitorDialog on a forked, cancelable thread. execute takes the selection's single
 * element and passes it to invokeOperation, which calls removeSupport only when that element is an
 * IProject. removeSupport saves the nature list without the data access nature, then clears the
 * default schema, current path and product type properties.
 */
package com.ibm.ftt.ui.projects.actions.database;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.database.connections.util.ZIDEDatabaseConnectionPluginResources;
import com.ibm.ftt.database.connections.util.wizard.ConnectionUtilProjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class PBLocalRemoveDataAccessSupportAction extends SelectionListenerAction {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2001, 2005 All rights "
			+ "reserved.  US Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	protected IResource			fResource;
	protected IProgressMonitor	fMonitor;

	/**
	 * Resolved once, when the action is constructed, from the active workbench window; run uses it
	 * as the parent of the progress dialog.
	 */
	protected Shell shell = (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
	IStructuredSelection selection = null;
	
public PBLocalRemoveDataAccessSupportAction(String title, IStructuredSelection selection) {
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
	 * Stores resource and monitor in the protected fields, then removes support only for an
	 * IProject; a null resource, as an empty selection produces, fails the instanceof test and
	 * leaves the workspace unchanged.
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
     * fork=true runs execute off the UI thread while the dialog shows progress, and
     * cancelable=true enables its cancel button; failures of the operation arrive wrapped in
     * InvocationTargetException and are only printed.
     */
    public void run() {
        // Define the action to perform in a WorkspaceModifyOperation to do the operation
        // in the background.
        WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
            public void execute(IProgressMonitor monitor) {
            	PBLocalRemoveDataAccessSupportAction.this.execute(monitor);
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
    	
    	IResource resource = null;
    	Iterator it = selection.iterator();
    	// More than one selected element returns silently; with exactly one, the loop leaves
    	// resource set to it, and with none resource stays null.
    	if (selection.size() > 1){
    		return; 
    	}
    	
    	while (it.hasNext()){
    		// Each element is cast to IResource, so the selection is expected to hold workspace
    		// resources.
    		resource = (IResource) it.next();    		
    	}

    	try {
    		// A CoreException from reading or saving the project description is printed here and
    		// not rethrown, so run sees no failure.
    		this.invokeOperation(resource, monitor);
    	}
    	catch(CoreException e) {
    		e.printStackTrace();
    	} 
    	    	    	
    }

    @Override
    public boolean isEnabled() {
        // Always true, so the action stays enabled whatever the current selection is.
        return true;
    }
    
    
	/**
	 * Copies every nature id except natureToRemove into a new list, so {javanature, that id}
	 * becomes {javanature}; if the id is absent the list is unchanged but is still saved. A
	 * CoreException from getDescription or setDescription ends the method before any property is
	 * cleared.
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
    
	
	private void removeProductProperty(IProject project){
		// An empty string is stored instead of deleting the property, so the key stays on the
		// project with an empty value; a failure is traced at FINE level and printed, not thrown.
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
