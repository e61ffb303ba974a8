/*
 * Builds the CICS section of a COBOL system settings page. It shows a "use CICS" checkbox, two
 * radio buttons for the integrated or separate translator, four translator text fields, and an
 * "update region" checkbox with a region ID field. The update methods load these controls from
 * COBOL.CICS.* keys in a Properties object. Values go back out either by key through setProperties
 * or by position through fillPageProperties. doCheckboxShadingLogic enables and disables controls
 * from the current selections. Validation reports to the wizard block or to the property page,
 * whichever host an update method recorded. getControl must run before any other method, because
 * they all dereference the widget fields it creates.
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
 * The workbook page for the CICS translator and region settings.
 */
public class NewSystemCOBOLCICSWorkbookPage extends NewSystemBaseWorkbookPage {

	private final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected PBWorkspace fPBWorkspace;
  
	private Text   PBBldRuntimeCICSRegionIDTextField = null;

    /**
     * Both of these are created as radio buttons, not checkboxes. The first feeds the
     * INTTRANSLATOR key and the second the SEPTRANSLATOR key.
     */
    private Button  pbBldRuntimeCICSTranslatorCheckbox;
    private Button  pbBldRuntimeCICSTranslatorCheckbox1;
    /**
     * This is the master switch stored as USECICS. While it is clear, every other control on the
     * page is disabled.
     */
    private Button  ProjbldSaveRuntimeCICSCheckbox;
	private Button  PBBldRuntimeUpdateCICSRegionCheckbox;
    private Text    PBBldRuntimeTranslatorOptionsTextField;
    private Text    PBBldRuntimeTranslatorSteplibTextField;
    private Text    PBBldRuntimeTranslatorModuleTextField;
    private Text    PBBldRuntimeTranslatorSyslibTextField;

	protected static final String RUNTIME_CHOICES_TITLE = PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.title");
	protected static final int RUNTIME_CHOICES_LIST_MULTIPLIER = 15;

    /**
     * These mutable, package-visible fields are passed to every setSelection and setEnabled call
     * in the shading logic. Changing either one alters all of that logic at once.
     */
    boolean selectFalse = false;
    boolean selectTrue = true;

