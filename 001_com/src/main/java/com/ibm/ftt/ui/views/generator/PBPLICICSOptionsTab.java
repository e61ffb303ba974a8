/*
 * Builds and drives the CICS options panel of the PLI settings. The panel can sit on a wizard page
 * (page) or a property page (page1), both inherited fields. getControl creates the widgets. One of
 * three loaders then fills them: setProps from a Properties object, or initializePropertyTabValues
 * or getDefaultValues from the workspace for a resource. doCheckboxShadingLogic recomputes which
 * controls are enabled after loads and on events, and handleEvent then revalidates whichever page
 * is attached. Current values leave as an ordered Vector through fillPageProperties or as
 * per-resource overrides through setPropertyValues. getControl must run first, because every other
 * method dereferences the widget fields it assigns.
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
 * CICS Options tab of the PLI Project Properties
 * 
 */

public class PBPLICICSOptionsTab extends PBBaseTabPage{

    /**
     * Reads the PLI.CICS values for a resource and writes them back as overrides; setProps also
     * uses it to rewrite the SYSLIB value.
     */
    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
    private Text PBPliBldRuntimeCICSRegionIDTextField = null;
    
    /**
     * This field and the next are created with createRadioButton despite their names;
     * doCheckboxShadingLogic leaves at least one of the pair selected.
     */
    private Button pbPliBldRuntimeCICSTranslatorCheckbox;
    private Button pbPliBldRuntimeCICSSeparateTranslatorCheckbox;
    /**
     * Master switch: when unchecked, doCheckboxShadingLogic disables every other control on the
     * tab.
     */
    private Button PliProjbldSaveRuntimeCICSCheckbox;
    private Button PliPBBldRuntimeUpdateCICSRegionCheckbox;
    
    private Text PBPliBldRuntimeTranslatorOptionsTextField;
    private Text PBPliBldRuntimeTranslatorSteplibTextField;
    private Text PBPliBldRuntimeTranslatorModuleTextField;
    private Text PBPliBldRuntimeTranslatorSyslibTextField;
    
    /**
     * RUNTIME options group title
     */
    protected static final String RUNTIME_CHOICES_TITLE = PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.title");
    protected static final int RUNTIME_CHOICES_LIST_MULTIPLIER = 15;
    
    
    /**
     * Used as constants for every setSelection and setEnabled decision in doCheckboxShadingLogic,
     * so changing either flips that logic tab-wide.
     */
    boolean selectFalse = false;
    boolean selectTrue = true;
    
    
    
    protected Properties fProperties;
    
    /**
     * Holds the PB Resource Utils Object 
     */
    protected PBResourceUtils resUtil = PBResourceUtils.getResourceUtils();
    
