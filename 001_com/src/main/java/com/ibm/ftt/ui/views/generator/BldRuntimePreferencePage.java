/*
 * Builds an Eclipse preference page of check boxes and text fields and keeps them in step with the
 * plugin preference store. createContents lays out each setting as its own two-column row and then
 * fills every control from stored values through initializeValues. Any check-box toggle reaches
 * widgetSelected, which reruns doCheckboxShadingLogic to enable or disable the dependent controls.
 * Restore Defaults reloads the controls from the store's default values without writing anything.
 * OK writes the current state of each control back under the same keys that were read.
 */
package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Implements a preference page for customizing the build runtime settings.
 */
public class BldRuntimePreferencePage 
	extends PreferencePage
	implements
		IWorkbenchPreferencePage,
		SelectionListener,
		ModifyListener		
{
	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
			
	
	/**
	 * Top-level check box whose selection gates the update-region check box and, through it, the
	 * region ID field in doCheckboxShadingLogic.
	 */
	private Button PBBldRuntimeCICSCheckbox;
 	/**
 	 * Enabled only while PBBldRuntimeCICSCheckbox is selected; its own selection then decides
 	 * whether the region ID field is enabled.
 	 */
 	private Button PBBldRuntimeUpdateCICSRegionCheckbox;
	/**
	 * Not gated by doCheckboxShadingLogic, so it stays enabled whatever the other boxes hold.
	 */
	private Button pbBldRuntimeCICSTranslatorCheckbox;

	/**
	 * Gates PBBldRuntimeIMSRESLIBTextField.
	 */
	private Button PBBldRuntimeIMSCheckbox;	
	/**
	 * Enabled only when both PBBldRuntimeCICSCheckbox and PBBldRuntimeUpdateCICSRegionCheckbox are
	 * selected.
	 */
	private Text PBBldRuntimeCICSRegionIDTextField;
	
	/**
	 * Gates both the DBRM field and the multi-line SYSTSIN field.
	 */
	private Button PBBldRuntimeDB2Checkbox;
	private Button pbBldRuntimeDB2CoprocessorCheckbox;
	
	/**
	 * Enabled or disabled together with PBBldRuntimeSYSTSINTextField, following
	 * PBBldRuntimeDB2Checkbox.
	 */
	private Text PBBldRuntimeDB2DBRMTextField;
	/**
	 * The only multi-line field on the page, built by createTextEditField rather than
	 * createTextField.
	 */
	private Text PBBldRuntimeSYSTSINTextField;
	private Text PBBldRuntimeIMSRESLIBTextField;
	/**
	 * The three co-processor fields and the three translator fields below are never disabled by
	 * doCheckboxShadingLogic.
	 */
	private Text PBBldRuntimeCoProcessorOptionsTextField;
	private Text PBBldRuntimeCoProcessorSteplibTextField;
	private Text PBBldRuntimeCoProcessorSyslibTextField;
	private Text PBBldRuntimeTranslatorOptionsTextField;
	private Text PBBldRuntimeTranslatorSteplibTextField;
	private Text PBBldRuntimeTranslatorSyslibTextField;
	private Text textField;
	private Button pushButton_textField;

	/**
	 * Passed to setEnabled by doCheckboxShadingLogic for the disabled case; selectTrue below is
	 * passed for the enabled case.
	 */
	boolean selectFalse= false;
	boolean selectTrue=true;

	public BldRuntimePreferencePage() {
		super();
	}
	/**
	 * @return org.eclipse.swt.widgets.Button
	 */
	private Button createCheckBox(Composite group, String label) {

		// create check box
		Button button = new Button(group, SWT.CHECK | SWT.LEFT);
		button.setText(label);
		button.addSelectionListener(this);

		// An empty GridData keeps the default one-cell, left-aligned placement in the parent grid.
		GridData data = new GridData();
		button.setLayoutData(data);

		return button;

	}
	/**
	 * @param parent org.eclipse.swt.widgets.Composite
	 * @param numColumns int
	 * @return org.eclipse.swt.widgets.Composite
	 */
	private Composite createComposite(Composite parent, int numColumns) {
		// SWT.NULL is style zero, so the composite gets no extra style bits.
		Composite composite = new Composite(parent, SWT.NULL);

		//GridLayout
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		composite.setLayout(layout);

		//GridData
		GridData data = new GridData();
		// FILL on both axes lets the row stretch across the page, so a grabbing text field inside
		// it can widen to the page width.
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);

		return composite;
	}
	/**
	  * 
	  * @param parent Composite
	  * 
	  * @return A new control
	  */
	protected Control createContents(Composite parent) {
		// Associates the page's parent composite with a workbench help context ID so context help
		// can be opened from it.
		WorkbenchHelp.setHelp(parent, "com.ibm.ftt.ui.views.navigator.prwp0009");
		// Create group
		Composite PBBldRuntimeCICSCheckboxComposite =createComposite(parent, 2);
		// Labels come from PBPlugin.getResource with %-prefixed keys; the string returned is shown
		// as is.
		PBBldRuntimeCICSCheckbox = createCheckBox(PBBldRuntimeCICSCheckboxComposite, PBPlugin.getResource("%BldRuntimePreferencePage.runtime1"));
		
		Composite pbBldRuntimeCICSTranslatorCheckboxComposite = createComposite(parent,2);
		pbBldRuntimeCICSTranslatorCheckbox = createCheckBox(pbBldRuntimeCICSTranslatorCheckboxComposite, PBPlugin.getResource("%BldRuntimePreferencePage.cicsTranslator"));

		// Label-plus-field rows put the label first; because createLabel spans both columns, the
		// text field wraps onto the next grid row beneath it.
		Composite PBBldRuntimeTranslatorOptionsComposite=createComposite(parent,2);
		createLabel(PBBldRuntimeTranslatorOptionsComposite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorOptions"));
		PBBldRuntimeTranslatorOptionsTextField=createTextField(PBBldRuntimeTranslatorOptionsComposite);
		
		Composite PBBldRuntimeTranslatorSteplibComposite=createComposite(parent,2);
		createLabel(PBBldRuntimeTranslatorSteplibComposite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSteplib"));
		PBBldRuntimeTranslatorSteplibTextField=createTextField(PBBldRuntimeTranslatorSteplibComposite);

		Composite PBBldRuntimeTranslatorSyslibComposite=createComposite(parent,2);
		createLabel(PBBldRuntimeTranslatorSyslibComposite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSyslib"));
		PBBldRuntimeTranslatorSyslibTextField=createTextField(PBBldRuntimeTranslatorSyslibComposite);

		Composite PBBldRuntimeUpdateCICSRegionCheckboxComposite =createComposite(parent, 2);
		PBBldRuntimeUpdateCICSRegionCheckbox = createCheckBox(PBBldRuntimeUpdateCICSRegionCheckboxComposite, PBPlugin.getResource("%BldRuntimePreferencePage.UpdateCICSRegion"));
		
		Composite PBBldRuntimeCICSRegionIDComposite=createComposite(parent,2);
		createLabel(PBBldRuntimeCICSRegionIDComposite, PBPlugin.getResource("%BldRuntimePreferencePage.CICSRegionID"));
		PBBldRuntimeCICSRegionIDTextField=createTextField(PBBldRuntimeCICSRegionIDComposite);
		
		Composite PBBldRuntimeDB2CheckboxComposite =createComposite(parent, 2);
		PBBldRuntimeDB2Checkbox = createCheckBox(PBBldRuntimeDB2CheckboxComposite,PBPlugin.getResource("%BldRuntimePreferencePage.runtime3"));
		
		Composite pbBldRuntimeDB2CoprocessCheckboxComposite = createComposite(parent, 2);
		pbBldRuntimeDB2CoprocessorCheckbox =createCheckBox(pbBldRuntimeDB2CoprocessCheckboxComposite,PBPlugin.getResource("%BldRuntimePreferencePage.db2coprocess"));
				
		Composite PBBldRuntimeCoProcessorOptionsComposite=createComposite(parent,2);
		createLabel(PBBldRuntimeCoProcessorOptionsComposite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorOptions"));
		PBBldRuntimeCoProcessorOptionsTextField=createTextField(PBBldRuntimeCoProcessorOptionsComposite);
		
		Composite PBBldRuntimeCoProcessorSteplibComposite=createComposite(parent,2);
		createLabel(PBBldRuntimeCoProcessorSteplibComposite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSteplib"));
		PBBldRuntimeCoProcessorSteplibTextField=createTextField(PBBldRuntimeCoProcessorSteplibComposite);

		Composite PBBldRuntimeCoProcessorSyslibComposite=createComposite(parent,2);
		createLabel(PBBldRuntimeCoProcessorSyslibComposite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSyslib"));
		PBBldRuntimeCoProcessorSyslibTextField=createTextField(PBBldRuntimeCoProcessorSyslibComposite);

		Composite PBBldRuntimeDB2DBRMComposite=createComposite(parent,2);
		createLabel(PBBldRuntimeDB2DBRMComposite, PBPlugin.getResource("%BldRuntimePreferencePage.DB2DBRM"));
		PBBldRuntimeDB2DBRMTextField=createTextField(PBBldRuntimeDB2DBRMComposite);
		
		Composite PBBldRuntimeSYSTSINComposite=createComposite(parent,2);
		createLabel(PBBldRuntimeSYSTSINComposite, PBPlugin.getResource("%BldRuntimePreferencePage.SYSTSIN"));
		// Built with createTextEditField, so unlike the other fields it has no modify listener and
		// gets a 100 by 100 size hint.
		PBBldRuntimeSYSTSINTextField=createTextEditField(PBBldRuntimeSYSTSINComposite);
		
		Composite PBBldRuntimeIMSCheckboxComposite =createComposite(parent, 2);
		PBBldRuntimeIMSCheckbox = createCheckBox(PBBldRuntimeIMSCheckboxComposite, PBPlugin.getResource("%BldRuntimePreferencePage.runtime2"));
		
		Composite PBBldRuntimeIMSRESLIBComposite=createComposite(parent,2);
		createLabel(PBBldRuntimeIMSRESLIBComposite, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.resourceLib"));
		PBBldRuntimeIMSRESLIBTextField=createTextField(PBBldRuntimeIMSRESLIBComposite);
		// Must run after every control above exists, since initializeValues dereferences each
		// field and would fail on any still null.
		initializeValues();
		// The controls above were added straight to parent; the composite returned here is a new
		// empty one.
		return new Composite(parent, SWT.NULL);

	}
	/**
	 * @param parent org.eclipse.swt.widgets.Composite
	 * @param text java.lang.String
	 * @return org.eclipse.swt.widgets.Label
	 */
	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
	
		GridData data = new GridData();
		// Spanning both columns of the two-column row puts the label on a line of its own, so the
		// next control starts a new row.
		data.horizontalSpan = 2;
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData(data);
	
		return label;
	}
	/**
	 * @param parent org.eclipse.swt.widgets.Composite
	 * @param label java.lang.String
	 * @return org.eclipse.swt.widgets.Button
	 */
	private Button createPushButton(Composite parent, String label) {

		// create push button
		Button button = new Button(parent, SWT.PUSH);
		button.setText(label);
		button.addSelectionListener(this);
		
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		button.setLayoutData(data);
		
		return button;

	}
	/**
	 * @return org.eclipse.swt.widgets.Button
	 */
	private Button createRadioButton(Composite group, String label) {

		// create radio button
		Button button = new Button(group, SWT.RADIO | SWT.LEFT);
		button.setText(label);
		button.addSelectionListener(this);
		
		GridData data = new GridData();
		button.setLayoutData(data);

		return button;

	}
	/**
	 * @param parent org.eclipse.swt.widgets.Composite
	 * @return org.eclipse.swt.widgets.Text
	 */
	private Text createTextField(Composite parent) {
	
		// Single-line, bordered field; this page is registered as its modify listener, though
		// modifyText does nothing.
		Text textField = new Text(parent, SWT.SINGLE | SWT.BORDER);
		textField.addModifyListener(this);
	
		GridData data = new GridData();
		data.horizontalAlignment = SWT.FILL;
		// Grabbing horizontal space with FILL makes the field take the full row width left after
		// its label wrapped.
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment   = GridData.CENTER;
		data.grabExcessVerticalSpace = false;
		textField.setLayoutData(data);
	
		return textField;
	}
	/**
	 * @param parent org.eclipse.swt.widgets.Composite
	 * @return org.eclipse.swt.widgets.Text
	 */
	private Text createTextEditField(Composite parent) {
	
		// Multi-line field with both scroll bars, so long SYSTSIN content can be scrolled rather
		// than cut off.
		Text textField = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL| SWT.H_SCROLL  );
		
		// FILL_HORIZONTAL makes the field stretch across its row.
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		textField.setLayoutData(data);
		// The hints go on the GridData object the control already holds, so they still take effect
		// the next time the layout runs.
		data.widthHint=100;
		data.heightHint=100;
	
		return textField;
	}
	/**
	 * @return org.eclipse.jface.preference.IPreferenceStore
	 */
	protected IPreferenceStore doGetPreferenceStore() {
		
		// PreferencePage.getPreferenceStore falls back to this method, so every read and write on
		// the page goes to the plugin's own store.
		PBPlugin pin = PBPlugin.getDefault();
		IPreferenceStore store = pin.getPreferenceStore();
		return store;
	}
	/**
	 * Initialize the preference page.
	 * @param	workbench IWorkbench object
	 */
	public void init(IWorkbench workbench) {
	}
	/**
	 * Loads the store's default values into the controls. Nothing is written to the store until
	 * performOk runs.
	 */
	private void initializeDefaults() {
		IPreferenceStore store = getPreferenceStore();

		// getDefaultBoolean and getDefaultString return the registered default rather than the
		// current value, so user changes already saved are not read here.
		pbBldRuntimeCICSTranslatorCheckbox.setSelection(store.getDefaultBoolean("com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR"));
		pbBldRuntimeDB2CoprocessorCheckbox.setSelection(store.getDefaultBoolean("com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS"));
	
		PBBldRuntimeCICSCheckbox.setSelection(store.getDefaultBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS"));
		PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(store.getDefaultBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION"));
		
		PBBldRuntimeCICSRegionIDTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID"));
			
		PBBldRuntimeIMSCheckbox.setSelection(store.getDefaultBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS"));
	
		PBBldRuntimeDB2Checkbox.setSelection(store.getDefaultBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2"));
	
		PBBldRuntimeDB2DBRMTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM"));
		PBBldRuntimeCoProcessorOptionsTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS"));
		PBBldRuntimeCoProcessorSteplibTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB"));
		PBBldRuntimeCoProcessorSyslibTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB"));
		PBBldRuntimeTranslatorOptionsTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS"));
		PBBldRuntimeTranslatorSteplibTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB"));
		PBBldRuntimeTranslatorSyslibTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB"));
		PBBldRuntimeSYSTSINTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN"));
		PBBldRuntimeIMSRESLIBTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMSRESLIB"));
		// setSelection does not fire SelectionEvents in SWT, so enablement must be recomputed here
		// by hand; otherwise fields could stay disabled while their gating box shows checked.
		doCheckboxShadingLogic();
	}
	/**
	 * Copies the current stored value of each preference key into its control; called once from
	 * createContents after all controls exist.
	 */
	private void initializeValues() {
		IPreferenceStore store = getPreferenceStore();
		
		// getBoolean and getString return the stored value if one was set, otherwise the
		// registered default.
		pbBldRuntimeCICSTranslatorCheckbox.setSelection(store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR"));
		
		PBBldRuntimeCICSCheckbox.setSelection(store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS"));
		PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION"));
		PBBldRuntimeCICSRegionIDTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID"));

		PBBldRuntimeIMSCheckbox.setSelection(store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS"));
		
		pbBldRuntimeDB2CoprocessorCheckbox.setSelection(store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS"));

		PBBldRuntimeDB2Checkbox.setSelection(store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2"));
		PBBldRuntimeDB2DBRMTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM"));

		PBBldRuntimeCoProcessorOptionsTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS"));
		PBBldRuntimeCoProcessorSteplibTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB"));
		PBBldRuntimeCoProcessorSyslibTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB"));
		PBBldRuntimeTranslatorOptionsTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS"));
		PBBldRuntimeTranslatorSteplibTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB"));
		PBBldRuntimeTranslatorSyslibTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB"));
		PBBldRuntimeSYSTSINTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN"));
		PBBldRuntimeIMSRESLIBTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMSRESLIB"));

		// Needed for the same reason as in initializeDefaults: the setSelection calls above raise
		// no selection events, so the enabled states would not follow the loaded values.
		doCheckboxShadingLogic();
	}
	/**
	 * A text field's contents has changed.
	 *
	 * @param e ModifyEvent event for a text field
	 */
	public void modifyText(ModifyEvent e) {

	}
	/**
	 * The superclass call runs first, then the controls are reset from the store defaults; the
	 * store keeps its values until OK.
	 */
	protected void performDefaults() {
		super.performDefaults();
		initializeDefaults();
	}
	/**
	 * @return boolean
	 */
	public boolean performOk() {
	
		// Always returns true, so the dialog accepts OK without checking the field contents.
		storeValues();
		return true;

	}
	/**
	 * Writes the state of every control that initializeValues reads back, each under the same key.
	 * Disabled controls are stored too, because getSelection and getText do not depend on the
	 * enabled state. Example: with PBBldRuntimeCICSCheckbox cleared, the region ID field is
	 * disabled, yet its text is still saved and comes back on the next load.
	 */
	private void storeValues() {
		IPreferenceStore store = getPreferenceStore();
		
		// The boolean overload of setValue is used for check boxes and the String overload for
		// text fields, matching getBoolean and getString on load.
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR",pbBldRuntimeCICSTranslatorCheckbox.getSelection());
		
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS",PBBldRuntimeCICSCheckbox.getSelection());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION",PBBldRuntimeUpdateCICSRegionCheckbox.getSelection());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID",PBBldRuntimeCICSRegionIDTextField.getText());

		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS",PBBldRuntimeIMSCheckbox.getSelection());

		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS",pbBldRuntimeDB2CoprocessorCheckbox.getSelection());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2",PBBldRuntimeDB2Checkbox.getSelection());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM",PBBldRuntimeDB2DBRMTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS",PBBldRuntimeCoProcessorOptionsTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB",PBBldRuntimeCoProcessorSteplibTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB",PBBldRuntimeCoProcessorSyslibTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS",PBBldRuntimeTranslatorOptionsTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB",PBBldRuntimeTranslatorSteplibTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB",PBBldRuntimeTranslatorSyslibTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN",PBBldRuntimeSYSTSINTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMSRESLIB",PBBldRuntimeIMSRESLIBTextField.getText());

	}
	private void tabForward(Composite parent){
		Label vfiller = new Label(parent, SWT.LEFT );
		GridData gridData = new GridData();
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.grabExcessHorizontalSpace = false;
		gridData.verticalAlignment   = GridData.CENTER;
		gridData.grabExcessVerticalSpace = false;
		vfiller.setLayoutData(gridData);				
		
	}
	/**
	 * WidgetDefaultSelected event not used for Check & Push Buttons
	 */
	public void widgetDefaultSelected(SelectionEvent e) {}
	/**
	 * Updates the enabled state of the dependent controls after a button selection.
	 */
	public void widgetSelected(SelectionEvent e) {

		// Every check box and radio button made by this class routes here, so any toggle
		// recomputes the enabled state of all gated controls at once rather than only those tied
		// to the clicked box.
		doCheckboxShadingLogic();

	}
	
	/**
	 * Enables or disables the dependent controls according to the CICS, DB2 and IMS check boxes.
	 */
	public void doCheckboxShadingLogic() {
		// The CICS chain has two levels. Example: CICS on and update off gives an enabled update
		// box but a disabled region ID field. CICS on and update on enables both. CICS off
		// disables both, whatever the update box's own selection.
		if (PBBldRuntimeCICSCheckbox.getSelection()) {
			PBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectTrue);
			if (PBBldRuntimeUpdateCICSRegionCheckbox.getSelection()) {
				PBBldRuntimeCICSRegionIDTextField.setEnabled(selectTrue);
			} else {
				PBBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
			}
		} else {
			// The update box keeps its selection while disabled, so re-checking CICS restores the
			// region ID field's previous enabled state.
			PBBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
			PBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectFalse);
		}
		// DB2 gates the DBRM and SYSTSIN fields together; the DB2 co-processor check box and its
		// option fields are not touched here.
		if (PBBldRuntimeDB2Checkbox.getSelection()) {
			PBBldRuntimeDB2DBRMTextField.setEnabled(selectTrue);
			PBBldRuntimeSYSTSINTextField.setEnabled(selectTrue);
		} else {
			PBBldRuntimeDB2DBRMTextField.setEnabled(selectFalse);
			PBBldRuntimeSYSTSINTextField.setEnabled(selectFalse);
		}
		// IMS gates only the resource library field.
		if (PBBldRuntimeIMSCheckbox.getSelection()) {
			PBBldRuntimeIMSRESLIBTextField.setEnabled(selectTrue);
			PBBldRuntimeIMSRESLIBTextField.setEnabled(selectTrue);
		} else {
			PBBldRuntimeIMSRESLIBTextField.setEnabled(selectFalse);
			PBBldRuntimeIMSRESLIBTextField.setEnabled(selectFalse);
		}
	}
	
}
