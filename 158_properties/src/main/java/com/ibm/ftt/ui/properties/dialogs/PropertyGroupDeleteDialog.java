/*
 * Shows a resizable dialog that lists property groups with checkboxes and deletes the checked
 * groups when OK is pressed. The constructor records the starting element. createDialogArea builds
 * a warning row, a three-column checkbox table fed by PropertyGroupExportContentProvider, and
 * Select All / Deselect All buttons. Column widths and the sort column and direction are read from
 * the PropertiesUtilPlugin preference store and written back to it, so they carry over to the next
 * opening. Each checkbox click, select all and deselect all goes through handleOKButton, which
 * enables OK only while at least one row is checked.
 */
package com.ibm.ftt.ui.properties.dialogs;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.manager.PropertiesManagerLabelProvider;
import com.ibm.ftt.ui.properties.manager.PropertiesManagerViewerSorter;
import com.ibm.ftt.ui.properties.util.PropertiesUtilPlugin;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Dialog used to select Property Groups to delete
 */
public class PropertyGroupDeleteDialog extends TrayDialog implements ICheckStateListener, IPropertyDialogSorter, ControlListener 
{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Corp. 2017 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

	/**
	 * Preference keys for the saved column widths and sort state. createDialogArea reads them, and
	 * controlResized and setSortColumnAndDirection write them.
	 */
	private static final String NAME_COLUMN_WIDTH_KEY = "exportDialogNameWidthKey"; //$NON-NLS-1$
	private static final String DESCRIPTION_COLUMN_WIDTH_KEY = "exportDialogDescriptionWidthKey"; //$NON-NLS-1$
	private static final String LAST_EDITED_COLUMN_WIDTH_KEY = "exportDialogLastEditedWidthKey"; //$NON-NLS-1$
	private static final String SORT_DIRECTION_KEY = "exportDialogSortDirectionKey"; //$NON-NLS-1$
	private static final String SORT_COLUMN_KEY = "exportDialogSortColumnKey"; //$NON-NLS-1$	

	
	private static String lastLocation = null;
	
	/**
	 * Holds the selected element itself when it is a container, or the owning container when a
	 * single group was selected. It stays null for any other element type.
	 */
	private IPropertyGroupContainer container;
	private CheckboxTableViewer viewer;
	/**
	 * Decides which warning text is shown and is passed to the content provider as the source of
	 * the rows. When it is a single group, that group starts out checked.
	 */
	private Object selectedElement;
	private Table gridTable ;	
	private PropertyDialogColumnSelectionAdapter pColumnSelectionAdapter;
	protected TableColumn propGroupNameColumn;
	protected TableColumn descColumn;
	protected TableColumn lastEditedColumn;
	protected boolean userHasChangedFilename;
	
	// Buttons
	protected Button selectAll = null;
	protected Button deselectAll = null;

	/**
	 * No widgets are created here; the dialog area and the button bar are built later, when the
	 * dialog opens.
	 */
	public PropertyGroupDeleteDialog(Shell parent, Object selectedElement) 
	{
		super(parent);
		this.selectedElement = selectedElement;
		if (selectedElement instanceof IPropertyGroupContainer) {
			this.container = (IPropertyGroupContainer) selectedElement;
		} else if (selectedElement instanceof IPropertyGroup) {
			this.container = ((IPropertyGroup)selectedElement).getPropertyGroupContainer();
		}
		
	}
	

	/**
	 * The shell is null before the dialog is created and disposed after it closes, so the title is
	 * only applied to a live shell.
	 */
	public void setTitle(String title) {
	    Shell shell = getShell();
	    if (shell != null && !shell.isDisposed()) {
	        shell.setText(title);
	    }
	}

