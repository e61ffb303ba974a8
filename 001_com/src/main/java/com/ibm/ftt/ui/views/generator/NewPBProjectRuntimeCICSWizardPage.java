/*
 * Builds a wizard page of CICS build runtime options and prefills it from the workspace preference
 * store. createControl stacks checkboxes, labels and single-line text fields in one column, then
 * calls initializePage, which copies stored preference values into those widgets. Every checkbox
 * and text field reports back to this object through handleEvent, so each change reruns
 * doCheckboxShadingLogic and keeps dependent controls enabled only when their gating checkbox is
 * on. Callers read the chosen values through the public query methods, which need the widgets that
 * createControl creates.
 */
package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.jface.dialogs.DialogPage;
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

/**
 * Serves as both the SWT listener for its own widgets and a label provider that shows String
 * elements as themselves.
 */
public class NewPBProjectRuntimeCICSWizardPage extends WizardPage implements Listener, ILabelProvider  {
	
	
	private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	/**
	 * Set by initializePage from PBWorkspaceFactory, so it stays null until the page control has
	 * been created.
	 */
	protected PBWorkspace fPBWorkspace;
	/**
	 * The region ID field is enabled only when both the main CICS checkbox and the update-region
	 * checkbox are selected.
	 */
	private Text PBBldRuntimeCICSRegionIDTextField = null; 
	/**
	 * Gates the three translator text fields, and is itself enabled only while the main CICS
	 * checkbox is selected.
	 */
	private Button pbBldRuntimeCICSTranslatorCheckbox;
	/**
	 * Master switch for the page: when cleared, doCheckboxShadingLogic disables every other input.
	 */
	private Button ProjbldSaveRuntimeCICSCheckbox;
	private Button PBBldRuntimeUpdateCICSRegionCheckbox;
	private Text PBBldRuntimeTranslatorOptionsTextField;
	private Text PBBldRuntimeTranslatorSteplibTextField;
	private Text PBBldRuntimeTranslatorSyslibTextField;

	protected final static String RUNTIME_CHOICES_TITLE = PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.title"); //$NON-NLS-1$
	protected static final int RUNTIME_CHOICES_LIST_MULTIPLIER = 15;
	/**
	 * These two flags are passed to setEnabled in doCheckboxShadingLogic; they are not final, so
	 * changing either one changes how the page shades.
	 */
	boolean selectFalse = false;
	boolean selectTrue = true;
		
	// ****************************************
	// Create the page with the given name
	// ****************************************
	
	public NewPBProjectRuntimeCICSWizardPage(String pageName) {
			super(pageName);
	}
			
	// ********************************
	// For the interface ILabelProvider
	// ********************************		
	public void addListener(ILabelProviderListener listener){}
	
	// ****************
	// Create checkbox
	// ****************
	private Button createCheckbox(Composite parent,String text) {
			// SWT.CHECK makes this a toggle button, and registering this page as its Selection
			// listener makes every toggle rerun the shading logic.
			Button button = new Button(parent,SWT.CHECK);
			button.setText(text);
			button.addListener(SWT.Selection,this);
			
			GridData data = new GridData();
			// FILL with grabbed horizontal space stretches the checkbox across the single column.
			data.horizontalAlignment = GridData.FILL;
			data.grabExcessHorizontalSpace = true;
			button.setLayoutData(data);
	
			return button;
		}
		
