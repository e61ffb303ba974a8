// Stand-in for RSE's SystemDeleteDialog (asks to confirm the delete of the selected resources), outside code: only
// what this build's callers use. open() answers 0 when the user confirms.
package org.eclipse.rse.internal.ui.dialogs;

import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.widgets.Shell;

public class SystemDeleteDialog {

	private final Shell shell;
	private String warning = ""; //$NON-NLS-1$
	private Object input;

	public SystemDeleteDialog(Shell shell) {
		this.shell = shell;
	}

	public void setWarningMessage(String warning, String tooltip) {
		this.warning = warning;
	}

	public void setBlockOnOpen(boolean block) {
	}

	/** The element or the selection (IStructuredSelection) to be deleted. */
	public void setInputObject(Object input) {
		this.input = input;
	}

	/** @return 0 when the user confirms the delete, else 1 */
	public int open() {
		StringBuilder names = new StringBuilder();
		List<?> elements = input instanceof IStructuredSelection ? ((IStructuredSelection) input).toList() : List.of(input);
		for (Object element : elements) {
			ISystemViewElementAdapter adapter = Platform.getAdapterManager().getAdapter(element, ISystemViewElementAdapter.class);
			names.append("\n  ").append(adapter == null ? String.valueOf(element) : adapter.getText(element)); //$NON-NLS-1$
		}
		MessageDialog dialog = new MessageDialog(shell, "Confirm Delete", null, "Delete:" + names + "\n\n" + warning, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				MessageDialog.WARNING, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0);
		return dialog.open() == 0 ? 0 : 1;
	}
}
