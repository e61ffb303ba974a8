/*
 * Removes data access support from one selected project, following the same flow as the add
 * action. run hands execute to a forked, cancelable ProgressMonitorDialog; execute takes the
 * single selected resource, and invokeOperation passes a project to removeSupport. removeSupport
 * writes the nature list back without the data access nature and then clears the default schema,
 * current path and product properties.
 */
package com.ibm.ftt.ui.actions;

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

public class PBLocalRemoveDataAccessSupportAction extends SelectionListenerAction{
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$

	protected IResource fResource;
	protected IProgressMonitor fMonitor;
	/**
	 * Taken from the window that is active when the action is built; it is the parent of the
	 * progress dialog in run.
	 */
	protected Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

	IStructuredSelection selection = null;
	
	/**
	 * @param text String
	 */
	public PBLocalRemoveDataAccessSupportAction( String text,IStructuredSelection selection) {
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
	 * Only a project reaches removeSupport; any CoreException it throws propagates to execute,
	 * where it is printed.
	 */
	protected void invokeOperation( IResource resource, IProgressMonitor monitor) throws CoreException  {

		monitor.beginTask("", 10000); //$NON-NLS-1$
		fResource = resource;
		fMonitor = monitor;

		if(resource instanceof org.eclipse.core.resources.IProject){
			System.out.println("Adding Nature to the project");
			IProject project = (IProject)resource;
			
			removeSupport(project);
			
		}
	}
	
	/**
	 * The operation runs forked off the UI thread and can be cancelled; its failures are only
	 * printed.
	 */
	public void run() {

	      WorkspaceModifyOperation op = new WorkspaceModifyOperation() {

	         public void execute(final IProgressMonitor monitor) {
	        	 PBLocalRemoveDataAccessSupportAction.this.execute(monitor);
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

		        // Two or more selected items stop here. One item ends up in r, and an empty
		        // selection leaves r null, which invokeOperation ignores.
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
	
	
	
	/**
	 * Removes the data access nature and its related properties from the project
	 * @param project the project from which the nature is to be removed
	 * @throws CoreException
	 */
	protected void removeSupport(IProject project) throws CoreException {
		// access nature
		String natureToRemove2 = "com.ibm.datatools.javatool.core.dataAccessDevNature"; 
		// Keeps every nature id that differs from the data access one, so all copies of it are
		// dropped and the rest keep their order; [A, dataAccess, B] becomes [A, B], and a list
		// without it is written back unchanged.
		IProjectDescription description = project.getDescription();
		
		String[] natures = description.getNatureIds();
			
		// put the rest on a new natures list
		ArrayList<String> newNaturesList = new ArrayList<String>();
		for (int i = 0; i < natures.length; i++) {
			if (!natures[i].equals(natureToRemove2)) {
				newNaturesList.add(natures[i]);
			}
		}
			
		String[] newNatures = (String[])newNaturesList.toArray(new String[newNaturesList.size()]);
		// set the sub set of old ones onto the description 
		description.setNatureIds(newNatures);
		// If setDescription throws, the exception leaves removeSupport here and the three
		// properties below stay set.
		project.setDescription(description, null);
			
		// remove the default schema property
		removeSchemaFromProject(project);

		// remove the path property
		removePathFromProject(project);

		removeProductProperty(project);
	}
	
	/**
	 * Overwrites the product type property that the add action set with an empty string rather
	 * than deleting the key. A failure is traced and printed, not rethrown.
	 */
	private void removeProductProperty(IProject project){
		String productType = "";
		QualifiedName qualifiedName = new QualifiedName(
			"com.ibm.datatools.javatool.plus.ui.sqloutline.populator",
			"ContributingProductProjectType");
		try
		{
			project.setPersistentProperty(qualifiedName,productType);
		} catch (CoreException e)
		{
			Trace.trace(this,"com.ibm.ftt.resources.core", 1,e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Removes the default schema property from the project
	 * @param project the project from which the schema property is to be removed
	 */
	private void removeSchemaFromProject(IProject project){

		ConnectionUtilProjectHelper.removeDefaultSchemaProjectProperty(project);
	}

	private void removePathFromProject(IProject project){

		ConnectionUtilProjectHelper.removeCurrentPathProjectProperty(project);
	}
	
}
