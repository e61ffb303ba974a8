/*
 * Builds and drives the IMS tab of the PL/I settings pages: a checkbox that turns IMS use on or
 * off and a text field for the IMS resource library, which is enabled only while the box is
 * checked. Values come in from a Properties set (setProps), from a resource's stored or overridden
 * workspace properties, or from a reset. Each of these paths ends by re-running the shading logic.
 * Values go out as two entries appended to a shared Vector, or as overrides written on a resource.
 * getControl must run first, because every other method uses the two widgets it creates.
 */
package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

public class PBPLIIMSOptsTab extends PBBaseTabPage {

	private final static String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Shared workspace used to read, reset and write the PLI.IMS.USEIMS and PLI.IMS.LIBRARY values
	 * for a resource.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	// Runtime fields
	private Button projPliBldSaveRuntimeIMSCheckbox;
	private Text pbPliBldRuntimeIMSRESLIBTextField;

	protected static final String RUNTIME_CHOICES_TITLE = PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.title");
	protected static final int RUNTIME_CHOICES_LIST_MULTIPLIER = 15;
	
	// Checkbox values for shading logic
	boolean selectFalse = false;
	boolean selectTrue = true;
	
	protected Properties fProperties;

	protected PBResourceUtils resUtil = PBResourceUtils.getResourceUtils();