		// ******************
		// Create composite
		// ******************
		public void createControl(Composite parent) {

			// Runs before any widget exists, so an override can prepare state but cannot touch the
			// fields that are created below.
			initializeValues();
			Composite composite = new Composite(parent,SWT.NONE);
			GridLayout layout = new GridLayout();
			// A single column puts each label above its text field and gives every control its own
			// row.
			layout.numColumns = 1;
			composite.setLayout(layout);
			composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL|GridData.HORIZONTAL_ALIGN_FILL));
			// Attaches a context help ID to the whole page composite.
			WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0009");
			
			// project build options CICS

				ProjbldSaveRuntimeCICSCheckbox = createCheckbox(composite, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.runtime1"));
				// Each filler is an empty label spanning one column, which adds a blank row
				// between groups of controls.
				createHorizontalFiller(composite, 1);
				
				pbBldRuntimeCICSTranslatorCheckbox = createCheckbox(composite, PBPlugin.getResource("%BldRuntimePreferencePage.cicsTranslator"));
				createHorizontalFiller(composite, 1);
				
				createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorOptions"));
				this.PBBldRuntimeTranslatorOptionsTextField = createTextField(composite);
				createHorizontalFiller(composite, 1);
				
				createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSteplib"));
				this.PBBldRuntimeTranslatorSteplibTextField = createTextField(composite);
				createHorizontalFiller(composite, 1);
				
				createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSyslib"));
				this.PBBldRuntimeTranslatorSyslibTextField = createTextField(composite);
				createHorizontalFiller(composite, 1);
				
				PBBldRuntimeUpdateCICSRegionCheckbox = createCheckbox(composite, PBPlugin.getResource("%BldRuntimePreferencePage.UpdateCICSRegion"));
				createHorizontalFiller(composite, 1);
				
				createLabel(composite, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.CICSRegionID"));
				this.PBBldRuntimeCICSRegionIDTextField = createTextField(composite);
				createHorizontalFiller(composite, 1);
				
			// The page control must be set and every widget field assigned before initializePage
			// runs, because initializePage and the shading logic dereference all of them.
			setControl(composite);
			initializePage();
		}
			
	// *****************
	// Separate the table
	// *****************
	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		// An empty label that fills horizontally acts only as vertical spacing in the one-column
		// grid.
		Label label = new Label(parent,SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}

	// *****************
	// Create the label
	// *****************
	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent,SWT.LEFT);
		label.setText(text);
		
		// HORIZONTAL_ALIGN_FILL widens the label to the column without making it claim extra
		// space.
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		label.setLayoutData(data);
		return label;
	}

	// *********************
	// Create the Text field
	// *********************
	private Text createTextField(Composite parent) {
		// SINGLE with BORDER gives a one-line bordered entry field.
		Text text = new Text(parent,SWT.SINGLE|SWT.BORDER);
		// Modify events also reach handleEvent, so typing triggers a reshade; the shading reads
		// only checkbox states, so the text content never changes what is enabled.
		text.addListener(SWT.Modify,this);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		return text;
	}

	// ***************************************
	// Create the text field used for editing
	// ***************************************
	private Text createTextEditField(Composite parent) {
		// A multi-line field with both scroll bars, unlike the single-line fields the page
		// actually lays out.
		Text text = new Text(parent,SWT.MULTI|SWT.H_SCROLL|SWT.V_SCROLL|SWT.BORDER);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		// Set to 100 pixels wide and high
		data.widthHint = 100;
		data.heightHint = 100;
		return text;
	}

	// ************************************************
	// Height of the given number of lines. Never called.
	// ************************************************
	private static int getDefaultFontHeight(Control control, int lines) {
		// Uses only the first FontData entry; a font can report more than one.
		FontData fontdata[] = control.getFont().getFontData();
		int height = 10;
		// Falls back to a height of 10 when the font reports no data, for example 3 lines then
		// gives 30.
		if (fontdata.length>0) height = fontdata[0].getHeight();
		// FontData heights are in points, so the result is a point count; for example 4 lines at
		// height 9 gives 36.
		return lines*height;
	}

  	// ************************************************************************
	// For use by ILabelProvider
	// Doesn't return real images.
	// ************************************************************************
	public Image getImage(Object element) {
		// Returning null means the label provider shows no image for any element.
		return null;
	}
		
	// ******************************************
	// Return text for the listing type selected.
	// ******************************************
	public String getText(Object element) {
		// Strings are shown unchanged; any other element, including null, becomes an empty label.
		if (element instanceof String) {
			return (String)element;
		}
		
		return "";
	}
	
	// ******************************************
	// Unused currently
	// ******************************************
	public void widgetSelected(SelectionEvent event) {
	}

	// **************************************
	// Initialize fields from stored defauls.
	// **************************************
	public void initializePage() {

		// Stores the workspace in fPBWorkspace so that subclasses can reach it after the page has
		// been initialized.
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		IPreferenceStore PBPreferenceStore = fPBWorkspace.getPreferenceStore();
		

		// CICS settings
		boolean RuntimeCICS = PBPreferenceStore.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS");
		boolean cicsTranslator = PBPreferenceStore.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR");
		boolean RuntimeDB2 = PBPreferenceStore.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2");
		boolean RuntimeUpdateCICSRegion = PBPreferenceStore.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION");
		String RuntimeCICSRegionID = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID");
		
		// DB2 settings
		boolean runtimeStatusDB2 = PBPreferenceStore.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2");
		String RuntimeDB2DBRM = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM");
		String RuntimeDB2SysTsin = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN");
		
		// IMS settings
		boolean runtimeStatusIMS = PBPreferenceStore.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS");
		String runtimeIMSreslib = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMSRESLIB");	
		
		// CICS Translator settings
		String RuntimeCICSTranslatorOptions = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS");
		String RuntimeCICSTranslatorSteplib = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB");
		String RuntimeCICSTranslatorSyslib = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB");
		String RuntimeCICSCoprocessorOptions = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS");
		String RuntimeCICSCoprocessorSteplib = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB");
		String RuntimeCICSCoprocessorSyslib = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB");
		
		// COBOL compiler options
		String cobOpts = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigatorcblCompileOpts");
		String cobListingFolder = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigatorcblListing");
		String cobObjectFolder = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigatorcblObject");
		String cobSyslib = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigatorcblCopy");
		String cobSteplib = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigatorcblSteplib");
		boolean cobSavelist = PBPreferenceStore.getBoolean("com.ibm.ftt.ui.views.navigatorcblSavelist");
		boolean cobSaveobject = PBPreferenceStore.getBoolean("com.ibm.ftt.ui.views.navigatorcblSaveobj");
		
		// PL1 compiler options
		String pl1Opts = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigatorpliCompileOpts");
		String pl1ListingFolder = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigatorpliListing");
		String pl1ObjectFolder = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigatorpliObject");
		String pl1Syslib = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigatorpliCopy");
		String pl1Steplib = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigatorpliSteplib");
		boolean pl1Savelist = PBPreferenceStore.getBoolean("com.ibm.ftt.ui.views.navigatorpliSavelist");
		boolean pl1Saveobject = PBPreferenceStore.getBoolean("com.ibm.ftt.ui.views.navigatorpliSaveobj");	
		
		// Linker Options
		String PBBldLinkOpts = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKOPTS");
		String PBBldLinkEntryName = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKENTRYNAME");
		String PBBldLinkEntryType = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKENTRYTYPE");
		String PBBldLinkLoadModLoc = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKLOADMODLOC");
		String PBBldLinkLibrariesLoc = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKLIBRARIESLOC");
		String PBBldGoAdditionalJCL = PBPreferenceStore.getString("com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALJCL");	
		int runMode = PBPreferenceStore.getInt("com.ibm.ftt.ui.views.navigator.PBRUNMODECHOICE");		

		boolean optnWaitForDebug = false;
		boolean optnRunInBatch = true;
		switch (runMode)
		{
			case 1: optnWaitForDebug = false; optnRunInBatch = true; break;
			case 2: optnWaitForDebug = true; optnRunInBatch = false; break;
		}
		// *****************************
		// Now set into the fields.
		// *****************************
		ProjbldSaveRuntimeCICSCheckbox.setSelection(RuntimeCICS);
		
		PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(RuntimeUpdateCICSRegion);
		// setText can fire Modify events, which run the shading logic before the checkboxes below
		// are set; the final call at the end of this method settles the correct state.
		this.PBBldRuntimeCICSRegionIDTextField.setText(RuntimeCICSRegionID); 
		pbBldRuntimeCICSTranslatorCheckbox.setSelection(cicsTranslator);
		PBBldRuntimeTranslatorOptionsTextField.setText(RuntimeCICSTranslatorOptions);
		PBBldRuntimeTranslatorSteplibTextField.setText(RuntimeCICSTranslatorSteplib);
		PBBldRuntimeTranslatorSyslibTextField.setText(RuntimeCICSTranslatorSyslib);
	
		// Applies the enable and disable rules once all stored values are in place, because
		// setting a selection programmatically does not fire a Selection event.
		this.doCheckboxShadingLogic();
	}
	
    /**
     * Empty hook called at the start of createControl before any widget exists.
     */
    protected void initializeValues() {}
    
	// ***************************
	// External querying routines.
	// ***************************
	public boolean isCICS(){
		// Reads live widget state, so these query methods only work after createControl has run
		// and on the UI thread, as SWT requires.
		return ProjbldSaveRuntimeCICSCheckbox.getSelection();
	}	

	public boolean isCICSUpdateRegion(){
		// Returns the selection even when the checkbox is disabled, so a caller should check
		// isCICS as well if the disabled state matters.
		return PBBldRuntimeUpdateCICSRegionCheckbox.getSelection();
	}
	public boolean isCICSTranslatorChecked() {
		return pbBldRuntimeCICSTranslatorCheckbox.getSelection();
	}
	public String getPBBldRuntimeTranslatorOptionsTextField() {
		// Returns the current text even while the field is disabled, so text kept from the
		// preferences can still be read after the translator checkbox is cleared.
		return PBBldRuntimeTranslatorOptionsTextField.getText();
	}
	public String getPBBldRuntimeTranslatorSteplibTextField() {
		return PBBldRuntimeTranslatorSteplibTextField.getText();
	}
	public String getPBBldRuntimeTranslatorSyslibTextField() {
		return PBBldRuntimeTranslatorSyslibTextField.getText();
	}
	public String getPBBldRuntimeCICSRegionIDTextField() {
		return PBBldRuntimeCICSRegionIDTextField.getText(); 
	}

	// *********************************
	// Every property affects the label
	// *********************************
	public boolean isLabelProperty(Object element, String property) {
		// Returning true tells viewers that a change to any property may change the label.
		return true;
	}
	
	// *************************************
	// When listener is removed, return
	// *************************************
	public void removeListener(ILabelProviderListener listener){};

	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
	 */
	public void handleEvent(Event ev) {
		// One handler serves checkbox Selection and text Modify events alike; it ignores the event
		// and recomputes all enablement from scratch.
		doCheckboxShadingLogic();
		
	}
	
	/**
	 * Enables controls in a two-level tree: the CICS checkbox gates the translator and
	 * update-region checkboxes, which in turn gate their own text fields. For example, with CICS
	 * on, translator off and update-region on, the translator fields are disabled while the region
	 * checkbox and ID field are enabled. Only enablement changes, so selections and text survive
	 * being disabled.
	 */
	public void doCheckboxShadingLogic() {
		  
		   	   if (this.ProjbldSaveRuntimeCICSCheckbox.getSelection()) {
		    		   this.PBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectTrue);
			           pbBldRuntimeCICSTranslatorCheckbox.setEnabled(selectTrue);
			           // The translator fields follow the translator checkbox's selection only
			           // inside this branch, where the checkbox itself is enabled.
			           if (pbBldRuntimeCICSTranslatorCheckbox.getSelection()) {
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
					    pbBldRuntimeCICSTranslatorCheckbox.setEnabled(selectFalse);
					    PBBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
					    PBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectFalse);
					    PBBldRuntimeTranslatorOptionsTextField.setEnabled(selectFalse);
					    PBBldRuntimeTranslatorSteplibTextField.setEnabled(selectFalse);
					    PBBldRuntimeTranslatorSyslibTextField.setEnabled(selectFalse);
			   }
			}
		
}
