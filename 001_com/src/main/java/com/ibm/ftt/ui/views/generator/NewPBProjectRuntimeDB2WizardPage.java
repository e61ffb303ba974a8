package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

public class NewPBProjectRuntimeDB2WizardPage extends WizardPage implements Listener, ILabelProvider {
	
	private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 0000-X00, (C) Copyright Example Vendor 2001, 2002 "+ //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - "+ //$NON-NLS-1$
	"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	protected PBWorkspace fPBWorkspace;
	/**
	 * Build options checkboxes
	 */
	private Button pbBldRuntimeDB2CoprocessorCheckbox;
	private Button PBBldRuntimeDB2Checkbox;


	/**
	 * Build options textfields
	 */
	private Text PBBldRuntimeDB2DBRMTextField;
	private Text PBBldRuntimeSYSTSINTextField;
	private Text PBBldRuntimeCoProcessorOptionsTextField;
	private Text PBBldRuntimeCoProcessorSteplibTextField;
	private Text PBBldRuntimeCoProcessorSyslibTextField;

	protected final static String RUNTIME_CHOICES_TITLE = PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.title"); //$NON-NLS-1$
	protected final static int RUNTIME_CHOICES_LIST_MULTIPLIER = 15;

	/**
	 * Label provider listeners are not used by this page.
	 * @param listener ILabelProviderListener
	 */
	public void addListener(ILabelProviderListener listener) {
		// We don't actually need a listener for anything.
	}
	/**
	 * This method is called to create a checkbox button.
	 * @param parent Composite
	 * @param text String
	 * @return Button
	 */
	private Button createCheckbox(Composite parent, String text) 
	{
		// Every checkbox reports selection events to this page, so toggling either one re-runs
		// doCheckboxShadingLogic.
		Button result = new Button(parent, SWT.CHECK);
		result.setText(text);
		result.addListener(SWT.Selection,this);
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		result.setLayoutData(gd);
		return result;
	}
	/**
	 * This method is called to create all of the controls that will be displayed
	 * on the Wizard page.
	 * @param parent Composite
	 */
	public void createControl(Composite parent) 
	{
		// This hook runs before any control exists, so an override must not touch the widget
		// fields.
		initializeValues();
		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		// With one column, each label, field, checkbox and filler takes a row of its own.
		layout.numColumns = 1;
		composite.setLayout(layout);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL);
		composite.setLayoutData(data);
		WorkbenchHelp.setHelp(composite,"com.ibm.ftt.ui.views.navigator.prwp0009");
		//Create the DB2 checkbox.
				PBBldRuntimeDB2Checkbox = createCheckbox(composite, PBPlugin
						.getResource("%BldRuntimePreferencePage.runtime3")); //$NON-NLS-1$
				// A filler spanning one column is an empty row, which adds vertical spacing
				// between the groups.
				createHorizontalFiller(composite,1);
				

				// This checkbox only becomes enabled while the DB2 checkbox is selected; see
				// doCheckboxShadingLogic.
				pbBldRuntimeDB2CoprocessorCheckbox = createCheckbox(composite,PBPlugin
						.getResource("%BldRuntimePreferencePage.db2coprocess")); //$NON-NLS-1$
				
				// create a horizontal filler line (spacing)
				createHorizontalFiller(composite,1);
				
				createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorOptions")); //$NON-NLS-1$
				PBBldRuntimeCoProcessorOptionsTextField = createTextField(composite);
				// create a horizontal filler line (spacing)
				createHorizontalFiller(composite,1);

				createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSteplib")); //$NON-NLS-1$
				PBBldRuntimeCoProcessorSteplibTextField = createTextField(composite);
				// create a horizontal filler line (spacing)
				createHorizontalFiller(composite,1);

				createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSyslib")); //$NON-NLS-1$
				PBBldRuntimeCoProcessorSyslibTextField = createTextField(composite);
				// create a horizontal filler line (spacing)
				createHorizontalFiller(composite,1);

