/*
 * Provides a dialog for adding or editing one user variable: a name and a value, each in its own
 * text field. The four-argument constructor supplies the object that createDialogArea reads to
 * fill both fields and that okPressed writes back to. It also supplies the list that is checked
 * for duplicate names. Each edit of the name field runs updateButtons, which turns the first
 * failed check into an error status for the dialog. On OK, both texts are stored in upper case.
 */
package com.ibm.ftt.ui.utils;

import com.ibm.ftt.ui.propertypages.util.PBUICreateControlUtil;
import com.ibm.ftt.core.service.JclUserVariableObject;
import com.ibm.ftt.ui.validation.PBTextFieldValidationUtil;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.util.Vector;

import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jface.dialogs.StatusDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PBUserVariableAndValueDialog extends StatusDialog {

    public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Contoso, 5724-T07, "+
		"Copyright Contoso Ltd. 2003, 2004 All rights reserved. "+
		" US Government Users Restricted Rights - "+
		"Use, duplication or disclosure restricted by GSA "+
		"ADP Schedule Contract with Contoso Ltd.";

	/**
	 * Builds the label and single-line text controls in a two-column grid, so each label sits to
	 * the left of its field.
	 */
	protected PBUICreateControlUtil uiUtil = new PBUICreateControlUtil();

	protected Text fUserVariableText;
	protected Text fVariableValueText;
	/**
	 * The object the dialog edits in place; it must be non-null before the dialog area is created,
	 * because its name and value fill the fields.
	 */
	protected JclUserVariableObject userVarObj;
	/**
	 * Existing variables that a new name is compared against, ignoring case.
	 */
	protected Vector fUserVariableObjectVector;
	/**
	 * Only chooses the edit or add title; the checks below run the same way in both modes.
	 */
	protected boolean edit;
	protected PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();

	public PBUserVariableAndValueDialog(Shell parentShell) {
		super(parentShell);
	}

	public PBUserVariableAndValueDialog(JclUserVariableObject userVar, Shell parentShell, boolean editFlag, Vector jclUserVarObjs) {
		super(parentShell);
		userVarObj = userVar;

		edit = editFlag;
		fUserVariableObjectVector=jclUserVarObjs;
		// The title is set here in the constructor, before the dialog is opened.
		if(edit)
			setTitle(NavigatorResources.PBUserVariableAndValueDialog_editDialogTitle);
		else
			setTitle(NavigatorResources.PBUserVariableAndValueDialog_addDialogTitle);
	}

	protected Control createDialogArea(Composite ancestor) {
		Composite composite = new Composite(ancestor, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;

		// added the composite as a place-holder
		composite.setLayout(layout);
		GridData compositeData = new GridData(GridData.FILL_HORIZONTAL);
		// A width of 390 keeps the dialog from shrinking to the width of its empty text fields.
		compositeData.widthHint = 390;
		composite.setLayoutData(compositeData);
		// Label
		uiUtil.createLabel(composite, NavigatorResources.PBUserVariableAndValueDialog_userVarLabel);
		fUserVariableText = uiUtil.createTextField(composite);
		// Only the name field is checked, so edits to the value field never change the status.
		fUserVariableText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {

		        updateButtons();
			}
		});

		uiUtil.createLabel(composite, NavigatorResources.PBUserVariableAndValueDialog_varValueLabel);
		fVariableValueText = uiUtil.createTextField(composite);
		// Setting the text fires the modify listener, so the name is checked once as soon as the
		// fields are filled.
		fUserVariableText.setText(userVarObj.getUserVariable());
		fVariableValueText.setText(userVarObj.getUserVariableValue());

		return composite;
	}

	protected void okPressed() {
		// Both name and value are saved in upper case, whatever case was typed.
		userVarObj.setUserVariable(fUserVariableText.getText().toUpperCase());
		userVarObj.setUserVariableValue(fVariableValueText.getText().toUpperCase());
		super.okPressed();
	}


	/**
	 * The checks run in a fixed priority, and only the first failure is reported. For example, a
	 * duplicate 9-letter name shows the duplicate error, not the length error. If no check fails,
	 * the new StatusInfo keeps its default OK status.
	 */
	protected void updateButtons() {
        StatusInfo status = new StatusInfo();
        boolean invalidParmName = validateForDuplicateParm(fUserVariableText.getText().toUpperCase());
        boolean invalidMVSQualifiers = !validationUtil.validateMvsQualifiers(fUserVariableText.getText().toUpperCase());
        boolean invalidParmLength = !validateParmLength(fUserVariableText.getText().toUpperCase());
        boolean emptyParmName = false;
        // The name is flagged as empty only when the field holds no characters at all.
        if(fUserVariableText.getText().toUpperCase().equalsIgnoreCase(""))
        	emptyParmName = true;

        if (invalidParmName) {
            status.setError(NavigatorResources.PBUserVariableAndValueDialog_error_duplicateparmname);
        }else if(invalidMVSQualifiers){
            status.setError(NavigatorResources.PBUserVariableAndValueDialog_error_invalidparmname);
        }else if(invalidParmLength){
        	status.setError(NavigatorResources.PBUserVariableAndValueDialog_error_invalidlength);
        }else if(emptyParmName){
        	status.setError(NavigatorResources.PBUserVariableAndValueDialog_error_emptyParm);
        }


		// Hands the status to StatusDialog, which shows the message and, for an error, disables
		// the OK button.
		updateStatus(status);
	}

	/**
	 * Returns true if any listed variable has this name, ignoring case; for example, "abc" matches
	 * "ABC". An empty list never matches.
	 */
	protected boolean validateForDuplicateParm(String varName){
		for(int i=0;i< fUserVariableObjectVector.size();i++){
			JclUserVariableObject obj = (JclUserVariableObject)fUserVariableObjectVector.elementAt(i);
			if(obj.getUserVariable().equalsIgnoreCase(varName)){
				return true;
			}
		}

		return false;
	}

	/**
	 * A null or empty name passes this check, so the empty case is reported separately. Otherwise
	 * at most 7 characters are allowed: "ABCDEFG" passes, while "ABCDEFGH" fails.
	 */
	protected boolean validateParmLength(String parmName){
		boolean isValid = true;
		if(parmName != null && !parmName.equalsIgnoreCase("")){
			if(parmName.length() > 7){
				isValid = false;
			}
		}

		return isValid;
	}


}
