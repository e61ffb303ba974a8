/*
 * Base for small resizable input dialogs: subclasses supply the title, help id and input widgets,
 * then report validation results through setErrorMessage or setWarningMessage. createDialogArea
 * registers help and lets the subclass fill the area. It then adds a two-column message row,
 * holding an icon label and a wrapping read-only text, below the input. create disables OK once
 * the buttons exist, and OK stays off until a message call with empty text, or a warning, enables
 * it. Both message methods use widgets built in createDialogArea, so they may only run after that.
 */
package com.ibm.ftt.rse.mvs.client.ui.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.preference.JFacePreferences;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public abstract class PDSExplorerDialog extends TrayDialog {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, "
			+ "Copyright Sample Vendor Corp. 2010 "
			+ "All rights reserved.  "
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Sample Vendor Corp."; //$NON-NLS-2$

	/**
	 * Preferred pixel width that subclasses use as the width hint for their text fields.
	 */
	protected static final int SIZING_TEXT_FIELD_WIDTH = 250;
	/**
	 * This class only stores the validator; subclasses fetch it through getValidator and run it
	 * themselves.
	 */
	private IInputValidator validator;
	
	private Label fMessageImageLabel;
	private Text fMessageText;
	private Color fErrorMessageBackgroundColor;
	private Color fErrorMessageTextColor;
	private Image fErrorMessageImage;
	private Color fWarningMessageBackgroundColor;
	private Color fWarningMessageTextColor;
	private Image fWarningMessageImage;

	public PDSExplorerDialog(Shell shell, IInputValidator validator) {
		super(shell);
		this.validator = validator;
	}
	
	 /*
	  * (non-Javadoc)
	  * Method declared on Window.
	  */
	 protected void configureShell(Shell shell) {
		 super.configureShell(shell);
		 shell.setText(getTitle());
	 }
	 
	 /**
	  * Returns the title to be used by the dialog window.
	  *
	  * @return the dialog window title
	  */
	 protected abstract String getTitle();
	 
	 /**
	  * Overriden to set page to not complete until they fill in at least one field!
	  */
	 public void create() 
	 {
		super.create();
		// The buttons exist only after super.create, so this is the earliest point where OK can be
		// disabled. setPageComplete silently skips a missing OK button.
		setPageComplete(false); // disable OK initially
	 }
	 
	 private void setPageComplete(boolean completed) {
		Button okButton = getButton(IDialogConstants.OK_ID);
		if(okButton != null) {
			okButton.setEnabled(completed);
		}
		
	 }
	 
	 /**
	  * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(Composite)
	  */
	 protected Control createDialogArea(Composite parent) 
	 {
        // Help is set on the whole input area. fillInputArea runs before the message row is built,
        // so the subclass widgets come first.
        Composite composite = (Composite) super.createDialogArea(parent);
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite,getHelpContextId());
        
        fillInputArea(composite);
        
        // The message row is a child of parent, not of the returned composite, so it sits below
        // the input area. Its two columns hold the icon and the text.
        Composite msgComposite = SystemWidgetHelpers.createComposite(parent, 2);
        createMessageArea(msgComposite);

        return composite;
	}
	
        /**
         * Returns the help context id of the dialog.
         */
        protected abstract String getHelpContextId();
	 /**
	  * Fill the prompt area with all the widgets necessary to prompt user for input.
	  */
	 protected abstract void fillInputArea(Composite parent);
	 
	/**
	 * Creates the two widgets that both message methods later fill, show or hide.
	 */
	private void createMessageArea(Composite composite) {
		fMessageImageLabel = new Label(composite, SWT.CENTER);
		
		fMessageText = new Text(composite, SWT.READ_ONLY | SWT.WRAP);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		fMessageText.setLayoutData(data);
	}

	
	/**
	 * Set the error message.
	 */
	protected void setErrorMessage(String newErrorMessage) {
		// Null and empty messages are treated alike: the row is hidden, its text is cleared and OK
		// is enabled.
		if (newErrorMessage == null || newErrorMessage.length() == 0) {
			fMessageImageLabel.setVisible(false);
			fMessageText.setVisible(false);
			fMessageText.setText(""); //$NON-NLS-1$
			setPageComplete(true);
		} else {
			// The error colours and image are looked up once, on the first error, and reused on
			// every later error.
			if (fErrorMessageBackgroundColor == null) {
				Display display = fMessageImageLabel.getDisplay();
				fErrorMessageBackgroundColor = JFaceColors.getErrorBackground(display);
				fErrorMessageTextColor = JFaceColors.getErrorText(display);

				fErrorMessageImage = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
			}
			fMessageImageLabel.setImage(fErrorMessageImage);
			JFaceColors.setColors(fMessageText, fErrorMessageTextColor, fErrorMessageBackgroundColor);
			fMessageText.setText(newErrorMessage);
			// The label's grandparent is the parent passed to createDialogArea. Laying it out
			// gives newly set or wrapped text room before the row becomes visible.
			fMessageImageLabel.getParent().getParent().layout();
			fMessageImageLabel.setVisible(true);
			fMessageText.setVisible(true);		
			setPageComplete(false);
		}
	}
	
	
	/**
	 * Set the warning message.
	 */
	protected void setWarningMessage(String newWarningMessage) {
		// Works like setErrorMessage but with banner and qualifier colours and the warning icon.
		if (newWarningMessage == null || newWarningMessage.length() == 0) {
			fMessageImageLabel.setVisible(false);
			fMessageText.setVisible(false);
			fMessageText.setText(""); //$NON-NLS-1$
			setPageComplete(true);
		} else {
			if (fWarningMessageBackgroundColor == null) {
				Display display = fMessageImageLabel.getDisplay();
				fWarningMessageBackgroundColor = JFaceColors.getBannerBackground(display);
				fWarningMessageTextColor = JFaceResources.getColorRegistry().get(JFacePreferences.QUALIFIER_COLOR);
				
				 fWarningMessageImage = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_WARNING);
			}
			fMessageImageLabel.setImage(fWarningMessageImage);
			JFaceColors.setColors(fMessageText, fWarningMessageTextColor, fWarningMessageBackgroundColor);
			fMessageText.setText(newWarningMessage);
			fMessageImageLabel.getParent().getParent().layout();
			fMessageImageLabel.setVisible(true);
			fMessageText.setVisible(true);		
			// Unlike an error, a warning leaves OK enabled, so the user can still accept the
			// input.
			setPageComplete(true);
		}
	}
	
	/**
	 * Returns the validator
	 * 
	 * @return the validator
	 */
	protected IInputValidator getValidator() {
		return validator;
	}
	
	/*
	 * @see Dialog#isResizable
	 */
	protected boolean isResizable() {
		return true;
	}

}
