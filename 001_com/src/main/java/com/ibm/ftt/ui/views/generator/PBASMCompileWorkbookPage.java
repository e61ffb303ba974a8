/*
 * Builds and drives a settings tab of seven inputs for assembler compile steps: compiler module,
 * steplib, options, listing dataset, object deck dataset, macro libraries and additional JCL.
 * getControl must run first, since every other method reads or writes the text fields it creates.
 * Values come in from a Properties set (wizard use, via setProps) or from per-resource workspace
 * properties and overrides (property-page use). They go out either as an ordered Vector or as
 * per-resource overrides. Validation runs against whichever host page was attached: the wizard
 * page in page or the preference page in page1.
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

public class PBASMCompileWorkbookPage extends PBBaseTabPage 
{
	private static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp."; //$NON-NLS-1$

	/**
	 * Obtained once when the tab is constructed; all property reads, overrides and
	 * high-level-qualifier substitution go through this workspace.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	/**
	 * Each text field stays null until getControl creates it, so calling any setter or validator
	 * earlier throws NullPointerException.
	 */
	private Text PBBldASMCompileOptionsTextField = null;
	private Text PBBldASMCompilerModuleTextField = null;
	private Text PBBldASMCompileListingLocationTextField = null;
	private Text PBBldASMCompileObjectDeckLocationTextField = null;
	private Text PBBldASMCompileCopyLibrariesLocationTextField = null;
	private Text PBBldASMCompileSteplibLocationTextField = null;
	private Button PBBldSaveASMCompileObjectDeckCheckbox;
	private Button PBBldSaveASMCompileListingCheckbox;
	
	
	
	/**
	 * Holds page properties for subclasses; no method here reads or assigns it.
	 */
	protected Properties fProperties;
	protected Text additionalJCLTextField;
	
	protected PBResourceUtils resUtil = PBResourceUtils.getResourceUtils(); 
		
	/**
	 * Lays out one column, so each label sits directly above its input; the creation order here
	 * fixes the order used by fillPageProperties.
	 */
	public Control getControl(Composite parent)
	{
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();		      
        layout.numColumns = 1;
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(272));
        // Attaches a workbench help context id to the whole tab so context help resolves for any
        // control inside it.
        WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0008"); //$NON-NLS-1$
		  
		createLabel(composite, PBPlugin.getResource("%BldASMCompPreferencePage.CompilerModule")); //$NON-NLS-1$
        PBBldASMCompilerModuleTextField = createTextField(composite);
		  
		createLabel(composite, PBPlugin.getResource("%BldASMCompPreferencePage.CompileSteplib")); //$NON-NLS-1$
        PBBldASMCompileSteplibLocationTextField = createTextField(composite); 
       
        createLabel(composite, PBPlugin.getResource("%BldASMCompPreferencePage.CompileOptions")); //$NON-NLS-1$
        PBBldASMCompileOptionsTextField = createTextField(composite);
                
		createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.ListingOutputDataset")); //$NON-NLS-1$
	    PBBldASMCompileListingLocationTextField = createTextField(composite);
		
		createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.ObjectDeckDataset")); //$NON-NLS-1$
	    PBBldASMCompileObjectDeckLocationTextField = createTextField(composite);
		
		createLabel(composite, PBPlugin.getResource("%BldASMCompPreferencePage.MacroLibraries")); //$NON-NLS-1$
	    PBBldASMCompileCopyLibrariesLocationTextField = createTextField(composite);
	    
	    createLabel(composite, PBPlugin.getResource("%BldGoPreferencePage.AdditionalJCL"));//$NON-NLS-1$
		// Additional JCL is the only input built with createTextEditField rather than
		// createTextField, and validatePage and isValid never check it.
		additionalJCLTextField = createTextEditField(composite);	
	    
	    return composite;
	}
	
	/**
	 * Adds properties to an input pageProps vector
	 * 
	 * @param pageProps
	 * @return pageProps
	 */
	public Vector fillPageProperties(Vector pageProps)
	{
		// Seven entries are appended in the same order as the labels in getControl: module,
		// steplib, options, listing, object deck, macro libraries, additional JCL. A consumer
		// reading by index relies on this order, so reorder both places together.
		pageProps.addElement(PBBldASMCompilerModuleTextField.getText());
		pageProps.addElement(PBBldASMCompileSteplibLocationTextField.getText());
		pageProps.addElement(PBBldASMCompileOptionsTextField.getText());
		pageProps.addElement(PBBldASMCompileListingLocationTextField.getText());
		pageProps.addElement(PBBldASMCompileObjectDeckLocationTextField.getText());
		pageProps.addElement(PBBldASMCompileCopyLibrariesLocationTextField.getText());
		pageProps.addElement(additionalJCLTextField.getText());
				
					
		
		return pageProps;
	}

	/**
	 *  Sets page state based on user interaction.
	 *  
	 *  @param Event ev - event message from control.
	 *  
	 */
	public void handleEvent(Event ev)
	{
		// reset page message based on user interaction
		if ( super.page != null )
		{
			// The wizard path and the property-page path are checked separately; either, both or
			// neither may be attached, and neither check runs when its host page is null.
			super.page.setPageComplete(validatePage());
		}
		if (super.page1 != null){
			((PreferencePage)super.page1).setValid(isValid());
		}
	}

	/**
	 * Fills the fields without attaching a wizard page, so validatePage returns true without
	 * checking anything until initializeWizardPage sets page.
	 */
	public void initializePage(Properties pageProperties, String dictionary) {
		setProps(pageProperties, dictionary);
	}
	
	public void initializePropertyTabValues(IResource resource, PBASMSettingsPropertyPage propsPage){
		// Storing the property page here is what turns on isValid and the page1 branch of
		// handleEvent.
		super.page1 = propsPage;
		// Each key is read through getPropertyOrOverride for this resource; the keys must match
		// those written in setPropertyValues and read in getDefaultValues.
		PBBldASMCompilerModuleTextField.setText(fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.MAINMODULE", resource)); //$NON-NLS-1$
		PBBldASMCompileSteplibLocationTextField.setText(fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.DATASETNAME", resource)); //$NON-NLS-1$
		PBBldASMCompileOptionsTextField.setText(fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.OPTIONS", resource)); //$NON-NLS-1$
		PBBldASMCompileListingLocationTextField.setText(fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.LISTINGOUTPUT", resource)); //$NON-NLS-1$
		PBBldASMCompileObjectDeckLocationTextField.setText(fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.OBJECTDECK", resource)); //$NON-NLS-1$
		PBBldASMCompileCopyLibrariesLocationTextField.setText(fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.MACLIBRARIES", resource)); //$NON-NLS-1$
		additionalJCLTextField.setText(fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.ADDITIONALJCL", resource)); //$NON-NLS-1$
	
	}
	
	/**
	 * Unlike restoreDefaults, which blanks the fields, this fills each field with whatever the
	 * workspace's resetAndOverrideProperty returns for the same seven keys.
	 */
	public void getDefaultValues(IResource resource){
		PBBldASMCompilerModuleTextField.setText(fPBWorkspace.resetAndOverrideProperty("ASM.ASSEMBLE.MAINMODULE", resource)); //$NON-NLS-1$
		PBBldASMCompileSteplibLocationTextField.setText(fPBWorkspace.resetAndOverrideProperty("ASM.ASSEMBLE.DATASETNAME", resource)); //$NON-NLS-1$
		PBBldASMCompileOptionsTextField.setText(fPBWorkspace.resetAndOverrideProperty("ASM.ASSEMBLE.OPTIONS", resource)); //$NON-NLS-1$
		PBBldASMCompileListingLocationTextField.setText(fPBWorkspace.resetAndOverrideProperty("ASM.ASSEMBLE.LISTINGOUTPUT", resource)); //$NON-NLS-1$
		PBBldASMCompileObjectDeckLocationTextField.setText(fPBWorkspace.resetAndOverrideProperty("ASM.ASSEMBLE.OBJECTDECK", resource)); //$NON-NLS-1$
		PBBldASMCompileCopyLibrariesLocationTextField.setText(fPBWorkspace.resetAndOverrideProperty("ASM.ASSEMBLE.MACLIBRARIES", resource)); //$NON-NLS-1$
		additionalJCLTextField.setText(fPBWorkspace.resetAndOverrideProperty("ASM.ASSEMBLE.ADDITIONALJCL", resource)); //$NON-NLS-1$

	}
	
	public void setPropertyValues(IResource resource){
	
		// For every key, askForOverride is called before setOverride, so each field's pair runs in
		// that order before the next key is handled.
		resUtil.askForOverride(resource,"ASM.ASSEMBLE.MAINMODULE",PBPlugin.getResource("%BldASMCompPreferencePage.CompilerModule"));
		fPBWorkspace.setOverride(resource, "ASM.ASSEMBLE.MAINMODULE", PBBldASMCompilerModuleTextField.getText()); //$NON-NLS-1$
		
		resUtil.askForOverride(resource,"ASM.ASSEMBLE.DATASETNAME",PBPlugin.getResource("%BldASMCompPreferencePage.CompileSteplib"));
		fPBWorkspace.setOverride(resource, "ASM.ASSEMBLE.DATASETNAME", PBBldASMCompileSteplibLocationTextField.getText());	 //$NON-NLS-1$
		
		resUtil.askForOverride(resource,"ASM.ASSEMBLE.OPTIONS", PBPlugin.getResource("%BldASMCompPreferencePage.CompileOptions"));
		fPBWorkspace.setOverride(resource, "ASM.ASSEMBLE.OPTIONS", PBBldASMCompileOptionsTextField.getText()); //$NON-NLS-1$
		
		resUtil.askForOverride(resource,"ASM.ASSEMBLE.LISTINGOUTPUT",PBPlugin.getResource("%BldCBLCompPreferencePage.ListingOutputDataset"));
		fPBWorkspace.setOverride(resource, "ASM.ASSEMBLE.LISTINGOUTPUT", PBBldASMCompileListingLocationTextField.getText()); //$NON-NLS-1$
		
		resUtil.askForOverride(resource,"ASM.ASSEMBLE.OBJECTDECK", PBPlugin.getResource("%BldCBLCompPreferencePage.ObjectDeckDataset"));
		fPBWorkspace.setOverride(resource, "ASM.ASSEMBLE.OBJECTDECK", PBBldASMCompileObjectDeckLocationTextField.getText()); //$NON-NLS-1$
		
		resUtil.askForOverride(resource,"ASM.ASSEMBLE.MACLIBRARIES",PBPlugin.getResource("%BldASMCompPreferencePage.MacroLibraries"));
		fPBWorkspace.setOverride(resource, "ASM.ASSEMBLE.MACLIBRARIES", PBBldASMCompileCopyLibrariesLocationTextField.getText()); //$NON-NLS-1$
		
		resUtil.askForOverride(resource,"ASM.ASSEMBLE.ADDITIONALJCL",PBPlugin.getResource("%BldGoPreferencePage.AdditionalJCL"));
		fPBWorkspace.setOverride(resource, "ASM.ASSEMBLE.ADDITIONALJCL", additionalJCLTextField.getText()); //$NON-NLS-1$
	}

	public void initializeWizardPage(Properties pageProperties, String dictionary, PBGenericAsmSettingsPage page) {
		// The wizard page is attached before setProps fills the fields, so validation triggered
		// afterwards has a page to report to.
		super.page = page;
		setProps(pageProperties, dictionary);
	}
	
	/**
	 * Validates data
	 * 
	 * @return boolean - true if data is valid
	 */
	protected boolean validatePage()
	{		
		boolean result = true;
		if ( super.page != null )
		{
			// The old error is cleared before checking, so a message left on the page after this
			// call comes from this round of validation.
			super.page.setErrorMessage(null);
	    			
			// Using &= rather than && means every validator still runs after an earlier one fails;
			// with a bad module name, the options and the four dataset fields are still checked.
			result &= validateTextFields(PBBldASMCompilerModuleTextField);
			result &= validateParmLengths(PBBldASMCompileOptionsTextField);
			// The four dataset fields share the same optional-field check with identical
			// arguments; only the module and options use their own validators.
			result &= validateTextFieldifSpecified(PBBldASMCompileSteplibLocationTextField,"",true,true,true,false);									 //$NON-NLS-1$
			result &= validateTextFieldifSpecified(PBBldASMCompileListingLocationTextField,"",true,true,true,false);								 //$NON-NLS-1$
			result &= validateTextFieldifSpecified(PBBldASMCompileObjectDeckLocationTextField,"",true,true,true,false);			//$NON-NLS-1$
			result &= validateTextFieldifSpecified(PBBldASMCompileCopyLibrariesLocationTextField,"",true,true,true,false);			//$NON-NLS-1$
		
			
			// Clears the message again once all checks pass.
			if (result) super.page.setErrorMessage(null);
		}
		return result;
	}
	
	/**
	 * Sets property values in the text fields
	 * 
	 * @param Properties pageProps
	 */
	public void setProps(Properties pageProps, String dictionary)
	{
		// Missing keys give null from getProperty, and that null is passed straight to setText.
		PBBldASMCompilerModuleTextField.setText(pageProps.getProperty("ASM.ASSEMBLE.MAINMODULE")); //$NON-NLS-1$
		String asmStepLibDS = pageProps.getProperty("ASM.ASSEMBLE.DATASETNAME"); //$NON-NLS-1$
		// Steplib always goes through replaceTempHLQ, even when dictionary is null or empty,
		// unlike the three datasets below.
		asmStepLibDS = fPBWorkspace.replaceTempHLQ(asmStepLibDS, dictionary);
		PBBldASMCompileSteplibLocationTextField.setText(asmStepLibDS);
		PBBldASMCompileOptionsTextField.setText(pageProps.getProperty("ASM.ASSEMBLE.OPTIONS")); //$NON-NLS-1$
		
		String listingDataset = pageProps.getProperty("ASM.ASSEMBLE.LISTINGOUTPUT"); //$NON-NLS-1$
		String objectDeck = pageProps.getProperty("ASM.ASSEMBLE.OBJECTDECK"); //$NON-NLS-1$
		String copyLibs = pageProps.getProperty("ASM.ASSEMBLE.MACLIBRARIES"); //$NON-NLS-1$
		
		// The listing, object deck and macro library values are substituted only when dictionary
		// is non-null and non-empty and the value starts with "<". With a null dictionary, a value
		// beginning "<" is shown unchanged. When dictionary is set, all three properties must be
		// present, because startsWith is called on each.
		if (dictionary != null && !dictionary.equalsIgnoreCase("")){ //$NON-NLS-1$
			if (listingDataset.startsWith("<")){ //$NON-NLS-1$
				listingDataset = fPBWorkspace.replaceTempHLQ(listingDataset, dictionary);
			} 
			if (objectDeck.startsWith("<")){ //$NON-NLS-1$
				objectDeck = fPBWorkspace.replaceTempHLQ(objectDeck, dictionary);
			} 
			if (copyLibs.startsWith("<")){ //$NON-NLS-1$
				copyLibs = fPBWorkspace.replaceTempHLQ(copyLibs, dictionary);
			} 
		}
		
		PBBldASMCompileListingLocationTextField.setText(listingDataset);
		PBBldASMCompileObjectDeckLocationTextField.setText(objectDeck);
		PBBldASMCompileCopyLibrariesLocationTextField.setText(copyLibs);
		additionalJCLTextField.setText(pageProps.getProperty("ASM.ASSEMBLE.ADDITIONALJCL")); //$NON-NLS-1$
	 }
	
/**
 * Returns true without checking anything when no property page is attached. Like validatePage, it
 * uses &= so every field is validated even after a failure.
 */
public boolean isValid(){
		
		boolean result = true;
		if ( super.page1 != null )
		{
			result &= validateTextFields1(PBBldASMCompilerModuleTextField);
			result &= validateParmLengths1(PBBldASMCompileOptionsTextField);
			result &= validateTextFieldifSpecified1(PBBldASMCompileSteplibLocationTextField,"",true,true,true,false);									 //$NON-NLS-1$
			result &= validateTextFieldifSpecified1(PBBldASMCompileListingLocationTextField,"",true,true,true,false);								 //$NON-NLS-1$
			result &= validateTextFieldifSpecified1(PBBldASMCompileObjectDeckLocationTextField,"",true,true,true,false);			//$NON-NLS-1$
			result &= validateTextFieldifSpecified1(PBBldASMCompileCopyLibrariesLocationTextField,"",true,true,true,false);			//$NON-NLS-1$			
				
		}
		// On success the property page's error is cleared and the page is marked valid; on failure
		// this method leaves both alone, and handleEvent passes the false result to setValid.
		if ((result) && ( super.page1 != null )) {
			((PreferencePage)super.page1).setErrorMessage(null);
			((PreferencePage)super.page1).setValid(true);
		}
		return result;
	}
	
	/**
	 * Blanks all seven fields without consulting the workspace; a host page stays valid or invalid
	 * until the next handleEvent or validation call.
	 */
	public void restoreDefaults(){
		
		PBBldASMCompilerModuleTextField.setText(""); //$NON-NLS-1$
		PBBldASMCompileSteplibLocationTextField.setText(""); //$NON-NLS-1$
		PBBldASMCompileOptionsTextField.setText(""); //$NON-NLS-1$
		PBBldASMCompileListingLocationTextField.setText(""); //$NON-NLS-1$
		PBBldASMCompileObjectDeckLocationTextField.setText(""); //$NON-NLS-1$
		PBBldASMCompileCopyLibrariesLocationTextField.setText(""); //$NON-NLS-1$
		additionalJCLTextField.setText("");//$NON-NLS-1$
		
	}
}