	/**
	 * Creates controls
	 */
	public Control getControl(final Composite parent) {

		final Composite composite = new Composite(parent, SWT.NULL);
		// The two-column constructor is overridden to one column on the next line. Each label
		// therefore sits above its text field instead of beside it.
		GridLayout layout = new GridLayout(2, false);
		layout.numColumns = 1;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0009");

		// The creation order here fixes the top-to-bottom order of controls on the page.
		ProjbldSaveRuntimeCICSCheckbox = createCheckbox(composite, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.runtime1")); 

        pbBldRuntimeCICSTranslatorCheckbox = createRadioButton(composite,PBPlugin.getResource("%BldRuntimePreferencePage.cicsTranslator")); 

        pbBldRuntimeCICSTranslatorCheckbox1 = createRadioButton(composite,PBPlugin.getResource("%BldRuntimePreferencePage.cicsTranslator1")); 
		
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.ModuleName")); 
		PBBldRuntimeTranslatorModuleTextField = createTextField(composite);
		
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSteplib")); 
		PBBldRuntimeTranslatorSteplibTextField = createTextField(composite);
		
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorOptions")); 
		PBBldRuntimeTranslatorOptionsTextField = createTextField(composite);

		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSyslib")); 
		PBBldRuntimeTranslatorSyslibTextField = createTextField(composite);

		PBBldRuntimeUpdateCICSRegionCheckbox = createCheckbox(composite, PBPlugin.getResource("%BldRuntimePreferencePage.UpdateCICSRegion")); 

		createLabel(composite, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.CICSRegionID")); 
		PBBldRuntimeCICSRegionIDTextField = createTextField(composite);

		
		// This must stay after every create call, since the shading logic touches each widget
		// field and would throw on any that is still null.
		initializePage(); 

		return composite;
	}
	
	/**
	 * Return the created Preferences Vector
	 */
	public Vector fillPageProperties(Vector pageProps) {
		
		// Every flag starts as the string FALSE and changes to TRUE only when its button is
		// selected, so the output never holds any other value.
		String useCICS = "FALSE";
		String integratedCICS = "FALSE";
		String seperateCICS = "FALSE";
		String updateCICSRegion = "FALSE";
		
		if (ProjbldSaveRuntimeCICSCheckbox.getSelection()) {
			useCICS = "TRUE";
		}

		// Entries are positional, not keyed. Nine are appended in this order: use, integrated,
		// separate, module, steplib, options, syslib, update region, region ID.
		pageProps.addElement(useCICS);

		if (pbBldRuntimeCICSTranslatorCheckbox.getSelection()) {
			integratedCICS = "TRUE";
		}

		pageProps.addElement(integratedCICS);

		if (pbBldRuntimeCICSTranslatorCheckbox1.getSelection()) {
			seperateCICS = "TRUE";
		}

		pageProps.addElement(seperateCICS);

		pageProps.addElement(PBBldRuntimeTranslatorModuleTextField.getText());
		pageProps.addElement(PBBldRuntimeTranslatorSteplibTextField.getText());
		pageProps.addElement(PBBldRuntimeTranslatorOptionsTextField.getText());
		pageProps.addElement(PBBldRuntimeTranslatorSyslibTextField.getText());
			
		if (PBBldRuntimeUpdateCICSRegionCheckbox.getSelection()) {
			updateCICSRegion = "TRUE";
		}

		pageProps.addElement(updateCICSRegion);

		pageProps.addElement(PBBldRuntimeCICSRegionIDTextField.getText());
			
    	return pageProps;
		
	}
	
	/**
	 * Initializes the page to the given input value.
	 */
	public void initializePage() {
		// Only the enablement state is set here; no values are loaded.
		doCheckboxShadingLogic();
	}
	
	/**
	 * Validates an event.
	 */
	public void handleEvent(Event ev) {

		// Shading runs before validation, so the selection it may force is already in place when
		// validity is computed.
		doCheckboxShadingLogic();
		
		// Either host, or both, may be set. Each set host receives its own validation result.
		if (mainwizardPage != null)
		{
				mainwizardPage.setPageComplete(validatePage()); // allows progress based on valid values
		}
		
		if (page1 != null)
		{
				((PreferencePage) page1).setValid(isValid());
		}
		
	}

	/**
	 * Checkboxes - shade (grey out) irrelevant choices
	 */
	public void doCheckboxShadingLogic() {
	
		// This guarantees that one translator radio is on. If both were loaded as FALSE, the
		// integrated one is selected here, and setProperties will later persist that choice as
		// TRUE.
		if (!pbBldRuntimeCICSTranslatorCheckbox1.getSelection())
		{
			pbBldRuntimeCICSTranslatorCheckbox.setSelection(selectTrue);
		}

		// Once CICS is in use, both radios and the update-region checkbox become editable. The
		// text fields then depend on the nested checks below.
		if (ProjbldSaveRuntimeCICSCheckbox.getSelection())
		{

			PBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectTrue);

			pbBldRuntimeCICSTranslatorCheckbox.setEnabled(selectTrue);

			pbBldRuntimeCICSTranslatorCheckbox1.setEnabled(selectTrue);
		
			// The four translator fields are editable only for the separate translator. They are
			// greyed out while the integrated one is selected.
			if (pbBldRuntimeCICSTranslatorCheckbox.getSelection())
			{
				PBBldRuntimeTranslatorModuleTextField.setEnabled(selectFalse);
				PBBldRuntimeTranslatorSteplibTextField.setEnabled(selectFalse);
				PBBldRuntimeTranslatorOptionsTextField.setEnabled(selectFalse);
				PBBldRuntimeTranslatorSyslibTextField.setEnabled(selectFalse);
			}
			else
			{
				PBBldRuntimeTranslatorModuleTextField.setEnabled(selectTrue);
				PBBldRuntimeTranslatorSteplibTextField.setEnabled(selectTrue);
				PBBldRuntimeTranslatorOptionsTextField.setEnabled(selectTrue);
				PBBldRuntimeTranslatorSyslibTextField.setEnabled(selectTrue);
			}

			// The region ID is editable only while the update-region checkbox is ticked, and then
			// only under the CICS branch above.
			if (PBBldRuntimeUpdateCICSRegionCheckbox.getSelection())
			{
				PBBldRuntimeCICSRegionIDTextField.setEnabled(selectTrue);
			}
			else
			{
				PBBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
			}

		}
		else
		{
			// Disabling keeps the current selections and text. Those values are still written out
			// by setProperties and fillPageProperties.
			pbBldRuntimeCICSTranslatorCheckbox.setEnabled(selectFalse);
			pbBldRuntimeCICSTranslatorCheckbox1.setEnabled(selectFalse);
			PBBldRuntimeTranslatorModuleTextField.setEnabled(selectFalse);
			PBBldRuntimeTranslatorSteplibTextField.setEnabled(selectFalse);
			PBBldRuntimeTranslatorOptionsTextField.setEnabled(selectFalse);
			PBBldRuntimeTranslatorSyslibTextField.setEnabled(selectFalse);
			PBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectFalse);
			PBBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
		}
		
	}

