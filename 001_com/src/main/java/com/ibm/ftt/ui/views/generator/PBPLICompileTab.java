/*
 * Backs the PL/I compile settings tab: getControl builds a one-column stack of labelled text
 * fields, and the other methods fill, check and save those fields in one of two modes. In wizard
 * mode initializeWizardPage stores the wizard page in page and loads values from a Properties set,
 * while in property-page mode initializePropertyTabValues stores the page in page1 and loads
 * per-resource values from the workspace. handleEvent checks whichever page reference is set,
 * using validatePage for the wizard and isValid for the property page. Results leave either as an
 * ordered Vector through fillPageProperties or as per-resource overrides through
 * setPropertyValues.
 */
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

public class PBPLICompileTab extends PBBaseTabPage {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	/**
	 * Obtained once when the tab is built and shared by every lookup, override write and
	 * high-level-qualifier replacement below.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	/**
	 * The text fields stay null until getControl creates them, and every fill, read and check
	 * method below dereferences them, so getControl must run before any of those methods.
	 */
	private Text PBBldPLICompileOptionsTextField = null;
	private Text PBBldPLICompilerModuleTextField = null;
	private Text PBBldPLICompileListingLocationTextField = null;
	private Text PBBldPLICompileObjectDeckLocationTextField = null;
	private Text PBBldPLICompileCopyLibrariesLocationTextField = null;
	private Text PBBldPLICompileXMLLocationTextField = null;
	private Text PBBldPLICompileSteplibLocationTextField = null;
	private Button PBBldSavePLICompileObjectDeckCheckbox;
	private Button PBBldSavePLICompileListingCheckbox;

	/**
	 * Created with createTextEditField rather than createTextField, unlike the single-value fields
	 * above.
	 */
	protected Text additionalJCLTextField;

	protected static final String COMPILE_CHOICES_TITLE =
		PBPlugin.getResource("%NewPBProjectPLICompileWizardPage.title");//$NON-NLS-1$
	protected static final int COMPILE_CHOICES_LIST_MULTIPLIER = 15;
	protected Properties fProperties;
	/**
	 * Used only by setPropertyValues, to call askForOverride for each key before its override is
	 * written.
	 */
	protected PBResourceUtils resUtil = PBResourceUtils.getResourceUtils();