	// Creates the IMS runtime tab panel.
	public Control getControl(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();

		layout.numColumns = 1;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

		// context sensitive help id	
				WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0009");	

		// Runtime options checkbox for various runtime options 
		projPliBldSaveRuntimeIMSCheckbox = createCheckbox(composite, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.runtime2"));
		createHorizontalFiller(composite, 1);

		// IMS Resource library label and TextField for the PLI.IMS.LIBRARY property
		createLabel(composite, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.resourceLib"));
		pbPliBldRuntimeIMSRESLIBTextField = createTextField(composite);

		// apply the check button shading logic to fields
		doCheckboxShadingLogic();

		return composite;
	}

	public void initializePage(Properties props, String theDirName) {
		setProps(props, theDirName);
		doCheckboxShadingLogic();
	}
	
	/**
	 * Set state of various text fields if appropriate checkboxes are checked
	 */
	public void handleEvent(Event event) {
		doCheckboxShadingLogic();
		
		// page (wizard) and page1 (property page) are inherited and set by different init methods,
		// so either may be null; each is updated only through its own validator.
		if( page != null )
			page.setPageComplete(validatePage());

		if (page1 != null)
			page1.setValid(isValid());
	}
	
	public void doCheckboxShadingLogic () {
		// Keeps the library field's enabled state in step with the checkbox; callers run this
		// after every value load so a restored selection also restores the field state.
		if (projPliBldSaveRuntimeIMSCheckbox.getSelection())
			pbPliBldRuntimeIMSRESLIBTextField.setEnabled(selectTrue);
		else
			pbPliBldRuntimeIMSRESLIBTextField.setEnabled(selectFalse);
	}

	/**
	 * Appends exactly two elements, the flag and then the library text, so later tabs filling the
	 * same Vector depend on this count and order.
	 */
	public Vector fillPageProperties(Vector props) {
		// Determines if PLI.IMS.USEIMS property is true or false
		// Default value is False

		String useIMS = "FALSE";

		if ((projPliBldSaveRuntimeIMSCheckbox.getSelection())) {
			useIMS = "TRUE";
		}

		props.addElement(useIMS);

		// Adds the current text value for the PLI.IMS.LIBRARY property
		props.addElement(pbPliBldRuntimeIMSRESLIBTextField.getText());

		return props;
	}

	public void initializePropertyTabValues(
		IResource aResource,
		PBPLISettingsPropertyPage page) {
			
		page1 = page;
		String useImsValue =
			fPBWorkspace.getPropertyOrOverride("PLI.IMS.USEIMS", aResource);
		// Any value other than TRUE in any letter case clears the box: "true" checks it, while
		// "YES" unchecks it.
		if (useImsValue.equalsIgnoreCase("TRUE")) {
			projPliBldSaveRuntimeIMSCheckbox.setSelection(true);
		} else
			projPliBldSaveRuntimeIMSCheckbox.setSelection(false);
		pbPliBldRuntimeIMSRESLIBTextField.setText(
			fPBWorkspace.getPropertyOrOverride(
				"PLI.IMS.LIBRARY",
				aResource)
				);
		doCheckboxShadingLogic();
	}
	
	public void getDefaultValues(IResource aResource) {
		String useImsValue =
			fPBWorkspace.resetAndOverrideProperty("PLI.IMS.USEIMS", aResource);
		if (useImsValue.equalsIgnoreCase("TRUE")) {
			projPliBldSaveRuntimeIMSCheckbox.setSelection(true);
		} else
			projPliBldSaveRuntimeIMSCheckbox.setSelection(false);
		pbPliBldRuntimeIMSRESLIBTextField.setText(
			fPBWorkspace.resetAndOverrideProperty(
				"PLI.IMS.LIBRARY",
				aResource)
				);
		doCheckboxShadingLogic();
	}
	
	public void setPropertyValues(IResource aResource) {
		String useIMS = "FALSE";
		if ((projPliBldSaveRuntimeIMSCheckbox.getSelection())) {
			useIMS = "TRUE";
		}

		// The flag is written without asking, but the library override is written only after
		// askForOverride has been called for it.
		fPBWorkspace.setOverride(aResource, "PLI.IMS.USEIMS", useIMS);

		resUtil.askForOverride(
				aResource,
				"PLI.IMS.LIBRARY",
				PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.resourceLib"));
		fPBWorkspace.setOverride(aResource, "PLI.IMS.LIBRARY", pbPliBldRuntimeIMSRESLIBTextField.getText());

	}
	
	public void initializeWizardPage(Properties props, String theDirName, PBGenericPLISettingsPage page) {
		this.page = page;
		setProps(props, theDirName);
		doCheckboxShadingLogic();
	}
	
	protected boolean validatePage() {
		boolean result = true;
		if (page != null) {

			// Clears any message left by an earlier check before validating again.
			page.setErrorMessage(null);

			//Only one field for this page to be verified

			result &= validateTextFieldifSpecified(pbPliBldRuntimeIMSRESLIBTextField, "", true, true, true, false);
			
			if (result)
				page.setErrorMessage(null);
			
		}

		return result;
	}
	
	public boolean isValid() {
		boolean result = true;

		if (page1 != null) {

			result &= validateTextFieldifSpecified1(pbPliBldRuntimeIMSRESLIBTextField, "", true, true, true, false);
			
		}
		
		// Clears the property page's error and marks it valid only when the field passed; on
		// failure the validator's own reporting is left in place.
		if (result && page1 != null) {
			page1.setErrorMessage(null);
			page1.setValid(true);
		}

		return result;
	}
	
	public void setProps(Properties aProps, String theDirName) {

		if (aProps.getProperty("PLI.IMS.USEIMS").equalsIgnoreCase("TRUE"))
			projPliBldSaveRuntimeIMSCheckbox.setSelection(true);
		else
			projPliBldSaveRuntimeIMSCheckbox.setSelection(false);

		// A library value starting with "<" has its placeholder replaced using the directory name.
		// With a null or empty name, as in an update that passes "", the text is shown unchanged.
		String imsResLib = aProps.getProperty("PLI.IMS.LIBRARY");
		// null check
		if (theDirName != null
			&& !theDirName.equalsIgnoreCase("")
			&& imsResLib.startsWith("<")) {
			imsResLib = fPBWorkspace.replaceTempHLQ(imsResLib, theDirName);
		}

		pbPliBldRuntimeIMSRESLIBTextField.setText(imsResLib);
	}
	
	public void restoreDefaults() {
		// Resets the tab to IMS off and an empty library, without consulting any stored property.
		projPliBldSaveRuntimeIMSCheckbox.setSelection(false);
		pbPliBldRuntimeIMSRESLIBTextField.setText("");
	}
		
}
