/*
 * Builds the CICS translator settings panel for assembler builds and moves its values between the
 * widgets and the ASM.CICS.* build properties. The panel holds a checkbox that turns translation
 * on, module, steplib, options and syslib fields, a second checkbox for updating a CICS region,
 * and a region ID field. The host passes a Properties object to updateValues (wizard) or
 * updatePropertyPageValues (property page). Each method stores its host and fills the widgets, and
 * setProperties or fillPageProperties later read the widgets back out. getControl must run before
 * any of these, because it creates the widgets they use. handleEvent first sets which fields are
 * enabled and then validates against whichever host was stored.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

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
 * The ASM CICS translator settings page.
 */
public class NewSystemASMCICSWorkbookPage extends NewSystemBaseWorkbookPage
{
	private static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleSoft, 5724-B67, " + 
                                             "(C) Copyright ExampleSoft Corp. 2001, 2002 " +
                                             "All rights reserved.  US Government Users Restricted " +
                                             "Rights - Use, duplication or disclosure " +
                                             "restricted by GSA ADP Schedule Contract with " +
                                             "ExampleSoft Corp.";


    protected PBWorkspace fPBWorkspace;
    private Text PBBldRuntimeCICSRegionIDTextField = null;
    private Button ProjbldSaveRuntimeCICSCheckbox;
    private Button PBBldRuntimeUpdateCICSRegionCheckbox;
    private Text PBBldRuntimeTranslatorOptionsTextField;
    private Text PBBldRuntimeTranslatorSteplibTextField;
    private Text PBBldRuntimeTranslatorModuleTextField;
    private Text PBBldRuntimeTranslatorSyslibTextField;
    /**
     * doCheckboxShadingLogic passes these flags to every setEnabled call, so changing either one
     * changes every enable or disable decision made there.
     */
    boolean selectFalse = false;
    boolean selectTrue = true;
	
    /**
     * Constructor for NewSystemASMCICSWorkbookPage.
     */
    public NewSystemASMCICSWorkbookPage()
    {
        super();
    }
    
	 
    /**
     * Creates the widgets in display order on a new composite and returns it. The text fields stay
     * null until this runs, so callers must invoke it before any load, save or validate method.
     */
    public Control getControl(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NULL);

        GridLayout layout = new GridLayout(2, false);
        
        // This overrides the two columns passed to the constructor, so each label sits on its own
        // row directly above the field created after it.
        layout.numColumns = 1;
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
        WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0009");

