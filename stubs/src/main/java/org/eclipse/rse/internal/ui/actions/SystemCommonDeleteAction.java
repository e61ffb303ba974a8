// Stand-in for RSE's SystemCommonDeleteAction (Delete on a remote-systems menu), outside code: only what this build's
// callers use. Run, it asks in the dialog createDialog makes and hands the answer to getDialogValue; the base
// dialog confirms and the delete target deletes its selection.
package org.eclipse.rse.internal.ui.actions;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.internal.ui.dialogs.SystemDeleteDialog;
import org.eclipse.rse.ui.ISystemDeleteTarget;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.rse.ui.view.SystemAdapterHelpers;
import org.eclipse.swt.widgets.Shell;

public class SystemCommonDeleteAction extends SystemBaseAction {

	public SystemCommonDeleteAction(Shell parent) {
		super("Delete...", parent); //$NON-NLS-1$
		allowOnMultipleSelection(true);
	}

	public SystemCommonDeleteAction(Shell parent, ISystemDeleteTarget target) {
		this(parent);
		setSelectionProvider(target);
	}

	/** The dialog that asks to confirm the delete of the selection; null to delete nothing. */
	protected Dialog createDialog(Shell shell) {
		SystemDeleteDialog dialog = new SystemDeleteDialog(shell);
		dialog.setInputObject(getSelection());
		return dialog;
	}

	/** Deletes the selection through the delete target when the dialog was confirmed. */
	protected Object getDialogValue(Dialog dialog) {
		if (dialog.getReturnCode() == Window.OK && getSelectionProvider() instanceof ISystemDeleteTarget)
			((ISystemDeleteTarget) getSelectionProvider()).doDelete(new NullProgressMonitor());
		return null;
	}

	protected ISystemRemoteElementAdapter getRemoteAdapter(Object element) {
		return SystemAdapterHelpers.getRemoteAdapter(element);
	}

	public void run() {
		Dialog dialog = createDialog(getShell());
		if (dialog != null) {
			dialog.setBlockOnOpen(true); // the answer is read when the dialog has closed
			dialog.open();
			getDialogValue(dialog);
		}
	}
}
