/*
 * Edits up to ten local preprocessor entries kept in an ICategoryInstance as eight flat keys per
 * slot. Slot 1 uses bare key names and slots 2 to 10 add the suffixes 02 to 10. A checkbox list,
 * backed by a Vector of LocalPreprocessor descriptions, shows one row per slot, and the fields
 * below show the selected entry. Each row change, focus loss or button press first saves the
 * fields through updateInstance, then rebuilds rows with updateDescription and reloads fields with
 * loadValues; Up, Down and Remove move stored values with swapProperties. getControl must run
 * before initializePropertyTabValues, which sets the instance and fills the list.
 */
package com.ibm.ftt.language.pli.propertypages;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.LocalPreprocessor;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.TabItemOverrideHelper;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Prefs UI settings for Local Preprocessors
 */

public class PBLocalPLIPreprocessorTab extends PBBaseTab  {
	public static final String COPY_RIGHT = ("  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."); //$NON-NLS-1$

	/**
	 * Holds the options text of the selected entry. updateInstance stores it under the
	 * LOCAL_PREPROCESSOR_OPTIONS key of the entry's slot, and loadValues fills it back.
	 */
	protected Text preprocessorOptionsTextField=null;
	
	/**
	 * Executable path of the selected entry, either typed in or filled by the Browse handler. It
	 * is saved under LOCAL_PREPROCESSOR_NAME plus the slot suffix.
	 */
	protected Text preprocessorNameTextField=null;
	/**
	 * Environment variables text of the selected entry, in a small multi-line field made by
	 * createTextEditFieldSmall. It is saved under LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES plus
	 * the slot suffix.
	 */
	protected Text compileEnvironmentVariablesTextField=null;
 	/**
 	 * Description of the selected entry. Besides being stored, it is the text the list shows for
 	 * the row, so losing focus here saves the entry and rebuilds that row.
 	 */
 	protected Text preprocessorDescriptionTextField = null;
	/**
	 * Error feedback XML location. doCheckboxShadingLogic enables it only while the support
	 * checkbox is selected.
	 */
	protected Text errorFeedbackXMLFileTextField = null;
	/**
	 * Output file name of the selected entry, stored under LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME
	 * plus the slot suffix.
	 */
	protected Text preprocessorOutputFileTextField = null;
	
	/**
	 * Group that frames every detail field. getControl creates it below the list and its button
	 * column.
	 */
	protected Group optionsGroupBox;
	/**
	 * Support error feedback flag. It is stored as the string TRUE or FALSE and read back ignoring
	 * case.
	 */
	protected Button pbSupportErrorFeedbackCheckbox;
	protected Button browsePreprocessorNameButton;
	/**
	 * updateUpAndDownButtons disables New once the table holds exactly ten rows, which matches the
	 * ten key slots.
	 */
	protected Button fNewButton;
	/**
	 * updateUpAndDownButtons enables Up and Down from the selected row: Up needs a row above it
	 * and Down needs a row below it.
	 */
	protected Button fUpButton;
	protected Button fDownButton;
	/**
	 * Checkbox list whose input is a Vector of LocalPreprocessor objects, one per stored entry, in
	 * slot order. A checked row means the entry's IS_ACTIVE key is TRUE.
	 */
	protected CheckboxTableViewer descriptions;
	/**
	 * 0-based row whose values the detail fields currently show. The selection listener writes the
	 * fields back into slot selectedItem+1 before switching rows. The value is -1 when the
	 * selection holds no entry, and 0 before any row exists.
	 */
	private int selectedItem;
	/**
	 * Set only while updateDescription replaces a row. It stops selection-change events raised by
	 * resetting the viewer input from being handled as the user switching rows.
	 */
	private boolean ignoreSelectionChanged = false;


	/**
	 * Filter handed to the Browse file dialog, so that by default only files ending in .exe are
	 * listed.
	 */
	final String [] DIALOG_PREPROCESSOR_EXTENSION = { "*.exe" };    	     //$NON-NLS-1$
	final String [] DIALOG_PREPROCESSOR_EXTENSION_ONLY = { ".exe" };     //$NON-NLS-1$

	final String [] DIALOG_XMLFILENAME_EXTENSION = { "*.xml" };      //$NON-NLS-1$


	/**
	 * Parent shell for the file and confirmation dialogs. It is null when looking up the active
	 * workbench shell threw an SWTException.
	 */
	Shell fShell;



	/**
	 * Property store that every value is read from and written to. Only
	 * initializePropertyTabValues assigns it, and while it is null updateInstance returns without
	 * writing.
	 */
	protected ICategoryInstance instance;
	protected PropertyPageHelper helper;
	protected TabItemOverrideHelper itemHelper;
	/**
	 * Dialog-settings key under which the Browse handler remembers the last chosen path. The next
	 * dialog uses that path as its starting file name.
	 */
	protected static final String LOAD_SETTING = "WorkbenchPreferenceDialog.load";  //$NON-NLS-1$
	/**
	 * Extension the Browse handler appends when the chosen name has none and no such file exists;
	 * for example, a typed name pp becomes pp.xml.
	 */
	protected String PROPERTY_EXT = "xml"; //$NON-NLS-1$

	public PBLocalPLIPreprocessorTab(){
		super();
	}	

	/**
	 * Chains to the no-argument constructor first, then keeps the two helpers. No widgets exist
	 * until getControl runs.
	 */
	public PBLocalPLIPreprocessorTab(PropertyPageHelper helper, TabItemOverrideHelper itemHelper) {
		this();
		this.helper = helper;
		this.itemHelper = itemHelper;
	}

	/**
	 * Hands the properties to the superclass constructor; the widget fields stay null until
	 * getControl runs.
	 */
	public PBLocalPLIPreprocessorTab(Properties props)
	{
		super(props);
	}
	

	public PBLocalPLIPreprocessorTab(PropertyPage page)
	{
		super(page);
	}


