package com.ibm.ftt.rse.mvs.client.ui.actions;

import org.eclipse.rse.internal.files.ui.actions.SystemCompareWithEditionAction;
import org.eclipse.swt.widgets.Shell;

/**
 * Replace With > Local History on a member or sequential data set: its local copy is set to the chosen earlier
 * state, and the saved copy goes back to the host as any save does.
 */
public class MVSFilesReplaceWithEditionAction extends SystemCompareWithEditionAction {

	/** The MVS resource of the selection, as the subclasses' selection checks find it. */
	protected com.ibm.ftt.resources.zos.filesystem.MVSResource selectedMVSFile;

	public MVSFilesReplaceWithEditionAction(Shell shell) {
		// This class never assigns selectedMVSFile; it stays null until a subclass sets it.
		super(shell, true);
	}
}
