/*
 * Builds a preference page for PL/I compile settings, made of six single-line text fields and two
 * check boxes, each placed in its own two-column composite under the page parent. createContents
 * builds the widgets and then calls initializeValues, which copies the current values from the
 * plugin's preference store into them. performDefaults loads the store's default values into the
 * widgets instead, and performOk writes the widget contents back through storeValues. The same
 * eight key strings appear in initializeDefaults, initializeValues and storeValues, so a key
 * renamed in one of them must be renamed in the other two. The listener callbacks are empty, so
 * widget contents are read only when OK is pressed.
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
 * The page registers itself as the selection listener of every button and as the modify listener
 * of every text field it creates, so widget events arrive at the empty callbacks at the end of the
 * class.
 */
public class BldPLICompPreferencePage extends PreferencePage implements
		IWorkbenchPreferencePage,SelectionListener,ModifyListener {

	private static
	final String COPY_RIGHT = "  Licensed Materials - Property of Sample Corp, 5724-B67, (C) Copyright Sample Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Corp.";

	private Button radioButton1;
	private Button radioButton2;
	private Button radioButton3;
	private Button checkBox1;
	private Button checkBox2;
	private Button checkBox3;
	/**
	 * Each of these six text fields holds one string preference; initializeValues or
	 * initializeDefaults fills it and storeValues reads it back.
	 */
	private Text PBBldPLICompileOptionsTextField;
	private Text PBBldPLICompileListingLocationTextField;
	private Text PBBldPLICompileObjectDeckLocationTextField;
	private Text PBBldPLICompileCopyLibrariesLocationTextField;
	private Text PBBldPLICompileXMLLocationTextField;
	private Text PBBldPLICompileSteplibLocationTextField;
	/**
	 * These two check boxes hold the boolean preferences and follow the same load and store path
	 * as the text fields.
	 */
	private Button PBBldSavePLICompileObjectDeckCheckbox;
	private Button PBBldSavePLICompileListingCheckbox;
	private Text textField;
	private Button pushButton_textField;

	/**
	 * Creates a left-aligned check box with a default GridData, so it takes one cell at its
	 * natural size and does not stretch.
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
	 * SWT.NULL is zero, so the composite gets no style bits; FILL without grab lets it fill its
	 * cell but not claim extra space from the parent.
	 */
	private Composite createComposite(Composite parent, int numColumns) {
		Composite composite = new Composite(parent, SWT.NULL);

		//GridLayout
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		composite.setLayout(layout);

		//GridData
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		return composite;
	}

	/* (non-Javadoc)
	 * Method declared on PreferencePage
	 */
	protected Control createContents(Composite parent) {

		// Attaches the help context id to the parent, so F1 help on this page resolves to that id.
		WorkbenchHelp.setHelp(parent, "com.ibm.ftt.ui.views.navigator.prwp0008");

		// Because createLabel spans both columns, the label takes a full row and the text field
		// drops to the first cell of the next row, giving a label-above-field layout in every
		// two-column composite below.
		Composite PBBldPLICompileOptionsComposite = createComposite(parent, 2);
		createLabel(PBBldPLICompileOptionsComposite, PBPlugin.getResource("%BldCBLCompPreferencePage.CompileOptions"));
		PBBldPLICompileOptionsTextField = createTextField(PBBldPLICompileOptionsComposite);

		// The check box fills a single cell, so the second column of this composite stays empty.
		Composite PBBldSavePLICompileListingCheckboxComposite = createComposite(parent, 2);
		this.PBBldSavePLICompileListingCheckbox = createCheckBox(PBBldSavePLICompileListingCheckboxComposite, PBPlugin.getResource("%BldCBLCompPreferencePage.SaveCompileListings"));

		Composite PBBldPLICompileListingLocationTextFieldComposite = createComposite(parent, 2);
		createLabel(PBBldPLICompileListingLocationTextFieldComposite, PBPlugin.getResource("%BldCBLCompPreferencePage.ListingOutputDataset"));
		PBBldPLICompileListingLocationTextField = createTextField(PBBldPLICompileListingLocationTextFieldComposite);

		Composite PBBldSavePLICompileObjectDeckCheckboxComposite = createComposite(parent, 2);
		this.PBBldSavePLICompileObjectDeckCheckbox = createCheckBox(PBBldSavePLICompileObjectDeckCheckboxComposite, PBPlugin.getResource("%BldCBLCompPreferencePage.SaveObjectDecks"));

		Composite PBBldPLICompileObjectDeckLocationTextFieldComposite = createComposite(parent, 2);
		createLabel(PBBldPLICompileObjectDeckLocationTextFieldComposite, PBPlugin.getResource("%BldCBLCompPreferencePage.ObjectDeckDataset"));
		PBBldPLICompileObjectDeckLocationTextField = createTextField(PBBldPLICompileObjectDeckLocationTextFieldComposite);
		
		// The include-libraries, XML and steplib fields use the same label-above-field pattern as
		// the compile options field above.
		Composite PBBldPLICompileCopyLibrariesLocationTextFieldComposite = createComposite(parent, 2);
		createLabel(PBBldPLICompileCopyLibrariesLocationTextFieldComposite, 
					PBPlugin.getResource("%BldPLICompPreferencePage.IncludeLibraries"));
		PBBldPLICompileCopyLibrariesLocationTextField = createTextField(PBBldPLICompileCopyLibrariesLocationTextFieldComposite);
		
		Composite PBBldPLICompileXMLLocationTextFieldComposite = createComposite(parent, 2);
		createLabel(PBBldPLICompileXMLLocationTextFieldComposite,
					PBPlugin.getResource("%BldPLICompPreferencePage.XMLLocation"));
		PBBldPLICompileXMLLocationTextField = createTextField(PBBldPLICompileXMLLocationTextFieldComposite);
		
		Composite PBBldPLICompileSteplibLocationTextFieldComposite = createComposite(parent, 2);
		createLabel(PBBldPLICompileSteplibLocationTextFieldComposite,
					PBPlugin.getResource("%BldCBLCompPreferencePage.CompileSteplib"));
		PBBldPLICompileSteplibLocationTextField = createTextField(PBBldPLICompileSteplibLocationTextFieldComposite);
		
		//  Load the stored values into the fields
		initializeValues();
		
		// An empty composite is returned as the page control
		
		Composite makeThisUseless = new Composite(parent, SWT.NULL);
		
		
		// This runs after every field has been created, since initializeValues dereferences all
		// eight widget fields and would fail on any that is still null.
		return makeThisUseless;
	}

	/**
	 * horizontalSpan of 2 makes the label occupy a whole row in the two-column composites built by
	 * createComposite.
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

	/**
	 * Creates a push button that fills its cell horizontally and reports clicks to widgetSelected.
	 */
	private Button createPushButton(Composite parent, String label) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(label);
		button.addSelectionListener(this);

		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		button.setLayoutData(data);
		return button;
	}

	/**
	 * Creates a left-aligned radio button at natural size; its selection events also go to this
	 * page.
	 */
	private Button createRadioButton(Composite parent, String label) {
		Button button = new Button(parent, SWT.RADIO | SWT.LEFT);
		button.setText(label);
		button.addSelectionListener(this);
		GridData data = new GridData();
		button.setLayoutData(data);
		return button;
	}

	/**
	 * The field grabs extra horizontal space, so it widens to the width of its composite, while
	 * its height stays at one line.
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

	/* (non-Javadoc)
	 * Method declared on PreferencePage
	 */
	protected IPreferenceStore doGetPreferenceStore() {

		// getPreferenceStore calls this when the page has no store yet, so initializeValues,
		// initializeDefaults and storeValues all end up working on the plugin's own store.
		PBPlugin plugin = PBPlugin.getDefault();

		// The plugin is cast to AbstractUIPlugin to reach its getPreferenceStore method.
		IPreferenceStore prefStore =
			((AbstractUIPlugin)plugin).getPreferenceStore();

		return prefStore;
	}

	/**
	 * Returns the live widget text, not the stored value; it only works after createContents has
	 * created the field.
	 */
	public String getPBBldPLICompileOptionsTextField() {
		return this.PBBldPLICompileOptionsTextField.getText();
	}

	/**
	 * Nothing is needed here, because the preference store is fetched lazily through
	 * doGetPreferenceStore.
	 */
	public void init(IWorkbench workbench) {
	}

	/**
	 * Uses the registered default values only; a key with no registered default gives an empty
	 * string here, and the store itself is not changed.
	 */
	private void initializeDefaults() {
		IPreferenceStore store = getPreferenceStore();

		this.PBBldPLICompileOptionsTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigatorpliCompileOpts"));
		this.PBBldPLICompileListingLocationTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigatorpliListing"));
		this.PBBldPLICompileObjectDeckLocationTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigatorpliObject"));
		this.PBBldPLICompileCopyLibrariesLocationTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigatorpliCopy"));
		this.PBBldPLICompileXMLLocationTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigatorpliXML"));
		this.PBBldPLICompileSteplibLocationTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigatorpliSteplib"));

		// getDefaultBoolean gives false for a key with no registered default.
		this.PBBldSavePLICompileObjectDeckCheckbox.setSelection(store.getDefaultBoolean("com.ibm.ftt.ui.views.navigatorpliSavelist")) ;
		this.PBBldSavePLICompileListingCheckbox.setSelection(store.getDefaultBoolean("com.ibm.ftt.ui.views.navigatorpliSaveobj")) ;
	}

	/**
	 * getString returns the stored value when one has been set and otherwise the key's default, so
	 * a fresh workspace shows the defaults.
	 */
	private void initializeValues() {
		IPreferenceStore store = getPreferenceStore();
		
		this.PBBldPLICompileOptionsTextField.setText(store.getString("com.ibm.ftt.ui.views.navigatorpliCompileOpts"));
		this.PBBldPLICompileListingLocationTextField.setText(store.getString("com.ibm.ftt.ui.views.navigatorpliListing"));
		this.PBBldPLICompileObjectDeckLocationTextField.setText(store.getString("com.ibm.ftt.ui.views.navigatorpliObject"));
		this.PBBldPLICompileCopyLibrariesLocationTextField.setText(store.getString("com.ibm.ftt.ui.views.navigatorpliCopy"));
		this.PBBldPLICompileXMLLocationTextField.setText(store.getString("com.ibm.ftt.ui.views.navigatorpliXML"));
		this.PBBldPLICompileSteplibLocationTextField.setText(store.getString("com.ibm.ftt.ui.views.navigatorpliSteplib"));

		this.PBBldSavePLICompileObjectDeckCheckbox.setSelection(store.getBoolean("com.ibm.ftt.ui.views.navigatorpliSavelist")) ;
		this.PBBldSavePLICompileListingCheckbox.setSelection(store.getBoolean("com.ibm.ftt.ui.views.navigatorpliSaveobj")) ;
		
	}

	/**
	 * Nothing here calls setValid or setErrorMessage, so the page stays valid whatever is typed.
	 */
	public void modifyText(ModifyEvent event) {
	}

	/* (non-Javadoc)
	 * Method declared on PreferencePage.
	 */
	protected void performDefaults() {
		// The base call runs before initializeDefaults overwrites the widgets; the defaults reach
		// the store only if OK is pressed afterwards.
		super.performDefaults();

		initializeDefaults();
	}

	/* (non-Javadoc)
	 * Method declared on IPreferencePage.
	 */
	public boolean performOk() {

		// Returning true lets the preference dialog close after the values have been written to
		// the store.
		storeValues();

		return true;
	}

	private void storeValues() {

		IPreferenceStore store = getPreferenceStore();

		// Each setValue writes the current widget text under the same key that initializeValues
		// reads.
		store.setValue("com.ibm.ftt.ui.views.navigatorpliCompileOpts", this.PBBldPLICompileOptionsTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigatorpliListing", this.PBBldPLICompileListingLocationTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigatorpliObject", this.PBBldPLICompileObjectDeckLocationTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigatorpliCopy", this.PBBldPLICompileCopyLibrariesLocationTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigatorpliXML", this.PBBldPLICompileXMLLocationTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigatorpliSteplib", this.PBBldPLICompileSteplibLocationTextField.getText());

		// The two boolean keys take the check box selection states as they are at the moment OK is
		// pressed.
		store.setValue("com.ibm.ftt.ui.views.navigatorpliSavelist", this.PBBldSavePLICompileObjectDeckCheckbox.getSelection());
		store.setValue("com.ibm.ftt.ui.views.navigatorpliSaveobj", this.PBBldSavePLICompileListingCheckbox.getSelection());
	}

	/**
	 * Adds an empty label that fills one grid cell at its natural size, which moves the next
	 * widget into the following column.
	 */
	private void tabForward(Composite parent) {
		//Invisible filler label
		Label vfiller = new Label(parent, SWT.LEFT);
		GridData gridData = new GridData();
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.grabExcessHorizontalSpace = false;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessVerticalSpace = false;
		vfiller.setLayoutData(gridData);
	}

	/* (non-Javadoc)
	 * Method declared on SelectionListener.
	 */
	public void widgetDefaultSelected(SelectionEvent event) {}

	/* (non-Javadoc)
	 * Method declared on SelectionListener.
	 */
	public void widgetSelected(SelectionEvent event) {}

}
