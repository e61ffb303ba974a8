/*
 * Builds and drives a form of CICS build options: a save-on-build checkbox, two translator radio
 * buttons (integrated or separate), four translator text fields, an update-region checkbox and a
 * region ID field. Values are loaded from a Properties object (setProps, for the wizard) or from
 * workspace properties for a resource (initializePropertyTabValues, getDefaultValues). They are
 * written out as an ordered Vector of strings (fillPageProperties) or as resource overrides
 * (setPropertyValues). getControl must run first, because every other method dereferences the
 * widget fields it creates. doCheckboxShadingLogic re-derives enabled states after loads and on
 * every event, and validation reports to the inherited page or page1, whichever is set.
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

/**
 * Every boolean option is stored as the string "TRUE" or "FALSE", and it is read back with a
 * case-insensitive comparison against "TRUE".
 */
public class PBCICSOptionsTab extends PBBaseTabPage {

	// WorkspaceProperties object
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();	

		/**
		 * Enabled only while both the save-on-build and update-region checkboxes are checked.
		 */
		private Text PBBldRuntimeCICSRegionIDTextField = null;

		/**
		 * Radio button for the integrated translator; it is stored under COBOL.CICS.INTTRANSLATOR
		 * and is the second element in fillPageProperties.
		 */
		private Button pbBldRuntimeCICSTranslatorCheckbox;
		/**
		 * Radio button for the separate translator, stored under COBOL.CICS.SEPTRANSLATOR; the
		 * four translator text fields are editable only when this one governs.
		 */
		private Button pbBldRuntimeCICSTranslatorCheckbox1;
		/**
		 * Master switch: when it is unchecked, doCheckboxShadingLogic disables every other control
		 * on the tab.
		 */
		private Button ProjbldSaveRuntimeCICSCheckbox;
		private Button PBBldRuntimeUpdateCICSRegionCheckbox;

		
		private Text PBBldRuntimeTranslatorOptionsTextField;
		private Text PBBldRuntimeTranslatorSteplibTextField;
		private Text PBBldRuntimeTranslatorModuleTextField;
		private Text PBBldRuntimeTranslatorSyslibTextField;
		
		protected static final String RUNTIME_CHOICES_TITLE = PBPlugin
		.getResource("%NewPBProjectRuntimeWizardPage.title"); //$NON-NLS-1$
	protected static final int RUNTIME_CHOICES_LIST_MULTIPLIER = 15;

		/**
		 * These flags are passed to every setEnabled and setSelection call in
		 * doCheckboxShadingLogic; they are not final, so changing one changes all those calls.
		 */
		boolean selectFalse = false;
		boolean selectTrue = true;
			
	/**
	 * Used only in setPropertyValues, where askForOverride is called before each text value is
	 * written.
	 */
	protected PBResourceUtils resUtil = PBResourceUtils.getResourceUtils();
	
