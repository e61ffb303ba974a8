/*
 * Edits PL/I compile settings stored as persistent properties on workspace resources: compile
 * options, listing, object deck, copy library and steplib locations, and two save flags.
 * createContents builds a one-column form of labels, text fields and checkboxes, then
 * initializeValues fills it. Each value comes from the selected resource or its nearest ancestor,
 * falling back to the workspace preference store. performDefaults refills the form from the
 * preference store alone. performOk writes the form to the selected resource and, through
 * getMembers, recursively to each file, folder and project member beneath it. The widget fields
 * are assigned only in createContents, so every method that reads or writes them depends on it
 * having run first.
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
 * BldPLICompPropertyPage Property Page for PLI Compile
 */

public class BldPLICompPropertyPage extends PropertyPage {

	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp. All rights reserved.";	
	/**
	 * Reassigned from the factory on every getPreference or getDefaultPreference call; used only
	 * to reach the shared preference store.
	 */
	protected PBWorkspace fPBWorkspace;	
	/**
	 * Widgets stay null until createContents assigns them; initializeValues, performDefaults and
	 * setProps all dereference them.
	 */
	private Text PBBldPLICompileOptionsTextField;
	private Text PBBldPLICompileListingLocationTextField;
	private Text PBBldPLICompileObjectDeckLocationTextField;
	private Text PBBldPLICompileCopyLibrariesLocationTextField;
	private Text PBBldPLICompileSteplibLocationTextField;
	private Button PBBldSavePLICompileObjectDeckCheckbox;
	private Button PBBldSavePLICompileListingCheckbox;

	/**
	 * Create a checkbox
	 */
	private Button createCheckbox(Composite parent, String text) {
		// Fills and grabs horizontal space, so the checkbox text can use the full row of the
		// one-column form.
		Button button = new Button(parent, SWT.CHECK);
		button.setText(text);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		button.setLayoutData(gridData);
		return button;
	}
	protected Composite createComposite(Composite parent, int columns) {
		// Builds a grid composite with the requested column count that fills its cell both ways.
		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = columns;
		composite.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;

		composite.setLayoutData(data);
		return composite;
	}
	/*
	* @see PreferencePage#createContents(Composite)
	*/
	public Control createContents(Composite parent) {
    	// One column, so every label, field, checkbox and filler stacks vertically in creation
    	// order; reordering these calls reorders the form.
    	Composite composite = new Composite(parent, SWT.NULL);
        GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL);
		composite.setLayoutData(data);
		// Binds the page's context help id to the form so workbench help shows the matching topic.
		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0008"); //$NON-NLS-1$
		
		createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.CompileOptions")); //$NON-NLS-1$
		PBBldPLICompileOptionsTextField = createTextField(composite);
		
		// An empty one-column filler acts as a blank row separating the option groups.
		createHorizontalFiller(composite, 1);
	
		PBBldSavePLICompileListingCheckbox = createCheckbox(
			composite,
				PBPlugin.getResource("%BldCBLCompPreferencePage.SaveCompileListings1")); //$NON-NLS-1$
		
		createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.ListingOutputDataset")); //$NON-NLS-1$
		PBBldPLICompileListingLocationTextField = createTextField(composite);
		
		createHorizontalFiller(composite, 1);

		PBBldSavePLICompileObjectDeckCheckbox = createCheckbox(
			composite,
				PBPlugin.getResource("%BldCBLCompPreferencePage.SaveObjectDecks")); //$NON-NLS-1$
		
		createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.ObjectDeckDataset")); //$NON-NLS-1$
		PBBldPLICompileObjectDeckLocationTextField = createTextField(composite);
		
		createHorizontalFiller(composite, 1);
		
		createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.CopyLibraries")); //$NON-NLS-1$
		PBBldPLICompileCopyLibrariesLocationTextField = createTextField(composite);
		
		createHorizontalFiller(composite, 1);
		
		createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.CompileSteplib")); //$NON-NLS-1$
		PBBldPLICompileSteplibLocationTextField = createTextField(composite);
		
		// Must come after every widget field is assigned, since it sets text and selection on all
		// of them.
		initializeValues();
		
