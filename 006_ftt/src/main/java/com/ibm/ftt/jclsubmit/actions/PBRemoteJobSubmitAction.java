package com.ibm.ftt.jclsubmit.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;

/**
 * The "submit" menu action of JCL on a host (a member, or a remote file in the editor): submits the
 * selected JCL through {@link RemoteJobSubmitAction}.
 */
public class PBRemoteJobSubmitAction extends Action {

	private final RemoteJobSubmitAction submitAction = new RemoteJobSubmitAction();

	public PBRemoteJobSubmitAction(Shell shell, String label, boolean enableActionInEditor) {
		super(label);
		// The delegate's fields are set once here and serve all its selections and runs.
		submitAction.fShell = shell;
		submitAction.enableActionInEditor = enableActionInEditor;
	}

	/** Takes the selection to submit; the action is enabled when it is JCL on a connected system. */
	public void selectionChanged(IStructuredSelection selection) {
		// This action, not the delegate, is passed on to be enabled or disabled.
		submitAction.selectionChanged(this, selection);
	}

	public void run() {
		submitAction.run(this);
	}
}
