// Stand-in for RSE's filter property page (org.eclipse.rse.ui.propertypages.SystemChangeFilterPropertyPage), outside
// code: the filter's strings, the selected one or a new one edited in the edit pane the subsystem's adapter sets.
package org.eclipse.rse.ui.propertypages;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.filters.SystemFilterStringEditPane;
import org.eclipse.rse.ui.filters.SystemFilterStringsEditor;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.PropertyPage;

public class SystemChangeFilterPropertyPage extends PropertyPage {

	private SystemFilterStringEditPane pane;
	private SystemFilterStringsEditor editor;
	private SystemMessage duplicateMessage;
	private ISystemValidator validator;
	private String listLabel;
	private String newListItemText;
	private boolean editable = true;
	private boolean multiple = true;

	public void setDuplicateFilterStringErrorMessage(SystemMessage message) {
		duplicateMessage = message;
	}

	public void setFilterStringEditPane(SystemFilterStringEditPane pane) {
		this.pane = pane;
	}

	public void setFilterStringValidator(ISystemValidator validator) {
		this.validator = validator;
	}

	public void setListLabel(String label, String tip) {
		listLabel = label;
	}

	/**
	 * The label and tip are ignored and no pool prompt is shown, unlike RSE's page, which shows
	 * the filter's parent pool.
	 */
	public void setParentPoolPromptLabel(String label, String tip) {
	}

	public void setNamePromptLabel(String label, String tip) {
	}

	public void setNewListItemText(String text) {
		newListItemText = text;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setSupportsMultipleStrings(boolean multiple) {
		this.multiple = multiple;
	}

	protected ISystemFilter getFilter() {
		Object element = getElement();
		return element instanceof ISystemFilterReference ? ((ISystemFilterReference) element).getReferencedFilter()
				: (ISystemFilter) element;
	}

	@Override
	protected Control createContents(Composite parent) {
		if (pane == null)
			pane = new SystemFilterStringEditPane(getShell());
		if (validator != null)
			pane.setFilterStringValidator(validator);
		editor = new SystemFilterStringsEditor(getFilter(), pane);
		editor.setDuplicateFilterStringErrorMessage(duplicateMessage);
		editor.setListLabel(listLabel);
		editor.setNewListItemText(newListItemText);
		return editor.createContents(parent, editable, multiple);
	}

	@Override
	public boolean performOk() {
		if (!editable)
			return true;
		SystemMessage message = editor.apply();
		setMessage(message == null ? null : message.getLevelOneText(), IMessageProvider.ERROR);
		return message == null;
	}
}
