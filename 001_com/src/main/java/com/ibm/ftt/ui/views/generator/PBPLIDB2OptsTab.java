/*
 * Builds an SWT tab of PL/I DB2 build settings and moves them between the widgets, `Properties`
 * keyed `PLI.DB2.*`, and per-resource workspace overrides. `getControl` must run first, because
 * every other method dereferences the widgets it creates. Values come in through `setProps` for
 * wizards, or through `initializePropertyTabValues` and `getDefaultValues` for a resource. They go
 * out as an ordered `Vector` in `fillPageProperties` or as overrides in `setPropertyValues`. After
 * each load and each event, `doCheckboxShadingLogic` recomputes which widgets are enabled, and
 * validation reports to the wizard page (`page`) or the preference page (`page1`), whichever was
 * set.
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

public class PBPLIDB2OptsTab extends PBBaseTabPage 
{
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 " //$NON-NLS-1$
		+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
		+ "Contract with IBM Corp.";
	
	/**
	 * Workspace that reads defaults and overrides for a resource and stores new overrides; every
	 * property key in this tab goes through it.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	/**
	 * First radio button; its selection maps to the `PLI.DB2.COPROCESSOR` key, and its state
	 * decides whether the four module, steplib, options and syslib fields are enabled.
	 */
	private Button pbPliBldRuntimeDB2CoprocessorCheckbox;
	/**
	 * Second radio button, in the same parent as the first; its selection maps to the
	 * `PLI.DB2.PRECOMPILER` key.
	 */
	private Button pbPliBldRuntimeDB2CoprocessorCheckbox1;
	/**
	 * Master checkbox mapped to `PLI.DB2.USEDB2`; when it is off, every other widget on the tab is
	 * disabled.
	 */
	private Button PBPliBldRuntimeDB2Checkbox;
	private Text PBPliBldRuntimeDB2DBRMTextField;
	private Text PBPliBldRuntimeSYSTSINTextField;
	private Text PBPliBldRuntimeCoProcessorOptionsTextField;
	private Text PBPliBldRuntimeCoprocessorModuleTextField;
	private Text PBPliBldRuntimeCoProcessorSteplibTextField;
	private Text PBPliBldRuntimeCoProcessorSyslibTextField;
	protected static final String RUNTIME_CHOICES_TITLE = 	PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.title");
	protected static final int RUNTIME_CHOICES_LIST_MULTIPLIER = 15;
	/**
	 * Used as the literal false and true in `doCheckboxShadingLogic`; neither is final, so
	 * assigning one would change every enable and selection state set there.
	 */
	boolean selectFalse = false;
	boolean selectTrue = true;
	protected Properties  fProperties;
	/**
	 * Used only by `setPropertyValues`, which calls `askForOverride` before writing each text
	 * override.
	 */
	protected PBResourceUtils resUtil = PBResourceUtils.getResourceUtils();

	/**
	 * The single-column grid stacks each label, field and filler on its own row, in creation
	 * order.
	 */
	public Control getControl(Composite parent) {
	
		// set up formatting for tab
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
	
	    // set up tab itself
		
		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0009"); //$NON-NLS-1$
		
//		Build as DB2 Connect Application: Y or N
		PBPliBldRuntimeDB2Checkbox = createCheckbox(composite, PBPlugin.getResource("%BldRuntimePreferencePage.runtime3"));  //$NON-NLS-1$
		// Blank filler row that separates the DB2 checkbox from the radio pair.
		createHorizontalFiller(composite,1);
		
//		DB2 Precompiler or Coprocessor
		pbPliBldRuntimeDB2CoprocessorCheckbox = createRadioButton(composite, PBPlugin.getResource("%BldRuntimePreferencePage.db2coprocess")); //$NON-NLS-1$
		createHorizontalFiller(composite,1);
		// Created right after the first radio in the same composite, so SWT groups the two and a
		// user click selects only one of them.
		pbPliBldRuntimeDB2CoprocessorCheckbox1 = createRadioButton(composite, PBPlugin.getResource("%BldRuntimePreferencePage.db2coprocess1")); //$NON-NLS-1$

//		DB2 Coprocessor Module Name
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.ModuleName")); //$NON-NLS-1$
		// The next four fields hold the module, steplib, options and syslib values; only these
		// four react to the radio choice.
		PBPliBldRuntimeCoprocessorModuleTextField = createTextField(composite); 
		
//		DB2 Coprocessor Steplib
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSteplib")); //$NON-NLS-1$
		PBPliBldRuntimeCoProcessorSteplibTextField = createTextField(composite); 
		
//		DB2 Coprocessor Options
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorOptions")); //$NON-NLS-1$
		PBPliBldRuntimeCoProcessorOptionsTextField = createTextField(composite); 
		
//		DB2 Coprocessor Syslib
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSyslib")); //$NON-NLS-1$
		PBPliBldRuntimeCoProcessorSyslibTextField = createTextField(composite);
		
		createHorizontalFiller(composite, 1);

//		DB2 dbrm
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.DB2DBRM")); 		 //$NON-NLS-1$
		PBPliBldRuntimeDB2DBRMTextField = createTextField(composite); 
		
//		SYSTSIN options
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.SYSTSIN")); 		 //$NON-NLS-1$
		// Unlike the other fields, SYSTSIN is built with `createTextEditField`, and neither
		// validation method checks it.
		PBPliBldRuntimeSYSTSINTextField = createTextEditField(composite); 
		
		// Perform necessary logic for text field shading.
		doCheckboxShadingLogic();
		
		return composite;
	
	}
	
	
	//--------------------------------------------------------------------------
	// turn field shading on/off based on checkbox selection
	//--------------------------------------------------------------------------
	
	public void handleEvent(Event ev) {
		// Shading comes first so validation sees current enable states; then the validity of
		// whichever host page is set is recomputed.
		doCheckboxShadingLogic();
	
		// `page` is set only by `initializeWizardPage`; if neither host is set, the event only
		// updates shading.
		if (page != null)
		{
			page.setPageComplete(validatePage());
		}
		if (page1 != null)
		{
			((org.eclipse.jface.preference.PreferencePage)page1).setValid(isValid());
		}
	
	}

	public void initializePage(Properties fProperties, String dirName) {
		// Unlike `initializeWizardPage`, this sets neither host page, so later events refresh only
		// the shading.
		setProps(fProperties, dirName);
		doCheckboxShadingLogic();
		
	}	
	
	/**
	 * If the second radio is off, the first is forced on, so at least one radio is always selected
	 * after this call. A programmatic `setSelection` does not clear a sibling radio, so if both
	 * were loaded as TRUE, both stay selected.
	 */
	public void doCheckboxShadingLogic() {
	
		// Default to the coprocessor when the precompiler is not selected
		
		if (!pbPliBldRuntimeDB2CoprocessorCheckbox1.getSelection())
			pbPliBldRuntimeDB2CoprocessorCheckbox.setSelection(selectTrue);
		
		// With the checkbox on, the radios, DBRM and SYSTSIN are enabled; the four module,
		// steplib, options and syslib fields depend on the radio choice.
		if (PBPliBldRuntimeDB2Checkbox.getSelection())	
		{
			pbPliBldRuntimeDB2CoprocessorCheckbox.setEnabled(selectTrue);
			pbPliBldRuntimeDB2CoprocessorCheckbox1.setEnabled(selectTrue);
			PBPliBldRuntimeDB2DBRMTextField.setEnabled(selectTrue);
			PBPliBldRuntimeSYSTSINTextField.setEnabled(selectTrue);
			// Example: checkbox on, first radio on gives four disabled fields; checkbox on, first
			// radio off and second on enables all eight text fields.
			if (pbPliBldRuntimeDB2CoprocessorCheckbox.getSelection())
			{
				PBPliBldRuntimeCoprocessorModuleTextField.setEnabled(selectFalse);
				PBPliBldRuntimeCoProcessorSteplibTextField.setEnabled(selectFalse);
				PBPliBldRuntimeCoProcessorOptionsTextField.setEnabled(selectFalse);
				PBPliBldRuntimeCoProcessorSyslibTextField.setEnabled(selectFalse);

			}
			else
			{
				PBPliBldRuntimeCoprocessorModuleTextField.setEnabled(selectTrue);
				PBPliBldRuntimeCoProcessorSteplibTextField.setEnabled(selectTrue);
				PBPliBldRuntimeCoProcessorOptionsTextField.setEnabled(selectTrue);
				PBPliBldRuntimeCoProcessorSyslibTextField.setEnabled(selectTrue);
			}
		}
		else
		{	
			// With the checkbox off, both radios and all six text fields are disabled regardless
			// of their values.
			pbPliBldRuntimeDB2CoprocessorCheckbox.setEnabled(selectFalse);
			pbPliBldRuntimeDB2CoprocessorCheckbox1.setEnabled(selectFalse);
			PBPliBldRuntimeCoprocessorModuleTextField.setEnabled(selectFalse);
			PBPliBldRuntimeCoProcessorSteplibTextField.setEnabled(selectFalse);
			PBPliBldRuntimeCoProcessorOptionsTextField.setEnabled(selectFalse);
			PBPliBldRuntimeCoProcessorSyslibTextField.setEnabled(selectFalse);
			PBPliBldRuntimeDB2DBRMTextField.setEnabled(selectFalse);
			PBPliBldRuntimeSYSTSINTextField.setEnabled(selectFalse);
		}
	}

	//--------------------------------------------------------------------------
	// fill in common pane properties (used for creation/modification of project properties file)
	//--------------------------------------------------------------------------
	
	public Vector fillPageProperties(Vector pageProps) {
		
		// Appends exactly nine elements in a fixed order: three "TRUE"/"FALSE" flags (DB2, first
		// radio, second radio), then module, steplib, options, syslib, DBRM and SYSTSIN text.
		// Readers of the vector depend on these positions. The caller's vector is modified and
		// returned.
		String useDB2			    = "FALSE";  //$NON-NLS-1$
		String coprocessorDB2	    = "FALSE";  //$NON-NLS-1$
		String precompilerDB2	    = "FALSE";  //$NON-NLS-1$
		
		// Each flag stays "FALSE" unless its widget is selected, so disabled but selected widgets
		// still report "TRUE".
		if (PBPliBldRuntimeDB2Checkbox.getSelection()) useDB2 = "TRUE";                //$NON-NLS-1$
		pageProps.addElement(useDB2);
		
		if (pbPliBldRuntimeDB2CoprocessorCheckbox.getSelection()) coprocessorDB2 = "TRUE"; //$NON-NLS-1$
		pageProps.addElement(coprocessorDB2);
		if (pbPliBldRuntimeDB2CoprocessorCheckbox1.getSelection()) precompilerDB2 = "TRUE";  //$NON-NLS-1$
		pageProps.addElement(precompilerDB2);
		
		pageProps.addElement(PBPliBldRuntimeCoprocessorModuleTextField.getText());
		pageProps.addElement(PBPliBldRuntimeCoProcessorSteplibTextField.getText());
		pageProps.addElement(PBPliBldRuntimeCoProcessorOptionsTextField.getText());
		pageProps.addElement(PBPliBldRuntimeCoProcessorSyslibTextField.getText());
		
		pageProps.addElement(PBPliBldRuntimeDB2DBRMTextField.getText());
		pageProps.addElement(PBPliBldRuntimeSYSTSINTextField.getText());

		return pageProps;
	}

	//--------------------------------------------------------------------------
	// retrieve current resource property values and update tab with override values (used by property pages)
	//--------------------------------------------------------------------------
	
	public void initializePropertyTabValues(IResource resource, PBPLISettingsPropertyPage page1) {
		
		// Storing `page1` switches `handleEvent` and `isValid` onto the property-page path.
		this.page1 = page1;

		// Only a case-insensitive "TRUE" selects the widget; any other value clears it, and a null
		// value would throw `NullPointerException` at `equalsIgnoreCase`.
		String useDB2Value = fPBWorkspace.getPropertyOrOverride("PLI.DB2.USEDB2", resource); //$NON-NLS-1$
		if (useDB2Value.equalsIgnoreCase("TRUE"))
		{	
			PBPliBldRuntimeDB2Checkbox.setSelection(true);
		} else {
			PBPliBldRuntimeDB2Checkbox.setSelection(false);
		}

		String coprocessorValue = fPBWorkspace.getPropertyOrOverride("PLI.DB2.COPROCESSOR", resource); //$NON-NLS-1$
		if (coprocessorValue.equalsIgnoreCase("TRUE"))
		{	
			pbPliBldRuntimeDB2CoprocessorCheckbox.setSelection(true);
		} else {
			pbPliBldRuntimeDB2CoprocessorCheckbox.setSelection(false);
		} 

		String precompilerValue = fPBWorkspace.getPropertyOrOverride("PLI.DB2.PRECOMPILER", resource); //$NON-NLS-1$
		if (precompilerValue.equalsIgnoreCase("TRUE"))
		{	
			pbPliBldRuntimeDB2CoprocessorCheckbox1.setSelection(true);
		} else {
			pbPliBldRuntimeDB2CoprocessorCheckbox1.setSelection(false);
		} 

		
		// Text values are copied verbatim; SWT's `setText` throws `IllegalArgumentException` if a
		// value is null.
		PBPliBldRuntimeCoprocessorModuleTextField.setText(fPBWorkspace.getPropertyOrOverride("PLI.DB2.MAINMODULE", resource)); //$NON-NLS-1$
		PBPliBldRuntimeCoProcessorSteplibTextField.setText(fPBWorkspace.getPropertyOrOverride("PLI.DB2.DATASETNAME", resource)); //$NON-NLS-1$
		PBPliBldRuntimeCoProcessorOptionsTextField.setText(fPBWorkspace.getPropertyOrOverride("PLI.DB2.OPTIONS", resource)); //$NON-NLS-1$
		PBPliBldRuntimeCoProcessorSyslibTextField.setText(fPBWorkspace.getPropertyOrOverride("PLI.DB2.SYSLIB", resource)); //$NON-NLS-1$
		
		PBPliBldRuntimeDB2DBRMTextField.setText(fPBWorkspace.getPropertyOrOverride("PLI.DB2.DBRMLOCATION", resource)); //$NON-NLS-1$

		PBPliBldRuntimeSYSTSINTextField.setText(fPBWorkspace.getPropertyOrOverride("PLI.DB2.SYSTSIN", resource)); //$NON-NLS-1$
		// Re-shades after loading so enable states match the loaded selections; this may also
		// force the first radio on if both loaded FALSE.
		doCheckboxShadingLogic();

	}
	
	/**
	 * Same key-to-widget mapping as `initializePropertyTabValues`, but each value comes from
	 * `resetAndOverrideProperty`; it does not set `page1`.
	 */
	public void getDefaultValues(IResource resource) {
		
		String useDB2Value = fPBWorkspace.resetAndOverrideProperty("PLI.DB2.USEDB2", resource); //$NON-NLS-1$
		if (useDB2Value.equalsIgnoreCase("TRUE"))
		{	
			PBPliBldRuntimeDB2Checkbox.setSelection(true);
		} else {
			PBPliBldRuntimeDB2Checkbox.setSelection(false);
		}

		String coprocessorValue = fPBWorkspace.resetAndOverrideProperty("PLI.DB2.COPROCESSOR", resource); //$NON-NLS-1$
		if (coprocessorValue.equalsIgnoreCase("TRUE"))
		{	
			pbPliBldRuntimeDB2CoprocessorCheckbox.setSelection(true);
		} else {
			pbPliBldRuntimeDB2CoprocessorCheckbox.setSelection(false);
		} 

		String precompilerValue = fPBWorkspace.resetAndOverrideProperty("PLI.DB2.PRECOMPILER", resource); //$NON-NLS-1$
		if (precompilerValue.equalsIgnoreCase("TRUE"))
		{	
			pbPliBldRuntimeDB2CoprocessorCheckbox1.setSelection(true);
		} else {
			pbPliBldRuntimeDB2CoprocessorCheckbox1.setSelection(false);
		} 

		
		PBPliBldRuntimeCoprocessorModuleTextField.setText(fPBWorkspace.resetAndOverrideProperty("PLI.DB2.MAINMODULE", resource)); //$NON-NLS-1$
		PBPliBldRuntimeCoProcessorSteplibTextField.setText(fPBWorkspace.resetAndOverrideProperty("PLI.DB2.DATASETNAME", resource)); //$NON-NLS-1$
		PBPliBldRuntimeCoProcessorOptionsTextField.setText(fPBWorkspace.resetAndOverrideProperty("PLI.DB2.OPTIONS", resource)); //$NON-NLS-1$
		PBPliBldRuntimeCoProcessorSyslibTextField.setText(fPBWorkspace.resetAndOverrideProperty("PLI.DB2.SYSLIB", resource)); //$NON-NLS-1$
		
		PBPliBldRuntimeDB2DBRMTextField.setText(fPBWorkspace.resetAndOverrideProperty("PLI.DB2.DBRMLOCATION", resource)); //$NON-NLS-1$

		PBPliBldRuntimeSYSTSINTextField.setText(fPBWorkspace.resetAndOverrideProperty("PLI.DB2.SYSTSIN", resource)); //$NON-NLS-1$
		doCheckboxShadingLogic();

	}

	//--------------------------------------------------------------------------
	// save property values as resource overrides (used by property pages)
	//--------------------------------------------------------------------------

	public void setPropertyValues(IResource resource) {
		
		// The three flags are written as "TRUE"/"FALSE" overrides directly, without the
		// `askForOverride` call used for the text keys.
		String useDB2			= "FALSE";  //$NON-NLS-1$
		String coprocessorDB2	= "FALSE";  //$NON-NLS-1$
		String precompilerDB2	= "FALSE";  //$NON-NLS-1$
		
		if (PBPliBldRuntimeDB2Checkbox.getSelection()) useDB2 = "TRUE"; //$NON-NLS-1$
		fPBWorkspace.setOverride(resource,"PLI.DB2.USEDB2", useDB2);  //$NON-NLS-1$
		
		if (pbPliBldRuntimeDB2CoprocessorCheckbox.getSelection()) coprocessorDB2 = "TRUE"; //$NON-NLS-1$
		fPBWorkspace.setOverride(resource,"PLI.DB2.COPROCESSOR", coprocessorDB2);  //$NON-NLS-1$
		
		if (pbPliBldRuntimeDB2CoprocessorCheckbox1.getSelection()) precompilerDB2 = "TRUE"; //$NON-NLS-1$
		fPBWorkspace.setOverride(resource,"PLI.DB2.PRECOMPILER", precompilerDB2);  //$NON-NLS-1$
		
		// For each of the six text keys, `askForOverride` is called with the key and its field
		// label before `setOverride` writes the field's text; the same order holds for every text
		// key below.
		resUtil.askForOverride(resource,"PLI.DB2.MAINMODULE",PBPlugin.getResource("%BldRuntimePreferencePage.ModuleName")); //$NON-NLS-1$ //$NON-NLS-2$
		fPBWorkspace.setOverride(resource,"PLI.DB2.MAINMODULE", PBPliBldRuntimeCoprocessorModuleTextField.getText()); //$NON-NLS-1$
		
		resUtil.askForOverride(resource,"PLI.DB2.DATASETNAME",PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSteplib")); //$NON-NLS-1$ //$NON-NLS-2$
		fPBWorkspace.setOverride(resource,"PLI.DB2.DATASETNAME", PBPliBldRuntimeCoProcessorSteplibTextField.getText()); //$NON-NLS-1$
		
		resUtil.askForOverride(resource,"PLI.DB2.OPTIONS",PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorOptions")); //$NON-NLS-1$ //$NON-NLS-2$
		fPBWorkspace.setOverride(resource,"PLI.DB2.OPTIONS", PBPliBldRuntimeCoProcessorOptionsTextField.getText()); //$NON-NLS-1$
		
		resUtil.askForOverride(resource,"PLI.DB2.SYSLIB",PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSyslib")); //$NON-NLS-1$ //$NON-NLS-2$
		fPBWorkspace.setOverride(resource,"PLI.DB2.SYSLIB", PBPliBldRuntimeCoProcessorSyslibTextField.getText()); //$NON-NLS-1$
		
		resUtil.askForOverride(resource,"PLI.DB2.DBRMLOCATION",PBPlugin.getResource("%BldRuntimePreferencePage.DB2DBRM")); //$NON-NLS-1$ //$NON-NLS-2$
		fPBWorkspace.setOverride(resource,"PLI.DB2.DBRMLOCATION", PBPliBldRuntimeDB2DBRMTextField.getText()); //$NON-NLS-1$

		resUtil.askForOverride(resource,"PLI.DB2.SYSTSIN",PBPlugin.getResource("%BldRuntimePreferencePage.SYSTSIN")); //$NON-NLS-1$ //$NON-NLS-2$
		fPBWorkspace.setOverride(resource,"PLI.DB2.SYSTSIN", PBPliBldRuntimeSYSTSINTextField.getText()); //$NON-NLS-1$

	}
	
	//--------------------------------------------------------------------------
	// verify pane values are valid (in addition to setting GUI error message, return value used by property pages to determine 
	// when OK button is enabled/disabled)
	//--------------------------------------------------------------------------

	public boolean isValid() {
		
		// With `page1` null, no field is checked and true is returned. `&=` is used rather than
		// `&&`, so every validator runs even after one fails, and each can report on its own
		// field.
		boolean result = true;
		
		if (page1 != null) {

			// The module field uses `validateTextFields1`, the options field uses
			// `validateParmLengths1`, and steplib, syslib and DBRM share
			// `validateTextFieldifSpecified1` with identical arguments.
			result &= validateTextFields1(PBPliBldRuntimeCoprocessorModuleTextField);
			result &= validateTextFieldifSpecified1(PBPliBldRuntimeCoProcessorSteplibTextField,"", true, true, true,false); //$NON-NLS-1$
			result &= validateParmLengths1(PBPliBldRuntimeCoProcessorOptionsTextField);
			result &= validateTextFieldifSpecified1(PBPliBldRuntimeCoProcessorSyslibTextField,"", true, true, true,false); //$NON-NLS-1$
			result &= validateTextFieldifSpecified1(PBPliBldRuntimeDB2DBRMTextField,"", true, true, true,false); //$NON-NLS-1$
			
		}

		// If everything is valid, clear any previously issued messages
		if ((result) && (page1 != null))
		{
			((org.eclipse.jface.preference.PreferencePage) page1).setErrorMessage(null);
			((org.eclipse.jface.preference.PreferencePage) page1).setValid(true);
		}
		
		// On failure, the message and validity state left by the failing validators stay on the
		// page.
		return result;
	}


	//--------------------------------------------------------------------------
	// initialize wizard page (used during creation of projects)
	//--------------------------------------------------------------------------

	public void initializeWizardPage(Properties fProperties, String dirName, PBGenericPLISettingsPage page) {
		
		// Storing `page` switches `handleEvent` onto the wizard path, so each change calls
		// `setPageComplete(validatePage())`.
		this.page = page;
		
		// Loads values before shading so the enable states reflect the loaded selections.
		setProps(fProperties, dirName);
		doCheckboxShadingLogic();
		
	}
	
	//--------------------------------------------------------------------------
	// verify pane values are valid (in addition to setting GUI error message, return value used by wizards to determine 
	// when NEXT button is enabled/disabled)
	//--------------------------------------------------------------------------
	
	protected boolean validatePage() {
		
		// Wizard counterpart of `isValid`, calling the non-suffixed validators on the same five
		// fields; SYSTSIN is not checked here either.
		boolean result = true;
		if (page != null) {
			// Clears the old message before the checks, so only errors from this pass remain on
			// the page.
			page.setErrorMessage(null);
			
			result &= validateTextFields(PBPliBldRuntimeCoprocessorModuleTextField);
			result &= validateTextFieldifSpecified(PBPliBldRuntimeCoProcessorSteplibTextField,"", true, true, true,false); //$NON-NLS-1$
			result &= validateParmLengths(PBPliBldRuntimeCoProcessorOptionsTextField);
			result &= validateTextFieldifSpecified(PBPliBldRuntimeCoProcessorSyslibTextField,"", true, true, true,false); //$NON-NLS-1$
			result &= validateTextFieldifSpecified(PBPliBldRuntimeDB2DBRMTextField,"", true, true, true,false); //$NON-NLS-1$
			if (result) page.setErrorMessage(null);
		}
		// Returns true without checks when `page` is null.
		return result;
	}
	
	//--------------------------------------------------------------------------
	// populate display elements based on property contents
	//--------------------------------------------------------------------------
	
	public void setProps(Properties props, String dirName) {
		
		// Every `PLI.DB2.*` key read here must be present: a missing flag key makes `getProperty`
		// return null and `equalsIgnoreCase` throw `NullPointerException`.
		if (props.getProperty("PLI.DB2.USEDB2").equalsIgnoreCase("TRUE"))  //$NON-NLS-1$ //$NON-NLS-2$
			PBPliBldRuntimeDB2Checkbox.setSelection(true);
		else
			PBPliBldRuntimeDB2Checkbox.setSelection(false);

		if (props.getProperty("PLI.DB2.COPROCESSOR").equalsIgnoreCase("TRUE"))  //$NON-NLS-1$ //$NON-NLS-2$
			pbPliBldRuntimeDB2CoprocessorCheckbox.setSelection(true);
		else
			pbPliBldRuntimeDB2CoprocessorCheckbox.setSelection(false);

		if (props.getProperty("PLI.DB2.PRECOMPILER").equalsIgnoreCase("TRUE"))  //$NON-NLS-1$ //$NON-NLS-2$
			pbPliBldRuntimeDB2CoprocessorCheckbox1.setSelection(true);
		else
			pbPliBldRuntimeDB2CoprocessorCheckbox1.setSelection(false);
		
		// Module, steplib, options and SYSTSIN are shown as stored; only syslib and DBRM get
		// placeholder substitution below.
		PBPliBldRuntimeCoprocessorModuleTextField.setText(props.getProperty("PLI.DB2.MAINMODULE")); //$NON-NLS-1$
		PBPliBldRuntimeCoProcessorSteplibTextField.setText(props.getProperty("PLI.DB2.DATASETNAME")); //$NON-NLS-1$
		PBPliBldRuntimeCoProcessorOptionsTextField.setText(props.getProperty("PLI.DB2.OPTIONS")); //$NON-NLS-1$

		String db2SysLib = props.getProperty("PLI.DB2.SYSLIB");     //$NON-NLS-1$
		String dbrmLib = props.getProperty("PLI.DB2.DBRMLOCATION"); //$NON-NLS-1$
		// Substitution happens only when `dirName` is non-null and non-empty, and only for values
		// that start with "<".
		if(dirName != null && !dirName.equalsIgnoreCase("")){   //$NON-NLS-1$
            // Example: with `dirName` "PROJ" and syslib "<X>.LIB", the field shows
            // `replaceTempHLQ("<X>.LIB", "PROJ")`; a syslib of "A.LIB" is shown unchanged.
            if (db2SysLib.startsWith("<")){ //$NON-NLS-1$
            	db2SysLib = fPBWorkspace.replaceTempHLQ(db2SysLib,dirName);
            }
            if (dbrmLib.startsWith("<")){   //$NON-NLS-1$
            	dbrmLib = fPBWorkspace.replaceTempHLQ(dbrmLib,dirName);
            }
		}
		// A null syslib with an empty `dirName` reaches `setText` unchanged, which SWT rejects
		// with `IllegalArgumentException`.
		PBPliBldRuntimeCoProcessorSyslibTextField.setText(db2SysLib);

		PBPliBldRuntimeDB2DBRMTextField.setText(dbrmLib);
		PBPliBldRuntimeSYSTSINTextField.setText(props.getProperty("PLI.DB2.SYSTSIN")); //$NON-NLS-1$

	}

	
	//--------------------------------------------------------------------------
	// restore defaults
	//--------------------------------------------------------------------------
	
	public void restoreDefaults() {

		// Clears both radios and every field but does not re-shade, so enable states stay as they
		// were until the next `doCheckboxShadingLogic` call, which will then force the first radio
		// on.
		PBPliBldRuntimeDB2Checkbox.setSelection(false);
		pbPliBldRuntimeDB2CoprocessorCheckbox.setSelection(false);
		pbPliBldRuntimeDB2CoprocessorCheckbox1.setSelection(false);
		PBPliBldRuntimeCoprocessorModuleTextField.setText(""); //$NON-NLS-1$
		PBPliBldRuntimeCoProcessorSteplibTextField.setText(""); //$NON-NLS-1$
		PBPliBldRuntimeCoProcessorOptionsTextField.setText(""); //$NON-NLS-1$
		PBPliBldRuntimeDB2DBRMTextField.setText(""); //$NON-NLS-1$
		PBPliBldRuntimeCoProcessorSyslibTextField.setText(""); //$NON-NLS-1$
		PBPliBldRuntimeSYSTSINTextField.setText(""); //$NON-NLS-1$
	}	

}
