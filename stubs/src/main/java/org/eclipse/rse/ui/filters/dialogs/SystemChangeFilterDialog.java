// Stand-in for RSE's change filter dialog (org.eclipse.rse.ui.filters.dialogs.SystemChangeFilterDialog), outside
// code: the filter's strings, the selected one or a new one edited in the filter string edit pane; OK puts it in the
// filter.
package org.eclipse.rse.ui.filters.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.filters.SystemFilterStringEditPane;
import org.eclipse.rse.ui.filters.SystemFilterStringsEditor;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SystemChangeFilterDialog extends Dialog {

	private final String title;
	private final SystemFilterStringEditPane pane;
	private final SystemFilterStringsEditor editor;
	private final ISystemFilter filter;
	private SystemMessage duplicateMessage = new SystemMessage("The filter already holds this string."); //$NON-NLS-1$
	private SystemMessage errorMessage;

	public SystemChangeFilterDialog(Shell shell, String title, ISystemFilter filter, SystemFilterStringEditPane pane) {
		super(shell);
		this.title = title;
		this.filter = filter;
		this.pane = pane;
		editor = new SystemFilterStringsEditor(filter, pane);
		editor.setNewListItemText(getNewListItemText());
		editor.setListLabel(getListLabel());
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		getShell().setText(title);
		Composite area = (Composite) super.createDialogArea(parent);
		editor.createContents(area, !filter.isNonChangable(), !filter.isSingleFilterStringOnly());
		return area;
	}

	@Override
	protected void okPressed() {
		errorMessage = editor.apply();
		if (errorMessage == null)
			super.okPressed();
		else
			org.eclipse.jface.dialogs.MessageDialog.openError(getShell(), title, errorMessage.getLevelOneText());
	}

	/** @return why the last OK was refused, or null */
	public SystemMessage getErrorMessage() {
		return errorMessage;
	}

	public SystemMessage getDuplicateFilterStringErrorMessage() {
		return duplicateMessage;
	}

	public ISystemValidator getFilterStringValidator() {
		return pane.validator();
	}

	public String getTitle() {
		return title;
	}

	public String getListLabel() {
		return "Filter strings:"; //$NON-NLS-1$
	}

	public String getListTip() {
		return "The strings whose matches the filter lists"; //$NON-NLS-1$
	}

	public String getParentPoolPromptLabel() {
		return "Parent filter pool:"; //$NON-NLS-1$
	}

	public String getParentPoolPromptTip() {
		return "The filter pool holding the filter"; //$NON-NLS-1$
	}

	public String getNamePromptLabel() {
		return "Filter name:"; //$NON-NLS-1$
	}

	public String getNamePromptTip() {
		return "The name of the filter"; //$NON-NLS-1$
	}

	public String getNewListItemText() {
		return "New filter string"; //$NON-NLS-1$
	}
}
