/*
 * Shows an Eclipse workbench preference page for DB2 build-runtime settings: two checkboxes and
 * five text fields, each mapped to one key in the plugin's preference store. createContents builds
 * the widgets and then calls initializeValues to load the stored values. performDefaults reloads
 * the store's default values instead, and performOk writes every widget back to the store. After
 * each load and each checkbox click, doCheckboxShadingLogic enables or disables the dependent
 * widgets, so every widget field must be assigned before any of these methods runs.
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
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The page is its own SelectionListener and ModifyListener, so the helper methods can register it
 * on the widgets they create; widget events are handled by the callbacks at the end of the class.
 */
public class BldRuntimeDB2PreferencePage
	extends PreferencePage
	implements IWorkbenchPreferencePage, SelectionListener, ModifyListener {
	/**
	 * Master DB2 checkbox; when it is cleared, doCheckboxShadingLogic disables every other widget
	 * on the page.
	 */
	private Button PBBldRuntimeDB2Checkbox;
	/**
	 * Coprocessor checkbox; it is enabled only while the DB2 checkbox is selected, and it gates
	 * the options, steplib and syslib fields.
	 */
	private Button pbBldRuntimeDB2CoprocessorCheckbox;

	private Text PBBldRuntimeDB2DBRMTextField;
	private Text PBBldRuntimeSYSTSINTextField;
	private Text PBBldRuntimeCoProcessorOptionsTextField;
	private Text PBBldRuntimeCoProcessorSteplibTextField;
	private Text PBBldRuntimeCoProcessorSyslibTextField;

	private Button pushButton_textField;

	/**
	 * Values passed to setEnabled in doCheckboxShadingLogic; swapping them would invert the
	 * enabling of every dependent widget.
	 */
	boolean selectFalse = false;
	boolean selectTrue = true;

	/**
	 * Registering the page as selection listener is what makes each toggle rerun
	 * doCheckboxShadingLogic through widgetSelected.
	 */
	private Button createCheckBox(Composite group, String label) {
		Button button = new Button(group, SWT.CHECK | SWT.LEFT);
		button.setText(label);
		button.addSelectionListener(this);
		GridData data = new GridData();
		button.setLayoutData(data);
		return button;
	}

	/**
	 * Creates a grid composite with the given column count that fills its cell horizontally and
	 * vertically in the parent.
	 */
	private Composite createComposite(Composite parent, int numColumns) {
		Composite composite = new Composite(parent, SWT.NULL);

		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		composite.setLayout(layout);

		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		return composite;
	}

	/**
	 * Gives each setting its own two-column composite, in a fixed top-to-bottom order.
	 * initializeValues runs only after all seven widget fields are assigned, because it
	 * dereferences each of them and then applies the shading.
	 */
	protected Control createContents(Composite parent) {
		WorkbenchHelp.setHelp(parent, "com.ibm.ftt.ui.views.navigator.prwp0009");

		Composite PBBldRuntimeDB2CheckboxComposite = createComposite(parent, 2);
		PBBldRuntimeDB2Checkbox =
			createCheckBox(
				PBBldRuntimeDB2CheckboxComposite,
				PBPlugin.getResource("%BldRuntimePreferencePage.runtime3"));

		Composite pbBldRuntimeDB2CoprocessCheckboxComposite = createComposite(parent, 2);
		pbBldRuntimeDB2CoprocessorCheckbox =
			createCheckBox(
				pbBldRuntimeDB2CoprocessCheckboxComposite,
				PBPlugin.getResource("%BldRuntimePreferencePage.db2coprocess"));

		Composite PBBldRuntimeCoProcessorOptionsComposite = createComposite(parent, 2);
		createLabel(PBBldRuntimeCoProcessorOptionsComposite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorOptions"));
		PBBldRuntimeCoProcessorOptionsTextField = createTextField(PBBldRuntimeCoProcessorOptionsComposite);

		Composite PBBldRuntimeCoProcessorSteplibComposite = createComposite(parent, 2);
		createLabel(PBBldRuntimeCoProcessorSteplibComposite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSteplib"));
		PBBldRuntimeCoProcessorSteplibTextField = createTextField(PBBldRuntimeCoProcessorSteplibComposite);

		Composite PBBldRuntimeCoProcessorSyslibComposite = createComposite(parent, 2);
		createLabel(PBBldRuntimeCoProcessorSyslibComposite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSyslib"));
		PBBldRuntimeCoProcessorSyslibTextField = createTextField(PBBldRuntimeCoProcessorSyslibComposite);

		Composite PBBldRuntimeDB2DBRMComposite = createComposite(parent, 2);
		createLabel(PBBldRuntimeDB2DBRMComposite, PBPlugin.getResource("%BldRuntimePreferencePage.DB2DBRM"));
		PBBldRuntimeDB2DBRMTextField = createTextField(PBBldRuntimeDB2DBRMComposite);

		Composite PBBldRuntimeSYSTSINComposite = createComposite(parent, 2);
		createLabel(PBBldRuntimeSYSTSINComposite, PBPlugin.getResource("%BldRuntimePreferencePage.SYSTSIN"));
		// SYSTSIN is the only setting edited in a multi-line field; the other four text settings
		// use single-line fields.
		PBBldRuntimeSYSTSINTextField = createTextEditField(PBBldRuntimeSYSTSINComposite);

		initializeValues();

		// The returned composite is a new empty child; the setting widgets are already children of
		// parent, so they appear regardless of what is returned.
		Composite composite = new Composite(parent, SWT.NULL);
		return composite;
	}

	/**
	 * horizontalSpan 2 makes the label fill a whole row of the two-column composite, so the text
	 * field created after it wraps onto the next row.
	 */
	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		GridData data = new GridData();
		data.horizontalSpan = 2;
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData(data);
		return label;
	}

	private Button createPushButton(Composite parent, String label) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(label);
		button.addSelectionListener(this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		button.setLayoutData(data);
		return button;
	}

	private Button createRadioButton(Composite parent, String label) {
		Button button = new Button(parent, SWT.RADIO | SWT.LEFT);
		button.setText(label);
		button.addSelectionListener(this);
		GridData data = new GridData();
		button.setLayoutData(data);
		return button;
	}

	/**
	 * The single-line field stretches across spare horizontal space and reports edits to
	 * modifyText, which ignores them, so edits matter only when performOk stores them.
	 */
	private Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		text.addModifyListener(this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment = GridData.CENTER;
		data.grabExcessVerticalSpace = false;
		text.setLayoutData(data);
		return text;
	}

	/**
	 * Sized by a 100 by 100 hint and filling horizontally; unlike createTextField it registers no
	 * modify listener.
	 */
	private Text createTextEditField(Composite parent) {
		// Multi-line field with scroll bars and no word wrap
		Text text =
			new Text(
				parent,
				SWT.BORDER
					| SWT.MULTI
					| SWT.V_SCROLL
					| SWT.H_SCROLL);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		data.widthHint = 100;
		data.heightHint = 100;
		return text;
	}

	/**
	 * Supplies the shared store of the PBPlugin default instance, so this page reads and writes
	 * the same preferences as the rest of the plugin.
	 */
	protected IPreferenceStore doGetPreferenceStore() {
		PBPlugin pluginInstance = PBPlugin.getDefault();
		IPreferenceStore store = ((AbstractUIPlugin) pluginInstance).getPreferenceStore();
		return store;
	}

	/**
	 * Nothing is prepared here; the store is fetched on demand through getPreferenceStore.
	 */
	public void init(IWorkbench aWorkbench) {
	}

	/**
	 * Loads each key's default value into its widget without writing to the store; the defaults
	 * are persisted only if the user then presses OK. Shading runs afterwards so enablement
	 * matches the default checkbox states.
	 */
	private void initializeDefaults() {
		IPreferenceStore store = getPreferenceStore();

		pbBldRuntimeDB2CoprocessorCheckbox.setSelection(store.getDefaultBoolean("com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS"));
		PBBldRuntimeDB2Checkbox.setSelection(store.getDefaultBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2"));
		PBBldRuntimeDB2DBRMTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM"));
		PBBldRuntimeCoProcessorOptionsTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS"));
		PBBldRuntimeCoProcessorSteplibTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB"));
		PBBldRuntimeCoProcessorSyslibTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB"));
		PBBldRuntimeSYSTSINTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN"));

		doCheckboxShadingLogic();
	}

	/**
	 * Uses the same seven keys as initializeDefaults and storeValues; a new setting must be added
	 * to all three methods or it will not load, reset or save.
	 */
	private void initializeValues() {
		IPreferenceStore store = getPreferenceStore();
		pbBldRuntimeDB2CoprocessorCheckbox.setSelection(store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS"));
		PBBldRuntimeDB2Checkbox.setSelection(store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2"));
		PBBldRuntimeDB2DBRMTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM"));
		PBBldRuntimeCoProcessorOptionsTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS"));
		PBBldRuntimeCoProcessorSteplibTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB"));
		PBBldRuntimeCoProcessorSyslibTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB"));
		PBBldRuntimeSYSTSINTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN"));

		doCheckboxShadingLogic();
	}

	/**
	 * Text edits need no immediate handling because values are read only in storeValues.
	 */
	public void modifyText(ModifyEvent e) {
	}

	/**
	 * Lets the superclass handle its own defaults first, then resets this page's widgets.
	 */
	protected void performDefaults() {
		super.performDefaults();
		initializeDefaults();
	}

	/**
	 * Always returns true, so the page never blocks closing; the text values are stored as typed,
	 * without validation.
	 */
	public boolean performOk() {
		storeValues();
		return true;
	}

	/**
	 * Writes every widget, including disabled ones, so text in a disabled field keeps its last
	 * value in the store.
	 */
	private void storeValues() {
		IPreferenceStore store = getPreferenceStore();

		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS", pbBldRuntimeDB2CoprocessorCheckbox.getSelection());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2", PBBldRuntimeDB2Checkbox.getSelection());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM", PBBldRuntimeDB2DBRMTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS", PBBldRuntimeCoProcessorOptionsTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB", PBBldRuntimeCoProcessorSteplibTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB", PBBldRuntimeCoProcessorSyslibTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN", PBBldRuntimeSYSTSINTextField.getText());
	}

	/**
	 * Adds an empty label that takes one grid cell, pushing the next widget into the following
	 * column.
	 */
	private void tabForward(Composite parent) {
		Label vfiller = new Label(parent, SWT.LEFT);
		GridData gridData = new GridData();

		gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.grabExcessHorizontalSpace = false;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessVerticalSpace = false;
		vfiller.setLayoutData(gridData);
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/**
	 * Reruns the shading for a selection event from any widget that registered this page, without
	 * checking which widget sent it.
	 */
	public void widgetSelected(SelectionEvent e) {
		doCheckboxShadingLogic();
	}

	/**
	 * Applies a two-level dependency. For example, with DB2 selected and coprocessor cleared,
	 * DBRM, SYSTSIN and the coprocessor checkbox are enabled and the three coprocessor fields are
	 * disabled. With DB2 cleared, all six dependent widgets are disabled, but the coprocessor
	 * checkbox keeps its selection. Only enablement changes here; selections and text are left
	 * untouched.
	 */
	public void doCheckboxShadingLogic() {

		if (PBBldRuntimeDB2Checkbox.getSelection()) {
			PBBldRuntimeDB2DBRMTextField.setEnabled(selectTrue);
			PBBldRuntimeSYSTSINTextField.setEnabled(selectTrue);
			pbBldRuntimeDB2CoprocessorCheckbox.setEnabled(selectTrue);

			if (pbBldRuntimeDB2CoprocessorCheckbox.getSelection()) {
				PBBldRuntimeCoProcessorOptionsTextField.setEnabled(selectTrue);
				PBBldRuntimeCoProcessorSteplibTextField.setEnabled(selectTrue);
				PBBldRuntimeCoProcessorSyslibTextField.setEnabled(selectTrue);
			}
			else {
				PBBldRuntimeCoProcessorOptionsTextField.setEnabled(selectFalse);
				PBBldRuntimeCoProcessorSteplibTextField.setEnabled(selectFalse);
				PBBldRuntimeCoProcessorSyslibTextField.setEnabled(selectFalse);
			}
		}
		else {
			pbBldRuntimeDB2CoprocessorCheckbox.setEnabled(selectFalse);
			PBBldRuntimeCoProcessorOptionsTextField.setEnabled(selectFalse);
			PBBldRuntimeCoProcessorSteplibTextField.setEnabled(selectFalse);
			PBBldRuntimeCoProcessorSyslibTextField.setEnabled(selectFalse);
			PBBldRuntimeDB2DBRMTextField.setEnabled(selectFalse);
			PBBldRuntimeSYSTSINTextField.setEnabled(selectFalse);
		}
	}
}