    /** 
     * This is invoked to setup the options panel labels and values
     * 
     * @return Control
     */    
    public Control getControl(Composite parent){      
        
        // Create new Composite for CICS Options tab
        Composite composite = new Composite(parent, SWT.NULL);
        // The two-column request is overridden on the next line, so labels, fields and buttons
        // stack in a single column in creation order.
        GridLayout layout = new GridLayout(2, false);
        layout.numColumns = 1;
        composite.setLayout(layout);
        GridData data3 = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        composite.setLayoutData(data3);
        
        // Setup Context Sensitive Help for the page
        WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0009");	
        
	PliProjbldSaveRuntimeCICSCheckbox = createCheckbox(composite,PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.runtime1"));
        
         createHorizontalFiller(composite,1);
        
        // Both translator choices are radio buttons in the same composite, so a user click on one
        // clears the other; programmatic setSelection calls do not clear the other.
        pbPliBldRuntimeCICSTranslatorCheckbox = createRadioButton(composite,PBPlugin.getResource("%BldRuntimePreferencePage.cicsTranslator"));
        
        createHorizontalFiller(composite,1);
        
        pbPliBldRuntimeCICSSeparateTranslatorCheckbox = createRadioButton(composite,PBPlugin.getResource("%BldRuntimePreferencePage.cicsTranslator1"));
        
        createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.ModuleName") );
        PBPliBldRuntimeTranslatorModuleTextField = createTextField(composite);  
        
        createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSteplib") );
        PBPliBldRuntimeTranslatorSteplibTextField = createTextField(composite);  
        
        
        createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorOptions") );
        PBPliBldRuntimeTranslatorOptionsTextField = createTextField(composite);   
        
        createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSyslib") );
        PBPliBldRuntimeTranslatorSyslibTextField = createTextField(composite);   
        
        createHorizontalFiller(composite,1);
        
        PliPBBldRuntimeUpdateCICSRegionCheckbox = createCheckbox(composite,PBPlugin.getResource("%BldRuntimePreferencePage.UpdateCICSRegion"));
        
        createLabel(composite, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.CICSRegionID") );
        PBPliBldRuntimeCICSRegionIDTextField = createTextField(composite);
        
	    // The new buttons are all unselected at this point, so this pass selects the integrated
	    // radio. Because use CICS is unchecked, it then disables everything below it.
	    doCheckboxShadingLogic();
    	
        return composite;
    }

    
    /**
     * Loads from pageProps and reshades but does not set page, unlike initializeWizardPage.
     */
    public void initializePage(Properties pageProps, String systemProject) {
        
        
	    setProps(pageProps, systemProject);
	    doCheckboxShadingLogic();
        
    }
    
    /** 
     * Validates the fields when the tab is shown on a property page
     * 
     * @return boolean
     */ 
    public boolean isValid() {
        
        // Starts true and is ANDed with each check, so every validator runs even after one fails,
        // and any single false makes the tab invalid.
        boolean successful = true;
    	
		// Only the property-page validators (the names ending in 1) run, and only when a property
		// page is attached; otherwise the tab counts as valid.
		if(page1 != null){

            // Check Regular Text Field Options First
		    
		    // Check Text Field 1
		    successful &= validateTextFields1(PBPliBldRuntimeTranslatorModuleTextField);
		    // Check Text Field 2
            successful &= validateTextFieldifSpecified1(PBPliBldRuntimeTranslatorSteplibTextField, "", true, true, true, false);
		    // Check Text Field 3
            successful &= validateParmLengths1(PBPliBldRuntimeTranslatorOptionsTextField);
		    // Check Text Field 4
            successful &= validateTextFieldifSpecified1(PBPliBldRuntimeTranslatorSyslibTextField, "", true, true, true, false);
                        
		}
		    		
		// Update Overall Valid Status and Return Back
        if (successful == true) {   
            
            // This method pushes only success to the property page. On failure it sets no error
            // and does not mark the page invalid; it just returns false, which handleEvent then
            // passes to setValid.
            if (page1 != null) {
                ((PreferencePage) page1).setErrorMessage(null);
                ((PreferencePage) page1).setValid(true); }
            
        } 
        
        return successful;
        
    }
	/**
	 * Reshades first, then revalidates each attached page. With neither page set, only the shading
	 * happens.
	 */
	public void handleEvent(Event event) {
	
		//
		// Cursor has either left a text field
		// Or been changed to a different selection - reset the enabled state of the controls
		doCheckboxShadingLogic();

		//
		// reset the wizards page complete status based on new content
		if(page != null) {
	    	// validatePage also clears the wizard page's error message before checking, so this
	    	// refreshes both the message and the completion flag.
	    	page.setPageComplete(validatePage());
		}
		
		// reset the props page complete status based on new content
		if(page1 != null) {
	    	((PreferencePage) page1).setValid(isValid());
		}
			
	}

	
    /**
     * Enabled state follows two chains: use CICS, then translator choice, then the four translator
     * fields; and use CICS, then update region, then region ID. Example: use CICS checked,
     * separate selected and update unchecked gives both radios and all four translator fields
     * enabled, but the region ID disabled.
     */
    public void doCheckboxShadingLogic() {	
        
        // Runs before the use CICS test, so the integrated radio becomes selected whenever
        // separate is not, even on a disabled tab. After restoreDefaults clears both radios, the
        // next pass reselects integrated.
        if(!pbPliBldRuntimeCICSSeparateTranslatorCheckbox.getSelection()) {
                    pbPliBldRuntimeCICSTranslatorCheckbox.setSelection(selectTrue); 
	    } 
	    
	        if(PliProjbldSaveRuntimeCICSCheckbox.getSelection()) {
	            PliPBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectTrue); 
	            pbPliBldRuntimeCICSTranslatorCheckbox.setEnabled(selectTrue);
	            pbPliBldRuntimeCICSSeparateTranslatorCheckbox.setEnabled(selectTrue);
	            
	            // With the integrated translator chosen, the four translator fields are greyed out
	            // but keep their text. That text is still validated and written out.
	            if(pbPliBldRuntimeCICSTranslatorCheckbox.getSelection()) {
	                PBPliBldRuntimeTranslatorModuleTextField.setEnabled(selectFalse);
	                PBPliBldRuntimeTranslatorSteplibTextField.setEnabled(selectFalse);
	                PBPliBldRuntimeTranslatorOptionsTextField.setEnabled(selectFalse);
                PBPliBldRuntimeTranslatorSyslibTextField.setEnabled(selectFalse);
	            } else {
	                PBPliBldRuntimeTranslatorModuleTextField.setEnabled(selectTrue);
	                PBPliBldRuntimeTranslatorSteplibTextField.setEnabled(selectTrue);
	                PBPliBldRuntimeTranslatorOptionsTextField.setEnabled(selectTrue);
    	            PBPliBldRuntimeTranslatorSyslibTextField.setEnabled(selectTrue);
	            }
		        
		        // Region ID is editable only while update region is checked; its text is still
		        // saved when the field is disabled.
		        if (PliPBBldRuntimeUpdateCICSRegionCheckbox.getSelection()) {
	                PBPliBldRuntimeCICSRegionIDTextField.setEnabled(selectTrue);
	            } else {
	                PBPliBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
	            } 
	        } else {
	            // Disables everything under use CICS but clears no selection or text, so
	            // re-checking use CICS restores the earlier state.
	            pbPliBldRuntimeCICSTranslatorCheckbox.setEnabled(selectFalse);
	            pbPliBldRuntimeCICSSeparateTranslatorCheckbox.setEnabled(selectFalse);
	            PBPliBldRuntimeTranslatorModuleTextField.setEnabled(selectFalse);
                PBPliBldRuntimeTranslatorSteplibTextField.setEnabled(selectFalse);
                PBPliBldRuntimeTranslatorOptionsTextField.setEnabled(selectFalse);
                PBPliBldRuntimeTranslatorSyslibTextField.setEnabled(selectFalse);
                
	            PliPBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectFalse);
	            PBPliBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
	        }
	}

	  
    /**
     * Return a Vector of Strings that represent current state of all fields on
     * the page.
     */
    