		return composite;
	}

	private Label createHorizontalFiller(Composite parent, int span) {
		// An empty label spanning span columns; in this one-column form a span of 1 takes a whole
		// row.
		Label filler = new Label(parent, SWT.LEFT);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.horizontalSpan = span;
		filler.setLayoutData(gridData);
		return filler;
	}
	/**
	 * Create a label
	 */
	protected Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		label.setLayoutData(gridData);

		return label;
	}

	/**
	 * Create a text field
	 */
	private Text createTextField(Composite parent) {
		// widthHint 400 gives the preferred pixel width, and GRAB_HORIZONTAL lets the field widen
		// with the dialog.
		Text text = new Text(
			parent,
			SWT.SINGLE | SWT.BORDER);
		GridData gridData = new GridData(
			GridData.HORIZONTAL_ALIGN_FILL
				| GridData.GRAB_HORIZONTAL);
		gridData.widthHint = 400;
		text.setLayoutData(gridData);
		return text;
	}
	
	public void doProcessFileProps(IResource child)
	{
		// A file has no members, so only its own properties are written.
		setProps(child);
	}

	public void doProcessFolderProps(IResource child)
	{
		// Folders recurse through getMembers, which writes the folder and then descends into its
		// members.
		getMembers(child);
	}
	
	public void doProcessProjectProps(IResource child)
	{
		getMembers(child);
	}

	
	/**
	 * Ignores the resource and reads only the preference store, so resource-level values are
	 * bypassed. A null result becomes "", which lets callers call equalsIgnoreCase without a null
	 * check.
	 */
	public String getDefaultPreference(String symbol, IResource resource) {
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		IPreferenceStore fPreferenceStore = fPBWorkspace.getPreferenceStore();
		String value = "";
		value = fPreferenceStore.getString(symbol);
		if (value == null) {
			value = "";
		}
		return value;
	}

	/**
	 * Apply the page's values to the resource and, for containers, to its members recursively
	 */
	public boolean getMembers(IResource element)
	{
    	int i;
    	int childct=0;
		try {
			/* Set local properties */
			setProps(element);
			
			// Determine what kind of element was passed in
			if (element.getType() != IResource.FILE)
			{
				// The cast holds because any non-FILE resource type is a container. members(true)
				// includes phantom members. Example: project P holding folder src with file a.pli
				// gives setProps(P), then getMembers(src) runs setProps(src), then
				// setProps(a.pli).
				IResource[] children = ((IContainer)element).members(true);
				childct = children.length;
				for (i=0; i<childct; i++)
				{
					IResource child = children[i];
				    
					// A child has exactly one type, so at most one of these three branches runs
					// for it.
					if (child.getType() == IResource.FILE)
					{
						doProcessFileProps(child);
					}

					if (child.getType() == IResource.FOLDER)
					{
						doProcessFolderProps(child);
					}
					
					if (child.getType() == IResource.PROJECT)
					{
						doProcessProjectProps(child);
					}												
				}
	
			} else childct = 0;
		}  catch(Exception e){
	    	// Any exception, from members or a cast, ends the walk at that point. Resources
	    	// already processed keep their new values, and the method still reaches the return
	    	// below.
	    	System.out.println("Threw exception trying to set properties");
	    }
    	// Returns true in every case, so callers cannot detect a partial update from the result.
    	return true;
	}

	/**
	 * Get a persistent property from the resource or from the workspace's preference store
	 */
	public String getPreference(String symbol, IResource resource) {
		// Walks from the resource up through its parents, and the first non-empty persistent
		// property wins. Example: a file with no value inside a folder holding "LIST" yields
		// "LIST". If every level is empty, the preference store value is used.
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		IPreferenceStore fPreferenceStore = fPBWorkspace.getPreferenceStore();
		String value = "";
		QualifiedName qualifiedName = new QualifiedName(PBPlugin.PB_ID, symbol);

		while (resource != null) {
			try {
				value = resource.getPersistentProperty(qualifiedName);
				if (value != null && !value.equals(""))
					break;
			} catch (CoreException e) {
				// A failed read is logged and the walk still moves on to the parent instead of
				// aborting.
				PBPlugin.writeMsg(
					4,
					"*** CoreException getting Property:" + symbol,
					e);
			}
			// The workspace root has no parent, which ends the loop after the root is checked.
			IResource parent = resource.getParent();
			if (parent == null || !(parent instanceof IResource))
				break;
			resource = parent;
		}

		// An empty string counts as unset, so a property explicitly saved as "" still falls
		// through to the store.
		if (value == null || value.equals(""))
			value = fPreferenceStore.getString(symbol);
		if (value == null)
			value = "";

		return value;
	}

	private void grabExcessSpace(Control control) {
		// Only a control that already has layout data is changed; the cast assumes that data is a
		// GridData.
		GridData gridData = (GridData) control.getLayoutData();
		if (gridData != null)
			gridData.grabExcessHorizontalSpace = true;
	}
	/**
	 * Initialize the fields
	 */
	protected void initializeValues() {
		// The element the page was opened on; the cast requires it to be a resource.
		IResource resource = (IResource) getElement();
		String PLICompileOptions = getPreference("com.ibm.ftt.ui.views.navigatorpliCompileOpts", resource);
		String PLIListingOutputDataset = getPreference("com.ibm.ftt.ui.views.navigatorpliListing", resource); //$NON-NLS-1$
		String PLIObjectDeckDataset = getPreference("com.ibm.ftt.ui.views.navigatorpliObject", resource); //$NON-NLS-1$
		String PLICopyLibraries = getPreference("com.ibm.ftt.ui.views.navigatorpliCopy", resource); //$NON-NLS-1$
		String PLICompileSteplib = getPreference("com.ibm.ftt.ui.views.navigatorpliSteplib", resource); //$NON-NLS-1$
		String	PLISaveCompileListingboolean = getPreference("com.ibm.ftt.ui.views.navigatorpliSavelist", resource);
		String	PLISaveObjectDeckboolean = getPreference("com.ibm.ftt.ui.views.navigatorpliSaveobj", resource);
		

		boolean	PLISaveCompileListing = false;
		// Only "TRUE" in any case checks the box. Example: "true" checks it, while "FALSE", "" or
		// "yes" leaves it cleared.
		if (PLISaveCompileListingboolean.equalsIgnoreCase("TRUE"))
		{
			PLISaveCompileListing = true;
		}
		else
		{
			PLISaveCompileListing = false;
		}
			
		boolean	PLISaveObjectDeck = false;
		if (PLISaveObjectDeckboolean.equalsIgnoreCase("TRUE"))
		{
			PLISaveObjectDeck = true;
		}
		else
		{
			PLISaveObjectDeck = false;
		}
		

		PBBldPLICompileOptionsTextField.setText(PLICompileOptions);
		PBBldPLICompileListingLocationTextField.setText(PLIListingOutputDataset);
		PBBldPLICompileObjectDeckLocationTextField.setText(PLIObjectDeckDataset);
		PBBldPLICompileCopyLibrariesLocationTextField.setText(PLICopyLibraries);
		PBBldPLICompileSteplibLocationTextField.setText(PLICompileSteplib);
		
		PBBldSavePLICompileObjectDeckCheckbox.setSelection(PLISaveObjectDeck);
		PBBldSavePLICompileListingCheckbox.setSelection(PLISaveCompileListing);

	}
	
	/**
	 * @see PreferencePage#performDefaults
	 */
	protected void performDefaults() {
		IResource resource = (IResource) getElement();
		// Same keys as initializeValues but read from the store only. Nothing is written to
		// resources here; the new values persist only if OK is pressed afterward.
		String PLICompileOptions = getDefaultPreference("com.ibm.ftt.ui.views.navigatorpliCompileOpts", resource);
		String PLIListingOutputDataset = getDefaultPreference("com.ibm.ftt.ui.views.navigatorpliListing", resource); //$NON-NLS-1$
		String PLIObjectDeckDataset = getDefaultPreference("com.ibm.ftt.ui.views.navigatorpliObject", resource); //$NON-NLS-1$
		String PLICopyLibraries = getDefaultPreference("com.ibm.ftt.ui.views.navigatorpliCopy", resource); //$NON-NLS-1$
		String PLICompileSteplib = getDefaultPreference("com.ibm.ftt.ui.views.navigatorpliSteplib", resource); //$NON-NLS-1$
		String	PLISaveCompileListingboolean = getDefaultPreference("com.ibm.ftt.ui.views.navigatorpliSavelist", resource);
		String	PLISaveObjectDeckboolean = getDefaultPreference("com.ibm.ftt.ui.views.navigatorpliSaveobj", resource);
		
		
		boolean	PLISaveCompileListing = false;
		if (PLISaveCompileListingboolean.equalsIgnoreCase("TRUE"))
		{
			PLISaveCompileListing = true;
		}
		else
		{
			PLISaveCompileListing = false;
		}
			
		boolean	PLISaveObjectDeck = false;
		if (PLISaveObjectDeckboolean.equalsIgnoreCase("TRUE"))
		{
			PLISaveObjectDeck = true;
		}
		else
		{
			PLISaveObjectDeck = false;
		}
		

		PBBldPLICompileOptionsTextField.setText(PLICompileOptions);
		PBBldPLICompileListingLocationTextField.setText(PLIListingOutputDataset);
		PBBldPLICompileObjectDeckLocationTextField.setText(PLIObjectDeckDataset);
		PBBldPLICompileCopyLibrariesLocationTextField.setText(PLICopyLibraries);
		PBBldPLICompileSteplibLocationTextField.setText(PLICompileSteplib);
		
		PBBldSavePLICompileObjectDeckCheckbox.setSelection(PLISaveObjectDeck);
		PBBldSavePLICompileListingCheckbox.setSelection(PLISaveCompileListing);

		// Lets PreferencePage run its own default handling after the fields are reset.
		super.performDefaults();
	}
	
	// Handle the Ok button
	/**
	 * Method performOk
	 * @return boolean
	 */
	public boolean performOk() {
		IResource resource = (IResource) getElement();
		IStatus status;
		status = null;
		
		// Writing to every descendant gives each one its own explicit values. From then on,
		// getPreference on a descendant stops at that descendant and no longer inherits later
		// changes made on an ancestor.
		getMembers(resource);
				
		// Returns true even if writes failed (failures are only logged), so the dialog closes
		// regardless.
		return true;
	}

	/**
	 * Set a persistent property on the resource
	 */
	public void setProperty(IResource resource, String symbol, String value) {
		// Uses the same PBPlugin.PB_ID qualifier that getPreference reads, so stored values
		// round-trip under the same key.
		QualifiedName qualifiedName = new QualifiedName(PBPlugin.PB_ID, symbol);
		try {
			resource.setPersistentProperty(qualifiedName, value);
		} catch (CoreException e) {
			// The error is logged and not rethrown, so setProps goes on to the remaining keys.
			PBPlugin.writeMsg(
				4,
				"*** CoreException setting Property:" + symbol,
				e);
		}
	}
	public void setProps(IResource child)
	{
		// Set properties on file resource(s)	 
		setProperty(child, "com.ibm.ftt.ui.views.navigatorpliCompileOpts", PBBldPLICompileOptionsTextField.getText());
		// Writes each key from the current widget state. Checkbox states are stored as "TRUE" or
		// "FALSE", the spelling initializeValues matches with equalsIgnoreCase.
		setProperty(child, "com.ibm.ftt.ui.views.navigatorpliCompileOpts", PBBldPLICompileOptionsTextField.getText());
		setProperty(child, "com.ibm.ftt.ui.views.navigatorpliListing", PBBldPLICompileListingLocationTextField.getText()); //$NON-NLS-1$
		setProperty(child, "com.ibm.ftt.ui.views.navigatorpliObject", PBBldPLICompileObjectDeckLocationTextField.getText()); //$NON-NLS-1$
		setProperty(child, "com.ibm.ftt.ui.views.navigatorpliCopy", PBBldPLICompileCopyLibrariesLocationTextField.getText()); //$NON-NLS-1$
		setProperty(child, "com.ibm.ftt.ui.views.navigatorpliSteplib", PBBldPLICompileSteplibLocationTextField.getText()); //$NON-NLS-1$
		if (PBBldSavePLICompileObjectDeckCheckbox.getSelection()) {
			setProperty(child, "com.ibm.ftt.ui.views.navigatorpliSaveobj", "TRUE"); //$NON-NLS-1$
		}
		else {			
			setProperty(child, "com.ibm.ftt.ui.views.navigatorpliSaveobj", "FALSE"); //$NON-NLS-1$
		}
		if (PBBldSavePLICompileListingCheckbox.getSelection()) {
			setProperty(child, "com.ibm.ftt.ui.views.navigatorpliSavelist", "TRUE"); //$NON-NLS-1$
		}
		else {	
			setProperty(child, "com.ibm.ftt.ui.views.navigatorpliSavelist", "FALSE"); //$NON-NLS-1$
		}
	}
	public IResource[] xgetMembers(IResource container)
	throws CoreException {
		IResource[] files;
		// A file yields an empty array, and a container yields its members including phantoms.
		// Unlike getMembers, a CoreException from members propagates to the caller.
		if (container.getType() == IResource.FILE)
		{
			files = new IResource[0];
		}
		else
		{
			IResource[] members =
				((IContainer)container).members(true);
			files = members;
		}

	return files;
	}
}
