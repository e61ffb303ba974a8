/*
 * Preference page for how built programs run: two radio buttons choose batch or debugger mode, and
 * text fields hold extra runtime libraries, runtime options and additional JCL. All values live in
 * the PBPlugin preference store returned by doGetPreferenceStore. createContents builds the
 * controls and calls initializeValues to load the current values. performDefaults loads the store
 * defaults into the controls, and performOk writes the controls back through storeValues. Run mode
 * is kept as an int, 1 for batch and 2 for debugger.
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
 *  Preference page for the run mode and runtime options of built programs.
 */
public class BldGoPreferencePage extends PreferencePage implements
		IWorkbenchPreferencePage, SelectionListener, ModifyListener {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, "
			+ "(C) Copyright Example Vendor Inc. 2001, 2002 All rights reserved.  US Government Users Restricted Rights "
			+ "- Use, duplication or disclosure restricted "
			+ "by GSA ADP Schedule Contract with Example Vendor Inc.";

	private Button radioButton1;
	private Button radioButton2;
	private Button radioButton3;
	private Button checkBox1;
	private Button checkBox2;
	private Button checkBox3;
	/**
	 * Created in createContents; initializeValues, initializeDefaults and storeValues write or
	 * read them, so those methods depend on createContents having run.
	 */
	private Text PBBldGoAdditionalJCLTextField;
	private Text PBBldGoRuntimeOutputTextField;
	private Text PBBldGoAdditionalSteplibTextField;
	private Text PBBldGoAdditionalRunoptsTextField;
	/**
	 * Both run-mode radios share one composite, so SWT keeps at most one of them selected.
	 */
	private Button PBBldRunModeBatchRadioButton;
	private Button PBBldRunModeDebugRadioButton;

	/**
	 * Create the checkbox, which takes a label.
	 */
	private Button createCheckBox(Composite composite, String label) {
		// Registers the page as selection listener, but widgetSelected ignores the event, so the
		// state is read only when storeValues runs.
		Button check = new Button(composite, SWT.CHECK | SWT.LEFT);
		check.setText(label);
		check.addSelectionListener(this);
		GridData gridData = new GridData();
		check.setLayoutData(gridData);
		return check;
	}

	/**
	 * Creates a composite and sets the layout manager for it
	 */
	private Composite createComposite(Composite parent, int numColumns) {
		Composite composite = new Composite(parent, SWT.NONE);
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
	 * @see PreferencePage#createContents
	 */
	protected Control createContents(Composite parent) {

		// The help context is attached to the parent supplied by the dialog, not to a composite of
		// this page.
		WorkbenchHelp.setHelp(parent, "com.ibm.ftt.ui.views.navigator.prwp0006");
		
		
		// Batch-Debug options Group.
		
	    Composite PBBldRunModeComposite = createComposite(parent,1);
	    // Both radios go into a one-column composite, which stacks them and forms a single
	    // exclusive group.
	    PBBldRunModeBatchRadioButton= createRadioButton(PBBldRunModeComposite, PBPlugin.getResource("%BldGoPreferencePage.RunInBatch"));
	    PBBldRunModeDebugRadioButton= createRadioButton(PBBldRunModeComposite, PBPlugin.getResource("%BldGoPreferencePage.RunInTheDebugger"));
	   
	    // Steplib options.
	    
	    Composite PBBldGoAdditionalSteplibComposite = createComposite(parent,2);
	    // Each option gets a two-column composite, but createLabel spans both columns, so the
	    // label fills the first row and the field wraps to the row below.
	    createLabel(PBBldGoAdditionalSteplibComposite, PBPlugin.getResource("%BldGoPreferencePage.RuntimeLibraries"));
	    PBBldGoAdditionalSteplibTextField = createTextField(PBBldGoAdditionalSteplibComposite);
	    
	    // Run options.
	    
	    Composite PBBldGoAdditionalRunoptsComposite = createComposite(parent,2);
	    createLabel(PBBldGoAdditionalRunoptsComposite, PBPlugin.getResource("%BldGoPreferencePage.RuntimeOptions"));
	    PBBldGoAdditionalRunoptsTextField = createTextField(PBBldGoAdditionalRunoptsComposite);
	    
	    // Additional JCL.
	    
	    Composite PBBldGoAdditionalJCLComposite = createComposite(parent,2);
	    createLabel(PBBldGoAdditionalJCLComposite, PBPlugin.getResource("%BldGoPreferencePage.AdditionalJCL"));
	    // The JCL field is multi-line and scrollable, unlike the single-line fields above.
	    PBBldGoAdditionalJCLTextField = createTextEditField(PBBldGoAdditionalJCLComposite);
	   	    
	    // Loading must follow control creation, because initializeValues writes into these
	    // controls.
	    initializeValues();
	    // The returned control is a new, empty composite; the controls above were placed directly
	    // in parent.
	    return new Composite(parent,SWT.NONE);
	}
	

	/**
	 * create label for the controls
	 */
	private Label createLabel(Composite composite, String label_str) {
		Label lab = new Label(composite, SWT.LEFT);
		lab.setText(label_str);
		GridData gd = new GridData();
		// A span of 2 makes the label take a whole row in the two-column composites.
		gd.horizontalSpan = 2;
		gd.horizontalAlignment = GridData.FILL;
		lab.setLayoutData(gd);
		return lab;
	}

	/**
	 * Create push button, which takes a label.
	 */
	private Button createPushButton(Composite composite, String label) {
		Button r = new Button(composite, SWT.PUSH);
		r.setText(label);
		r.addSelectionListener(this);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		r.setLayoutData(gridData);
		return r;
	}

	/**
	 * Create the radiobutton, which takes a label.
	 */
	private Button createRadioButton(Composite composite, String label) {
		Button r = new Button(composite, SWT.RADIO | SWT.LEFT);
		r.setText(label);
		r.addSelectionListener(this);
		GridData gridData = new GridData();
		r.setLayoutData(gridData);
		return r;
	}

	/**
	 *   Create a multi-line, scrollable input field.
	 */
	private Text createTextEditField(Composite composite) {
		// The size hints are set after setLayoutData, which still takes effect because the same
		// GridData object is attached and read at layout time: about 100 wide and 200 high, with
		// FILL_HORIZONTAL widening the field.
		Text text = new Text(composite, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL
				| SWT.V_SCROLL);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(gridData);
		gridData.widthHint = 100;
		gridData.heightHint = 200;
		return text;
	}

	/**
	 *   Create a one line input field.
	 */
	private Text createTextField(Composite composite) {
		Text text = new Text(composite, SWT.SINGLE | SWT.BORDER);
		// Modify events reach modifyText, which does nothing; typed text is read only in
		// storeValues.
		text.addModifyListener(this);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessVerticalSpace = false;

		text.setLayoutData(gridData);
		return text;
	}

	/**
	 * PreferencePage.getPreferenceStore obtains its store through this method, so every read and
	 * write on this page uses the store of the PBPlugin default instance.
	 */
	protected IPreferenceStore doGetPreferenceStore() {
		PBPlugin bop = PBPlugin.getDefault();
		IPreferenceStore is = bop.getPreferenceStore();
		return is;
	}

	public void init(IWorkbench workbench) {
	}

	private void initializeDefaults() {

		// Reads the store's default values through getDefaultString and getDefaultInt, not the
		// current ones.
		IPreferenceStore store = getPreferenceStore();

		PBBldGoAdditionalJCLTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALJCL"));
		PBBldGoAdditionalSteplibTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALSTEPLIB"));
		PBBldGoAdditionalRunoptsTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALRUNOPTS"));

		// Default RunMode choice is 1 = batch, 2 = debugger. 
		
		PBBldRunModeBatchRadioButton.setSelection(false);
		// Both radios are cleared first so no earlier selection survives; for a default choice
		// other than 1 or 2, neither radio is left selected.
		PBBldRunModeDebugRadioButton.setSelection(false);
		int choice = store.getDefaultInt("com.ibm.ftt.ui.views.navigator.PBRUNMODECHOICE");
		switch (choice) {
		case 1:
			PBBldRunModeBatchRadioButton.setSelection(true);
			break;
		case 2:
			PBBldRunModeDebugRadioButton.setSelection(true);
			break;
		default:
		}

	}

	private void initializeValues() {
		IPreferenceStore store = getPreferenceStore();

		PBBldGoAdditionalJCLTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALJCL"));
		PBBldGoAdditionalSteplibTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALSTEPLIB"));
		PBBldGoAdditionalRunoptsTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALRUNOPTS"));

		// RunMode choice is 1 = batch, 2 = debugger. 
		
		int choice = store.getInt("com.ibm.ftt.ui.views.navigator.PBRUNMODECHOICE");
		// Nothing is cleared beforehand here; the radios are newly created and unselected when
		// this runs from createContents. A stored choice outside 1 and 2, such as 0 for an absent
		// key, leaves both unselected.
		switch (choice) {
		case 1:
			PBBldRunModeBatchRadioButton.setSelection(true);
			break;
		case 2:
			PBBldRunModeDebugRadioButton.setSelection(true);
			break;
		default:
		}

	}

	public void modifyText(ModifyEvent modifyEvent) {
	}

	protected void performDefaults() {
		// The base reset runs first, then the controls are overwritten with store defaults; the
		// store itself is unchanged until performOk.
		super.performDefaults();
		initializeDefaults();
	}

	public boolean performOk() {
		storeValues();
		return true;
	}

	private void storeValues() {
		IPreferenceStore store = getPreferenceStore();

		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALJCL", PBBldGoAdditionalJCLTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALSTEPLIB", PBBldGoAdditionalSteplibTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALRUNOPTS", PBBldGoAdditionalRunoptsTextField.getText());

		// RunMode choice is 1 = batch, 2 = debugger; batch when neither is selected. 
		
		int choice = 1;
		// The choice starts at 1, so batch is stored when neither radio is selected; the debugger
		// test runs last and therefore takes precedence.
		if (PBBldRunModeBatchRadioButton.getSelection())
			choice = 1;
		if (PBBldRunModeDebugRadioButton.getSelection())
			choice = 2;
		// Stored as an int under PBRUNMODECHOICE, the key that initializeValues and
		// initializeDefaults switch on.
		store.setValue("com.ibm.ftt.ui.views.navigator.PBRUNMODECHOICE", choice);
	}

	/** 
	 * Add a filler label to the composite.
	 */

	private void tabForward(Composite composite) {

		// Adds an empty label that takes one grid cell at its natural size, pushing the following
		// controls over by one column.
		Label verticalfiller = new Label(composite, SWT.LEFT);
		GridData gridData2;
		gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.BEGINNING;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.grabExcessVerticalSpace = false;
		verticalfiller.setLayoutData(gridData2);

	}

	public void widgetDefaultSelected(SelectionEvent event) {

	}

	/**
	 * Selection events from the radios and checkboxes end here unused; the selection is read only
	 * in storeValues.
	 */
	public void widgetSelected(SelectionEvent event) {

	}
}
