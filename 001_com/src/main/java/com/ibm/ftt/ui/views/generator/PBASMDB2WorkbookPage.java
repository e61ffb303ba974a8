/*
 * Builds and runs a tab page for assembler DB2 coprocessor build settings: one checkbox turns the
 * DB2 step on, and six text fields hold the coprocessor module, step library, options, syslib,
 * DBRM location and SYSTSIN input. In a wizard, initializeWizardPage stores the host as page, and
 * setProps fills the fields from a Properties object. In a property page,
 * initializePropertyTabValues stores the host as page1 and reads each ASM.DB2.* key through the
 * workspace. handleEvent reapplies field enablement and then reports validity to whichever host is
 * set. getControl must run before any other method, because all of them use the widgets it
 * creates. Values leave the page either as an ordered Vector from fillPageProperties or as
 * workspace overrides from setPropertyValues.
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

public class PBASMDB2WorkbookPage extends PBBaseTabPage
{
	private static final String COPY_RIGHT = 

		"  Licensed Materials - Property of Example Corp, 5724-B67, "+
		"(C) Copyright Example Corp. 2001, 2002 All rights reserved.  "+
		"US Government Users Restricted Rights - Use, duplication or "+ 
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Shared workspace object; every ASM.DB2.* read, reset and override in this class goes through
	 * it.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();


	/**
	 * Master switch; doCheckboxShadingLogic enables or disables all six text fields from its
	 * selection.
	 */
	private Button 		PBBldRuntimeDB2Checkbox;
	private Text   		PBBldRuntimeDB2DBRMTextField;
	private Text   		PBBldRuntimeSYSTSINTextField;
	private Text   		PBBldRuntimeCoProcessorOptionsTextField;
	private Text   		PBBldRuntimeCoprocessorModuleTextField;
	private Text   		PBBldRuntimeCoProcessorSteplibTextField;
	private Text   		PBBldRuntimeCoProcessorSyslibTextField;
	
	boolean selectFalse = false;
	boolean selectTrue = true;

	protected Properties fProperties;
	
	protected PBResourceUtils resUtil = PBResourceUtils.getResourceUtils();

	
	/**
	 *  Gets and initializes the GUI for the wizard page.
	 */
	public Control getControl(Composite parent) {
	    Composite composite = new Composite(parent, SWT.NONE);
		
		GridLayout layout = new GridLayout();
	    layout.numColumns = 1;
	    composite.setLayout(layout);
	    composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0009");		  //$NON-NLS-1$ 
	
	    // The checkbox is created first, and doCheckboxShadingLogic runs only after all six fields
	    // exist, since it calls setEnabled on each of them.
	    PBBldRuntimeDB2Checkbox = createCheckbox(composite, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.asmPrecompiler"));

		
		/*******************************************************
		 * Create fields for Coprocessor properties
		 *******************************************************/

		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.ModuleName"));		
		PBBldRuntimeCoprocessorModuleTextField   = createTextField(composite);
				
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSteplib"));		
		PBBldRuntimeCoProcessorSteplibTextField = createTextField(composite);
		
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorOptions"));		
		PBBldRuntimeCoProcessorOptionsTextField = createTextField(composite);
		
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSyslib"));		
		PBBldRuntimeCoProcessorSyslibTextField  = createTextField(composite);

		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.DB2DBRM"));		
		PBBldRuntimeDB2DBRMTextField = createTextField(composite);

	
	    createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.SYSTSIN"));
		// SYSTSIN is the only field built with createTextEditField rather than createTextField.
		PBBldRuntimeSYSTSINTextField = createTextEditField(composite);
		
		// Sets the starting enablement of the six fields to match whatever selection the new
		// checkbox has.
		doCheckboxShadingLogic();
		return composite;
	}

	/**
	 * Add all of the contents of this page to the given vector, one value
	 * per element.
	 */
	public Vector fillPageProperties(Vector pageProps) {
		// Appends seven entries after anything pageProps already holds, always in this order: the
		// "TRUE"/"FALSE" flag, module, steplib, options, syslib, DBRM, SYSTSIN. For example, with
		// an empty vector, index 0 is the flag and index 6 is SYSTSIN.
		String useDB2 = "FALSE";      //$NON-NLS-1$
	    if(PBBldRuntimeDB2Checkbox.getSelection()){
		   	useDB2 = "TRUE";      //$NON-NLS-1$
	    }
		pageProps.addElement(useDB2);
       	pageProps.addElement(PBBldRuntimeCoprocessorModuleTextField.getText());
		pageProps.addElement(PBBldRuntimeCoProcessorSteplibTextField.getText());
		pageProps.addElement(PBBldRuntimeCoProcessorOptionsTextField.getText());
		pageProps.addElement(PBBldRuntimeCoProcessorSyslibTextField.getText());
		pageProps.addElement(PBBldRuntimeDB2DBRMTextField.getText());
		pageProps.addElement(PBBldRuntimeSYSTSINTextField.getText());
		return pageProps;
	}

	/**
	 * Each child may need to know about one or more properties from the parent.
	 */
	public void initializePage(Properties fProperties, String dirName) {
		// Sets neither page nor page1, so a later handleEvent validates only against a host stored
		// by an earlier call.
		setProps(fProperties, dirName);
		doCheckboxShadingLogic();
	}

	/**
	 * Initialize all the tabs for property or override values.
	 */	
	public void initializePropertyTabValues(IResource resource, PBASMSettingsPropertyPage propertyPage){
		// Storing page1 makes handleEvent and isValid validate against this property page.
		page1 = propertyPage;

			String useDB2Value = fPBWorkspace.getPropertyOrOverride("ASM.DB2.USEDB2", resource);        //$NON-NLS-1$
			// The comparison ignores case, so "true" and "TRUE" both check the box; any other
			// value unchecks it.
			if(useDB2Value.equalsIgnoreCase("TRUE")){     //$NON-NLS-1$
			  PBBldRuntimeDB2Checkbox.setSelection(true);
			}
		    else {
			  PBBldRuntimeDB2Checkbox.setSelection(false);
			}		
			PBBldRuntimeCoprocessorModuleTextField.setText(fPBWorkspace.getPropertyOrOverride("ASM.DB2.MAINMODULE", resource));      //$NON-NLS-1$
			PBBldRuntimeCoProcessorSteplibTextField.setText(fPBWorkspace.getPropertyOrOverride("ASM.DB2.DATASETNAME", resource));      //$NON-NLS-1$
			PBBldRuntimeCoProcessorOptionsTextField.setText(fPBWorkspace.getPropertyOrOverride("ASM.DB2.OPTIONS", resource));      //$NON-NLS-1$
			PBBldRuntimeCoProcessorSyslibTextField.setText(fPBWorkspace.getPropertyOrOverride("ASM.DB2.SYSLIB", resource));      //$NON-NLS-1$
			PBBldRuntimeDB2DBRMTextField.setText(fPBWorkspace.getPropertyOrOverride("ASM.DB2.DBRMLOCATION", resource));      //$NON-NLS-1$
			PBBldRuntimeSYSTSINTextField.setText(fPBWorkspace.getPropertyOrOverride("ASM.DB2.SYSTSIN", resource));      //$NON-NLS-1$
			// Needed because setSelection on an SWT button sends no selection event, so the
			// enablement would otherwise not follow the loaded value.
			doCheckboxShadingLogic();
	}	

	/**
	 * Reads the same seven keys as initializePropertyTabValues, but takes each value from
	 * resetAndOverrideProperty and shows it in the widgets.
	 */
	public void getDefaultValues(IResource resource)
	{
	    //set all controls to default values
		String useDB2Value = fPBWorkspace.resetAndOverrideProperty("ASM.DB2.USEDB2", resource);       //$NON-NLS-1$
	    if(useDB2Value.equalsIgnoreCase("TRUE")){      //$NON-NLS-1$
		  PBBldRuntimeDB2Checkbox.setSelection(true);
		}
		else {
		  PBBldRuntimeDB2Checkbox.setSelection(false);
		}		
		PBBldRuntimeCoprocessorModuleTextField.setText(fPBWorkspace.resetAndOverrideProperty("ASM.DB2.MAINMODULE", resource));       //$NON-NLS-1$
		PBBldRuntimeCoProcessorSteplibTextField.setText(fPBWorkspace.resetAndOverrideProperty("ASM.DB2.DATASETNAME", resource));       //$NON-NLS-1$
		PBBldRuntimeCoProcessorOptionsTextField.setText(fPBWorkspace.resetAndOverrideProperty("ASM.DB2.OPTIONS", resource));       //$NON-NLS-1$
		PBBldRuntimeCoProcessorSyslibTextField.setText(fPBWorkspace.resetAndOverrideProperty("ASM.DB2.SYSLIB", resource));       //$NON-NLS-1$
		PBBldRuntimeDB2DBRMTextField.setText(fPBWorkspace.resetAndOverrideProperty("ASM.DB2.DBRMLOCATION", resource));       //$NON-NLS-1$
		PBBldRuntimeSYSTSINTextField.setText(fPBWorkspace.resetAndOverrideProperty("ASM.DB2.SYSTSIN", resource));   		 //$NON-NLS-1$
		doCheckboxShadingLogic();
	}
	
	/**
	 * Enablement is updated before validation; if both page and page1 are set, both hosts are
	 * notified.
	 */
	public void handleEvent(Event ev) {
		doCheckboxShadingLogic();
		if (page != null) {
			page.setPageComplete(validatePage());
		}
		if (page1 != null) {
			((PreferencePage) page1).setValid(isValid());
		}
	}	
	
	/**
	 * Only enablement changes here, never the text, so disabled fields are still written by
	 * fillPageProperties and setPropertyValues.
	 */
	public void doCheckboxShadingLogic() {
		/*******************************************************
		 * Determine if Page Text Fields should be editable
		 *******************************************************/
		
			if (PBBldRuntimeDB2Checkbox.getSelection() == true) {
				PBBldRuntimeDB2DBRMTextField.setEnabled(selectTrue);
				PBBldRuntimeSYSTSINTextField.setEnabled(selectTrue);
				PBBldRuntimeCoprocessorModuleTextField.setEnabled(selectTrue);
				PBBldRuntimeCoProcessorSteplibTextField.setEnabled(selectTrue);
				PBBldRuntimeCoProcessorOptionsTextField.setEnabled(selectTrue);
				PBBldRuntimeCoProcessorSyslibTextField.setEnabled(selectTrue);
			}
			else {
				PBBldRuntimeCoprocessorModuleTextField.setEnabled(selectFalse);
				PBBldRuntimeCoProcessorSteplibTextField.setEnabled(selectFalse);
				PBBldRuntimeCoProcessorOptionsTextField.setEnabled(selectFalse);
				PBBldRuntimeCoProcessorSyslibTextField.setEnabled(selectFalse);
				PBBldRuntimeDB2DBRMTextField.setEnabled(selectFalse);
				PBBldRuntimeSYSTSINTextField.setEnabled(selectFalse);
			}
	}
		
	public void setPropertyValues(IResource resource)
	{
		/******************************************************
		 * Set properties which are from ASM DB2 page.
		 * ********************************************************/
		 String useDB2 = "FALSE";      //$NON-NLS-1$
		if(PBBldRuntimeDB2Checkbox.getSelection()){
	   	  useDB2 = "TRUE";       //$NON-NLS-1$
		}
		fPBWorkspace.setOverride(resource, "ASM.DB2.USEDB2", useDB2);         //$NON-NLS-1$
		// For each key, askForOverride runs before setOverride, so it is called while the previous
		// value is still in place.
		resUtil.askForOverride(resource, "ASM.DB2.MAINMODULE", PBPlugin.getResource("%BldRuntimePreferencePage.ModuleName"));
		fPBWorkspace.setOverride(resource, "ASM.DB2.MAINMODULE", PBBldRuntimeCoprocessorModuleTextField.getText());      //$NON-NLS-1$
		
		resUtil.askForOverride(resource, "ASM.DB2.DATASETNAME", PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSteplib"));
		fPBWorkspace.setOverride(resource, "ASM.DB2.DATASETNAME", PBBldRuntimeCoProcessorSteplibTextField.getText());       //$NON-NLS-1$
		
		resUtil.askForOverride(resource, "ASM.DB2.OPTIONS", PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorOptions"));
		fPBWorkspace.setOverride(resource, "ASM.DB2.OPTIONS", PBBldRuntimeCoProcessorOptionsTextField.getText());       //$NON-NLS-1$
		
		resUtil.askForOverride(resource, "ASM.DB2.SYSLIB", PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSyslib"));
		fPBWorkspace.setOverride(resource, "ASM.DB2.SYSLIB", PBBldRuntimeCoProcessorSyslibTextField.getText());       //$NON-NLS-1$  
		
		resUtil.askForOverride(resource, "ASM.DB2.DBRMLOCATION", PBPlugin.getResource("%BldRuntimePreferencePage.DB2DBRM"));
		fPBWorkspace.setOverride(resource, "ASM.DB2.DBRMLOCATION", PBBldRuntimeDB2DBRMTextField.getText());       //$NON-NLS-1$
		
		resUtil.askForOverride(resource, "ASM.DB2.SYSTSIN", PBPlugin.getResource("%BldRuntimePreferencePage.SYSTSIN"));
		fPBWorkspace.setOverride(resource, "ASM.DB2.SYSTSIN", PBBldRuntimeSYSTSINTextField.getText()); 		//$NON-NLS-1$
	}
	
	
	

	/**
	 * Each child may need to know about one or more properties from the parent.
	 */
	public void initializeWizardPage(Properties fProperties, String dirName, PBGenericAsmSettingsPage page) {
		this.page = page;
		setProps(fProperties, dirName);
		doCheckboxShadingLogic();
	}

	/**
	 * Validate all contents.
	 */
	protected boolean validatePage() {

		// Uses non-short-circuit & so all four validators run even after one fails. Validation
		// ignores the checkbox, and the options and SYSTSIN fields are never checked.
		boolean result = true;
		if (page != null) {
			page.setErrorMessage(null);
			/*******************************************************
			 * Validate fields required for prerequisites
			 *******************************************************/
			result = result &  validateTextFields(PBBldRuntimeCoprocessorModuleTextField);
			// The rest of those values are only validated if specified
			result = result &  validateTextFieldifSpecified(PBBldRuntimeCoProcessorSteplibTextField,"",true,true,true,false);
			// Syslib and DBRM are checked with the same flags as the step library, through the
			// only-if-specified validator.
			result = result &  validateTextFieldifSpecified(PBBldRuntimeCoProcessorSyslibTextField,"",true,true,true,false);
			result = result &  validateTextFieldifSpecified(PBBldRuntimeDB2DBRMTextField,"",true,true,true,false);
			
			// Clears the error message again once every check has passed.
			if (result)
				page.setErrorMessage(null);
		}
		// Returns true without checking anything when no wizard page is stored.
		return result;
	}	
	
	
	/**
	 * Requires props to contain ASM.DB2.USEDB2: getProperty returns null for a missing key, and
	 * calling equalsIgnoreCase on null throws NullPointerException.
	 */
	public void setProps(Properties props, String dirName) {
      	if(props.getProperty("ASM.DB2.USEDB2").equalsIgnoreCase("TRUE")){ //$NON-NLS-1$        //$NON-NLS-2$
			PBBldRuntimeDB2Checkbox.setSelection(true);
		}
		else {
			PBBldRuntimeDB2Checkbox.setSelection(false);
		}
		PBBldRuntimeCoprocessorModuleTextField.setText(props.getProperty("ASM.DB2.MAINMODULE"));        //$NON-NLS-1$
	 	PBBldRuntimeCoProcessorSteplibTextField.setText(props.getProperty("ASM.DB2.DATASETNAME"));         //$NON-NLS-1$
     	PBBldRuntimeCoProcessorOptionsTextField.setText(props.getProperty("ASM.DB2.OPTIONS"));           //$NON-NLS-1$
		// Syslib and DBRM are held in locals so that placeholder substitution can change them
		// before they reach the fields.
		String db2SysLib = props.getProperty("ASM.DB2.SYSLIB");         //$NON-NLS-1$
		String dbrmLib = props.getProperty("ASM.DB2.DBRMLOCATION");        //$NON-NLS-1$
		// Substitution happens only when dirName is non-null and non-empty, and only for values
		// starting with "<". With dirName "" both values are shown exactly as stored. In that
		// branch, a missing SYSLIB or DBRMLOCATION key would make startsWith throw.
		if((dirName!=null) && !dirName.equalsIgnoreCase("")) { //$NON-NLS-1$
			//if property starts with a placeholder
			if(db2SysLib.startsWith("<")) //$NON-NLS-1$
			db2SysLib = fPBWorkspace.replaceTempHLQ(db2SysLib,dirName);
			//if property starts with a placeholder
			if(dbrmLib.startsWith("<")) //$NON-NLS-1$
				dbrmLib = fPBWorkspace.replaceTempHLQ(dbrmLib,dirName);
		}
		PBBldRuntimeCoProcessorSyslibTextField.setText(db2SysLib);
		PBBldRuntimeDB2DBRMTextField.setText(dbrmLib);
	 	PBBldRuntimeSYSTSINTextField.setText(props.getProperty("ASM.DB2.SYSTSIN"));            //$NON-NLS-1$
	}	
	
	/**
	 * Property-page counterpart of validatePage, using the "1" validator variants. It always
	 * returns true when page1 is null.
	 */
	public boolean isValid() {

		boolean result = true;
		if (page1 != null) {
			
			/*******************************************************
			 * validate fields
			 *******************************************************/
			result = result &  validateTextFields1(PBBldRuntimeCoprocessorModuleTextField);
			// The step library, syslib and DBRM are checked the same way as in validatePage; the
			// options and SYSTSIN fields are not checked.
			result = result &  validateTextFieldifSpecified1(PBBldRuntimeCoProcessorSteplibTextField,"",true,true,true,false);
			result = result &  validateTextFieldifSpecified1(PBBldRuntimeCoProcessorSyslibTextField,"",true,true,true,false);
			result = result &  validateTextFieldifSpecified1(PBBldRuntimeDB2DBRMTextField,"",true,true,true,false);
		}
		
		// On success, clears any error and marks page1 valid. On failure, page1 keeps whatever
		// state the validators left.
		if (result && page1 != null) {
			((PreferencePage) page1).setErrorMessage(null);
		    ((PreferencePage) page1).setValid(true);
		}

		return result;		
	}
	
	/**
	 * Unchecks the box and empties all six fields, but does not call doCheckboxShadingLogic, so
	 * the fields keep their previous enablement until the next call to it.
	 */
	public void restoreDefaults() {
		PBBldRuntimeDB2Checkbox.setSelection(false);
		PBBldRuntimeCoprocessorModuleTextField.setText("");
	 	PBBldRuntimeCoProcessorSteplibTextField.setText("");
     	PBBldRuntimeCoProcessorOptionsTextField.setText("");
     	PBBldRuntimeDB2DBRMTextField.setText("");
	 	PBBldRuntimeCoProcessorSyslibTextField.setText("");	
	 	PBBldRuntimeSYSTSINTextField.setText("");	
	}	
	

}
