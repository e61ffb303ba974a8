/*
 * Prompts for a new filter name in a one-line text field and checks every edit with the
 * ValidatorFilterName passed in, through the base dialog's message area and OK button. The typed
 * text is copied into value only when OK is pressed, so getValue returns null if the dialog closed
 * any other way.
 */
package com.ibm.ftt.rse.mvs.client.ui.dialogs;

import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import org.eclipse.rse.ui.validators.ValidatorFilterName;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class NewFilterNameDialog extends PDSExplorerDialog {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, "
			+ "Copyright Sample Vendor Corp. 2010 "
			+ "All rights reserved.  "
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Sample Vendor Corp."; //$NON-NLS-2$

	protected Text text;
	protected String value;
	

	public NewFilterNameDialog(Shell parentShell, ValidatorFilterName validator) {
		super(parentShell, validator);
	}

	protected void fillInputArea(Composite composite) {	
        Label label = new Label(composite, SWT.NONE);
        label.setText(MVSClientUIResources.NewFilterNameDialog_FilterName);
			            						
		// The width hint sets the field's preferred width, and FILL_HORIZONTAL lets it widen when
		// the resizable dialog grows.
		text = new Text(composite, SWT.SINGLE | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		text.setLayoutData(data);

		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validateInput();
			}
		});					
	}
	
	protected String getHelpContextId() {
		return "com.ibm.etools.zoside.infopop.nfnd0001";
	}

	protected String getTitle() {
		return MVSClientUIResources.NewFilterNameDialog_Title;
	}
	
	/**
	 * If isValid returns null or empty text, the base class hides the message and enables OK; any
	 * other string is shown as an error and disables OK.
	 */
	private void validateInput() {
		String errorMessage = getValidator().isValid(text.getText());
		setErrorMessage(errorMessage);
	}
	
	/**
	 * The text is copied before super.okPressed closes the dialog, so getValue still has the name
	 * after the widgets are gone.
	 */
	protected void okPressed() {
		value = text.getText();
		super.okPressed();
	}
	
	public String getValue() {
		return value;
	}
}
