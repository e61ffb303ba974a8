// Stand-in for the data tools' text field with a button that opens a larger editor of its text (outside code).
package com.ibm.datatools.common.ui.dialogs;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class DialogTextField extends Composite {

	private final Text text;
	private final Button button;

	/** A field whose button edits the text in a dialog of the given title. */
	public DialogTextField(Composite parent, int style, String title, String message) {
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = layout.marginHeight = 0;
		setLayout(layout);
		text = new Text(this, style);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		button = new Button(this, SWT.PUSH);
		button.setText("..."); //$NON-NLS-1$
		button.addListener(SWT.Selection, e -> {
			InputDialog dialog = new InputDialog(getShell(), title, message, text.getText(), null);
			if (dialog.open() == IDialogConstants.OK_ID)
				text.setText(dialog.getValue());
		});
	}

	public String getText() {
		return text.getText();
	}

	public void setText(String value) {
		text.setText(value == null ? "" : value); //$NON-NLS-1$
	}

	public void setButtonToolTipText(String tip) {
		button.setToolTipText(tip);
	}

	public Text getTextWidget() {
		return text;
	}

	public Button getButton() {
		return button;
	}
}
