/*
 * Prompts for a password for one host system: the dialog shows the system's name and user ID
 * beside a masked text field and returns the typed text through getValue. JFace creates the dialog
 * area before the button bar, so the text field already exists when the button step fills it and
 * gives it focus. Each edit runs validateInput, which asks the optional validator and enables OK
 * only when no error comes back. OK copies the field into fValue before the dialog closes, while
 * any other button sets fValue to null, so callers can tell a cancel from an empty password.
 */
package com.ibm.ftt.ui.connect;

import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.pb.mcm.SystemElement;

import org.eclipse.compare.internal.Utilities;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class InputPasswordDialog extends InputDialog {

	private final static String COPY_RIGHT="  Licensed Materials - Property of Acme Software, 5724-B67, " //$NON-NLS-1$
	+"(C) Copyright Acme Software 2000-2001, 2002 All rights reserved." //$NON-NLS-1$ 
	+"  US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
	+"restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$ 

	/** The input text widget. */
	protected Text fText;	
	/** The error message text widget. */
	protected Label fErrorMessage;	
	/** The input value; the empty string by default. */
	protected String fValue;
	/** The input validator, or <code>null</code> if none. */
	protected IInputValidator fValidator;
	/** The ok button. */
	protected Button okButton;	
	
	protected String fDialogMessage;
	protected String fSystemName;
	protected String fUserName;
	protected SystemElement fSystemElement;
	protected Shell fShell;

	/**
	 * The system must be non-null because its name and user are read here. The user is also passed
	 * to the superclass as its initial value, but the widgets below are filled from fValue, which
	 * starts empty.
	 */
	public InputPasswordDialog(Shell parentShell, String dialogTitle, String dialogMessage, SystemElement system, IInputValidator validator) {
		super(parentShell, dialogTitle, dialogMessage, system.getUser(), validator);
		fValue = "";		
		fValidator = validator;
		fShell = parentShell;
		fDialogMessage = dialogMessage;
		fSystemElement = system;
		fSystemName = system.getName();
		fUserName = system.getUser();
	}

	/*
	 * (non-Javadoc)
	 * Method declared on Dialog.
	 */
	protected void buttonPressed(int buttonId) {
		// The field is read before okPressed closes the dialog, because the widget cannot be read
		// once the shell is disposed.
		if (buttonId == IDialogConstants.OK_ID) {
			fValue = fText.getText();
			okPressed();
		} else {
			// Null rather than empty marks a cancel, so getValue can tell it apart from an empty
			// password.
			fValue = null;
			super.buttonPressed(buttonId);
		}
	}
	/*
	 * (non-Javadoc)
	 * Method declared on Dialog.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		// Create the OK button as the default button.
		okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		
		// This runs after createDialogArea, so fText exists here. On first open fValue is empty,
		// so this clears the field and focuses it.
		fText.setFocus();
		if (fValue != null) {
			fText.setText(fValue);
			fText.selectAll();
		}
	}

	/*
	 * (non-Javadoc)
	 * Method declared on Dialog.
	 */
	protected Control createDialogArea(Composite parent) {
		//Canvas to contain widget components for the input dialog
		Canvas mainCanvas = new Canvas(parent, SWT.NONE);
		mainCanvas.setLayout(new GridLayout());

		// One titled group holds everything: the message area, then three two-column rows for
		// host, user ID and password.
		Group inputGroup = new Group(mainCanvas, SWT.NONE);
		inputGroup.setText(PBPlugin.getResource("%InputPasswordDialog.connectTitle"));
		inputGroup.setLayout(new GridLayout());

		// create composite with the message label and the error message label
		Composite composite = new Composite(inputGroup, SWT.NONE);
		composite.setLayout(new GridLayout());
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		composite.setLayoutData(data);

		// create message
		if (fDialogMessage != null) {
			Label label = new Label(composite, SWT.WRAP);
			label.setText(fDialogMessage);
			data = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_CENTER);
			label.setLayoutData(data);
			label.setFont(parent.getFont());
		}

		Composite containerGroup = new Composite(inputGroup, SWT.NULL);
       	GridLayout layout = new GridLayout();
       	layout.numColumns = 2;
       	containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// create message
		Label containerLabel = new Label(containerGroup, SWT.NONE);
		containerLabel.setText(PBPlugin.getResource("%InputPasswordDialog.mvsHostLabel"));				
		Label containerValue = new Label(containerGroup, SWT.NONE);
		containerValue.setText(fSystemName);


		Composite containerGroup1 = new Composite(inputGroup, SWT.NULL);
       	layout = new GridLayout();
       	layout.numColumns = 2;
       	containerGroup1.setLayout(layout);
		containerGroup1.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// create message
		Label containerLabel1 = new Label(containerGroup1, SWT.NONE);
		containerLabel1.setText(PBPlugin.getResource("%InputPasswordDialog.userIdLabel"));				
		Label containerValue1 = new Label(containerGroup1, SWT.NONE);
		containerValue1.setText(fUserName);


		Composite containerGroup2 = new Composite(inputGroup, SWT.NULL);
       	layout = new GridLayout();
       	layout.numColumns = 2;
       	containerGroup2.setLayout(layout);
		containerGroup2.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// create message
		Label containerLabel2 = new Label(containerGroup2, SWT.NONE);
		containerLabel2.setText(PBPlugin.getResource("%InputPasswordDialog.passwordLabel"));				
		fText = new Text(containerGroup2, SWT.BORDER | SWT.SINGLE);		
		fText.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_CENTER));
		
		// Set the char to asterisk
		fText.setEchoChar('*');				
		
		// The error label goes in the message composite after the message label, so validator
		// errors appear under the message and not next to the password field.
		fErrorMessage = new Label(composite, SWT.NONE);
		fErrorMessage.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_CENTER));

		// Every keystroke and every setText call revalidates, which keeps OK's enabled state in
		// step with the field.
		fText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validateInput();
			}
		});

		// Set the text to fValue
		fText.getDisplay().asyncExec(new Runnable() {
			// This is queued on the display thread, so it runs after creation finishes and repeats
			// the focus and fill once the dialog is showing.
			public void run() {
				fText.setFocus();
				if (fValue != null) {
					fText.setText(fValue);
					fText.selectAll();					
				}
			}
		});
		return composite;
	}
	/**
	 * Returns the string typed into this input dialog.
	 */
	public String getValue() {
		return fValue;
	}

	/**
	 * Validates the input.
	 */
	protected void validateInput() {
		
		// Nothing happens if the error label is null or disposed, for example after the dialog has
		// closed.
		if (Utilities.okToUse(fErrorMessage)) {
			String errorMessage = null;
			if (fValidator != null) {
				errorMessage = fValidator.isValid(fText.getText());
			}
		
			// A null result means the input is valid. It becomes empty because SWT's Label.setText
			// rejects null.
			if (errorMessage == null){
				errorMessage = ""; //$NON-NLS-1$
			}
			okButton = getOkButton();
			if (okButton != null){
				// Example: a validator that returns "Password required" for empty text disables OK
				// and shows that message; once it returns null, OK is enabled and the label is
				// cleared.
				okButton.setEnabled(errorMessage == null || errorMessage.length() == 0);
			}
			
			fErrorMessage.setText(errorMessage);
			// The parent is laid out and repainted at once, so a longer or shorter message is
			// sized and shown right away.
			fErrorMessage.getParent().layout();
			fErrorMessage.getParent().update();
		}
	}
}
