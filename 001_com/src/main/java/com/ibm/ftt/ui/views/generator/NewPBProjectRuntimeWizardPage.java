/*
 * Wizard page that shows runtime build options for CICS, DB2 and IMS as checkboxes and text
 * fields, and exposes the current widget values through getters. createControl builds the widgets
 * in one column and then calls initializePage, which reads the workspace preference store and
 * copies the stored values into the widgets. Every checkbox and single-line text field reports its
 * events to this page through handleEvent. handleEvent calls doCheckboxShadingLogic, which enables
 * or disables the dependent fields to match the three runtime checkboxes. The page also acts as a
 * label provider, and getContentProvider supplies a fixed pair of resource strings.
 */
package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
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
import org.eclipse.ui.model.WorkbenchContentProvider;

/**
 * Implements Listener so the widgets built here can route Selection and Modify events back to
 * handleEvent. Implements ILabelProvider so the page can label the plain strings that
 * getContentProvider produces.
 */
public  class NewPBProjectRuntimeWizardPage extends WizardPage implements Listener, ILabelProvider{
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 
	/**
	 * Assigned only in initializePage from PBWorkspaceFactory, so it is null until createControl
	 * has run.
	 */
	protected PBWorkspace fPBWorkspace;
	

	/**
	 * The widget fields stay null until createControl builds them, so every getter and
	 * doCheckboxShadingLogic depend on createControl having run first.
	 */
	private Button ProjbldSaveRuntimeIMSCheckbox;
	private Text PBBldRuntimeCICSRegionIDTextField = null;
	private Button pbBldRuntimeCICSTranslatorCheckbox;
	private Button pbBldRuntimeDB2CoprocessorCheckbox;
	private Button ProjbldSaveRuntimeCICSCheckbox;
	private Button PBBldRuntimeUpdateCICSRegionCheckbox;
	private Button PBBldRuntimeDB2Checkbox;
	private Text PBBldRuntimeDB2DBRMTextField;
	private Text PBBldRuntimeSYSTSINTextField;
	private Text PBBldRuntimeIMSRESLIBTextField;
	private Text PBBldRuntimeCoProcessorOptionsTextField;
	private Text PBBldRuntimeCoProcessorSteplibTextField;
	private Text PBBldRuntimeCoProcessorSyslibTextField;
	private Text PBBldRuntimeTranslatorOptionsTextField;
	private Text PBBldRuntimeTranslatorSteplibTextField;
	private Text PBBldRuntimeTranslatorSyslibTextField;

	protected static final String RUNTIME_CHOICES_TITLE = PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.title"); 
	protected static final int RUNTIME_CHOICES_LIST_MULTIPLIER=15;
	
	/**
	 * These two flags are passed to setEnabled in doCheckboxShadingLogic instead of literal
	 * booleans, so changing them would change every enable/disable call there.
	 */
	boolean selectFalse=false;
	boolean selectTrue=true;
	public NewPBProjectRuntimeWizardPage(String pageName) {
		super(pageName);
	}

	/**
	 * Left empty, so a viewer that uses this label provider registers its listener here and is
	 * never notified.
	 */
	public void addListener(ILabelProviderListener listener) {
	}
	
	/**
	 * Registers the page for SWT.Selection, so each toggle runs handleEvent and re-evaluates which
	 * fields are enabled. The horizontal fill lets the checkbox text use the full width of the
	 * single column.
	 */
	private Button createCheckbox(Composite parent, String label) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(label);
		button.addListener(SWT.Selection, this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;
	}
	
