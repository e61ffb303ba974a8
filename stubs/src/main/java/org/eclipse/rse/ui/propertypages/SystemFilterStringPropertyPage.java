// Stand-in for RSE's filter string property page (org.eclipse.rse.ui.propertypages.SystemFilterStringPropertyPage),
// outside code: one string of a filter, edited in the edit pane the subsystem's adapter sets.
package org.eclipse.rse.ui.propertypages;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterString;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.filters.SystemFilterStringEditPane;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.PropertyPage;

public class SystemFilterStringPropertyPage extends PropertyPage {

	private SystemFilterStringEditPane pane;
	private SystemMessage duplicateMessage = new SystemMessage("The filter already holds this string."); //$NON-NLS-1$
	private ISystemValidator validator;
	private boolean editable = true;

	public void setDuplicateFilterStringErrorMessage(SystemMessage message) {
		if (message != null)
			duplicateMessage = message;
	}

	public void setFilterStringEditPane(SystemFilterStringEditPane pane) {
		this.pane = pane;
	}

	public void setFilterStringValidator(ISystemValidator validator) {
		this.validator = validator;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	protected Control createContents(Composite parent) {
		if (pane == null)
			pane = new SystemFilterStringEditPane(getShell());
		if (validator != null)
			pane.setFilterStringValidator(validator);
		pane.setFilterString(((ISystemFilterString) getElement()).getString());
		Control control = pane.createContents(parent);
		control.setEnabled(editable);
		return control;
	}

	@Override
	public boolean performOk() {
		if (!editable)
			return true;
		ISystemFilterString string = (ISystemFilterString) getElement();
		SystemMessage message = pane.verify();
		ISystemFilter filter = string.getParentSystemFilter();
		List<String> strings = new java.util.ArrayList<String>(Arrays.asList(filter.getFilterStrings()));
		String edited = pane.getFilterString();
		if (message == null && !edited.equals(string.getString()) && strings.contains(edited))
			message = duplicateMessage;
		setMessage(message == null ? null : message.getLevelOneText(), IMessageProvider.ERROR);
		if (message != null)
			return false;
		strings.set(strings.indexOf(string.getString()), edited);
		filter.setFilterStrings(strings.toArray(new String[strings.size()]));
		return true;
	}
}
