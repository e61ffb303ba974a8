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

public class BldRuntimeDB2PropertyPage extends PropertyPage {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected PBWorkspace fPBWorkspace;

	private Button runtimeDB2CoprocessorCheckbox;
	private Button PBBldRuntimeDB2Checkbox;
	private Text PBBldRuntimeDB2DBRMTextField = null;
	private Text PBBldRuntimeSYSTSINTextField = null;
	private Text PBBldRuntimeCoProcessorOptionsTextField;
	private Text PBBldRuntimeCoProcessorSteplibTextField;
	private Text PBBldRuntimeCoProcessorSyslibTextField;

	/**
	 * Constants passed to setEnabled in processCheckboxes.
	 */
	boolean selectFalse = false;
	boolean selectTrue = true;

	public BldRuntimeDB2PropertyPage() {
	} // BldRuntimeDB2PropertyPage
	
	/**
	 * Creates an empty checkbox button widget
	 *
	 * @param parent Composite to paint the widget
	 * @param text Text to display on the checkbox button
	 *
	 * @return Button widget that was created
	 */
	private Button createCheckbox(Composite parent, String text) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(text);
	
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
	
		return button;
	} // createCheckbox
	/**
	 * Creates composite control and sets the default layout data.
	 *
	 * @param parent  the parent of the new composite
	 * @param numColumns the number of columns for the new composite
	 * @return the newly-created composite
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

	public Control createContents(Composite parent) {

		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();

		layout.numColumns = 1;
		composite.setLayout(layout);

		GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL);

		composite.setLayoutData(data);
		// Attaches the context help id to the whole page.
		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0009");

		PBBldRuntimeDB2Checkbox =                createCheckbox(composite, PBPlugin.getResource("%BldRuntimePreferencePage.runtime3"));
		
		PBBldRuntimeDB2Checkbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleDB2Checked(event);
			}
		});
			
		runtimeDB2CoprocessorCheckbox = 
			createCheckbox(composite, 
			PBPlugin.getResource("%BldRuntimePreferencePage.db2coprocess"));
		runtimeDB2CoprocessorCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleDB2CoprocessChecked(event);
			}
		});
		
		// Each label, field and filler triple is laid out in the one-column grid, so every label,
		// field and filler takes its own row.
		createLabel(composite,
	                PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorOptions"));
		PBBldRuntimeCoProcessorOptionsTextField = createTextField(composite);
		
		createHorizontalFiller(composite, 1);
		
		createLabel(composite,
		            PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSteplib"));
		PBBldRuntimeCoProcessorSteplibTextField = createTextField(composite);
		createHorizontalFiller(composite, 1);
		
		createLabel(composite,
	                PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSyslib"));
		PBBldRuntimeCoProcessorSyslibTextField = createTextField(composite);
		createHorizontalFiller(composite, 1);

		createLabel(composite,
		            PBPlugin.getResource("%BldRuntimePreferencePage.DB2DBRM"));
		PBBldRuntimeDB2DBRMTextField = createTextField(composite);
		createHorizontalFiller(composite, 1);

		createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.SYSTSIN"));
		// SYSTSIN is the only multi-line field on the page.
		PBBldRuntimeSYSTSINTextField = createTextEditField(composite);
		createHorizontalFiller(composite, 1);

		// Must run after every widget is created, because it writes into all of the fields and
		// checkboxes built above.
		initializeValues();

		return composite;

	} // createContents

	/**
	 * Creates a label.
	 *
	 * @param parent Composite to paint the label
	 * @param horizontalSpan number of columns taken up by the label
	 */
	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label filler = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		filler.setLayoutData(data);
		return filler;
	}

	/**
	 * Creates a label with the given text.
	 *
	 * @param parent Composite to paint the label
	 * @param text text to display on the label
	 */
	protected Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
	
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData(data);
	
		return label;
	} // createLabel
	/**
	 * Creates a single-line text field
	 *
	 * @param parent Composite to paint the field
	 *
	 * @return text field that was created
	 */
	private Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
	
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// A width hint of 400 sets the preferred width; FILL_HORIZONTAL lets the field grow beyond
		// it.
		data.widthHint = 400;
		text.setLayoutData(data);
	
		return text;
	} // createTextField
	/**
	 * Creates a scrollable multi-line text field
	 *
	 * @param parent Composite to paint the field
	 *
	 * @return text field that was created
	 */
	private Text createTextEditField(Composite parent) {
		Text text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
	
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		// The hints are set after setLayoutData, but they still apply because the same GridData
		// object is shared and is read at layout time.
		data.widthHint = 100;
		data.heightHint = 100;
	
		return text;
	} // createTextEditField
	/**
	 * doProcessFileProps method comment.
	 */
	public void doProcessFileProps(IResource rxFile) {
		// Set Props for a File
		// Add code to set/merge the new settings
		setProps(rxFile);
	} // doProcessFileProps
	/**
	 * doProcessFolderProps method comment.
	 */
	public void doProcessFolderProps(IResource rxStart) {
		// Get member of this folder
		// Add code to process folder if you want
		getMembers(rxStart);
	} // doProcessFolderProps
	/**
	 * doProcessProjectProps method comment.
	 */
	public void doProcessProjectProps(IResource rxProject) {
		// Get members of the project
		// Add your code to process the project if you want
		getMembers(rxProject);
	} // doProcessProjectProps
	/**
	 * Obtain the preference setting for this property
	 * @param propName the preference being checked
	 * @param rxNode the starting point for obtaining the property
	 */
	public String getDefaultPreference(String propName, IResource rxNode) {
	
		// Each call looks up the workspace again and stores it in fPBWorkspace. The rxNode
		// argument is not used.
		fPBWorkspace = PBWorkspaceFactory.getWorkspace() ;
		IPreferenceStore    fPreferenceStore    = fPBWorkspace.getPreferenceStore() ;

		String         propValue        = "";

		propValue = fPreferenceStore.getString(propName);
		if (propValue == null)
			propValue = "" ;
		return propValue;
	} // getDefaultPreference
	/**
	 * getMembers method comment.
	 */
	public boolean getMembers(IResource rxNode) {
		//Is this a file, folder, or project?
		try {
			int i = 0;
			// Pass all types of objects on to perform setProps
		   setProps(rxNode);
		   // Anything that is not a file is cast to IContainer here. The type checks below only
		   // decide which handler runs for each member.
		   if (rxNode.getType() != IResource.FILE) {
				// If the type is a folder or project then get its members
				IResource[] rxMembers = ((IContainer) rxNode).members(true);
				for (i = 0; i < rxMembers.length; i++) {
					// Figure out what kind of object we should process, a file,
					// folder, or a project
					if (rxMembers[i].getType() == IResource.FILE) {
						// If it is a file then we should process that file
						doProcessFileProps(rxMembers[i]);
					}
					if (rxMembers[i].getType() == IResource.FOLDER) {
						// If we find a folder then go into that folder and process it
						doProcessFolderProps(rxMembers[i]);
					}
					if (rxMembers[i].getType() == IResource.PROJECT) {
						// If we find a project then go into that project and process it
						doProcessProjectProps(rxMembers[i]);
					}
				}
			}
		} 
		catch (Exception e) {
			System.out.println("Threw exception trying to set properties");
		}
		return true;
	} // getMembers
	/**
	  * Obtain the preference setting for this property
	  * @param propName the preference being checked
	  * @param rxNode the starting point for obtaining the property
	  */
	public String getPreference(String propName, IResource rxNode) {
	
		fPBWorkspace = PBWorkspaceFactory.getWorkspace() ;
		IPreferenceStore    fPreferenceStore    = fPBWorkspace.getPreferenceStore() ;

		IResource      rxAncestor       = null;
		Object         rxObject         = null;
		String         propValue        = "";
		boolean        gotProp          = false;
		QualifiedName  qualifiedName    = null;

		qualifiedName = new QualifiedName(PBPlugin.PB_ID, propName);
		rxAncestor    = rxNode;
		// Walks from the selected resource up through its parents and stops at the first one
		// holding a non-empty persistent property. A value set on a folder therefore applies to
		// every file below it unless that file carries its own value. An empty string counts as
		// unset, so the walk continues past it.
		while (rxAncestor != null)
		{
			try
			{
				propValue = rxAncestor.getPersistentProperty(qualifiedName);
				if (propValue != null && !propValue.equals(""))
				{
					gotProp = true;
					break;
				}
			}
			catch (CoreException rxCoreErr)
			{
				// EXCEPTION HANDLING !!!
				PBPlugin.writeMsg(IStatus.ERROR,"*** CoreException getting Property:" + propName,rxCoreErr);
			}
			rxObject = rxAncestor.getParent();
			// getParent yields null above the workspace root, which ends the walk. Any
			// non-resource parent also ends it.
			if (rxObject != null && rxObject instanceof IResource)
				rxAncestor = (IResource) rxObject;
			else
				rxAncestor = null;
		}
		// The workspace preference store is the last fallback, used only when no resource in the
		// chain had a value.
		if (! gotProp)
		{
			propValue = fPreferenceStore.getString(propName);
		}
		// Callers compare the result with equalsIgnoreCase and pass it to setText, so a null
		// result must never escape from here.
		if (propValue == null)
			propValue = "" ;
		return propValue;

	} // getPreference

	private void grabExcessSpace(Control control) {
		// Expects the control's layout data to be a GridData. Controls with no layout data are
		// left unchanged.
		GridData gd = (GridData) control.getLayoutData();
		if (gd != null)
			gd.grabExcessHorizontalSpace = true;
	} // grabExcessSpace

	protected void initializeValues() {
		IResource rxResource = (IResource) getElement();
		String BldRuntimeCICSboolean = null;
		String BldRuntimeIMSboolean = null;
		String BldRuntimeDB2Boolean;
		String BldRuntimeDB2DBRM;
		String BldRuntimeSYSTSIN;
		String BldRuntimeCoProcessorOptions;
		String BldRuntimeCoProcessorSteplib;
		String BldRuntimeCoProcessorSyslib;
		String BldRuntimeUpdateCICSRegionboolean = null;
		String BldRuntimeCICSRegionID = null;
		String BldRuntimeIMSResLib = null;
		String BldRuntimeTranslatorOptions = null;
		String BldRuntimeTranslatorSteplib = null;
		String BldRuntimeTranslatorSyslib = null;
		
		String runtimeCICSTranslator;
		String runtimeDB2Coprocess;
		
		boolean boolT, boolC, boolI, boolD, impB;
		
		BldRuntimeCICSboolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS", rxResource);
		BldRuntimeUpdateCICSRegionboolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION", rxResource);
		BldRuntimeIMSboolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS", rxResource);
		BldRuntimeCICSRegionID = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID", rxResource);
		BldRuntimeDB2Boolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2", rxResource);
		BldRuntimeDB2DBRM = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM", rxResource);
		BldRuntimeSYSTSIN = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN", rxResource);
		BldRuntimeIMSResLib = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMSRESLIB", rxResource);
		BldRuntimeCoProcessorOptions = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS", rxResource);
		BldRuntimeCoProcessorSteplib = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB", rxResource);
		BldRuntimeCoProcessorSyslib = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB", rxResource);
		BldRuntimeTranslatorOptions = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS", rxResource);
		BldRuntimeTranslatorSteplib = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB", rxResource);
		BldRuntimeTranslatorSyslib = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB", rxResource);
		runtimeCICSTranslator = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR", rxResource);
		runtimeDB2Coprocess = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS", rxResource);
		
		if ( runtimeCICSTranslator.equalsIgnoreCase("TRUE") ) {
			boolT = true;
		}
		else {
			boolT = false;
		}

		if ( runtimeDB2Coprocess.equalsIgnoreCase("TRUE") ) {
			boolD = true;
		}
		else {
			boolD = false;
		}
				
		// boolC drives the DB2 checkbox. The boolT result computed above is overwritten by the
		// CICS flag below, and neither value is displayed.
		if (BldRuntimeDB2Boolean.equalsIgnoreCase("TRUE")) {
			boolC = true;
		}
		else {
			boolC = false;
		}

		if (BldRuntimeCICSboolean.equalsIgnoreCase("TRUE")) {
			boolT = true;
		}
		else {
			boolT = false;
		}
		
		if (BldRuntimeUpdateCICSRegionboolean.equalsIgnoreCase("TRUE")) {
			impB = true;
		}
		else {
			impB = false;
		}				

		if (BldRuntimeIMSboolean.equalsIgnoreCase("TRUE")) {
			boolI = true;
		}
		else {
			boolI = false;
		}				

		// The checkbox selections must be set before processCheckboxes runs, because that method
		// derives the enabled state of every dependent field from them.
		PBBldRuntimeDB2Checkbox.setSelection(boolC);

		PBBldRuntimeDB2DBRMTextField.setText(BldRuntimeDB2DBRM);
		PBBldRuntimeSYSTSINTextField.setText(BldRuntimeSYSTSIN);
		runtimeDB2CoprocessorCheckbox.setSelection(boolD);
		PBBldRuntimeCoProcessorOptionsTextField.setText(BldRuntimeCoProcessorOptions);
		PBBldRuntimeCoProcessorSteplibTextField.setText(BldRuntimeCoProcessorSteplib);
		PBBldRuntimeCoProcessorSyslibTextField.setText(BldRuntimeCoProcessorSyslib);

		// Setting a selection from code does not fire the selection listeners, so the enabled
		// state has to be refreshed by hand here.
		processCheckboxes();
		
	} // initializeValues
	/**
	 * performDefaults method comment.
	 */
	protected void performDefaults() {
		
		IResource rxResource = (IResource) getElement();

		String BldRuntimeCICSboolean = null;
		String BldRuntimeIMSboolean = null;
		String BldRuntimeDB2Boolean;
		String BldRuntimeDB2DBRM;
		String BldRuntimeSYSTSIN;
		String BldRuntimeCoProcessorOptions;
		String BldRuntimeCoProcessorSteplib;
		String BldRuntimeCoProcessorSyslib;
		String BldRuntimeUpdateCICSRegionboolean = null;
		String BldRuntimeCICSRegionID = null;
		String BldRuntimeIMSResLib = null;
		String BldRuntimeTranslatorOptions = null;
		String BldRuntimeTranslatorSteplib = null;
		String BldRuntimeTranslatorSyslib = null;
		
		String runtimeCICSTranslator;
		String runtimeDB2Coprocess;
		
		boolean boolT, boolC, boolI, boolD, impB;
		
		// Defaults come only from the workspace preference store. The resource and its ancestors
		// are not consulted, so values set on any folder are ignored here.
		BldRuntimeCICSboolean = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS", rxResource);
		BldRuntimeUpdateCICSRegionboolean = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION", rxResource);
		BldRuntimeIMSboolean = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS", rxResource);
		BldRuntimeIMSResLib = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMSRESLIB", rxResource);
		BldRuntimeCICSRegionID = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID", rxResource);
		BldRuntimeDB2Boolean = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2", rxResource);
		BldRuntimeDB2DBRM = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM", rxResource);
		BldRuntimeSYSTSIN = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN", rxResource);
		
		runtimeCICSTranslator = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR", rxResource);
		runtimeDB2Coprocess = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS", rxResource);

		BldRuntimeCoProcessorOptions = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS", rxResource);
		BldRuntimeCoProcessorSteplib = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB", rxResource);
		BldRuntimeCoProcessorSyslib = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB", rxResource);
		BldRuntimeTranslatorOptions = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS", rxResource);
		BldRuntimeTranslatorSteplib = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB", rxResource);
		BldRuntimeTranslatorSyslib = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB", rxResource);
		
		if (BldRuntimeDB2Boolean.equalsIgnoreCase("TRUE")) {
			boolC = true;
		}
		else {
			boolC = false;
		}

		if (BldRuntimeCICSboolean.equalsIgnoreCase("TRUE")) {
			boolT = true;
		}
		else {
			boolT = false;
		}
		
		if (BldRuntimeUpdateCICSRegionboolean.equalsIgnoreCase("TRUE")) {
			impB = true;
		}
		else {
			impB = false;
		}				

		if (BldRuntimeIMSboolean.equalsIgnoreCase("TRUE")) {
			boolI = true;
		}
		else {
			boolI = false;
		}				
		
		if ( runtimeCICSTranslator.equalsIgnoreCase("TRUE") ) {
			boolT = true;
		}
		else {
			boolT = false;
		}

		if ( runtimeDB2Coprocess.equalsIgnoreCase("TRUE") ) {
			boolD = true;
		}
		else {
			boolD = false;
		}
		
		PBBldRuntimeDB2Checkbox.setSelection(boolC);
		
		PBBldRuntimeDB2DBRMTextField.setText(BldRuntimeDB2DBRM);
		PBBldRuntimeSYSTSINTextField.setText(BldRuntimeSYSTSIN);

		runtimeDB2CoprocessorCheckbox.setSelection(boolD);
		PBBldRuntimeCoProcessorOptionsTextField.setText(BldRuntimeCoProcessorOptions);
		PBBldRuntimeCoProcessorSteplibTextField.setText(BldRuntimeCoProcessorSteplib);
		PBBldRuntimeCoProcessorSyslibTextField.setText(BldRuntimeCoProcessorSyslib);
		
		// Widgets are reset and their enabled state is recomputed, but nothing is written to
		// resources until performOk runs.
		processCheckboxes();

		super.performDefaults();
	} // performDefaults
	/**
	 * performOk method comment.
	 */
	public boolean performOk() {
		IResource   rxResource = (IResource) getElement();
		
		// OK writes the current widget values to the selected resource and to every resource
		// beneath it. Because of this, explicit child settings are replaced and the inherited
		// lookup in getPreference finds them at every level. The page always reports success.
		getMembers(rxResource);
		return true;
	} // performOk

	/**
	 * Sets the preference named 'propName' to the value 'propValue'
	 * @param propName name of the property to set
	 * @param propValue value to set the property to
	 */
	public void setProperty(IResource rxNode, String propName, String propValue) {

		QualifiedName qualifiedName = new QualifiedName(PBPlugin.PB_ID, propName) ;

		try {
			rxNode.setPersistentProperty(qualifiedName, propValue) ;
		} catch (CoreException rxCoreErr) {
			PBPlugin.writeMsg(IStatus.ERROR,"*** CoreException setting Property:" + propName,rxCoreErr);
		}

	} // setProperty
	/**
	 * setProps method comment.
	 */
	public void setProps(IResource rxNode) {
		// Both flags are stored as the literal strings "TRUE" or "FALSE". The readers accept them
		// with equalsIgnoreCase, and any other value reads as false.
		if ( runtimeDB2CoprocessorCheckbox.getSelection() == true ) {
			setProperty (rxNode, "com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS", "TRUE");
		}
		else {
			setProperty (rxNode, "com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS", "FALSE");
		}

		if (PBBldRuntimeDB2Checkbox.getSelection() == true) {
			setProperty (rxNode, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2", "TRUE");
		}
		else {
			setProperty (rxNode, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2", "FALSE");
		}

		// The text fields are written even when they are disabled, so values kept while DB2 is
		// unchecked survive OK unchanged.
		setProperty (rxNode, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM", PBBldRuntimeDB2DBRMTextField.getText());
		setProperty (rxNode, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN", PBBldRuntimeSYSTSINTextField.getText());
		setProperty (rxNode, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS", PBBldRuntimeCoProcessorOptionsTextField.getText());
		setProperty (rxNode, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB", PBBldRuntimeCoProcessorSteplibTextField.getText());
		setProperty (rxNode, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB", PBBldRuntimeCoProcessorSyslibTextField.getText());
		
	} // setProps
	/**
	 * Returns the members of a container, or an empty array for a file.
	 * @return IResource[]
	 */
	public IResource[] xgetMembers(IResource rxNode) throws CoreException {
		
	   // Check to see if this is a file or a folder/project object
	   if (rxNode.getType() == IResource.FILE) {
			// If the type is a file a zero length array is returned
			// because a file doesn't have any children
			return new IResource[0];
		} // if
		
		// Otherwise get the members of the folder or project
		IResource[] rxMembers = ((IContainer) rxNode).members(true);
		return rxMembers;
	} // xgetMembers

	/**
	 * Both checkbox handlers only recompute the enabled state. Nothing is saved until OK is
	 * pressed.
	 */
	public void handleDB2Checked(SelectionEvent e) {
		processCheckboxes();
	}

	public void handleDB2CoprocessChecked(SelectionEvent e) {
		processCheckboxes();
	}
	
	/**
	 * The DB2 checkbox gates everything on the page. The DBRM and SYSTSIN fields and the
	 * coprocessor checkbox follow its state. The three coprocessor fields are enabled only when
	 * both the DB2 and the coprocessor checkboxes are selected. Unchecking DB2 also disables the
	 * coprocessor checkbox but keeps its selection.
	 */
	public void processCheckboxes() { 
		if (PBBldRuntimeDB2Checkbox.getSelection()) {
			PBBldRuntimeDB2DBRMTextField.setEnabled(selectTrue);	
			PBBldRuntimeSYSTSINTextField.setEnabled(selectTrue);			
			runtimeDB2CoprocessorCheckbox.setEnabled(selectTrue);
			if (runtimeDB2CoprocessorCheckbox.getSelection()) {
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
			runtimeDB2CoprocessorCheckbox.setEnabled(selectFalse);
			PBBldRuntimeCoProcessorOptionsTextField.setEnabled(selectFalse);
			PBBldRuntimeCoProcessorSteplibTextField.setEnabled(selectFalse);
			PBBldRuntimeCoProcessorSyslibTextField.setEnabled(selectFalse);
			PBBldRuntimeDB2DBRMTextField.setEnabled(selectFalse);	
			PBBldRuntimeSYSTSINTextField.setEnabled(selectFalse);			
		}
	}
} // BldRuntimeDB2PropertyPage