				createLabel(composite,PBPlugin.getResource("%BldRuntimePreferencePage.DB2DBRM")); //$NON-NLS-1$
				PBBldRuntimeDB2DBRMTextField = createTextField(composite);
				// create a horizontal filler line (spacing)
				createHorizontalFiller(composite,1);



				
				// SYSTSIN multi-line text field
				createLabel(composite,
						PBPlugin.getResource("%BldRuntimePreferencePage.SYSTSIN")); //$NON-NLS-1$
				// The multi-line field has no Modify listener, so typing in it never re-runs the
				// shading logic.
				PBBldRuntimeSYSTSINTextField = createTextEditField(composite);
				// create a horizontal filler line (spacing)
				createHorizontalFiller(composite,1);

		// The controls must exist before initializePage runs, because it writes loaded values
		// straight into every field and checkbox.
		this.setControl(composite);
		// initialize default values for the wizard pages:
		initializePage();
	}
	/**
	 * Create a horizontal space of various widths between controls.
	 * @param parent Composite
	 * @param horizontalSpan int
	 */
	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label result = new Label(parent, SWT.LEFT);
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.horizontalSpan = horizontalSpan;
		result.setLayoutData(gd);
		return result;
	}
	/**
	 * This method is called to create a label for the controls on this page
	 * @param parent Composite
	 * @param text String
	 * @return Label
	 */
	private Label createLabel(Composite parent, String text) {
		Label result = new Label(parent, SWT.LEFT);
		result.setText(text);
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		result.setLayoutData(gd);
		return result;
	}
	/**
	 * This method is called to create single-line text fields for the
	 * controls on this page
	 * @param parent Composite
	 * @return Text
	 */
	private Text createTextField(Composite parent) {
		// Create a single line text widget with a border.
		Text text = new Text(parent, SWT.BORDER | SWT.SINGLE);
		// Each keystroke fires a Modify event and re-runs the shading logic. The setText calls in
		// initializePage fire it as well, so every widget must exist before the first one.
		text.addListener (SWT.Modify, this);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(gd);
		return text;
	}

	/**
	 * This method is called to create a multi-line text field
	 * @param parent Composite
	 * @return Text
	 */
	private Text createTextEditField(Composite parent) {
		// Create a multiline text widget with a border.
		Text text = new Text(parent, SWT.MULTI | SWT.BORDER
				| SWT.V_SCROLL | SWT.H_SCROLL);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(gd);
		// The hints still take effect after setLayoutData, because the layout reads this same
		// GridData object. They give the multi-line field a preferred size of 100 by 100 pixels.
		gd.widthHint = 100;
		gd.heightHint = 100;
		return text;
	}

	/**
	 * This method computes the height of the given number of text lines.
	 * @param control Control
	 * @param lines int
	 * @return int
	 */
	private static int getDefaultFontHeight(Control control, int lines) {
		// The first FontData entry gives the height in points. It falls back to 10 when the font
		// has no data. For example, 3 lines at 10 points gives 30.
		FontData[] viewerFontData = control.getFont().getFontData();
		int fontHeight = 10;
		if (viewerFontData.length > 0)
			fontHeight = viewerFontData[0].getHeight();
		return lines * fontHeight;
	}
	/**
	 * Returns the image for the label of the given element.
	 * @param element Object
	 * @return Image
	 */
	public Image getImage(Object element) {
		return null;
	}
	/**
	 * Returns the text for the label of the given element.
	 * @param element Object
	 * @return String
	 */
	public String getText(Object element) {
		if (element instanceof String) {
			return (String)element;
		}
		// Anything that is not a String, including null, is shown with an empty label.
		return ""; //$NON-NLS-1$
	}
	public void widgetSelected(SelectionEvent e) {
	}
	
	/*
	 * At this point, we have created the UI controls and the wizard is ready
	 * to be displayed. So, load the default values from the preference store.
	 */
	public void initializePage() {
		// The values are read from the workspace preference store, so the page opens with the
		// current preference settings rather than blank fields.
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		IPreferenceStore store = fPBWorkspace.getPreferenceStore();

		// other build preferences are read here but not used by this page
		store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS");
		store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR");
		boolean db2Coprocess = store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS");
		store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION");
		store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID");
		boolean runtimeDB2 = store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2");
		String runtimeDB2DBRM = store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM");
		String runtimeSYSTSIN = store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN");
		store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS");
		store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMSRESLIB");
		store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS");
		store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB");
		store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB");
		String coprocessorOptions = store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS");
		String coprocessorSteplib = store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB");
		String coprocessorSyslib = store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB");
		store.getString("com.ibm.ftt.ui.views.navigatorcblCompileOpts");
		store.getString("com.ibm.ftt.ui.views.navigatorcblListing");
		store.getString("com.ibm.ftt.ui.views.navigatorcblObject");
		store.getString("com.ibm.ftt.ui.views.navigatorcblCopy");
		store.getString("com.ibm.ftt.ui.views.navigatorcblSteplib");
		store.getBoolean("com.ibm.ftt.ui.views.navigatorcblSavelist");
		store.getBoolean("com.ibm.ftt.ui.views.navigatorcblSaveobj");
		store.getString("com.ibm.ftt.ui.views.navigatorpliCompileOpts");
		store.getString("com.ibm.ftt.ui.views.navigatorpliListing");
		store.getString("com.ibm.ftt.ui.views.navigatorpliObject");
		store.getString("com.ibm.ftt.ui.views.navigatorpliCopy");
		store.getString("com.ibm.ftt.ui.views.navigatorpliSteplib");
		store.getBoolean("com.ibm.ftt.ui.views.navigatorpliSavelist");
		store.getBoolean("com.ibm.ftt.ui.views.navigatorpliSaveobj");
		store.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKOPTS");
		store.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKENTRYNAME");
		store.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKENTRYTYPE");
		store.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKLOADMODLOC");
		store.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKLIBRARIESLOC");
		store.getString("com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALJCL");
		int choice = store.getInt("com.ibm.ftt.ui.views.navigator.PBRUNMODECHOICE");
		// Any stored choice other than 1 or 2, including 0 for a missing key, keeps the batch
		// default.
		boolean runInBatch = true;
		boolean runInTheDebugger = false;
		switch (choice) {
			case 1:
				runInBatch = true;
				runInTheDebugger = false;
				break;
			case 2:
				runInBatch = false;
				runInTheDebugger = true;
				break;
			default:
				break;
		}
				
		// The checkbox selections are set before the text fields, so the Modify events fired by
		// setText already see the loaded selections.
		PBBldRuntimeDB2Checkbox.setSelection(runtimeDB2);
		PBBldRuntimeDB2DBRMTextField.setText(runtimeDB2DBRM);
		PBBldRuntimeSYSTSINTextField.setText(runtimeSYSTSIN);
		pbBldRuntimeDB2CoprocessorCheckbox.setSelection(db2Coprocess);
		PBBldRuntimeCoProcessorOptionsTextField.setText(coprocessorOptions);
		PBBldRuntimeCoProcessorSteplibTextField.setText(coprocessorSteplib);
		PBBldRuntimeCoProcessorSyslibTextField.setText(coprocessorSyslib);

		// set the enable state of the widgets according to the DB2 checkboxes
		doCheckboxShadingLogic();
		
	}
	/**
	 * Hook for initializing values before the controls are created.
	 *
	 */
	protected void initializeValues() {
	}
	/**
	 * 	Returns Boolean indicating if DB2 was checked
	 */
	public boolean isDB2() {
		// This reads the live widget, so it is only valid after createControl and before the
		// page's controls are disposed.
		return PBBldRuntimeDB2Checkbox.getSelection();
	}

	public boolean isDB2PreprocessChecked() {
		return	pbBldRuntimeDB2CoprocessorCheckbox.getSelection();
	}

	public String getPBBldRuntimeCoProcessorOptionsTextField()
	{
		// These getters return the field's current text, which is empty rather than null when
		// nothing was entered.
		return PBBldRuntimeCoProcessorOptionsTextField.getText();
	}
	public String getPBBldRuntimeCoProcessorSteplibTextField()
	{
		return PBBldRuntimeCoProcessorSteplibTextField.getText();
	}
	
	public String getPBBldRuntimeCoProcessorSyslibTextField()
	{
		return PBBldRuntimeCoProcessorSyslibTextField.getText();
	}
	
	public String getPBBldRuntimeDB2DBRMTextField()
	{
		return PBBldRuntimeDB2DBRMTextField.getText();
	}
	
	public String getPBBldRuntimeSYSTSINTextField()
	{
		return PBBldRuntimeSYSTSINTextField.getText();
	}
	/**
	 * Returns whether the given element's label is affected by a change to a property.
	 * @param element (java.lang.Object) the element whose property has changed 
	 * @param property (java.lang.String) the changed property
	 * @return boolean returns true if the label is affected 
	 */
	public boolean isLabelProperty(Object element, String property) {
		// Every property change counts as a label change for every element.
		return true;
	}
	/**
	 * Label provider listeners are not used by this page.
	 * @param listener (ILabelProviderListener) the listener to be removed
	 */
	public void removeListener(ILabelProviderListener listener) {
	}
	/**
	 * These flags are passed to setEnabled so all enable-state changes go through the shading
	 * logic.
	 */
	boolean selectFalse = false;

	boolean selectTrue = true;

	
	
	/**
	 * This method is called for selection events of the checkboxes and
	 * modify events of the single-line text fields.
	 * @param ev (Event)the event that occurred
	 */
	public void handleEvent(Event ev)
	{
		// Every event, whatever its type or source, recomputes the whole enable state. The result
		// depends only on the two checkbox selections.
		doCheckboxShadingLogic();
	}
	
	/**
	 * This method determines the enable state of the various checkboxes and textfields
	 * on this wizard page.
	 */
	public void doCheckboxShadingLogic() {
	
			// The dependency is DB2 first, then the coprocessor checkbox, then the coprocessor
			// fields. The coprocessor fields are enabled only when both checkboxes are selected.
			if (PBBldRuntimeDB2Checkbox.getSelection()) {
				PBBldRuntimeDB2DBRMTextField.setEnabled(selectTrue);
				PBBldRuntimeSYSTSINTextField.setEnabled(selectTrue);
				pbBldRuntimeDB2CoprocessorCheckbox.setEnabled(selectTrue);
				// The coprocessor checkbox's selection is honoured only while DB2 is selected.
				// When it is disabled, it keeps its checked state, and isDB2PreprocessChecked can
				// still return true.
				if (pbBldRuntimeDB2CoprocessorCheckbox.getSelection()) {
					PBBldRuntimeCoProcessorOptionsTextField.setEnabled(selectTrue);
					PBBldRuntimeCoProcessorSteplibTextField.setEnabled(selectTrue);
					PBBldRuntimeCoProcessorSyslibTextField.setEnabled(selectTrue);
				} else {
					PBBldRuntimeCoProcessorOptionsTextField.setEnabled(selectFalse);
					PBBldRuntimeCoProcessorSteplibTextField.setEnabled(selectFalse);
					PBBldRuntimeCoProcessorSyslibTextField.setEnabled(selectFalse);
					
				}
			}
			 else {
					 // Clearing DB2 disables every other control on the page but leaves their
					 // values and selections unchanged.
					 pbBldRuntimeDB2CoprocessorCheckbox.setEnabled(selectFalse);
					 PBBldRuntimeCoProcessorOptionsTextField.setEnabled(selectFalse);
					 PBBldRuntimeCoProcessorSteplibTextField.setEnabled(selectFalse);
					 PBBldRuntimeCoProcessorSyslibTextField.setEnabled(selectFalse);	 
				 PBBldRuntimeDB2DBRMTextField.setEnabled(selectFalse);
					 PBBldRuntimeSYSTSINTextField.setEnabled(selectFalse);
	}
	}
				
	/**
	 * Constructor for NewPBProjectRuntimeDB2WizardPage.
	 * @param pageName
	 */
	public NewPBProjectRuntimeDB2WizardPage(String pageName) {
		super(pageName);
		
	}
}