	/**
	 * Method getControl.
	 *
	 * @param parent
	 * @return Control
	 */
	public Control getControl(Composite parent){

		// A single column makes each label sit directly above its field, so the order of the
		// create calls below is the on-screen order.
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		composite.setLayout(gridLayout);
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));

		// Attaches the context-help id to the whole composite, so help for any field in the tab
		// resolves to this one entry.
		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0008");

		createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.CompilerModule"));
		PBBldPLICompilerModuleTextField = createTextField(composite);
		createLabel(composite,   PBPlugin.getResource("%BldCBLCompPreferencePage.CompileSteplib") );
		PBBldPLICompileSteplibLocationTextField = createTextField(composite);

		createLabel(composite,
			PBPlugin.getResource("%BldPLICompPreferencePage.CompileOptions"));
		PBBldPLICompileOptionsTextField = createTextField(composite);

		createLabel(composite,   PBPlugin.getResource("%BldCBLCompPreferencePage.ListingOutputDataset") );
		PBBldPLICompileListingLocationTextField = createTextField(composite);

		createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.ObjectDeckDataset"));
		PBBldPLICompileObjectDeckLocationTextField = createTextField(composite);

		createLabel(composite,
									   PBPlugin.getResource("%BldPLICompPreferencePage.IncludeLibraries"));
		PBBldPLICompileCopyLibrariesLocationTextField = createTextField(composite);

		createLabel(composite,
					PBPlugin.getResource("%PBGenericCompilePreferencePage.XMLLocation"));
		PBBldPLICompileXMLLocationTextField = createTextField(composite);

		createLabel(composite, PBPlugin.getResource("%BldGoPreferencePage.AdditionalJCL"));  //$NON-NLS-1$
		// This field is not passed to any validator in isValid or validatePage, so its content is
		// never checked.
		additionalJCLTextField = createTextEditField(composite);

		return composite;
	}

	/**
	 * Method handleEvent.
	 *
	 * @param ev
	 */
	public void handleEvent(Event ev) {
		// page and page1 are tested separately, so whichever mode was set up gets checked on every
		// event; if neither is set the event does nothing.
		if (page != null) {
			boolean pageComplete = validatePage();
			page.setPageComplete(pageComplete);

		}
		if (page1 != null) {
			// The result is pushed into the preference page's valid state, which enables or
			// disables its OK and Apply buttons.
			boolean pageComplete = isValid();
			((PreferencePage) page1).setValid(pageComplete);

		}
	}

	/**
	 * Method isValid.
	 *
	 * @return boolean This method returns true if all the field validations pass.
	 */
	public boolean isValid() {
		// The &= operator, unlike &&, does not short-circuit, so every validator is called even
		// after an earlier one has failed.
		boolean result = true;
		if (page1 != null) {
			// The compiler module uses validateTextFields1 and the options use a length check,
			// while the five dataset fields are checked only when filled, each with the same flag
			// set.
			result &= validateTextFields1(PBBldPLICompilerModuleTextField);
			result &= validateParmLengths1(PBBldPLICompileOptionsTextField);
			result &= validateTextFieldifSpecified1(PBBldPLICompileSteplibLocationTextField, "", true, true, true, false);
			result &= validateTextFieldifSpecified1(PBBldPLICompileListingLocationTextField, "", true, true, true, false);
			result &= validateTextFieldifSpecified1(PBBldPLICompileObjectDeckLocationTextField, "", true, true, true, false);
			result &= validateTextFieldifSpecified1(PBBldPLICompileCopyLibrariesLocationTextField, "", true, true, true, false);
			result &= validateTextFieldifSpecified1(PBBldPLICompileXMLLocationTextField, "", true, true, true, false);
		}
		// When page1 is null no checks run, result stays true, and the method returns true.
		if (result) {
			if (page1 != null) {
				((PreferencePage) page1).setErrorMessage(null);
				((PreferencePage) page1).setValid(true);
			}
			// On failure this method leaves the page's error and valid state to the validators,
			// and handleEvent applies the false result through setValid.
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Method fillPageProperties.
	 *
	 * @param pageProps
	 * @return Vector
	 */
	public  Vector fillPageProperties(Vector pageProps){
		// Appends eight strings to the end of the caller's vector in a fixed order: module,
		// steplib, options, listing, object deck, include libraries, XML and additional JCL. A
		// consumer reading by position depends on this order.
		pageProps.addElement(PBBldPLICompilerModuleTextField.getText());
		pageProps.addElement(PBBldPLICompileSteplibLocationTextField.getText());
		pageProps.addElement(PBBldPLICompileOptionsTextField.getText());
		pageProps.addElement(PBBldPLICompileListingLocationTextField.getText());
		pageProps.addElement(PBBldPLICompileObjectDeckLocationTextField.getText());
		pageProps.addElement(PBBldPLICompileCopyLibrariesLocationTextField.getText());
		pageProps.addElement(PBBldPLICompileXMLLocationTextField.getText());
		pageProps.addElement(additionalJCLTextField.getText());

		// The same vector instance is returned, now eight elements longer.
		return pageProps;
	}

	/**
	 * Method initializePage.
	 *
	 * @param props
	 * @param projectName
	 */
	public void initializePage(Properties props, String projectName){
		// Unlike initializeWizardPage, this sets no page reference, so handleEvent will not
		// validate against a wizard page after this call alone.
		setProps(props, projectName);
	}

	/**
	 * Method initializePropertyTabValues.
	 *
	 * @param rese
	 * @param ppage
	 */
	public void initializePropertyTabValues(org.eclipse.core.resources.IResource rese, PBPLISettingsPropertyPage ppage){

		// Must be assigned before the fields change, because handleEvent uses page1 to choose the
		// property-page check.
		page1 = ppage;

		// Each field shows the value getPropertyOrOverride returns for this resource under the
		// same key that setPropertyValues writes, so loading and saving use matching keys.
		PBBldPLICompilerModuleTextField.setText(fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.MAINMODULE",rese));
		PBBldPLICompileSteplibLocationTextField.setText(fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.DATASETNAME",rese));
		PBBldPLICompileOptionsTextField.setText(fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.OPTIONS",rese));
		PBBldPLICompileListingLocationTextField.setText(fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.LISTINGOUTPUT",rese));
		PBBldPLICompileObjectDeckLocationTextField.setText(fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.OBJECTDECK",rese));
		PBBldPLICompileCopyLibrariesLocationTextField.setText(fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.INCLIBRARIES",rese));
		PBBldPLICompileXMLLocationTextField.setText(fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.XMLOUTPUT",rese));
		additionalJCLTextField.setText(fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.ADDITIONALJCL",rese));
	}

	/**
	 * Method setPropertyValues.
	 *
	 * @param res
	 */
	public void setPropertyValues(org.eclipse.core.resources.IResource res) {
		// Each key gets an askForOverride call followed by a setOverride call with the field's
		// current text, and all eight keys use that pair in the same order.
		resUtil.askForOverride(res, "PLI.COMPILE.MAINMODULE", PBPlugin.getResource("%BldCBLCompPreferencePage.CompilerModule"));
		fPBWorkspace.setOverride(res,"PLI.COMPILE.MAINMODULE", PBBldPLICompilerModuleTextField.getText());
		resUtil.askForOverride(res, "PLI.COMPILE.DATASETNAME", PBPlugin.getResource("%BldCBLCompPreferencePage.CompileSteplib"));
		fPBWorkspace.setOverride(res,"PLI.COMPILE.DATASETNAME", PBBldPLICompileSteplibLocationTextField.getText());
		resUtil.askForOverride(res, "PLI.COMPILE.OPTIONS", PBPlugin.getResource("%BldCBLCompPreferencePage.CompileOptions"));
		fPBWorkspace.setOverride(res,"PLI.COMPILE.OPTIONS", PBBldPLICompileOptionsTextField.getText());
		resUtil.askForOverride(res, "PLI.COMPILE.LISTINGOUTPUT", PBPlugin.getResource("%BldCBLCompPreferencePage.ListingOutputDataset"));
		fPBWorkspace.setOverride(res,"PLI.COMPILE.LISTINGOUTPUT", PBBldPLICompileListingLocationTextField.getText());
		resUtil.askForOverride(res, "PLI.COMPILE.OBJECTDECK", PBPlugin.getResource("%BldCBLCompPreferencePage.ObjectDeckDataset"));
		fPBWorkspace.setOverride(res,"PLI.COMPILE.OBJECTDECK", PBBldPLICompileObjectDeckLocationTextField.getText());
		resUtil.askForOverride(res, "PLI.COMPILE.INCLIBRARIES", PBPlugin.getResource("%BldCBLCompPreferencePage.CopyLibraries"));
		fPBWorkspace.setOverride(res,"PLI.COMPILE.INCLIBRARIES", PBBldPLICompileCopyLibrariesLocationTextField.getText());
		resUtil.askForOverride(res, "PLI.COMPILE.XMLOUTPUT", PBPlugin.getResource("%PBGenericCompilePreferencePage.XMLLocation"));
		fPBWorkspace.setOverride(res,"PLI.COMPILE.XMLOUTPUT", PBBldPLICompileXMLLocationTextField.getText());
		resUtil.askForOverride(res, "PLI.COMPILE.ADDITIONALJCL", PBPlugin.getResource("%BldGoPreferencePage.AdditionalJCL"));  //$NON-NLS-1$
		fPBWorkspace.setOverride(res,"PLI.COMPILE.ADDITIONALJCL", additionalJCLTextField.getText());
	}

	/**
	 * Method getDefaultValues.
	 *
	 * @param res
	 */
	public void getDefaultValues(org.eclipse.core.resources.IResource res) {
		// resetAndOverrideProperty is called for each key and the field shows its return value, so
		// this method changes workspace state as well as the display. The result goes to the
		// fields, not to the caller.
		PBBldPLICompilerModuleTextField.setText(fPBWorkspace.resetAndOverrideProperty("PLI.COMPILE.MAINMODULE",res));
		PBBldPLICompileSteplibLocationTextField.setText(fPBWorkspace.resetAndOverrideProperty("PLI.COMPILE.DATASETNAME",res));
		PBBldPLICompileOptionsTextField.setText(fPBWorkspace.resetAndOverrideProperty("PLI.COMPILE.OPTIONS",res));
		PBBldPLICompileListingLocationTextField.setText(fPBWorkspace.resetAndOverrideProperty("PLI.COMPILE.LISTINGOUTPUT",res));
		PBBldPLICompileObjectDeckLocationTextField.setText(fPBWorkspace.resetAndOverrideProperty("PLI.COMPILE.OBJECTDECK",res));
		PBBldPLICompileCopyLibrariesLocationTextField.setText(fPBWorkspace.resetAndOverrideProperty("PLI.COMPILE.INCLIBRARIES",res));
		PBBldPLICompileXMLLocationTextField.setText(fPBWorkspace.resetAndOverrideProperty("PLI.COMPILE.XMLOUTPUT",res));
		additionalJCLTextField.setText(fPBWorkspace.resetAndOverrideProperty("PLI.COMPILE.ADDITIONALJCL",res));
		return;
	}

	public void initializeWizardPage (Properties props, String projectName, PBGenericPLISettingsPage page2){
		// page is set before setProps fills the fields, so any events raised while filling are
		// already checked against the wizard page.
		page = page2;
		setProps(props, projectName);
	}

	 /**
		 * Method validatePage.
		 *
		 */
		 protected boolean validatePage(){
			 // When page is null the method returns true without checking anything.
			 boolean result = true;
			 if (page != null) {
			 // The error message is cleared before the checks run, so a message left from an
			 // earlier failure does not remain once the fields are valid.
			 page.setErrorMessage(null);
			 // Same pattern as isValid but with the wizard-side validator variants, which take no
			 // 1 suffix.
			 result &= this.validateTextFields(PBBldPLICompilerModuleTextField);
			 result &= validateParmLengths(PBBldPLICompileOptionsTextField);
			 result &= validateTextFieldifSpecified(PBBldPLICompileSteplibLocationTextField, "", true, true, true, false);
			 result &= validateTextFieldifSpecified(PBBldPLICompileListingLocationTextField, "", true, true, true, false);
			 result &= validateTextFieldifSpecified(PBBldPLICompileObjectDeckLocationTextField, "", true, true, true, false);
			 result &= validateTextFieldifSpecified(PBBldPLICompileCopyLibrariesLocationTextField, "", true, true, true, false);
			 result &= validateTextFieldifSpecified(PBBldPLICompileXMLLocationTextField, "", true, true, true, false);
			 if (result) page.setErrorMessage(null);
			 }
			 return result;
		 }

		 /**
		  * Method setProps.
		  *
		  * @param props
		  * @param projectName
		  */
		 public void setProps(Properties props, String projectName){
			// The compiler module, options and additional JCL are copied as they are; only dataset
			// names go through qualifier replacement.
			PBBldPLICompilerModuleTextField.setText(props.getProperty("PLI.COMPILE.MAINMODULE"));
			String pliStepLibLocation = props.getProperty("PLI.COMPILE.DATASETNAME");
			// The steplib value passes through replaceTempHLQ unconditionally, even when
			// projectName is null or empty and whatever its first character.
			pliStepLibLocation = fPBWorkspace.replaceTempHLQ(pliStepLibLocation, projectName);
			PBBldPLICompileSteplibLocationTextField.setText(pliStepLibLocation);
			PBBldPLICompileOptionsTextField.setText(props.getProperty("PLI.COMPILE.OPTIONS"));
			String listingDataset = props.getProperty("PLI.COMPILE.LISTINGOUTPUT");
			String objectDeck = props.getProperty("PLI.COMPILE.OBJECTDECK");
			String copyLibs = props.getProperty("PLI.COMPILE.INCLIBRARIES");
			String xmlDataset = props.getProperty("PLI.COMPILE.XMLOUTPUT");
			// Values starting with "<" hold a placeholder high-level qualifier
			if(projectName != null && !projectName.equalsIgnoreCase("")) {
				if(listingDataset.startsWith("<"))
					listingDataset = fPBWorkspace.replaceTempHLQ(listingDataset, projectName);
				if(objectDeck.startsWith("<"))
					objectDeck = fPBWorkspace.replaceTempHLQ(objectDeck, projectName);
				if(copyLibs.startsWith("<"))
					copyLibs = fPBWorkspace.replaceTempHLQ(copyLibs, projectName);
				if(xmlDataset.startsWith("<"))
					xmlDataset = fPBWorkspace.replaceTempHLQ(xmlDataset, projectName);
			}

			PBBldPLICompileListingLocationTextField.setText(listingDataset);
			PBBldPLICompileObjectDeckLocationTextField.setText(objectDeck);
			PBBldPLICompileCopyLibrariesLocationTextField.setText(copyLibs);
			PBBldPLICompileXMLLocationTextField.setText(xmlDataset);
			additionalJCLTextField.setText(props.getProperty("PLI.COMPILE.ADDITIONALJCL"));

		}

		/**
		 * Method restoreDefaults.
		 */
		public void restoreDefaults() {
			// Blanks all eight fields locally without touching the workspace, unlike
			// getDefaultValues, which fetches values through resetAndOverrideProperty.
			PBBldPLICompilerModuleTextField.setText("");
			PBBldPLICompileSteplibLocationTextField.setText("");
			PBBldPLICompileOptionsTextField.setText("");
			PBBldPLICompileListingLocationTextField.setText("");
			PBBldPLICompileObjectDeckLocationTextField.setText("");
			PBBldPLICompileCopyLibrariesLocationTextField.setText("");
			PBBldPLICompileXMLLocationTextField.setText("");
			additionalJCLTextField.setText("");
		}
}
