package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Property Page tab that allows the user
 * to set/view IMS Options for the generated Zos makefile. 
 */
public class PBIMSOptsTab extends PBBaseTabPage {
	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of Acme, 5724-B67, "
			+ "(C) Copyright Acme Inc. 2001, 2002 All rights reserved. "
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";

	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	private Button projBldSaveRuntimeIMSCheckbox;
	private Text pbBldRuntimeIMSRESLIBTextField;

	protected static final String RUNTIME_CHOICES_TITLE =
		PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.title");

	protected static final int RUNTIME_CHOICES_LIST_MULTIPLIER = 15;

	boolean selectFalse = false;

	boolean selectTrue = true;

	protected PBResourceUtils resUtil = PBResourceUtils.getResourceUtils();

	/**
	 * Creates the controls of this tab
	 */
	public Control getControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);

		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));

		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0009");		
			projBldSaveRuntimeIMSCheckbox =
				createCheckbox(
					composite,
					PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.runtime2"));
		createHorizontalFiller(composite, 1);

		createLabel(
			composite,
			PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.resourceLib"));
		pbBldRuntimeIMSRESLIBTextField = createTextField(composite);

		// Shading runs once at creation so the library field starts disabled unless the checkbox
		// is already selected.
		doCheckboxShadingLogic();

		return composite;
	}

	/**
	 * just checks to see what was selected and then shades accordingly
	 */
	public void handleEvent(Event event) {
		doCheckboxShadingLogic();
		// A tab is hosted by either a wizard page (page) or a preference page (page1), so only the
		// non-null host is updated.
		if (page != null) {
			page.setPageComplete(validatePage());
		}
		if (page1 != null) {
			((PreferencePage) page1).setValid(isValid());
		}
	}

	public boolean isValid() {
		boolean result = true;

		if (page1 != null) {
			// The flags passed are "", alpha, numeric, whitespace and mvsFileName, in that order;
			// the library field allows letters, digits and spaces but is not checked as an MVS
			// name.
			result = result & validateTextFieldifSpecified1(pbBldRuntimeIMSRESLIBTextField, "", true, true, true, false);
		}

		// The error message is cleared only when validation passes; on failure the message set
		// during validation stays visible.
		if (result && page1 != null) {
			((PreferencePage) page1).setErrorMessage(null);
			((PreferencePage) page1).setValid(true);

		}
		return result;
	}

	/**
	 * Initialize the values of the page via fProperties
	 * @param fProperties	The system's properties
	 * @param dirName	The directory name
	 */
	public void initializePage(Properties fProperties, String dirName) {

		setProps(fProperties, dirName);
		doCheckboxShadingLogic();

	}

	/**
	 * Returns the properties for the page
	 */
	public Vector fillPageProperties(Vector pageProps) {
		String useIMS = "FALSE";

		// The checkbox maps to the strings "TRUE" or "FALSE", never a boolean, to match how the
		// USEIMS property is read back with equalsIgnoreCase.
		if (projBldSaveRuntimeIMSCheckbox.getSelection()) { //USE IMS
			useIMS = "TRUE";
		}
		// Order matters: the caller reads the flag first and the library second, so adding or
		// reordering elements shifts every later page property.
		pageProps.addElement(useIMS);
		pageProps.addElement(pbBldRuntimeIMSRESLIBTextField.getText());

		return pageProps;
	}

	/**
	 * Shade accordingly for project runtime page
	 */
	public void doCheckboxShadingLogic() {

		if (projBldSaveRuntimeIMSCheckbox.getSelection()) {
			pbBldRuntimeIMSRESLIBTextField.setEnabled(selectTrue);
		} else {
			pbBldRuntimeIMSRESLIBTextField.setEnabled(selectFalse);
		}

	}

	public void initializePropertyTabValues(IResource resource, PBCOBOLSettingsPropertyPage page1) {
		this.page1 = page1;

		//initialize values
		String useIMSValue = fPBWorkspace.getPropertyOrOverride("COBOL.IMS.USEIMS", resource);

		// A missing USEIMS override or property yields null here and throws; any value other than
		// "TRUE", ignoring case, leaves the checkbox unchecked.
		if (useIMSValue.equalsIgnoreCase("TRUE")) {
			projBldSaveRuntimeIMSCheckbox.setSelection(true);
		} else {
			projBldSaveRuntimeIMSCheckbox.setSelection(false);
		}

		pbBldRuntimeIMSRESLIBTextField.setText(fPBWorkspace.getPropertyOrOverride("COBOL.IMS.LIBRARY", resource));
		doCheckboxShadingLogic();

	}

	public void getDefaultValues(IResource res) {

		String useIMSValue = fPBWorkspace.resetAndOverrideProperty("COBOL.IMS.USEIMS", res);
		if (useIMSValue.equalsIgnoreCase("TRUE")) {
			projBldSaveRuntimeIMSCheckbox.setSelection(true);
		} else {
			projBldSaveRuntimeIMSCheckbox.setSelection(false);
		}

		pbBldRuntimeIMSRESLIBTextField.setText(fPBWorkspace.resetAndOverrideProperty("COBOL.IMS.LIBRARY", res));
		doCheckboxShadingLogic();
	}

	/**
	 * Common routine to set properties for each page
	 */
	public void setPropertyValues(IResource resource) {
		String useIMS = "FALSE";
		if (projBldSaveRuntimeIMSCheckbox.getSelection()) { //USE IMS
			useIMS = "TRUE";
		}

		fPBWorkspace.setOverride(resource, "COBOL.IMS.USEIMS", useIMS);
		// askForOverride runs before setOverride so the user is asked about the override while the
		// stored library value is still the old one.
		resUtil.askForOverride(resource, "COBOL.IMS.LIBRARY", PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.resourceLib"));
		fPBWorkspace.setOverride(resource, "COBOL.IMS.LIBRARY", pbBldRuntimeIMSRESLIBTextField.getText());
	}

	public void initializeLocalPage() {
	}

	/**
	 * Initializes this tab for use in a wizard page
	 * @param fProperties	The system's default property settings
	 * @param dirName	The directory name
	 * @param page	parent page
	 */
	public void initializeWizardPage(Properties fProperties, String dirName, PBGenericCobolSettingsPage page) {
		this.page = page;
		setProps(fProperties, dirName);
		doCheckboxShadingLogic();
	}

	/**
	 * Common routine to validate each page
	 */
	protected boolean validatePage() {
		boolean result = true;

		if (page != null) {
			page.setErrorMessage(null);
			result = result & validateTextFieldifSpecified(pbBldRuntimeIMSRESLIBTextField, "", true, true, true, false);

			if (result) {
				page.setErrorMessage(null);
			}
		}
		return result;
	}
	
	/**
	 * Fills the values of the page using the specified properties
	 * @param props Properties to use for the page
	 * @param dirName Directory name used to replace the temporary high-level qualifier
	 */
	public void setProps(Properties props, String dirName) {
		// getProperty returns null when the key is absent, and calling equalsIgnoreCase on it then
		// throws, so the properties must carry COBOL.IMS.USEIMS.
		if(props.getProperty("COBOL.IMS.USEIMS").equalsIgnoreCase("TRUE")){
			projBldSaveRuntimeIMSCheckbox.setSelection(true);
		}else{
			projBldSaveRuntimeIMSCheckbox.setSelection(false);
		}
		
		String imsResLib = props.getProperty("COBOL.IMS.LIBRARY");
		// The HLQ placeholder is replaced only when a directory name is given; with a null or
		// empty dirName the library text keeps its leading "<" placeholder as is.
		if (dirName != null && !dirName.equalsIgnoreCase("")) {
			if (imsResLib.startsWith("<")) {//starts with a temporary HLQ placeholder
				imsResLib = fPBWorkspace.replaceTempHLQ(imsResLib, dirName);
			}
		}		
		pbBldRuntimeIMSRESLIBTextField.setText(imsResLib);
	}

	public void restoreDefaults() {
			
		// Defaults here are fixed: IMS off and an empty library, independent of any system or
		// resource properties.
		projBldSaveRuntimeIMSCheckbox.setSelection(false);
		pbBldRuntimeIMSRESLIBTextField.setText("");
	}

}