	/**
	 * initializeValues runs before any widget exists, so an override must not touch the widget
	 * fields.
	 */
	public void createControl(Composite parent){			
		initializeValues();
		//Create and add the buttons.
		Composite composite = new Composite(parent, SWT.NONE);			
		// With one column, each label sits on its own row directly above the field it describes.
		GridLayout layout = new GridLayout();
		layout.numColumns=1;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
		
		
		// Attaches the context help id to the whole composite, so help requested anywhere on the
		// page resolves to that one id.
		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0009");
		
		
		

		ProjbldSaveRuntimeCICSCheckbox = createCheckbox(composite, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.runtime1"));

		// Each filler is an empty label spanning one column, so in this layout it adds a blank row
		// between controls.
		createHorizontalFiller(composite, 1);

		pbBldRuntimeCICSTranslatorCheckbox = createCheckbox(composite, PBPlugin.getResource("%BldRuntimePreferencePage.cicsTranslator"));
		
		createHorizontalFiller(composite, 1);

		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorOptions"));
		PBBldRuntimeTranslatorOptionsTextField = createTextField(composite);
		
		createHorizontalFiller(composite, 1);

		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSteplib"));
		PBBldRuntimeTranslatorSteplibTextField = createTextField(composite);

		createHorizontalFiller(composite, 1);
			
		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.%BldRuntimePreferencePage.Syslib"));
		PBBldRuntimeTranslatorSyslibTextField = createTextField(composite);
		
		createHorizontalFiller(composite, 1);		

		
		PBBldRuntimeUpdateCICSRegionCheckbox 
			= createCheckbox(composite, PBPlugin.getResource("%BldRuntimePreferencePage.UpdateCICSRegion"));

		createHorizontalFiller(composite, 1);

		createLabel(composite, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.CICSRegionID"));
		PBBldRuntimeCICSRegionIDTextField = createTextField(composite);

		createHorizontalFiller(composite, 1);

		PBBldRuntimeDB2Checkbox = createCheckbox(composite, PBPlugin.getResource("%BldRuntimePreferencePage.runtime3"));
		
		createHorizontalFiller(composite, 1);

		pbBldRuntimeDB2CoprocessorCheckbox = createCheckbox(composite, PBPlugin.getResource("%BldRuntimePreferencePage.db2coprocess"));

		createHorizontalFiller(composite, 1);

		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorOptions"));
		PBBldRuntimeCoProcessorOptionsTextField = createTextField(composite);

		createHorizontalFiller(composite, 1);

		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSteplib"));
		PBBldRuntimeCoProcessorSteplibTextField = createTextField(composite);

		createHorizontalFiller(composite, 1);

		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSyslib"));
		PBBldRuntimeCoProcessorSyslibTextField = createTextField(composite);

		createHorizontalFiller(composite, 1);

		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.DB2DBRM"));
		PBBldRuntimeDB2DBRMTextField = createTextField(composite);

		createHorizontalFiller(composite, 1);

		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.SYSTSIN"));
		// The SYSTSIN field is the only multi-line field and is built by createTextEditField,
		// which registers no Modify listener. Typing in it therefore does not call handleEvent.
		PBBldRuntimeSYSTSINTextField = createTextEditField(composite);

		createHorizontalFiller(composite, 1);

		ProjbldSaveRuntimeIMSCheckbox = createCheckbox(composite, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.runtime2"));

		createHorizontalFiller(composite, 1);

		createLabel(composite, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.resourceLib"));
		PBBldRuntimeIMSRESLIBTextField = createTextField(composite);
				
		// setControl must come before initializePage, and initializePage must come after all
		// fields are assigned, because it dereferences every widget field. Moving it earlier would
		// throw a NullPointerException on the first setSelection.
		setControl(composite);		
		initializePage();

	}

	/**
	 * Returns an empty, left-aligned label that fills the given number of columns. It reserves
	 * space and shows no text.
	 */
	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label label = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}	
	private Label createLabel(Composite parent, String label) {
		Label labelWidget = new Label(parent, SWT.LEFT);
		labelWidget.setText(label);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		labelWidget.setLayoutData(data);
		return labelWidget;
	}
	
	/**
	 * Single-line bordered field. It registers for SWT.Modify, so each keystroke runs
	 * doCheckboxShadingLogic even though text edits do not change any checkbox.
	 */
	private Text createTextField(Composite parent) {
		Text textField = new Text(parent, SWT.SINGLE | SWT.BORDER);
		textField.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		textField.setLayoutData(data);
		return textField;
	}

	private Text createTextEditField(Composite parent) {
		// Bordered multi-line field with both scroll bars. It registers no listener of its own.
		Text textField = new Text(parent,SWT.BORDER|  SWT.MULTI | SWT.H_SCROLL| SWT.V_SCROLL);						
		GridData data = new GridData(GridData.FILL_HORIZONTAL);				
		textField.setLayoutData(data);							
		// The hints are set after setLayoutData, but they still take effect because the same
		// GridData object is read when the layout runs. The result is a box of about 100 by 100
		// pixels.
		data.widthHint = 100;
		data.heightHint =100;
		return textField;
	}

	/**
	 * Return the content provider for the node.
	 * @return IStructuredContentProvider
	 */
	protected IStructuredContentProvider getContentProvider(){

		// The anonymous provider ignores its element argument, so every node it is asked about
		// reports the same two children.
		return new WorkbenchContentProvider() {
			public Object[] getChildren(Object element) {

				// The two resource keys are resolved again on each getChildren call, so the
				// children come back as freshly looked-up strings.
				String[] elements={PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.runtimeFIRST"),
								   PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.runtimeSECOND")};							
				Object[] children = new Object[elements.length];
				// The String array is copied into a new Object array of the same length, giving
				// the Object[] return type that getChildren declares.
				System.arraycopy(elements, 0, children, 0, elements.length);
				return children;
			}
		};

	}
	/**
	 * Get the default height for a font.
	 * @param control
	 * @param lines the number of lines desired
	 * @return int
	 */

	private static int getDefaultFontHeight(Control control, int lines) {
		// Only the first FontData entry is used. If the font reports no entries, the height falls
		// back to 10.
		FontData[] viewerFontData = control.getFont().getFontData();
		int fontHeight=10;
		if (viewerFontData.length>0) 
		    fontHeight = viewerFontData[0].getHeight();
		// Multiplies the line count by the font height in points. For example, 3 lines at a height
		// of 9 returns 27.
		return lines*fontHeight;
	}

	/**
	 * Get the image for the node.
	 * @return Image
	 */

	public Image getImage(Object element) {
		// Returning null means labels from this provider are shown without an icon.
		return null;
	}

	/**
	 * Get the displayed text for the node.
	 * @return String
	 */

	public String getText(Object element) {
		// Strings such as the children from getContentProvider are shown as they are. Any other
		// element, including null, gets an empty label.
		if (element instanceof String)
			return (String) element;
		return ""; 
	}
	
	
	public void widgetSelected(SelectionEvent selectionEvent) {
	}
	
	
	public void initializePage() {
		// The workspace is fetched from the factory on each call, so calling initializePage again
		// re-reads the current preferences and overwrites anything the user has typed.
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		// IPreferenceStore returns false from getBoolean and an empty string from getString for
		// keys that have no value, so a fresh workspace shows every box unchecked and every field
		// empty.
		IPreferenceStore store = fPBWorkspace.getPreferenceStore();

		boolean RuntimeCICS =
			store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS");

		boolean cicsTranslator =
			store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR");
			
		boolean db2Coprocess =
			store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS");
			
		boolean RuntimeUpdateCICSRegion =
			store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION");
			
		String RuntimeCICSRegionID =
	 		store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID");
					
		boolean RuntimeDB2 =
			store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2");
	
		String RuntimeDB2DBRM =
			store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM");
						
		String RuntimeSYSTSIN =
			store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN");

		boolean RuntimeIMS =
			store.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS");
					
		String RuntimeIMSRESLIB =
			store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMSRESLIB");

		String RuntimeCICSTranslatorOptions =
			store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS");

		String RuntimeCICSTranslatorSteplib =
			store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB");
			
		String RuntimeCICSTranslatorSyslib =
			store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB");
			
		String RuntimeDB2CoprocessorOptions =
			store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS");
			
		String RuntimeDB2CoprocessorSteplib =
			store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB");
						
		String RuntimeDB2CoprocessorSyslib =
			store.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB");
 		
		String cblCompileOpts =
			store.getString("com.ibm.ftt.ui.views.navigatorcblCompileOpts");

		String cblListing =
			store.getString("com.ibm.ftt.ui.views.navigatorcblListing");

		String cblObject =
			store.getString("com.ibm.ftt.ui.views.navigatorcblObject");
			
		String cblCopy =
			store.getString("com.ibm.ftt.ui.views.navigatorcblCopy");
			
		String cblSteplib =
			store.getString("com.ibm.ftt.ui.views.navigatorcblSteplib");
							
		boolean cblSavelist =
			store.getBoolean("com.ibm.ftt.ui.views.navigatorcblSavelist");
							
		boolean cblSaveobj =
			store.getBoolean("com.ibm.ftt.ui.views.navigatorcblSaveobj");
							
		String pliCompileOpts =
			store.getString("com.ibm.ftt.ui.views.navigatorpliCompileOpts");

		String pliListing =
			store.getString("com.ibm.ftt.ui.views.navigatorpliListing");

		String pliObject =
			store.getString("com.ibm.ftt.ui.views.navigatorpliObject");
			
		String pliCopy =
			store.getString("com.ibm.ftt.ui.views.navigatorpliCopy");
			
		String pliSteplib =
			store.getString("com.ibm.ftt.ui.views.navigatorpliSteplib");
							
		boolean pliSavelist =
			store.getBoolean("com.ibm.ftt.ui.views.navigatorpliSavelist");
							
		boolean pliSaveobj =
			store.getBoolean("com.ibm.ftt.ui.views.navigatorpliSaveobj");
						
		String PBBldLinkOpts =
			store.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKOPTS");

		String PBBldLinkEntryName =
			store.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKENTRYNAME");

		String PBBldLinkEntryType =
			store.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKENTRYTYPE");
			
		String PBBldLinkLoadModLoc =
			store.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKLOADMODLOC");
			
		String PBBldLinkLibrariesLoc =
			store.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKLIBRARIESLOC");		
			
		String PBBldGoAdditionalJcl =
			store.getString("com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALJCL");
			
		boolean RunInBatch = true;
		boolean RunInTheDebugger = false;
		// A stored choice of 2 selects the debugger and a choice of 1 selects batch. Any other
		// value, including the default 0, leaves the batch defaults set above.
		int choice = store.getInt("com.ibm.ftt.ui.views.navigator.PBRUNMODECHOICE");
		switch (choice) {
			case 1:
				RunInBatch = true;
				RunInTheDebugger = false;
				break;
			case 2:
				RunInBatch = false;
				RunInTheDebugger = true;
				break;
		}
		
		// Only the runtime values are pushed into widgets. The widget states must be set before
		// doCheckboxShadingLogic runs, because the shading reads the checkbox selections just
		// assigned.
		ProjbldSaveRuntimeIMSCheckbox.setSelection(RuntimeIMS);
		ProjbldSaveRuntimeCICSCheckbox.setSelection(RuntimeCICS);
		PBBldRuntimeDB2Checkbox.setSelection(RuntimeDB2);
		PBBldRuntimeDB2DBRMTextField.setText(RuntimeDB2DBRM);
		PBBldRuntimeSYSTSINTextField.setText(RuntimeSYSTSIN);
		PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(RuntimeUpdateCICSRegion);
		PBBldRuntimeCICSRegionIDTextField.setText(RuntimeCICSRegionID);
		PBBldRuntimeIMSRESLIBTextField.setText(RuntimeIMSRESLIB);
		pbBldRuntimeCICSTranslatorCheckbox.setSelection(cicsTranslator);
		pbBldRuntimeDB2CoprocessorCheckbox.setSelection(db2Coprocess);
		PBBldRuntimeCoProcessorOptionsTextField.setText(RuntimeDB2CoprocessorOptions);
		PBBldRuntimeCoProcessorSteplibTextField.setText(RuntimeDB2CoprocessorSteplib);
		PBBldRuntimeCoProcessorSyslibTextField.setText(RuntimeDB2CoprocessorSyslib);
		PBBldRuntimeTranslatorOptionsTextField.setText(RuntimeCICSTranslatorOptions);
		PBBldRuntimeTranslatorSteplibTextField.setText(RuntimeCICSTranslatorSteplib);
		PBBldRuntimeTranslatorSyslibTextField.setText(RuntimeCICSTranslatorSyslib);

		// Setting text and selections from code can fire Modify events through handleEvent, but
		// this final call still guarantees one pass that sees the complete initial state.
		doCheckboxShadingLogic();
	}

	/**
	 * An empty hook that createControl calls before building any widgets.
	 */
	protected void initializeValues(){
	}

	/**
	 * Returns whether the CICS runtime is selected
	 */
	public boolean isCICS() {
		// Each accessor below reads the live widget, so a value typed or toggled on the page is
		// returned even if that field is currently disabled. These accessors must not be called
		// before createControl or after the controls are disposed.
		return ProjbldSaveRuntimeCICSCheckbox.getSelection();	
	}
	public boolean isCICSUpdateRegion() {
		return PBBldRuntimeUpdateCICSRegionCheckbox.getSelection();	
	}	
	public boolean isDB2() {
		return PBBldRuntimeDB2Checkbox.getSelection();	
	}

	public boolean isCICSTranslatorChecked() {
		return pbBldRuntimeCICSTranslatorCheckbox.getSelection();
	}
	
	public boolean isDB2PreprocessChecked() {
		return pbBldRuntimeDB2CoprocessorCheckbox.getSelection();	
	}

	public String getPBBldRuntimeCoProcessorOptionsTextField() {
		return PBBldRuntimeCoProcessorOptionsTextField.getText();	
	}
	public String getPBBldRuntimeCoProcessorSteplibTextField() {
		return PBBldRuntimeCoProcessorSteplibTextField.getText();	
	}
	public String getPBBldRuntimeCoProcessorSyslibTextField() {
		return PBBldRuntimeCoProcessorSyslibTextField.getText();	
	}

	public String getPBBldRuntimeTranslatorOptionsTextField() {
		return PBBldRuntimeTranslatorOptionsTextField.getText();	
	}
	public String getPBBldRuntimeTranslatorSteplibTextField() {
		return PBBldRuntimeTranslatorSteplibTextField.getText();	
	}
	public String getPBBldRuntimeTranslatorSyslibTextField() {
		return PBBldRuntimeTranslatorSyslibTextField.getText();	
	}

	public String getPBBldRuntimeDB2DBRMTextField() {
		return PBBldRuntimeDB2DBRMTextField.getText();	
	}
	public String getPBBldRuntimeSYSTSINTextField() {
		return PBBldRuntimeSYSTSINTextField.getText();	
	}
	public boolean isIMS() {
		return ProjbldSaveRuntimeIMSCheckbox.getSelection();
	}	
	public String getPBBldRuntimeIMSRESLIBTextField() {
		return PBBldRuntimeIMSRESLIBTextField.getText();
	}
	public String getPBBldRuntimeCICSRegionIDTextField() {
		return PBBldRuntimeCICSRegionIDTextField.getText();
	}
		
	/**
	 * @see ILabelProvider#isLabelProperty(Object, String)
	 */
	public boolean isLabelProperty(Object element, String property) {
		// Returning true tells a viewer that a change to any property may change an element's
		// label.
		return true;
	}

	/**
	 * @see ILabelProvider#removeListener(ILabelProviderListener)
	 */
	public void removeListener(ILabelProviderListener listener) {
	}

	/**
	 * The event type and source are not examined. Every Selection or Modify event from any
	 * registered widget triggers a full recompute of the enabled states.
	 */
	public void handleEvent(Event ev) {

		doCheckboxShadingLogic();
	}
	
	// Enables or disables the dependent fields according to the runtime checkboxes.
	public void doCheckboxShadingLogic(){

		// The region ID field depends on two levels: it is enabled only when both CICS and update
		// region are checked. For example, CICS checked with update region unchecked enables the
		// update region checkbox and disables the ID field.
		if (ProjbldSaveRuntimeCICSCheckbox.getSelection() ) {
			PBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectTrue);

			if (PBBldRuntimeUpdateCICSRegionCheckbox.getSelection()) {	
				PBBldRuntimeCICSRegionIDTextField.setEnabled(selectTrue);
			}
			else {
				PBBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
			}
		}
		else {
			// Disabling leaves the update region checkbox selected if it already was. Re-checking
			// CICS therefore re-enables the ID field at once.
			PBBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
			PBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectFalse);
		}
		
	
		// DB2 controls only the DBRM and SYSTSIN fields. The coprocessor checkbox and its option,
		// steplib and syslib fields are not changed by this method, and neither are the CICS
		// translator fields.
		if (PBBldRuntimeDB2Checkbox.getSelection()) {
			PBBldRuntimeDB2DBRMTextField.setEnabled(selectTrue);
			PBBldRuntimeSYSTSINTextField.setEnabled(selectTrue);
		}
		else {
			PBBldRuntimeDB2DBRMTextField.setEnabled(selectFalse);
			PBBldRuntimeSYSTSINTextField.setEnabled(selectFalse);
		}	

		// The IMS checkbox controls only the RESLIB field. Disabling it keeps the stored text,
		// which isIMS callers can still read through the getter.
		if (ProjbldSaveRuntimeIMSCheckbox.getSelection()) {
			PBBldRuntimeIMSRESLIBTextField.setEnabled(selectTrue);
			PBBldRuntimeIMSRESLIBTextField.setEnabled(selectTrue);
		}
		else {
			PBBldRuntimeIMSRESLIBTextField.setEnabled(selectFalse);
			PBBldRuntimeIMSRESLIBTextField.setEnabled(selectFalse);
		}	



	}
}
