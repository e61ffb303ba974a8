package com.ibm.ftt.projects.ui.actiongroup;

import com.ibm.ftt.common.logging.LogUtil;

import java.util.Iterator;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionGroup;
import org.eclipse.ui.actions.BuildAction;
import org.eclipse.ui.ide.IDEActionFactory;

/**
 * An action group that adds a rebuild action to the context menu for
 * workspace projects that have build commands. Also registers the rebuild
 * action as the global build project handler.
 */
public class LocalProjectsBuildActionGroup extends ActionGroup {
	
	public final static String COPY_RIGHT =
	"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	  
	//********************
	//MEMBERS
	//********************
	
	protected SystemViewPart fSystemViewPart;
	protected BuildAction rebuildAction;
	
	/**
	 * Default Constructor
	 * 
	 * @param part the view part to create a context for
	 */
	public LocalProjectsBuildActionGroup(SystemViewPart part)
	{
        // save instance variables...
        fSystemViewPart =part;          
        makeActions();
	}
	
	protected void makeActions() 
	{
		// Populate actions
		rebuildAction = new BuildAction(fSystemViewPart.getSite().getShell(), IncrementalProjectBuilder.FULL_BUILD);
		
		// Hook these local activies to listen to selection changes
		ISelectionProvider provider = fSystemViewPart.getSite().getSelectionProvider();
		provider.addSelectionChangedListener(rebuildAction);
	}
	
	 
	/* (non-Javadoc)
	 * Method declared on ActionGroup.
	 */
	public void fillContextMenu(IMenuManager menu) {
		// The context is assumed to carry a structured selection; any other selection type fails
		// this cast.
		IStructuredSelection selection = (IStructuredSelection)getContext().getSelection();
		boolean isLocalProjectSelected = false;
		boolean hasLocalBuilder = false;
		
		// look for workspace projects with build commands in the selection
		Iterator resources = selection.iterator();
		while (resources.hasNext()) {
			Object next = resources.next();
			if(next instanceof IProject) {
                isLocalProjectSelected = true;
                // Overwritten on each project, so only the last project in the selection decides
                // whether the menu entry appears.
                hasLocalBuilder =hasLocalBuilder((IProject)next);

			}
		}

		if (!selection.isEmpty()&&isLocalProjectSelected&&hasLocalBuilder) {
			// Recreates the action on every menu fill, so a new listener is added to the selection
			// provider each time.
			makeActions();
			boolean autoBuildState = ResourcesPlugin.getWorkspace()
					 .getDescription().isAutoBuilding();
			
			// Auto-building is switched off while the action sees the selection and is then
			// restored to the value saved above, so the action's update sees auto-build as off.
			setAutoBuilding(false);		
			rebuildAction.selectionChanged(selection);
			setAutoBuilding(autoBuildState);
	
			menu.add(rebuildAction);
		}
	}
	/**
	 * True only when the project description can be read and lists at least one build command; a
	 * CoreException counts as no builder.
	 */
	private boolean hasLocalBuilder(IProject project) {
		try {
			ICommand[] buildCommands=project.getDescription().getBuildSpec();
			if(buildCommands.length<=0)
				return false;
		} catch (CoreException e) {
			return false;
		}
				
		return true;
	}

	

	
	/**
	 * Updates the rebuild action for the current selection.
	 * 
	 * @see org.eclipse.ui.actions.ActionGroup#updateActionBars()
	 */
	public void updateActionBars() {
		// Same off-update-restore sequence as in the context menu, for the global build handler.
		IStructuredSelection selection = (IStructuredSelection) getContext().getSelection();

		boolean autoBuildState = ResourcesPlugin.getWorkspace().getDescription().isAutoBuilding();
		setAutoBuilding(false);		
		rebuildAction.selectionChanged(selection);
		setAutoBuilding(autoBuildState);
	}
	
	/* (non-Javadoc)
	 * Method declared on ActionGroup.
	 */
	public void fillActionBars(IActionBars actionBars) 
	{
		// Register the rebuild action as the global build project handler
		actionBars.setGlobalActionHandler(IDEActionFactory.BUILD_PROJECT.getId(), rebuildAction);
	}

	/**
	 * Writes the whole workspace description back; a failure is logged and the auto-build flag
	 * stays as it was.
	 */
	private void setAutoBuilding(boolean state){
		IWorkspaceDescription workspaceDesc = ResourcesPlugin.getWorkspace().getDescription();
		workspaceDesc.setAutoBuilding(state);
		try{
			ResourcesPlugin.getWorkspace().setDescription(workspaceDesc);
		}catch(CoreException ex){
			// The log text names the logical-projects group although this is the local-projects
			// group.
			LogUtil.log(IStatus.ERROR,
					" CoreException in LogicalProjectsActionGroup::setAutoBuilding " ,
                    "com.ibm.ftt.ui.views.project.navigator", ex);
		}
	
	}
	
	
	
}
