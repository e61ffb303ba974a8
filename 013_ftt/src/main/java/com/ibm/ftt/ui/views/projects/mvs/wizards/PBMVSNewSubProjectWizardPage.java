/*
 * Builds and validates a wizard page for creating a z/OS subproject inside an existing online
 * logical project. The user picks a remote connection, parent project, high-level qualifier,
 * runtime and subproject name, then checks one existing property group, names a new one, or
 * chooses none. Most combo, text and radio events end in validatePage, whose result feeds
 * setPageComplete and whose messages drive the page banner. Shared fields such as systemShortName,
 * realProjectName, directoryName and set record the choices for the getters. The preset setters
 * must run before createControl, because createProjectNameGroup reads the presets while it fills
 * the combos.
 */
package com.ibm.ftt.ui.views.projects.mvs.wizards;

import com.ibm.etools.zos.system.ZOSSystemType;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.wizards.PBBasicNewProjectResourceWizard;
import com.ibm.ftt.projects.view.ui.wizards.PBBasicNewProjectWizardPage;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.projects.zos.zosnature.RuntimeNature;
import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IPropertyGroupContainerListener;
import com.ibm.ftt.properties.zos.ZOSDefaultPropertyValues;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.ui.model.IDataSetNameLevelListConstants;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupExportContentProvider;
import com.ibm.ftt.ui.properties.editor.PropertyGroupEditorInput;
import com.ibm.ftt.ui.properties.manager.IPropertyGroupSorter;
import com.ibm.ftt.ui.properties.manager.PropertiesManagerLabelProvider;
import com.ibm.ftt.ui.properties.manager.PropertiesManagerViewerSorter;
import com.ibm.ftt.ui.properties.manager.PropertyGroupColumnSelectionAdapter;
import com.ibm.ftt.ui.properties.util.PropertiesUtilPlugin;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.PBProjectPropertiesUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IMessageProvider;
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
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.wizards.newconnection.IRSENewConnectionWizardDescriptor;
import org.eclipse.rse.ui.wizards.newconnection.RSEAbstractNewConnectionWizard;
import org.eclipse.rse.ui.wizards.newconnection.RSEMainNewConnectionWizard;
import org.eclipse.rse.ui.wizards.newconnection.RSENewConnectionWizardRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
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

/**
 * The page is its own listener for several widgets: SelectionListener on the system, project and
 * HLQ combos, ControlListener on the tree columns, ISelectionChangedListener and
 * ICheckStateListener on the property group tree, and IPropertyGroupSorter for the column header
 * adapter.
 */
