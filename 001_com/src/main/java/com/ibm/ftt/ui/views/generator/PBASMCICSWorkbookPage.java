/*
 * Builds and drives one tab of the ASM translator settings, made of two checkboxes and five text
 * fields in a single column. Its values can be loaded from generator Properties (wizard), from
 * per-resource workspace properties or their reset values (property page), or cleared to blanks.
 * They can be written back as a positional Vector or as per-resource workspace overrides.
 * getControl must run before every other method because they all dereference the widget fields.
 * The inherited page (wizard) and page1 (property page) fields decide which host handleEvent and
 * the validators report to.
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

/**
 * Displays the ASM CICS Translator settings 
 * 
 *
 */
public class PBASMCICSWorkbookPage extends PBBaseTabPage {
	
	static private final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor."											+
		" All rights reserved."																		+
		"  Use, duplication or disclosure restricted by"											+
		" contract with Example Vendor." ;

	
	/**
	 * Workspace instance obtained when the tab is constructed; every per-resource read, reset and
	 * override in this tab goes through it.
	 */
	protected PBWorkspace			fPBWorkspace 			= PBWorkspaceFactory.getWorkspace();
	private Text 						PBBldRuntimeCICSRegionIDTextField 							= null;
	private Button 					ProjbldSaveRuntimeCICSCheckbox;
	private Button 					PBBldRuntimeUpdateCICSRegionCheckbox;
	private Text 						PBBldRuntimeTranslatorOptionsTextField;
	private Text 						PBBldRuntimeTranslatorSteplibTextField;
	private Text 						PBBldRuntimeTranslatorModuleTextField;
	private Text 						PBBldRuntimeTranslatorSyslibTextField;
		/**
		 * selectFalse and selectTrue are the only values doCheckboxShadingLogic passes to
		 * setEnabled.
		 */
		boolean selectFalse = false;
		boolean selectTrue = true;
	protected Properties	fProperties;
	protected PBResourceUtils resUtil = PBResourceUtils.getResourceUtils();
	
	
	/**
	 * Creates every widget field and returns the container; until this runs, those fields are null
	 * and any other method here would throw.
	 */
	public Control getControl(Composite parent) {
		Composite composite2 = new Composite(parent, SWT.NULL);
		GridLayout layout2 = new GridLayout(2, false);
		// The two-column layout is reduced to one column, so each label sits on its own row
		// directly above its field.
		layout2.numColumns = 1;
		composite2.setLayout(layout2);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		composite2.setLayoutData(data);
		
		WorkbenchHelp.setHelp(composite2, "com.ibm.ftt.ui.views.navigator.prwp0009");
		
		ProjbldSaveRuntimeCICSCheckbox 		= createCheckbox(composite2, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.asmTranslator"));
		
		createLabel(composite2, PBPlugin.getResource("%BldRuntimePreferencePage.ModuleName"));
		PBBldRuntimeTranslatorModuleTextField 	= createTextField(composite2);
		createLabel(composite2, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSteplib"));
		PBBldRuntimeTranslatorSteplibTextField 	= createTextField(composite2);
		createLabel(composite2, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorOptions"));
		PBBldRuntimeTranslatorOptionsTextField 	= createTextField(composite2);
		createLabel(composite2, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSyslib"));
		PBBldRuntimeTranslatorSyslibTextField 	= createTextField(composite2);

		PBBldRuntimeUpdateCICSRegionCheckbox 	= createCheckbox(composite2, PBPlugin.getResource("%BldRuntimePreferencePage.UpdateCICSRegion"));
		createLabel(composite2, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.CICSRegionID"));
		PBBldRuntimeCICSRegionIDTextField 		= createTextField(composite2);

		// Applies the enable rules once, using whatever selection the new checkboxes start with.
		doCheckboxShadingLogic();
		return composite2;
	}
		
	/**
	 * Appends exactly seven strings in a fixed order: translator flag, module, steplib, options,
	 * syslib, update flag, region ID. Readers rely on positions, so adding or reordering fields
	 * shifts every later index. Example: translator checked and update unchecked appends "TRUE",
	 * the four texts, "FALSE", then the region ID.
	 */
	public Vector fillPageProperties(Vector pageProps) {
	String useCICS="FALSE";
	String updateCICSRegion="FALSE";

	if (ProjbldSaveRuntimeCICSCheckbox.getSelection())	{useCICS="TRUE";}
     pageProps.addElement(useCICS);
     pageProps.addElement(PBBldRuntimeTranslatorModuleTextField.getText());
     pageProps.addElement(PBBldRuntimeTranslatorSteplibTextField.getText());
     pageProps.addElement(PBBldRuntimeTranslatorOptionsTextField.getText());
     pageProps.addElement(PBBldRuntimeTranslatorSyslibTextField.getText());
     
     
    
     if (PBBldRuntimeUpdateCICSRegionCheckbox.getSelection())	{updateCICSRegion="TRUE";}
     pageProps.addElement(updateCICSRegion);
     pageProps.addElement(PBBldRuntimeCICSRegionIDTextField.getText());
     
     
		
		
		return pageProps;
	 }
	
	/**
	 * Loads values without binding a host page, then re-applies the enable rules, because setProps
	 * does not do that itself.
	 */
	public void initializePage(Properties fProperties, String dirName) {
	 	setProps(fProperties, dirName);
		doCheckboxShadingLogic();
	}
	
	/**
	 * Shading runs first so the enabled state matches the checkboxes before validity is reported
	 * to the bound wizard page or property page.
	 */
	public void handleEvent(Event ev) {
		doCheckboxShadingLogic();
		if (page != null) //wizard
			page.setPageComplete(validatePage());
		if (page1 != null) //prefPage
			((PreferencePage)page1).setValid(isValid());
		
	}

	/**
	 * Returns true without checking anything unless a property page is bound. Non-short-circuit &
	 * makes all three validators run even after one fails. The module field is always validated,
	 * while steplib and syslib are checked only when they hold text.
	 */
	public boolean isValid() {
		boolean result = true;
		if (page1 != null) {
			result = result & validateTextFields1(PBBldRuntimeTranslatorModuleTextField);
			result = result & validateTextFieldifSpecified1(PBBldRuntimeTranslatorSteplibTextField, "", true, true, true, false);
			result = result & validateTextFieldifSpecified1(PBBldRuntimeTranslatorSyslibTextField, "", true, true, true, false);
		}
		// The error is cleared and validity restored only on success; on failure the page keeps
		// whatever state the validators left.
		if (result) {
			if (page1 != null) {
				((PreferencePage)page1).setErrorMessage(null);
				((PreferencePage)page1).setValid(true);
			}
		}
		return result;
	}
	
	
	/**
	 * Enable rules: with the translator checkbox cleared, every other control is disabled. With it
	 * selected, all are enabled except the region ID, which also needs the update checkbox
	 * selected.
	 */
	public void doCheckboxShadingLogic() {
		 	
		 	if (ProjbldSaveRuntimeCICSCheckbox.getSelection())	{
				((Control)PBBldRuntimeUpdateCICSRegionCheckbox).setEnabled(selectTrue);
				((Control)PBBldRuntimeTranslatorModuleTextField).setEnabled(selectTrue);
				((Control)PBBldRuntimeTranslatorSteplibTextField).setEnabled(selectTrue);
				((Control)PBBldRuntimeTranslatorOptionsTextField).setEnabled(selectTrue);
				((Control)PBBldRuntimeTranslatorSyslibTextField).setEnabled(selectTrue);
				if (PBBldRuntimeUpdateCICSRegionCheckbox.getSelection())	{((Control)PBBldRuntimeCICSRegionIDTextField).setEnabled(selectTrue);}else{((Control)PBBldRuntimeCICSRegionIDTextField).setEnabled(selectFalse);}
	
			}
			else
			{
			// disable all translator fields and the CICS region settings
				((Control)PBBldRuntimeTranslatorModuleTextField).setEnabled(selectFalse);
				((Control)PBBldRuntimeTranslatorSteplibTextField).setEnabled(selectFalse);
				((Control)PBBldRuntimeTranslatorOptionsTextField).setEnabled(selectFalse);
				((Control)PBBldRuntimeTranslatorSyslibTextField).setEnabled(selectFalse);
				((Control)PBBldRuntimeUpdateCICSRegionCheckbox).setEnabled(selectFalse);
				((Control)PBBldRuntimeCICSRegionIDTextField).setEnabled(selectFalse);

			}

	}
	/**
	 * Binds the property page to page1, so isValid and handleEvent report to it from now on.
	 * Boolean keys are compared case-insensitively: "true" or "TRUE" checks the box, and any other
	 * value clears it.
	 */
	public void initializePropertyTabValues(IResource resource, PBASMSettingsPropertyPage page)
		{
			super.page1 = page;
			// A null value here would throw on equalsIgnoreCase; the same holds for the update
			// flag below.
			String useCICSValue = fPBWorkspace.getPropertyOrOverride("ASM.CICS.USECICS", resource);
			if (useCICSValue.equalsIgnoreCase("TRUE"))
			{ProjbldSaveRuntimeCICSCheckbox.setSelection(true);}
			else
			{ProjbldSaveRuntimeCICSCheckbox.setSelection(false);}
			PBBldRuntimeTranslatorModuleTextField.setText(fPBWorkspace.getPropertyOrOverride("ASM.CICS.MAINMODULE", resource));
			
			PBBldRuntimeTranslatorSteplibTextField.setText(fPBWorkspace.getPropertyOrOverride("ASM.CICS.DATASETNAME", resource));
			
			PBBldRuntimeTranslatorOptionsTextField.setText(fPBWorkspace.getPropertyOrOverride("ASM.CICS.OPTIONS", resource));
			
			PBBldRuntimeTranslatorSyslibTextField.setText(fPBWorkspace.getPropertyOrOverride("ASM.CICS.SYSLIB", resource));
			
			String updateCICSValue = fPBWorkspace.getPropertyOrOverride("ASM.CICS.UPDATECICS", resource);
			if (updateCICSValue.equalsIgnoreCase("TRUE"))
			{PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(true);}
			else
			{PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(false);}

			PBBldRuntimeCICSRegionIDTextField.setText(fPBWorkspace.getPropertyOrOverride("ASM.CICS.REGIONID", resource));
			doCheckboxShadingLogic();
			
		} // end initializePropertyTabValues

	
	/**
	 * Loads the same keys in the same order as initializePropertyTabValues, but takes each value
	 * from resetAndOverrideProperty. It does not bind a host page.
	 */
	public void getDefaultValues(IResource resource)
		{
			String useCICSValue = fPBWorkspace.resetAndOverrideProperty("ASM.CICS.USECICS", resource);
			if (useCICSValue.equalsIgnoreCase("TRUE"))
			{ProjbldSaveRuntimeCICSCheckbox.setSelection(true);}
			else
			{ProjbldSaveRuntimeCICSCheckbox.setSelection(false);}
	
			PBBldRuntimeTranslatorModuleTextField.setText(fPBWorkspace.resetAndOverrideProperty("ASM.CICS.MAINMODULE", resource));
			
			PBBldRuntimeTranslatorSteplibTextField.setText(fPBWorkspace.resetAndOverrideProperty("ASM.CICS.DATASETNAME", resource));
			
			PBBldRuntimeTranslatorOptionsTextField.setText(fPBWorkspace.resetAndOverrideProperty("ASM.CICS.OPTIONS", resource));
			
			PBBldRuntimeTranslatorSyslibTextField.setText(fPBWorkspace.resetAndOverrideProperty("ASM.CICS.SYSLIB", resource));
			
			String updateCICSValue = fPBWorkspace.resetAndOverrideProperty("ASM.CICS.UPDATECICS", resource);
			if (updateCICSValue.equalsIgnoreCase("TRUE"))
			{PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(true);}
			else
			{PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(false);}

			PBBldRuntimeCICSRegionIDTextField.setText(fPBWorkspace.resetAndOverrideProperty("ASM.CICS.REGIONID", resource));
			doCheckboxShadingLogic();
	}
	
	
	/**
	 * The two checkboxes are stored directly as "TRUE" or "FALSE". Each text value is first passed
	 * to askForOverride with its key and on-screen label, and only then written with setOverride,
	 * so that call always comes before the write.
	 */
	public void setPropertyValues(IResource resource) {
	
	String useCICS="FALSE";
	String updateCICSRegion="FALSE";

	if (ProjbldSaveRuntimeCICSCheckbox.getSelection())	{useCICS="TRUE";}
	fPBWorkspace.setOverride(resource, "ASM.CICS.USECICS", useCICS);
	
	resUtil.askForOverride(resource, "ASM.CICS.MAINMODULE", PBPlugin.getResource("%BldRuntimePreferencePage.ModuleName"));
	fPBWorkspace.setOverride(resource, "ASM.CICS.MAINMODULE", PBBldRuntimeTranslatorModuleTextField.getText());
	
	resUtil.askForOverride(resource, "ASM.CICS.DATASETNAME", PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSteplib"));
	fPBWorkspace.setOverride(resource, "ASM.CICS.DATASETNAME", PBBldRuntimeTranslatorSteplibTextField.getText());
	
	resUtil.askForOverride(resource, "ASM.CICS.OPTIONS", PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorOptions"));
	fPBWorkspace.setOverride(resource, "ASM.CICS.OPTIONS", PBBldRuntimeTranslatorOptionsTextField.getText());
	
	resUtil.askForOverride(resource, "ASM.CICS.SYSLIB", PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSyslib"));
	fPBWorkspace.setOverride(resource, "ASM.CICS.SYSLIB", PBBldRuntimeTranslatorSyslibTextField.getText());
	
	if (PBBldRuntimeUpdateCICSRegionCheckbox.getSelection())	{updateCICSRegion="TRUE";}
	fPBWorkspace.setOverride(resource, "ASM.CICS.UPDATECICS", updateCICSRegion);
	
	resUtil.askForOverride(resource, "ASM.CICS.REGIONID", PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.CICSRegionID"));
	fPBWorkspace.setOverride(resource, "ASM.CICS.REGIONID", PBBldRuntimeCICSRegionIDTextField.getText());

		
	}
	
	/**
	 * Binds the wizard page to page, so validatePage and handleEvent report to it. Fields are then
	 * loaded from props and shading is re-applied.
	 */
	public void initializeWizardPage(Properties fProperties, String dirName, PBGenericAsmSettingsPage page) {
		super.page = page;
		setProps(fProperties, dirName);
		doCheckboxShadingLogic();
		
	}
	
	/**
	 * Wizard counterpart of isValid. It returns true without checks when no wizard page is bound,
	 * and uses the wizard-side validator variants with the same arguments.
	 */
	protected boolean validatePage() {
		boolean result = true;
		if (page != null) {
			// The message is cleared up front so that only errors from this run remain shown.
			page.setErrorMessage(null);
			result = result & validateTextFields(PBBldRuntimeTranslatorModuleTextField);
			result = result & validateTextFieldifSpecified(PBBldRuntimeTranslatorSteplibTextField, "", true, true, true, false);
			result = result & validateTextFieldifSpecified(PBBldRuntimeTranslatorSyslibTextField, "", true, true, true, false);
			if (result) {
				page.setErrorMessage(null);
			}
		}
		return result;
	}

	// Sets the page fields from the generator properties.
	public void setProps(Properties props, String dirName) {
		// Each key read below must be present. getProperty returns null for a missing key, and
		// calling equalsIgnoreCase on it throws.
		if (props.getProperty("ASM.CICS.USECICS").equalsIgnoreCase("TRUE"))
		{ProjbldSaveRuntimeCICSCheckbox.setSelection(true);}
		else
		{ProjbldSaveRuntimeCICSCheckbox.setSelection(false);}
		PBBldRuntimeTranslatorModuleTextField.setText(props.getProperty("ASM.CICS.MAINMODULE"));
        PBBldRuntimeTranslatorSteplibTextField.setText(props.getProperty("ASM.CICS.DATASETNAME"));
        PBBldRuntimeTranslatorOptionsTextField.setText(props.getProperty("ASM.CICS.OPTIONS"));
	String cicsSysLib = props.getProperty("ASM.CICS.SYSLIB");
	// A syslib value beginning with "<" is passed with dirName to replaceTempHLQ, but only when
	// dirName is non-null and non-empty. Any other value is shown unchanged.
	if ((null != dirName ) && (!dirName.equalsIgnoreCase("")) && (cicsSysLib.startsWith("<"))) {
		cicsSysLib = fPBWorkspace.replaceTempHLQ(cicsSysLib, dirName);
	}

        PBBldRuntimeTranslatorSyslibTextField.setText(cicsSysLib);
        // Same case-insensitive "TRUE" test as the translator flag; any other value clears the
        // update checkbox.
        if (props.getProperty("ASM.CICS.UPDATECICS").equalsIgnoreCase("TRUE"))
		{PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(true);}
		else
		{PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(false);}
        PBBldRuntimeCICSRegionIDTextField.setText(props.getProperty("ASM.CICS.REGIONID"));

	}
	
	/**
	 * Unchecks both boxes and blanks all text fields without re-running the enable rules. The
	 * controls keep their old enabled state until the next event or initialization call re-applies
	 * them.
	 */
	public void restoreDefaults() {
		ProjbldSaveRuntimeCICSCheckbox.setSelection(false);
		PBBldRuntimeTranslatorModuleTextField.setText("");
        PBBldRuntimeTranslatorSteplibTextField.setText("");
        PBBldRuntimeTranslatorOptionsTextField.setText("");
        PBBldRuntimeTranslatorSyslibTextField.setText("");
        PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(false);
        PBBldRuntimeCICSRegionIDTextField.setText("");
    }

}
