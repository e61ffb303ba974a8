/*
 * Prompts for a member filter name and checks every edit with the MVSSearchQueryValidator passed
 * in, so the base dialog's message area and OK button follow that validator. The text is kept only
 * when OK is pressed, so getValue stays null after a cancel.
 */
package com.ibm.ftt.rse.mvs.client.ui.dialogs;

import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MVSSearchQueryValidator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class NewMemberFilterNameDialog extends PDSExplorerDialog {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, "
			+ "Copyright Sample Vendor Corp. 2013 "
			+ "All rights reserved.  "
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Sample Vendor Corp."; //$NON-NLS-2$

	protected Text text;
	protected String value;
	

	public NewMemberFilterNameDialog(Shell parentShell, MVSSearchQueryValidator validator) {
		super(parentShell, validator);
	}

	protected void fillInputArea(Composite composite) {	
        Label label = new Label(composite, SWT.NONE);
        label.setText(MVSClientUIResources.MemberFilterDialog_FilterName);
			            						
		// The width hint gives the field its preferred width, and FILL_HORIZONTAL lets it stretch
		// with the resizable dialog.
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
		return "com.ibm.etools.zoside.infopop.nmfd0002";
	}

	protected String getTitle() {
		return MVSClientUIResources.MemberFilterDialog_title;
	}
	
	/**
	 * This method is protected, so a subclass can change how the text is checked. As written, a
	 * null or empty result clears the message and enables OK, and anything else is shown as an
	 * error and disables OK.
	 */
	protected void validateInput() {
		String errorMessage = getValidator().isValid(text.getText());
		setErrorMessage(errorMessage);
	}
	
	/**
	 * The text is copied before super.okPressed closes the dialog, because getValue can only
	 * return this copy afterwards.
	 */
	protected void okPressed() {
		value = text.getText();
		super.okPressed();
	}
	
	public String getValue() {
		return value;
	}
}
