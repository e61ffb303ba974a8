/*
 * Presents a resizable dialog where the user checks property groups and exports them into a single
 * XML file in a chosen directory. createDialogArea builds a location combo, a filename field and a
 * sortable checkbox table; the table's column widths and sort state are read from the plug-in
 * preference store and written back to it. Every input change ends in handleOKButton, which
 * enables OK only while at least one group is checked and both the location and the filename are
 * non-empty. okPressed joins the location, the filename and ".xml", asks before overwriting, and
 * passes the checked groups and an output stream to the container's exportPropertyGroups. After a
 * successful export the directory goes into static fields shared by all instances, which fill the
 * combo and the browse dialog's start folder next time.
 */
package com.ibm.ftt.ui.properties.dialogs;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.manager.PropertiesManagerLabelProvider;
import com.ibm.ftt.ui.properties.manager.PropertiesManagerViewerSorter;
import com.ibm.ftt.ui.properties.util.PropertiesUtilPlugin;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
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
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Implements ICheckStateListener to react to row checks, IPropertyDialogSorter so the column
 * selection adapter can report sort changes, and ControlListener to learn about column resizes;
 * createDialogArea registers the instance for all three.
 */
public class PropertyGroupExportDialog extends TrayDialog implements ICheckStateListener, IPropertyDialogSorter, ControlListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";//$NON-NLS-1$

	private static final String NAME_COLUMN_WIDTH_KEY = "exportDialogNameWidthKey";
	private static final String DESCRIPTION_COLUMN_WIDTH_KEY = "exportDialogDescriptionWidthKey";
	private static final String LAST_EDITED_COLUMN_WIDTH_KEY = "exportDialogLastEditedWidthKey";
	
	private static final String SORT_DIRECTION_KEY = "exportDialogSortDirectionKey";
	private static final String SORT_COLUMN_KEY = "exportDialogSortColumnKey";
	
	/**
	 * Built lazily from the first character of each string in
	 * IProjectCoreConstants.INVALID_CHARS_IN_PROJECT_NAME, then reused by every instance.
	 */
	private static Set<Character> invalidFileCharacters;

	/**
	 * Directories of successful exports, kept without duplicates for the life of the class and
	 * offered in the location combo of later dialogs; null until the first export succeeds.
	 */
	private static List<String> rememberedLocations;
	/**
	 * Directory of the most recent successful export; it prefills the combo and is the second
	 * choice for the browse dialog's start folder.
	 */
	private static String lastLocation;
	
	/**
	 * Source of the export; it stays null when the selected element is neither a container nor a
	 * group.
	 */
	private IPropertyGroupContainer container;
	private CheckboxTableViewer viewer;
	
	private Combo location;
	private Text filename;
	/**
	 * Either a container or a single group; a group is checked in advance and gives the default
	 * file name.
	 */
	private Object selectedElement;
	
	private Table importTable;
	private PropertyDialogColumnSelectionAdapter pColumnSelectionAdapter;

	protected TableColumn propGroupNameColumn;
	protected TableColumn descColumn;
	protected TableColumn lastEditedColumn;

	/**
	 * Set to true on the first key release in the filename field and cleared nowhere in this
	 * class; after that, check changes no longer rewrite the filename.
	 */
	protected boolean userHasChangedFilename;

	protected Button selectAll = null;
	protected Button deselectAll = null;
	
	public PropertyGroupExportDialog(Shell parentShell, Object selectedElement) {
		super(parentShell);
		this.selectedElement = selectedElement;
		// A container is used as it is, while a group contributes the container returned by
		// getPropertyGroupContainer.
		if(selectedElement instanceof IPropertyGroupContainer){
			container = (IPropertyGroupContainer)selectedElement;
		}
		else if(selectedElement instanceof IPropertyGroup){
			container = ((IPropertyGroup)selectedElement).getPropertyGroupContainer();
		}
	}
	
	/* titles must be set after the page is created */
	public void setTitle(String title) {
		// The shell exists only once the dialog has been created, so a call made before that does
		// nothing.
		Shell shell = getShell();
		if (shell != null && !shell.isDisposed())
			shell.setText(title);		
	}

	protected Control createDialogArea(Composite parent) {
        
    	setTitle(PropertyUIResources.PropertyGroup_Export_Page_Name);
		
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        composite.setLayout(layout);
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.pgm0006");//$NON-NLS-1$
        
        GridData data;
        data = new GridData(GridData.FILL_BOTH);
        composite.setLayoutData(data);
        
        Group exportTo = new Group(composite, SWT.NULL);
        exportTo.setText(PropertyUIResources.PropertyGroup_Export_Export_To);
        data = new GridData(GridData.FILL_HORIZONTAL);
        exportTo.setLayoutData(data);
        layout = new GridLayout();
        layout.numColumns = 3;
        exportTo.setLayout(layout);
        
        createLabel(exportTo, PropertyUIResources.PropertyGroup_Export_Location); 
        location = createCombo(exportTo); 
        // Earlier exports fill the drop-down; the list is null until one of them succeeds.
        if (rememberedLocations != null){
        	for (String l : rememberedLocations) {
        		location.add(l);
        	}
        }
        
        if (lastLocation != null){
        	location.setText(lastLocation);
        }
        
        // Typing, picking an entry and a browse result all fire this listener, so the OK state
        // follows the location text.
        location.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				handleOKButton();
			}
        });
        
        createButton(exportTo);
        
        
        createLabel(exportTo, PropertyUIResources.PropertyGroup_Export_Filename);
        filename = createText(exportTo);
        // A KeyUp listener, unlike a modify listener, does not fire on setText, so names set by
        // setFileName are not counted as user edits.
        filename.addListener(SWT.KeyUp, new Listener(){
			public void handleEvent(Event e) {
				userHasChangedFilename = true;
				handleOKButton();
			}
        });
        
        // The third cell of the row holds a fixed label, while okPressed always appends ".xml".
        createLabel(exportTo, PropertyUIResources.PropertyGroup_Export_XML);
        
        Group language = new Group(composite, SWT.NULL);
        language.setText(PropertyUIResources.PropertyGroup_Export_Groups_To_Export);
        data = new GridData(GridData.FILL_BOTH);
        language.setLayoutData(data);
        layout = new GridLayout();
        layout.numColumns = 1;
        language.setLayout(layout);
        
		importTable = new Table(language, SWT.CHECK|SWT.MULTI|SWT.BORDER|SWT.FULL_SELECTION|SWT.V_SCROLL | SWT.H_SCROLL);
		
		importTable.setHeaderVisible(true);
		importTable.setLinesVisible(true);
		GridData gd = new GridData(GridData.FILL_BOTH);		
		gd.minimumHeight = 100;
		importTable.setLayoutData(gd);

		TableLayout tableLayout = new TableLayout();
		importTable.setLayout(tableLayout);
		
        viewer = new CheckboxTableViewer(importTable);

		// The column selection adapter is used to set the sort direction when
		// the columns are clicked
		pColumnSelectionAdapter = new PropertyDialogColumnSelectionAdapter(
				importTable, viewer, this);

		// Create the columns in the table
		propGroupNameColumn = new TableColumn(importTable, SWT.NONE);
		// getInt yields 0 for a key that was never stored, so a value of 0 or less falls back to a
		// default width of 200; widths later saved by controlResized take over when the dialog is
		// reopened.
		int width = getColumnWidth(NAME_COLUMN_WIDTH_KEY);
		if (width > 0) {
			propGroupNameColumn.setWidth(width);
		} else {
			propGroupNameColumn.setWidth(200);
		}
		propGroupNameColumn.addSelectionListener(pColumnSelectionAdapter);
		propGroupNameColumn.addControlListener(this);
		propGroupNameColumn.setText(PropertyUIResources.PropertySetManager_Name);
		propGroupNameColumn.setResizable(true);
		
		descColumn = new TableColumn(importTable, SWT.NONE);
		width = getColumnWidth(DESCRIPTION_COLUMN_WIDTH_KEY);
		if (width > 0) {
			descColumn.setWidth(width);
		} else {
			descColumn.setWidth(300);
		}
		descColumn.addSelectionListener(pColumnSelectionAdapter);
		descColumn.addControlListener(this);
		descColumn.setText(PropertyUIResources.PropertySetManager_Description);
		descColumn.setResizable(true);

		lastEditedColumn = new TableColumn(importTable, SWT.NONE);
		width = getColumnWidth(LAST_EDITED_COLUMN_WIDTH_KEY);
		if (width > 0) {
			lastEditedColumn.setWidth(width);
		} else {
			lastEditedColumn.setWidth(150);
		}
		lastEditedColumn.addSelectionListener(pColumnSelectionAdapter);
		lastEditedColumn.addControlListener(this);
		lastEditedColumn.setText(PropertyUIResources.PropertySetManager_Last_Edited);
		lastEditedColumn.setResizable(true);

		// Now, set-up the sorter for the table.
		// Get the sort columns from the pref store.
		Integer sortDirection = null;
		Integer sortColumn = null;
		// Keys that were never stored read as 0, which selects the first (name) column and
		// direction 0, the value of SWT.NONE.
		IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
		sortDirection = store.getInt(SORT_DIRECTION_KEY);
		sortColumn = store.getInt(SORT_COLUMN_KEY);
		if (sortDirection != null) {
			importTable.setSortDirection(sortDirection);
		}

		if (sortColumn != null) {
			importTable.setSortColumn(importTable.getColumn(sortColumn));
		}
		// The comparator gets the same column index and direction, so the first row order matches
		// the header indicator.
		PropertiesManagerViewerSorter newSorter = new PropertiesManagerViewerSorter();
		newSorter.setColumnIndex(sortColumn);
		newSorter.setSortDirection(sortDirection);
		viewer.setComparator(newSorter);
 
		viewer.addCheckStateListener(this);
		PropertyGroupExportContentProvider provider = new PropertyGroupExportContentProvider(selectedElement);
        viewer.setContentProvider(provider);
        viewer.setLabelProvider(new PropertiesManagerLabelProvider());
        provider.initialize();
		viewer.setInput(provider.getPropertyGroups());
		
		// setChecked does not notify check-state listeners, so the filename is set directly here;
		// the OK state is settled later in createButtonsForButtonBar.
		if(selectedElement instanceof IPropertyGroup){
			viewer.setChecked(selectedElement, true);
			viewer.setSelection(new StructuredSelection(selectedElement), true);
			setFileName(((IPropertyGroup) selectedElement).getName()); // default file name from the selected group
		}
		
		// Select All /Deselect All buttons
		Group buttons = new Group(language, SWT.NULL);
		data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		buttons.setLayoutData(data);
		layout = new GridLayout();
		layout.numColumns = 2;
		buttons.setLayout(layout);

		selectAll = new Button(buttons, SWT.PUSH);
		selectAll.setText(PropertyUIResources.Button_selectall);
		selectAll.setFont(JFaceResources.getDialogFont());
		selectAll.setData(new Integer(18));
		selectAll.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				handleSelectAllButton();
			} 
		}); 
		setButtonLayoutData(selectAll);

		deselectAll = new Button(buttons, SWT.PUSH);
		deselectAll.setText(PropertyUIResources.Button_deselectall);
		deselectAll.setFont(JFaceResources.getDialogFont());
		deselectAll.setData(new Integer(19));
		deselectAll.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				handleDeSelectAllButton();
			} 
		});
		setButtonLayoutData(deselectAll);
		return composite;
	}

	/**
	 * Copies the name without the characters that isLegalFileCharacter rejects; for example, a
	 * name with one invalid character between "a" and "b" yields "ab".
	 */
	protected void setFileName(String name) {
		StringBuffer filteredName = new StringBuffer();
		char[] chars = name.toCharArray();
		for(char c : chars){
			if(isLegalFileCharacter(c)){
				filteredName.append(c);
			}
		}
		filename.setText(filteredName.toString());
	}

	protected boolean isLegalFileCharacter(char c) {
		if(invalidFileCharacters == null){
			invalidFileCharacters = new HashSet<Character>();
			for(String invalid : IProjectCoreConstants.INVALID_CHARS_IN_PROJECT_NAME){
				invalidFileCharacters.add(invalid.charAt(0));
			}
		}
		if(invalidFileCharacters.contains(c)){
			return false;
		}
		return true;
	}

	@Override
	public void okPressed(){
		// Each checked element is cast to IPropertyGroup, so the viewer's input must hold only
		// groups.
		List<IPropertyGroup> sets = new ArrayList<IPropertyGroup>();
		Object[] checkedItems = viewer.getCheckedElements();
		for(int i=0;i<checkedItems.length;i++){
			sets.add((IPropertyGroup)checkedItems[i]);
		}
		// Example: location "/tmp/out" and filename "groups" give "/tmp/out/groups.xml" where the
		// separator is '/'; the filename field never holds the extension.
		String fullPath = location.getText()+File.separator+filename.getText()+".xml"; //$NON-NLS-1$
		File file = new File(fullPath);
		// If the user declines to overwrite, the method returns without closing the dialog, so
		// another name can be entered.
		if(file.exists()){
			if(!MessageDialog.openConfirm(getShell(), NavigatorResources.PBSystemPropertyDialog_saveTitle, 
					NLS.bind(NavigatorResources.PBSystemPropertyDialog_existsErrorMessage, new Object[] {file.getName()}))){
				return;
			}
		}
		OutputStream output = null;
		// If the file cannot be opened, the error is logged and shown and the dialog still closes,
		// without the location being recorded.
		try {
			output = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			LogUtil.log(IStatus.ERROR, "Cannot open output file when exporting property groups. The file is "+file.getAbsolutePath()+".", "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			MessageDialog.openError(getShell(), PropertyUIResources.PropertyGroup_Export_Page_Name, 
					NLS.bind(PropertyUIResources.PropertyGroup_Export_File_Open_Error, file.getAbsolutePath()));
			super.okPressed();
			return;
		}
		try {
			// The container writes the checked groups to the stream; a write failure gets the same
			// log entry, message and close, and the location is not recorded either.
			container.exportPropertyGroups(sets, output);
			output.close();
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "Cannot write to output file when exporting property groups. The file is "+file.getAbsolutePath()+".", "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			MessageDialog.openError(getShell(), PropertyUIResources.PropertyGroup_Export_Page_Name, 
					NLS.bind(PropertyUIResources.PropertyGroup_Export_File_Write_Error, file.getAbsolutePath()));
			super.okPressed();
			return;
		}
		// Reached only after a successful write, so only exports that worked are remembered.
		if (rememberedLocations == null){ //If this static list has not been initialized
													// then create the initial list
			rememberedLocations = new ArrayList<String>();
		}
		lastLocation = location.getText();
		// contains keeps the list free of duplicates by exact string equality, so "/tmp/out" and
		// "/tmp/out/" count as two entries.
		if(!rememberedLocations.contains(lastLocation)){
			rememberedLocations.add(lastLocation);
		}
		super.okPressed();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// JFace builds the dialog area before the button bar, so calls to handleOKButton during
		// createDialogArea find no OK button; this call sets the first enabled state once the
		// button exists.
		super.createButtonsForButtonBar(parent);
		handleOKButton();
	}

	/**
	 * Shared check run after every check change, location change, filename keystroke and select or
	 * deselect all; it disables OK at the first rule that fails.
	 */
	private void handleOKButton(){
		if(getButton(IDialogConstants.OK_ID) == null){//In case the buttons have not been created yet
			return;
		}
		Object[] checkedItems = viewer.getCheckedElements();
		if(checkedItems == null || checkedItems.length == 0){
			getButton(IDialogConstants.OK_ID).setEnabled(false);
			return;
		}
		if(location.getText() == null || "".equals(location.getText())){ //$NON-NLS-1$
			getButton(IDialogConstants.OK_ID).setEnabled(false);
			return;
		}
		if(filename.getText() == null || "".equals(filename.getText())){ //$NON-NLS-1$
			getButton(IDialogConstants.OK_ID).setEnabled(false);
			return;
		}
		getButton(IDialogConstants.OK_ID).setEnabled(true);
	}

	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		return label;
	}

	private Text createText(Composite parent) {
		Text text = new Text(parent, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		return text;
	}
	
	private Combo createCombo(Composite parent) {
		Combo combo = new Combo(parent, SWT.DROP_DOWN);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		combo.setLayoutData(data);
		return combo;
	}
	
	private Button createButton(Composite parent) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(PropertyUIResources.PropertyGroup_Export_Browse);
		button.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
				showBrowseDialog();
			}
		});
 		return button;
	}
	

	protected void showBrowseDialog() {
		DirectoryDialog dialog = new DirectoryDialog(getShell());
		setFilterPath(dialog);
		String path = dialog.open();
		// A null path means the user cancelled, so the location is left unchanged; otherwise
		// setText fires the location modify listener, which checks the OK state again.
		if(path != null){
			location.setText(path);
		}
	}

	private void handleSelectAllButton() {
		// setAllChecked does not notify checkStateChanged, so the filename stays as it is and the
		// OK check is run directly.
		viewer.setAllChecked(true);
		handleOKButton();
	}

	private void handleDeSelectAllButton() {
		viewer.setAllChecked(false);
		handleOKButton();
	}

	/**
	 * Chooses the start folder in this order: the current location text if it names an existing
	 * path, then the last export directory, then the parent folder of the import dialog's last
	 * location, then "/". An empty location text names no existing file, so it falls through to
	 * the next choice.
	 */
	protected void setFilterPath(DirectoryDialog dialog) {
		if(location.getText() != null){
			File file = new File(location.getText());
			if(file.exists()){
				dialog.setFilterPath(location.getText());
				return;
			}
		}
		if(lastLocation != null){
			dialog.setFilterPath(lastLocation);
			return;
		}
		if(PropertyGroupImportDialog.getLastLocation() != null){
			File f = new File(PropertyGroupImportDialog.getLastLocation());
			// A remembered import location with no parent still returns here, leaving the
			// directory dialog at its default start folder.
			if(f.getParentFile() != null){
				dialog.setFilterPath(f.getParentFile().getAbsolutePath());
			}
			return;
		}
		dialog.setFilterPath("/"); //$NON-NLS-1$
	}

	protected boolean isResizable() {
		return true;
	}

	/**
	 * Automatic naming applies only until the user types a filename: exactly one checked group
	 * supplies the name, while none or several clear it. For example, checking a second group
	 * empties a name taken from the first.
	 */
	public void checkStateChanged(CheckStateChangedEvent event) {
		Object[] checked = viewer.getCheckedElements();
		if(checked != null && checked.length == 1){
			if(!userHasChangedFilename){
				setFileName(((IPropertyGroup) checked[0]).getName());
			}
		}
		if(checked != null && (checked.length == 0 || checked.length > 1)){
			if(!userHasChangedFilename){
				filename.setText(""); //$NON-NLS-1$
			}
		}
		handleOKButton();
	}
 
	public static String getLastLocation() {
		return lastLocation;
	}
 
	/**
	 * Returns 0 for a key that was never saved, which createDialogArea treats as a request for the
	 * default width.
	 */
	protected int getColumnWidth(String key) {
		IPreferenceStore store = PropertiesUtilPlugin.getDefault()
				.getPreferenceStore();
		return store.getInt(key);
	}

	@Override
	public void setSortColumnAndDirection(TableColumn sortColumn,
			Integer sortDirection) {
		// Called by the column selection adapter when a header is clicked; the column is stored as
		// its index, which createDialogArea turns back into a column with getColumn.
		importTable.setSortColumn(sortColumn);
		importTable.setSortDirection(sortDirection);

		// Save to pref store
		IPreferenceStore store = PropertiesUtilPlugin.getDefault()
				.getPreferenceStore();
		store.setValue(SORT_DIRECTION_KEY, sortDirection);
		store.setValue(SORT_COLUMN_KEY, importTable.indexOf(sortColumn));
	}

	public void controlMoved(ControlEvent ce) {
	}

	/**
	 * Each resize of one of the three columns writes that column's width to its own preference
	 * key, so the next dialog opens with it.
	 */
	public void controlResized(ControlEvent ce) {
		IPreferenceStore store = PropertiesUtilPlugin.getDefault()
				.getPreferenceStore();
		if (propGroupNameColumn.equals((TableColumn) ce.getSource())) {
			store.setValue(NAME_COLUMN_WIDTH_KEY, propGroupNameColumn
					.getWidth());
		} else if (descColumn.equals((TableColumn) ce.getSource())) {
			store.setValue(DESCRIPTION_COLUMN_WIDTH_KEY, descColumn.getWidth());
		} else if (lastEditedColumn.equals((TableColumn) ce.getSource())) {
			store.setValue(LAST_EDITED_COLUMN_WIDTH_KEY, lastEditedColumn.getWidth());
		}
	}
}