public class PBMVSNewSubProjectWizardPage extends PBBasicNewProjectWizardPage implements Listener, SelectionListener, IDataSetNameLevelListConstants, ISelectionChangedListener, ICheckStateListener, IPropertyGroupSorter, ControlListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Preference store keys for column widths and for the last sort column and direction, so the
	 * property group tree keeps its layout from one wizard run to the next.
	 */
	private final static String NAME_COLUMN_WIDTH_KEY = "newSubprojectNameWidthKey"; //$NON-NLS-1$
	/**
	 * Sentinel for presetSystemName and presetProjectName: while a preset still equals it,
	 * createProjectNameGroup fills the combo from all known connections or projects instead of
	 * showing a single preset entry.
	 */
	private final static String NO_SYSTEM = ""; //$NON-NLS-1$
	private final static String DESCRIPTION_COLUMN_WIDTH_KEY = "newSubprojectDescriptionWidthKey"; //$NON-NLS-1$
	private final static String SORT_COLUMN_KEY = "newSubprojectSortColumnKey"; //$NON-NLS-1$
	private final static String SORT_DIRECTION_KEY = "newSubprojectSortDirectionKey"; //$NON-NLS-1$
	
	protected Button browseButton;
	protected Combo directoryCombo, systemCombo, projectCombo, runtimeCombo;
	protected Button connectButton;

	/**
	 * Single-character mode; validatePage checks it for membership in two fixed character sets to
	 * decide whether the uniqueness and mapping group checks apply, and getChoice returns it.
	 */
	protected char fAccess;
	/**
	 * When true, the connection, project, HLQ and runtime rows are visible and their combos are
	 * read-only; when false those rows are hidden and the combos accept typed text.
	 */
	protected boolean fSparse;
	protected IProject fProject;

	/**
	 * Previous values kept when the system or directory selection changes; validatePage shows an
	 * error instead of a plain message for an unconnected mapping group only when both are
	 * non-empty.
	 */
	protected String fLastSystemShortName;
	protected String fLastDirectoryName;

	/**
	 * Mirrors of the combo texts, updated by the setXSelection methods and the modify listeners
	 * and read back through the public getters.
	 */
	protected String systemShortName, realProjectName, directoryName, runtimeName, selectedProjectName;
	protected String presetSystemName;
	/**
	 * Whether the single-entry preset combo stays editable; false locks the preset value in place.
	 */
	protected boolean presetSystemComboState;
	protected String presetProjectName;
	protected boolean presetProjectComboState;
	protected static String BUTTON1;
	protected static String BUTTON2;
	protected boolean useDefaults = true;
	/**
	 * Set while controls are built or the system combo is reloaded, so programmatic text changes
	 * that reach setSystemSelection do not open the new-connection wizard.
	 */
	protected boolean initializingControls = false;
	protected Label locationLabel;
	protected String initialLocationFieldValue;
	protected String customLocationFieldValue;
	protected String initialSubProjectFieldValue;
	
	
	/**
	 * List of property groups, viewer to display them.
	 */
	protected CheckboxTreeViewer viewer;
	
	/**
	 * Handles clicks on the tree column headers; it gets this page as its sorter, and
	 * createColumns attaches it to both columns.
	 */
	private PropertyGroupColumnSelectionAdapter pColumnSelectionAdapter;
	
	/**
	 * The user checked property group.
	 */
	protected IPropertyGroup set = null;
	
	/**
	 * The user selected property group.
	 */
	protected IPropertyGroup selectedPropertySet = null;
  
	/**
	 * The new property group
	 */
	protected IPropertyGroup newGroup;
	
	/**
	 * The default property values.
	 */
	protected ZOSDefaultPropertyValues defaultValues;
	
    /**
     * Selection controls.
     */
	protected TreeColumn nameColumn, descriptionColumn;
	/**
	 * The three radio buttons share the parent radioGroup, so SWT keeps exactly one of them
	 * selected; handleRadioButtons enables the tree or the new-name controls to match.
	 */
	protected Button select, newGroupButton, noGroup;
	protected Text newName;
	protected Combo applicationLanguageCombo;
	protected Button addResourcesCheckBox;
	/**
	 * Mirrors addResourcesCheckBox; the checkbox listener updates it and it starts as true.
	 */
	protected boolean isAddResourcesChecked;
	
	/** 
	 * The constructor.
	 */
	public PBMVSNewSubProjectWizardPage(String pageName,
			boolean sparse, char access,
			PBBasicNewProjectResourceWizard newProjectResourceWizard,
			String selectedProject) {
		// The base constructor receives the owning wizard, which is also stored again in
		// newProjectCreationWizard below for the casts in handleImportButtonPressed and
		// pushSystemInfo.
		super(pageName, newProjectResourceWizard);
		subProjectWizard = true;
		selectedProjectName = selectedProject; 
		// Presets start at the sentinel and disabled, so unless a caller sets them before
		// createControl the combos list every connection and online project.
		presetSystemName = NO_SYSTEM;
		presetSystemComboState = false;
		presetProjectName = NO_SYSTEM;
		presetProjectComboState = false;
		fAccess = access;
		fSparse = sparse;
		this.newProjectCreationWizard = newProjectResourceWizard;
		// Empty strings rather than null, because validatePage and setSystemSelection call equals
		// on these values directly.
		systemShortName = "";		 //$NON-NLS-1$
		realProjectName = "";		 //$NON-NLS-1$
		directoryName = "";		 //$NON-NLS-1$
		runtimeName = "";	 //$NON-NLS-1$
		fLastSystemShortName = ""; //$NON-NLS-1$
		fLastDirectoryName = ""; //$NON-NLS-1$

		
		/*
		 * Register for property group events.
		 */
		ZOSPropertyGroupManager.getZOSPropertyGroupManager().register(propertyGroupContainerListener);
	}

	/**
	 * Called from subProjectModifyListener, so realProjectName follows every edit or selection in
	 * the project combo.
	 */
	protected void setSubProjectSelection() {
		realProjectName = projectCombo.getText();
	}

	/**
	 * Constructor for PBMVSNewSubProjectWizardPage.
	 * @param pageName
	 * @param title
	 * @param titleImage
	 */
	public PBMVSNewSubProjectWizardPage(String pageName, String title, ImageDescriptor titleImage) {
		// Delegates to the titled base constructor only; none of the state set by the other
		// constructor is initialized here and no property group listener is registered.
		super(pageName, title, titleImage);
	}
	
	@Override
	public void createControl(Composite parent) {
		try {
			// The finally block resets the flag even if building the widgets throws, so later
			// combo changes can open the new-connection wizard again.
			initializingControls = true;
			
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setFont(parent.getFont());
			// Dialog units must be initialized from the parent font before any layout code
			// converts character sizes.
			initializeDialogUnits(parent);
			
			// set F1 Help
			PlatformUI.getWorkbench().getHelpSystem().setHelp(composite,
					"com.ibm.etools.zoside.infopop.nspw0001"); //$NON-NLS-1$
			
			//PROJECT: Create project controls
			composite.setLayout(new GridLayout());
			composite.setLayoutData(new GridData(GridData.FILL_BOTH));
	
			// Order matters: the name group sets systemShortName, which the property group section
			// below uses to pick the container whose groups fill the tree.
			createProjectNameGroup(composite);
					
			createAddResourcesCheckBox(composite);
			
			//Property Group
			createPropertyGroupElements(composite);
			
			// Hands the finished composite to the wizard framework as this page's control.
			setControl(composite);		
		} finally {
			initializingControls = false;
		}
	}

	@Override
	public void run(IProgressMonitor monitor) {
		// The page does no work of its own when the wizard runs; it only clears the inherited
		// error message.
		errorMessage = null;
	}

	@Override
	public Vector<String> getPageProperties() {
		// The element order is fixed: subproject name, connection text, then HLQ text.
		Vector<String> pageProps = new Vector<String>();

		pageProps.addElement(projectNameField.getText());
		pageProps.addElement(systemCombo.getText());
		pageProps.addElement(directoryCombo.getText());

		return pageProps;
	}

	protected void setSystemSelection() {

		// New Connection choice.
		if (!initializingControls && systemCombo.getText().equals(ProjectViewResources.NewPBRemoteSubProject_newConnection)) {
			createNewSystem();
		}

		IZOSSystemImage system = PBResourceMvsUtils
				.findSystem(systemCombo.getText());
		if (system != null) {
			// The old short name moves to fLastSystemShortName before it is replaced by the
			// resolved system's name.
			fLastSystemShortName = systemShortName;
			systemShortName = system.getName();
			Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINEST, "ShortName = " + systemShortName); //$NON-NLS-1$ //$NON-NLS-2$
			
			// disable the connect button if the system is already connected
			// otherwise set it enabled
			connectButton.setEnabled(!system.isConnected());
			
			// The HLQ list is rebuilt for the chosen system, and the combo is enabled only with
			// two or more entries; a single HLQ is shown but cannot be changed, and an unconnected
			// system leaves the list empty.
			directoryCombo = setUpComboWithSelectedSystemHLQs(directoryCombo, PBResourceMvsUtils.findSystem(systemShortName));
			directoryCombo.setEnabled(false);
			if(directoryCombo.getItemCount() > 1){
				directoryCombo.setEnabled(true);
				directoryCombo.addListener(SWT.Modify, directoryModifyListener);
				directoryCombo.addSelectionListener(this);
			}
		}
		
		//Handle the case where new connection has not been setup.
		if(systemCombo.getText().equals("")){ //$NON-NLS-1$
			connectButton.setEnabled(false);	
		}
	}
	
	/**
	 * Matches the HLQ combo text case-insensitively against a candidate list; only a non-empty
	 * match replaces directoryName.
	 */
	protected void setDirectorySelection() {
		IZOSSystemImage system = PBResourceMvsUtils.findSystem(systemCombo
				.getText());

		if (system != null) {
			String match = ""; //$NON-NLS-1$
			// directoryName is cleared first, so it stays empty when nothing matches until
			// validatePage copies the combo text into it.
			directoryName = ""; //$NON-NLS-1$
			Vector<?> directories = new Vector<Object>();
			for (int i=0; i < directories.size(); i++) {
				if (((String)directories.elementAt(i)).equalsIgnoreCase(directoryCombo.getText())){
					match = (String)directories.elementAt(i);
				}
			}
			if (!match.equals("")) { //$NON-NLS-1$
				fLastDirectoryName = directoryName;
				directoryName = match;
				Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINEST, "DirectoryName = " + directoryName); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}
	
	protected void setRuntimeSelection() { 
		runtimeName = runtimeCombo.getText();			
	}

	protected final void createProjectNameGroup(Composite parent) {
		
		// Three-column grid: label, control, then a third cell that holds the connect button on
		// the first row and blank filler labels on the other rows so the columns stay aligned.
		Composite projectGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		projectGroup.setLayout(layout);
		projectGroup.setLayoutData(new GridData(
				GridData.FILL_HORIZONTAL));

		// fSparse alone decides visibility and read-only style for the system, project, HLQ and
		// runtime controls.
		boolean enable = fSparse;

		//Connection name section
		Label systemLabel = new Label(projectGroup, SWT.NONE);
		systemLabel.setText(PropertyPagesResources.PBLocalCompilePreferencePage_ConnectionNameLabel);
		systemLabel.setVisible(enable);
		systemLabel.setEnabled(true);

		int style = SWT.NONE;
		if(enable){
			//Make the combo a true readonly (no text input allowed)
			style=SWT.READ_ONLY | SWT.BORDER;
		}
		else{
			style=SWT.BORDER;
		}
		systemCombo = new Combo(projectGroup, style);
		GridData data2 = new GridData(
				GridData.FILL_HORIZONTAL);
		data2.widthHint=250;
		systemCombo.setLayoutData(data2);
		
		// GridData(3) is passed through unchanged from the constants used here.
		connectButton = new Button(projectGroup, SWT.NO_FOCUS);
		GridData data6 = new GridData(3);
		connectButton.setLayoutData(data6);
		connectButton.setText(ProjectViewResources.NewPBRemoteSubProject_connect);
		connectButton.setToolTipText(ProjectViewResources.NewPBRemoteSubProject_connect_tooltip);

		// The connect button may block for up to a minute in checkConnected while it pumps UI
		// events.
		connectButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				handleConnectButton();
			}
		});

		// Project name section
		Label projectLabel = new Label(projectGroup, SWT.NONE);
		projectLabel.setText(ProjectViewResources.NewPBProjectWizardPage_project);

		style = SWT.NONE;
		if(enable){
			//Make the combo a true readonly (no text input allowed)
			style=SWT.READ_ONLY | SWT.BORDER;
		}
		else{
			style=SWT.BORDER;
		}
		projectCombo = new Combo(projectGroup, style);

		GridData data4 = new GridData(
				GridData.FILL_HORIZONTAL);
		data4.widthHint=250;
		projectCombo.setLayoutData(data4);

		projectLabel.setVisible(enable);
		projectCombo.setVisible(enable);

		// Modify and selection listeners are attached only when the project combo is visible; a
		// hidden combo never updates realProjectName after creation.
		if (enable) {
			projectCombo.addListener(SWT.Modify, subProjectModifyListener);
			projectCombo.addSelectionListener(this);
		}
		
		new Label(projectGroup, SWT.NONE);
		
		Label subProjectLabel = new Label(projectGroup, SWT.NONE);
		subProjectLabel.setText(ProjectViewResources.NewPBProjectWizardPage_subproject);
		
		projectNameField = new Text(projectGroup, SWT.BORDER);		
		//Initialize project name field 
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint=250;
		projectNameField.setLayoutData(data);
		// A caller can preset the subproject name; it is written before the modify listener is
		// added, so no validation runs for it here.
		if (initialSubProjectFieldValue != null) {
			projectNameField.setText(initialSubProjectFieldValue);
		}
		projectNameField.addListener(SWT.Modify, nameModifyListener);
		
		//Add in blank space
		new Label(projectGroup, SWT.NONE);

		// HLQ
		Label hlqLabel = new Label(projectGroup, SWT.NONE);
		hlqLabel.setText(ProjectViewResources.NewPBProjectWizardPage_directory);
		hlqLabel.setVisible(enable);
		hlqLabel.setEnabled(true);

		// The HLQ and runtime combos reuse the project combo style, read-only with a border when
		// enabled.
		directoryCombo = new Combo(projectGroup, style);
		GridData data3 = new GridData(
				GridData.FILL_HORIZONTAL);
		data3.widthHint=250;
		directoryCombo.setLayoutData(data3);
		directoryCombo.setVisible(enable);

		new Label(projectGroup, SWT.NONE);
		
		// Runtime
		Label runtimeLabel = new Label(projectGroup, SWT.NONE);
		runtimeLabel.setText(ProjectViewResources.NewPBProjectWizardPage_runtime);
		runtimeLabel.setVisible(enable);
		runtimeLabel.setEnabled(true);

		runtimeCombo = new Combo(projectGroup, style);
		GridData data5 = new GridData(
				GridData.FILL_HORIZONTAL);
		data5.widthHint=250;
		runtimeCombo.setLayoutData(data5);
		runtimeCombo.setVisible(enable);

		new Label(projectGroup, SWT.NONE);
		
		// Connections are listed only when no preset system was given; connected systems of host
		// configuration type 2 are left out, while unconnected systems are always listed because
		// their type is not checked.
		if (presetSystemName.equals(NO_SYSTEM)) {		
			IZOSSystemImage[] systems = PBResourceMvsUtils
			.getAllMVSSubSystems(true);
			for (int i = 0; i < systems.length; i++) {
				IOSImage system = systems[i];
				
				ISubSystem subSystem = PBResourceMvsUtils
				.getFileSubSystem(system);
				if (subSystem.isConnected()) {
					// Connected systems are listed unless they are host-based
					if (system.getHostConfigurationType() != 2) {
						systemCombo.add(systems[i]
						                        .getName());
					}
				} else { // System is not connected, doesn't
							// matter about type of host config
					systemCombo.add(systems[i]
					                        .getName());
				}
			}
			
			systemCombo.setVisible(enable);
			// A blank entry keeps item 0 from being the new-connection entry when no connections
			// exist; validatePage rejects both the blank and the new-connection text.
			if(systemCombo.getItemCount()==0){
				//There are no existing connections!
				//Put in blank space string
				systemCombo.add("");
			}
			// The new-connection entry is always appended last, after the real systems.
			systemCombo.add(ProjectViewResources.NewPBRemoteSubProject_newConnection);
			systemCombo.setText(systemCombo.getItem(0));
			systemCombo.addSelectionListener(this);

			systemCombo.addListener(SWT.Modify, systemModifyListener);
			systemCombo.setFocus();
			
			// This is the display text; setSystemSelection below replaces it with the resolved
			// system name when a system is found.
			systemShortName = systemCombo.getText();
		}
		else {
			// With a preset, the combo holds only that name and is enabled according to
			// presetSystemComboState.
			systemCombo.add(presetSystemName);
			systemCombo.setText(systemCombo.getItem(0));
			systemCombo.setEnabled(presetSystemComboState);
		}
		// Runs while initializingControls is still true, so even if item 0 were the new-connection
		// entry, no wizard would open during construction.
		setSystemSelection();
		
		// Only online LZOSProject entries are listed; the index of the one matching
		// selectedProjectName, ignoring case, is noted as the item is appended. For example,
		// projects A (offline), B (online) and C (online, matching) give the items [B, C] with
		// index 1; with no match, index 0 is used.
		if (presetProjectName.equals(NO_SYSTEM)) {
			ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
			Object[] projects = registry.getProjects();
			int selectedProjectIndex = 0;
			
			if (projects.length >= 1) {
				// List the online z/OS projects
				LZOSProject currentProject = null;
				for (int j = 0; j < projects.length; j++) {
					if (projects[j] instanceof LZOSProject) {
						currentProject = (LZOSProject) projects[j];
						
						if (currentProject.getState().isOnline()){
							projectCombo.add(currentProject.getName());
							
							if(currentProject.getName().equalsIgnoreCase(selectedProjectName)){
								selectedProjectIndex = projectCombo.getItemCount() - 1;
							}
						}						
					}
				}
			}
			
			// The project combo is enabled only when there is more than one project to choose
			// from.
			projectCombo.setEnabled(false);
			
			if (projectCombo.getItemCount() > 0) {
				if (projectCombo.getItemCount() > 1) {
					projectCombo.setEnabled(true);
				}
				
				projectCombo.setText(projectCombo.getItem(selectedProjectIndex));		
				realProjectName = projectCombo.getText();	
			} else {
				realProjectName = "";	 //$NON-NLS-1$
			}
		} else {
			projectCombo.add(presetProjectName);
			projectCombo.setText(projectCombo.getItem(0));
			projectCombo.setEnabled(presetProjectComboState);
		}		
		
		// Init HLQ Combo
		directoryCombo = setUpComboWithSelectedSystemHLQs(directoryCombo, PBResourceMvsUtils.findSystem(systemShortName));
		directoryCombo.setEnabled(false);
		if (directoryCombo.getItemCount() > 1) {
			directoryCombo.setEnabled(true);
			directoryCombo.addListener(SWT.Modify, directoryModifyListener);
			directoryCombo.addSelectionListener(this);
		}
		
			
		// Init Runtime Combo
		runtimeCombo = setupRuntimeCombo();
		runtimeCombo.addListener(SWT.Modify, runtimeModifyListener);

		// Only sets the initial banner message; the returned flag is not applied to the page here.
		validatePage();
	}

	protected void handleImportButtonPressed() {
		IPath path = getXMLFilePath();

		boolean result = true;

		// get project properties from the selected import file
		result = ((PBMVSNewSubProjectResourceWizard) newProjectCreationWizard)
		.readProperties(path);

		// update properties
		if (result) {
			((PBMVSNewSubProjectResourceWizard) newProjectCreationWizard)
			.updateProperties();
		}

		// Clearing the flag stops pushSystemInfo from forwarding until pushToOtherPages sets it
		// again.
		fPushFlag = false;
	}

	protected String getDefaultLocationForName(String nameValue) {
		// Appends the name to the platform workspace location; for example, the name SUB1 under
		// workspace /ws gives /ws/SUB1 in the operating system's path form.
		IPath defaultPath = Platform.getLocation().append(nameValue);
		return defaultPath.toOSString();
	}
	
	 /**
     * Create the controls
     * 
     * @param parent
     *            the parent
     */
	protected void createPropertyGroupElements(Composite parent){
		Group group =  new Group(parent, SWT.NONE);
		GridLayout innerLayout = new GridLayout();
		innerLayout.numColumns = 1;
		group.setLayout(innerLayout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		group.setLayoutData(gd);
		group.setText(ProjectViewResources.NewSubprojectWizardPage_propertyGroupTitle);
		
		// Radios are direct children of radioGroup while the tree and the name fields sit in
		// nested composites, so only the three radios form one mutually exclusive set.
		Composite radioGroup = new Composite(group,  SWT.NONE);
		innerLayout = new GridLayout();
		innerLayout.numColumns = 1;
		radioGroup.setLayout(innerLayout);
		GridData gd2 = new GridData(GridData.FILL_BOTH);
		radioGroup.setLayoutData(gd2);
		
		/*
		 * 1) Select one of the existing property groups
		 */
		select = new Button(radioGroup,  SWT.RADIO);
		select.setText(ProjectViewResources.NewSubprojectWizardPage_selectPropertyGroup);
		// SWT fires selection on both the radio losing and the radio gaining selection, so each
		// listener acts only when its own button becomes selected.
		select.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);			
			}

			public void widgetSelected(SelectionEvent e) {
				if(select.getSelection())
				  handleRadioButtons();
			}
		});
		Composite innerGroup = new Composite(radioGroup,  SWT.NONE);
		GridLayout innerGroupLayout = new GridLayout();
		innerGroupLayout.numColumns = 1;
		innerGroup.setLayout(innerGroupLayout);
		GridData gd1 = new GridData(GridData.FILL_BOTH);
		innerGroup.setLayoutData(gd1);
		
		// SWT.CHECK gives each row a checkbox; checkStateChanged limits it to a single checked
		// group.
		viewer = new CheckboxTreeViewer(new Tree(innerGroup, SWT.CHECK | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL));
		// The adapter must exist before createColumns, which attaches it to each column header.
		pColumnSelectionAdapter = new PropertyGroupColumnSelectionAdapter(viewer.getTree(), viewer, this);
		gd1 = new GridData(GridData.FILL_BOTH);
		// Keeps the tree at least 80 pixels tall when the wizard is resized small.
		gd1.minimumHeight = 80;
		viewer.getControl().setLayoutData(gd1);
		viewer.getTree().setLinesVisible(true);
		viewer.addSelectionChangedListener(this);
		viewer.addCheckStateListener(this);
		// The provider reads the container of the system selected above; a different connection
		// later needs populatePropertyGroups to swap providers.
		PropertyGroupExportContentProvider provider = new PropertyGroupExportContentProvider(getPropertyGroupContainer());
		viewer.setContentProvider(provider);
		viewer.setLabelProvider(new PropertiesManagerLabelProvider());
		
		viewer.getTree().setHeaderVisible(true);		
		// Columns must exist before recallLastSorting, which looks up the sort column by its
		// index.
		createColumns();
		recallLastSorting();

		// The provider is initialized before its group list is read for the viewer input and for
		// the radio defaults below.
		provider.initialize();
		viewer.setInput(provider.getPropertyGroups());


		/*
		 * 2) Create a new property group.
		 */
		newGroupButton = new Button(radioGroup,  SWT.RADIO);
		newGroupButton.setText(ProjectViewResources.NewSubprojectWizardPage_newPropertyGroup);
		newGroupButton.setToolTipText(ProjectViewResources.NewSubprojectWizardPage_newPropertyGroupTip);
		newGroupButton.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);			
			}

			public void widgetSelected(SelectionEvent e) {
				if(newGroupButton.getSelection())
				handleRadioButtons();
			}
		});
		
		Composite nameSection = new Composite(radioGroup, SWT.NONE);
		GridLayout nameLayout = new GridLayout();
		nameLayout.numColumns = 2;
		nameSection.setLayout(nameLayout);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		nameSection.setLayoutData(gd);
		
		Label groupLabel = new Label(nameSection, SWT.NORMAL);
		groupLabel.setText(ProjectViewResources.NewSubprojectWizardPage_name);
		
		newName = new Text(nameSection, SWT.BORDER);		
		GridData data2 = new GridData(
				GridData.FILL_HORIZONTAL);
		newName.setLayoutData(data2);

		// handleNewNameUpdates runs on every key release in the name field, checking for an empty
		// or duplicate name.
		newName.addListener(SWT.KeyUp,new Listener(){
			public void handleEvent(Event e) {
				handleNewNameUpdates();
			}
		});	
		
		Label applicationLanguageLabel = new Label(nameSection, SWT.NORMAL);
    	applicationLanguageLabel.setText(PropertyUIResources.PropertyGroupEditor_InfoPage_ApplicationLanguage_Label);

    	int style = SWT.READ_ONLY | SWT.BORDER;

    	applicationLanguageCombo = new Combo(nameSection, style);
    	GridData data2a = new GridData(GridData.FILL_HORIZONTAL);
    	data2a.widthHint=250;
    	applicationLanguageCombo.setLayoutData(data2a);
    	// Fills the language combo and preselects its second entry.
    	setupApplicationLanguageCombo();
		
		/*
		 *  3) Do not associate a property group.
		 */
		
		noGroup = new Button(radioGroup,  SWT.RADIO);
		noGroup.setText(ProjectViewResources.NewSubprojectWizardPage_noPropertyGroup);
		noGroup.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);			
			}

			public void widgetSelected(SelectionEvent e) {
				if(noGroup.getSelection())
				 handleRadioButtons();
			}		
		});
		
		// With no existing groups the new-group radio starts selected; otherwise the select radio
		// starts selected and the new-name controls are disabled.
		if(provider.getPropertyGroups().isEmpty()){
			newGroupButton.setSelection(true);
			
		}
		else {
			select.setSelection(true);
			newName.setEnabled(false);
			applicationLanguageCombo.setEnabled(false);
			
		}
		
	}
	
	 /**
     * Creates a new property group
     * 
     * @return IPropertyGroup new <code>IPropertyGroup</code>
     * Returns null if the new property group cannot be created.
     */
    private IPropertyGroup createNewPropertyGroup(){
		// The container is the one for the current systemShortName, so a new group belongs to the
		// selected connection.
		IPropertyGroupContainer container = getPropertyGroupContainer();
		IPropertyGroup group= null;
		try {
			// The trimmed name, an empty description and the chosen language define the group; a
			// duplicate name is swallowed and leaves group null, so the method returns null.
			group = container.createPropertyGroup(newName.getText().trim(), "", applicationLanguageCombo.getText()); //$NON-NLS-1$
		} catch (DuplicatePropertyGroupException e) {
		
		}
		if (group == null){
			return null;
		}
		// Every manager category that ZOSPropertyGroupContainer accepts as a default for the
		// chosen language gets one instance with default values; duplicate instances are skipped.
		List<ICategory> categories = ZOSPropertyGroupManager.getZOSPropertyGroupManager().getCategories();
		for(ICategory category : categories){
			try {
				if(ZOSPropertyGroupContainer.isValidDefaultCategory(category.getName(), applicationLanguageCombo.getText())){
					group.addCategoryInstance(createInstance(category));
				}
			} catch (DuplicateInstanceException e) {
				//A category instance for this category has already been added.
			}
		}
		return group;
	}
    
    private ICategoryInstance createInstance(ICategory category){
		// Default values are created lazily once and reused; they are applied with
		// presetSystemName, and a category that makes no instance yields null.
		ICategoryInstance instance = category.makeInstance();
		if(instance != null){
			if(defaultValues == null){
				defaultValues = new ZOSDefaultPropertyValues();		
			}
			defaultValues.setDefaultValues(instance, presetSystemName);
		}
		else {
			return null;
		}
		return instance;
	}
    
    /**
	 * Populate the table with the Property Groups
	 */
	private void populatePropertyGroups() {		
		// A fresh provider is built for the current system's container each time, so changing the
		// connection shows that connection's groups.
		PropertyGroupExportContentProvider provider = new PropertyGroupExportContentProvider(getPropertyGroupContainer());
		provider.initialize();
		viewer.setContentProvider(provider);
		viewer.setLabelProvider(new PropertiesManagerLabelProvider());
		
		// The radio defaults mirror createPropertyGroupElements: no groups selects the new-group
		// radio, otherwise the select radio; the radios are checked for null before use here.
		if(provider.getPropertyGroups().isEmpty()){
			if (select != null) select.setSelection(false);
			
			if (newGroupButton !=  null) newGroupButton.setSelection(true);
			if (noGroup != null) noGroup.setSelection(false);
			
		}
		else {
			if (select != null) select.setSelection(true);
			
			if (newGroupButton != null) newGroupButton.setSelection(false);
			if (noGroup != null) noGroup.setSelection(false);			
		}	
		
		viewer.setInput(provider.getPropertyGroups());
		
		// Re-applies control enabling and clears any checked group when the select radio is off,
		// then re-validates the page.
		handleRadioButtons();
	}
	
	private void createColumns(){
		Tree tree = viewer.getTree();
		nameColumn =  new TreeColumn(tree, SWT.LEFT);
		nameColumn.setText(PropertyUIResources.PropertySetManager_Name);
		// IPreferenceStore.getInt returns 0 for a key never stored, so the first run falls back to
		// 150 pixels for the name column and 200 for the description column.
		int width = getColumnWidth(NAME_COLUMN_WIDTH_KEY);
		if(width > 0){
			nameColumn.setWidth(width);
		} else {
			nameColumn.setWidth(150);
		}
		nameColumn.setResizable( true );
		nameColumn.addSelectionListener(pColumnSelectionAdapter);
		// Registering the page as ControlListener lets controlResized persist a width whenever the
		// user drags a column edge.
		nameColumn.addControlListener(this);
		
		descriptionColumn = new TreeColumn(tree, SWT.LEFT);		
		descriptionColumn.setText(PropertyUIResources.PropertySetManager_Description);
		descriptionColumn.setResizable( true );
		width = getColumnWidth(DESCRIPTION_COLUMN_WIDTH_KEY);				
		if(width > 0){
			descriptionColumn.setWidth(width);
		} else {
			descriptionColumn.setWidth(200);
		}
		descriptionColumn.addSelectionListener(pColumnSelectionAdapter);
		descriptionColumn.addControlListener(this);		
	}
	
	protected void recallLastSorting() {
		Integer sortDirection = null;
		Integer sortColumn = null;
		IPreferenceStore store = PropertiesUtilPlugin.getDefault()
		.getPreferenceStore();
		// Both values read as 0 when setSortColumnAndDirection has never stored them, so a first
		// run sorts by column 0, the name column, with direction 0.
		sortDirection = store.getInt(SORT_DIRECTION_KEY);
		sortColumn = store.getInt(SORT_COLUMN_KEY);
		
		if (sortDirection != null) {
			viewer.getTree().setSortDirection(sortDirection.intValue());
		}
		
		if (sortColumn != null) {
			viewer.getTree().setSortColumn(
					viewer.getTree().getColumn(sortColumn.intValue()));
		}
		// The comparator gets the same index and direction as the header indicator, so the row
		// order matches what the header shows.
		PropertiesManagerViewerSorter newSorter = new PropertiesManagerViewerSorter();
		newSorter.setColumnIndex(sortColumn.intValue());
		newSorter.setSortDirection(sortDirection.intValue());
		viewer.setComparator(newSorter);
	}
	
	public void widgetSelected(SelectionEvent e) {	
		// Validation runs before the tree is repopulated; a new connection selection therefore
		// also swaps in that connection's property groups.
		setPageComplete(validatePage());
		populatePropertyGroups();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINEST, " *** NewPBProjectWizardPage.widgetDefaultSelected=>setPageComplete(vp)"); //$NON-NLS-1$ //$NON-NLS-2$
		setPageComplete(validatePage());
	}

	public char getChoice() {
		return fAccess;
	}
	
	public String getSystemShortName() {
		return systemShortName;
	}
	
	public boolean isAddResourcesChecked() {
		return isAddResourcesChecked;
	}

	public String getDirectoryName() {
		return directoryName;
	}

	/**
	 * Checks run in a fixed order and the first failure returns, leaving its message in the
	 * banner; the generic instructions are set first so a page that passes early checks still
	 * shows guidance.
	 */
	protected boolean validatePage() {
		setErrorMessage(null);
		setMessage(ProjectViewResources.NewPBRemoteSubProject_msg_generic_instructions);

		// Fails when no online z/OS project exists to hold the subproject.
		if (projectCombo.getItemCount() == 0 && (projectCombo.getText() == null || projectCombo.getText().equals(""))){ //$NON-NLS-1$
			setErrorMessage(ProjectViewResources.NewPBProjectWizardPage_nozOSProjects);
			setMessage(null);
			return false;
		}
		
		// The new-connection entry and the blank placeholder both count as having no connection.
		if (systemCombo.getText().equals(ProjectViewResources.NewPBRemoteSubProject_newConnection) || systemCombo.getText().equals("")) { //$NON-NLS-1$
			setErrorMessage(ProjectViewResources.NewPBRemoteSubProject_error_no_connections);
			setMessage(null);
			return false;
		}

		IZOSSystemImage system = PBResourceMvsUtils
		.findSystem(systemCombo.getText());
		if(system != null) {
			// An unconnected system gets a plain message rather than an error, prompting the user
			// to press the connect button.
			if (!system.isConnected()) {
				setErrorMessage(null);
				setMessage(ProjectViewResources.NewPBRemoteSubProject_msg_not_connected);
				return false;
			}
			// Make sure there's a high-level qualifier to use...
			if (directoryCombo.getItemCount() == 0 && (directoryCombo.getText() == null || directoryCombo.getText().equals(""))){ //$NON-NLS-1$
				setErrorMessage(ProjectViewResources.NewPBProjectWizardPage_noRemoteHLQs);
				setMessage(null);
				return false;
			}
		}
		// directoryName is taken from the combo text here, whatever setDirectorySelection left in
		// it.
		directoryName = directoryCombo.getText();
		
		//handle the special case where it remains blank
        String subProjectFieldContents = projectNameField.getText();
        // Sub-project name is empty.
		if (subProjectFieldContents.equals("")) { //$NON-NLS-1$
			setErrorMessage(null);
			return false;
		}
		
		//Ensure that the project name contains only valid chars
		for (int i = 0; i < IProjectCoreConstants.INVALID_CHARS_IN_PROJECT_NAME.length; i++) {
			String invalidChar = IProjectCoreConstants.INVALID_CHARS_IN_PROJECT_NAME[i];
			if (subProjectFieldContents.indexOf(invalidChar)>-1) {				
				setErrorMessage(ProjectViewResources.NewPBProjectWizardPage_invalidSubProjectName);
				setMessage(null);	
				return false;
			}
		}
		
		// A name containing a colon passes with only a warning and returns early, skipping the
		// uniqueness, mapping group and property group checks; for example "A:B" enables Finish
		// with the warning shown.
		if (subProjectFieldContents.indexOf(":")>-1) { //$NON-NLS-1$
			// A name with a colon is still "valid", so the finish button is enabled,
			// but a warning is shown.
			setErrorMessage(null);
			setMessage(ProjectViewResources.NewPBProjectWizardPage_offlineWarningMsg, IMessageProvider.WARNING);
			
			return true;
		}
						
		//validate subProject name against existing subprojects
		if (("mFR").indexOf(fAccess) > -1) { //$NON-NLS-1$
			if(!validateSubProjectNameIsUnique(subProjectFieldContents,projectCombo.getText())){
				setErrorMessage(ProjectViewResources.NewPBProjectWizardPage_duplicateSubProjectName);
				return false;               
			}
		}

		// Make sure mapping group is connected.
		if (!validateProjectMappingGroupConnected() && ("uHN").indexOf(fAccess) <= -1) { //$NON-NLS-1$
			if (!fLastSystemShortName.equals("") && !fLastDirectoryName.equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
				setErrorMessage(ProjectViewResources.NewPBProjectWizardPage_mapGroupNotConnected);
			} else {
				setMessage(ProjectViewResources.NewPBProjectWizardPage_mapGroupNotConnected);
			}
			return false;
		}
		
		//property group choice
		if(select.getSelection() && set  == null){
			return false;
		}
		else if(newGroupButton.getSelection() && (newName.getText() == null ||  "".equals(newName.getText().trim()))){ //$NON-NLS-1$
			return false;
		}

		setErrorMessage(null);
		setMessage(null);
		return true;
	}

	/**
	 * Subclasses may override this to report an unconnected mapping group.
	 */
	protected boolean validateProjectMappingGroupConnected() {
		return true;
	}
	
	public void pushToOtherPages() {
		// The flag is set before forwarding so pushSystemInfo passes the values on;
		// systemShortName is null after the new-connection wizard is cancelled, and then nothing
		// is pushed.
		fPushFlag = true;
		if( getSystemShortName()!=null ) 
			pushSystemInfo(getSystemShortName(), getDirectoryName(), getProjectName());
	}

	/**
	 * Forwards only while fPushFlag is set; handleImportButtonPressed clears it.
	 */
	public void pushSystemInfo(String name, String dirName, String projName) {
		if (fPushFlag) {
			
			((PBMVSNewSubProjectResourceWizard) newProjectCreationWizard).pushSystemInfo(name, dirName, projName);
		}
	}
	
	/*
	 * Returns an empty string for MVS Projects.
	 */
	protected String getProjectLocationFieldValue() {
		return ""; //$NON-NLS-1$
	}

	public void writeMVSProjectProperties(ILogicalProject project, IPath path) {

		// Make a copy of the old state file path
		// and then temporarily change it
		IPhysicalResource physicalResource = null;
		// A fresh helper is pointed at the given path just for this store, then its previous state
		// file path is restored.
		PBProjectPropertiesUtil pbProjectPropertiesUtil = new PBProjectPropertiesUtil(
				null, physicalResource);
		IPath oldPath = pbProjectPropertiesUtil.getStateFilePath();
		pbProjectPropertiesUtil.setStateFilePath(path);
		pbProjectPropertiesUtil.store(null, null);
		pbProjectPropertiesUtil.setStateFilePath(oldPath);
	}
	
	/**
	 * Listener implementation for the page itself; every event re-validates and updates page
	 * completion.
	 */
	public void handleEvent(Event ev) {
		setPageComplete(validatePage());
	}

	private Combo setUpComboWithSelectedSystemHLQs(
			Combo directoryCombo, IZOSSystemImage system) {
		
		String selection = null;
		// The combo is emptied first, so a null or unconnected system leaves it with no items and
		// its text unchanged.
		directoryCombo.removeAll();

		if (system == null) {
			return directoryCombo;
		}

		ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem(system);
		if (system.isConnected() && (subSystem != null)) {
			ISystemFilter[] filters = PBResourceMvsUtils.getFilters(subSystem);
			for (int i = 0; i < filters.length; i++) {
				String[] filterStrings = filters[i].getFilterStrings();
				for (int j = 0; j < filterStrings.length; j++) {
					// Each filter string contributes its trimmed high-level qualifier; empty
					// qualifiers and exact, case-sensitive repeats are skipped. For example, if
					// the filters yield USER1, USER1 and TEAM, the combo holds [USER1, TEAM] and
					// shows USER1.
					String hlq = PBResourceMvsUtils.hlq(filterStrings[j]).trim();
					if (hlq.length() != 0) {
						int index = directoryCombo.indexOf(hlq);
						if (index <= -1) {
							directoryCombo.add(hlq);
							if (selection == null) {
								selection = hlq;
							}
						}
					}
				}
			}

			// Reached only when no qualifier was added, so the combo is empty and its text becomes
			// empty.
			if (selection == null) {
				selection = (directoryCombo.getItemCount() > 0) ? directoryCombo
						.getItem(0)
						: ""; //$NON-NLS-1$
			}
			
			directoryCombo.setText(selection);
		}
		// Returns the same combo it was given; callers reassign the field for uniformity.
		return directoryCombo;
	}
	
	private Combo setupRuntimeCombo() {
		//construct list of possible runtimes and add to combo box
		runtimeCombo.add(ProjectViewResources.NewPBProjectWizardPage_runtime_any);
		runtimeCombo.add(RuntimeNature.BATCH_RUNTIME_NATURE_NAME);
		runtimeCombo.add(RuntimeNature.CICS_RUNTIME_NATURE_NAME);
		runtimeCombo.add(RuntimeNature.IMS_RUNTIME_NATURE_NAME);

		//pre-select "ANY RUNTIME" in combo box
		runtimeCombo.setText(runtimeCombo.getItem(0));

		return runtimeCombo;
	}
	
	private void setupApplicationLanguageCombo() {
    	applicationLanguageCombo.add(PropertyUIResources.PropertyGroupEditor_InfoPage_ApplicationLanguage_Any);
    	applicationLanguageCombo.add("COBOL"); //$NON-NLS-1$
    	applicationLanguageCombo.add("PL/I"); //$NON-NLS-1$
    	
    	// Index 0 is the any-language entry, so COBOL at index 1 is the default language for a new
    	// property group.
    	applicationLanguageCombo.select(1);
    }
	
	protected boolean validateSubProjectNameIsUnique(String name, String projectName){
		
		boolean retval = true;

		//verify that the subproject name is unique within its project
		ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		Object[] projects = registry.getProjects();
		ILogicalProject project = null;
		
		// Every registry entry is cast to ILogicalProject, and the subprojects of the project
		// whose name matches, ignoring case, are compared by name, also ignoring case.
		for (int i=0; i<projects.length; i++){
			project = (ILogicalProject)projects[i]; 
			if (project.getName().equalsIgnoreCase(projectName)) {
				IAdaptable[] subProjects = project.members();
				ILogicalSubProject subProject = null;
				for (int j=0; j<subProjects.length; j++) {
					subProject = (ILogicalSubProject)subProjects[j]; 
					if (subProject.getName().equalsIgnoreCase(name)) {
						retval = false;
						break;
					}
				}
			}				
		}

		// The second check looks for a workspace project named wdz_proj_ plus project, underscore,
		// subproject name; for example, project PAY and name Batch collide with an existing
		// wdz_proj_PAY_Batch in any letter case.
		String subIProjectName = projectName + "_" + name; //$NON-NLS-1$
		
		//see if the iproject name exists in this workspace
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IProject[] iProjects = root.getProjects();
		for (int k=0; k<iProjects.length; k++){
			
			IProject currentProject = iProjects[k];
			if (currentProject.getName().equalsIgnoreCase("wdz_proj_" + subIProjectName)) { //$NON-NLS-1$
				retval = false;
				System.out.println("PBMVSNewSubProjectWizardPage::validateSubProjectNameIsUnique - Name collision: " + subIProjectName); //$NON-NLS-1$
				break;
			}
		}
			
		return retval;
	}
	
	/** @return the type of the subproject this page defines: an MVS (z/OS) subproject */
	public String getSubProjectType() {
		return "zos-subproject"; //$NON-NLS-1$
	}

	public String getRealProjectName() {
		return realProjectName;
	}
	
	public String getRuntimeName() {
		return runtimeName;
	}
	
	public void setPresetSystemComboState(boolean state) {
		presetSystemComboState = state;
	}
	
	/**
	 * systemShortName is set too, so getPropertyGroupContainer uses the preset system before any
	 * combo exists.
	 */
	public void setPresetSystemName(String presetSystemName) {
		this.presetSystemName = presetSystemName;	
		this.systemShortName = presetSystemName;
	}
	
	public void setPresetProjectComboState(boolean state) {
		presetProjectComboState = state;
	}
	
	/**
	 * realProjectName is set too, so getRealProjectName returns the preset even if the project
	 * combo is never changed.
	 */
	public void setPresetProjectName(String presetProjectName) {
		this.presetProjectName = presetProjectName;	
		this.realProjectName = presetProjectName;
	}
	
	public void selectionChanged(SelectionChangedEvent event) {
		ISelection selection = event.getSelection();
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection structured = (IStructuredSelection) selection;
			// Only the first element is kept; a multi-selection is collapsed back to that element,
			// which fires this method again with a single selection.
			selectedPropertySet = (IPropertyGroup) structured.getFirstElement();
			if (structured.size() > 1) {
				viewer.setSelection(new StructuredSelection(
						structured.getFirstElement()));
			}
		}
	}
	
	/**
	 * Return the property group container for the selected system.
	 * @return The property group container for the selected system. If no system has been
	 * selected, it returns null.
	 */
	protected IPropertyGroupContainer getPropertyGroupContainer(){
		if (getSystemShortName() == null){
			return null;
		}
		ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
		return manager.getPropertyGroupContainer(getSystemShortName());
	}
	
	public IPropertyGroup getPropertySet(){
		return set;
	}
	
	public IPropertyGroup getSelectedPropertySet(){
		return selectedPropertySet;
	}
	
	public String getSelectedSystemName(){
		return systemCombo.getText();
	}
	
	public void checkStateChanged(CheckStateChangedEvent event) {
		Object item = event.getElement();
		Object[] chosen = viewer.getCheckedElements();
		if(chosen == null || chosen.length == 0){
			//nothing is checked any more, ask the user to pick a property group
			setErrorMessage( ProjectViewResources.NewSubprojectWizardPage_selectPropertyGroup);
			setMessage(null);
			setPageComplete(false);
			set = null;
				
		}
		else{
			//set the checked item as the single property group to push to the editor
			set = (IPropertyGroup)item;
			if(chosen != null){
				//make sure that only the item is checked in the tree
				for(Object checkedItem : chosen){
					if(checkedItem != item){
						viewer.setChecked(checkedItem, false);
						viewer.setSelection(new StructuredSelection(item));
					}
				}
			}
			setPageComplete(validatePage());
		}
		
	}

	public boolean performFinish() {
		// A new group is created only for the new-group radio; set takes its value even when
		// creation returned null for a duplicate name.
		if(newGroupButton.getSelection()){
			newGroup = createNewPropertyGroup();
			set = newGroup; //set selection for property group
		}
		if (newGroup != null){
			// open editor
			try {
				// The new group opens in the property group form editor in the active page; an
				// editor failure is logged and Finish still returns true.
				IDE.openEditor(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage(),
					new PropertyGroupEditorInput(newGroup), "com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor", true); //$NON-NLS-1$
			} catch (PartInitException e) {
				LogUtil.log(
						IStatus.ERROR,
						"Cannot open property group editor on property group: " + newGroup.getName() + ".", "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
		return true;
	}
	
	protected void handleConnectButton() {

		// checkConnected may block up to a minute; the connect button stays enabled only when the
		// system is still not connected.
		if (checkConnected(systemCombo.getText())) {
			connectButton.setEnabled(false);
		} else {
			connectButton.setEnabled(true);
		}
		
		//ensure that the directory combo is updated
		directoryCombo = setUpComboWithSelectedSystemHLQs(directoryCombo, PBResourceMvsUtils.findSystem(systemShortName));
		directoryCombo.setEnabled(false);
		if (directoryCombo.getItemCount() > 1) {
			directoryCombo.setEnabled(true);
			directoryCombo.addListener(SWT.Modify, directoryModifyListener);
			directoryCombo.addSelectionListener(this);
		}
	}
	
	/*
	 * Connects to the named system if it is not connected yet and
	 * waits up to a minute for the connection to be established.
	 */ 
	public boolean checkConnected(String systemName) {
		// Nothing to check if no system name is selected.
		if(systemName.equals("")){ //$NON-NLS-1$
			return false;
		}
		
		
		final IZOSSystemImage system = PBResourceMvsUtils.findSystem(systemName);
		if (!system.isConnected()) {

			final Job connectJob = new Job(MessageFormat.format(ProjectViewResources.NewPBRemoteSubProject_connecting_to_system, system.getName())) {
				// Cancellation returns OK status silently; any other failure becomes an ERROR
				// status naming the system.
				protected IStatus run(IProgressMonitor monitor) {
					IStatus status = org.eclipse.core.runtime.Status.OK_STATUS;
					try {
						system.connect();
					} catch (OperationCanceledException e) {
						// expected exception. Does not need to be shown
					} catch (Exception e) {
						status = new Status(
								IStatus.ERROR,
								"com.ibm.ftt.ui.views.project.navigator", //$NON-NLS-1$
								MessageFormat.format(ProjectViewResources.NewPBRemoteSubProject_problemMsg, system.getName()));
					}
					return status;
				}
			};
			// Marked as a user job, so the platform shows its progress to the user.
			connectJob.setUser(true);
			connectJob.schedule();
			long interval = 500;
			long elapsed = 0;
			// Polls every 500 ms for up to 60000 ms, that is 120 polls, pumping pending UI events
			// after each sleep so the wizard keeps painting while it waits; an interrupt only
			// shortens one sleep.
			while (!system.isConnected() && elapsed < 60000) {
				try {
					Thread.sleep(interval);
					elapsed += interval;
				} catch (InterruptedException ie) {
				}
				Display display = Display.getCurrent();
				while (display != null && display.readAndDispatch())
					;
			}
			if (system.isConnected()) {
				// synch the combo box with the successful new connection
				systemConnected(system);
			}
		}
		// Returns true only when the system is connected after the wait.
		return system.isConnected();

	}
	
	/*
	 * Handle the radio buttons in the group "property group".
	 */
	protected void handleRadioButtons(){
		
		// The name field and language combo are usable only with the new-group radio.
		if(!newGroupButton.getSelection()){
			//no new property group
			newName.setEnabled(false);
			applicationLanguageCombo.setEnabled(false);
		}
		else{
			//create new property group
			newName.setEnabled(true);
			applicationLanguageCombo.setEnabled(true);
		}
		// Leaving the select radio clears every check and both the checked and selected groups, so
		// a stale choice cannot reach performFinish.
		if(!select.getSelection()){
			viewer.setAllChecked(false);
			selectedPropertySet = null;
			set = null;
			viewer.getTree().setEnabled(false);
			
		}
		else{
			viewer.getTree().setEnabled(true);
		}
		// With no group chosen, set is cleared so getPropertySet returns null.
		if(noGroup.getSelection()){
			set = null;
		}
		setPageComplete(validatePage());
	}
	
	protected void handleNewNameUpdates(){
		// A blank or exact-duplicate name fails the page with its own error; otherwise the full
		// validation decides.
		if(newName.getText() != null && !"".equals(newName.getText().trim())){ //$NON-NLS-1$
			//if the name is a duplicate for the new one give an error
			if(isDuplicateName(newName.getText().trim())){
				setErrorMessage(NLS.bind(PropertyUIResources.DuplicatePropertyNameMessage , newName.getText().trim()));
				setMessage(null);
				setPageComplete(false);
				
			}
			else {
				setPageComplete(validatePage());
				
			}
			
		}
		else{
			setErrorMessage( PropertyUIResources.NoPropertyGroupNameMessage);
			setMessage(null);
			setPageComplete(false);
			
		}
	}
	
	protected boolean isDuplicateName(String name){
	    //compare the name against all property groups of the content provider
		PropertyGroupExportContentProvider provider = (PropertyGroupExportContentProvider)viewer.getContentProvider();
	    for(Object element : provider.getPropertyGroups()){
	    	IPropertyGroup group = (IPropertyGroup) element;
	    	if(name.equals(group.getName())){
	    		return true;
	    	}
	    }
	//did not find it so not a duplicate
		return false;
	}
	
	protected boolean createNewSystem() {
		// Opens the RSE new-connection wizard for the z/OS system type, first priming it with a
		// selection event that carries that system type.
		IRSENewConnectionWizardDescriptor descriptor = (new RSENewConnectionWizardRegistry())
				.getWizardForSystemType(new ZOSSystemType());
		RSEAbstractNewConnectionWizard newWizard = (RSEAbstractNewConnectionWizard) descriptor
				.getWizard();

		RSEMainNewConnectionWizard mainWizard = new RSEMainNewConnectionWizard();
		List selectionElements = new ArrayList();
		selectionElements.add(new ZOSSystemType());
		ISelection selection = new StructuredSelection(selectionElements);
		SelectionChangedEvent event = new SelectionChangedEvent(mainWizard,
				selection);

		newWizard.selectionChanged(event);

		WizardDialog dialog = new WizardDialog(getShell(), newWizard);
		dialog.setBlockOnOpen(true);
		dialog.open();

		if (dialog.getReturnCode() != Window.OK) {
			// On cancel, the combo returns to its first item and systemShortName is nulled, so
			// pushToOtherPages pushes nothing.
			systemCombo.setText(systemCombo.getItem(0));
			systemCombo.setFocus();
			systemShortName = null;
			return false;
		} else {
			// Update Op Systems combo
			initializingControls = true;
			String[] oldSystems = systemCombo.getItems();
			systemCombo.removeAll();
			loadSystemCombo();
			// The new connection is found by comparing the reloaded items with the snapshot taken
			// before reloading.
			String newSystem = findNewSystem(oldSystems);
			initializingControls = false;
			if (newSystem != null) {
				systemCombo.select(systemCombo.indexOf(newSystem));
			}
			setSystemSelection();
		}

		// Set focus to appropriate project name field
		if (projectCombo.isEnabled()) {
			projectCombo.setFocus();
		} else {
			projectNameField.setFocus();
		}

		return true;
	}
	
	protected void loadSystemCombo() {
		IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems(true);
		for (int i = 0; i < systems.length; i++) {
			IOSImage system = systems[i];
			
			ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem(system);
			// Uses the same rule as createProjectNameGroup, but adds no blank placeholder when no
			// connections exist.
			if (subSystem.isConnected()) { // Connected
				// Hide "host-based" systems from pick list
				if (system.getHostConfigurationType() != 2) {
					systemCombo.add(systems[i].getName());
				}
			} else { // Not yet connected
				systemCombo.add(systems[i].getName());
			}
		}
		// new connection is last item
		systemCombo.add(ProjectViewResources.NewPBRemoteSubProject_newConnection);
	}

	protected String findNewSystem(String[] oldSystems) {
		List<String> newSystemsList = Arrays.asList(systemCombo
				.getItems());
		List<String> oldSystemsList = Arrays.asList(oldSystems);

		// Returns the first reloaded item absent from the old list, compared exactly; for example,
		// old [SYS1, new connection] and new [SYS1, SYS2, new connection] give SYS2, and no
		// difference gives null.
		for (Iterator<String> iterator = newSystemsList
				.iterator(); iterator.hasNext();) {
			String newSystem = iterator.next();
			String newInOld = newSystem.toString();

			if (oldSystemsList.contains(newInOld)) {
				// The old list contains the new system, continue
				continue;
			} else {
				// The old list does not contain the new system, return it
				return newSystem;
			}
		}
		return null;
	}
	
	
	
	
	protected void createAddResourcesCheckBox(Composite parent){
		Composite group =  new Composite(parent, SWT.NONE);
		GridLayout innerLayout = new GridLayout();
		innerLayout.numColumns = 1;
		group.setLayout(innerLayout);
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		addResourcesCheckBox = new Button(group, SWT.CHECK);
		addResourcesCheckBox.setText(ProjectViewResources.NewPBRemoteSubProject_add_resources);
		addResourcesCheckBox.addListener(SWT.Selection, new Listener() {
			
			public void handleEvent(Event event) {
				isAddResourcesChecked = addResourcesCheckBox.getSelection();
				
			}
		});
		// The assignment inside setSelection keeps the field and the box in step, because a
		// programmatic setSelection does not fire the Selection listener.
		addResourcesCheckBox.setSelection(isAddResourcesChecked = true);
	}
	
	public void setSortColumnAndDirection(TreeColumn sortColumn,
			Integer sortDirection) {
		viewer.getTree().setSortColumn(sortColumn);
		viewer.getTree().setSortDirection(sortDirection.intValue());
		IPreferenceStore store = PropertiesUtilPlugin.getDefault()
		.getPreferenceStore();
		// Saves the direction and the column index for recallLastSorting to restore on the next
		// run.
		store.setValue(SORT_DIRECTION_KEY, sortDirection.intValue());
		store.setValue(SORT_COLUMN_KEY, viewer.getTree().indexOf(sortColumn));
	}
	
	protected int getColumnWidth(String key) {
		IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
		// Returns 0 when no width was stored, which createColumns treats as no saved width.
		return store.getInt(key);
	}

	public void controlMoved(ControlEvent ce) {
		 //nothing to do here
	}

	public void controlResized(ControlEvent ce) {
		//they have changed the column width,  record it in the preference store
		IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
		
		// Each column stores its own width under its key; resize events from any other source are
		// ignored.
		if(nameColumn.equals((TreeColumn)ce.getSource())){
			store.setValue(NAME_COLUMN_WIDTH_KEY, nameColumn.getWidth());	
		}			
		else if(descriptionColumn.equals((TreeColumn)ce.getSource())) {			
			store.setValue(DESCRIPTION_COLUMN_WIDTH_KEY, descriptionColumn.getWidth());
		}
	}
	
	public void systemConnected(Object subscriptionTarget) {
		// Only ZOSSystemImageImpl targets matching the current combo text are handled; other
		// notifications are ignored.
		if (subscriptionTarget instanceof ZOSSystemImageImpl) {
			ZOSSystemImageImpl system = (ZOSSystemImageImpl)subscriptionTarget;
			if (systemCombo.getText().equals(system.getName())) {
				if (system.isConnected()) {
					// The connect button stays enabled only while the system is still not
					// connected.
					connectButton.setEnabled(false);
				} else {				
					connectButton.setEnabled(true);
				}
				// The HLQ list is rebuilt only for host configuration types other than 2; a type 2
				// system is removed from the list, the first entry is selected, the HLQs are
				// cleared, and an error is shown.
				if (system.getHostConfigurationType() != 2) {
					directoryCombo = setUpComboWithSelectedSystemHLQs(directoryCombo, system);
					directoryCombo.setEnabled(false);
					if(directoryCombo.getItemCount() > 1){
						directoryCombo.setEnabled(true);
						directoryCombo.addListener(SWT.Modify, directoryModifyListener);
						directoryCombo.addSelectionListener(this);
					}
				} else { 
					// host based
					systemCombo.remove(system.getName());
					systemCombo.select(0);
					directoryCombo.removeAll();
					directoryCombo.setEnabled(false);
					setErrorMessage(ProjectViewResources.NewPBRemoteSubProject_hostBasedProjectMsg);
				}
			}
		}
	}
	
	@Override
	public void dispose(){
		super.dispose();
		// Deregistering stops later group additions from reaching populatePropertyGroups on this
		// page's disposed tree.
		ZOSPropertyGroupManager.getZOSPropertyGroupManager().deregister(propertyGroupContainerListener);
	}
	
	/**
	 * Listener for location modify events.
	 */
	protected Listener locationModifyListener = new Listener() {
		// Re-validates on every location change.
		public void handleEvent(Event e) {
			setPageComplete(validatePage());
		}
	};
	
	/**
	 * Listener for name modify events.
	 */
	protected Listener nameModifyListener = new Listener() {
		// Re-validates on every edit of the subproject name field.
		public void handleEvent(Event e) {
			setPageComplete(validatePage());
		}
	};
	
	/**
	 * Listener for system modify events.
	 */
	protected Listener systemModifyListener = new Listener() {
		// Updates the system state and HLQ list first, so validatePage sees the new connection.
		public void handleEvent(Event e) {
			setSystemSelection();
			setPageComplete(validatePage());
		}
	};
	
	/**
	 * Listener for subproject modify events.
	 */
	protected Listener subProjectModifyListener = new Listener() {
		// Copies the project choice into realProjectName before validating.
		public void handleEvent(Event e) {
			setSubProjectSelection();
			setPageComplete(validatePage());
		}
	};
	
	/**
	 * Attached only when the HLQ combo has two or more entries, that is, when the user can change
	 * it.
	 */
	protected Listener directoryModifyListener = new Listener() {
		public void handleEvent(Event e) {
			setDirectorySelection();
			setPageComplete(validatePage());
		}
	};
	
	/**
	 * The runtime choice reaches runtimeName only through this listener.
	 */
	protected Listener runtimeModifyListener = new Listener() {
		public void handleEvent(Event e) {
			setRuntimeSelection();
			setPageComplete(validatePage());
		}
	};
	
	/*
	 * A simple listener for the property group container.
	 */ 
	protected IPropertyGroupContainerListener propertyGroupContainerListener = new IPropertyGroupContainerListener(){
		
		public void addContainer(IPropertyGroupContainer container) {
		}

		// An added group rebuilds the tree from the current system's container and resets the
		// radio choice; every other callback leaves the page as it is.
		public void addPropertyGroup(IPropertyGroup propertyGroup) {
			populatePropertyGroups();

		}

		public void applicationLanguageChanged(IPropertyGroup propertyGroup,
				String oldApplicationLanguage) {
		}

		public void deleteContainer(IPropertyGroupContainer container) {
		}

		public void deletePropertyGroup(IPropertyGroup propertyGroup) {
		}

		public void descriptionChanged(IPropertyGroup propertyGroup,
				String oldDescription) {
		}

		public void renameContainer(IPropertyGroupContainer container,
				String oldName) {
		}

		public void renamePropertyGroup(IPropertyGroup propertyGroup,
				String oldName) {
		}
	};
}
