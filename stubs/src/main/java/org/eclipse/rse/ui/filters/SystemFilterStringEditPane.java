// Stand-in for RSE's filter string edit pane (org.eclipse.rse.ui.filters.SystemFilterStringEditPane), outside code:
// one text field holding a filter string, checked by the validator given; subclasses fill and read it their way.
package org.eclipse.rse.ui.filters;

import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SystemFilterStringEditPane {

	protected Shell shell;
	protected Text textString;
	protected String inputFilterString;
	protected ISystemValidator validator;

	public SystemFilterStringEditPane(Shell shell) {
		this.shell = shell;
	}

	public Shell getShell() {
		return shell;
	}

	public void setFilterStringValidator(ISystemValidator validator) {
		this.validator = validator;
	}

	/** @return the validator of the strings, or null */
	public ISystemValidator validator() {
		return validator;
	}

	/** Sets the string the pane edits (null for a new one). */
	public void setFilterString(String filterString) {
		inputFilterString = filterString;
		if (textString != null)
			doInitializeFields();
	}

	/** Makes the pane's controls in the parent. */
	public Control createContents(Composite parent) {
		Composite composite = SystemWidgetHelpers.createComposite(parent, 2);
		SystemWidgetHelpers.createLabel(composite, "Filter string:"); //$NON-NLS-1$
		textString = SystemWidgetHelpers.createTextField(composite, null);
		doInitializeFields();
		return composite;
	}

	/** Fills the text field from the string edited. */
	protected void doInitializeFields() {
		if (textString != null)
			textString.setText(inputFilterString == null ? "" : inputFilterString); //$NON-NLS-1$
	}

	public String getFilterString() {
		return textString == null ? inputFilterString : textString.getText().trim();
	}

	/** @return null when the string is acceptable, else the message saying why not */
	public SystemMessage verify() {
		String string = getFilterString();
		if (string == null || string.length() == 0)
			return new SystemMessage("Enter a filter string."); //$NON-NLS-1$
		return validator == null ? null : validator.validate(string);
	}

	public boolean isComplete() {
		return verify() == null;
	}
}
