/*
 * Asks for a whole number. The label is bound to the minimum and maximum given to the constructor,
 * and the title is picked by the show flag. The supplied validator checks every edit through the
 * base dialog's error message, and the text is kept when OK is pressed so getValue can parse it.
 */
package com.ibm.ftt.rse.mvs.client.ui.dialogs;

import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ShowHideDialog extends PDSExplorerDialog {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, "
			+ "Copyright Sample Vendor Corp. 2010 "
			+ "All rights reserved.  "
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Sample Vendor Corp."; //$NON-NLS-2$

	private Text text;
	private String value;
	/**
	 * When true, the show title is used; when false, the hide title. This flag affects nothing
	 * else.
	 */
	private boolean show;
	private int minimum;
	private int maximum;

	public ShowHideDialog(Shell shell, IInputValidator validator, boolean show, int minimum, int maximum) {
		super(shell, validator);
		this.show = show;
		this.minimum = minimum;
		this.maximum = maximum;
	}
	
	protected void fillInputArea(Composite composite) {	
        Label label = new Label(composite, SWT.NONE);
        // Both bounds are autoboxed and fill the label message's placeholders {0} and {1} in that
        // order.
        Integer[] args = {minimum, maximum};
        label.setText(NLS.bind(MVSClientUIResources.DIALOG_SHOW_HIDE_LABEL, args));
			            						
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
		return null;
	}

	protected String getTitle() {
		if (show) {
			return MVSClientUIResources.DIALOG_SHOW_TITLE;
		}
		else {
			return MVSClientUIResources.DIALOG_HIDE_TITLE;
		}
	}
	
	private void validateInput() {
		String errorMessage = getValidator().isValid(text.getText());
		setErrorMessage(errorMessage);
	}
	
	protected void okPressed() {
		value = text.getText();
		super.okPressed();
	}
	
	/**
	 * This only works after OK; before that value is null. Integer.parseInt throws
	 * NumberFormatException for null or non-integer text. OK is enabled only once the validator
	 * accepts the current text, so whether this parse succeeds depends on that validator.
	 */
	public int getValue() {
		return Integer.parseInt(value);
	}

}