    public Vector fillPageProperties(Vector pageProps) {
        
    	// Appends rather than replaces. Nine entries go after whatever pageProps already holds, in
    	// this fixed order: use CICS, integrated, separate, module, steplib, options, syslib,
    	// update region, region ID. Each value is identified only by its position.
    	String useCICS = "FALSE";
    	String integratedCICS = "FALSE";
    	String seperateCICS = "FALSE";
    	
    	String updateCICSRegion = "FALSE";
    	
    	// Flags are stored as the literal strings TRUE and FALSE, which the loaders compare
    	// against ignoring case.
    	if(PliProjbldSaveRuntimeCICSCheckbox.getSelection()) {
    	    useCICS = "TRUE";}
    	pageProps.addElement(useCICS);
    	
    	if(pbPliBldRuntimeCICSTranslatorCheckbox.getSelection()) {
    	    integratedCICS = "TRUE";}
    	 pageProps.addElement(integratedCICS);
    	
    	if(pbPliBldRuntimeCICSSeparateTranslatorCheckbox.getSelection()) {
    	    
    	    seperateCICS = "TRUE";}
    	 pageProps.addElement(seperateCICS);
    	 
       	// Text goes in exactly as typed, even from disabled fields, with no trimming or validation
       	// here.
       	pageProps.addElement(PBPliBldRuntimeTranslatorModuleTextField.getText());
        pageProps.addElement(PBPliBldRuntimeTranslatorSteplibTextField.getText());
        pageProps.addElement(PBPliBldRuntimeTranslatorOptionsTextField.getText());
        pageProps.addElement(PBPliBldRuntimeTranslatorSyslibTextField.getText());
        
        if(PliPBBldRuntimeUpdateCICSRegionCheckbox.getSelection()) {
    	    updateCICSRegion = "TRUE";}
        pageProps.addElement(updateCICSRegion);
        
       	pageProps.addElement(PBPliBldRuntimeCICSRegionIDTextField.getText());
       	 
		return pageProps;
		        
    }
        
