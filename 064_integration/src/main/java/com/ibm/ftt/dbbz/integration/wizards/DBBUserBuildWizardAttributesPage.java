/*
 * Wizard page that puts a DBBAttributesBehaviorComposite and a "none" checkbox over one
 * DBBzUserBuildIntermediateValues object that both write to. Text edits and selections in the
 * composite, and toggles of the checkbox, all call validatePage and feed its result to
 * setPageComplete. Ticking the checkbox disables the composite and stores origin choice 3.
 * Unticking re-enables the composite and copies its selection back into the shared values.
 * validatePage reports success until createControl has built every widget; after that it blocks
 * the page only when the composite's selection is 2 and its script text is blank.
 */
package com.ibm.ftt.dbbz.integration.wizards;

import com.ibm.ftt.dbbz.integration.DBBzIntegrationUIUtils;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.composite.DBBAttributesBehaviorComposite;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildIntermediateValues;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

/**
 * Wizard page for choosing the attributes of a user build.
 * 
 */
public class DBBUserBuildWizardAttributesPage extends WizardPage {

	final static public String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020, 2024 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private DBBAttributesBehaviorComposite pickGitattributeComposite;
	private DBBzUserBuildIntermediateValues intermediateValues;
	private IResource resourceTarget;
	/**
	 * Stays false until createControl finishes, so validatePage calls made while widgets are still
	 * being built return true and set no error.
	 */
	private boolean enableValidation;
	protected Button checkboxForNone;

	public DBBUserBuildWizardAttributesPage(String pageName, IResource resourceTarget, DBBzUserBuildIntermediateValues intermediateValues) {
		super(pageName);
		this.resourceTarget = resourceTarget;
		this.intermediateValues = intermediateValues;
		// The shared values are marked as not project level as soon as the page exists, before any
		// control is created.
		intermediateValues.setProjectLevel(false);
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE); // create a composite to place things on the wizard.

		GridLayout compositeGL = new GridLayout();
		composite.setLayout(compositeGL);

		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(gd);

		initializeDialogUnits(parent);

		// The null checks in both listeners skip validation for events fired while this
		// constructor is still running, because the field is not yet assigned then.
		pickGitattributeComposite = new DBBAttributesBehaviorComposite(composite, SWT.NONE, resourceTarget, false, intermediateValues, new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				// dont attempt to revalidate if not yet created
				if (pickGitattributeComposite != null) {
					setPageComplete(validatePage());
				}
			}
		}, new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// dont attempt to revalidate if not yet created
				if (pickGitattributeComposite != null) {
					setPageComplete(validatePage());
				}
				super.widgetSelected(e);
			}
		});

		/*************************************************************************************/
		/* none checkbox */

		checkboxForNone = new Button(composite, SWT.CHECK);
		checkboxForNone.setText(Messages.UserBuildWizardAttributes_Select_None);
		checkboxForNone.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true));
		checkboxForNone.setSelection(false);

		// origin choice 3 means no attributes
		if (intermediateValues.getAttributesOriginChoice() == 3) {
			// The composite is disabled here, so a page reopened with choice 3 shows its earlier
			// selection greyed out.
			checkboxForNone.setSelection(true);
			pickGitattributeComposite.setEnabled(false);
		} else {
			checkboxForNone.setSelection(false);
			pickGitattributeComposite.setEnabled(true);
		}

		checkboxForNone.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent se) {
				if (checkboxForNone.getSelection()) {
					pickGitattributeComposite.setEnabled(false);
					// Only the shared value changes; the composite keeps its own selection, which
					// the else branch reads back when the box is unticked.
					intermediateValues.setAttributesOriginChoice(3);
				} else {
					// make sure the encoding part of the UI is enabled again
					pickGitattributeComposite.setEnabled(true);
					// Unticking the box restores the origin choice from the composite's own
					// selection.
					intermediateValues.setAttributesOriginChoice(pickGitattributeComposite.getSelected());
				}
				setPageComplete(validatePage());
			}
		});

		// initialization done, page can validate itself
		enableValidation = true;
		// Clearing the error before validating leaves only an error set by validatePage itself;
		// clearing the message afterwards removes any text left from earlier.
		setErrorMessage(null);
		setPageComplete(validatePage());
		setMessage(null);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.idz.dbb.cshelp.Attributes_user_build"); //$NON-NLS-1$

		// Manage Background Color for all Widgets
		DBBzIntegrationUIUtils.updateBackgroundColor(composite);

		// The wizard can display this page only after this call hands it the composite.
		setControl(composite);
	}

	protected boolean validatePage() {
		if (!enableValidation) {
			setErrorMessage(null);
			return true;
		}
		// Only selection 2 is checked, and only when the script text widget exists. Text such as "
		// " trims to length 0, so the page shows the missing-file error and stays incomplete.
		if ((pickGitattributeComposite != null) && (pickGitattributeComposite.getSelected() == 2) && (pickGitattributeComposite.attributeScriptText != null)) {
			// is it valid?
			if (pickGitattributeComposite.attributeScriptText.getText().trim().length() == 0) {
				setErrorMessage(Messages.UserBuildWizardPage_Error_No_Encoding_File);
				return false;
			}
		}

		setErrorMessage(null);
		return true;
	}

	public void setFocus() {
	}

}