	public Control getControl(Composite parent) {
		// Creating the Composite that will host everything
		Composite composite = new Composite(parent, SWT.NONE);

		// The grid is built with two columns but is then reset to one, so every label, field and
		// button stacks vertically.
		GridLayout layout = new GridLayout(2,false);
		layout.numColumns = 1;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
		// set F1 help
		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0009"); //$NON-NLS-1$
		
		// Save CICS On Build
		ProjbldSaveRuntimeCICSCheckbox = createCheckbox(composite, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.runtime1"));
		createHorizontalFiller(composite, 1);
		
		pbBldRuntimeCICSTranslatorCheckbox = createRadioButton(composite, PBPlugin.getResource("%BldRuntimePreferencePage.cicsTranslator"));
		createHorizontalFiller(composite, 1);
		
		pbBldRuntimeCICSTranslatorCheckbox1 = createRadioButton(composite, PBPlugin.getResource("%BldRuntimePreferencePage.cicsTranslator1"));
		
		// Transalator Module Name:
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.ModuleName"));
		PBBldRuntimeTranslatorModuleTextField = createTextField(composite);
		
		// Translator Steplib
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSteplib"));
		PBBldRuntimeTranslatorSteplibTextField = createTextField(composite);
		
		// Translator Options
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorOptions"));
		PBBldRuntimeTranslatorOptionsTextField = createTextField(composite);
		
		
		// translator Syslib
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSyslib"));
		PBBldRuntimeTranslatorSyslibTextField = createTextField(composite);
		createHorizontalFiller(composite, 1);
		
		// Update CICS Region
		PBBldRuntimeUpdateCICSRegionCheckbox = createCheckbox(composite, PBPlugin.getResource("%BldRuntimePreferencePage.UpdateCICSRegion"));
		
		createLabel(composite, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.CICSRegionID"));
		PBBldRuntimeCICSRegionIDTextField = createTextField(composite);
		
		// Must come after all the widgets are created, because the shading method touches every
		// field; it gives the fresh form a consistent enabled state before any values are loaded.
		doCheckboxShadingLogic();

		return composite;
	}

	/**
	 * Runs shading before setProps, and setProps itself does not re-shade, so the enabled states
	 * here reflect the selections that existed before the load.
	 */
	public void initializePage(Properties fProperties, String dirName) {
		doCheckboxShadingLogic();
		setProps(fProperties, dirName);
	}

	/**
	 * Any widget event re-derives the enabled states first, then pushes validity to whichever page
	 * is attached; both pages are updated if both are set.
	 */
	public void handleEvent(Event ev) {
		doCheckboxShadingLogic();
		
		if(page != null){
			page.setPageComplete(validatePage());
		}
		
		if(page1 != null){
			page1.setValid(isValid());
		}	
	}
	
	/**
	 * Appends nine strings in a fixed order: use, integrated, separate, module, steplib, options,
	 * syslib, update and region ID. The elements carry no keys, so a reader can tell them apart
	 * only by position. Example: save checked, integrated selected and all fields empty gives
	 * TRUE, TRUE, FALSE, "", "", "", "", FALSE, "".
	 */
	public Vector fillPageProperties(Vector pageProps) {

		// Each flag starts as "FALSE", so an unchecked control contributes "FALSE" rather than
		// nothing, and the vector length stays at nine.
		String useCICS = "FALSE";
		String integratedCICS = "FALSE";
		String seperateCICS = "FALSE";
		String updateCICSRegion = "FALSE";
		
		if (ProjbldSaveRuntimeCICSCheckbox.getSelection()) {
			useCICS = "TRUE";
		}
		pageProps.addElement(useCICS);

		if(pbBldRuntimeCICSTranslatorCheckbox.getSelection()) {
			integratedCICS="TRUE";
		}
		pageProps.addElement(integratedCICS);

		if(pbBldRuntimeCICSTranslatorCheckbox1.getSelection()) {
				seperateCICS="TRUE";
		}
		pageProps.addElement(seperateCICS);
		
		pageProps.addElement(PBBldRuntimeTranslatorModuleTextField.getText());
		pageProps.addElement(PBBldRuntimeTranslatorSteplibTextField.getText());
		pageProps.addElement(PBBldRuntimeTranslatorOptionsTextField.getText());
		pageProps.addElement(PBBldRuntimeTranslatorSyslibTextField.getText());
		
		if(PBBldRuntimeUpdateCICSRegionCheckbox.getSelection()) {
			updateCICSRegion="TRUE";
		}
		pageProps.addElement(updateCICSRegion);				
		pageProps.addElement(PBBldRuntimeCICSRegionIDTextField.getText());
		
		return pageProps;
	}

	/**
	 * Only enabled states and the integrated radio selection change here; no text is cleared, so
	 * disabled fields keep their values and are still saved and filled out.
	 */
	public void doCheckboxShadingLogic() {

		// Forces a translator choice: when both flags load as FALSE, the integrated radio becomes
		// selected. Because this runs regardless of the master checkbox, at least one radio is
		// always selected afterwards.
		if (!pbBldRuntimeCICSTranslatorCheckbox1.getSelection()) {
			pbBldRuntimeCICSTranslatorCheckbox.setSelection(selectTrue);
		}
		
		if (ProjbldSaveRuntimeCICSCheckbox.getSelection()) {
			PBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectTrue);
			pbBldRuntimeCICSTranslatorCheckbox.setEnabled(selectTrue);
			pbBldRuntimeCICSTranslatorCheckbox1.setEnabled(selectTrue);
				
			// Integrated wins whenever it is selected. If both radios were loaded as TRUE, this
			// branch runs and the text fields are disabled even though separate is also selected.
			if (pbBldRuntimeCICSTranslatorCheckbox.getSelection()) {
				
				// Disable fields as they do not apply to Integrated Translator				
				PBBldRuntimeTranslatorModuleTextField.setEnabled(selectFalse);		
				PBBldRuntimeTranslatorSteplibTextField.setEnabled(selectFalse);		
				PBBldRuntimeTranslatorOptionsTextField.setEnabled(selectFalse);		
				PBBldRuntimeTranslatorSyslibTextField.setEnabled(selectFalse);		
					
			} else {
				
				// Enable fields that apply to seperate Translator				
				PBBldRuntimeTranslatorModuleTextField.setEnabled(selectTrue);		
				PBBldRuntimeTranslatorSteplibTextField.setEnabled(selectTrue);		
				PBBldRuntimeTranslatorOptionsTextField.setEnabled(selectTrue);		
				PBBldRuntimeTranslatorSyslibTextField.setEnabled(selectTrue);		
					
			}
			

			// The region ID follows the update checkbox only inside the enabled branch; without
			// save-on-build, it is disabled below whatever the update checkbox shows.
			if (PBBldRuntimeUpdateCICSRegionCheckbox.getSelection()) {
				PBBldRuntimeCICSRegionIDTextField.setEnabled(selectTrue);
			} else {
				PBBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
			}
			

		} else { 
			
				// To Disable the Dependent checkboxes if the Save CICS on Build checkbox is not checked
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
	 * Stores page1 first, because handleEvent and isValid report to it. Each value is then read
	 * through getPropertyOrOverride for the resource; any value other than a case-insensitive
	 * "TRUE" unchecks the box. A null result would throw a NullPointerException at
	 * equalsIgnoreCase.
	 */
	public void initializePropertyTabValues(IResource resource, PBCOBOLSettingsPropertyPage page1) {	
		
		// Save page when passed
		super.page1 = page1;
		
		// Save CICS On Build
    String useCICSValue = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.USECICS",resource);
    if (useCICSValue.equalsIgnoreCase("TRUE")) { 
		ProjbldSaveRuntimeCICSCheckbox.setSelection(true);
	} else {
		ProjbldSaveRuntimeCICSCheckbox.setSelection(false);
	}
    
    // Integrated CICS SBH Translator
    String integratedValue = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.INTTRANSLATOR",resource);
    if (integratedValue.equalsIgnoreCase("TRUE")) {
		pbBldRuntimeCICSTranslatorCheckbox.setSelection(true);
	} else {
		pbBldRuntimeCICSTranslatorCheckbox.setSelection(false);
	}
    
    // Separate CICS SBH Translator
    String separateValue = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.SEPTRANSLATOR",resource);
    if (separateValue.equalsIgnoreCase("TRUE")) {
		pbBldRuntimeCICSTranslatorCheckbox1.setSelection(true);
	} else {
		pbBldRuntimeCICSTranslatorCheckbox1.setSelection(false);
	}
    
		// Translator Module Name
    PBBldRuntimeTranslatorModuleTextField.setText(fPBWorkspace.getPropertyOrOverride("COBOL.CICS.MAINMODULE",resource));
	
    // Translator Steplib
    PBBldRuntimeTranslatorSteplibTextField.setText(fPBWorkspace.getPropertyOrOverride("COBOL.CICS.DATASETNAME",resource));
    
		// Translator Options
    PBBldRuntimeTranslatorOptionsTextField.setText(fPBWorkspace.getPropertyOrOverride("COBOL.CICS.OPTIONS",resource));

	
		// Translator Syslib
    PBBldRuntimeTranslatorSyslibTextField.setText(fPBWorkspace.getPropertyOrOverride("COBOL.CICS.SYSLIB",resource));

    
		// Update CICS Region
    String updateValue = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.UPDATECICS",resource); 
    if (updateValue.equalsIgnoreCase("TRUE")) { 
    	PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(true);
	} else {
		PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(false);
	}

    // CICS Region ID
    PBBldRuntimeCICSRegionIDTextField.setText(fPBWorkspace.getPropertyOrOverride("COBOL.CICS.REGIONID", resource));   
    // Shading runs last so the enabled states match the values just loaded; the loads themselves
    // do not fire it.
    doCheckboxShadingLogic();
	}

	/**
	 * Writes one override per key for the resource, using the same keys that
	 * initializePropertyTabValues reads, so a save followed by a load round-trips the form.
	 */
	public void setPropertyValues(IResource resource) {
		
		String useCICS = "FALSE";
		String integratedCICS = "FALSE";
		String seperateCICS = "FALSE";
		String updateCICSRegion = "FALSE";

    // Save CICS On Build
    if (ProjbldSaveRuntimeCICSCheckbox.getSelection()) {
    	useCICS="TRUE";
		}
    // Booleans are written without an askForOverride call; only the five text keys get one.
    fPBWorkspace.setOverride(resource, "COBOL.CICS.USECICS", useCICS);
    
    // CICS Integrated Translator
    if(pbBldRuntimeCICSTranslatorCheckbox.getSelection()) {
    	integratedCICS="TRUE";
    }
    fPBWorkspace.setOverride(resource, "COBOL.CICS.INTTRANSLATOR", integratedCICS);
    
    // CICS Seperate Translator
    if(pbBldRuntimeCICSTranslatorCheckbox1.getSelection()) {
    	seperateCICS="TRUE";
    }
    fPBWorkspace.setOverride(resource, "COBOL.CICS.SEPTRANSLATOR", seperateCICS);
    
    // Translator Module Name
    resUtil.askForOverride(resource, "COBOL.CICS.MAINMODULE", PBPlugin.getResource("%BldRuntimePreferencePage.ModuleName"));
    fPBWorkspace.setOverride(resource, "COBOL.CICS.MAINMODULE", PBBldRuntimeTranslatorModuleTextField.getText());
    
    // Translator Steplib
    resUtil.askForOverride(resource, "COBOL.CICS.DATASETNAME", PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSteplib"));
    fPBWorkspace.setOverride(resource, "COBOL.CICS.DATASETNAME", PBBldRuntimeTranslatorSteplibTextField.getText());
    
    // Translator Options
    resUtil.askForOverride(resource, "COBOL.CICS.OPTIONS", PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorOptions"));
    fPBWorkspace.setOverride(resource, "COBOL.CICS.OPTIONS", PBBldRuntimeTranslatorOptionsTextField.getText());
    
    // Translator Syslib
    resUtil.askForOverride(resource, "COBOL.CICS.SYSLIB", PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSyslib"));
    fPBWorkspace.setOverride(resource, "COBOL.CICS.SYSLIB", PBBldRuntimeTranslatorSyslibTextField.getText());
    
    // Update CICS Region
    if(PBBldRuntimeUpdateCICSRegionCheckbox.getSelection()) {
    		updateCICSRegion="TRUE";
    }
    fPBWorkspace.setOverride(resource, "COBOL.CICS.UPDATECICS", updateCICSRegion);
	
    // CICS Region ID
    resUtil.askForOverride(resource, "COBOL.CICS.REGIONID", PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.CICSRegionID"));
    fPBWorkspace.setOverride(resource, "COBOL.CICS.REGIONID", PBBldRuntimeCICSRegionIDTextField.getText());
	}
	
	/**
	 * Same key-to-widget mapping as initializePropertyTabValues, but each value comes from
	 * resetAndOverrideProperty. Unlike that method, this one does not set page1.
	 */
	public void getDefaultValues(IResource resource) {
		
		// Save CICS On Build
    String useCICSValue = fPBWorkspace.resetAndOverrideProperty("COBOL.CICS.USECICS",resource);
    if (useCICSValue.equalsIgnoreCase("TRUE")) { 
    	ProjbldSaveRuntimeCICSCheckbox.setSelection(true);
		} else {
			ProjbldSaveRuntimeCICSCheckbox.setSelection(false);
		}
  
    // Integrated CICS SBH Translator
    String integratedValue = fPBWorkspace.resetAndOverrideProperty("COBOL.CICS.INTTRANSLATOR",resource);
    if (integratedValue.equalsIgnoreCase("TRUE")) {
    	pbBldRuntimeCICSTranslatorCheckbox.setSelection(true);
		} else {
			pbBldRuntimeCICSTranslatorCheckbox.setSelection(false);
		}

    // Separate CICS SBH Translator
    String separateValue = fPBWorkspace.resetAndOverrideProperty("COBOL.CICS.SEPTRANSLATOR",resource);
    if (separateValue.equalsIgnoreCase("TRUE")) {
    	pbBldRuntimeCICSTranslatorCheckbox1.setSelection(true);
		} else {
			pbBldRuntimeCICSTranslatorCheckbox1.setSelection(false);
		}

  // Translator Module Name
  PBBldRuntimeTranslatorModuleTextField.setText(fPBWorkspace.resetAndOverrideProperty("COBOL.CICS.MAINMODULE", resource));
  
  // Translator Steplib
  PBBldRuntimeTranslatorSteplibTextField.setText(fPBWorkspace.resetAndOverrideProperty("COBOL.CICS.DATASETNAME", resource));
  
  // Translator Options
  PBBldRuntimeTranslatorOptionsTextField.setText(fPBWorkspace.resetAndOverrideProperty("COBOL.CICS.OPTIONS", resource));
  
  // Translator Syslib
  PBBldRuntimeTranslatorSyslibTextField.setText(fPBWorkspace.resetAndOverrideProperty("COBOL.CICS.SYSLIB", resource));
		
  // Update CICS Region
  String updateValue = fPBWorkspace.resetAndOverrideProperty("COBOL.CICS.UPDATECICS",resource);
  if (updateValue.equalsIgnoreCase("TRUE")) { 
  	PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(true);
		} else {
			PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(false);
		}
  
  // CICS Region ID
  PBBldRuntimeCICSRegionIDTextField.setText(fPBWorkspace.resetAndOverrideProperty("COBOL.CICS.REGIONID", resource));   
  // Re-shade so fields disabled or enabled by the restored selections match them.
  doCheckboxShadingLogic();
	}

	public void initializeLocalPage() {
		// There is no local content for this page
	}

	/**
	 * Stores page before loading, then shades after setProps, so here the enabled states reflect
	 * the loaded values.
	 */
	public void initializeWizardPage(Properties fProperties, String dirName, PBGenericCobolSettingsPage page) {

		super.page = page;
		setProps(fProperties, dirName);
		doCheckboxShadingLogic();		
	}

	/**
	 * Does nothing and returns true when no wizard page is attached. The error message is cleared
	 * first so a stale message does not outlive the fix that resolved it.
	 */
	protected boolean validatePage() {
		boolean result = true;

		if(page != null){
			page.setErrorMessage(null);
			// The non-short-circuit & makes every validator run even after an earlier one fails.
			// For example, a bad module name and a bad syslib are both checked, and the result is
			// false.
			result = result & validateTextFields( PBBldRuntimeTranslatorModuleTextField);				
			result = result & validateTextFieldifSpecified( PBBldRuntimeTranslatorSteplibTextField, "", true, true, true, false);				
			result = result & validateParmLengths ( PBBldRuntimeTranslatorOptionsTextField );		
			result = result & validateTextFieldifSpecified( PBBldRuntimeTranslatorSyslibTextField, "", true, true, true, false);				

			// The message is cleared only when all four checks pass; otherwise whatever the
			// failing validators left stays visible.
			if (result) {
				page.setErrorMessage(null);
			}
		}
		return result;
	}
	
	/**
	 * Every one of the eight keys read here must be present. A missing boolean key throws a
	 * NullPointerException at equalsIgnoreCase, and a missing text key passes null to SWT setText,
	 * which throws IllegalArgumentException.
	 */
	public void setProps(Properties props, String dirName) {

    if ((props.getProperty("COBOL.CICS.USECICS")).equalsIgnoreCase("TRUE")) { 
    	ProjbldSaveRuntimeCICSCheckbox.setSelection(true);
		} else {
			ProjbldSaveRuntimeCICSCheckbox.setSelection(false);
		}
    
    if ((props.getProperty("COBOL.CICS.INTTRANSLATOR")).equalsIgnoreCase("TRUE")) {
    	pbBldRuntimeCICSTranslatorCheckbox.setSelection(true);
		} else {
    	pbBldRuntimeCICSTranslatorCheckbox.setSelection(false);
		}
    
    if ((props.getProperty("COBOL.CICS.SEPTRANSLATOR")).equalsIgnoreCase("TRUE")) {
    	pbBldRuntimeCICSTranslatorCheckbox1.setSelection(true);
		} else {
    	pbBldRuntimeCICSTranslatorCheckbox1.setSelection(false);
		}
    
    PBBldRuntimeTranslatorModuleTextField.setText(props.getProperty("COBOL.CICS.MAINMODULE"));
    PBBldRuntimeTranslatorSteplibTextField.setText(props.getProperty("COBOL.CICS.DATASETNAME"));
    PBBldRuntimeTranslatorOptionsTextField.setText(props.getProperty("COBOL.CICS.OPTIONS"));
    
    String cicsSysLib= props.getProperty("COBOL.CICS.SYSLIB");
    // Substitution needs a non-null, non-empty dirName and a SYSLIB value that starts with "<".
    // Example: with dirName null or "", the value is shown unchanged.
    if (dirName != null && !dirName.equalsIgnoreCase("")) {
    	if (cicsSysLib.startsWith("<")) {
    		cicsSysLib = fPBWorkspace.replaceTempHLQ(cicsSysLib, dirName);
    	}
    }
    
    PBBldRuntimeTranslatorSyslibTextField.setText(cicsSysLib);

    if ((props.getProperty("COBOL.CICS.UPDATECICS")).equalsIgnoreCase("TRUE")) { 
    	PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(true);
		} else {
			PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(false);
		}
    
    PBBldRuntimeCICSRegionIDTextField.setText(props.getProperty("COBOL.CICS.REGIONID"));
	}

	/**
	 * Counterpart of validatePage for the property page: it checks the same four fields with the
	 * "1" validators and returns true when page1 is null.
	 */
	public boolean isValid() {
		boolean result = true;

		if(page1 != null){
			result = result & validateTextFields1( 				PBBldRuntimeTranslatorModuleTextField);				
			result = result & validateTextFieldifSpecified1( 	PBBldRuntimeTranslatorSteplibTextField, "", true, true, true, false);				
			result = result & validateParmLengths1 ( 			PBBldRuntimeTranslatorOptionsTextField );
			result = result & validateTextFieldifSpecified1( 	PBBldRuntimeTranslatorSyslibTextField, "", true, true, true, false);				
		}

		// On success it both clears the error and marks page1 valid itself, on top of the setValid
		// call made in handleEvent.
		if (result && page1 != null) {
			page1.setErrorMessage(null);
			page1.setValid(true);
		}
		return result;
	}
	
	/**
	 * 
	 * Restore the default values for the page 
	 * 
	 */
	public void restoreDefaults() {
		// Save CICS On Build
    ProjbldSaveRuntimeCICSCheckbox.setSelection(false);
    // Integrated CICS SBH Translator
    pbBldRuntimeCICSTranslatorCheckbox.setSelection(false);
    // Separate CICS SBH Translator
    pbBldRuntimeCICSTranslatorCheckbox1.setSelection(false);
  	// Translator Module Name
    PBBldRuntimeTranslatorModuleTextField.setText("");
    // Translator Steplib
    PBBldRuntimeTranslatorSteplibTextField.setText("");
		// Translator Options
    PBBldRuntimeTranslatorOptionsTextField.setText("");
		// Translator Syslib
    PBBldRuntimeTranslatorSyslibTextField.setText("");
		// Update CICS Region
    PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(false);
    // CICS Region ID
    PBBldRuntimeCICSRegionIDTextField.setText("");   
	}
	
}