	// Load the field values from the resource's properties or overrides
	public void initializePropertyTabValues(IResource res, PBPLISettingsPropertyPage cpage){

		// Attaching the property page here is what lets isValid and handleEvent act on it.
		page1 = cpage;
		
		String farg;
		
		// A flag control is selected only when its value equals TRUE ignoring case; any other
		// value, including an empty one, leaves it unselected. A null result would throw
		// NullPointerException at the comparison.
		farg = fPBWorkspace.getPropertyOrOverride("PLI.CICS.USECICS",res);	
		if (farg.equalsIgnoreCase("TRUE")) {
		    PliProjbldSaveRuntimeCICSCheckbox.setSelection(true);
		} else  
		    PliProjbldSaveRuntimeCICSCheckbox.setSelection(false);
	    
		
		farg = fPBWorkspace.getPropertyOrOverride("PLI.CICS.INTTRANSLATOR",res);	
		if (farg.equalsIgnoreCase("TRUE")) {
	    		pbPliBldRuntimeCICSTranslatorCheckbox.setSelection(true); 
	    } else 
	        pbPliBldRuntimeCICSTranslatorCheckbox.setSelection(false);
		
	    farg = fPBWorkspace.getPropertyOrOverride("PLI.CICS.SEPTRANSLATOR",res);	
		if (farg.equalsIgnoreCase("TRUE")) {
    			pbPliBldRuntimeCICSSeparateTranslatorCheckbox.setSelection(true); 
    	    } else 
    	        pbPliBldRuntimeCICSSeparateTranslatorCheckbox.setSelection(false);
		    
		// Text keys are copied into the fields unchanged; unlike setProps, SYSLIB gets no
		// placeholder substitution here.
		farg = fPBWorkspace.getPropertyOrOverride("PLI.CICS.MAINMODULE",res);
		PBPliBldRuntimeTranslatorModuleTextField.setText(farg);
		
		farg = fPBWorkspace.getPropertyOrOverride("PLI.CICS.DATASETNAME",res);
		PBPliBldRuntimeTranslatorSteplibTextField.setText(farg);
		
		farg = fPBWorkspace.getPropertyOrOverride("PLI.CICS.OPTIONS",res);
		PBPliBldRuntimeTranslatorOptionsTextField.setText(farg);
		
		farg = fPBWorkspace.getPropertyOrOverride("PLI.CICS.SYSLIB",res);
		PBPliBldRuntimeTranslatorSyslibTextField.setText(farg);
		
		farg = fPBWorkspace.getPropertyOrOverride("PLI.CICS.UPDATECICS",res);	
		if (farg.equalsIgnoreCase("TRUE")) {
	    		PliPBBldRuntimeUpdateCICSRegionCheckbox.setSelection(true); 
	    } else 
	        PliPBBldRuntimeUpdateCICSRegionCheckbox.setSelection(false);
	    
		farg = fPBWorkspace.getPropertyOrOverride("PLI.CICS.REGIONID",res);
		PBPliBldRuntimeCICSRegionIDTextField.setText(farg);
		// Shading runs only after all selections are restored, so the enabled state reflects the
		// loaded combination rather than the previous one.
		doCheckboxShadingLogic();

		
	}
		
