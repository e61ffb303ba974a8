package com.ibm.ftt.projects.ui.actiongroup;

import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.projects.view.ui.actions.LogicalProjectBuildAction;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.resources.core.IBuildCommand;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.ActionGroup;

/**
 * An action group that adds a build action to the context menu for
 * logical projects whose online z/OS subprojects have build commands.
 */
public class LogicalProjectsActionGroup extends ActionGroup {
	
	public final static String COPY_RIGHT =
	"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	  /* private member data
	   * ===================================================================
	   */
	  private SystemViewPart   fSystemViewPart;            
	  protected LogicalProjectBuildAction fBuildAction;

	/**
	 * Default Constructor
	 * 
	 * @param part the view part to create a context for
	 */
	public LogicalProjectsActionGroup(SystemViewPart part)
	{
        // save instance variables...
        fSystemViewPart =part;          
	}
	
	/* (non-Javadoc)
	 * Method declared on ActionGroup.
	 */
	public void fillContextMenu(IMenuManager menu) {
		//get selected object.
		IStructuredSelection selection = (IStructuredSelection)getContext().getSelection();
		//check if we have a logical project in the selection
		boolean isLogicalProjectSelected = false;
		boolean hasBuilder = false;
		Iterator resources = selection.iterator();
		while (resources.hasNext()) {
			Object next = resources.next();
			if(next instanceof ILogicalProject) {
                isLogicalProjectSelected = true;
                // Overwritten on each logical project, so only the last one in the selection
                // decides whether the menu entry appears.
                hasBuilder = hasBuilder((ILogicalProject)next);
			}
		}

		//we need to add the menu item only if we have logical project and this logical project has builders
		if (!selection.isEmpty() && isLogicalProjectSelected && hasBuilder) {
			makeActions(selection);
			menu.add(fBuildAction);
		}
	}
	
	/**
	 * True once any child is an online LZOSSubProject with a non-empty build spec; the loop stops
	 * at the first match, and no children gives false.
	 */
	boolean hasBuilder(ILogicalProject project){
		boolean hasBuilder = false;
		//get all subprojects
		List subProjects = project.getChildren();
		//if there are no subprojects to start with then we dont have builders!
		for (int i = 0; i < subProjects.size() && !hasBuilder ; i++) {
			// Every child is cast to ILogicalSubProject; a child of another type throws here.
			ILogicalSubProject subProject = (ILogicalSubProject)subProjects.get(i);
			//ensure that the subproject belongs to a host where we have established a connection
			if (subProject instanceof LZOSSubProject && ((IRemoteSubProject)subProject).getState().isOnline()){
				//retrieve all builders
				IBuildCommand [] buildCommands = subProject.getBuildSpec();
				//if any of the buildCommands exist, we can have a builder 
				if (buildCommands != null && buildCommands.length > 0){
					hasBuilder = true;
				}
			}
		}
		return hasBuilder;
	}
	
	protected void makeActions(IStructuredSelection selection) 
	{
		// Populate actions
		Shell shell = fSystemViewPart.getSite().getShell();
		
		// A new action is built for each menu fill, bound to the selection at that moment, so it
		// never acts on a stale selection.
		fBuildAction = new LogicalProjectBuildAction(shell, "" , IncrementalProjectBuilder.FULL_BUILD, selection);
		
	}
}
