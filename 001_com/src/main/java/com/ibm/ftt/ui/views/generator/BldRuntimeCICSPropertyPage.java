/*
 * Shows a property page for a workbench resource that edits runtime CICS build settings: a CICS
 * check box, a translator check box with options, steplib and syslib fields, and an update-region
 * check box with a region ID field. createContents builds the controls and then calls
 * initializeValues. initializeValues reads each setting through getPreference, which walks from
 * the resource up its parents to the first non-empty persistent property and otherwise falls back
 * to the workspace preference store. processCheckboxes enables a dependent control only while the
 * check boxes that govern it are selected, and runs after loading, after defaults and on each
 * check box click. performOk passes the resource to getMembers, which writes the control values as
 * persistent properties on it and then, recursively, on the files, folders and projects beneath
 * it.
 */
package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Property page for runtime CICS properties
 */

public class BldRuntimeCICSPropertyPage extends PropertyPage {
	/**
	 * The Copyright string
	 */
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * Workspace whose preference store supplies fallback values; it is fetched again from
	 * PBWorkspaceFactory on every getPreference and getDefaultPreference call rather than kept
	 * from a single lookup.
	 */
	protected PBWorkspace fPBWorkspace;
	/**
	 * Runtime CICS Translator check box
	 */
	private Button runtimeCICSTranslatorCheckbox;

	/**
	 * Runtime Save runtime CICS check box
	 */
	private Button ProjbldSaveRuntimeCICSCheckbox;
	/**
	 * Runtime Update CICS Region check box
	 */
	private Button PBBldRuntimeUpdateCICSRegionCheckbox;

	/**
	 * CICS region ID
	 */	
	private Text PBBldRuntimeCICSRegionIDTextField = null;
	/**
	 * Translator options
	 */
	private Text PBBldRuntimeTranslatorOptionsTextField;
	/**
	 * Translator steplib
	 */
	private Text PBBldRuntimeTranslatorSteplibTextField;
	/**
	 * Translator system library
	 */
	private Text PBBldRuntimeTranslatorSyslibTextField;
	
	/**
	 * Select false.
	 */
	boolean selectFalse=false;
	/**
	 * Select true.
	 */
	boolean selectTrue = true;

