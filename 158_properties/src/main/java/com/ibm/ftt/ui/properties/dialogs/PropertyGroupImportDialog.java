/*
 * Lets the user pick an XML file, load property groups from it, review them as checked rows in a
 * table, and on OK add the checked groups to the container and notify its manager. loadFile picks
 * among three formats in a fixed order. A file whose root has a SYSTEM child is read as system
 * properties. A file whose root element is SUBPROJECT is read as project properties. Any other
 * file goes to the property group persistence loader. The first two formats hold flat key/value
 * properties, which are mapped into category instances and gathered into one group with a
 * generated name. Column widths and sort state live in the plugin preference store, and OK is
 * enabled only while a file name is set and at least one row is checked.
 */
package com.ibm.ftt.ui.properties.dialogs;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.UnregisteredCategoryException;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.impl.AbstractPropertyGroupContainer;
import com.ibm.ftt.properties.impl.InternalAbstractPropertyGroupManager;
import com.ibm.ftt.properties.impl.PropertyGroup;
import com.ibm.ftt.properties.impl.PropertyGroupPersistence;
import com.ibm.ftt.properties.impl.PropertyMapper;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.manager.PropertiesManagerLabelProvider;
import com.ibm.ftt.ui.properties.manager.PropertiesManagerViewerSorter;
import com.ibm.ftt.ui.properties.util.PropertiesUtilPlugin;
import com.ibm.ftt.ui.propertypages.core.PBProjectPropertiesUtil;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;
import com.ibm.ftt.ui.utils.ScrollableDetailsDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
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
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

/**
 * The dialog is its own check-state listener so each check toggle re-evaluates OK. It serves as
 * the sorter callback for header clicks, and it listens for column resizes so widths are
 * persisted.
 */
