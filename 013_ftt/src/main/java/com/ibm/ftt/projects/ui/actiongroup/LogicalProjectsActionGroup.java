package com.ibm.ftt.projects.ui.actiongroup;

import com.ibm.ftt.resources.core.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.projects.view.ui.actions.LogicalProjectBuildAction;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.ActionGroup;

/**
 * The action group provides the build action for logical projects.
 * 
 */
public class LogicalProjectsActionGroup extends ActionGroup {
  
public static final String COPY_RIGHT =
  "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
  + "Copyright IBM Corp. 2005 All rights reserved. " //$NON-NLS-1$
  + " US Government Users Restricted Rights - Use, " //$NON-NLS-1$
  + "duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
  + "Contract with IBM Corp."; //$NON-NLS-1$

  private SystemViewPart fSystemViewPart;
  protected LogicalProjectBuildAction fBuildAction;

  /**
   * Constructor
   * @param viewpart the ZOS system view part
   */
  public LogicalProjectsActionGroup(SystemViewPart viewpart)
  {       
    super();
    fSystemViewPart = viewpart;
  }

  /**
   * Add the actions to the context menu based on the current select.
   */
  public void fillContextMenu(IMenuManager menu) 
  {
    IStructuredSelection selection = (IStructuredSelection) getContext().getSelection();
    boolean isLogicalProjectSelected = false;
    boolean hasBuilder = false;

    // look for selected logical projects and whether they have a builder
    for (Iterator resources = selection.iterator(); resources.hasNext();) {
    	Object next = resources.next();
    	if(next instanceof ILogicalProject){
    		isLogicalProjectSelected = true;
    		// Only the last logical project in the selection decides this flag, because each match
    		// overwrites it rather than combining with earlier results.
    		hasBuilder = hasBuilder((ILogicalProject)next);
    	}
    }
    
    // a logical project with a builder is selected, so the build action is offered
    if(!selection.isEmpty() && isLogicalProjectSelected && hasBuilder){
      // add the actions
      makeActions(selection);
      // The action is built fresh on every menu fill, so it always carries the current selection
      // rather than one from an earlier menu.
      menu.add(fBuildAction);     
    }
  }
  
  /**
   * Checks whether the project has an online z/OS subproject with build commands.
   */
  boolean hasBuilder(ILogicalProject project)
  {
    boolean hasBuilder = false;    
    List subProjects = project.getChildren();
    // The loop stops at the first qualifying subproject; a project with no children yields false.
    for (int i = 0; i < subProjects.size() && !hasBuilder; i++)
    {
      ILogicalSubProject subProject = (ILogicalSubProject)subProjects.get(i);
      // Only LZOSSubProject children that are online count; offline or other subproject kinds
      // never make the project buildable.
      if (subProject instanceof LZOSSubProject)
        if (((IRemoteSubProject)subProject).getState().isOnline())
        {
          IBuildCommand[] buildCommands = subProject.getBuildSpec();
          // A null or empty build spec means no builder, so the build action stays hidden for that
          // subproject.
          if (buildCommands != null && buildCommands.length > 0)
            hasBuilder = true;    
        }  
    }
    return hasBuilder;
  }

  /**
   * Creates the actions used in the context menu
   * @param selection the selected resources.
   */
  protected void makeActions(IStructuredSelection selection){
    // Requires the view part to have a site; the shell parents any dialogs the build action opens.
    Shell shell = fSystemViewPart.getSite().getShell();
    fBuildAction = new LogicalProjectBuildAction(shell,"", 6,selection); //$NON-NLS-1$    
  }

}
