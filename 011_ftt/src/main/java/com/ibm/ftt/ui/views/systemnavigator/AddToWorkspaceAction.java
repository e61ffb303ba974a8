/*
 * Action that takes the first selected element and, when it is a project, adds it to the workspace
 * under its name plus a suffix taken from the plug-in resources. It then fires an element-changed
 * event for the new project and reveals it. Other elements, and an empty selection, do nothing.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

public class AddToWorkspaceAction extends SelectionListenerAction {
  private static final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  protected String fName;
  protected PBSystemNavigator fSystemNavigator;
  protected TreeViewer fViewer;
  protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

  public AddToWorkspaceAction(PBSystemNavigator aView, String name) {
    super( name );
    fName = name;
    fSystemNavigator = aView;
    // The navigator must be a ResourceNavigator; the cast fails otherwise.
    fViewer = ((ResourceNavigator)fSystemNavigator).getResourceViewer();
    WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.systemnavigator.sysm0013");
  }

  public void run() {
    // The first element must be an IResource or this cast throws; only that first element is ever
    // used.
    IResource resource = (IResource)getStructuredSelection().getFirstElement();
    if( resource==null ) return;
    if( resource instanceof IProject ) {
  	  IProject p = fPBWorkspace.addProjectToWorkspace(
  	    (IProject)resource,
  	    resource.getName() + PBSystemPlugin.getResource("%AddToWorkspaceAction.mvsProjectNameAppend"),
  	    true );
	  // The event names the workspace root and the newly added project.
	  fPBWorkspace.fireElementChanged( new ElementChangedEvent(p.getWorkspace().getRoot(), p, 1) );
	  fPBWorkspace.selectAndReveal(p);
  	}

    
  }

}