public class PropertyGroupImportDialog extends TrayDialog 
	implements ICheckStateListener, IPropertyDialogSorter, ControlListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, " + //$NON-NLS-1$
	"Copyright Example Corp 2008, 2011 All rights reserved.  US Government Users Restricted Rights " + //$NON-NLS-1$
	"- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with" + //$NON-NLS-1$
	" Example Corp.";  //$NON-NLS-1$
	
	/**
	 * Base name for the single group built from a system or subproject file;
	 * createPropertyGroupName appends " 2", " 3" and so on while the name is already taken in the
	 * container.
	 */
	private static final String PROPERTY_GROUP_NAME = "Imported Property Group"; //$NON-NLS-1$
	
	/**
	 * Preference keys for column widths; controlResized writes them and createDialogArea reads
	 * them back, treating a value of zero or less as unset.
	 */
	private static final String NAME_COLUMN_WIDTH_KEY = "importDialogNameWidthKey"; //$NON-NLS-1$
	private static final String DESCRIPTION_COLUMN_WIDTH_KEY = "importDialogDescriptionWidthKey"; //$NON-NLS-1$
	private static final String LAST_EDITED_COLUMN_WIDTH_KEY = "importDialogLastEditedWidthKey"; //$NON-NLS-1$
	/**
	 * Sort state keys; setSortColumnAndDirection writes them as the column index and SWT direction
	 * constant.
	 */
	private static final String SORT_DIRECTION_KEY = "importDialogSortDirectionKey";	 //$NON-NLS-1$
	private static final String SORT_COLUMN_KEY = "importDialogSortColumnKey"; //$NON-NLS-1$	
    /**
     * Static, so the value is shared by every import dialog in the session; okPressed sets it and
     * setFilterPath uses it to start the file browser.
     */
    private static String lastLocation;

	/**
	 * Destination for imported groups; it also supplies the manager and the existing group names
	 * used for duplicate checks and name generation.
	 */
	private IPropertyGroupContainer container;
	private CheckboxTableViewer viewer;
	
	// UIComponents
	private Text filename;
	private Table importTable;
	private PropertyDialogColumnSelectionAdapter pColumnSelectionAdapter;
	// Table Columns
	protected TableColumn propGroupNameColumn;
	protected TableColumn descColumn;
	protected TableColumn lastEditedColumn;
	
	/**
	 * Parsed XML root of the file being inspected; isSystemPropertyFile stores it and
	 * isSubprojectPropertyFile reuses it instead of parsing again.
	 */
	private IMemento root;
	/**
	 * Created lazily by getMapper and kept for the dialog's lifetime.
	 */
	private PropertyMapper mapper;
		
	public PropertyGroupImportDialog(Shell parentShell, IPropertyGroupContainer container) {
		super(parentShell);
		this.container = container;
	}
	
	/**
	 * Does nothing before the shell exists or after it is disposed.
	 */
	public void setTitle(String title) {
		Shell shell = getShell();
		if (shell != null && !shell.isDisposed()) {
			shell.setText(title);
		}
		
	}
	/**
	 * Builds the file row (label, text field, Browse button in three grid columns) above the
	 * checkbox table. It restores the saved widths and sort state and wires the viewer.
	 */
	protected Control createDialogArea(Composite parent) 
	{
		setTitle(PropertyUIResources.PropertyGroup_Import_Page_Name);
		
		Composite composite = new Composite(parent, SWT.NULL);
	    GridLayout layout = new GridLayout();
	    layout.numColumns = 1;
		composite.setLayout(layout);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.pgm0005"); //$NON-NLS-1$
		GridData data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);
		
		Composite file = new Composite(composite, SWT.NONE);
	    layout = new GridLayout();
	    layout.numColumns = 3;
	    file.setLayout(layout);
		data = new GridData(GridData.FILL_HORIZONTAL);
		file.setLayoutData(data);
		
		// File 
		createLabel( file, PropertyUIResources.PropertyGroup_Import_File   );
			
		filename = createText(file);
	    // Pressing Enter loads the typed file
        filename.addListener(SWT.KeyUp, new Listener() { 
        	public void handleEvent(Event e) { 
        		if(e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) { 
        			loadFile(filename.getText());
        		} 
            } 
        }); 
		
		
		createButton(file);
		
		// Create Table
		importTable = new Table(composite, SWT.CHECK | SWT.V_SCROLL | SWT.BORDER |  SWT.H_SCROLL | SWT.MULTI | SWT.FULL_SELECTION );
		importTable.setHeaderVisible(true);
		importTable.setLinesVisible(true);
		
		viewer = new CheckboxTableViewer(importTable);
		// The adapter receives header clicks and is handed this dialog, whose
		// setSortColumnAndDirection records the chosen column and direction.
		pColumnSelectionAdapter = new PropertyDialogColumnSelectionAdapter(importTable, viewer,this);
		GridData gd = new GridData(GridData.FILL_BOTH);
        gd.minimumHeight = 80;
        importTable.setLayoutData(gd);

	    TableLayout tableLayout = new TableLayout();
	    importTable.setLayout(tableLayout);
	    propGroupNameColumn = new TableColumn(importTable,SWT.NONE); 
	    // A fresh preference store returns 0 for an unset key, so the first open falls back to
	    // widths of 200, 300 and 150.
	    int width = getColumnWidth(NAME_COLUMN_WIDTH_KEY);
	    if (width > 0) {
	    	propGroupNameColumn.setWidth(width);
	    } else {
	    	propGroupNameColumn.setWidth(200);
	    }
	    propGroupNameColumn.addSelectionListener(pColumnSelectionAdapter);
	    // Resizing this column calls controlResized, which saves the new width.
	    propGroupNameColumn.addControlListener(this);
	    propGroupNameColumn.setText(PropertyUIResources.PropertySetManager_Name);
	    propGroupNameColumn.setResizable(true);

	    descColumn = new TableColumn(importTable,SWT.NONE); 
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
		
		lastEditedColumn = new TableColumn(importTable,SWT.NONE); 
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
	    
		Integer sortDirection = null;
		Integer sortColumn = null;
		// getInt yields 0 when nothing was saved, so an unset store sorts by the first column with
		// direction 0.
		IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
		sortDirection = store.getInt(SORT_DIRECTION_KEY);
		sortColumn = store.getInt(SORT_COLUMN_KEY);
	   
		if (sortDirection != null) {
			importTable.setSortDirection(sortDirection.intValue());
		}
		if (sortColumn != null) {
			// The saved index comes from indexOf in setSortColumnAndDirection, so it points at one
			// of the three columns created above.
			importTable.setSortColumn(importTable.getColumn(sortColumn.intValue()));
		}
		
		// The comparator gets the same column and direction as the header indicator, so row order
		// matches what the header shows.
		PropertiesManagerViewerSorter newSorter = new PropertiesManagerViewerSorter();
		newSorter.setColumnIndex(sortColumn.intValue());
		newSorter.setSortDirection(sortDirection.intValue());
		viewer.setComparator(newSorter);

		viewer.addCheckStateListener(this);
       
		// Set up the content and label providers
		PropertyGroupImportContentProvider provider = new PropertyGroupImportContentProvider();
		viewer.setContentProvider(provider);
		viewer.setLabelProvider(new PropertiesManagerLabelProvider());

		return composite;
	}
	
	/**
	 * Adds each checked group to the container first and then notifies the manager, so listeners
	 * see a group the container already holds. The path is then remembered for the next browse,
	 * and super closes the dialog.
	 */
	public void okPressed() 
	{
		InternalAbstractPropertyGroupManager manager = (InternalAbstractPropertyGroupManager)container.getPropertyGroupManager();
		Object[] checkedItems = viewer.getCheckedElements();
		IPropertyGroup propGroup;
		for(int i=0; i<checkedItems.length;i++) {
			propGroup = (IPropertyGroup)checkedItems[i];
			((AbstractPropertyGroupContainer)container).addPropertyGroup(propGroup);
			// notify the manager of the added group
			manager.notifyAddPropertyGroup(propGroup);
		}
        // Remember last selected file
        if(filename.getText() != null) 
        	lastLocation = filename.getText();
		
		super.okPressed();
	}

	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// OK starts disabled and is turned on only by handleOKButton after a load or a check
		// change.
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	}
	
	/**
	 * Helper method to disable the ok button depending on whether a 
	 * selection has been made in the table
	 */
	private void handleOKButton() {
		// An empty file field disables OK even when rows are still checked, such as after the user
		// clears the path.
		if (filename.getText() == null || "".equals(filename.getText())) { //$NON-NLS-1$
			getButton(IDialogConstants.OK_ID).setEnabled(false);
			return;
		}
		Object[] checkedItems = viewer.getCheckedElements();
		if (checkedItems.length == 0 ) {
			getButton(IDialogConstants.OK_ID).setEnabled(false);
		    return;
		}
		getButton(IDialogConstants.OK_ID).setEnabled(true);
	}
	
	private Label createLabel(Composite parent, String text) 
	{
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		return label;
	}
	
	private Text createText(Composite parent) 
	{
		Text text = new Text(parent, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		return text;
	}
	
	/**
	 * Adds the Browse push button to the file row; selecting it opens the file chooser through
	 * showBrowseDialog.
	 */
	private Button createButton(Composite parent) 
	{
		Button button = new Button(parent, SWT.PUSH);
		button.setText(PropertyUIResources.PropertyGroup_Export_Browse);
		button.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				showBrowseDialog();
				}
		});
		return button;
	}
	
	
	/**
	 * Shows only *.xml files. open returns null on cancel, and loadFile ignores null, so
	 * cancelling keeps the current path and table.
	 */
	protected void showBrowseDialog() 
	{
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "PropertyGroupImportDialog#showBrowseDialog started."); //$NON-NLS-1$ //$NON-NLS-2$
		FileDialog dialog = new FileDialog(getShell());
		String [] extensions = {"*.xml"}; //$NON-NLS-1$
		dialog.setFilterExtensions(extensions);
		setFilterPath(dialog);
		String path = dialog.open();
		loadFile(path);
		
	}
	
	/**
	 * The starting folder is chosen in order: the typed path if it exists on disk, then this
	 * dialog's last OK path, then the export dialog's last location, then "/". For example, a
	 * non-existent typed path with no import history but an earlier export starts at the export
	 * location.
	 */
	protected void setFilterPath(FileDialog dialog) 
	{
		if (filename.getText() != null) {
			File f = new File(filename.getText());
			if (f.exists()){
				dialog.setFilterPath(filename.getText());
				return;
			}
		} 
		if (lastLocation != null) {
			dialog.setFilterPath(lastLocation);
			return;
		} else if (PropertyGroupExportDialog.getLastLocation() != null){
			dialog.setFilterPath(PropertyGroupExportDialog.getLastLocation());
			return;
		}
		dialog.setFilterPath("/"); //$NON-NLS-1$
	}
	
	/**
	 * Writes the path into the field even when it is empty; an empty path returns at once and
	 * leaves the table unchanged. isSystemPropertyFile must run first because it parses the file
	 * and stores root for isSubprojectPropertyFile.
	 */
	protected void loadFile(String path) 
	{
		if (path != null) {
			filename.setText(path);
			if (path.equals(""))  //$NON-NLS-1$
				return;
			File file = new File(path);
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "PropertyGroupImportDialog#loadFile file: " + file.getAbsolutePath()); //$NON-NLS-1$ //$NON-NLS-2$
			if(isSystemPropertyFile(file)) {
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "PropertyGroupImportDialog#loadFile Loading as system property file."); //$NON-NLS-1$ //$NON-NLS-2$
				Properties systemProperties = new Properties();
		        // The util fills the Properties from the XML at the given path;
		        // createPropertyGroup then maps those flat entries into one group and displays it.
		        PBPropertiesUtil util = new PBPropertiesUtil(systemProperties);
		        util.setStateFilePath(new Path(file.getAbsolutePath()));
		        util.loadFromXML();
		        createPropertyGroup(systemProperties);
			} else if(isSubprojectPropertyFile(file)) {
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "PropertyGroupImportDialog#loadFile Loading as subproject property file."); //$NON-NLS-1$ //$NON-NLS-2$
				Properties projectProperties = new Properties();
		        // Same flow as the system branch but read through the project properties util.
		        PBProjectPropertiesUtil util = new PBProjectPropertiesUtil(projectProperties,null);
		        util.setStateFilePath(new Path(file.getAbsolutePath()));
		        util.loadFromXML();
		        createPropertyGroup(projectProperties);
			} else {
				// The persistence format is read from its own stream; if the file cannot be
				// opened, an error is shown and the table is left as it was.
				FileInputStream input = null;
				List<IPropertyGroup> sets;
				try {
					input = new FileInputStream(file);
				} catch (FileNotFoundException e) {
					Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "PropertyGroupImportDialog#loadFile Error reading property group file: " + file.getAbsolutePath() + " file not found."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					MessageDialog.openError(getShell(), PropertyUIResources.PropertyGroup_Import_Page_Name, NLS.bind(PropertyUIResources.PropertyGroup_Export_File_Open_Error, file.getAbsolutePath()));
					return;
				}
				try {
					// The persistence class reports unregistered categories through a static field
					// rather than an exception, so it is read right after the load call.
					sets = PropertyGroupPersistence.loadPropertySets(container.getPropertyGroupManager(), container, input);
					UnregisteredCategoryException categoryException = PropertyGroupPersistence.categoryException;
					Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "PropertyGroupImportDialog#loadFile Loaded property sets."); //$NON-NLS-1$ //$NON-NLS-2$
					
					// removeDuplicateGroups strips same-named groups out of sets in place, so only
					// new names are displayed. The duplicate warning takes precedence, and the
					// category warning is shown only when there are no duplicates.
					List<IPropertyGroup> duplicates = removeDuplicateGroups(sets);
					Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "PropertyGroupImportDialog#loadFile Removed duplicates."); //$NON-NLS-1$ //$NON-NLS-2$
					if (!duplicates.isEmpty()) {
						MessageDialog.openWarning(getShell(), PropertyUIResources.PropertyGroup_Import_Page_Name, PropertyUIResources.PropertyGroup_Import_Duplicate_Groups);
					} else if (categoryException != null && !(categoryException.getName() == null)) {
						LogUtil.log(IStatus.ERROR,
							    "One or more unregistered categories were detected when importing property groups from file " + file.getAbsolutePath() + ". The details are:\n " + categoryException.getDetails(), //$NON-NLS-1$ //$NON-NLS-2$
							    "com.ibm.ftt.ui.properties", categoryException); //$NON-NLS-1$
						ScrollableDetailsDialog.openWarning(getShell(),PropertyUIResources.PropertyGroup_Import_Page_Name,PropertyUIResources.CategoryNotImportedMessage,"\n" + PropertyUIResources.FollowingCategoriesNotImported + "\n\n" + categoryException.getDetails()); //$NON-NLS-1$ //$NON-NLS-2$
					}
					// Reached whether or not a warning was shown, so the remaining groups are
					// always listed after a successful load.
					displayGroups(sets);
				}
				catch (DuplicatePropertyGroupException e) {
					LogUtil.log(IStatus.ERROR,
						    "Duplicate PropertyGroup found in the list of property groups being imported ", //$NON-NLS-1$
						    "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$
				} catch (IOException e) {
					LogUtil.log(IStatus.ERROR,
						    "Cannot read input file when importing property groups. The file is " + file.getAbsolutePath() + ".", //$NON-NLS-1$ //$NON-NLS-2$
						    "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$
					MessageDialog.openError(getShell(), PropertyUIResources.PropertyGroup_Import_Page_Name, NLS.bind(PropertyUIResources.PropertyGroup_Import_File_Read_Error, file.getAbsolutePath()));
				} catch (UnregisteredPropertyException e) {
					LogUtil.log(IStatus.ERROR,
						    "An unregistered property was detected when importing property groups from file " + file.getAbsolutePath() + ". The property is " + e.getName(), //$NON-NLS-1$ //$NON-NLS-2$
						    "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$
					MessageDialog.openError(getShell(), PropertyUIResources.PropertyGroup_Import_Page_Name, NLS.bind(PropertyUIResources.PropertyGroup_Import_Category_Error, e.getName()));
				} catch (DuplicateInstanceException e) {
					// The group named in the message is the first group that holds the clashing
					// category instance.
					String propertySet = e.getCategoryInstance().getPropertyGroups().get(0).getName();
					LogUtil.log(IStatus.ERROR,
							    "A duplicate instance was detected for property group " + propertySet + " when importing from file " + file.getAbsolutePath() + ". The instance category is " + e.getCategoryInstance().getCategory().getName(), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							    "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$
					MessageDialog.openError(getShell(), PropertyUIResources.PropertyGroup_Import_Page_Name, NLS.bind(PropertyUIResources.PropertyGroup_Import_Instance_Error, new String[] { propertySet,e.getCategoryInstance().getCategory().getName()}));
				}	
			}
		}		
		}
	
	/**
	 * Lets the user resize the dialog.
	 */
	protected boolean isResizable() {
		return true;
	}
	
	/**
	 * Removes any of the property groups that have names that aleady exist in the manager
	 * @param groups
	 * @return a list of the duplicate  removed
	 */
	protected List<IPropertyGroup> removeDuplicateGroups (List<IPropertyGroup> groups)
	{
		// Get list of duplicates
		List<IPropertyGroup> duplicates = new ArrayList<IPropertyGroup>();
		// First get a list of current names
		Set<String> existingNames = new HashSet<String>();
		for (IPropertyGroup group : container.getPropertyGroups()) {
			existingNames.add(group.getName());
		}
		
		// then get a list of the duplicated names based on the ones that already exist and add it to the list of duplicates
		for (IPropertyGroup group : groups) {
			if (existingNames.contains(group.getName())) {
				duplicates.add(group);
			}
		}
		// Now remove all from the list
		for (IPropertyGroup duplicate : duplicates) {
			groups.remove(duplicate);
		}
		
		return duplicates;	
	}

	/**
	 * Each check or uncheck re-evaluates whether OK may be pressed.
	 */
	public void checkStateChanged(CheckStateChangedEvent event) {
		handleOKButton();
	}	
	
	/**
	 * Checks to see if the properties file contains system properties
	 */
	private boolean isSystemPropertyFile(File file) {
		Reader reader = null;
		try {
			FileReader in= new FileReader(file);
			reader= new BufferedReader(in);
	        root = XMLMemento.createReadRoot(reader);
	        IMemento sysMemento = root.getChild("SYSTEM"); //$NON-NLS-1$
		    if (sysMemento != null) return true;
		    else return false;
        } catch (FileNotFoundException e) {
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "PropertyGroupImportDialog#isSystemPropertyFile Error reading property group file: " + file.getAbsolutePath() + " file not found."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} catch (WorkbenchException e) {
			LogUtil.log(IStatus.ERROR,
				    "PropertyGroupImportDialog#isSystemPropertyFile Error reading property group file: " + file.getAbsolutePath(), //$NON-NLS-1$
				    "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$
		} finally {
			// reader is null when FileReader failed, so there is nothing to close in that case.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					// nothing more to do if closing fails
				}
			}
		}
		return false;
	}
	
	/**
	 * Parses the file only when root has not been set yet, then answers by the root element's
	 * type. If root is still null after that, the result is false.
	 */
	private boolean isSubprojectPropertyFile(File file) {
		if (root == null) {
	        // See if root was initialized
			Reader reader = null;
			try {
				FileReader in= new FileReader(file);
				reader= new BufferedReader(in);
		        root = XMLMemento.createReadRoot(reader);
			} catch (FileNotFoundException e) {
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "PropertyGroupImportDialog#isSubprojectPropertyFile Error reading property group file: " + file.getAbsolutePath() + " file not found."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			} catch (WorkbenchException e) {
				LogUtil.log(IStatus.ERROR,
					    "PropertyGroupImportDialog#isSubprojectPropertyFile Error reading property group file: " + file.getAbsolutePath(), //$NON-NLS-1$
					    "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						// nothing more to do if closing fails
					}
				}
			}
		}
		if (root != null) {
		    return root.getType().equals("SUBPROJECT"); //$NON-NLS-1$
		} else {
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "PropertyGroupImportDialog#isSubprojectPorpertyFile Root was null, returning false."); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
	}
		
	/**
	 * Converts every entry to a property on a category instance, builds one group from the
	 * instances, and displays it. If nothing mapped to a registered category the list is empty, no
	 * rows are checked and OK stays disabled.
	 */
	private void createPropertyGroup(Properties properties)
	{
		List<IPropertyGroup> sets = new ArrayList<IPropertyGroup>();
		List<ICategoryInstance> instances = new ArrayList<ICategoryInstance>();
		Iterator i = properties.entrySet().iterator();
		while (i.hasNext()) {
	      // Entries are treated as string key/value pairs as loaded by the util.
	      Map.Entry<String,String> entry = (Map.Entry<String,String>) i.next();
	      String key = entry.getKey();
		  addPropertyToInstance(key, entry.getValue(), instances);
		}
		// May return null when no property mapped to a registered category, leaving the list
		// empty for display.
		IPropertyGroup group = createPropertyGroup(instances);
		if (group != null) sets.add(group);
		displayGroups(sets);
	}

	/**
	 * Properties are read in from legacy file, add property to ICategory instance
	 * in the list
	 * @param property
	 * @param value
	 * @param instances
	 */
	private void addPropertyToInstance(String property, String value, List<ICategoryInstance> instances)
	{
		// The mapper turns a legacy key into a category name and a property name within that
		// category. Keys with no category, or whose category the manager does not know, are
		// skipped.
		ICategoryInstance instance = null;
		PropertyMapper mapper = getMapper();
		String category = mapper.getCategory(property);
		if (category != null) { // Is this property apart of a registered category
			// getInstance returns null when the manager has no category of this name, and the
			// property is then skipped.
			instance = getInstance(category, instances);
			if (instance == null) return;
			try {
				// An unregistered property is logged and skipped, and the remaining entries are
				// still processed.
				instance.setValue(mapper.getProperty(property), value);
			} catch (UnregisteredPropertyException e) {
				LogUtil.log(IStatus.ERROR,
					    "PropertyGroupImportDialog#addPropertyToInstance Property: " + mapper.getProperty(property) + " is not registered.", //$NON-NLS-1$ //$NON-NLS-2$
					    "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$
			}
 		}
	}

	/**
	 * Finds the instance already built for the category by name or creates one from the manager's
	 * category and appends it. This way properties of the same category share one instance; for
	 * example, two keys mapped to category C create the instance once and reuse it.
	 */
	private ICategoryInstance getInstance(String category, List<ICategoryInstance> instances )
	{
		ICategoryInstance instance = null;
		Iterator iterator = instances.iterator();
		while(iterator.hasNext()) {
			instance = (ICategoryInstance)iterator.next();
			if (instance.getCategory().getName().equals(category)){
				return instance;
			}
		}
		// Didn't find the corresponding instance so make one
		ICategory c =((InternalAbstractPropertyGroupManager)container.getPropertyGroupManager()).getCategory(category);
		if (c != null) {
			ICategoryInstance newInstance = c.makeInstance();
			instances.add(newInstance);
			return newInstance;
		} else {
			return null;
		}
	}
	
	/**
	 * Creates a property group from the instances; returns null if there are
	 * no instances or an instance duplicates a category
	 * @param instances
	 */
	private IPropertyGroup createPropertyGroup(List<ICategoryInstance> instances)
	{
		if(instances.isEmpty()) return null;
		IPropertyGroup group = null;
		try {
			group = new PropertyGroup(createPropertyGroupName(), "", null, null, (AbstractPropertyGroupContainer)container); //$NON-NLS-1$
			for (ICategoryInstance instance : instances) {
				group.addCategoryInstance(instance);
			}
		} catch (DuplicateInstanceException e) {
			LogUtil.log(IStatus.ERROR,
				    "PropertyGroupImportDialog#createPropertyGroup", //$NON-NLS-1$
				    "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$
			return null;
		} 
		return group;
	}

	/**
	 * Starts at the base name and increments from 2. For example, if "Imported Property Group" and
	 * "Imported Property Group 2" exist, count goes to 2, then 3, giving "Imported Property Group
	 * 3"; a suffix of 1 is never produced.
	 */
	private String createPropertyGroupName() {
		Set<String> names = new HashSet<String>();
		for (IPropertyGroup group : container.getPropertyGroups()) {
			names.add(group.getName());
		}
		
		String name = PROPERTY_GROUP_NAME;
		int count = 1;
		while (names.contains(name)) {
			name = PROPERTY_GROUP_NAME + " " + ( ++count); //$NON-NLS-1$
		}
		
		return name;
	}
	
	protected PropertyMapper getMapper()
	{
		if (mapper == null) {
			mapper = new PropertyMapper();
		}
		return mapper;	
	}

	/**
	 * Replaces the table content, checks every row so the default is to import all, and then
	 * updates OK. An empty list leaves nothing checked and OK disabled.
	 */
	protected void displayGroups(List<IPropertyGroup> groups)
	{
		viewer.setInput(groups);
		viewer.setAllChecked(true);
		viewer.refresh();
		handleOKButton();
	}
	
	/**
	 * Static accessor for the last path confirmed with OK.
	 */
	public static String getLastLocation() {
		return lastLocation;
	}
	
	protected int getColumnWidth(String key) {
		IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
		return store.getInt(key);
	}

	/**
	 * Called back for header clicks. It updates the header indicator and saves the column as its
	 * index, which createDialogArea later passes to getColumn.
	 */
	public void setSortColumnAndDirection(TableColumn sortColumn,
			Integer sortDirection) {
		importTable.setSortColumn(sortColumn);
		importTable.setSortDirection(sortDirection.intValue());
		IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
		store.setValue(SORT_DIRECTION_KEY, sortDirection.intValue());
		store.setValue(SORT_COLUMN_KEY, importTable.indexOf(sortColumn));
	}

	/**
	 * Column moves are not recorded; only resizes are saved.
	 */
	public void controlMoved(ControlEvent ce) {
		
	}

	/**
	 * Finds which column fired and saves its width under that column's key, to be restored the
	 * next time the dialog area is created.
	 */
	public void controlResized(ControlEvent ce) {
		IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
		if (propGroupNameColumn.equals((TableColumn)ce.getSource())) {
			store.setValue(NAME_COLUMN_WIDTH_KEY, propGroupNameColumn.getWidth());
		} else if (descColumn.equals((TableColumn)ce.getSource())) {
			store.setValue(DESCRIPTION_COLUMN_WIDTH_KEY, descColumn.getWidth());
		} else if (lastEditedColumn.equals((TableColumn)ce.getSource())) {
			store.setValue(LAST_EDITED_COLUMN_WIDTH_KEY, lastEditedColumn.getWidth());
		}
	}
}
