package com.ibm.ftt.integration.ui.sclm.exceptionhandlers;

import com.ibm.ftt.integration.ui.sclm.SCLMResources;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/**
 * Dialog box used to get confirmation when the user tries to delete a controlled data set
 */
public class DeleteConfirmDialog extends MessageDialog {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T074, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private String userId;

	public DeleteConfirmDialog(Shell parentShell, String message, String userId) {
		// Button 0 is OK and is also the default button; createButtonBar disables it until the
		// user id is typed.
		super(parentShell, SCLMResources.EXCEPTION_HANDLER_SCLM_TITLE, null, message,
				MessageDialog.WARNING, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0);
		
		this.userId = userId;
		
	}

	/**
	 * Adds a label and a text field below the warning, side by side in a horizontal FillLayout,
	 * for the user id.
	 */
	protected Control createCustomArea(Composite parent) {
		// create composite
		Composite composite = new Composite(parent, SWT.NONE);
		FillLayout layout = new FillLayout(SWT.HORIZONTAL);
		composite.setLayout(layout);

		// create message
		Label label = new Label(composite, SWT.NONE);
		label.setText(SCLMResources.DELETE_DIALOG_USER_ID);
		// create text field
		Text textField = new Text(composite, SWT.SINGLE);
		textField.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				/*
				 * when the user types in the text field check if this is the proper user id
				 * if so, enable the ok button. if not, disable it
				 */
				Widget source = e.widget;
				if (source instanceof Text) {
					String data = ((Text) source).getText();
					// The match ignores case, so typing the id in any case enables OK. A null
					// userId throws here on the first keystroke.
					if (userId.equalsIgnoreCase(data)) {
						getButton(0).setEnabled(true);
					} else {
						getButton(0).setEnabled(false);
					}
				}
			}
		});
		return composite;
	}

	protected Control createButtonBar(Composite parent) {
		// The buttons only exist after super.createButtonBar returns, so getButton(0) must come
		// after it.
		Control retVal = super.createButtonBar(parent);
		// initially there is no text in the textbox.  turn the ok button off
		getButton(0).setEnabled(false);
		return retVal;
	}


}
