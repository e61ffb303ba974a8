/*
 * Builds a one-column page with a checkbox and six labelled fields for assembler DB2 coprocessor
 * settings, and greys the fields out unless the checkbox is ticked. It loads those widgets from
 * ASM.DB2.* Properties and writes them back either as an ordered Vector or as the same Properties
 * keys. It serves a wizard when updateValues has set the inherited mainwizardPage, or a property
 * page when updatePropertyPageValues has set page1, and handleEvent revalidates for whichever is
 * set. getControl must run first, because every other method dereferences the widgets it creates.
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

public class NewSystemASMDB2WorkbookPage extends NewSystemBaseWorkbookPage {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-B67, (C) Copyright Examplesoft Ltd. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd."; //$NON-NLS-1$

	protected PBWorkspace fPBWorkspace;

	//ASM properties
	private Button PBBldRuntimeDB2Checkbox;
	private Text PBBldRuntimeDB2DBRMTextField;
	private Text PBBldRuntimeSYSTSINTextField; 
	private Text PBBldRuntimeCoProcessorOptionsTextField;
	private Text PBBldRuntimeCoprocessorModuleTextField;
	private Text PBBldRuntimeCoProcessorSteplibTextField;
	private Text PBBldRuntimeCoProcessorSyslibTextField;

	/**
	 * Passed to setEnabled by doCheckboxShadingLogic; they are not final, so changing them changes
	 * the enabled state the fields take.
	 */
	boolean selectFalse = false;
	boolean selectTrue = true;

	/**
	 * Creates the contents of this composite panel
	 */
	public Control getControl(Composite parent) {

		// A single column stacks each label directly above its field.
		Composite doubleComposite = new Composite(parent,SWT.NONE);
		GridLayout doubleLayout = new GridLayout();
		doubleLayout.numColumns=1;
		doubleComposite.setLayout(doubleLayout);
		doubleComposite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));

		WorkbenchHelp.setHelp(doubleComposite,"com.ibm.ftt.ui.views.navigator.prwp0009"); //$NON-NLS-1$


		PBBldRuntimeDB2Checkbox = createCheckbox(doubleComposite,
				PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.asmPrecompiler")); //$NON-NLS-1$

		//create runtime DB2 PDS
		createLabel(doubleComposite, PBPlugin.getResource("%BldRuntimePreferencePage.ModuleName"));  
		PBBldRuntimeCoprocessorModuleTextField = createTextField(doubleComposite);
		createLabel(doubleComposite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSteplib")); //$NON-NLS-1$  
		PBBldRuntimeCoProcessorSteplibTextField = createTextField(doubleComposite);
		createLabel(doubleComposite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorOptions")); //$NON-NLS-1$  
		PBBldRuntimeCoProcessorOptionsTextField = createTextField(doubleComposite);
		createLabel(doubleComposite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSyslib")); //$NON-NLS-1$  
		PBBldRuntimeCoProcessorSyslibTextField = createTextField(doubleComposite);
		createLabel(doubleComposite, PBPlugin.getResource("%BldRuntimePreferencePage.DB2DBRM")); //$NON-NLS-1$    
		PBBldRuntimeDB2DBRMTextField = createTextField(doubleComposite);
		createLabel(doubleComposite, PBPlugin.getResource("%BldRuntimePreferencePage.SYSTSIN")); //$NON-NLS-1$    
		// SYSTSIN is the only field built with createTextEditField rather than createTextField.
		PBBldRuntimeSYSTSINTextField = createTextEditField(doubleComposite);

		// Runs only after all six fields exist, since the shading logic touches each of them.
		initializePage();

		return doubleComposite;
	}


	/**
	 * If the user presses finish, return the relevant properties from the page.
	 */
	public Vector fillPageProperties(Vector pageProps)
	{

		// fill ASM properties
		String useDB2 = "FALSE";
		// The flag is carried as the string "TRUE" or "FALSE", the same form updateValues compares
		// against.
		if (PBBldRuntimeDB2Checkbox.getSelection())
			useDB2="TRUE";

		// Values are appended to whatever the caller passed, so consumers read them by position:
		// flag, module, steplib, options, syslib, DBRM, SYSTSIN; any elements already in the
		// Vector shift those indices.
		pageProps.addElement(useDB2);
		pageProps.addElement(PBBldRuntimeCoprocessorModuleTextField.getText());
		pageProps.addElement(PBBldRuntimeCoProcessorSteplibTextField.getText());	
		pageProps.addElement(PBBldRuntimeCoProcessorOptionsTextField.getText());	
		pageProps.addElement(PBBldRuntimeCoProcessorSyslibTextField.getText());	
		pageProps.addElement(PBBldRuntimeDB2DBRMTextField.getText());	
		pageProps.addElement(PBBldRuntimeSYSTSINTextField.getText());

		return pageProps;
	}

	protected Properties setProperties(Properties properties)
	{
		// fill ASM properties
		String useDB2 = "FALSE";
		if (PBBldRuntimeDB2Checkbox.getSelection())
			useDB2="TRUE";

		// Each key written here is read back by updateValues and updatePropertyPageValues, so
		// renaming a key means changing all three methods.
		properties.setProperty("ASM.DB2.USEDB2", useDB2);
		properties.setProperty("ASM.DB2.MAINMODULE", PBBldRuntimeCoprocessorModuleTextField.getText());
		properties.setProperty("ASM.DB2.DATASETNAME", PBBldRuntimeCoProcessorSteplibTextField.getText());	
		properties.setProperty("ASM.DB2.OPTIONS", PBBldRuntimeCoProcessorOptionsTextField.getText());	
		properties.setProperty("ASM.DB2.SYSLIB", PBBldRuntimeCoProcessorSyslibTextField.getText());	
		properties.setProperty("ASM.DB2.DBRMLOCATION", PBBldRuntimeDB2DBRMTextField.getText());	
		properties.setProperty("ASM.DB2.SYSTSIN", PBBldRuntimeSYSTSINTextField.getText());

		return properties;
	}


	/**
	 * Set default or initial values of the entry fields on the page.
	 */
	public void initializePage()
	{

		doCheckboxShadingLogic();

	}


	/**
	 * Listen for any events that change the contents of any fields on this panel. Then
	 * do any validation and indicate to the wizard dialog if we can proceed or not.
	 */
	public void handleEvent(Event e) {

		// Shading is refreshed before validation, so a checkbox click immediately enables or
		// disables the fields.
		doCheckboxShadingLogic();

		// Only the context that was registered is told the result; with neither set, the event
		// only updates the shading.
		if (mainwizardPage!=null) {
			mainwizardPage.setPageComplete(validatePage());
		}

		if (page1!=null) {
			((PreferencePage)page1).setValid(isValid());
		}

	}

	public void doCheckboxShadingLogic(){

		// Both branches cover the same six fields, so the enabled state of every field always
		// follows the checkbox.
		if(PBBldRuntimeDB2Checkbox.getSelection()){
			PBBldRuntimeDB2DBRMTextField.setEnabled(selectTrue);
			PBBldRuntimeSYSTSINTextField.setEnabled(selectTrue);
			PBBldRuntimeCoprocessorModuleTextField.setEnabled(selectTrue);
			PBBldRuntimeCoProcessorSteplibTextField.setEnabled(selectTrue);	
			PBBldRuntimeCoProcessorOptionsTextField.setEnabled(selectTrue);	
			PBBldRuntimeCoProcessorSyslibTextField.setEnabled(selectTrue);
		}
		else{
			PBBldRuntimeCoprocessorModuleTextField.setEnabled(selectFalse);
			PBBldRuntimeCoProcessorSteplibTextField.setEnabled(selectFalse);
			PBBldRuntimeCoProcessorOptionsTextField.setEnabled(selectFalse);	
			PBBldRuntimeCoProcessorSyslibTextField.setEnabled(selectFalse);
			PBBldRuntimeDB2DBRMTextField.setEnabled(selectFalse);
			PBBldRuntimeSYSTSINTextField.setEnabled(selectFalse);
		}
	}


	/**
	 * Stores the wizard so that later events and validatePage report to it.
	 */
	protected void updateValues(Properties pageProps, NewSystemASMSettingsBlock mainwizard)
	{
		mainwizardPage=mainwizard;

		// The key must be present: getProperty returns null for a missing key, and the equals call
		// then throws NullPointerException. The comparison is case-sensitive, so "true" leaves the
		// box unticked.
		String useDB2= pageProps.getProperty("ASM.DB2.USEDB2");
		boolean use= false;
		if(useDB2.equals("TRUE"))
			use=true;
		PBBldRuntimeDB2Checkbox.setSelection(use);
		// Shading runs before the text is filled in, so the fields already reflect the loaded
		// flag.
		doCheckboxShadingLogic();
		PBBldRuntimeCoprocessorModuleTextField.setText(pageProps.getProperty("ASM.DB2.MAINMODULE"));	
		PBBldRuntimeCoProcessorSteplibTextField.setText(pageProps.getProperty("ASM.DB2.DATASETNAME"));	
		PBBldRuntimeCoProcessorOptionsTextField.setText(pageProps.getProperty("ASM.DB2.OPTIONS"));	
		PBBldRuntimeCoProcessorSyslibTextField.setText(pageProps.getProperty("ASM.DB2.SYSLIB"));	
		PBBldRuntimeDB2DBRMTextField.setText(pageProps.getProperty("ASM.DB2.DBRMLOCATION"));	
		PBBldRuntimeSYSTSINTextField.setText(pageProps.getProperty("ASM.DB2.SYSTSIN"));	


	}

	/**
	 * Mirrors updateValues but registers the property page instead, which handleEvent then
	 * validates through isValid.
	 */
	protected void updatePropertyPageValues(Properties pageProps, SystemASMSettingsPropertyPage page1wizard)
	{
		page1=page1wizard;

		String useDB2= pageProps.getProperty("ASM.DB2.USEDB2");
		boolean use= false;
		if(useDB2.equals("TRUE"))
			use=true;
		PBBldRuntimeDB2Checkbox.setSelection(use);
		doCheckboxShadingLogic();
		PBBldRuntimeCoprocessorModuleTextField.setText(pageProps.getProperty("ASM.DB2.MAINMODULE"));	
		PBBldRuntimeCoProcessorSteplibTextField.setText(pageProps.getProperty("ASM.DB2.DATASETNAME"));	
		PBBldRuntimeCoProcessorOptionsTextField.setText(pageProps.getProperty("ASM.DB2.OPTIONS"));	
		PBBldRuntimeCoProcessorSyslibTextField.setText(pageProps.getProperty("ASM.DB2.SYSLIB"));	
		PBBldRuntimeDB2DBRMTextField.setText(pageProps.getProperty("ASM.DB2.DBRMLOCATION"));	
		PBBldRuntimeSYSTSINTextField.setText(pageProps.getProperty("ASM.DB2.SYSTSIN"));	

	}

	/**
	 * With no wizard registered, nothing is checked and the result is true. The module field goes
	 * through validateTextFields, while steplib, syslib and DBRM go through
	 * validateTextFieldifSpecified. Options and SYSTSIN are not checked here.
	 */
	protected boolean validatePage() {
		boolean valid = true;

		// set the errormessage of the wizard to null
		if (mainwizardPage!=null){

			mainwizardPage.setErrorMessage(null);

			// Uses &= rather than && so that every check runs even after an earlier one has
			// failed.
			valid &= validateTextFields(PBBldRuntimeCoprocessorModuleTextField);

			// The steplib call differs from the syslib and DBRM calls only in its final boolean
			// argument, false here instead of true.
			valid &= validateTextFieldifSpecified(PBBldRuntimeCoProcessorSteplibTextField, "", true, true, true, false,false);
			valid &= validateTextFieldifSpecified(PBBldRuntimeCoProcessorSyslibTextField, "", true, true, true, false,true);
			valid &= validateTextFieldifSpecified(PBBldRuntimeDB2DBRMTextField, "", true, true, true, false,true);

			if (valid) {
				mainwizardPage.setErrorMessage(null);
			}
		}

		return valid;
	}

	/**
	 * Applies the same four checks as validatePage, but through the …1 variants, for the property
	 * page; it returns true when page1 is unset.
	 */
	public boolean isValid() {
		boolean valid = true;

		if(page1!=null)

		{
			valid &= validateTextFields1(PBBldRuntimeCoprocessorModuleTextField);
			valid &= validateTextFieldifSpecified1(PBBldRuntimeCoProcessorSteplibTextField, "", true, true, true, false,false);
			valid &= validateTextFieldifSpecified1(PBBldRuntimeCoProcessorSyslibTextField, "", true, true, true, false,true);
			valid &= validateTextFieldifSpecified1(PBBldRuntimeDB2DBRMTextField, "", true, true, true, false,true);
		}

		// On success the error is cleared and the page is marked valid here. On failure this
		// method changes neither; handleEvent passes the false result on to setValid.
		if (valid && page1!=null)

		{  

			((PreferencePage)page1).setErrorMessage(null);
			((PreferencePage)page1).setValid(true);
		}

		return valid;

	}
}
