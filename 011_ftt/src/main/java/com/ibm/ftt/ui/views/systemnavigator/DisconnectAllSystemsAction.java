/*
 * Asks the user to confirm, then disconnects every system in the workspace model and refreshes the
 * navigator tree so it shows the new state.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

/**
 * Action for disconnecting all systems
 */

public class DisconnectAllSystemsAction extends SelectionListenerAction {

private static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-B67, (C) Copyright Acme Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";


    protected String fName;
    protected PBSystemNavigator fSystemNavigator;
    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	
/**
 * The name becomes the action's label and is also kept in fName.
 */
public DisconnectAllSystemsAction(PBSystemNavigator aView, String name) {
	
	// Name for the action 
	super(name);
	// Get the cached information 
	fName = name;
	fSystemNavigator= aView;

	WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.systemnavigator.sysm0012");
}


protected boolean confirmDisconnectAllSystems() {
	// Returns true only when the user answers Yes; any other answer, or closing the dialog,
	// cancels the action.
	return MessageDialog.openQuestion(fSystemNavigator.getShell(),
				PBSystemPlugin.getResource("%DisconnectAllSystemsAction.questionTitle"),
				PBSystemPlugin.getResource("%DisconnectAllSystemsAction.questionMsg")); 
}


public void run() {
	// User must confirm action
	if (!confirmDisconnectAllSystems())
		return;

	// Reached only after confirmation; the navigator's viewer is refreshed right after so it
	// reflects the disconnected systems.
	fPBWorkspace.disconnectAllSystems(true);
		
	// Refresh the system navigator
	((StructuredViewer)((ResourceNavigator)fSystemNavigator).getResourceViewer()).refresh();
	
}
}
