/*
 * Adds syntax-check actions to a context menu for the current selection. addLocalActions adds a
 * local syntax check followed by a local show-dependencies action, and
 * addRemoteDependenciesActions adds one remote show-dependencies action. Each call builds new
 * action objects bound to the selection it is given.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck;

import com.ibm.ftt.factory.language.ISyntaxCheckActions;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;

public class SyntaxCheckActionsContributor implements ISyntaxCheckActions {

    public final static String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
    
    /**
     * The two menu.add calls run in this order, so the syntax check appears above
     * show-dependencies in the menu.
     */
    public void addLocalActions (IMenuManager menu, IStructuredSelection selection) {
      PBLocalSyntaxAction fLocalSyntaxCheckAction = new PBLocalSyntaxAction(ProjectsActionsResources.LocaSyntaxCheck_menuItem, selection);
      menu.add(fLocalSyntaxCheckAction);
      
      PBLocalShowDependenciesAction fLocalShowDependenciesAction = new PBLocalShowDependenciesAction(ProjectsActionsResources.RemoteShowDependencies_menuItem, selection) ;
      menu.add(fLocalShowDependenciesAction);
    }

    /**
     * Only the show-dependencies action is offered for remote resources; no remote syntax check is
     * added here.
     */
    public void addRemoteDependenciesActions (IMenuManager menu, IStructuredSelection selection) {
        PBRemoteShowDependenciesAction fRemoteShowDependenciesAction = new PBRemoteShowDependenciesAction(ProjectsActionsResources.RemoteShowDependencies_menuItem, selection);
        menu.add(fRemoteShowDependenciesAction);
    }

}