	/**
	 * Creates a check box whose grid data fills and grabs the spare horizontal space, so a long
	 * label can use the full row width.
	 */
	private Button createCheckbox(Composite parent, String label) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(label);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;
	}

	/**
	 * Builds a child composite laid out as a grid of numColumns columns that fills its own cell
	 * both ways; children added later fill the grid cells left to right, row by row.
	 */
	protected Composite createComposite(Composite parent, int numColumns) {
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

    /**
     * Builds the page as a single-column grid, so every check box, label, text field and filler
     * below sits on its own row in creation order. initializeValues must run last, because it
     * writes into the fields created here and then calls processCheckboxes, which dereferences all
     * of them.
     */
    public Control createContents(Composite parent)
	{
	    Composite pageComponent = new Composite(parent, SWT.NULL);
	    GridLayout layout = new GridLayout();
	    layout.numColumns = 1;
	    pageComponent.setLayout(layout);
	    pageComponent.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
  	    // Attaches the context help topic to the whole page, so the help key opens it from any
  	    // control on the page.
  	    WorkbenchHelp.setHelp(pageComponent,"com.ibm.ftt.ui.views.navigator.prwp0009");
	    
   	    ProjbldSaveRuntimeCICSCheckbox = createCheckbox(pageComponent,PBPlugin.getResource("%BldRuntimePreferencePage.runtime1"));
   	    // Toggling the runtime CICS box changes which dependent controls are usable, so enablement
   	    // is recomputed.
   	    ProjbldSaveRuntimeCICSCheckbox.addSelectionListener(new SelectionAdapter() {
   	    	public void widgetSelected(SelectionEvent e) {
   	    		handleCICSChecked(e);
   	    	}
   	    });
   	    
	    runtimeCICSTranslatorCheckbox = createCheckbox(pageComponent,PBPlugin.getResource("%BldRuntimePreferencePage.cicsTranslator"));
   	    // The translator selection decides whether the options, steplib and syslib fields can be
   	    // edited.
   	    runtimeCICSTranslatorCheckbox.addSelectionListener(new SelectionAdapter() {
   	    	public void widgetSelected(SelectionEvent e) {
   	    		handleCICSTranslatorChecked(e);
   	    	}
   	    }); 
   	    createLabel(pageComponent,PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorOptions"));
	    PBBldRuntimeTranslatorOptionsTextField = createTextField(pageComponent);
	    // With only one column the filler becomes an empty row that separates each label and field
	    // pair from the next group.
	    createHorizontalFiller(pageComponent,1);
	    		    
	    createLabel(pageComponent,PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSteplib"));
	    PBBldRuntimeTranslatorSteplibTextField = createTextField(pageComponent);
	    createHorizontalFiller(pageComponent,1);

	    createLabel(pageComponent,PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSyslib"));
	    PBBldRuntimeTranslatorSyslibTextField = createTextField(pageComponent);
	    createHorizontalFiller(pageComponent,1);
	    		    
 	   
   	    PBBldRuntimeUpdateCICSRegionCheckbox = createCheckbox(pageComponent,PBPlugin.getResource("%BldRuntimePreferencePage.UpdateCICSRegion"));
   	    // Shares handleCICSChecked with the runtime CICS box; both end in processCheckboxes, which
   	    // also governs the region ID field.
   	    PBBldRuntimeUpdateCICSRegionCheckbox.addSelectionListener(new SelectionAdapter() {
   	    	public void widgetSelected(SelectionEvent e) {
   	    		handleCICSChecked(e);
   	    	}
   	    });
   	    createLabel(pageComponent,PBPlugin.getResource("%BldRuntimePreferencePage.CICSRegionID"));
   	    PBBldRuntimeCICSRegionIDTextField = createTextField(pageComponent); 	
   	    createHorizontalFiller(pageComponent,1);
	    
	    initializeValues();
	    return pageComponent;
	}

	/**
	 * Adds an empty left-aligned label that only occupies horizSpan grid cells and shows no text.
	 */
	private Label createHorizontalFiller(Composite pageComponent, int horizSpan) {
		Label filler = new Label(pageComponent, SWT.LEFT);
		GridData dataHorizFill = new GridData();
		dataHorizFill.horizontalAlignment = GridData.FILL;
		dataHorizFill.horizontalSpan = horizSpan;
		filler.setLayoutData(dataHorizFill);
		return filler;
	}

	protected Label createLabel(Composite parent, String name) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(name);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData(data);
		return label;
	}
	/**
	 * Single-line bordered field that fills its row; the width hint of 400 sets its preferred
	 * width and so widens the page's preferred size.
	 */
	private Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 400;
		text.setLayoutData(data);
		return text;
	}
	
	/**
	 * Multi-line scrolling variant with a 100 by 100 preferred size; the hints set after
	 * setLayoutData still apply because the control keeps this same GridData instance and reads it
	 * at layout time.
	 */
	private Text createTextEditField(Composite parent) {
		Text text = new Text(parent,SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		data.widthHint = 100;
		data.heightHint = 100;
		return text;
	}
/** Direct get and set properties for IResource
	 * @param r
	 */
	public void doProcessFileProps(IResource r) {
		// A file has no members, so only its own properties are written.
		setProps(r);
	}

	/**
	 * Folders go back through getMembers, so their contents are written as well.
	 */
	public void doProcessFolderProps(IResource r) {
		getMembers(r);
	}

	/**
	 * Projects are handled like folders: their own properties first, then the members beneath
	 * them.
	 */
	public void doProcessProjectProps(IResource r) {
		getMembers(r);
	}
	/**
	 * Returns the default value of the preference from the preference store.
	 * @param name
	 * @param resource
	 * @return String
	 */
	public String getDefaultPreference(String name, IResource resource)
	{
		// Takes the value straight from the workspace preference store by name; the resource
		// argument is not consulted, so values set on the resource or its parents do not affect
		// the result, unlike getPreference.
		String returnString = "";
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		IPreferenceStore fPreferenceStore = fPBWorkspace.getPreferenceStore();

		returnString = "";
		returnString = (fPreferenceStore.getString(name));
		// A missing value comes back as the empty string, so callers can use equalsIgnoreCase
		// without a null check.
		if (returnString == null) returnString = "";

		return returnString;

	}
	
	/**
	 * This method is used to get members on the IResource
	 * @param resource
	 * @return boolean
	 */
	public boolean getMembers(IResource r) {
		try {
			int myCount = 0;
			// The resource's own properties are written before any member is visited, so a
			// container gets its values even when it has no members.
			setProps(r); //write out all props for ext, etc
			if (r.getType() != IResource.FILE) {
				// The true argument also asks for phantom members; the cast holds because any
				// non-file resource reaching here is a container.
				IResource[] members = ((IContainer) r).members(true);
				myCount = members.length;
				// Each member is dispatched by type: files get setProps, while folders and
				// projects come back into getMembers, so the walk reaches any depth. Example:
				// project P holding folder F with file a.cbl writes P, then F, then a.cbl.
				for (int i = 0; i < myCount; i++) {
					if (members[i].getType() == IResource.FILE) {
						doProcessFileProps(members[i]);
					}
					if (members[i].getType() == IResource.FOLDER) {
						doProcessFolderProps(members[i]);
					}
					if (members[i].getType() == IResource.PROJECT) {
						doProcessProjectProps(members[i]);
					}
				}
			}
			else {
				myCount = 0;
			}
		}
		catch (Exception e) {
			// Any failure, such as a CoreException from members, stops the walk of that container
			// with a console message; its members not yet visited keep their old properties, and
			// the method still returns true.
			System.out.println("Threw exception trying to set properties");
		}
		return true;
	}

	/**
	 * Returns the value of the property.
	 * @return value of the property
	 */
	public String getPreference(String name, IResource resource)
	{
		String returnString = "";
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();

		IPreferenceStore fPreferenceStore = fPBWorkspace.getPreferenceStore();

		returnString = "";
		// Properties are keyed by the plug-in qualifier PBPlugin.PB_ID with the given name as the
		// local part, the same key that setProperty writes.
		QualifiedName qualName = new QualifiedName(PBPlugin.PB_ID, name);
		IResource parent = resource;

		// Walks from the resource toward the top, stopping at the first non-empty value. Example:
		// a file and its folder hold nothing and the project holds "TRUE", so the loop reads null
		// twice and returns "TRUE" from the project.
		while (parent != null) {

			try {
				returnString = parent.getPersistentProperty(qualName);
				// if blank, get parent and look there...
				if (returnString != null && !returnString.equals("")) {
					break;
				}
			}

			catch(CoreException e) {
				// A read failure is logged, and the search continues with the parent instead of
				// stopping.
				PBPlugin.writeMsg(IStatus.ERROR, "*** CoreException getting Property:" + name, e);
			}

			// getParent yields null above the topmost resource, which ends the loop.
			parent = (IResource) parent.getParent();
			if (parent == null || !(parent instanceof IResource)) {
				break;
			}
		}

		// Neither the resource nor any ancestor had a non-empty value, so the workspace preference
		// store supplies it, with null mapped to the empty string.
		if (returnString == null || returnString.equals("")) {
			returnString = (fPreferenceStore.getString(name));
			if (returnString == null) returnString = "";
		}

		return returnString;

	}
	/**
	 * Makes the control take spare horizontal space; the layout data must be a GridData or the
	 * cast throws, and a control with no layout data is left unchanged.
	 */
	private void grabExcessSpace(Control ww) {

		GridData gd = (GridData) ww.getLayoutData();
		if (gd != null) {
			gd.grabExcessHorizontalSpace = true;

		}

	}
/**
 * Initializes states of the controls from the preference store.
 */
protected void initializeValues() {
	// The element must be an IResource, or this cast throws ClassCastException.
	IResource resource = (IResource)getElement();

	// Each setting is resolved through getPreference, so a value on the resource wins over one on
	// an ancestor, which wins over the workspace store.
	String RuntimeCICSboolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS",resource);
	String RuntimeUpdateCICSRegionboolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION",resource);
	String RuntimeIMSboolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS",resource);
	String RuntimeCICSRegion = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID",resource);
	String RuntimeDB2boolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2",resource);
	String RuntimeDB2DBRMLIB = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM",resource);
	String RuntimeSYSTSINLIB = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN",resource);
	String RuntimeIMSRESLIB = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMSRESLIB",resource);
	String RuntimeCoProcessorOptions = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS",resource);
	String RuntimeCOPROCESSORSTEPLIB = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB",resource);
	String RuntimeCOPROCESSORSYSLIB = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB",resource);

	String RuntimeTranslatorOptions = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS",resource);
	String RuntimeTranslatorSteplib = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB",resource);
	String RuntimeTranslatorSyslib = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB",resource);

	String runtimeCICSTranslator = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR",resource);
	String runtimeDB2Coprocess = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS",resource);
	
	// Flags are the strings written by setProps; only "TRUE" in any letter case counts as
	// selected, so an empty or missing value shows as cleared.
	boolean bCICSTranslator;
	if( runtimeCICSTranslator.equalsIgnoreCase("TRUE")) {
		bCICSTranslator = true;
	} else {
		bCICSTranslator = false;
	}
	boolean bDB2Coprocess;
	if( runtimeDB2Coprocess.equalsIgnoreCase("TRUE")) {
		bDB2Coprocess = true;
	} else {
		bDB2Coprocess = false;
	}

	boolean bRuntimeDB2;
	if( RuntimeDB2boolean.equalsIgnoreCase("TRUE")) {
		bRuntimeDB2 = true;
	} else {
		bRuntimeDB2 = false;
	}
	
	boolean bRuntimeCICS;
	if( RuntimeCICSboolean.equalsIgnoreCase("TRUE")){
		bRuntimeCICS = true;
	} else {
		bRuntimeCICS = false;
	}

	boolean bRuntimeUpdateCICSRegion;
	if( RuntimeUpdateCICSRegionboolean.equalsIgnoreCase("TRUE")){
		bRuntimeUpdateCICSRegion = true;
	} else {
		bRuntimeUpdateCICSRegion = false;
	}

	boolean bRuntimeIMS;
	if( RuntimeIMSboolean.equalsIgnoreCase("TRUE")) {
		bRuntimeIMS = true;
	} else {
		bRuntimeIMS = false;
	}

	// Controls are filled before processCheckboxes runs, because enablement depends on these
	// selections; the text fields receive the empty string when nothing is stored.
	ProjbldSaveRuntimeCICSCheckbox.setSelection(bRuntimeCICS);
	PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(bRuntimeUpdateCICSRegion);
	PBBldRuntimeCICSRegionIDTextField.setText(RuntimeCICSRegion);
	runtimeCICSTranslatorCheckbox.setSelection(bCICSTranslator);	
	PBBldRuntimeTranslatorOptionsTextField.setText(RuntimeTranslatorOptions);
	PBBldRuntimeTranslatorSteplibTextField.setText(RuntimeTranslatorSteplib);
	PBBldRuntimeTranslatorSyslibTextField.setText(RuntimeTranslatorSyslib);	


	processCheckboxes();
}
/**
 * Initializes all fields to their defaults.
 */
protected void performDefaults() {

	// Restores the controls from the workspace preference store through getDefaultPreference,
	// bypassing values stored on the resource or its parents; nothing is written to resources
	// until performOk.
	IResource resource = (IResource)getElement();

	String RuntimeCICSboolean = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS",resource);
	String RuntimeUpdateCICSRegionboolean = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION",resource);
	String RuntimeIMSboolean = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS",resource);
	String RuntimeIMSRESLIB = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMSRESLIB",resource);
	String RuntimeCICSRegion = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID",resource);
	String RuntimeDB2boolean = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2",resource);
	String RuntimeDB2DBRMLIB = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM",resource);
	String RuntimeSYSTSINLIB = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN",resource);

	String runtimeCICSTranslator = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR",resource);
	String runtimeDB2Coprocess = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS",resource);

	String RuntimeCoProcessorOptions = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS",resource);
	String RuntimeCOPROCESSORSTEPLIB = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB",resource);
	String RuntimeCOPROCESSORSYSLIB = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB",resource);

	String RuntimeTranslatorOptions = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS",resource);
	String RuntimeTranslatorSteplib = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB",resource);
	String RuntimeTranslatorSyslib = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB",resource);

	boolean bRuntimeDB2;
	if( RuntimeDB2boolean.equalsIgnoreCase("TRUE")) {
		bRuntimeDB2 = true;
	} else {
		bRuntimeDB2 = false;
	}
	boolean bRuntimeCICS;
	if( RuntimeCICSboolean.equalsIgnoreCase("TRUE")){
		bRuntimeCICS = true;
	} else {
		bRuntimeCICS = false;
	}

	boolean bRuntimeUpdateCICSRegion;
	if( RuntimeUpdateCICSRegionboolean.equalsIgnoreCase("TRUE")){
		bRuntimeUpdateCICSRegion = true;
	} else {
		bRuntimeUpdateCICSRegion = false;
	}

	boolean bRuntimeIMS;
	if( RuntimeIMSboolean.equalsIgnoreCase("TRUE")) {
		bRuntimeIMS = true;
	} else {
		bRuntimeIMS = false;
	}
	
	boolean bCICSTranslator;
	if( runtimeCICSTranslator.equalsIgnoreCase("TRUE")) {
		bCICSTranslator = true;
	} else {
		bCICSTranslator = false;
	}

	boolean bDB2Coprocess;
	if( runtimeDB2Coprocess.equalsIgnoreCase("TRUE")) {
		bDB2Coprocess = true;
	} else {
		bDB2Coprocess = false;
	}

	ProjbldSaveRuntimeCICSCheckbox.setSelection(bRuntimeCICS);
	PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(bRuntimeUpdateCICSRegion);	
	PBBldRuntimeCICSRegionIDTextField.setText(RuntimeCICSRegion);

	runtimeCICSTranslatorCheckbox.setSelection(bCICSTranslator);	
	PBBldRuntimeTranslatorOptionsTextField.setText(RuntimeTranslatorOptions);
	PBBldRuntimeTranslatorSteplibTextField.setText(RuntimeTranslatorSteplib);
	PBBldRuntimeTranslatorSyslibTextField.setText(RuntimeTranslatorSyslib);	

    // Recomputes enablement for the restored selections before the base class completes the
    // defaults action.
    processCheckboxes();
	
super.performDefaults();
}
	/**
	 * Save values of the controls.
	 */
	public boolean performOk() {
		// Writes the current control values to the selected resource and, for a container, to its
		// members at every depth, replacing values that were set on them individually.
		IResource resource = (IResource) getElement();

		getMembers(resource);

		// Returning true lets the dialog close; failures during the walk are only logged.
		return true;
	}

	public void setProperty(IResource resource, String name, String value)
	{

		// Uses the same qualifier and name as getPreference, so values written here are found by
		// its parent walk.
		QualifiedName qualName = new QualifiedName(PBPlugin.PB_ID, name);

		try {
			// An empty text field is stored as an empty string, which getPreference treats as
			// unset and looks past to the parent.
			resource.setPersistentProperty(qualName, value);
		} catch(CoreException e) {
			// The failure is logged, and the caller still goes on to write the remaining
			// properties.
			PBPlugin.writeMsg(IStatus.ERROR, "*** CoreException setting Property:" + name, e);
		}

	}

public void setProps(IResource resource)
{
		// Writes seven properties: three flags as "TRUE" or "FALSE", plus the region ID and the
		// three translator texts exactly as typed, whether or not their controls are currently
		// disabled.
		if( runtimeCICSTranslatorCheckbox.getSelection()){
			setProperty(resource,"com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR", "TRUE");
		} else {
			setProperty(resource,"com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR", "FALSE");
		}
	
		setProperty(resource,"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID", PBBldRuntimeCICSRegionIDTextField.getText());
		
 		if( ProjbldSaveRuntimeCICSCheckbox.getSelection()){
			setProperty(resource,"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS", "TRUE");
		} else {
			setProperty(resource,"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS", "FALSE");
		}
	 
		if( PBBldRuntimeUpdateCICSRegionCheckbox.getSelection()){
			setProperty(resource,"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION", "TRUE");
		} else {
			setProperty(resource,"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION", "FALSE");
		}

		setProperty(resource,"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS", PBBldRuntimeTranslatorOptionsTextField.getText());
		setProperty(resource,"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB", PBBldRuntimeTranslatorSteplibTextField.getText());
		setProperty(resource,"com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB", PBBldRuntimeTranslatorSyslibTextField.getText());

	}

	/**
	 * Lists a resource's direct members, giving an empty array for a file; unlike getMembers it
	 * does not recurse and lets CoreException reach the caller.
	 */
	public IResource[] xgetMembers(IResource iobject) 
		throws CoreException
{
	if (iobject.getType() == IResource.FILE) {
		IResource[] memberResources = new IResource[0];
		return memberResources;
	}
	else {
		IResource[] memberResources = ((IContainer)iobject).members(true);

		return memberResources;
	}		
}

	/**
	 * Both handlers ignore the event and recompute all enablement from the current selections.
	 */
	public void handleCICSChecked(SelectionEvent e) {
		processCheckboxes();
	}
	public void handleCICSTranslatorChecked(SelectionEvent e) {
		processCheckboxes();
	}
	
	/**
	 * process buttons
	 */
	public void processCheckboxes(){
		// The dependent controls are only usable while runtime CICS is selected.
		if( ProjbldSaveRuntimeCICSCheckbox.getSelection()) {
			// Example: CICS selected, translator cleared and update region selected leave both
			// check boxes and the region ID field enabled and the three translator fields
			// disabled.
			PBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectTrue);
			runtimeCICSTranslatorCheckbox.setEnabled(selectTrue);
			// The translator fields follow the translator box, but only while CICS is selected.
			if( runtimeCICSTranslatorCheckbox.getSelection()) {
				PBBldRuntimeTranslatorOptionsTextField.setEnabled(selectTrue);
				PBBldRuntimeTranslatorSteplibTextField.setEnabled(selectTrue);
				PBBldRuntimeTranslatorSyslibTextField.setEnabled(selectTrue);
			} else {
				PBBldRuntimeTranslatorOptionsTextField.setEnabled(selectFalse);
				PBBldRuntimeTranslatorSteplibTextField.setEnabled(selectFalse);
				PBBldRuntimeTranslatorSyslibTextField.setEnabled(selectFalse);
			}
		
			if( PBBldRuntimeUpdateCICSRegionCheckbox.getSelection() ){
				PBBldRuntimeCICSRegionIDTextField.setEnabled(selectTrue);
				} else {
				PBBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
				}
		} else {
			// With CICS cleared, every dependent control is disabled but keeps its selection and
			// text, so selecting CICS again restores the earlier state, and setProps still saves
			// those values.
			runtimeCICSTranslatorCheckbox.setEnabled(selectFalse);
			PBBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
			PBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectFalse);
			PBBldRuntimeTranslatorOptionsTextField.setEnabled(selectFalse);
			PBBldRuntimeTranslatorSteplibTextField.setEnabled(selectFalse);
			PBBldRuntimeTranslatorSyslibTextField.setEnabled(selectFalse);
		}
	}
}