	/**
	 * update values.
	 */
	protected void updateValues(Properties properties, NewSystemCOBOLSettingsBlock mainpage) {

		// Recording the wizard host is what makes validatePage and handleEvent report to it.
		mainwizardPage = mainpage;

		// Each COBOL.CICS key read in this method must be present. A missing key gives null here,
		// and the equals call would throw NullPointerException.
		String useCICSValue = properties.getProperty("COBOL.CICS.USECICS"); 
		boolean useCICS = false;
		if (useCICSValue.equals("TRUE"))
		{
			useCICS = true;
		}		
		ProjbldSaveRuntimeCICSCheckbox.setSelection(useCICS);
			
		String integratedCICSValue = properties.getProperty("COBOL.CICS.INTTRANSLATOR"); 
		boolean integratedCICS = false;
		if (integratedCICSValue.equals("TRUE"))
		{
			integratedCICS = true;
		}		
		pbBldRuntimeCICSTranslatorCheckbox.setSelection(integratedCICS);
			
		String seperateCICSValue = properties.getProperty("COBOL.CICS.SEPTRANSLATOR"); 
		boolean seperateCICS = false;
		if (seperateCICSValue.equals("TRUE"))
		{
			seperateCICS = true;
		}		
		pbBldRuntimeCICSTranslatorCheckbox1.setSelection(seperateCICS);
			
			
		// SWT Text.setText rejects null with an IllegalArgumentException, so the four string keys
		// must also exist.
		PBBldRuntimeTranslatorModuleTextField.setText(properties.getProperty("COBOL.CICS.MAINMODULE"));	
		PBBldRuntimeTranslatorSteplibTextField.setText(properties.getProperty("COBOL.CICS.DATASETNAME"));	
		PBBldRuntimeTranslatorOptionsTextField.setText(properties.getProperty("COBOL.CICS.OPTIONS"));	
		PBBldRuntimeTranslatorSyslibTextField.setText(properties.getProperty("COBOL.CICS.SYSLIB"));	
			
				
		String updateCICSRegionValue = properties.getProperty("COBOL.CICS.UPDATECICS"); 
		boolean updateCICSRegion = false;
		if (updateCICSRegionValue.equals("TRUE"))
		{
			updateCICSRegion = true;
		}		
		// No shading call follows the load. Enablement keeps its earlier state until
		// initializePage or handleEvent runs.
		PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(updateCICSRegion);
			
		PBBldRuntimeCICSRegionIDTextField.setText(properties.getProperty("COBOL.CICS.REGIONID"));	
				
	}

	/**
	 * update values.
	 */
	protected void updatePropertyPageValues(Properties properties, SystemCOBOLSettingsPropertyPage page) {

		// This mirrors updateValues but records the property-page host, which activates isValid.
		// It reads the same keys under the same preconditions.
		page1 = page;

		String useCICSValue = properties.getProperty("COBOL.CICS.USECICS"); 
		boolean useCICS = false;
		if (useCICSValue.equals("TRUE"))
		{
			useCICS = true;
		}		
		ProjbldSaveRuntimeCICSCheckbox.setSelection(useCICS);
			
		String integratedCICSValue = properties.getProperty("COBOL.CICS.INTTRANSLATOR"); 
		boolean integratedCICS = false;
		if (integratedCICSValue.equals("TRUE"))
		{
			integratedCICS = true;
		}		
		pbBldRuntimeCICSTranslatorCheckbox.setSelection(integratedCICS);
			
		String seperateCICSValue = properties.getProperty("COBOL.CICS.SEPTRANSLATOR"); 
		boolean seperateCICS = false;
		if (seperateCICSValue.equals("TRUE"))
		{
			seperateCICS = true;
		}		
		pbBldRuntimeCICSTranslatorCheckbox1.setSelection(seperateCICS);
			
			
		PBBldRuntimeTranslatorModuleTextField.setText(properties.getProperty("COBOL.CICS.MAINMODULE"));	
		PBBldRuntimeTranslatorSteplibTextField.setText(properties.getProperty("COBOL.CICS.DATASETNAME"));	
		PBBldRuntimeTranslatorOptionsTextField.setText(properties.getProperty("COBOL.CICS.OPTIONS"));	
		PBBldRuntimeTranslatorSyslibTextField.setText(properties.getProperty("COBOL.CICS.SYSLIB"));	
			
				
		String updateCICSRegionValue = properties.getProperty("COBOL.CICS.UPDATECICS"); 
		boolean updateCICSRegion = false;
		if (updateCICSRegionValue.equals("TRUE"))
		{
			updateCICSRegion = true;
		}		
		PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(updateCICSRegion);
			
		PBBldRuntimeCICSRegionIDTextField.setText(properties.getProperty("COBOL.CICS.REGIONID"));	
				
	}