	/**
	 * Same keys and widget mapping as initializePropertyTabValues, but each value comes from
	 * resetAndOverrideProperty. page1 is not set here, so property-page validation depends on an
	 * earlier initializePropertyTabValues call.
	 */
	public void getDefaultValues(IResource res){
		
		String farg;
		
		farg = fPBWorkspace.resetAndOverrideProperty("PLI.CICS.USECICS",res);	
		if (farg.equalsIgnoreCase("TRUE")) {
		    PliProjbldSaveRuntimeCICSCheckbox.setSelection(true);
		} else  
		    PliProjbldSaveRuntimeCICSCheckbox.setSelection(false);
	    
		
		farg = fPBWorkspace.resetAndOverrideProperty("PLI.CICS.INTTRANSLATOR",res);	
		if (farg.equalsIgnoreCase("TRUE")) {
	    		pbPliBldRuntimeCICSTranslatorCheckbox.setSelection(true); 
	    } else 
	        pbPliBldRuntimeCICSTranslatorCheckbox.setSelection(false);
		
	    farg = fPBWorkspace.resetAndOverrideProperty("PLI.CICS.SEPTRANSLATOR",res);	
		if (farg.equalsIgnoreCase("TRUE")) {
    			pbPliBldRuntimeCICSSeparateTranslatorCheckbox.setSelection(true); 
    	    } else 
    	        pbPliBldRuntimeCICSSeparateTranslatorCheckbox.setSelection(false);
		    
		farg = fPBWorkspace.resetAndOverrideProperty("PLI.CICS.MAINMODULE",res);
		PBPliBldRuntimeTranslatorModuleTextField.setText(farg);
		
		farg = fPBWorkspace.resetAndOverrideProperty("PLI.CICS.DATASETNAME",res);
		PBPliBldRuntimeTranslatorSteplibTextField.setText(farg);
		
		farg = fPBWorkspace.resetAndOverrideProperty("PLI.CICS.OPTIONS",res);
		PBPliBldRuntimeTranslatorOptionsTextField.setText(farg);
		
		farg = fPBWorkspace.resetAndOverrideProperty("PLI.CICS.SYSLIB",res);
		PBPliBldRuntimeTranslatorSyslibTextField.setText(farg);
		
		farg = fPBWorkspace.resetAndOverrideProperty("PLI.CICS.UPDATECICS",res);	
		if (farg.equalsIgnoreCase("TRUE")) {
	    		PliPBBldRuntimeUpdateCICSRegionCheckbox.setSelection(true); 
	    } else 
	        PliPBBldRuntimeUpdateCICSRegionCheckbox.setSelection(false);
	    
		farg = fPBWorkspace.resetAndOverrideProperty("PLI.CICS.REGIONID",res);
		PBPliBldRuntimeCICSRegionIDTextField.setText(farg);
		doCheckboxShadingLogic();

		
	}

