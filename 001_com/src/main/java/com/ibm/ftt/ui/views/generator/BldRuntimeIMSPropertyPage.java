/*
 * A property page for a workspace resource with one checkbox for an IMS runtime flag and one text
 * field for an IMS resource library. createContents builds both controls and then calls
 * initializeValues, which fills them from persistent properties found on the resource or its
 * nearest ancestor, falling back to the workspace preference store. On OK, getMembers writes the
 * two values as persistent properties onto the resource and, walking down through folders, onto
 * the files and folders beneath it. processCheckboxes keeps the text field enabled only while the
 * checkbox is selected; it runs after loading, after defaults and on each click.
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

public class BldRuntimeIMSPropertyPage extends PropertyPage {
	
	private static final String COPY_RIGHT =
	"  Licensed Materials - Property of IBM, " +
	"5724-B67, " +
	"(C) Copyright IBM Corp. 2001, " +
	"2002 All rights reserved.  " +
	"US Government Users Restricted Rights - Use, " +
	"duplication or disclosure restricted " +
	"by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Reassigned from PBWorkspaceFactory on every getPreference and getDefaultPreference call and
	 * only used to reach the preference store.
	 */
	protected PBWorkspace fPBWorkspace;
	/**
	 * Its selection decides both the flag written by setProps and whether the resource library
	 * field is enabled.
	 */
	private Button ProjbldSaveRuntimeIMSCheckbox;

	// Text
	private Text PBBldRuntimeIMSRESLIBTextField = null;
	
	/**
	 * processCheckboxes passes these two fields to setEnabled, so the field's enabled state
	 * follows their current values.
	 */
	boolean selectFalse = false;
	boolean selectTrue = true;
	
	/**
	 * Creates a checkbox
	 * @param group the group to put the checkbox in
	 * @param label the label for the checkbox
	 * @return Button
	 */
	private Button createCheckbox(Composite group, String label) {
		Button button = new Button(group, SWT.CHECK);
		button.setText(label);
		GridData data = new GridData();
		// FILL plus grabExcessHorizontalSpace stretches the checkbox across the whole column
		// width.
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;
	}
	
	protected Composite createComposite(Composite parent, int numColumns) {
		
		// SWT.NULL is zero, so no style bits are set on the composite.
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
 * Create the composite
 */
public Control createContents(Composite parent) {
		
	 /* create a composite with standard margins and spacing */
	Composite composite = new Composite(parent, SWT.NULL);
    GridLayout layout = new GridLayout();
    // One column stacks the checkbox, spacer, label and text field vertically in creation order.
    layout.numColumns = 1;
		 composite.setLayout(layout);
		 composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));


	// Attaches a help context id so the workbench help system can show help for this page.
	WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0009");	

	// IMS runtime checkbox
	ProjbldSaveRuntimeIMSCheckbox = createCheckbox(composite, PBPlugin.getResource("%BldRuntimePreferencePage.runtime2"));
	// Each toggle re-runs processCheckboxes so the text field's enabled state tracks the checkbox.
	ProjbldSaveRuntimeIMSCheckbox.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			handleIMSChecked(e);
		}
	});

	// An empty label used as a spacer row between the checkbox and the resource library label.
	createHorizontalFiller(composite, 1);
	// IMS resource library text box
	createLabel(composite,PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.resourceLib"));
	PBBldRuntimeIMSRESLIBTextField = createTextField(composite);
	
	// Must come after both controls exist, because it calls setSelection and setText on them.
	initializeValues();

	return composite;
}

	private Label createHorizontalFiller(Composite group, int span) {
		Label hfiller = new Label(group, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		// The span lets the filler cover several columns; here it is called with 1 on a one-column
		// grid.
		data.horizontalSpan = span;
		hfiller.setLayoutData(data);
		return hfiller;
	}

	/**
	 * Creates a label
	 * @param group the group to put the label in
	 * @param label the label text
	 * @return Label the label control
	 */
	protected Label createLabel(Composite group, String label) {
		Label labelContainer = new Label(group, SWT.LEFT);
		labelContainer.setText(label);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		labelContainer.setLayoutData(data);
		return labelContainer;
	}

	/**
	 * Creates a text field
	 * @param group the group to put the label in
	 * @return Text the Text field
	 */
	private Text createTextField(Composite group) {
		Text textField = new Text(group, SWT.BORDER | SWT.SINGLE);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// widthHint asks for a preferred width of 400 pixels; FILL_HORIZONTAL can still widen it.
		data.widthHint = 400;
		textField.setLayoutData(data);
		return textField;
	}
	
	/**
	 * Creates a multi-line, scrollable text field
	 * @param parent the composite to put the text field in
	 * @return Text the Text field
	 */
	private Text createTextEditField(Composite parent) {
		Text textField = new Text(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		textField.setLayoutData(data);
		// The hints are set after setLayoutData, but they still apply because the layout reads
		// this same GridData object when it next runs.
		data.widthHint = 100;
		data.heightHint = 100;
		return textField;
	}
	
	public void doProcessFileProps(IResource rescd) {

		// A file has no members, so only its own properties are written.
		setProps(rescd);

	}

	public void doProcessFolderProps(IResource rescd) {
		// Recurses through getMembers, so the folder and everything under it receive the
		// properties.
		getMembers(rescd);
	}

	public void doProcessProjectProps(IResource rescd) {
		getMembers(rescd);
	}
	
	public String getDefaultPreference(String propName, IResource rsrc) {
		// The resource argument is ignored; the value comes only from the preference store, never
		// from persistent properties.
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();

		String value = "";
		IPreferenceStore fPreferenceStore = fPBWorkspace.getPreferenceStore();
		value = fPreferenceStore.getString(propName);

		// Guards against a null from the store so callers can call equalsIgnoreCase without a null
		// check.
		if (value == null)
			value = "";
		return value;
	}

	
	/**
	 * Writes properties on the resource first, then dispatches each child by type, with folders
	 * recursing. For example, a project holding folder src with file a.cbl gets setProps(project),
	 * setProps(src), then setProps(a.cbl). Any exception is printed and ends the loop at the level
	 * where it was caught, but the method still returns true.
	 */
	public boolean getMembers(IResource resource) {

		IResource[] members = null;
		try {
			int listsize = 0;
			setProps(resource);
			if (resource.getType() == IResource.FILE)
				listsize = 0;
			else {
				// members(true) also returns phantom members. The cast to IContainer relies on
				// every non-file resource being a container.
				members = ((IContainer) resource).members(true);
				listsize = members.length;
				for (int i = 0; i < listsize; i++) {

					if (members[i].getType() == IResource.FILE)
						doProcessFileProps(members[i]); // for each FILE

					if (members[i].getType() == IResource.FOLDER)
						doProcessFolderProps(members[i]); // for each FOLDER

					if (members[i].getType() == IResource.PROJECT)
						doProcessProjectProps(members[i]); // for each PROJECT
				}

			}

		} catch (Exception e) {
			System.out.println("Threw exception trying to set properties");
		}

		return true;
	}
	
	/**
	 * Returns the first non-empty persistent property found walking from the resource up through
	 * its parents, otherwise the store value, otherwise "". For example, if a file has no value
	 * and its folder holds "TRUE", the result is "TRUE".
	 */
	public String getPreference(String propName, IResource container) {
		QualifiedName qn;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();

		String value = "";
		IPreferenceStore fPreferenceStore = fPBWorkspace.getPreferenceStore();

		// Uses the same qualifier as setProperty, so values written on OK are found here.
		qn = new QualifiedName(PBPlugin.PB_ID, propName);
		IResource currentResource = container;

		// find the first persistent property set on the resource or any parent
		while (currentResource != null) {
			try {
				// On a CoreException, value keeps its previous null or empty content, so the walk
				// continues with the parent.
				value = currentResource.getPersistentProperty(qn);
			} catch (CoreException e) {
				PBPlugin.writeMsg(IStatus.ERROR, "*** CoreException getting Property:" + propName, e);
			} //end-try            

			// An empty string counts as unset, so a stored "" does not block inheritance from an
			// ancestor.
			if (value != null && !value.equals(""))
				break;

			IContainer parent = currentResource.getParent();
			// The workspace root has no parent, which ends the loop.
			if (parent != null && parent instanceof IResource)
				currentResource = parent;
			else
				currentResource = null;
		} //end-while

		if (value == null || value.equals(""))

			// fall back to the preference store
			value = fPreferenceStore.getString(propName);

		// The store can return null, which is normalised to "" here.
		if (value == null)
			value = "";
		return value;

	}

	/**
	 * Lets the control's grid layout data grab excess horizontal space.
	 * @param widget The control whose layout data is adjusted
	 */
	private void grabExcessSpace(Control widget) {
		// Assumes any layout data present is a GridData; if there is none, nothing changes.
		GridData gd = (GridData) widget.getLayoutData();
		if (gd != null) {
			gd.grabExcessHorizontalSpace = true;
		}
	}

	/**
	 * Initialize the property page controls values from the resource
	 * properties, falling back to the preference store.
	 */
	protected void initializeValues() {
		// The page's element must be an IResource, otherwise this cast throws.
		IResource container = (IResource) getElement();

		String RuntimeCICSboolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS", container);
		String RuntimeUpdateCICSRegionboolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION", container);
		String RuntimeIMSboolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS", container);
		String RuntimeCICSREGID = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID", container);
		String RuntimeDB2boolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2", container);
		String RuntimeDB2DBRM = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM", container);
		String RuntimeSYSTSIN = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN", container);
		String RuntimeIMSRESLIB = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMSRESLIB", container);
		String CoProcOptions = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS", container);
		String CoProcStepLib = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB", container);
		String CoProcSYSLIB = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB", container);
		String TranslatorOptions = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS", container);
		String TranslatorStepLib = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB", container);
		String TranslatorSysLIB = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB", container);

		// Build preferences
		String translator = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR", container);
		String coprocessor = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS", container);

		boolean TranslatorBoolean;
		// equalsIgnoreCase accepts "true" or "True"; any other text, including "", yields false.
		if (translator.equalsIgnoreCase("TRUE"))
			TranslatorBoolean = true;
		else
			TranslatorBoolean = false;

		boolean CoprocessorBoolean;
		if (coprocessor.equalsIgnoreCase("TRUE"))
			CoprocessorBoolean = true;
		else
			CoprocessorBoolean = false;

		boolean RuntimeDB2;
		if (RuntimeDB2boolean.equalsIgnoreCase("TRUE"))
			RuntimeDB2 = true;
		else
			RuntimeDB2 = false;

		boolean RuntimeCICS;
		if (RuntimeCICSboolean.equalsIgnoreCase("TRUE"))
			RuntimeCICS = true;
		else
			RuntimeCICS = false;

		boolean RuntimeUpdateCICSRegion;
		if (RuntimeUpdateCICSRegionboolean.equalsIgnoreCase("TRUE"))
			RuntimeUpdateCICSRegion = true;
		else
			RuntimeUpdateCICSRegion = false;

		boolean RuntimeIMS;
		if (RuntimeIMSboolean.equalsIgnoreCase("TRUE"))
			RuntimeIMS = true;
		else
			RuntimeIMS = false;

		// Only the IMS flag and resource library reach the controls.
		ProjbldSaveRuntimeIMSCheckbox.setSelection(RuntimeIMS);
		PBBldRuntimeIMSRESLIBTextField.setText(RuntimeIMSRESLIB);

		// setSelection does not fire a selection event, so the enabled state is synced explicitly
		// here.
		processCheckboxes();
	}

	/**
	 * Set the default values to be in sync with the
	 * defaults in the preference store.
	 */
	protected void performDefaults() {

		// Unlike initializeValues, defaults come only from the preference store, not from
		// properties on this resource or its ancestors.
		IResource container = (IResource) getElement();

		String RuntimeCICSboolean = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS", container);
		String RuntimeUpdateCICSRegionboolean =
			getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION", container);
		String RuntimeIMSboolean = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS", container);

		String RuntimeIMSRESLIB = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMSRESLIB", container);

		String RuntimeCICSREGID =
			getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID", container);
		String RuntimeDB2boolean = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2", container);
		String RuntimeDB2DBRM = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM", container);
		String RuntimeSYSTSIN = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN", container);

		String CoProcOptions =
			getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS", container);
		String CoProcStepLib =
			getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB", container);
		String CoProcSYSLIB =
			getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB", container);
		String TranslatorOptions =
			getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS", container);
		String TranslatorStepLib =
			getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB", container);
		String TranslatorSysLIB =
			getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB", container);

		String translator = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR", container);
		String coprocessor = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS", container);

		boolean RuntimeDB2;
		if (RuntimeDB2boolean.equalsIgnoreCase("TRUE"))
			RuntimeDB2 = true;
		else
			RuntimeDB2 = false;

		boolean RuntimeCICS;
		if (RuntimeCICSboolean.equalsIgnoreCase("TRUE"))
			RuntimeCICS = true;
		else
			RuntimeCICS = false;

		boolean RuntimeUpdateCICSRegion;
		if (RuntimeUpdateCICSRegionboolean.equalsIgnoreCase("TRUE"))
			RuntimeUpdateCICSRegion = true;
		else
			RuntimeUpdateCICSRegion = false;

		boolean RuntimeIMS;
		if (RuntimeIMSboolean.equalsIgnoreCase("TRUE"))
			RuntimeIMS = true;
		else
			RuntimeIMS = false;

		// The controls only change here; nothing is written to resources until performOk runs.
		ProjbldSaveRuntimeIMSCheckbox.setSelection(RuntimeIMS);
		PBBldRuntimeIMSRESLIBTextField.setText(RuntimeIMSRESLIB);

		processCheckboxes();
		// Lets the base page run its own default handling after the controls are reset.
		super.performDefaults();
	}

	/**
	 * Store the preferences in the appropriate places
	 * 
	 * @see org.eclipse.jface.preference.IPreferencePage#performOk()
	 */
	public boolean performOk() {

		IResource container = (IResource) getElement();

		// store the values on the resource and all of its members
		getMembers(container);
		// Returns true even if writing failed, because getMembers and setProperty only log or
		// print errors.
		return true;
	}
	
	public void setProperty(IResource container, String propName, String value) {
		QualifiedName qn;

		qn = new QualifiedName(PBPlugin.PB_ID, propName);

		try {
			container.setPersistentProperty(qn, value);
		} catch (CoreException e) {
			// Logs the failure and continues, so one failing resource does not stop the remaining
			// writes.
			PBPlugin.writeMsg(IStatus.ERROR, "*** CoreException setting Property:" + propName, e);
		}
	}

	/**
	 * Sets the IMS runtime flag and the IMS resource library as persistent
	 * properties of the specified resource
	 * @param resc IResource to set props on
	 */
	public void setProps(IResource resc) {
		// The flag is stored as "TRUE" or "FALSE", which initializeValues reads back with
		// equalsIgnoreCase.
		if(ProjbldSaveRuntimeIMSCheckbox.getSelection())
			setProperty(resc, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS", "TRUE");
		else
			setProperty(resc, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS", "FALSE");

		// The text is stored as typed; an empty value is treated as unset by getPreference, so
		// reads fall back to ancestors or the store.
		setProperty(resc, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMSRESLIB", PBBldRuntimeIMSRESLIBTextField.getText());
	}

	/**
	 * Returns an empty array for a file, otherwise the container's members including phantoms; a
	 * CoreException propagates to the caller.
	 */
	public IResource[] xgetMembers(IResource irescd) throws CoreException {

		IResource[] members = null;
		if (irescd.getType() == IResource.FILE)
			return new IResource[0];
		members = ((IContainer) irescd).members(true);
		return members;
	}

	/**
	 * The event is not used; only the checkbox state matters.
	 */
	public void handleIMSChecked(SelectionEvent e) {
		processCheckboxes();
	}

	public void processCheckboxes() {
		if (ProjbldSaveRuntimeIMSCheckbox.getSelection())
			PBBldRuntimeIMSRESLIBTextField.setEnabled(selectTrue);
		else
			PBBldRuntimeIMSRESLIBTextField.setEnabled(selectFalse);
	}

}