	/**
	 * Builds the whole tab on parent: a checkbox list with a New, Remove, Up and Down column, then
	 * the options group with the detail fields, and it wires every listener. It does not fill the
	 * list; initializePropertyTabValues must be called afterwards with the instance to load.
	 */
	public Control getControl(Composite parent)
	{
		Composite composite = new Composite(parent, SWT.NULL);
		
		// The shell lookup can throw SWTException. In that case the tab is still built, and the
		// dialogs get a null parent.
		try
		{
			fShell = SystemBasePlugin.getActiveWorkbenchShell();
		}
		catch (SWTException e)
		{
  		fShell =null;
		}
		
		
		// Heading label above the list, added directly to the outer composite.
		createLabel(composite,PropertyPagesResources.PBLocalPreprocessorPage_Preprocessors);
		
		
	    // Six-column grid that holds the list and, beside it, the button column.
	    Composite mainComposite = new Composite(composite, SWT.NONE);

	    GridLayout mainLayout = new GridLayout();
	    mainLayout.numColumns = 6;
	    mainComposite.setLayout(mainLayout);
	    GridData mainData = new GridData();
	    mainData.horizontalAlignment = GridData.FILL;
	    mainData.grabExcessHorizontalSpace = true;
 	    mainComposite.setLayoutData(mainData);
	 
	 	// gridData1 lets the list span five rows, fill vertically and prefer a width of 300
	 	// pixels. It is applied to mainComposite and then to the list's table.
	 	GridData gridData1 = new GridData();
	    gridData1.verticalSpan = 5;
	 	gridData1.verticalAlignment = GridData.FILL;
	 	gridData1.grabExcessHorizontalSpace = true;
	 	gridData1.grabExcessVerticalSpace = false;
	 	gridData1.widthHint=300;
	 	
	 	mainComposite.setLayoutData(gridData1);
	    
		// SWT.SINGLE limits the list to one selected row, so the loop in invokeRemove that keeps
		// the last selected element sees at most one.
		int treeStyles = SWT.SINGLE|SWT.BORDER|SWT.H_SCROLL|SWT.V_SCROLL;
 		descriptions = CheckboxTableViewer.newCheckList (mainComposite, treeStyles);
		// The content provider casts the input to Vector, so any input set on this viewer must be
		// a Vector of LocalPreprocessor objects. The label provider shows each object's
		// description.
		descriptions.setContentProvider(newListContentProvider());
		descriptions.setLabelProvider(newListLabelProvider());
		// The list starts with no input. The first add in clearPropertiesFields or
		// addStringToTable creates the Vector.
		descriptions.setInput(null);
		
		descriptions.getTable().setLayoutData(gridData1);
		
 		// A checkbox toggle is written straight to the IS_ACTIVE key of the toggled entry's slot,
 		// without going through the detail fields.
 		descriptions.addCheckStateListener(new ICheckStateListener (){
 		public void checkStateChanged(CheckStateChangedEvent e){
			Object obj = e.getElement();
			// IS_ACTIVE is stored as the strings TRUE and FALSE, and readers compare them ignoring
			// case.
			String state = (e.getChecked())? "TRUE" : "FALSE";  //$NON-NLS-1$
			
			// Find the row of the toggled element
			int i=0;
			for (i=0;i<descriptions.getTable().getItemCount(); i++) {
				// Elements are matched by identity, not equals, so the row found is the exact
				// object the event reported. If none matches, i ends equal to the item count and
				// nothing is written.
				if (descriptions.getElementAt(i) == obj) break;
			}
		
			if ( i<descriptions.getTable().getItemCount()) {
				
				// Slot number is row plus one. For example, toggling the third row (i = 2) writes
				// LOCAL_PREPROCESSOR_IS_ACTIVE with the suffix for slot 3.
				String sufx = getSuffixFromInt(i+1);
				// Only slots 1 to 10 have keys, so a toggle at any other position returns without
				// writing.
				if((i+1 <= 0) || (i+1 >= 11)) { return; }
				setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE"+sufx, state);  //$NON-NLS-1$
			
			}

 		}

 		});
		

		// When the selection moves to another row, the fields are saved into the old slot, that
		// row is rebuilt, and then the new slot's values are loaded into the fields.
		descriptions.addSelectionChangedListener(new ISelectionChangedListener() {
		public void selectionChanged(SelectionChangedEvent e) {
			if (!ignoreSelectionChanged) {
			// Stays -1 when the selection is empty or holds no LocalPreprocessor. In that case
			// loadValues(0) below falls to its default case and leaves the fields as they are.
			int	itemToBeSelected = -1;
				
	 		// Extract structured selection since collection may have multiple elements
			ISelection s = e.getSelection();
			if (s instanceof IStructuredSelection){
				IStructuredSelection ss = (IStructuredSelection)s;
				Object element = ss.getFirstElement();
				if ( element instanceof LocalPreprocessor)  {
					Object input = descriptions.getInput();
					// indexOf gives the 0-based row of the selected element in the Vector input,
					// or -1 if it is not there.
					if ( input instanceof Vector ) {
						Vector vinput=(Vector)input;
						// Get the index for the selected item
						itemToBeSelected= vinput.indexOf(element);
					}
				}
			}
			
			// Save the previously selected row before loading the newly selected one
			if (itemToBeSelected != selectedItem) {
				// The order matters. The fields still hold the old entry's values, so they must be
				// stored into slot selectedItem+1, and that row refreshed, before loadValues
				// overwrites them. For example, moving from row 0 to row 2 saves slot 1, then
				// loads slot 3.
				updateInstance(selectedItem+1,true);  
				updateDescription(selectedItem+1);
				selectedItem=itemToBeSelected;
				loadValues(selectedItem+1);
			}
			
			// Runs even when the row did not change, so the button states always follow the
			// current selection.
			updateUpAndDownButtons();
			}
		}});
		
		// Button column beside the list, laid out as one column with no margins.
		Composite buttons = new Composite(mainComposite, SWT.NONE);
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_BEGINNING));
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.numColumns = 1;
		buttons.setLayout(layout);
	
		// Each button only forwards to its invoke method; all changes to the list and the instance
		// happen there.
		fNewButton = new Button(buttons, SWT.PUSH);
		fNewButton.setText(PropertyPagesResources.NewSubproject_newButton); 
		fNewButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fNewButton.addListener(SWT.Selection, new Listener(){
				public void handleEvent(Event e) { invokeNew(); } } 
			);
		fNewButton.setEnabled(true);
	 	
		// Remove starts enabled here; updateUpAndDownButtons later disables it when the list is
		// empty.
		fRemoveButton = new Button(buttons, SWT.PUSH );
		fRemoveButton.setText(PropertyPagesResources.NewPropertiesTab_removeButtonNoElipses); 
		fRemoveButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fRemoveButton.addListener(SWT.Selection, new Listener(){
				public void handleEvent(Event e) { invokeRemove(); } });
		fRemoveButton.setEnabled(true);
	
		// Up and Down get no initial enabled state here; updateUpAndDownButtons sets it once the
		// list is filled.
		fUpButton = new Button(buttons, SWT.PUSH );
		fUpButton.setText(PropertyPagesResources.NewPropertiesTab_upButton); 
		fUpButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fUpButton.addListener(SWT.Selection, new Listener(){
				public void handleEvent(Event e) { invokeUp(); } });

		fDownButton = new Button(buttons, SWT.PUSH );
		fDownButton.setText(PropertyPagesResources.NewPropertiesTab_downButton); 
		fDownButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fDownButton.addListener (SWT.Selection, new Listener(){
					public void handleEvent(Event e) { invokeDown(); } } );
		// Details area: the description of the selected preprocessor followed by labeled entry fields
 	
		layout.numColumns = 1;
		// The same GridLayout object as the button column, now set to one column, lays out the
		// outer composite. This stacks the list area above the options group.
		composite.setLayout(layout);
 		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
 		// Registers a context help id for the whole tab with the workbench help system.
 		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.cblp0005"); //$NON-NLS-1$

		// Group that holds every detail field. In the group's one-column grid, each label is
		// followed by its field.
		optionsGroupBox= new Group(composite,SWT.NULL);
		optionsGroupBox.setText(PropertyPagesResources.PBLocalPreprocessorPage_PreprocessorOptionsGroupBoxTitle);
		GridLayout layout1 = new GridLayout();
		optionsGroupBox.setLayout(layout1);
		GridData data1 = new GridData ();
		data1.horizontalAlignment = GridData.FILL;
		data1.grabExcessHorizontalSpace = true;
		optionsGroupBox.setLayoutData(data1); 

        Composite inner1 = new Composite(optionsGroupBox,SWT.NULL);
        GridLayout innerLayout1 = new GridLayout();
		inner1.setLayout(innerLayout1);
		inner1.setLayoutData(new GridData(1));
		

		// Add in a new 'description' field
		createLabel(optionsGroupBox,PropertyPagesResources.PBLocalPreprocessorPage_Description);
		preprocessorDescriptionTextField = createTextField(optionsGroupBox);
		// When the description loses focus the entry is saved, so the list row shows the edited
		// text at once instead of waiting for a selection change.
		preprocessorDescriptionTextField.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {				
			}
		
			public void focusLost(FocusEvent e)
			{
				// Store the edited description and keep the same row selected
				int oldSelectedItem = selectedItem;
				// After updateDescription resets the viewer input, the saved row index is selected
				// again and selectedItem is restored, so the same entry stays current.
				updateInstance(selectedItem +1,true);
				updateDescription(selectedItem +1);
				descriptions.getTable().setSelection(oldSelectedItem);
				selectedItem = oldSelectedItem;
			}
		});

		
		// Put the preprocessor name into a composite, so it can have an associated
		// (Browse) button
		createLabel(optionsGroupBox,PropertyPagesResources.PBLocalPreprocesorPage_PreprocessorName);
		// Two-column composite that puts the name field and its Browse button on one line.
		Composite pp1Composite = new Composite(optionsGroupBox,SWT.NULL);
		GridLayout pp1Layout = new GridLayout();
		pp1Layout.numColumns=2;
		pp1Composite.setLayout(pp1Layout);
		GridData data2 = new GridData ();
		data2.horizontalAlignment = GridData.FILL;
		data2.grabExcessHorizontalSpace = true;
		pp1Composite.setLayoutData(data2);

		preprocessorNameTextField = createTextField(pp1Composite);
		// Browse opens a file dialog and writes the chosen path into the name field.
		browsePreprocessorNameButton = createButton(pp1Composite, PropertyPagesResources.PBLocalCompilePreferencePage_BrowsePreprocessorName);
		browsePreprocessorNameButton.addSelectionListener( new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent event)
			{handleBrowsePreprocessorNamePressed(event);}});

		// A normal Labeled Text field, no special processing here
		createLabel(optionsGroupBox,PropertyPagesResources.PBLocalPreprocessorPage_Options);
		// Plain options field with no listener. Its text is read only when updateInstance saves
		// the entry.
		preprocessorOptionsTextField = createTextField(optionsGroupBox);

		createLabel(optionsGroupBox,PropertyPagesResources.PBLocalPreprocessorPage_OutputFile);
		preprocessorOutputFileTextField = createTextField(optionsGroupBox);
	
		// Support Error Feedback Checkbox
		pbSupportErrorFeedbackCheckbox = createCheckbox(optionsGroupBox,PropertyPagesResources.PBLocalPreprocessorPage_SupportErrorFeedbackCheckbox);
		// Toggling error feedback only changes whether the XML location field is enabled. The flag
		// itself is saved with the rest of the entry.
		pbSupportErrorFeedbackCheckbox.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent event)
			{handleSupportErrorFeedbackCheckboxSelected(event);}});

		createLabel(optionsGroupBox,PropertyPagesResources.PBLocalPreprocesorPage_ErrorFeedbackXMLFileName);

		// Two-column composite for the XML location field, laid out like the name row.
		Composite pp2Composite = new Composite(optionsGroupBox,SWT.NULL);
		GridLayout pp2Layout = new GridLayout();
		pp2Layout.numColumns=2;
		pp2Composite.setLayout(pp2Layout);
		GridData data3 = new GridData ();
		data3.horizontalAlignment = GridData.FILL;
		data3.grabExcessHorizontalSpace = true;
		pp2Composite.setLayoutData(data3);


		errorFeedbackXMLFileTextField = createTextField(pp2Composite);

		// The filler goes into the outer composite, so it lands below the options group rather
		// than among its fields.
		createHorizontalFiller(composite, 1); // explicitly add one blank line
		
		createLabel(optionsGroupBox,PropertyPagesResources.PBLocalCompilePreferencePage_EnvironmentVariables);
		// Smaller multi-line edit field for the environment variables, the last field of the
		// group.
		compileEnvironmentVariablesTextField = createTextEditFieldSmall(optionsGroupBox);

		return composite;	

	}

 	/**
 	 * Each element is cast to LocalPreprocessor, so a row of any other type throws
 	 * ClassCastException. The row text is the element's description.
 	 */
 	private IBaseLabelProvider newListLabelProvider()
 	{
 		return new LabelProvider() {
	    	public String getText(Object element)
	    	{
		    	LocalPreprocessor lp = (LocalPreprocessor)element;
		    	return lp.getFDescription();
	    	}
	    };	
	}

	
	/**
	 * getElements returns the Vector's contents as an array, so the list order is the Vector
	 * order, which is also the slot order.
	 */
	private IContentProvider newListContentProvider()
	{
 	 	return new IStructuredContentProvider() {
       		public Object [] getElements(Object inputElement) {
    	   	  	Vector v = (Vector)inputElement;
       		  	return v.toArray();
     	   	}

           	public void dispose(){};

    	   	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
		};
	}


	/** 
	 *  Handle the <b>New</b> button.
	 *  A new value for the description field in the details area will pop up, and
	 *  the box for selecting that description as default will be unmarked.
	 *
	 */
	private void invokeNew() {
	
		// Save the current entry, if any, before adding a new one
		if ( selectedItem != -1 ) {
			// Before anything is added, the shown fields are saved into the slot of the table's
			// selected row, or slot 1 if none is selected. This keeps edits to the current entry
			// when the fields are cleared.
			updateInstance();
		}
		
		// At most ten entries can exist because keys run only to slot 10. With ten rows already
		// present, an error is logged and nothing changes.
		int oldSize = descriptions.getTable().getItemCount();
		if (oldSize>=10) {
			LogUtil.log(IStatus.ERROR, "10 or more preprocessors have been specified", //$NON-NLS-1$
				"com.ibm.ftt.ui.properties.formpages"); //$NON-NLS-1$
			return;
		}
		// The new entry starts with the localized default description and empty values.
		String newDescription = PropertyPagesResources.NewDescription;
		
		// Add an empty pp to the table, then refresh and select
		clearPropertiesFields(oldSize, newDescription);
		descriptions.refresh();
		// The new entry becomes row oldSize; for example, with three rows it is row 3, which is
		// slot 4. Setting the table selection in code does not fire the selection listener, so
		// selectedItem is set by hand.
		descriptions.getTable().setSelection(oldSize);
		selectedItem =oldSize;
	
		// Recomputes Remove, New, Up and Down for the new count; at ten rows New becomes disabled.
		updateUpAndDownButtons();

 		// Added a new empty preprocessor. It's reasonable to update the count in the instance.
  		updateNumberOfPreprocessorsProperty();
		
	}

	// Clears the detail fields and appends a new entry with the given description
	private void clearPropertiesFields(int oldSize, String newDescription) {
			
		// Resets every detail field, appends a LocalPreprocessor with the new description, and
		// stores the fields into slot oldSize+1. The append must come first, because
		// updateInstance looks up row item-1 to decide IS_ACTIVE; the new row is unchecked, so it
		// is saved as FALSE.
		preprocessorDescriptionTextField.setText(newDescription);
		this.preprocessorNameTextField.setText(""); //$NON-NLS-1$
		this.preprocessorOptionsTextField.setText(""); //$NON-NLS-1$
		this.preprocessorOutputFileTextField.setText(""); //$NON-NLS-1$
		this.compileEnvironmentVariablesTextField.setText(""); //$NON-NLS-1$

 		this.errorFeedbackXMLFileTextField.setText(""); //$NON-NLS-1$
		this.pbSupportErrorFeedbackCheckbox.setSelection(false);

		// Add the description to the table

		Object input = descriptions.getInput();
		// For the first entry the list has no input yet, so a Vector with room for ten is created.
		if (input == null) {
			input = new Vector <Object>(10);
		}
		if (input instanceof Vector) {
			Vector vinput = (Vector) input;
			LocalPreprocessor lp = new LocalPreprocessor();
			lp.setFDescription(newDescription);
			vinput.add(lp);
			descriptions.setInput(vinput);
		}
	
		// Writes the cleared fields and the new description into the new slot; with oldSize 2 that
		// is slot 3.
		updateInstance(oldSize+1, true );
	
	}
	
	
	/**
	 *  Handle the <b>Remove</b> button.
	 *  Removes the currently selected entry from the local Preprocessor 
	 *  description list.
 	 */
	private void invokeRemove() {
		
		// 1-based slot of the selected row. It is 0 when nothing is selected; in that case the
		// selection below holds no element and only the count is rewritten.
		int itemToBeRemoved = descriptions.getTable().getSelectionIndex() +1;
		int itemsBeforeRemoval = descriptions.getTable().getItemCount();
			
		// With single selection, the loop leaves the one selected element, or null when the
		// selection is empty.
		IStructuredSelection ss = (IStructuredSelection) descriptions.getSelection();

		// Use the last element of the selection
		Object element = null;
		for (Iterator<?> it = ss.iterator(); it.hasNext();){
			element = it.next();
		}
		if ( element instanceof LocalPreprocessor)  {
			String message = PropertyPagesResources.RemoveLocalPreprocessorAction_removeLPMsg;
			// The entry is removed only after the user confirms. Cancelling leaves everything
			// unchanged apart from the count rewrite at the end.
			if( MessageDialog.openConfirm(
					fShell, PropertyPagesResources.RemoveLocalPreprocessorAction_removeLPTitle, message) )
			{
						
				// Copy properties of the following entries down over the removed one
				for (int i=itemToBeRemoved+1; i<=itemsBeforeRemoval; i++) {
									
					// Copy item to the description before 
					swapProperties(i-1,i-2);
					// Rebuilds row i-1 from its new stored values. Example: with four entries and
					// slot 2 removed, i=3 swaps slots 3 and 2 and i=4 swaps slots 4 and 3. The
					// removed values end up in slot 4, which deletePropertiesFields then clears.
					updateDescription(i-1);
				}
	
				// Finish cleaning up the last property
				deletePropertiesFields(itemsBeforeRemoval);
				// Afterwards the first row becomes current and its values are loaded.
				// updateUpAndDownButtons selects row 0 if the table has no selection.
				selectedItem = 0;
				loadValues (selectedItem+1);
				updateUpAndDownButtons();
			} 
		}
	
		// Always update the count of preprocessors
		updateNumberOfPreprocessorsProperty();
	}
	
	
	private void updateNumberOfPreprocessorsProperty() {
		// Stores the row count as a plain decimal string, for example 3, under
		// LOCAL_PREPROCESSOR_NUMBER_OF_PPS. This replaces the form that updateInstance writes.
		Integer items = descriptions.getTable().getItemCount();
		String itemsStr = items.toString();
		setValue(instance,"LOCAL_PREPROCESSOR_NUMBER_OF_PPS", itemsStr); //$NON-NLS-1$

	}
	
	/**
	 * Clears the eight keys of the given 1-based slot and drops its row. Removal uses it on the
	 * last slot after the remaining entries have been shifted up.
	 */
	private void deletePropertiesFields(int itemNumber) {
		updateInstance(itemNumber, false );
		
		Object input = descriptions.getInput();
		if (input instanceof Vector) {
			Vector vinput = (Vector) input;
			// The Vector index is the slot minus one, so slot 4 removes element 3.
			vinput.remove(itemNumber-1);
			descriptions.setInput(vinput);
		}
	}
	
	/**
	 *  Handle the <b>Up</b> button.
	 *  Moves the currently selected entry from the local Preprocessor 
	 *  description list up one slot.
 	 */
	private void invokeUp() {
		// Moves the selected entry up one slot by swapping its stored values with the slot above
		// and rebuilding both rows.
		moveUp();
		updateUpAndDownButtons();
	}
	
	private void moveUp() {
		// where is the currently-selected item in the table list?
		int currentPosition = descriptions.getTable().getSelectionIndex();
		// swap properties
		swapProperties(currentPosition,currentPosition-1); // swap
		// currentPosition is 0-based, so the rebuilt slots are currentPosition and
		// currentPosition+1. For example, selected row 2 swaps slots 3 and 2 and rebuilds both.
		updateDescription(currentPosition);
		updateDescription(currentPosition+1);
		// selectedItem follows the moved entry to the row above. updateUpAndDownButtons selects
		// that row again if the table has no selection.
		selectedItem = currentPosition-1;
	}
	
	
	/**
	 * Exchanges all eight stored values between two 0-based positions. Both slots are read before
	 * anything is written; then from's values go into to's keys and to's values into from's keys.
	 * Reading first is what keeps either set from being lost.
	 */
	private void swapProperties(int from, int to) {
		
	   	// Values stay empty strings for a position whose slot is outside 1 to 10. Nothing is read
	   	// or written for such a position, and the other slot receives empty strings.
	   	String fromStr1="";
	   	String toStr1="";
	   	String fromStr2="";
	   	String toStr2="";
	   	String fromStr3="";
	   	String toStr3="";
	   	String fromStr4="";
	   	String toStr4="";
	   	String fromStr5="";
	   	String toStr5="";
	   	String fromStr6="";
	   	String toStr6="";
	   	String fromStr7="";
	   	String toStr7="";
	   	String fromStr8="";
	   	String toStr8="";
	   	
	   	// Slot numbers are 1-based. Slot 1 uses bare key names and slots 2 to 10 append 02 to 10;
	   	// for example, position 2 is slot 3, whose name key is LOCAL_PREPROCESSOR_NAME03.
	   	int frompp=from+1; // 0-based index to 1-based array
	   	int topp=to+1;
	   	
	   	// The first pass reads only the from slot; no key changes yet.
	   	switch(frompp) {
			case 1: 
	   	      fromStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION");		     //$NON-NLS-1$
	   	      fromStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME");   		         //$NON-NLS-1$
	   	      fromStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS");		         //$NON-NLS-1$
	   	      fromStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME"); 	     //$NON-NLS-1$
	   	      fromStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION");		     //$NON-NLS-1$
	   	      fromStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES");	 //$NON-NLS-1$
	   	      fromStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK");		 //$NON-NLS-1$
	   	      fromStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE");		         //$NON-NLS-1$
	   	      break;  
			case 2: 
		 		  fromStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION02");		     //$NON-NLS-1$
		  		  fromStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME02");   		         //$NON-NLS-1$
		  		  fromStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS02");		         //$NON-NLS-1$
		  		  fromStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME02"); 	 //$NON-NLS-1$
		  		  fromStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION02");		     //$NON-NLS-1$
		  		  fromStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES02");	 //$NON-NLS-1$
		  		  fromStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK02");		 //$NON-NLS-1$
		  		  fromStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE02");		     //$NON-NLS-1$
		  	      break;  
			case 3: 
	 		  fromStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION03");		     //$NON-NLS-1$
	  		  fromStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME03");   		         //$NON-NLS-1$
	  		  fromStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS03");		         //$NON-NLS-1$
	  		  fromStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME03"); 	 //$NON-NLS-1$
	  		  fromStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION03");		     //$NON-NLS-1$
	  		  fromStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES03");	 //$NON-NLS-1$
	  		  fromStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK03");		 //$NON-NLS-1$
	  		  fromStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE03");		     //$NON-NLS-1$
	  	      break;
			case 4: 
		 		  fromStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION04");		     //$NON-NLS-1$
		  		  fromStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME04");   		         //$NON-NLS-1$
		  		  fromStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS04");		         //$NON-NLS-1$
		  		  fromStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME04"); 	 //$NON-NLS-1$
		  		  fromStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION04");		     //$NON-NLS-1$
		  		  fromStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES04");	 //$NON-NLS-1$
		  		  fromStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK04");		 //$NON-NLS-1$
		  		  fromStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE04");		     //$NON-NLS-1$
		  	      break;
			case 5: 
	 		  fromStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION05");		     //$NON-NLS-1$
	  		  fromStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME05");   		         //$NON-NLS-1$
	  		  fromStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS05");		         //$NON-NLS-1$
	  		  fromStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME05"); 	 //$NON-NLS-1$
	  		  fromStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION05");		     //$NON-NLS-1$
	  		  fromStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES05");	 //$NON-NLS-1$
	  		  fromStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK05");		 //$NON-NLS-1$
	  		  fromStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE05");		     //$NON-NLS-1$
	  	      break;
			case 6: 
		 		  fromStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION06");		     //$NON-NLS-1$
		  		  fromStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME06");   		         //$NON-NLS-1$
		  		  fromStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS06");		         //$NON-NLS-1$
		  		  fromStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME06"); 	 //$NON-NLS-1$
		  		  fromStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION06");		     //$NON-NLS-1$
		  		  fromStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES06");	 //$NON-NLS-1$
		  		  fromStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK06");		 //$NON-NLS-1$
		  		  fromStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE06");		     //$NON-NLS-1$
		  	      break;
			case 7: 
	 		  fromStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION07");		     //$NON-NLS-1$
	  		  fromStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME07");   		         //$NON-NLS-1$
	  		  fromStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS07");		         //$NON-NLS-1$
	  		  fromStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME07"); 	 //$NON-NLS-1$
	  		  fromStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION07");		     //$NON-NLS-1$
	  		  fromStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES07");	 //$NON-NLS-1$
	  		  fromStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK07");		 //$NON-NLS-1$
	  		  fromStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE07");		     //$NON-NLS-1$
	  	      break;		    	
	   		case 8:
		 		  fromStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION08");		     //$NON-NLS-1$
		  		  fromStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME08");   		         //$NON-NLS-1$
		  		  fromStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS08");		         //$NON-NLS-1$
		  		  fromStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME08"); 	 //$NON-NLS-1$
		  		  fromStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION08");		     //$NON-NLS-1$
		  		  fromStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES08");	 //$NON-NLS-1$
		  		  fromStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK08");		 //$NON-NLS-1$
		  		  fromStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE08");		     //$NON-NLS-1$
		  	      break;
	   		case 9:
		 		  fromStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION09");		     //$NON-NLS-1$
		  		  fromStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME09");   		         //$NON-NLS-1$
		  		  fromStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS09");		         //$NON-NLS-1$
		  		  fromStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME09"); 	 //$NON-NLS-1$
		  		  fromStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION09");		     //$NON-NLS-1$
		  		  fromStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES09");	 //$NON-NLS-1$
		  		  fromStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK09");		 //$NON-NLS-1$
		  		  fromStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE09");		     //$NON-NLS-1$
		  	      break;
	   		case 10: 
	 		  fromStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION10");		     //$NON-NLS-1$
	  		  fromStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME10");   		         //$NON-NLS-1$
	  		  fromStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS10");		         //$NON-NLS-1$
	  		  fromStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME10"); 	 //$NON-NLS-1$
	  		  fromStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION10");		     //$NON-NLS-1$
	  		  fromStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES10");	 //$NON-NLS-1$
	  		  fromStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK10");		 //$NON-NLS-1$
	  		  fromStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE10");		     //$NON-NLS-1$
	  	      break;
	   		default: 
	   	    	  break;
	   	}
	   	
	   	// The second pass reads the to slot's current values before overwriting them with the from
	   	// values, all within the same case.
	   	switch(topp) {
	    	case 1: 
	   	      toStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION");		     //$NON-NLS-1$
	   	      toStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME");   		     //$NON-NLS-1$
	   	      toStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS");		     //$NON-NLS-1$
	   	      toStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME"); 	     //$NON-NLS-1$
	   	      toStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION");		     //$NON-NLS-1$
	   	      toStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES");	     //$NON-NLS-1$
	   	      toStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK");		     //$NON-NLS-1$
	   	      toStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE");		 //$NON-NLS-1$

			  setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION", fromStr1);         			//$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_NAME", fromStr2);           			        //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS", fromStr3);           			        //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME", fromStr4);        	    //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION", fromStr5); 		    //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES", fromStr6);   //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK", fromStr7); 	    //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE", fromStr8); 				    //$NON-NLS-1$
	   	 	  break;	    
	    	case 2: 
		 		  toStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION02");		     //$NON-NLS-1$
		  		  toStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME02");   		     //$NON-NLS-1$
		  		  toStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS02");		     //$NON-NLS-1$
		  		  toStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME02"); 	 //$NON-NLS-1$
		  		  toStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION02");		     //$NON-NLS-1$
		  		  toStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES02");	 //$NON-NLS-1$
		  		  toStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK02");		 //$NON-NLS-1$
		  		  toStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE02");		 //$NON-NLS-1$

				  setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION02", fromStr1);         			//$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_NAME02", fromStr2);           			        //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS02", fromStr3);           			        //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME02", fromStr4);        	    //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION02", fromStr5); 		    //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES02", fromStr6);   //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK02", fromStr7); 	    //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE02", fromStr8); 				    //$NON-NLS-1$
		  		  break;
	    	case 3: 
	    		  toStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION03");		     //$NON-NLS-1$
	     		  toStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME03");   		     //$NON-NLS-1$
	     		  toStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS03");		     //$NON-NLS-1$
	     		  toStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME03"); 	 //$NON-NLS-1$
	     		  toStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION03");		     //$NON-NLS-1$
	     		  toStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES03");	 //$NON-NLS-1$
	     		  toStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK03");		 //$NON-NLS-1$
	     		  toStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE03");		 //$NON-NLS-1$

				  setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION03", fromStr1);         			//$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_NAME03", fromStr2);           			        //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS03", fromStr3);           			        //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME03", fromStr4);        	    //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION03", fromStr5); 		    //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES03", fromStr6);   //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK03", fromStr7); 	    //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE03", fromStr8); 				    //$NON-NLS-1$
	    	 	  break;
	    	case 4: 
		 		  toStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION04");		     //$NON-NLS-1$
		  		  toStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME04");   		     //$NON-NLS-1$
		  		  toStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS04");		     //$NON-NLS-1$
		  		  toStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME04"); 	 //$NON-NLS-1$
		  		  toStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION04");		     //$NON-NLS-1$
		  		  toStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES04");	 //$NON-NLS-1$
		  		  toStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK04");		 //$NON-NLS-1$
		  		  toStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE04");		 //$NON-NLS-1$

				  setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION04", fromStr1);         			//$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_NAME04", fromStr2);           			        //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS04", fromStr3);           			        //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME04", fromStr4);        	    //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION04", fromStr5); 		    //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES04", fromStr6);   //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK04", fromStr7); 	    //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE04", fromStr8); 				    //$NON-NLS-1$
	    	 	  break;
	    	case 5: 
	 		  toStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION05");		     //$NON-NLS-1$
	  		  toStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME05");   		     //$NON-NLS-1$
	  		  toStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS05");		     //$NON-NLS-1$
	  		  toStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME05"); 	 //$NON-NLS-1$
	  		  toStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION05");		     //$NON-NLS-1$
	  		  toStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES05");	 //$NON-NLS-1$
	  		  toStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK05");		 //$NON-NLS-1$
	  		  toStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE05");		 //$NON-NLS-1$

			  setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION05", fromStr1);         			//$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_NAME05", fromStr2);           			        //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS05", fromStr3);           			        //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME05", fromStr4);        	    //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION05", fromStr5); 		    //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES05", fromStr6);   //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK05", fromStr7); 	    //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE05", fromStr8); 				    //$NON-NLS-1$
	    	  break;
	    	case 6: 
		 		  toStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION06");		     //$NON-NLS-1$
		  		  toStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME06");   		     //$NON-NLS-1$
		  		  toStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS06");		     //$NON-NLS-1$
		  		  toStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME06"); 	 //$NON-NLS-1$
		  		  toStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION06");		     //$NON-NLS-1$
		  		  toStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES06");	 //$NON-NLS-1$
		  		  toStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK06");		 //$NON-NLS-1$
		  		  toStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE06");		 //$NON-NLS-1$

				  setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION06", fromStr1);         			//$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_NAME06", fromStr2);           			        //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS06", fromStr3);           			        //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME06", fromStr4);        	    //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION06", fromStr5); 		    //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES06", fromStr6);   //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK06", fromStr7); 	    //$NON-NLS-1$
				  setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE06", fromStr8); 				    //$NON-NLS-1$
	    	 	  break;
	    	case 7: 
	 		  toStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION07");		     //$NON-NLS-1$
	  		  toStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME07");   		     //$NON-NLS-1$
	  		  toStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS07");		     //$NON-NLS-1$
	  		  toStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME07"); 	 //$NON-NLS-1$
	  		  toStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION07");		     //$NON-NLS-1$
	  		  toStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES07");	 //$NON-NLS-1$
	  		  toStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK07");		 //$NON-NLS-1$
	  		  toStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE07");		 //$NON-NLS-1$

			  setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION07", fromStr1);         			//$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_NAME07", fromStr2);           			        //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS07", fromStr3);           			        //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME07", fromStr4);        	    //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION07", fromStr5); 		    //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES07", fromStr6);   //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK07", fromStr7); 	    //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE07", fromStr8); 				    //$NON-NLS-1$
	    	  break;
	    	case 8: 
	 		  toStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION08");		     //$NON-NLS-1$
	  		  toStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME08");   		     //$NON-NLS-1$
	  		  toStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS08");		     //$NON-NLS-1$
	  		  toStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME08"); 	 //$NON-NLS-1$
	  		  toStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION08");		     //$NON-NLS-1$
	  		  toStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES08");	 //$NON-NLS-1$
	  		  toStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK08");		 //$NON-NLS-1$
	  		  toStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE08");		 //$NON-NLS-1$

			  setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION08", fromStr1);         			//$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_NAME08", fromStr2);           			        //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS08", fromStr3);           			        //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME08", fromStr4);        	    //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION08", fromStr5); 		    //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES08", fromStr6);   //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK08", fromStr7); 	    //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE08", fromStr8); 				    //$NON-NLS-1$
	    	  break;
	    	case 9: 
	 		  toStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION09");		     //$NON-NLS-1$
	  		  toStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME09");   		     //$NON-NLS-1$
	  		  toStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS09");		     //$NON-NLS-1$
	  		  toStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME09"); 	 //$NON-NLS-1$
	  		  toStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION09");		     //$NON-NLS-1$
	  		  toStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES09");	 //$NON-NLS-1$
	  		  toStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK09");		 //$NON-NLS-1$
	  		  toStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE09");		 //$NON-NLS-1$

			  setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION09", fromStr1);         			//$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_NAME09", fromStr2);           			        //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS09", fromStr3);           			        //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME09", fromStr4);        	    //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION09", fromStr5); 		    //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES09", fromStr6);   //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK09", fromStr7); 	    //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE09", fromStr8); 				    //$NON-NLS-1$
	    	  break;
	    	case 10: 
	 		  toStr1 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION10");		     //$NON-NLS-1$
	  		  toStr2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME10");   		     //$NON-NLS-1$
	  		  toStr3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS10");		     //$NON-NLS-1$
	  		  toStr4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME10"); 	 //$NON-NLS-1$
	  		  toStr5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION10");		     //$NON-NLS-1$
	  		  toStr6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES10");	 //$NON-NLS-1$
	  		  toStr7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK10");		 //$NON-NLS-1$
	  		  toStr8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE10");		 //$NON-NLS-1$

			  setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION10", fromStr1);         			//$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_NAME10", fromStr2);           			        //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS10", fromStr3);           			        //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME10", fromStr4);        	    //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION10", fromStr5); 		    //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES10", fromStr6);   //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK10", fromStr7); 	    //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE10", fromStr8); 				    //$NON-NLS-1$
	    	  break;
	    	default: 
	    	  break;
	    } 
	   	
	
		// The third pass completes the exchange by writing the saved to values into the from slot.
		switch(frompp) {
			case 1:  
		      setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION", toStr1);         			        //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_NAME", toStr2);   		                        //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS", toStr3);		                        //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME", toStr4);                     //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION", toStr5);		                    //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES", toStr6);	        //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK", toStr7);		            //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE", toStr8);		            //$NON-NLS-1$
		  	  break;  
			case 2: 
		      setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION02", toStr1);                      	    //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_NAME02", toStr2);                                   //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS02", toStr3);                                //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME02", toStr4);                       //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION02", toStr5);                           //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES02", toStr6);                  //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK02", toStr7);                        //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE02", toStr8);                        //$NON-NLS-1$
		      break;
			case 3: 
		      setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION03", toStr1);                            //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_NAME03", toStr2);                                   //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS03", toStr3);                                //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME03", toStr4);                       //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION03", toStr5);                           //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES03", toStr6);                  //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK03", toStr7);                        //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE03", toStr8);                        //$NON-NLS-1$
		  	  break;
			case 4: 
		      setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION04", toStr1);                      	    //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_NAME04", toStr2);                                   //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS04", toStr3);                                //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME04", toStr4);                       //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION04", toStr5);                           //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES04", toStr6);                  //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK04", toStr7);                        //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE04", toStr8);                        //$NON-NLS-1$
		      break;
			case 5:  
		      setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION05", toStr1);         			        //$NON-NLS-1$
			  setValue(instance,"LOCAL_PREPROCESSOR_NAME05", toStr2);   		                        //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS05", toStr3);		                        //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME05", toStr4);                     //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION05", toStr5);		                    //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES05", toStr6);	        //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK05", toStr7);		            //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE05", toStr8);		            //$NON-NLS-1$
		  	  break;
			case 6: 
		      setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION06", toStr1);                      	    //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_NAME06", toStr2);                                   //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS06", toStr3);                                //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME06", toStr4);                       //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION06", toStr5);                           //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES06", toStr6);                  //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK06", toStr7);                        //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE06", toStr8);                        //$NON-NLS-1$
		      break;
			case 7: 
		      setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION07", toStr1);                            //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_NAME07", toStr2);                                   //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS07", toStr3);                                //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME07", toStr4);                       //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION07", toStr5);                           //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES07", toStr6);                  //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK07", toStr7);                        //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE07", toStr8);                        //$NON-NLS-1$
		  	  break;
		    case 8:
		      setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION08", toStr1);                            //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_NAME08", toStr2);                                   //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS08", toStr3);                                //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME08", toStr4);                       //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION08", toStr5);                           //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES08", toStr6);                  //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK08", toStr7);                        //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE08", toStr8);                        //$NON-NLS-1$
		      break;
		  	case 9:
		      setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION09", toStr1);                            //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_NAME09", toStr2);                                   //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS09", toStr3);                                //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME09", toStr4);                       //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION09", toStr5);                           //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES09", toStr6);                  //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK09", toStr7);                        //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE09", toStr8);                        //$NON-NLS-1$
		  	  break;
		  	case 10:
		      setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION10", toStr1);                            //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_NAME10", toStr2);                                   //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS10", toStr3);                                //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME10", toStr4);                       //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION10", toStr5);                           //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES10", toStr6);                  //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK10", toStr7);                        //$NON-NLS-1$
		      setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE10", toStr8);                        //$NON-NLS-1$
		  	  break;
		  	default: 
		  	  break;
		 }
	}

	/**
	 *  Handle the <b>Down</b> button.
	 *  Moves the currently selected entry from the local Preprocessor 
	 *  description list down one slot.
	 */
	
	private void invokeDown() {
		// Moves the selected entry down one slot, the mirror of invokeUp. Down is enabled only
		// when a row exists below.
		moveDown();
		updateUpAndDownButtons();
	}
	
	private void moveDown() {
		int currentPosition = descriptions.getTable().getSelectionIndex();
		// swap properties with the following entry
		swapProperties(currentPosition,currentPosition+1);
		// For example, selected row 1 swaps slots 2 and 3 and rebuilds both rows; selectedItem
		// then points at row 2, where the entry now is.
		updateDescription(currentPosition+1);
		updateDescription(currentPosition+2);
		selectedItem=currentPosition+1;

	}
	
	/**
	 * This method determines valid states for the <b>Up</b> and <b>Down</b> buttons based
	 * on which row is currently selected in the environments table.
	 */
	private void updateUpAndDownButtons()
	{
	 	// Remove needs at least one row, and New is refused at exactly ten; invokeNew also checks
	 	// the count itself.
	 	int itemsInTable = descriptions.getTable().getItemCount();
 	
		// Allow removal if there is at least one preprocessor in the list
		if (itemsInTable>=1) {
	 	     fRemoveButton.setEnabled(true);
	   	}
		else {
	 	      fRemoveButton.setEnabled(false);
		}
	
		// Limit the number of preprocessors to 10	
		if (itemsInTable==10) {
			fNewButton.setEnabled(false);
		}
		else {
			fNewButton.setEnabled(true);
		}
	
		// With no table selection, row selectedItem is selected again, so the buttons follow the
		// entry this tab treats as current. If that row does not exist, the index stays -1.
		int selectedPosition = descriptions.getTable().getSelectionIndex();
		if ( selectedPosition == -1) {
			descriptions.getTable().setSelection(selectedItem);
			selectedPosition = descriptions.getTable().getSelectionIndex();
		}
		
		// Example: with three rows and row 2 selected, Up is enabled (2 > 0) but Down is not (3 <
		// 3 is false). With nothing selected, both are disabled.
		fUpButton.setEnabled(selectedPosition > 0);
		fDownButton.setEnabled(selectedPosition != -1 && selectedPosition+1 < itemsInTable);
	
	}	

	/**
	 * Applies the XML field's enabled state again after the checkbox toggles;
	 * doCheckboxShadingLogic reads the checkbox itself.
	 */
	public void handleSupportErrorFeedbackCheckboxSelected(SelectionEvent e)
	{
	   	pbSupportErrorFeedbackCheckbox.getSelection();
	   	doCheckboxShadingLogic();
	    return;
	} 

	/**
	 * Lets the user pick the preprocessor executable. The dialog starts at the path saved under
	 * LOAD_SETTING and shows *.exe files. The result is written into the name field and saved back
	 * for the next Browse.
	 */
	public void handleBrowsePreprocessorNamePressed(SelectionEvent e)
	{
		IPath path;
		String filename;

		String preprocessorName = 
			PliLanguagePlugin.getDefault().getDialogSettings().get
			(LOAD_SETTING);

		// The dialog is parented to fShell, which is null when no workbench shell was found.
		FileDialog dialog= new FileDialog(fShell, SWT.OPEN);
	
		dialog.setFileName(preprocessorName);
		dialog.setFilterExtensions(DIALOG_PREPROCESSOR_EXTENSION);
		// open returns the chosen path, or null when the dialog is cancelled, in which case the
		// name field keeps its text.
		filename= dialog.open();
	
		if (filename!= null)
		{
			path= new Path(filename);
			// If there is no extension on the file name and the file does
			// not already exist, append PROPERTY_EXT
			if (path.getFileExtension() == null) {
		
				// OK, there is not an extension. Does this file exist?
				if ( !path.toFile().exists() ) {
					// Only a name that has no extension and does not exist gets PROPERTY_EXT. For
					// example, a typed, non-existing pp becomes pp.xml, while an existing pp is
					// kept as typed.
					path = path.addFileExtension(PROPERTY_EXT);
					filename = path.toOSString();
				}
			}
	   		preprocessorNameTextField.setText(filename);

 		}
	
		// The result is saved for the next Browse. After a cancel, the value saved is null.
		PliLanguagePlugin.getDefault().getDialogSettings().put
					(LOAD_SETTING, filename);
	
		// This resets the cursor to the Browse button
		browsePreprocessorNameButton.setFocus();

	} 
	  /** 
	 *  Update instance with the settings of the selected entry,
	  *  or of the first entry if nothing is selected.
	  */
	public void updateInstance() {
	 
	  	// This local shadows the field of the same name. The slot comes from the table's current
	  	// selection, not from selectedItem, and slot 1 is used when nothing is selected.
	  	int selectedItem=descriptions.getTable().getSelectionIndex();
	  	if (selectedItem==-1) {
	    	updateInstance(1, true );	 
	  	}
	  	else {
	    	updateInstance(selectedItem+1, true );
 	  	}
	}
	  
	/**
	 * Fills the detail fields from the stored values of 1-based slot item. IS_ACTIVE is not read,
	 * because that state lives in the list's checkboxes. Slots outside 1 to 10 leave every value
	 * null, so nothing changes.
	 */
	private void loadValues(int item) {
	  	    	
 	    String description = null;
	   	String name = null;
	   	String options = null;
	   	String outputFile = null;

	  	String xmlLocation=null;
        String environmentVariables=null;
        String supportErrorFeedback=null;
  	    getInstanceValue(instance,"LOCAL_PREPROCESSOR_NUMBER_OF_PPS"); //$NON-NLS-1$

		// Read the stored values of the requested preprocessor
	    switch(item) {
			case 1: 
			  description = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION");                //$NON-NLS-1$
	  		  name = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME");                              //$NON-NLS-1$
	  		  options = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS");                        //$NON-NLS-1$
	  		  outputFile = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME");            //$NON-NLS-1$
	  		  xmlLocation=getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION");                 //$NON-NLS-1$
	  		  environmentVariables=getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES"); //$NON-NLS-1$
	  		  supportErrorFeedback=getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK");        //$NON-NLS-1$
		  	  break;
		  	case 2:
	 		  description = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION02");                //$NON-NLS-1$
		  	  name = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME02");                              //$NON-NLS-1$
		  	  options = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS02");                        //$NON-NLS-1$
		  	  outputFile = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME02");            //$NON-NLS-1$
		  	  xmlLocation=getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION02");                 //$NON-NLS-1$
		  	  environmentVariables=getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES02"); //$NON-NLS-1$
		  	  supportErrorFeedback=getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK02");        //$NON-NLS-1$
	  		   break;
		  	case 3:
	 		  description = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION03");                //$NON-NLS-1$
		  	  name = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME03");                              //$NON-NLS-1$
		  	  options = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS03");                        //$NON-NLS-1$
		  	  outputFile = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME03");            //$NON-NLS-1$
		  	  xmlLocation=getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION03");                 //$NON-NLS-1$
		  	  environmentVariables=getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES03"); //$NON-NLS-1$
		  	  supportErrorFeedback=getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK03");        //$NON-NLS-1$
	  		  break;
		  	case 4: 
	 		  description = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION04");                //$NON-NLS-1$
		  	  name = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME04");                              //$NON-NLS-1$
		  	  options = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS04");                        //$NON-NLS-1$
		  	  outputFile = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME04");            //$NON-NLS-1$
		  	  xmlLocation=getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION04");                 //$NON-NLS-1$
		  	  environmentVariables=getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES04"); //$NON-NLS-1$
		  	  supportErrorFeedback=getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK04");        //$NON-NLS-1$
	  		  break;
		  	case 5: 
	 		  description = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION05");                //$NON-NLS-1$
		  	  name = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME05");                              //$NON-NLS-1$
		  	  options = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS05");                        //$NON-NLS-1$
		  	  outputFile = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME05");            //$NON-NLS-1$
		  	  xmlLocation=getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION05");                 //$NON-NLS-1$
		  	  environmentVariables=getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES05"); //$NON-NLS-1$
		  	  supportErrorFeedback=getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK05");        //$NON-NLS-1$
	  		   break;
		  	case 6:
	 		  description = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION06");                //$NON-NLS-1$
		  	  name = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME06");                              //$NON-NLS-1$
		  	  options = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS06");                        //$NON-NLS-1$
		  	  outputFile = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME06");            //$NON-NLS-1$
		  	  xmlLocation=getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION06");                 //$NON-NLS-1$
		  	  environmentVariables=getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES06"); //$NON-NLS-1$
		  	  supportErrorFeedback=getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK06");        //$NON-NLS-1$
	  		  break;
		  	case 7:
	 		  description = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION07");                //$NON-NLS-1$
		  	  name = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME07");                              //$NON-NLS-1$
		  	  options = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS07");                        //$NON-NLS-1$
		  	  outputFile = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME07");            //$NON-NLS-1$
		  	  xmlLocation=getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION07");                 //$NON-NLS-1$
		  	  environmentVariables=getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES07"); //$NON-NLS-1$
		  	  supportErrorFeedback=getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK07");        //$NON-NLS-1$
	  		  break;
	    	case 8:
	 		  description = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION08");                //$NON-NLS-1$
	    	  name = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME08");                              //$NON-NLS-1$
	    	  options = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS08");                        //$NON-NLS-1$
	    	  outputFile = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME08");            //$NON-NLS-1$
	    	  xmlLocation=getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION08");                 //$NON-NLS-1$
	    	  environmentVariables=getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES08"); //$NON-NLS-1$
	    	  supportErrorFeedback=getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK08");        //$NON-NLS-1$
	    	  break;
	  	   	case 9:
	  	   	  description = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION09");                //$NON-NLS-1$
	  	   	  name = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME09");                              //$NON-NLS-1$
	  	   	  options = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS09");                        //$NON-NLS-1$
	  	   	  outputFile = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME09");            //$NON-NLS-1$
	  	   	  xmlLocation=getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION09");                 //$NON-NLS-1$
	  	   	  environmentVariables=getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES09"); //$NON-NLS-1$
	  	   	  supportErrorFeedback=getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK09");        //$NON-NLS-1$
		  	  break;
		  	case 10:
		  	  description = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION10");                //$NON-NLS-1$
		  	  name = getInstanceValue(instance,"LOCAL_PREPROCESSOR_NAME10");                              //$NON-NLS-1$
		  	  options = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OPTIONS10");                        //$NON-NLS-1$
		  	  outputFile = getInstanceValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME10");            //$NON-NLS-1$
		  	  xmlLocation=getInstanceValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION10");                 //$NON-NLS-1$
		  	  environmentVariables=getInstanceValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES10"); //$NON-NLS-1$
		  	  supportErrorFeedback=getInstanceValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK10");        //$NON-NLS-1$
	  	      break;
	  		default: 
	  		  break;
	    }
	  
	  // Load up the panel values 
	  if (description != null) {
	    // Fields are filled only when the entry has a description. Any other value that is null
	    // leaves its field showing whatever it held before, such as the previous entry's text.
	    preprocessorDescriptionTextField.setText(description);
	    if (name != null) {
			preprocessorNameTextField.setText(name);
 	    }
		if (options != null) {
			preprocessorOptionsTextField.setText(options);
		} 	
 		if (outputFile != null) {
			preprocessorOutputFileTextField.setText(outputFile);
 		}
 		if (xmlLocation != null) {
			errorFeedbackXMLFileTextField.setText(xmlLocation);
 		}
 		if (environmentVariables != null) {
			compileEnvironmentVariablesTextField.setText(environmentVariables);
 		}
 	
	  	if (supportErrorFeedback != null) {
		  	// Only TRUE, in any letter case, selects the checkbox; any other non-null value clears
		  	// it.
		  	if (supportErrorFeedback.equalsIgnoreCase("TRUE")){ //$NON-NLS-1$
			  	pbSupportErrorFeedbackCheckbox.setSelection(true);
		 	}
		  	else {
				pbSupportErrorFeedbackCheckbox.setSelection(false);
		 	}
	  	}
	  }	
	}
		 
	/** 
	 *  Update instance with settings of one preprocessor entry.
	 *  When update is true the values are taken from the detail fields,
	 *  otherwise the entry's values are cleared.
	 *
	 *  @param item the 1-based index of the entry
	 *  @param update whether to store the field values or clear the entry
	 */
	 
	public void updateInstance( int item, boolean update ) {
	  
	  // The locals stay null unless update is true, so with update false every key of the slot is
	  // written as null.
	  String description = null;
	  String name = null;
	  String options = null;
	  String outputFile = null;
	  String supportErrorFeedback = null;
	  String xmlLocation=null;
	  String environmentVariables=null;
	  String isActive = null;
	  String sufx=""; //$NON-NLS-1$
	    
	   // Without an instance there is nowhere to write, so the call does nothing. This covers
	   // calls made before initializePropertyTabValues.
	   if(instance == null) 
	     return;
	 
   	   // The checkbox state becomes one of the stored strings TRUE or FALSE.
   	   String feedbackEnabled = "FALSE";  //$NON-NLS-1$
	 	    
	   if (pbSupportErrorFeedbackCheckbox.getSelection())
		   feedbackEnabled = "TRUE";  //$NON-NLS-1$
	    
	   if (update ) {
			  description=preprocessorDescriptionTextField.getText();
			  name = preprocessorNameTextField.getText();
			  options = preprocessorOptionsTextField.getText();
			  outputFile = preprocessorOutputFileTextField.getText();
			  supportErrorFeedback = feedbackEnabled;
			  xmlLocation = errorFeedbackXMLFileTextField.getText();
	    	  environmentVariables = compileEnvironmentVariablesTextField.getText();
	       	  // The entry counts as active only if its own row, at position item, is checked.
	       	  isActive = "FALSE";  //$NON-NLS-1$
			  
	    	  // Update the 'active' field
	    	  Object [] checkedElements;
	    	  // The row count is also written each time an entry is saved: 00 when no row is
	    	  // checked, otherwise getSuffixFromInt of the count. When that suffix is empty, 01 is
	    	  // stored instead.
	    	  checkedElements = descriptions.getCheckedElements();
	    	  String numofppsStr="";
	    	  int	numofpps;
	    	  numofpps=descriptions.getTable().getItemCount();
	    	  if (checkedElements.length == 0) {
		    	  // none checked
		    	  numofppsStr="00";  //$NON-NLS-1$
		      }
	    	  else {
	    		  numofppsStr = getSuffixFromInt(numofpps);   
	    		  if (numofppsStr.equalsIgnoreCase("")) { //$NON-NLS-1$
	    			  numofppsStr="01";  // default to 1  //$NON-NLS-1$
	    		  }
	    	  }
	    	  
	    	  setValue(instance,"LOCAL_PREPROCESSOR_NUMBER_OF_PPS", numofppsStr); //$NON-NLS-1$

	    	  // Determine item's status via checkedElements
	    	  for (int index=0; index < checkedElements.length; index++) {
	    		  if (checkedElements[index] instanceof LocalPreprocessor)  {
	    			  String temp = ((LocalPreprocessor)checkedElements[index]).getFDescription();
	    			  // The entry is active only if the element at row item-1 is among the checked
	    			  // elements, compared by identity. For example, saving slot 2 while only row
	    			  // 0 is checked stores FALSE.
	    			  if (checkedElements[index] == descriptions.getElementAt(item-1)) {
	    				  isActive="TRUE";  //$NON-NLS-1$
	    				  break;
	    			  }
	    		  }
	    	  }
	      }
	      else {
	        description = null;
	        name = null;
	        options = null;
	        outputFile = null;
	        supportErrorFeedback = null;
	        xmlLocation= null;
	    	environmentVariables= null;
	    	isActive = null;
	      }
	    	    	
		  // Set Value into the categories instance
		  sufx = getSuffixFromInt(item);
	      // Writes the eight keys of the slot. The suffix from getSuffixFromInt must match the
	      // literal key names used in swapProperties, loadValues and updateDescription; otherwise
	      // entries would be saved and read under different keys.
	      setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION"+sufx, description); //$NON-NLS-1$
	      setValue(instance,"LOCAL_PREPROCESSOR_NAME"+sufx, name); //$NON-NLS-1$
	      setValue(instance,"LOCAL_PREPROCESSOR_OPTIONS"+sufx, options); //$NON-NLS-1$
	      setValue(instance,"LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME"+sufx, outputFile); //$NON-NLS-1$
		  setValue(instance,"LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK"+sufx, supportErrorFeedback); //$NON-NLS-1$
	      setValue(instance,"LOCAL_PREPROCESSOR_XML_LOCATION"+sufx, xmlLocation); //$NON-NLS-1$
		  setValue(instance,"LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES"+sufx, environmentVariables); //$NON-NLS-1$
	      setValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE"+sufx, isActive); //$NON-NLS-1$
	 }

 
	/**
	 * Loads the instance into the tab and keeps it for all later reads and writes. It adds a row
	 * for each stored entry starting at slot 1, selects and loads the first, then sets the button
	 * and field enabled states. It appends to the list's current input, so it expects a freshly
	 * built tab from getControl.
	 */
	public void initializePropertyTabValues(
	ICategoryInstance instance,
		PropertyPage page) {
			
		this.instance=instance;
		
		// If description is empty, then there are no preprocessors.
		// Start with the FIRST one, and work down. 
  		String description1=getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION"); //$NON-NLS-1$
 	    // A null or empty slot 1 description means no entries are listed, and slots 2 to 10 are
 	    // not read at all.
 	    if ( (description1 != null) && (!description1.equals(""))) { //$NON-NLS-1$
 			
 			String isActive = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE"); //$NON-NLS-1$
 					
	 		// Add the first entry to the table of Descriptions
 			addStringToTable(description1, isActive);
  			// Selecting row 0 in code fires no selection event, so selectedItem is set to match by
  			// hand.
  			descriptions.getTable().setSelection(0);

	 		selectedItem=0;
		}
	
  		// Runs whether or not slot 1 had a description; the fields are filled only when that
  		// description is non-null.
  		loadValues(1);
	
	    // The following entries are read only when description 1 is present and not empty, so
	    // list rows stay aligned with the stored entry positions.
	    if ( (description1 != null) && (!description1.equals(""))) { //$NON-NLS-1$
	    
	    	// Slots are read in order, and reading stops at the first slot whose description is
	    	// null or empty. For example, with slots 1, 2 and 4 filled, only two rows appear and
	    	// slot 4 is not shown.
	    	boolean keepgoing=true;
	    	
	    	// Add the following entries until the first empty one
	     	String description2=getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION02");    //$NON-NLS-1$
	    	if ( (description2 != null) && (!description2.equals("")) ) { //$NON-NLS-1$

	    		String isActive2 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE02"); //$NON-NLS-1$
	    		addStringToTable(description2, isActive2);
	    	}
	    	else {
	    		keepgoing=false;
	    	}
	    	
	    	if (keepgoing) {
	    	 	String description3=getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION03");    //$NON-NLS-1$
	    		if ( (description3 != null) && (!description3.equals("")) ) { //$NON-NLS-1$
	    			String isActive3 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE03"); //$NON-NLS-1$
	    			addStringToTable(description3, isActive3);
	    		}
	    		else {
	    			keepgoing=false;
	    		}
	    	}
	    
	    	if (keepgoing) {
	     		String description4=getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION04");    //$NON-NLS-1$
	    		if ( (description4 != null) && (!description4.equals("")) ) { //$NON-NLS-1$
	    			String isActive4 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE04"); //$NON-NLS-1$
	    			addStringToTable(description4, isActive4);
	    		}
	    		else {
	    			keepgoing=false;
	    		}
	    	}
	    	
	    	if (keepgoing) {
		    	String description5=getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION05");    //$NON-NLS-1$
	    		if ( (description5 != null) && (!description5.equals("")) ) { //$NON-NLS-1$
	    			String isActive5 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE05"); //$NON-NLS-1$
	    			addStringToTable(description5, isActive5);
	    		}
	    		else {
	    			keepgoing=false;
	    		}
	    	}
	    	
	    	if (keepgoing) {
		    	String description6=getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION06");    //$NON-NLS-1$
	    		if ( (description6 != null) && (!description6.equals("")) ) { //$NON-NLS-1$
	    			String isActive6 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE06"); //$NON-NLS-1$
	    			addStringToTable(description6, isActive6);
	    		}
	    		else {
	    			keepgoing=false;
	    		}
	    	}		 
	    	
	    	if (keepgoing) {
		    	String description7=getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION07");    //$NON-NLS-1$
	    			if ( (description7 != null) && (!description7.equals("")) ) { //$NON-NLS-1$
	    			String isActive7 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE07"); //$NON-NLS-1$
	    			addStringToTable(description7, isActive7);
	    		}
	    		else {
	    			keepgoing=false;
	    		}
	    	}		 
	    	
	    	if (keepgoing) {
		    	String description8=getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION08");    //$NON-NLS-1$
	    			if ( (description8 != null) && (!description8.equals("")) ) { //$NON-NLS-1$
	    			String isActive8 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE08"); //$NON-NLS-1$
	    			addStringToTable(description8, isActive8);
	    		}
	    		else {
	    			keepgoing=false;
	    		}
	    	}		 
	     
	    	if (keepgoing) {
		    	String description9=getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION09");    //$NON-NLS-1$
	    			if ( (description9 != null) && (!description9.equals("")) ) { //$NON-NLS-1$
	    			String isActive9 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE09"); //$NON-NLS-1$
	    			addStringToTable(description9, isActive9);
	    		}
	    		else {
	    			keepgoing=false;
	    		}
	    	}		 
	    	
	    	// Slot 10 is the last slot with keys, so no flag is updated after it.
	    	if (keepgoing) {
		    	String description10=getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION10");    //$NON-NLS-1$
	    			if ( (description10 != null) && (!description10.equals("")) ) { //$NON-NLS-1$
	    			String isActive10 = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE10"); //$NON-NLS-1$
	    			addStringToTable(description10, isActive10);
	    		}
	    	}		 
	    	
	    }
	    
	    updateUpAndDownButtons();

	    // Sets the XML field's enabled state from the checkbox value loaded from slot 1.
	    doCheckboxShadingLogic();
	}
 	
	/**
	 * Appends one row showing description and creates the Vector input on the first call. The row
	 * is checked when isActive equals TRUE, ignoring case. setChecked runs after the input is set,
	 * so the new element already has a row to check.
	 */
	private void addStringToTable(String description, String isActive) {
		
		Object input = descriptions.getInput();
		LocalPreprocessor lp = new LocalPreprocessor();
	   
		if (input instanceof Vector) {
			Vector v = (Vector) input;
	   	 	lp.setFDescription(description);
	   	 	v.add(lp);
			descriptions.setInput(v);
		}
	  	else {  // table is empty
	  		Vector <LocalPreprocessor> v = new Vector <LocalPreprocessor> ();
	   	 	lp.setFDescription(description);
	   	 	v.add(lp);
			descriptions.setInput(v);
		}
	  	if ("TRUE".equalsIgnoreCase(isActive)) { //$NON-NLS-1$
	  		descriptions.setChecked(lp, true);
	  	}
 	} 	
	
	/**
	 * Set up the tab page for a new wizard page display.
	 */
	public void initializeWizardPage() {
		// Clears every detail field for a new wizard page. The list and the instance are left
		// untouched, and the XML field ends up disabled because the checkbox is cleared.
		this.preprocessorNameTextField.setText(""); //$NON-NLS-1$
		this.preprocessorDescriptionTextField.setText(""); //$NON-NLS-1$
		this.preprocessorOptionsTextField.setText(""); //$NON-NLS-1$
		this.preprocessorOutputFileTextField.setText(""); //$NON-NLS-1$
		this.pbSupportErrorFeedbackCheckbox.setSelection(false); 
		this.errorFeedbackXMLFileTextField.setText(""); //$NON-NLS-1$
		this.compileEnvironmentVariablesTextField.setText(""); //$NON-NLS-1$
 		doCheckboxShadingLogic();
	} 

	/**
	 * Enables the error feedback XML file field only while the
	 * Support Error Feedback checkbox is selected.
	 */
	private void doCheckboxShadingLogic()
	{
		if (pbSupportErrorFeedbackCheckbox.getSelection())
			errorFeedbackXMLFileTextField.setEnabled(true);
		else
			errorFeedbackXMLFileTextField.setEnabled(false);
	}
	
	/**
	 * Plain push button with the given text and no layout data, so it takes the default cell in
	 * its parent's grid.
	 */
	private Button createButton(Composite parent, String text) {
	    Button button = new Button(parent, SWT.PUSH);
	    button.setText(text);
	    return button;
	  }
	
 	/**
 	 * Any event delivered here applies the XML field's enabled state again.
 	 */
 	public void handleEvent(Event ev) {
		doCheckboxShadingLogic();
	}
	
	
	// Refreshes the table row of the given entry from the stored instance values
	private void updateDescription(int i) { // i is a 1-based index
		
		// Rebuilds the row of 1-based slot i from its stored description and IS_ACTIVE value. The
		// flag keeps the selection listener from saving or loading entries while the input is
		// reset.
		ignoreSelectionChanged = true;
		
		// A fresh LocalPreprocessor replaces the old row object, so row identity changes on every
		// rebuild. Code that kept the old element no longer finds it in the table by identity.
		LocalPreprocessor lp = new LocalPreprocessor();
		String newDesc = null;
		String newIsActive = null;
		boolean isActive = false;
		
	 	Object input = descriptions.getInput();
	 	Vector vinput;
	 	if (input instanceof Vector) {
	 	 	vinput = (Vector) input;
	 	}
	 	else {
	 		// When the list has no Vector yet, a new empty one is used, so the call can still set
	 		// an input.
	 		vinput = new Vector (10);
	 	}
 

		// Only existing rows are rebuilt. For i larger than the row count, the Vector is unchanged
		// and the fresh element is not added.
		if ( i <= descriptions.getTable().getItemCount() ) {
		switch(i) {
			case 1:
	      	      newDesc = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION");		     //$NON-NLS-1$
	      	      newIsActive = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE");		 //$NON-NLS-1$
	      	      if (newIsActive != null) {
	      	    	  isActive = newIsActive.equalsIgnoreCase("true"); //$NON-NLS-1$
	      	      }
		  lp.setFDescription(newDesc);
		  // Slot 1 also handles an empty Vector by adding instead of replacing. The other slots
		  // rely on the row count, checked above, matching the Vector size, so set(i-1) has an
		  // element to replace.
		  if (vinput.size() >= 1) {
		    vinput.set(i-1, lp);
		  }
		  else {
		    vinput.add(lp);
		  }
		  break;
			case 2:
		      	  newDesc = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION02");		     //$NON-NLS-1$
		      	  newIsActive = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE02");		 //$NON-NLS-1$
		      	  if (newIsActive != null) {
		      		  isActive = newIsActive.equalsIgnoreCase("true"); //$NON-NLS-1$
		      	  }
	 	  lp.setFDescription(newDesc);
	 	  // For example, i = 2 reads DESCRIPTION02 and IS_ACTIVE02 and replaces Vector element 1.
	 	  vinput.set(i-1, lp);
		  break;
			case 3:
		      	  newDesc = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION03");		     //$NON-NLS-1$
		      	  newIsActive = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE03");		 //$NON-NLS-1$
		      	  if (newIsActive != null) {
		      		  isActive = newIsActive.equalsIgnoreCase("true"); //$NON-NLS-1$
		      	  }
	  	  lp.setFDescription(newDesc);
	  	  vinput.set(i-1, lp);
		  break;
			case 4: 
		      	  newDesc = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION04");		     //$NON-NLS-1$
		      	  newIsActive = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE04");		 //$NON-NLS-1$
		      	  if (newIsActive != null) {
		      		  isActive = newIsActive.equalsIgnoreCase("true"); //$NON-NLS-1$
		      	  }
	  	  lp.setFDescription(newDesc);
	  	  vinput.set(i-1, lp);
		  break;
			case 5: 
		      	  newDesc = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION05");		     //$NON-NLS-1$
		      	  newIsActive = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE05");		 //$NON-NLS-1$
		      	  if (newIsActive != null) {
		      		  isActive = newIsActive.equalsIgnoreCase("true"); //$NON-NLS-1$
		      	  }
	  	  lp.setFDescription(newDesc);
	  	  vinput.set(i-1, lp);
		  break;
			case 6:
		      	  newDesc = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION06");		     //$NON-NLS-1$
		      	  newIsActive = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE06");		 //$NON-NLS-1$
		      	  if (newIsActive != null) {
		      		  isActive = newIsActive.equalsIgnoreCase("true"); //$NON-NLS-1$
		      	  }
	  	  lp.setFDescription(newDesc);
	  	  vinput.set(i-1, lp);
		  break;
			case 7:
		      	  newDesc = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION07");		     //$NON-NLS-1$
		      	  newIsActive = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE07");		 //$NON-NLS-1$
		      	  if (newIsActive != null) {
		      		  isActive = newIsActive.equalsIgnoreCase("true"); //$NON-NLS-1$
		      	  }
	  	  lp.setFDescription(newDesc);
	  	  vinput.set(i-1, lp);
		  break;
			case 8: 
		      	  newDesc = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION08");		     //$NON-NLS-1$
		      	  newIsActive = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE08");		 //$NON-NLS-1$
		      	  if (newIsActive != null) {
		      		  isActive = newIsActive.equalsIgnoreCase("true"); //$NON-NLS-1$
		      	  }
	  	  lp.setFDescription(newDesc);
	  	  vinput.set(i-1, lp);
		  break;
			case 9: 
		      	  newDesc = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION09");		     //$NON-NLS-1$
		      	  newIsActive = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE09");		 //$NON-NLS-1$
		      	  if (newIsActive != null) {
		      		  isActive = newIsActive.equalsIgnoreCase("true"); //$NON-NLS-1$
		      	  }
	  	  lp.setFDescription(newDesc);
	  	  vinput.set(i-1, lp);
		  break;
			case 10: 
		      	  newDesc = getInstanceValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION10");		     //$NON-NLS-1$
		      	  newIsActive = getInstanceValue(instance,"LOCAL_PREPROCESSOR_IS_ACTIVE10");		 //$NON-NLS-1$
		      	  if (newIsActive != null) {
		      		  isActive = newIsActive.equalsIgnoreCase("true"); //$NON-NLS-1$
		      	  }
	  	  lp.setFDescription(newDesc);
	  	  vinput.set(i-1, lp);
		  break;
			default: 
			  break;
		}
		}


	 	// Resetting the input redraws the list from the Vector. The check state is applied
	 	// afterwards, so it lands on the newly placed element; a null IS_ACTIVE leaves it
	 	// unchecked.
	 	descriptions.setInput(vinput);
	 	descriptions.setChecked(lp, isActive);
	 	
		// Cleared only at the end, after the input reset and the check update have raised any
		// events.
		ignoreSelectionChanged = false;

 	}
			
	// Placeholder implementations; each only prints a trace message
	public void initializePropertyTabValues( IPhysicalResource resource, PBPLISettingsPropertyPage page1) {
		System.out.println("entered initializePropertyTabValues(IPhysicalResource resource, PBPLISettingsPropertyPage page1)"); //$NON-NLS-1$
	}
	
	
	/**
	 * Nothing is written to the resource; stored values change only through the ICategoryInstance
	 * set in initializePropertyTabValues.
	 */
	public void setPropertyValues(IPhysicalResource resource) {
		System.out.println("entered setPropertyValues(IPhysicalResource resource)"); //$NON-NLS-1$
 	}
	
	public void setProps(Properties props) {
		System.out.println("entered setProps(Properties props)"); //$NON-NLS-1$
	}
	
	/**
	 * The detail fields keep their current contents; no defaults are loaded from the resource.
	 */
	public void getDefaultValues(IPhysicalResource resource) {
		System.out.println("entered getDefaultValues(IPhysicalResource resource)"); //$NON-NLS-1$
	}
	
	public void getDefaultValues(ILogicalResource resource) {
		System.out.println("entered getDefaultValues(ILogicalResource resource)"); //$NON-NLS-1$
	}
	
	
	/**
	 * Unlike the ICategoryInstance overload, this one neither sets instance nor fills the list, so
	 * updateInstance still returns early after it.
	 */
	public void initializePropertyTabValues( ILogicalResource resource, PBPLISettingsPropertyPage page1) {
		System.out.println("entered initializePropertyTabValues(ILogicalResource resource, PBPLISettingsPropertyPage page1)"); //$NON-NLS-1$
	}
	
	public void setPropertyValues(ILogicalResource resource) {
		System.out.println("entered setPropertyValues(ILogicalResource resource)"); //$NON-NLS-1$
	}
	
	// Returns the given properties unchanged
	public Properties fillPageProperties( Properties pageProps ) {
		System.out.println("entered fillPageProperties(Properties pageProps)"); //$NON-NLS-1$
		return pageProps;
	}
 }