		ProjbldSaveRuntimeCICSCheckbox =
			createCheckbox(
				composite,
				PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.asmTranslator"));
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.ModuleName"));
		PBBldRuntimeTranslatorModuleTextField = createTextField(composite);
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSteplib"));
		PBBldRuntimeTranslatorSteplibTextField = createTextField(composite);
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorOptions"));
		PBBldRuntimeTranslatorOptionsTextField = createTextField(composite);
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSyslib"));
		PBBldRuntimeTranslatorSyslibTextField = createTextField(composite);
		PBBldRuntimeUpdateCICSRegionCheckbox =
			createCheckbox(
				composite,
				PBPlugin.getResource("%BldRuntimePreferencePage.UpdateCICSRegion"));
		createLabel(composite, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.CICSRegionID"));
		PBBldRuntimeCICSRegionIDTextField = createTextField(composite);

		// Enabling runs once here so the dependent fields start in the state that matches the
		// checkboxes before any event arrives.
		initializePage();
		
        return composite;
    }

			
	/**
	 * Returns all of the build properties values specified on this page.
	 * @param pageProps Vector properties to fill in.  <i>(All properties set on all pages.)</i>
	 * @return Vector properties filled in.  <i>(All properties set on all pages.)</i>
	 */
	public Vector fillPageProperties(Vector pageProps)
	{
		// Appends seven values in a fixed order, so the receiver depends on position rather than
		// on keys. With translation on, region update off and module "M", it appends "TRUE", "M",
		// steplib, options, syslib, "FALSE", then the region ID text.
		String useCICS = "FALSE"; //$NON-NLS-1$
		String updateCICSRegion = "FALSE"; //$NON-NLS-1$
		if (ProjbldSaveRuntimeCICSCheckbox.getSelection()) {
			useCICS = "TRUE"; //$NON-NLS-1$
		}
		pageProps.addElement(useCICS);
		pageProps.addElement(PBBldRuntimeTranslatorModuleTextField.getText());
		pageProps.addElement(PBBldRuntimeTranslatorSteplibTextField.getText());
		pageProps.addElement(PBBldRuntimeTranslatorOptionsTextField.getText());
		pageProps.addElement(PBBldRuntimeTranslatorSyslibTextField.getText());
		if(PBBldRuntimeUpdateCICSRegionCheckbox.getSelection()){
		    updateCICSRegion="TRUE"; //$NON-NLS-1$
		}
		pageProps.addElement(updateCICSRegion);
		pageProps.addElement(PBBldRuntimeCICSRegionIDTextField.getText());
		return pageProps;
	}
	
	
		
//	-------------------------------------------------
//	SWT Event handling logic follows...
//	-------------------------------------------------
	/**
	 * Sets the initial enabled state of the page's controls.
	 */ 
	public void initializePage() 
	{
		doCheckboxShadingLogic();		
	}
	
	 
	
	/**
	 * Handles events that occur on this page.
	 * @see Listener 
	 */
	public void handleEvent(Event ev) 
	{
		 // Enabling runs before validation so validation sees the new checkbox state. Only the
		 // host stored by updateValues or updatePropertyPageValues is non-null; the other test is
		 // skipped.
		 doCheckboxShadingLogic();
			//allows Next button to be enabled or disabled
        if (mainwizardPage != null) mainwizardPage.setPageComplete(validatePage());
        if (page1 != null){
            		((PreferencePage)page1).setValid(isValid());
        }
	} // end handleEvent()
	
	/**
	 * The region ID field is enabled only when both checkboxes are selected. For example,
	 * translation on and update off enables the four translator fields and the update checkbox,
	 * but not the region ID. With translation off, all six dependent controls are disabled
	 * whatever the update checkbox shows.
	 */
	public void doCheckboxShadingLogic() 
	{
		if (ProjbldSaveRuntimeCICSCheckbox.getSelection()) {
		    PBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectTrue);
			PBBldRuntimeTranslatorModuleTextField.setEnabled(selectTrue);
			PBBldRuntimeTranslatorSteplibTextField.setEnabled(selectTrue);
			PBBldRuntimeTranslatorOptionsTextField.setEnabled(selectTrue);
		    PBBldRuntimeTranslatorSyslibTextField.setEnabled(selectTrue);
			if(PBBldRuntimeUpdateCICSRegionCheckbox.getSelection()) { 
			
			    PBBldRuntimeCICSRegionIDTextField.setEnabled(selectTrue);
			}
			else {
			    PBBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
			}
		}
		else {
		    PBBldRuntimeTranslatorModuleTextField.setEnabled(selectFalse);
			PBBldRuntimeTranslatorSteplibTextField.setEnabled(selectFalse);
			PBBldRuntimeTranslatorOptionsTextField.setEnabled(selectFalse);
			PBBldRuntimeTranslatorSyslibTextField.setEnabled(selectFalse);
			PBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectFalse);
			PBBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
		}
			
	} // end doCheckboxShadingLogic
	
	/**
	 * Stores the wizard host for later validation, then loads every widget from the ASM.CICS.*
	 * keys. These are the same seven keys that setProperties writes, so saving and then loading
	 * restores the panel. The steplib field maps to the DATASETNAME key.
	 */
	protected void updateValues(Properties properties, NewSystemASMSettingsBlock mainwizardPage) {
		this.mainwizardPage=mainwizardPage;
		Boolean useCICS;
		boolean CICS=false;
		String useCICSValue=properties.getProperty("ASM.CICS.USECICS"); //$NON-NLS-1$
		// equals is case-sensitive, so only the exact string TRUE selects the checkbox; "true" or
		// any other value leaves it cleared.
		if(useCICSValue.equals("TRUE")) CICS=true;
		useCICS=CICS;
		ProjbldSaveRuntimeCICSCheckbox.setSelection(useCICS.booleanValue());
		PBBldRuntimeTranslatorModuleTextField.setText(properties.getProperty("ASM.CICS.MAINMODULE")); //$NON-NLS-1$
		PBBldRuntimeTranslatorSteplibTextField.setText(properties.getProperty("ASM.CICS.DATASETNAME"));//$NON-NLS-1$
		PBBldRuntimeTranslatorOptionsTextField.setText(properties.getProperty("ASM.CICS.OPTIONS"));//$NON-NLS-1$
		PBBldRuntimeTranslatorSyslibTextField.setText(properties.getProperty("ASM.CICS.SYSLIB"));//$NON-NLS-1$
		Boolean updateCICS;
		boolean updateCICSRegion=false;
		String updateCICSValue=properties.getProperty("ASM.CICS.UPDATECICS");//$NON-NLS-1$
		if(updateCICSValue.equals("TRUE")) updateCICSRegion=true;
		updateCICS=updateCICSRegion;
		PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(updateCICS.booleanValue());
		PBBldRuntimeCICSRegionIDTextField.setText(properties.getProperty("ASM.CICS.REGIONID"));//$NON-NLS-1$
	}
	
	/**
	 * Matches updateValues in every step except which host it stores. Storing page1 here sends
	 * handleEvent and isValid to the property page instead of the wizard.
	 */
	protected void updatePropertyPageValues(Properties properties, SystemASMSettingsPropertyPage page1) {
		this.page1=page1;
		Boolean useCICS;
		boolean CICS=false;
		String useCICSValue=properties.getProperty("ASM.CICS.USECICS"); //$NON-NLS-1$
		if(useCICSValue.equals("TRUE")) CICS=true;
		useCICS=CICS;
		ProjbldSaveRuntimeCICSCheckbox.setSelection(useCICS.booleanValue());
		PBBldRuntimeTranslatorModuleTextField.setText(properties.getProperty("ASM.CICS.MAINMODULE")); //$NON-NLS-1$
		PBBldRuntimeTranslatorSteplibTextField.setText(properties.getProperty("ASM.CICS.DATASETNAME"));//$NON-NLS-1$
		PBBldRuntimeTranslatorOptionsTextField.setText(properties.getProperty("ASM.CICS.OPTIONS"));//$NON-NLS-1$
		PBBldRuntimeTranslatorSyslibTextField.setText(properties.getProperty("ASM.CICS.SYSLIB"));//$NON-NLS-1$
		Boolean updateCICS;
		boolean updateCICSRegion=false;
		String updateCICSValue=properties.getProperty("ASM.CICS.UPDATECICS");//$NON-NLS-1$
		if(updateCICSValue.equals("TRUE")) updateCICSRegion=true;
		updateCICS=updateCICSRegion;
		PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(updateCICS.booleanValue());
		PBBldRuntimeCICSRegionIDTextField.setText(properties.getProperty("ASM.CICS.REGIONID"));//$NON-NLS-1$
	}
	
	/**
	 * Writes TRUE or FALSE for each checkbox and the current text of every field. This includes
	 * fields that are disabled at the moment, so text typed before a checkbox was cleared is still
	 * saved.
	 */
	protected Properties setProperties(Properties properties) {
		String useCICS="FALSE"; //$NON-NLS-1$
		String updateCICSRegion="FALSE";  //$NON-NLS-1$
		if(ProjbldSaveRuntimeCICSCheckbox.getSelection()) {
		    useCICS="TRUE"; //$NON-NLS-1$
		}
		properties.setProperty("ASM.CICS.USECICS", useCICS);//$NON-NLS-1$
		properties.setProperty("ASM.CICS.MAINMODULE", PBBldRuntimeTranslatorModuleTextField.getText());//$NON-NLS-1$
		properties.setProperty("ASM.CICS.DATASETNAME", PBBldRuntimeTranslatorSteplibTextField.getText());//$NON-NLS-1$
		properties.setProperty("ASM.CICS.OPTIONS", PBBldRuntimeTranslatorOptionsTextField.getText());//$NON-NLS-1$
		properties.setProperty("ASM.CICS.SYSLIB", PBBldRuntimeTranslatorSyslibTextField.getText());//$NON-NLS-1$
		if(PBBldRuntimeUpdateCICSRegionCheckbox.getSelection()){
		    updateCICSRegion="TRUE"; //$NON-NLS-1$
		}
		properties.setProperty("ASM.CICS.UPDATECICS", updateCICSRegion);//$NON-NLS-1$
		properties.setProperty("ASM.CICS.REGIONID", PBBldRuntimeCICSRegionIDTextField.getText());//$NON-NLS-1$
		return properties;
	}
	
	/**
	 * Runs only in the wizard case; with no wizard host it returns true without checking anything.
	 * The module field and the steplib and syslib fields are checked; the options and region ID
	 * fields are not.
	 */
	protected boolean validatePage() {
	    boolean result = true;
		if (this.mainwizardPage != null) {
			this.mainwizardPage.setErrorMessage(null);
			// validate here	    
			result &= validateTextFields(PBBldRuntimeTranslatorModuleTextField);
			// &= does not short-circuit, so every check still runs after an earlier one fails.
			result &= validateTextFieldifSpecified(PBBldRuntimeTranslatorSteplibTextField, "", true, true, true, false, false); //$NON-NLS-1$
			result &= validateTextFieldifSpecified(PBBldRuntimeTranslatorSyslibTextField, "", true, true, true, false, false); //$NON-NLS-1$
	    	// The message is cleared again only when all checks passed, so after a failed check
	    	// any message set during the checks stays in place.
	    	if (result) this.mainwizardPage.setErrorMessage(null);
		}
		
		return result;
	} // end validatePage()
	
	/**
	 * Runs the same checks as validatePage through the property-page variants. With no page1 it
	 * returns true unchecked. On success it also clears the page's error message and marks the
	 * page valid.
	 */
	public boolean isValid() {
	    boolean result = true;
		if (this.page1 != null) {
			// validate here
		    result &= validateTextFields1(PBBldRuntimeTranslatorModuleTextField);
			result &= validateTextFieldifSpecified1(PBBldRuntimeTranslatorSteplibTextField, "", true, true, true, false, false); //$NON-NLS-1$
			result &= validateTextFieldifSpecified1(PBBldRuntimeTranslatorSyslibTextField, "", true, true, true, false, false); //$NON-NLS-1$
		}
		if (result && this.page1 != null) {
			((PreferencePage)this.page1).setErrorMessage(null);
			((PreferencePage)this.page1).setValid(true);
		}
		return result;
	} // end isValid()



} // end class NewSystemASMCICSWorkbookPage
