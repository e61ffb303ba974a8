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

/*
 * Wizard page that lets the user choose the IMS runtime options for the build.
 */
public class NewPBProjectRuntimeIMSWizardPage extends WizardPage implements  Listener, ILabelProvider  {
	private static final String COPY_RIGHT ="  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	protected PBWorkspace fPBWorkspace;
	
	// Runtime - IMS parts
	private Button ProjbldSaveRuntimeIMSCheckbox;
	private Text        PBBldRuntimeIMSRESLIBTextField;

	// title used for selection of runtime choices
	protected static final String RUNTIME_CHOICES_TITLE = PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.title");

	protected static final int RUNTIME_CHOICES_LIST_MULTIPLIER = 15;
	
	/**
	 * Constructor for NewPBProjectRuntimeIMSWizardPage.
	 * @param pageName
	 */
	public NewPBProjectRuntimeIMSWizardPage (String pageName) {
		// The page name passed here identifies the page within its wizard.
		super(pageName);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
	 */
	public void addListener(ILabelProviderListener listener) {
		// by default we do nothing
	}

    /**
     * Create a checkbox and connect it to the grid data and this
     * listener.
     * 
     * @param parent Container control for the checkbox.
     * @param label Label text of the checkbox.
     * @return The newly created checkbox button.
     */
    private Button createCheckbox(Composite parent, String label) {
        // SWT.CHECK gives a two-state button whose state is read with getSelection.
        Button checkbox = new Button(parent, SWT.CHECK);
        checkbox.setText(label);
        // Toggling the checkbox goes to handleEvent on this page, which re-shades the RESLIB
        // field.
        checkbox.addListener(SWT.Selection, this);
        GridData data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        checkbox.setLayoutData(data);
        return checkbox;
    }
	
	/*
     * Shadow method from Page. It is implemented here and then 
     * calls overridable methods to allow subclasses to provide the
     * customization for this page.
     */
	 public void createControl(Composite parent) {
		// perform any overridable initialization required to create the UI
		initializeValues();

		Composite composite =  new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		// With one column, each control (checkbox, filler, label, text field) sits on its own row
		// in creation order.
		layout.numColumns = 1;
		composite.setLayout(layout);
		// Fill alignment lets the page composite stretch to the wizard's client area.
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));

		// This context id ties F1 help on this page to the help topic for the page.
		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0009");

		// Initialize the contents of the UI
		