	/**
	 * Writes every PLI.CICS key as an override on res, in the order the loaders read them. The
	 * four flag keys are set directly as TRUE or FALSE. Each of the five text keys first passes
	 * through askForOverride with the field's label resource, then its value is stored.
	 */
	public void setPropertyValues(IResource res) {
		
		String useCICS = "FALSE";
    	String integratedCICS = "FALSE";
    	String seperateCICS = "FALSE";
    	
    	String updateCICSRegion = "FALSE";
    	
		
		if(PliProjbldSaveRuntimeCICSCheckbox.getSelection()) {
    	    useCICS = "TRUE";
	    }
		fPBWorkspace.setOverride(res, "PLI.CICS.USECICS", useCICS);

    	if(pbPliBldRuntimeCICSTranslatorCheckbox.getSelection()) {
    	    integratedCICS = "TRUE";
	    }
		fPBWorkspace.setOverride(res, "PLI.CICS.INTTRANSLATOR", integratedCICS);

    	if(pbPliBldRuntimeCICSSeparateTranslatorCheckbox.getSelection()) {    
    	    seperateCICS = "TRUE";
	    }
		fPBWorkspace.setOverride(res, "PLI.CICS.SEPTRANSLATOR", seperateCICS);

		// askForOverride receives the same label resource shown beside this field in getControl.
		resUtil.askForOverride(res,"PLI.CICS.MAINMODULE", PBPlugin.getResource("%BldRuntimePreferencePage.ModuleName"));	
		fPBWorkspace.setOverride(res, "PLI.CICS.MAINMODULE", PBPliBldRuntimeTranslatorModuleTextField.getText());
		
    	resUtil.askForOverride(res,"PLI.CICS.DATASETNAME", PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSteplib"));	
		fPBWorkspace.setOverride(res, "PLI.CICS.DATASETNAME", PBPliBldRuntimeTranslatorSteplibTextField.getText());

    	resUtil.askForOverride(res,"PLI.CICS.OPTIONS", PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorOptions"));	
		fPBWorkspace.setOverride(res, "PLI.CICS.OPTIONS", PBPliBldRuntimeTranslatorOptionsTextField.getText());
		
		resUtil.askForOverride(res,"PLI.CICS.SYSLIB", PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSyslib"));	
		fPBWorkspace.setOverride(res, "PLI.CICS.SYSLIB", PBPliBldRuntimeTranslatorSyslibTextField.getText());

		if(PliPBBldRuntimeUpdateCICSRegionCheckbox.getSelection()) {
    	    updateCICSRegion = "TRUE";
	    }
		fPBWorkspace.setOverride(res, "PLI.CICS.UPDATECICS", updateCICSRegion);

    	resUtil.askForOverride(res,"PLI.CICS.REGIONID", PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.CICSRegionID"));	
		fPBWorkspace.setOverride(res, "PLI.CICS.REGIONID", PBPliBldRuntimeCICSRegionIDTextField.getText());

        	
	}
	
	/**
	 * Empty hook; loading happens only through the other initializers.
	 */
	public void initializeLocalPage() {
	}
	/**
	 * Attaches the wizard page before loading, so later handleEvent calls update its completion
	 * flag. The fProperties parameter shadows the field of that name, which this method does not
	 * assign.
	 */
	public void initializeWizardPage(Properties fProperties, String systemProject, PBGenericPLISettingsPage page) {
		
		this.page = page;
		setProps(fProperties, systemProject);
		doCheckboxShadingLogic();
	}
	
	
	/**
	 * Validates the fields when the tab is shown on a wizard page.
	 * @return boolean
	 */
    protected boolean validatePage() {
    	// Wizard counterpart of isValid. It uses the validators without the 1 suffix and returns
    	// true when no wizard page is attached.
    	boolean successful = true;
    	
		//
		// Check only the widgets for this page that accept errors
		if(page != null) {
			// Clears a message left by an earlier pass before the checks run.
			page.setErrorMessage(null);
		
			// Check Regular Text Field Options First
		    successful &= validateTextFields(PBPliBldRuntimeTranslatorModuleTextField);
		    successful &= validateTextFieldifSpecified(PBPliBldRuntimeTranslatorSteplibTextField, "", true, true, true, false);
    		successful &= validateParmLengths(PBPliBldRuntimeTranslatorOptionsTextField);
            successful &= validateTextFieldifSpecified(PBPliBldRuntimeTranslatorSyslibTextField, "", true, true, true, false);
			
		if (successful) {
			page.setErrorMessage(null);		
		}
		
		}
			
		//
		// return value indicates page has been completed and is now valid
		return successful;
	}
	
	/**
	 * Loads every widget from a Properties object without reshading; the initializers reshade
	 * after calling it. getProperty returns null for a missing key, so each of the four flag keys
	 * must be present, or the comparison throws NullPointerException. SYSLIB must also be present
	 * whenever systemProject is non-empty, because of startsWith.
	 */
	public void setProps(Properties fProperties, String systemProject) {
		
		
		String farg = fProperties.getProperty("PLI.CICS.USECICS");
		if (farg.equalsIgnoreCase("TRUE")) {
		    PliProjbldSaveRuntimeCICSCheckbox.setSelection(true);
		} else { 
		     PliProjbldSaveRuntimeCICSCheckbox.setSelection(false);
		}
		
		farg = fProperties.getProperty("PLI.CICS.INTTRANSLATOR");
		if (farg.equalsIgnoreCase("TRUE")) {
		    pbPliBldRuntimeCICSTranslatorCheckbox.setSelection(true);
		} else { 
		     pbPliBldRuntimeCICSTranslatorCheckbox.setSelection(false);
		}
		
        farg = fProperties.getProperty("PLI.CICS.SEPTRANSLATOR");
		if (farg.equalsIgnoreCase("TRUE")) {
		    pbPliBldRuntimeCICSSeparateTranslatorCheckbox.setSelection(true);
		} else { 
		     pbPliBldRuntimeCICSSeparateTranslatorCheckbox.setSelection(false);
		}
		   

		
		farg = fProperties.getProperty("PLI.CICS.MAINMODULE");
		PBPliBldRuntimeTranslatorModuleTextField.setText(farg);
		farg = fProperties.getProperty("PLI.CICS.DATASETNAME");
		PBPliBldRuntimeTranslatorSteplibTextField.setText(farg);
		farg = fProperties.getProperty("PLI.CICS.OPTIONS");
		PBPliBldRuntimeTranslatorOptionsTextField.setText(farg);
		
		// Substitution needs a non-null, non-empty systemProject and a value beginning with '<'.
		// For example, with systemProject null, the stored value is shown unchanged.
		farg = fProperties.getProperty("PLI.CICS.SYSLIB");
		// Replace a temporary HLQ placeholder with the given directory name
		if ((systemProject != null) && (!(systemProject.equalsIgnoreCase(""))))
		   if (farg.startsWith("<"))
		      farg=fPBWorkspace.replaceTempHLQ(farg, systemProject);
		

		PBPliBldRuntimeTranslatorSyslibTextField.setText(farg);
		
		
		
		
		farg = fProperties.getProperty("PLI.CICS.UPDATECICS");
		if (farg.equalsIgnoreCase("TRUE")) {
		    PliPBBldRuntimeUpdateCICSRegionCheckbox.setSelection(true);
		} else { 
		     PliPBBldRuntimeUpdateCICSRegionCheckbox.setSelection(false);
		}
		
			
		farg = fProperties.getProperty("PLI.CICS.REGIONID");
		PBPliBldRuntimeCICSRegionIDTextField.setText(farg);
		
		
	}

	/**
	 * Clears every selection and text, including both translator radios, without reshading. The
	 * enabled state stays as it was until doCheckboxShadingLogic next runs, and that pass
	 * reselects the integrated radio.
	 */
	public void restoreDefaults() {
		
	    PliProjbldSaveRuntimeCICSCheckbox.setSelection(false);	
        pbPliBldRuntimeCICSTranslatorCheckbox.setSelection(false);
        pbPliBldRuntimeCICSSeparateTranslatorCheckbox.setSelection(false);
        PBPliBldRuntimeTranslatorModuleTextField.setText("");
        PBPliBldRuntimeTranslatorSteplibTextField.setText("");
        PBPliBldRuntimeTranslatorOptionsTextField.setText("");
        PBPliBldRuntimeTranslatorSyslibTextField.setText("");
        
        PliPBBldRuntimeUpdateCICSRegionCheckbox.setSelection(false);	    
        
        PBPliBldRuntimeCICSRegionIDTextField.setText("");

		
	}

}
