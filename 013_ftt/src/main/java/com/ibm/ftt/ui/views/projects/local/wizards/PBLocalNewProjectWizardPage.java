/*
 * Runs a wizard page that creates a local project. It collects a project name and a location, and
 * offers three choices for a property group: check an existing one in a tree, name a new one, or
 * use none. Name edits, location edits, radio clicks, check changes and new-name keystrokes all
 * feed validatePage. That method runs the name checks first and then the group-choice checks to
 * decide whether the page is complete. The group fields set and selectedSet are shared between the
 * tree listeners, the radio handler and finish, which creates any new group and then defers to the
 * superclass. Tree column widths and the sort column and direction are kept in the property
 * plugin's preference store. They are read when the tree is built and written when a column is
 * resized or re-sorted.
 */
package com.ibm.ftt.ui.views.projects.local.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupExportContentProvider;
import com.ibm.ftt.ui.properties.editor.PropertyGroupEditorInput;
import com.ibm.ftt.ui.properties.manager.IPropertyGroupSorter;
import com.ibm.ftt.ui.properties.manager.PropertiesManagerLabelProvider;
import com.ibm.ftt.ui.properties.manager.PropertiesManagerViewerSorter;
import com.ibm.ftt.ui.properties.manager.PropertyGroupColumnSelectionAdapter;
import com.ibm.ftt.ui.properties.util.PropertiesUtilPlugin;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public class PBLocalNewProjectWizardPage extends PBLocalBasicNewProjectWizardPage implements ISelectionChangedListener, ICheckStateListener, IPropertyGroupSorter, ControlListener {


	public final static String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2021 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/**
	 * Preference keys for this page's tree state, read while the columns and sorter are built and
	 * written by controlResized and setSortColumnAndDirection.
	 */
	private static final String NAME_COLUMN_WIDTH_KEY = "newLocalNameWidthKey";
	private static final String DESCRIPTION_COLUMN_WIDTH_KEY = "newLocalDescriptionWidthKey";
	private static final String SORT_DIRECTION_KEY = "newLocalSortDirectionKey";
	private static final String SORT_COLUMN_KEY = "newLocalSortColumnKey";

	/**
	 * While true, the location field shows the workspace root plus the project name and is created
	 * disabled, and getLocationPath ignores the field text.
	 */
	protected boolean useDefaults = true;

	protected Text locationPathField;
	protected Label locationLabel;
	protected String initialLocationFieldValue;
	protected String customLocationFieldValue;

	protected CheckboxTreeViewer viewer;
	protected PropertyGroupColumnSelectionAdapter pColumnSelectionAdapter;
	/**
	 * set is the group the page will use: the checked tree item, or whatever finish creates.
	 * selectedSet is only the highlighted row and can differ from the checked one.
	 */
	protected IPropertyGroup set = null;
	protected IPropertyGroup selectedSet = null;
	/**
	 * Assigned only in finish; when non-null after that, an editor is opened on it.
	 */
	protected IPropertyGroup newGroup;

	protected TreeColumn nameColumn;
	protected TreeColumn descriptionColumn;

	protected Button select;
	protected Button newGroupButton;
	protected Button noGroup;
	protected Text newName;

	protected Listener locationModifyListener = new Listener() {
		public void handleEvent(Event e) {
			// Any edit to the location text recomputes page completeness.
			setPageComplete(validatePage());
		}
	};

	protected Listener nameModifyListener = new Listener() {
		public void handleEvent(Event e) {

			// The location is refreshed before validating so the location field stays in step with
			// the name as it is typed.
			setLocationForSelection();
			
			setPageComplete(validatePage());

		}
	};

	public PBLocalNewProjectWizardPage(String pageName,PBLocalBasicNewProjectResourceWizard newProjectResourceWizard) {
		super(pageName,newProjectResourceWizard);
		// Starts the custom location empty for pages built through the wizard constructor.
		customLocationFieldValue = "";
	}

	public PBLocalNewProjectWizardPage(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);

	}

	@Override
	public void createControl(Composite parent) {

		// Builds the name row, the location group and the property group section in that order.
		// Fillers space them apart, and the messages are cleared so the page opens without an
		// error shown.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setFont(parent.getFont());

		initializeDialogUnits(parent);

		// create UI elements
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.prwp0011");

		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		createProjectNameGroup(composite);
		createProjectLocationGroup(composite);

		createHorizontalFiller(composite, 1);

		createHorizontalFiller(composite, 1);

		createPropertyGroupElements(composite);

		createHorizontalFiller(composite, 1);

		createHorizontalFiller(composite, 1);

		// projectNameField is inherited; it is assigned in createProjectNameGroup above.
		projectNameField.setFocus();

		setErrorMessage(null);
		setMessage(null);

		setControl(composite);
	}

	protected String getProjectLocationFieldValue() {
		// Returns an empty string before the location group exists, so callers made before
		// createControl don't fail; otherwise returns the trimmed text.
		if (locationPathField == null) {
			return "";
		}
		return locationPathField.getText().trim();
	}

	protected String getDefaultLocationForName(String nameValue) {
		// For example, a workspace root of /ws and the name demo give /ws/demo in the platform's
		// separator form.
		IPath defaultPath = Platform.getLocation().append(nameValue);
		return defaultPath.toOSString();
	}
	
	protected void setLocationForSelection() {
		
		// In custom mode the user's typed location is left untouched.
		if (useDefaults) {
			locationPathField.setText(getDefaultLocationForName(getProjectNameFieldValue()));
		} 
		
	}

	protected final void createProjectLocationGroup(Composite parent) {
		Font font = parent.getFont();

		Group projectGroup = new Group(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		projectGroup.setLayout(layout);
		projectGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		projectGroup.setFont(font);
		projectGroup.setText(ProjectViewResources.PBLocalNewProjectWizardPage_projectContentsLabel);

		// The location widgets are enabled only when defaults are off.
		createUserSpecifiedProjectLocationGroup(projectGroup, !useDefaults);

	}

	protected void createPropertyGroupElements(Composite parent) {
		// Builds three radio options: a checkbox tree of existing groups, a name field for a new
		// group, and no group. The column adapter is created before createColumns because each
		// column registers it as a selection listener.
		Group group = new Group(parent, SWT.NONE);
		GridLayout innerLayout = new GridLayout();
		innerLayout.numColumns = 1;
		group.setLayout(innerLayout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		group.setLayoutData(gd);
		group.setText(ProjectViewResources.NewSubprojectWizardPage_propertyGroupTitle);

		Composite buttonGroup = new Composite(group, SWT.NONE);
		innerLayout = new GridLayout();
		innerLayout.numColumns = 1;
		buttonGroup.setLayout(innerLayout);
		buttonGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		select = new Button(buttonGroup, SWT.RADIO);
		select.setText(ProjectViewResources.NewLocalProjectWizardPage_selectPropertyGroup);
		select.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				handleRadioButtons();
			}
		});
		
		Composite innerGroup = new Composite(buttonGroup, SWT.NONE);
		innerLayout = new GridLayout();
		innerLayout.numColumns = 1;
		innerGroup.setLayout(innerLayout);
		GridData gd1 = new GridData(GridData.FILL_BOTH);
		innerGroup.setLayoutData(gd1);

		// SWT.CHECK gives every row a checkbox; only one stays checked because checkStateChanged
		// unchecks the rest.
		viewer = new CheckboxTreeViewer(new Tree(innerGroup, SWT.BORDER | SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL));
		
		pColumnSelectionAdapter = new PropertyGroupColumnSelectionAdapter (viewer.getTree(), viewer, this);
		
		gd1 = new GridData(GridData.FILL_BOTH);
		// Keeps the tree at least 80 pixels tall even when the dialog is small.
		gd1.minimumHeight = 80;
		viewer.getControl().setLayoutData(gd1);		

		viewer.getTree().setLinesVisible(true);

		viewer.addSelectionChangedListener(this);
		viewer.addCheckStateListener(this);

		PropertyGroupExportContentProvider provider = new PropertyGroupExportContentProvider(getPropertyGroupContainer());
		viewer.setContentProvider(provider);
		viewer.setLabelProvider(new PropertiesManagerLabelProvider());
	
		viewer.getTree().setHeaderVisible(true);
		
		createColumns();
		 
		// The comparator is installed before setInput, so the first population is already sorted;
		// this must follow createColumns because the stored column index is looked up in the tree.
		recallLastSorting();
		
		// The provider is initialized before its group list is read for the input and for the
		// default radio choice below.
		provider.initialize();
		viewer.setInput(provider.getPropertyGroups());
		
		newGroupButton = new Button(buttonGroup, SWT.RADIO);
		newGroupButton.setText(ProjectViewResources.NewLocalProjectWizardPage_newPropertyGroup);		
		newGroupButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				handleRadioButtons();
			}
		});
		
		Composite nameSection = new Composite(buttonGroup, SWT.NONE);
		GridLayout nameLayout = new GridLayout();
		nameLayout.numColumns = 2;
		nameSection.setLayout(nameLayout);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		nameSection.setLayoutData(gd);
		
		Label groupLabel = new Label(nameSection, SWT.NONE);
		groupLabel.setText(ProjectViewResources.NewSubprojectWizardPage_name);
		
		newName = new Text(nameSection, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		newName.setLayoutData(data);
		// Each key release rechecks the new name for blank or duplicate values.
		newName.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				handleNewNameUpdates();
			}
		});
		
		noGroup = new Button(buttonGroup, SWT.RADIO);
		noGroup.setText(ProjectViewResources.NewLocalProjectWizardPage_noPropertyGroup);
		noGroup.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				handleRadioButtons();
			}
		});

		// With no existing groups, the new-group option is preselected and its name field stays
		// enabled. Otherwise the select option is preselected and the name field is disabled;
		// no-group is never the initial choice.
		if (provider.getPropertyGroups().isEmpty()) {
			newGroupButton.setSelection(true);
		}
		else {
			select.setSelection(true);
			newName.setEnabled(false);
		}
	}
	
	private IPropertyGroup createNewPropertyGroup() {
		IPropertyGroupContainer container = getPropertyGroupContainer();
		try {
			// Uses the trimmed name and an empty description. A duplicate name yields null, which
			// finish then stores in both newGroup and set, so no editor opens.
			return container.createPropertyGroup(newName.getText().trim(),"");
		} catch (DuplicatePropertyGroupException e) {
			return null;
		}
	}
	
	protected void createUserSpecifiedProjectLocationGroup(Composite projectGroup, boolean enabled) {
		Font font = projectGroup.getFont();

		locationLabel = new Label(projectGroup, SWT.NONE);
		locationLabel.setText(ProjectViewResources.PBLocalNewProjectWizardPage_locationLabel);
		locationLabel.setEnabled(enabled);
		locationLabel.setFont(font);

		locationPathField = new Text(projectGroup, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 250;
		locationPathField.setLayoutData(data);
		locationPathField.setEnabled(enabled);
		locationPathField.setFont(font);

		// Without an initial value, the field shows the workspace root.
		if (initialLocationFieldValue == null) {
			locationPathField.setText(Platform.getLocation().toOSString());
		} else
			locationPathField.setText(initialLocationFieldValue);

		// The listener is attached after the initial text is set, so that setText doesn't trigger
		// validatePage before the radio buttons and tree exist.
		locationPathField.addListener(SWT.Modify, locationModifyListener);
	}

	protected final void createProjectNameGroup(Composite parent) {
		Composite projectGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		projectGroup.setLayout(layout);
		projectGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label projectLabel = new Label(projectGroup, SWT.NONE);
		projectLabel.setText(ProjectViewResources.PBLocalNewProjectWizardPage_nameLabel);
		projectLabel.setFont(parent.getFont());

		projectNameField = new Text(projectGroup, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 250;
		projectNameField.setLayoutData(data);
		projectNameField.setFont(parent.getFont());

		// The initial name is set before the modify listener is attached, so
		// setLocationForSelection doesn't run before the location field has been created.
		if (initialProjectFieldValue != null)
			projectNameField.setText(initialProjectFieldValue);

		projectNameField.addListener(SWT.Modify, nameModifyListener);
	}

	protected boolean validatePage() {
		
		// The name checks run first. Then the select option needs a checked group and the
		// new-group option needs a non-blank name, while no-group passes as is. A failing group
		// check returns false without setting any message.
		if (!performPageValidation()) {
			return false;
		}
		
		if (select.getSelection() && set == null)
			return false;
		
		if (newGroupButton.getSelection() && (newName.getText() == null || "".equals(newName.getText().trim())))
			return false;
		
		setErrorMessage(null);
		setMessage(null);
		
		return true;
	}

	protected boolean performPageValidation() {
		
		// The checks run in order, and the first failure wins. An empty name shows only an
		// informational message, not an error. Any forbidden substring, or a leading wdz_ in any
		// case (WDZ_test, for example), gives an error.
		String projectFieldContents = projectNameField.getText();
		String str = "";

		if (projectFieldContents.equals("")) {
			setErrorMessage(null);
			setMessage(ProjectViewResources.PBLocalNewProjectWizardPage_projectNameEmpty);
			return false;
		}
		for (int i = 0; i < IProjectCoreConstants.INVALID_CHARS_IN_PROJECT_NAME.length; i++) {

			str = IProjectCoreConstants.INVALID_CHARS_IN_PROJECT_NAME[i]; 
			
			if (projectFieldContents.indexOf(str) > -1) {
				setErrorMessage(ProjectViewResources.NewPBProjectWizardPage_invalidMvsProjName1);
				setMessage(null);
				return false;
			}
		}

		// The length check keeps substring from throwing on names shorter than the four-character
		// prefix.
		if (projectFieldContents.length() >= "wdz_".length()
				&& projectFieldContents.substring(0, "wdz_".length()).equalsIgnoreCase("wdz_")) {
			setErrorMessage(ProjectViewResources.PBLocalNewProjectWizardPage_invalidProjNamePrefix);
			setMessage(null);
			return false;
		}
		
		setErrorMessage(null);
		setMessage(null);

		// check whether project already exists
		final String correspondingZOSProjectName = "wdz_proj_" + getProjectName();
		
		if (getProjectHandle().exists() || getProjectHandle(correspondingZOSProjectName).exists()) {
			setErrorMessage(ProjectViewResources.PBLocalNewProjectWizardPage_projectExistsMessage);
			return false;
		}
		return true;
	}
	
	@Override
	public void run(IProgressMonitor monitor) {
		// Clears any earlier error. If the wizard has no new project, it returns with errorMessage
		// set for the caller and does no further work.
		errorMessage = null;

		monitor.beginTask(ProjectViewResources.Wizard_Creating, 1000);
		PBLocalNewProjectResourceWizard projWizard = (PBLocalNewProjectResourceWizard) newProjectCreationWizard;

		monitor.worked(200);

		if (projWizard.getNewProject() == null) {
			errorMessage = ProjectViewResources.NewPBRemoteMvsProjectWizard_problemTitle;
			return;
		}
		// Property vectors are filled before the empty Properties object is handed over, and both
		// happen before addProperties applies them to the new project.
		projWizard.fillPropertyVectors();

		Properties properties = new Properties();
		
		projWizard.setProperties(properties);

		monitor.worked(300);

		projWizard.addProperties(projWizard.getNewProject());

		monitor.worked(700);
	}

	public boolean useDefaults() {
		return useDefaults;
	}

	public IPath getLocationPath() {
		// In default mode this returns the workspace root itself, not the root plus the project
		// name; otherwise it returns the trimmed field text as a path.
		if (useDefaults) {
			return Platform.getLocation();
		}
		return new Path(getProjectLocationFieldValue());
	}

	@Override
	public Vector<String> getPageProperties() {

		Vector<String> pageProps = new Vector<>();

		// Contributes just one value, the raw text of the project name field.
		pageProps.addElement(projectNameField.getText());

		return pageProps;
	}
	
	public void selectionChanged(SelectionChangedEvent event) {
		ISelection selection = event.getSelection();
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection structured = (IStructuredSelection)selection;
			// Tracks the first selected group; a multi-selection is cut back to that element,
			// which fires this listener again with a single item.
			selectedSet = (IPropertyGroup)structured.getFirstElement();
			if (structured.size() > 1) {
				viewer.setSelection(new StructuredSelection(structured.getFirstElement()));
			}
		}
	}
	
	protected void createColumns() {
		
		Tree tree = viewer.getTree();
		
		// create 'Name' column
		nameColumn = new TreeColumn(tree, SWT.LEFT);
		nameColumn.setText(PropertyUIResources.PropertySetManager_Name); 
		// A stored width of 0, which is what an unset key returns, falls back to 100 for this
		// column and 200 for the description column.
		int width = getColumnWidth(NAME_COLUMN_WIDTH_KEY);
		if (width > 0) {
			nameColumn.setWidth(width);
		}
		else {
			nameColumn.setWidth(100);
		}
		nameColumn.setResizable(true);
		// Header clicks go to the shared adapter, and resizes come back to controlResized so the
		// width is saved.
		nameColumn.addSelectionListener(pColumnSelectionAdapter);
		nameColumn.addControlListener(this);
		
    	
    	// create 'Description' column
    	descriptionColumn = new TreeColumn(tree, SWT.LEFT);
    	descriptionColumn.setText(PropertyUIResources.PropertySetManager_Description); 
    	descriptionColumn.setResizable(true);
	
		width = getColumnWidth(DESCRIPTION_COLUMN_WIDTH_KEY);
		if (width > 0) {
			descriptionColumn.setWidth(width);
		}
		else {
			descriptionColumn.setWidth(200);
		}	    	
    	descriptionColumn.addSelectionListener(pColumnSelectionAdapter);	
    	descriptionColumn.addControlListener(this);
	}

    //Set the sorting using the last one stored in the IPreferenceStore.
    protected void recallLastSorting()
    {
    	// getInt returns 0 for an absent key, so on first use the tree sorts by column 0 with
    	// direction 0. The sorter gets the same index and direction as the tree header indicator.
    	Integer sortDirection = null;
    	Integer sortColumn = null;
    	
    	IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
    	sortDirection = store.getInt(SORT_DIRECTION_KEY);
    	sortColumn = store.getInt(SORT_COLUMN_KEY);
    	
		if ( sortDirection != null ) {
			viewer.getTree().setSortDirection(sortDirection.intValue());
		}

		if ( sortColumn != null ) {
			viewer.getTree().setSortColumn( viewer.getTree().getColumn(
					sortColumn.intValue()) );
		}
    	
    	PropertiesManagerViewerSorter newSorter = new PropertiesManagerViewerSorter();
    	newSorter.setColumnIndex(sortColumn.intValue());
    	newSorter.setSortDirection(sortDirection.intValue());
    	viewer.setComparator(newSorter);    	
    }
	
	public IPropertyGroup getPropertySet() {
		// The group chosen for the project, or null when none is checked, no-group is chosen or
		// new-group creation failed.
		return set;
	}
	
	public IPropertyGroup getSelectedPropertySet() {
		// The highlighted row, which is not necessarily the checked group.
		return selectedSet;
	}
	
	protected IPropertyGroupContainer getPropertyGroupContainer() {
		// Always uses the first container of the local manager, so the manager must supply at
		// least one container or get(0) throws.
		LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
		return manager.getPropertyGroupContainers().get(0);
	}

	public void checkStateChanged(CheckStateChangedEvent event) {
		// Keeps at most one group checked. For example, if A is checked and the user checks B, the
		// checked list holds A and B, so A is unchecked, B becomes set and the selection moves to
		// B.
		Object item = event.getElement();
		Object[] chosen = viewer.getCheckedElements();
		if (chosen != null && chosen.length != 0) {
			set = (IPropertyGroup)item;
			if (chosen != null) {
				for (Object checkedItem : chosen) {
					if (checkedItem != item) {
						viewer.setChecked(checkedItem, false);
						viewer.setSelection(new StructuredSelection(item));
					}
				}
			}
			setPageComplete(validatePage());
		}
		else {
			// Unchecking the only checked group leaves nothing chosen: this shows an error, marks
			// the page incomplete and clears set.
			setErrorMessage(ProjectViewResources.NewSubprojectWizardPage_selectPropertyGroup);
			setMessage(null);
			setPageComplete(false);
			set = null;
		}
	}
	
	
	@Override
	public boolean finish() {
		// With the new-group option chosen, set is replaced by the created group, or by null if
		// the name was a duplicate.
		if (newGroupButton.getSelection()) {
			newGroup = createNewPropertyGroup();
			set = newGroup;
		}
		if (newGroup != null) {
			// The editor is opened with the new group's input and the local form editor id. If it
			// can't open, the failure is logged and finishing continues.
			try {
				// Bring up the properties, so they can be edited
				IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), 
						new PropertyGroupEditorInput(newGroup), "com.ibm.ftt.ui.properties.editor.LocalPropertyGroupFormEditor", true);
			} catch (PartInitException e) {
				LogUtil.log(IStatus.ERROR, "Cannot open property group editor on property group: " + newGroup.getName() + ".", "com.ibm.ftt.ui.properties", e);
			}
		}
		// super.finish runs last, after set has been updated for the chosen option.
		boolean fin = super.finish();
		return fin;
	}
	
	protected void handleRadioButtons() {
		
		// The new-name field is usable only while the new-group option is chosen.
		if (!newGroupButton.getSelection()) {
			newName.setEnabled(false);
		}
		else {
			newName.setEnabled(true);
		}
		
		// Leaving the select option clears every check and both group fields and disables the
		// tree, so a stale checked group can't carry over.
		if (!select.getSelection()) {
			viewer.setAllChecked(false);
			selectedSet = null;
			set = null;
			viewer.getTree().setEnabled(false);
		}
		else {
			viewer.getTree().setEnabled(true);
		}

		
		if (noGroup.getSelection()) {
			set = null;
		}
		
		// Recomputed after every radio change, since the group requirements differ per option.
		setPageComplete(validatePage());
	}
	
	protected void handleNewNameUpdates() {
		
		// A blank name and a name already in the tree each set their own error and mark the page
		// incomplete; a name that passes both goes on to full validation.
		if (newName.getText() == null || "".equals(newName.getText().trim())) {
			setErrorMessage(PropertyUIResources.NoPropertyGroupNameMessage);
			setMessage(null);
			setPageComplete(false);
		}
		else if (isDuplicateName(newName.getText().trim())){
			setErrorMessage(NLS.bind(PropertyUIResources.DuplicatePropertyNameMessage,newName.getText().trim()));
			setMessage(null);
			setPageComplete(false);
		}
		else {
			setPageComplete(validatePage());
		}
	}
	
	protected boolean isDuplicateName(String name) {
		// Compares the name exactly and case-sensitively with the names of the groups the tree's
		// provider holds.
		PropertyGroupExportContentProvider provider = (PropertyGroupExportContentProvider) viewer.getContentProvider();
		Iterator iterator = provider.getPropertyGroups().iterator();
		while (iterator.hasNext()) {
			IPropertyGroup group = (IPropertyGroup) iterator.next();
			if (name.equals(group.getName())) {
				return true;
			}
		}
		return false;
	}
	
	public void setSortColumnAndDirection(TreeColumn sortColumn,Integer sortDirection) {
		
		// Updates the header indicator and stores the column as its index in the tree, so
		// recallLastSorting can look it up again; the comparator is not changed here.
		viewer.getTree().setSortColumn(sortColumn);
		viewer.getTree().setSortDirection(sortDirection);
		
		IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
		store.setValue(SORT_DIRECTION_KEY, sortDirection.intValue());
		store.setValue(SORT_COLUMN_KEY, viewer.getTree().indexOf(sortColumn));
	}
	
	protected int getColumnWidth(String key) {
		// Returns 0 when the key was never stored, which callers treat as no saved width.
		IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
		return store.getInt(key);
	}
	
    public void controlMoved(ControlEvent ce) {
    	// no-op 
    }

	public void controlResized(ControlEvent ce) {
		
		IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
		
		// Stores the width of whichever of the two columns fired the event; any other source is
		// ignored.
		if (nameColumn.equals((TreeColumn) ce.getSource())) {
			store.setValue(NAME_COLUMN_WIDTH_KEY, nameColumn.getWidth());
		}
		else if (descriptionColumn.equals((TreeColumn) ce.getSource())) {
			store.setValue(DESCRIPTION_COLUMN_WIDTH_KEY, descriptionColumn.getWidth());
		}
	}
}