	protected Control createDialogArea(Composite parent) 
	{

		setTitle(PropertyUIResources.PropertyGroup_Delete_Page_Name);
		
		Composite composite = new Composite(parent, SWT.NONE);
		
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		GridData data = new GridData(GridData.FILL_BOTH);
		
		composite.setLayoutData(data);
			
		Composite warnMsg = new Composite(composite, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 2;
		warnMsg.setLayout(layout);
		data = new GridData(GridData.FILL_HORIZONTAL);
		warnMsg.setLayoutData(data);

		Label image = new Label(warnMsg,SWT.NONE);
		image.setImage(warnMsg.getDisplay().getSystemImage(SWT.ICON_WARNING));
		
		
		// A single group gets a warning that names it, and a container gets a generic message. Any
		// other element gets only the warning icon.
		if (this.selectedElement instanceof IPropertyGroup) {
			
			createLabel(warnMsg,NLS.bind(PropertyUIResources.PropertyGroup_Delete_Single_Property_Group_Warning_Message, ((IPropertyGroup)this.selectedElement).getName()));
		}
		else if (this.selectedElement instanceof IPropertyGroupContainer) {
			
			createLabel(warnMsg,PropertyUIResources.PropertyGroup_Delete_Multi_Property_Group_Warning_Message);
			
		}
		
		data = new GridData(GridData.FILL_HORIZONTAL);
		layout = new GridLayout();
		layout.numColumns = 3;

		Group language = new Group(composite, SWT.NONE);
		language.setText(PropertyUIResources.PropertyGroup_Delete_Groups_To_Delete);
		data = new GridData(GridData.FILL_BOTH);	
		language.setLayoutData(data);

		layout = new GridLayout();
		layout.numColumns = 1;
		language.setLayout(layout);

		// Create the table		
		gridTable = new Table(language, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL  | SWT.FULL_SELECTION | SWT.CHECK);
		gridTable.setHeaderVisible(true);
		gridTable.setLinesVisible(true);		

		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.minimumHeight = 100 ; 
		gridTable.setLayoutData(gd);
		TableLayout tableLayout = new TableLayout(); 
		
		gridTable.setLayout(tableLayout);
		// Wrapping the SWT.CHECK table in a CheckboxTableViewer lets the checked rows be read back
		// as model elements.
		this.viewer = new CheckboxTableViewer(gridTable);	
		
		// The adapter becomes the selection listener of each column header and receives this
		// dialog, so header clicks report back through setSortColumnAndDirection.
		this.pColumnSelectionAdapter = new PropertyDialogColumnSelectionAdapter(gridTable,
																				this.viewer, 
																				this);
		propGroupNameColumn = new TableColumn(gridTable, SWT.NONE);		
		// getInt returns 0 for a key that was never stored, so the width > 0 test picks the
		// default on first use: 200 for name, 300 for description and 150 for last edited.
		int width = getColumnWidth(NAME_COLUMN_WIDTH_KEY);;
		if (width > 0)
			propGroupNameColumn.setWidth(width);
		else
			propGroupNameColumn.setWidth(200);
		propGroupNameColumn.addSelectionListener(pColumnSelectionAdapter);
		// Each column's resize events reach controlResized, which saves the new width. The
		// listener is added after setWidth, so the default widths set above are not saved.
		propGroupNameColumn.addControlListener(this);
		propGroupNameColumn.setText(PropertyUIResources.PropertySetManager_Name);
		propGroupNameColumn.setResizable(true); 

	
		descColumn = new TableColumn(gridTable,SWT.NONE);
		width = getColumnWidth(DESCRIPTION_COLUMN_WIDTH_KEY);;
		if (width > 0)
			descColumn.setWidth(width);
		else
			descColumn.setWidth(300);
		descColumn.addSelectionListener(pColumnSelectionAdapter);
		descColumn.addControlListener(this);
		descColumn.setText(PropertyUIResources.PropertySetManager_Description);
		
		descColumn.setResizable(true); 

		

		lastEditedColumn = new TableColumn(gridTable,SWT.NONE);
		width = getColumnWidth(LAST_EDITED_COLUMN_WIDTH_KEY);;
		if (width > 0)
			lastEditedColumn.setWidth(width);
		else
			lastEditedColumn.setWidth(150);
		lastEditedColumn.addSelectionListener(pColumnSelectionAdapter);
		lastEditedColumn.addControlListener(this);
		lastEditedColumn.setText(PropertyUIResources.PropertySetManager_Last_Edited);
		
		lastEditedColumn.setResizable(true); 

		
		Integer sortDirection = null;
		Integer sortColumn = null;
		
		IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
		// With no saved values, getInt yields 0 for both. Column index 0 (the name column) then
		// becomes the sort column, and direction 0 is passed to setSortDirection.
		sortDirection = store.getInt(SORT_DIRECTION_KEY);
		sortColumn = store.getInt(SORT_COLUMN_KEY);
	
		if (sortDirection != null)
			gridTable.setSortDirection(sortDirection);
		if (sortColumn != null)
			gridTable.setSortColumn(gridTable.getColumn(sortColumn));
		
		// The comparator gets the same column index and direction as the table header, so the
		// first row order matches the header's sort indicator.
		PropertiesManagerViewerSorter newSorter = new PropertiesManagerViewerSorter();
		newSorter.setColumnIndex(sortColumn);
		newSorter.setSortDirection(sortDirection);
		this.viewer.setComparator(newSorter);			
		this.viewer.addCheckStateListener(this);
		PropertyGroupExportContentProvider provider = new PropertyGroupExportContentProvider(this.selectedElement);
		this.viewer.setContentProvider(provider);	
		this.viewer.setLabelProvider(new PropertiesManagerLabelProvider());

		// initialize is called before getPropertyGroups supplies the viewer's input.
		provider.initialize();
		this.viewer.setInput(provider.getPropertyGroups());	
		
		// This runs after setInput because checking and selecting only apply to elements the
		// viewer already shows. Passing true to setSelection scrolls the row into view.
		if (this.selectedElement instanceof IPropertyGroup) {
			this.viewer.setChecked(this.selectedElement, true);
			this.viewer.setSelection(new StructuredSelection(this.selectedElement),true);
		}

		Group buttons = new Group(language, SWT.NONE);
		data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		buttons.setLayoutData(data);

		layout = new GridLayout();
		layout.numColumns = 2;
		buttons.setLayout(layout);
		// create select all button
		selectAll = new Button(buttons, SWT.PUSH);
		selectAll.setText(PropertyUIResources.Button_selectall);
		selectAll.setFont(JFaceResources.getDialogFont());
		// The standard dialog ids are stored only as widget data; the click itself is handled by
		// the listener added next.
		selectAll.setData(new Integer(IDialogConstants.SELECT_ALL_ID));
		selectAll.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				handleSelectAllButton();				
			}
		});
		// Gives the button the same size hints that the dialog uses for its button-bar buttons.
		setButtonLayoutData(selectAll);
		// create the deselect All Button
		deselectAll = new Button(buttons, SWT.PUSH);
		deselectAll.setText(PropertyUIResources.Button_deselectall);
		deselectAll.setFont(JFaceResources.getDialogFont());
		deselectAll.setData(new Integer(IDialogConstants.DESELECT_ALL_ID));
		deselectAll.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				handleDeSelectAllButton();	
			}
		});
		setButtonLayoutData(deselectAll);

		return composite;
	}
	
	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.SHADOW_IN);
		label.setText(text);
		return label;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	public void okPressed() 
	{

	
		// Only checked elements that are property groups are collected; any other checked object
		// is skipped. Each group is then deleted through its own container, not through the
		// container field. Deletion finishes before super.okPressed closes the dialog, so if
		// deletePropertyGroup throws, the dialog stays open and the remaining groups are not
		// deleted.
		List<IPropertyGroup> sets = new java.util.ArrayList<IPropertyGroup>();
		
		Object[] checkedItems = this.viewer.getCheckedElements();
		for (int i=0; i <  checkedItems.length; i++) {
			if (checkedItems[i] instanceof IPropertyGroup) {
				sets.add((IPropertyGroup) checkedItems[i]);
			}
		}
		

		// we delete the property sets.
		Iterator<IPropertyGroup> itsets = sets.iterator();
		while (itsets.hasNext()) {
			IPropertyGroup pg = itsets.next();
			IPropertyGroupContainer container = pg.getPropertyGroupContainer();
			container.deletePropertyGroup(pg);
		}
	
		super.okPressed();
	}


    /**
     * Creates the standard buttons of the button bar and sets the
     * initial enablement of the OK button.
     *
     * @param parent The button bar composite
     */
    protected void createButtonsForButtonBar(Composite parent) {

        // The superclass creates OK and Cancel here, so the enablement check must come after it.
        // Dialog.createContents builds the dialog area before the button bar, so a single
        // pre-checked group enables OK from the start.
        super.createButtonsForButtonBar(parent);
        
        // now comes to the enablement of the ok button
        handleOKButton();
        
    }
    
    /**
     * Returns without effect when the OK button does not exist yet.
     */
    private void handleOKButton() {
           if (getButton(IDialogConstants.OK_ID) == null) {
               return;
        }
           Object [] checkedItems = viewer.getCheckedElements();
           // For example, Deselect All leaves zero checked rows, so OK is disabled; checking one
           // row gives a length of 1, so OK is enabled again.
           if ( checkedItems == null || checkedItems.length == 0) {
               // no checked items, thus the ok button is disabled.
               getButton(IDialogConstants.OK_ID).setEnabled(false);
           }
           else {
               getButton(IDialogConstants.OK_ID).setEnabled(true);
           }

    }

    private  void handleSelectAllButton() 
    {
    	// Checking rows in code does not fire the viewer's check-state listeners, so the OK button
    	// must be updated explicitly here and in handleDeSelectAllButton.
    	viewer.setAllChecked(true);
    	handleOKButton();
    }



    private  void handleDeSelectAllButton() 
    {
    	viewer.setAllChecked(false);
    	handleOKButton();
    }


	

	protected boolean isResizable() 
	{
		return true;
	}
		
	/**
	 * Static, so every instance of the dialog shares this value.
	 */
	public static String getLastLocation()
	{
		return lastLocation; 
	}
	
	/**
	 * Returns 0 when the key is absent; callers treat any value that is not positive as a request
	 * for the default width.
	 */
	protected int getColumnWidth(String key)
	{
		IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
	    return store.getInt(key);
	}



	/**
	 * Called through the column selection adapter when a header is clicked. It updates the
	 * header's sort indicator and saves the column's index, taken from indexOf, along with the
	 * direction, so createDialogArea restores both on the next opening.
	 */
	public void setSortColumnAndDirection(TableColumn sortColumn,
			Integer sortDirection) {
		
		gridTable.setSortColumn(sortColumn);
		gridTable.setSortDirection(sortDirection);
		
		IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
		store.setValue(SORT_DIRECTION_KEY, sortDirection);
		store.setValue(SORT_COLUMN_KEY, gridTable.indexOf(sortColumn));
		
		
	}

	public void controlMoved(ControlEvent ce) {
	
	}

	/**
	 * All three columns send their resize events here. The event source is matched against each
	 * column to choose which preference key receives the new width.
	 */
	public void controlResized(ControlEvent ce) {
		IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
		if (propGroupNameColumn.equals((TableColumn)ce.getSource()))
		{
			store.setValue(NAME_COLUMN_WIDTH_KEY, propGroupNameColumn.getWidth());
		}
		else if (descColumn.equals((TableColumn)ce.getSource()))
		{
			store.setValue(DESCRIPTION_COLUMN_WIDTH_KEY, descColumn.getWidth());
		}
		else if (lastEditedColumn.equals((TableColumn)ce.getSource()))
		{
			store.setValue(LAST_EDITED_COLUMN_WIDTH_KEY, lastEditedColumn.getWidth());
		}
	}


	/**
	 * Fires when the user clicks a row's checkbox and keeps the OK button's enablement in step
	 * with the checked set.
	 */
	public void checkStateChanged(CheckStateChangedEvent event) {
		handleOKButton();
		
	}
	
}
