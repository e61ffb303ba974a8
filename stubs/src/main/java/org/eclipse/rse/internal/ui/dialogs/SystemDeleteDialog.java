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

public class SystemDeleteDialog extends org.eclipse.jface.dialogs.Dialog {

	private final Shell shell;
	private String warning = ""; //$NON-NLS-1$
	private Object input;

	public SystemDeleteDialog(Shell shell) {
		super(shell);
		this.shell = shell;
	}

	public void setWarningMessage(String warning, String tooltip) {
		this.warning = warning;
	}

	public void setBlockOnOpen(boolean block) {
		super.setBlockOnOpen(block);
	}

	/** The element or the selection (IStructuredSelection) to be deleted. */
	public void setInputObject(Object input) {
		this.input = input;
	}

	/** @return OK when the user confirms the delete, else CANCEL (a subclass that adds contents opens as a window) */
	public int open() {
		if (getClass() != SystemDeleteDialog.class)
			return super.open();
		StringBuilder names = new StringBuilder();
		List<?> elements = input instanceof IStructuredSelection ? ((IStructuredSelection) input).toList() : List.of(input);
		for (Object element : elements) {
			ISystemViewElementAdapter adapter = Platform.getAdapterManager().getAdapter(element, ISystemViewElementAdapter.class);
			names.append("\n  ").append(adapter == null ? String.valueOf(element) : adapter.getText(element)); //$NON-NLS-1$
		}
		MessageDialog dialog = new MessageDialog(shell, "Confirm Delete", null, "Delete:" + names + "\n\n" + warning, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				MessageDialog.WARNING, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0);
		setReturnCode(dialog.open() == 0 ? OK : CANCEL);
		return getReturnCode();
	}

	private String title = "Confirm Delete"; //$NON-NLS-1$

	/** The elements to be deleted and the warning. */
	protected org.eclipse.swt.widgets.Control createDialogArea(org.eclipse.swt.widgets.Composite parent) {
		org.eclipse.swt.widgets.Composite area = (org.eclipse.swt.widgets.Composite) super.createDialogArea(parent);
		StringBuilder text = new StringBuilder("Delete:"); //$NON-NLS-1$
		for (Object element : getSelectedResources()) {
			ISystemViewElementAdapter adapter = Platform.getAdapterManager().getAdapter(element, ISystemViewElementAdapter.class);
			text.append("\n  ").append(adapter == null ? String.valueOf(element) : adapter.getText(element)); //$NON-NLS-1$
		}
		if (warning != null && warning.length() > 0)
			text.append("\n\n").append(warning); //$NON-NLS-1$
		new org.eclipse.swt.widgets.Label(area, org.eclipse.swt.SWT.WRAP).setText(text.toString());
		return area;
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(title);
	}

	public void setTitle(String title) {
		this.title = title;
		if (getShell() != null && !getShell().isDisposed())
			getShell().setText(title);
	}

	/** The id of the dialog's help context (the stand-in has no help contents). */
	public void setHelp(String helpId) {
	}

	public boolean wasCancelled() {
		return getReturnCode() != OK;
	}

	/** The elements to be deleted. */
	public List<?> getSelectedResources() {
		return input instanceof IStructuredSelection ? ((IStructuredSelection) input).toList() : input == null ? List.of() : List.of(input);
	}
}