		// Extended Save Runtime - IMS Checkbox
		ProjbldSaveRuntimeIMSCheckbox = createCheckbox(composite,PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.runtime2"));

		// filler to provide spacing
		createHorizontalFiller(composite, 1);

 	     // RESLIB Text entry string
		 createLabel(composite, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.resourceLib"));
		 // The label created just above sits on its own row in the single column, so the text
		 // field appears below its label, not beside it.
		 PBBldRuntimeIMSRESLIBTextField = createTextField(composite); 

		setControl(composite);

		// This runs only after setControl, because it writes to the checkbox and text field;
		// called before those widgets exist, it would fail on a null field.
		initializePage();
		
	}	

	/**
	 * Creates a horizontal filler in the given composite with the given span.
	 */
	private Label createHorizontalFiller(Composite composite, int span) {
		// An empty label serves as a blank row for vertical spacing; span is given in grid
		// columns.
		Label label = new Label(composite, SWT.LEFT);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.horizontalSpan = span;
		label.setLayoutData(gridData);
		return label;
	}
	
	/**
	 * Creates a Label control with the given text in the given composite
	 */
	private Label createLabel(Composite composite, String labelText) {
		Label label = new Label(composite, SWT.LEFT);
		label.setText(labelText);
		// Horizontal fill lets long translated label text use the full row width.
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		label.setLayoutData(data);
		return label;
	}
	/**
	 * Creates a single-line text field in the given composite
	 * @param composite
	 * @return
	 */
	private Text createTextField(Composite composite) {
		Text text = new Text(composite, SWT.SINGLE | SWT.BORDER);	
        // A Modify listener fires on every keystroke, so the shading logic runs once per edit.
        text.addListener(SWT.Modify, this);
		// GRAB_HORIZONTAL makes the single-line field take all the spare width of its row.
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
		text.setLayoutData(data);
		return text;
	}
	/**
	 * Creates a multi-line text editor in the given composite
	 * @param composite
	 * @return
	 */
	private Text createTextEditField(Composite composite) {
		Text text = new Text(composite, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
		text.setLayoutData(data);
		// The 100 by 100 hints are preferred pixel sizes. Scrollbars handle content beyond them.
		data.widthHint = (100);
		data.heightHint = (100);
		return text;
	}	
	
	 /**
     * Get the default font height for this control.
     *  
     * @param control Control to get default font from.
     * @param lines Number of lines of text that need to be displayed.
     * @return The font height of control times the number of requested lines.
     */
    private static int getDefaultFontHeight(Control control, int lines)
    {
		int fontHeight = 10;
        FontData viewerFontData[] = control.getFont().getFontData();
        
        // If the font reports no FontData, the height falls back to 10. For example, 3 lines at a
        // font height of 9 gives 27, and 3 lines with no font data gives 30.
        if(viewerFontData.length > 0)
            fontHeight = viewerFontData[0].getHeight();
        
        // The result is in font points times lines, not pixels.
        return lines * fontHeight;
    }
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(Object element) {
		// No images are supplied for any element.
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
	 */
	public String getText(Object element) {
		// Strings are shown as they are; any other element, including null, shows as empty text,
		// so this never returns null.
		if (element instanceof String) {
			return (String)element;
		}
		return ""; //$NON-NLS-1$
	}


	/**
	 * Checkbox clicks are handled through handleEvent, not through this method.
	 */
	public void widgetSelected(SelectionEvent e) {
		// Do nothing when a button is selected. 
	}


		
	/**
	 * Initialize this page's controls with their stored values.
	 */
	public void initializePage() {
		
		// init from PBW prefs	
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		// Values come from the shared workspace preference store, not from any project, so every
		// new project starts from the same stored choices.
		IPreferenceStore prefStore = fPBWorkspace.getPreferenceStore();
		
		String RUNTIMEGONEW1 = "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS"; //$NON-NLS-1$
		String RUNTIMEGONEW2 = "com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR"; //$NON-NLS-1$
		String RUNTIMEGONEW3 = "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2"; //$NON-NLS-1$
		String RUNTIMEGONEW4 = "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION"; //$NON-NLS-1$
		String RUNTIMEGONEW5 = "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID"; //$NON-NLS-1$
		String RUNTIMEGONEW6 = "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2"; //$NON-NLS-1$
		String RUNTIMEGONEW7 = "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM"; //$NON-NLS-1$
		String RUNTIMEGONEW8 = "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN"; //$NON-NLS-1$
		String RUNTIMEGONEW9 = "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS"; //$NON-NLS-1$
		String RUNTIMEGONEW10 = "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMSRESLIB"; //$NON-NLS-1$
		String RUNTIMEGONEW11 = "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS"; //$NON-NLS-1$
		String RUNTIMEGONEW12 = "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB"; //$NON-NLS-1$
		String RUNTIMEGONEW13 = "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB"; //$NON-NLS-1$
		String RUNTIMEGONEW14 = "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS";
		String RUNTIMEGONEW15 = "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB"; //$NON-NLS-1$
		String RUNTIMEGONEW16 = "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB"; //$NON-NLS-1$
		
		// Cobol tab
		String RUNTIMEGONEW17 = "com.ibm.ftt.ui.views.navigatorcblCompileOpts";  //$NON-NLS-1$
		String RUNTIMEGONEW18 = "com.ibm.ftt.ui.views.navigatorcblListing";   //$NON-NLS-1$
		String RUNTIMEGONEW19 = "com.ibm.ftt.ui.views.navigatorcblObject";    //$NON-NLS-1$
		String RUNTIMEGONEW20 = "com.ibm.ftt.ui.views.navigatorcblCopy";    //$NON-NLS-1$
		String RUNTIMEGONEW21 = "com.ibm.ftt.ui.views.navigatorcblSteplib";   //$NON-NLS-1$
		String RUNTIMEGONEW22 = "com.ibm.ftt.ui.views.navigatorcblSavelist";
		String RUNTIMEGONEW23 = "com.ibm.ftt.ui.views.navigatorcblSaveobj";
		
		// PL1 tab
		String RUNTIMEGONEW24 = "com.ibm.ftt.ui.views.navigatorpliCompileOpts";  //$NON-NLS-1$
		String RUNTIMEGONEW25 = "com.ibm.ftt.ui.views.navigatorpliListing";   //$NON-NLS-1$
		String RUNTIMEGONEW26 = "com.ibm.ftt.ui.views.navigatorpliObject";    //$NON-NLS-1$
		String RUNTIMEGONEW27 = "com.ibm.ftt.ui.views.navigatorpliCopy";    //$NON-NLS-1$
		String RUNTIMEGONEW28 = "com.ibm.ftt.ui.views.navigatorpliSteplib";   //$NON-NLS-1$
		String RUNTIMEGONEW29 = "com.ibm.ftt.ui.views.navigatorpliSavelist";
		String RUNTIMEGONEW30 = "com.ibm.ftt.ui.views.navigatorpliSaveobj";
		
		// Link Tab
		String RUNTIMEGONEW31 = "com.ibm.ftt.ui.views.navigator.PBBLDLINKOPTS";  //$NON-NLS-1$
		String RUNTIMEGONEW32 = "com.ibm.ftt.ui.views.navigator.PBBLDLINKENTRYNAME";  //$NON-NLS-1$
		String RUNTIMEGONEW33 = "com.ibm.ftt.ui.views.navigator.PBBLDLINKENTRYTYPE"; 
		String RUNTIMEGONEW34 = "com.ibm.ftt.ui.views.navigator.PBBLDLINKLOADMODLOC"; 
		String RUNTIMEGONEW35 = "com.ibm.ftt.ui.views.navigator.PBBLDLINKLIBRARIESLOC";
		// advanced tab
		String RUNTIMEGONEW36 = "com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALJCL";  //$NON-NLS-1$
		
		// RUN tab
		String RUNTIMEGONEW37 = "com.ibm.ftt.ui.views.navigator.PBRUNMODECHOICE"; 
		
		boolean RUNTIMECICS =   prefStore.getBoolean(RUNTIMEGONEW1);
		boolean TRANSLATOR  =   prefStore.getBoolean(RUNTIMEGONEW2);
		boolean RUNTIMEDB2  =   prefStore.getBoolean(RUNTIMEGONEW3);
		boolean UPDATECICSREGION =  prefStore.getBoolean(RUNTIMEGONEW4);
		String CICSREGIONID =  prefStore.getString(RUNTIMEGONEW5);
		boolean RUNTIMEDB2PLAN =  prefStore.getBoolean(RUNTIMEGONEW6);
		String PBBLDRUNTIMEDB2DBRM =  prefStore.getString(RUNTIMEGONEW7);
		String PBBLDRUNTIMESYSTSIN =  prefStore.getString(RUNTIMEGONEW8);
		// An unset boolean key reads back as false, so by default the checkbox starts unchecked
		// and the RESLIB field starts disabled.
		boolean RuntimeIMS = prefStore.getBoolean(RUNTIMEGONEW9);
		String RuntimeIMSRESLIB = prefStore.getString(RUNTIMEGONEW10);
		String TRANSLATOROPTIONS = prefStore.getString(RUNTIMEGONEW11);
		String PBBLDRUNTIMETRANSLATORSTEPLIB = prefStore.getString(RUNTIMEGONEW12);
		String PBBLDRUNTIMETRANSLATORSYSLIB = prefStore.getString(RUNTIMEGONEW13);
		String PBBLDRUNTIMECOPROCESSOROPTIONS = prefStore.getString(RUNTIMEGONEW14);
		String PBBLDRUNTIMECOPROCESSORSTEPLIB = prefStore.getString(RUNTIMEGONEW15);
		String PBBLDRUNTIMECOPROCESSORSYSLIB = prefStore.getString(RUNTIMEGONEW16);
		
		// cobol tab
		String COBOLcblCompileOpts = prefStore.getString(RUNTIMEGONEW17);
		String COBOLcblListing = prefStore.getString(RUNTIMEGONEW18);
		String COBOLcblObject = prefStore.getString(RUNTIMEGONEW19);
		String COBOLcblCopy = prefStore.getString(RUNTIMEGONEW20);
		String COBOLcblSteplib = prefStore.getString(RUNTIMEGONEW21);
		boolean COBOLcblSavelist = prefStore.getBoolean(RUNTIMEGONEW22);
		boolean COBOLcblSaveobj = prefStore.getBoolean(RUNTIMEGONEW23);
		
		// PL/1 tab
		String PLI3pliCompileOpts = prefStore.getString(RUNTIMEGONEW24);
		String PLI3pliListing = prefStore.getString(RUNTIMEGONEW25);
		String PLI3pliObject = prefStore.getString(RUNTIMEGONEW26);
		String PLI3pliCopy = prefStore.getString(RUNTIMEGONEW27);
		String PLI3pliSteplib = prefStore.getString(RUNTIMEGONEW28);
		boolean PLI3cplpliSavelist = prefStore.getBoolean(RUNTIMEGONEW29);
		boolean PLI3pliSaveobj = prefStore.getBoolean(RUNTIMEGONEW30);
		
		// LINK tab
		String LINKOPTS = prefStore.getString(RUNTIMEGONEW31);
		String LINKENTRYNAME = prefStore.getString(RUNTIMEGONEW32);
		String ENTRYTYPE = prefStore.getString(RUNTIMEGONEW33);
		String LOADMODLOC = prefStore.getString(RUNTIMEGONEW34);
		String LIBRARIESLOC = prefStore.getString(RUNTIMEGONEW35);
		
		// advanced tab
		String PBBLDGOADDITIONALJCL = prefStore.getString(RUNTIMEGONEW36);
	
		// RUN tab
		boolean RunInBatch = true;
		boolean RunInTheDebugger = false;
		
	    // An unset int key reads back as 0. Any value other than 1 or 2 leaves the defaults of
	    // batch on and debugger off.
	    int RUNMODECHOICE =   prefStore.getInt(RUNTIMEGONEW37);
		switch (RUNMODECHOICE) {
		// Value 1 selects batch mode and value 2 selects debugger mode; the two flags are always
		// set as opposites.
		case 1: RunInBatch = true;
		        RunInTheDebugger = false;
		    	break;
	    case 2: RunInBatch = false;
		        RunInTheDebugger = true;
		        break;
		}
		
	    // apply values to widgets
		ProjbldSaveRuntimeIMSCheckbox.setSelection(RuntimeIMS);
		// An unset String key in an IPreferenceStore reads back as the empty string, so on first
		// use the field is empty, not null.
		PBBldRuntimeIMSRESLIBTextField.setText(RuntimeIMSRESLIB);

		// SWT does not send a Selection event when setSelection is called from code, so the text
		// field's enabled state has to be synced here by hand after the stored values are applied.
		doCheckboxShadingLogic();
		
	}

    /**
     * Hook for initialization before the UI is created. Does nothing by
     * default, but subclasses may wish to override to do some work.
     */
    protected void initializeValues() {
    	// do nothing
    }

	/**
	 * Returns whether specified runtime-IMS checkbox should be checked
	 */
	public boolean isIMS() {
		// This reads the live widget, so it is valid only between createControl and disposal of
		// the page.
		return ProjbldSaveRuntimeIMSCheckbox.getSelection();
	}


	    public String  getPBBldRuntimeIMSRESLIBTextField() {
		// Like isIMS, this depends on createControl having run. It returns the text even while the
		// field is disabled.
		return  PBBldRuntimeIMSRESLIBTextField.getText();
		} 
    
	public boolean isLabelProperty(Object element, String property) {
		// Returning true means a change to any property makes viewers relabel the element.
		return true;
	}

	/**
	 * No listeners are kept, so removing one has nothing to undo.
	 */
	public void removeListener(ILabelProviderListener listener) {
	}
	
	public void handleEvent(Event ev) {
		
		 // Both checkbox Selection events and text Modify events arrive here. The enabled state is
		 // recomputed from the current checkbox value each time, so repeated calls give the same
		 // result.
		 doCheckboxShadingLogic(); 
	}
	
	
	
	/**
	 * Based on checkbox selections, shade PBBld fields
	 */

	boolean selectFalse = false;
	boolean selectTrue = true;

	public void doCheckboxShadingLogic() {

		// The RESLIB field is editable only while the IMS checkbox is checked; when it is
		// unchecked, the field keeps its text but is disabled.
		if (ProjbldSaveRuntimeIMSCheckbox.getSelection())
		{
		
			// Extended - Save Runtime - IMS checkbox. Text field enables
			PBBldRuntimeIMSRESLIBTextField.setEnabled(selectTrue);
			PBBldRuntimeIMSRESLIBTextField.setEnabled(selectTrue);
			
		} else {
			// Checkbox unchecked, disable the text field
			PBBldRuntimeIMSRESLIBTextField.setEnabled(selectFalse);
			PBBldRuntimeIMSRESLIBTextField.setEnabled(selectFalse);

		}
	}
	

}