	/**
	 * stores values in project preferences.
	 */
	protected Properties setProperties(Properties properties) 
	{

		// This writes the same eight keys that the update methods read, so a save followed by a
		// load restores the page. TRUE and FALSE are the only flag values written.
		String useCICS = "FALSE";
		String integratedCICS = "FALSE";
		String seperateCICS = "FALSE";
		String updateCICSRegion = "FALSE";
		
		if (ProjbldSaveRuntimeCICSCheckbox.getSelection()) {
			useCICS = "TRUE";
		}

		properties.setProperty("COBOL.CICS.USECICS", useCICS);

		if (pbBldRuntimeCICSTranslatorCheckbox.getSelection()) {
			integratedCICS = "TRUE";
		}

		properties.setProperty("COBOL.CICS.INTTRANSLATOR", integratedCICS);

		if (pbBldRuntimeCICSTranslatorCheckbox1.getSelection()) {
			seperateCICS = "TRUE";
		}

		properties.setProperty("COBOL.CICS.SEPTRANSLATOR", seperateCICS);

		properties.setProperty("COBOL.CICS.MAINMODULE", PBBldRuntimeTranslatorModuleTextField.getText());
		properties.setProperty("COBOL.CICS.DATASETNAME", PBBldRuntimeTranslatorSteplibTextField.getText());
		properties.setProperty("COBOL.CICS.OPTIONS", PBBldRuntimeTranslatorOptionsTextField.getText());
		properties.setProperty("COBOL.CICS.SYSLIB", PBBldRuntimeTranslatorSyslibTextField.getText());
			
		if (PBBldRuntimeUpdateCICSRegionCheckbox.getSelection()) {
			updateCICSRegion = "TRUE";
		}

		properties.setProperty("COBOL.CICS.UPDATECICS", updateCICSRegion);

		properties.setProperty("COBOL.CICS.REGIONID", PBBldRuntimeCICSRegionIDTextField.getText());

		return properties;
    }
	
	/**
	 * Return if the Field Checks are true.
	 *
	 * @return boolean if all of the field are valid
	 */
	 protected boolean  validatePage() 
	 {
		
		boolean result = true;	
		
		if (mainwizardPage != null)
		{		
         	// The message is cleared up front so that an error from an earlier pass does not
         	// linger once the fields are fixed.
         	mainwizardPage.setErrorMessage(null);

             // The non-short-circuit &= runs all four validators even after one fails. A single
             // false result makes the page incomplete.
             result &= validateParmLengths(PBBldRuntimeTranslatorOptionsTextField);

			 result &= validateTextFields(PBBldRuntimeTranslatorModuleTextField);
			
			 result &= validateTextFieldifSpecified(PBBldRuntimeTranslatorSteplibTextField, "", true, true, true, false, false); 

			 result &= validateTextFieldifSpecified(PBBldRuntimeTranslatorSyslibTextField, "", true, true, true, false, false); 

			 // The message is cleared again on success, after the validators have run.
			 if (result == true)
		 	 {
		 		mainwizardPage.setErrorMessage(null);
		 	 }
		 }
		
		return result;
		
	 }

	/**
	 * Validates the fields when shown in the property page.
	 */
	public boolean isValid() {
	 	
	 	boolean result = true;
	 	
	 	// With no property-page host recorded, no checks run and the result stays true.
	 	if (page1 != null)
	 	 {
			result &= validateParmLengths1(PBBldRuntimeTranslatorOptionsTextField);
				
            result &= validateTextFields1(PBBldRuntimeTranslatorModuleTextField);

            result &= validateTextFieldifSpecified1(PBBldRuntimeTranslatorSteplibTextField, "", true, true, true, false, false); 
				
			result &= validateTextFieldifSpecified1(PBBldRuntimeTranslatorSyslibTextField, "", true, true, true, false, false); 
	 	}
		
	 	// The cast requires page1 to be a PreferencePage. On success it also clears the page error
	 	// and marks the page valid. A failure leaves both to the validators.
	 	if ((result) && (page1 !=null))
	 	{
	 		((PreferencePage) page1).setErrorMessage(null);
	 		((PreferencePage) page1).setValid(true);
	 	}
	 		
		return result;
		
	}  	  	
  	
}
