// Stand-in for the TPF toolkit's New TPF Project action (com.ibm.tpf.core, outside code): the toolkit and its project
// wizard are not here, so the action shows under its name and stays disabled.
package com.ibm.tpf.core.ui.actions;

import org.eclipse.jface.action.Action;

public class NewTPFProjectAction extends Action {

	public NewTPFProjectAction() {
		super(ActionsResources.getString("NewProjectAction.newProject")); //$NON-NLS-1$
		setEnabled(false);
	}
}
