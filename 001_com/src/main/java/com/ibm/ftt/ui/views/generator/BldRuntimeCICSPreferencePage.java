/*
 * Preference page that edits seven CICS build-runtime settings in the plugin's preference store:
 * three check boxes and four single-line text fields, each tied to its own string key.
 * createContents builds the widgets and then loads the stored values through initializeValues.
 * performDefaults loads the store's defaults instead, and performOk writes every widget back
 * through storeValues. Each check box reports selections to this page, so every toggle reruns
 * doCheckboxShadingLogic, which enables or disables the dependent controls. That method also runs
 * after each load so that enablement matches the loaded values.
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
 * The page is its own selection and modify listener, so events from every check box and text field
 * it creates come back to widgetSelected and modifyText.
 */
public class BldRuntimeCICSPreferencePage extends PreferencePage 
        implements IWorkbenchPreferencePage,SelectionListener, ModifyListener {

	private final static String COPY_RIGHT	 = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    
	/**
	 * Master switch: while cleared, doCheckboxShadingLogic disables all six other controls.
	 */
	private Button PBBldRuntimeCICSCheckbox;
	/**
	 * Gates the region ID field, but only while the CICS check box is selected.
	 */
	private Button PBBldRuntimeUpdateCICSRegionCheckbox;
	/**
	 * Gates the options, steplib and syslib fields, but only while the CICS check box is selected.
	 */
	private Button pbBldRuntimeCICSTranslatorCheckbox;
	private Text PBBldRuntimeCICSRegionIDTextField;
	private Text PBBldRuntimeTranslatorOptionsTextField;
	private Text PBBldRuntimeTranslatorSteplibTextField;
	private Text PBBldRuntimeTranslatorSyslibTextField;
	private Button pushButton_textField;
	
    /**
     * These are passed to every setEnabled call; they are not final, so changing either one
     * changes the enablement of every dependent control.
     */
    boolean selectFalse = false;
    boolean selectTrue = true;	
	
public BldRuntimeCICSPreferencePage () {}

/**
 * Creates a check box that notifies this page when it is selected.
 */
private Button createCheckBox (Composite group, String label) {
	Button button = new Button (group, SWT.CHECK | SWT.LEFT);
	button.setText (label);
	// Registering this page is what makes each toggle re-shade the dependent controls through
	// widgetSelected.
	button.addSelectionListener(this);
	
	GridData data = new GridData ();
	
	button.setLayoutData (data);
	return button;
}
/**
 * Each setting gets its own composite, and the composites are stacked in the parent. FILL
 * alignment without grabbing excess space keeps each row no larger than its contents need.
 */
private Composite createComposite (Composite parent, int numColumns) {
	Composite composite = new Composite (parent, SWT.NULL);

	// GridLayout
	GridLayout layout = new GridLayout ();
	layout.numColumns = numColumns;
	composite.setLayout (layout);

	// GridData
	GridData data = new GridData ();
	data.verticalAlignment = GridData.FILL;
	data.horizontalAlignment = GridData.FILL;
	composite.setLayoutData (data);	

	return composite;
}

protected Control createContents(Composite parent) {
        
		// Attaches a help context id to the whole parent, so help requested anywhere on the page
		// resolves to that one id.
		WorkbenchHelp.setHelp(parent, "com.ibm.ftt.ui.views.navigator.prwp0009");
	
    	// Rows are built in display order. Only the check boxes and text fields are kept in
    	// fields, because the labels never change after creation.
    	Composite PBBldRuntimeCICSCheckboxComposite = createComposite(parent, 2);	
		PBBldRuntimeCICSCheckbox = createCheckBox(PBBldRuntimeCICSCheckboxComposite, PBPlugin.getResource("%BldRuntimePreferencePage.runtime1"));

		Composite pbBldRuntimeCICSTranslatorCheckboxComposite = createComposite(parent, 2);
		pbBldRuntimeCICSTranslatorCheckbox = createCheckBox(pbBldRuntimeCICSTranslatorCheckboxComposite, PBPlugin.getResource("%BldRuntimePreferencePage.cicsTranslator"));
		
		Composite PBBldRuntimeTranslatorOptionsComposite = createComposite(parent, 2);
		createLabel(PBBldRuntimeTranslatorOptionsComposite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorOptions"));		
		PBBldRuntimeTranslatorOptionsTextField = createTextField(PBBldRuntimeTranslatorOptionsComposite);

		Composite PBBldRuntimeTranslatorSteplibComposite = createComposite(parent, 2);
		createLabel(PBBldRuntimeTranslatorSteplibComposite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSteplib"));
		PBBldRuntimeTranslatorSteplibTextField = createTextField(PBBldRuntimeTranslatorSteplibComposite);

		Composite PBBldRuntimeTranslatorSyslibComposite = createComposite(parent, 2);
		createLabel(PBBldRuntimeTranslatorSyslibComposite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSyslib"));
		PBBldRuntimeTranslatorSyslibTextField = createTextField(PBBldRuntimeTranslatorSyslibComposite);					                      
		
		Composite PBBldRuntimeUpdateCICSRegionCheckboxComposite = createComposite(parent, 2);	
		PBBldRuntimeUpdateCICSRegionCheckbox = createCheckBox(PBBldRuntimeUpdateCICSRegionCheckboxComposite, PBPlugin.getResource("%BldRuntimePreferencePage.UpdateCICSRegion"));
						
		Composite PBBldRuntimeCICSRegionIDComposite = createComposite(parent, 2);
		createLabel(PBBldRuntimeCICSRegionIDComposite, PBPlugin.getResource("%BldRuntimePreferencePage.CICSRegionID"));		
		PBBldRuntimeCICSRegionIDTextField = createTextField(PBBldRuntimeCICSRegionIDComposite);			

		// This must come after every widget above exists, since it and doCheckboxShadingLogic
		// dereference all seven fields; calling it earlier would throw a NullPointerException.
		initializeValues();
		
        // The rows were added straight to the parent above, so the control returned here is an
        // extra empty composite rather than their container.
        Composite dummy = new Composite(parent, SWT.NONE);
        return dummy;
	}

private Label createLabel (Composite parent, String text) {
	Label label = new Label (parent, SWT.LEFT);
	label.setText (text);
	
	GridData data = new GridData ();
	// Spanning both columns of the two-column row forces the text field onto the next grid row.
	// The label takes cells 1 and 2 of the first row, and the field lands in cell 1 of the second.
	data.horizontalSpan = 2;
	data.horizontalAlignment = GridData.FILL;
	label.setLayoutData (data);
	return label;
}

private Button createPushButton (Composite parent, String label) {
	Button button = new Button (parent, SWT.PUSH);
	button.setText (label);
	button.addSelectionListener(this);
	GridData data = new GridData ();
	data.horizontalAlignment = GridData.FILL;	
	button.setLayoutData (data);
	return button;
}

private Button createRadioButton (Composite parent, String label) {
	Button button = new Button (parent, SWT.RADIO | SWT.LEFT);
	button.setText (label);  
	button.addSelectionListener(this);

	GridData data = new GridData ();
	button.setLayoutData (data);
	return button;
}
private Text createTextField (Composite parent) {
	Text text = new Text (parent, SWT.SINGLE | SWT.BORDER);
	// The page listens for text edits, but modifyText is empty, so edits only reach the store when
	// performOk reads the text.
	text.addModifyListener(this);

	GridData data = new GridData();	
	data.horizontalAlignment = GridData.FILL;	
	// Only horizontal growth is requested, so a field widens with the row and keeps a single
	// line's height.
	data.grabExcessHorizontalSpace = true;		
	data.verticalAlignment = GridData.CENTER;	
	data.grabExcessVerticalSpace = false;	
	
	text.setLayoutData (data);
	return text;
}
private Text createTextEditField (Composite parent) {
	Text text = new Text (parent, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
	GridData data = new GridData(GridData.FILL_HORIZONTAL);
	text.setLayoutData (data);

	data.widthHint = 100;
	data.heightHint = 100;
	
	return text;
}

/**
 * JFace's getPreferenceStore falls back to this method when no store has been set, so every read
 * and write on this page goes to the plugin's shared store.
 */
protected IPreferenceStore doGetPreferenceStore() {
	PBPlugin bop = PBPlugin.getDefault();

	IPreferenceStore is = bop.getPreferenceStore();
	return is;
}

public void init(IWorkbench workbench) {}

/**
 * Uses getDefaultBoolean and getDefaultString, which return the registered default rather than the
 * current value: false or an empty string when none is registered. Only widgets change here;
 * nothing is saved until performOk.
 */
private void initializeDefaults() {
		
	IPreferenceStore store = getPreferenceStore();

	pbBldRuntimeCICSTranslatorCheckbox.setSelection(
		store.getDefaultBoolean(
			"com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR"));

	PBBldRuntimeCICSCheckbox.setSelection(
		store.getDefaultBoolean(
			"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS"));

	PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(
		store.getDefaultBoolean(
			"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION"));

	PBBldRuntimeCICSRegionIDTextField.setText(
		store.getDefaultString(
			"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID"));

	PBBldRuntimeTranslatorOptionsTextField.setText(
		store.getDefaultString(
			"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS"));

	PBBldRuntimeTranslatorSteplibTextField.setText(
		store.getDefaultString(
			"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB"));

	PBBldRuntimeTranslatorSyslibTextField.setText(
		store.getDefaultString(
			"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB"));

	// SWT does not raise selection events when setSelection is called from code, so enablement has
	// to be recomputed here by hand.
	doCheckboxShadingLogic();	
		
}

/**
 * Reads the current stored values, with the same key-to-widget mapping that storeValues writes
 * back.
 */
private void initializeValues() {
	IPreferenceStore store = getPreferenceStore();
	pbBldRuntimeCICSTranslatorCheckbox.setSelection(
		store.getBoolean(
			"com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR"));

	PBBldRuntimeCICSCheckbox.setSelection(
		store.getBoolean(
			"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS"));

	PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(
		store.getBoolean(
			"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION"));


	PBBldRuntimeCICSRegionIDTextField.setText(
		store.getString(
			 "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID"));

	PBBldRuntimeTranslatorOptionsTextField.setText(
		store.getString(
			"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS"));

	PBBldRuntimeTranslatorSteplibTextField.setText(
		store.getString(
			"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB"));

	PBBldRuntimeTranslatorSyslibTextField.setText(
		store.getString(
			"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB"));

	// Needed for the same reason as after loading defaults: the setSelection calls above do not
	// trigger widgetSelected.
	doCheckboxShadingLogic();

}
public void modifyText (ModifyEvent event) {
		
}

protected void performDefaults() {		
	// The superclass call runs first, then every widget is reset. Cancel still leaves the stored
	// values untouched, because the store is written only by performOk.
	super.performDefaults();
	initializeDefaults();
}

public boolean performOk() {
	// Saves all seven values, including those in disabled fields, because disabling a control
	// keeps its text and selection.
	storeValues();
	// There is no validation, so any text, including an empty string, is accepted and the page
	// always reports success.
	return true;
}

	/**
	 * Each setValue replaces the stored value under the same key that initializeValues and
	 * initializeDefaults read, so a key typo here would break the round trip.
	 */
	private void storeValues() {
		IPreferenceStore store = getPreferenceStore();

		store.setValue(
			"com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR",
			pbBldRuntimeCICSTranslatorCheckbox.getSelection());

		
		store.setValue(
			"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS",
			PBBldRuntimeCICSCheckbox.getSelection());

		store.setValue(
			"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION",
			PBBldRuntimeUpdateCICSRegionCheckbox.getSelection());

		store.setValue(
			"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID",
			PBBldRuntimeCICSRegionIDTextField.getText());

		store.setValue(
			"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS",
			PBBldRuntimeTranslatorOptionsTextField.getText());

		store.setValue(
			"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB",
			PBBldRuntimeTranslatorSteplibTextField.getText());

		store.setValue(
			"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB",
			PBBldRuntimeTranslatorSyslibTextField.getText());

	}		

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

public void widgetDefaultSelected(SelectionEvent e) {}

/**
 * Any of the three check boxes lands here, and enablement is recomputed from all of them rather
 * than from event.widget.
 */
public void widgetSelected(SelectionEvent event) {
	
	doCheckboxShadingLogic();
												   
}
	
/**
 * Enables or disables the dependent controls according to the CICS,
 * translator and region update check boxes.
 */
public void doCheckboxShadingLogic() {	
	
		// Child selections are read even while those children are disabled, and disabling never
		// clears them. For example, with CICS and translator selected and region update cleared,
		// the three translator fields are enabled and the region ID field is disabled. Clearing
		// CICS disables all six controls; selecting it again restores that same state.
		if (PBBldRuntimeCICSCheckbox.getSelection()){
			PBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectTrue);
			pbBldRuntimeCICSTranslatorCheckbox.setEnabled(selectTrue);
			if (pbBldRuntimeCICSTranslatorCheckbox.getSelection()){
					PBBldRuntimeTranslatorOptionsTextField.setEnabled(selectTrue);
					PBBldRuntimeTranslatorSteplibTextField.setEnabled(selectTrue);
					PBBldRuntimeTranslatorSyslibTextField.setEnabled(selectTrue);
			} else {
					PBBldRuntimeTranslatorOptionsTextField.setEnabled(selectFalse);
					PBBldRuntimeTranslatorSteplibTextField.setEnabled(selectFalse);
					PBBldRuntimeTranslatorSyslibTextField.setEnabled(selectFalse);
			}
			if (PBBldRuntimeUpdateCICSRegionCheckbox.getSelection()) {
	    			PBBldRuntimeCICSRegionIDTextField.setEnabled(selectTrue);
			} else {
					PBBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
			}    			
		} else {
		    		// The region ID field is disabled here directly, because the region update
		    		// check box that normally governs it is also being disabled.
		    		pbBldRuntimeCICSTranslatorCheckbox.setEnabled(selectFalse);
		    		PBBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
		    		PBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectFalse);
    				PBBldRuntimeTranslatorOptionsTextField.setEnabled(selectFalse);
					PBBldRuntimeTranslatorSteplibTextField.setEnabled(selectFalse);
					PBBldRuntimeTranslatorSyslibTextField.setEnabled(selectFalse);
			}
	
}
}
