package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.ConnectionsUtil;

import java.io.File;
import java.util.Vector;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.WorkbenchMessages;

public class PBSwitchWizardPage extends WizardPage implements ILabelProvider {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";//$NON-NLS-1$

	/**
	 * The table viewer that lists the projects.
	 */
	protected CheckboxTableViewer projectChoicesViewer;

	protected static final int PROJECT_CHOICES_LIST_MULTIPLIER = 15;

	/**
	 * The project to base the new project on.
	 */
	private IProject project;

    private static final int SIZING_DIALOG_HEIGHT = 200;
    
    private static final int SIZING_DIALOG_WIDTH = 500;
    
    private static final int SIZING_TEXT_FIELD_WIDTH = 250;
    
    /**
	 * The table viewer that lists the locations; this page is its label provider.
	 */

	protected CheckboxTableViewer locationChoicesViewer;

	
	private Object selectedProject = null;//IProject

	private IStructuredContentProvider contentProvider;

	Object[] objects;

	public Object proj; //Selected Object name

	private Object first; // first element of the current project selection

	private Shell shell; //shell for panel

    public Text projectNameField; //field for project name

	boolean useDefaults = true;

	Button browseButton; //button used for setting a new location

	public Text locationPathField; // field entry for location

	Label locationLabel; // label for location

    public Text locationNameField;
    
    private Label statusMessageLabel;

	private IPath location; //project's new location
	
	private static String INVALID_LOCATION_MESSAGE = PBPlugin.getResource("%PBSwitchWizardPage.invalidLocationMsg");

	private static String DIRECTORY_DIALOG_LABEL = PBPlugin.getResource("%PBSwitchWizardPage.directoryDialogLabel");

	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	/**
	 * The flag starts as two spaces until a location row is checked.
	 */
	public String flag = "  "; //$NON-NLS-1$
	
    protected Combo systemCombo;
    protected Combo directoryCombo;
    protected String sashServer;
    String systemShortName;
    String directoryName;
    
	/**
	 * Creates a new switch wizard page.
	 * 
	 * @param pageName
	 *            the name of the page
	 */
	public PBSwitchWizardPage(String pageName) {
		super(pageName);
	}
	
	/**
	 * No listeners are stored, so label changes are never announced to viewers.
	 */
	public void addListener(ILabelProviderListener listener) {
	}

	private void applyValidationResult(String errorMsg) {
		// A null message means no error and clears the status text. A non-null message is shown in
		// red.
		if (errorMsg == null)
			statusMessageLabel.setText(""); //$NON-NLS-1$
		else {
			statusMessageLabel.setForeground(statusMessageLabel.getDisplay().getSystemColor(SWT.COLOR_RED));
			statusMessageLabel.setText(errorMsg);
		}
	}

	/*
	 * See if everything is okay
	 */
	private String checkValid() {
		//When the user has typed in a new name for the copy we want to do some error checking:
		//check for duplicates and invalid names.
		String valid = checkValidName();
		// The name is checked before the location, so a name error is reported first and hides any
		// location error.
		if (valid != null)
			return valid;

		//Check for validity of Location
		return checkValidLocation();
	}
	/*
	 * See if the location is valid
	 */
	private String checkValidLocation() {
		//handle default case
		if (useDefaults)
			return null;

		String locationFieldContents = locationNameField.getText();
		// An empty location skips the syntax check, but it is still passed to the workspace
		// validation below.
		if (!locationFieldContents.equals("")) {
			IPath path = new Path(""); //$NON-NLS-1$
			// The empty Path is only used to call isValidPath on the typed text.
			if (!path.isValidPath(locationFieldContents))
				return INVALID_LOCATION_MESSAGE;
		}

		// Validation is run against the project held in the project field, with the typed text as
		// the proposed location.
		IStatus locationStatus = ((IResource)project).getWorkspace().validateProjectLocation(project, new Path(locationFieldContents));
		if (!locationStatus.isOK())
			return locationStatus.getMessage();
		return null;
	}
	/*
	 * Return null if the project name in this page is valid.  Otherwise return the error message.
	 */
	private String checkValidName() {
		//check for invalid project names
		String name = projectNameField.getText();
		IWorkspace workspace =  ((IResource)getProject()).getWorkspace();
		IStatus nameStatus = workspace.validateName(name, IResource.PROJECT);
		if (!nameStatus.isOK())
			return nameStatus.getMessage();

		//check for name collisions
		IProject newProject = workspace.getRoot().getProject(name);
		// An existing project with the typed name is reported as a collision, even though the name
		// itself is valid.
		if (((IResource)newProject).exists())
			return WorkbenchMessages.format("%PBSwitchWizardPage.copyAlreadyExistsMsg", new Object[] { name }); //$NON-NLS-1$

		return null;
	}

	public void createControl(Composite parent) {
		Composite nextParent = new Composite(parent, SWT.NONE);
        // The help context id ties this page to its help topic.
        WorkbenchHelp.setHelp(nextParent, "com.ibm.ftt.ui.views.navigator.prwp0014");
        nextParent.setLayout(new GridLayout());
        nextParent.setLayoutData(new GridData(GridData.FILL_BOTH));
        Composite top = createTopLevel(nextParent);
        createLabel(top, PBPlugin.getResource("%PBSwitchWizardPage.projectsGroupLabel"));//$NON-NLS-1$
        createLabel(top, PBPlugin.getResource("%PBSwitchWizardPage.currentLocationGroupLabel"));//$NON-NLS-1$
        projectChoicesViewer = createTable(top);
		projectChoicesViewer.setLabelProvider(new PBResourceBuildLabelProvider());
		contentProvider = getContentProvider();
		projectChoicesViewer.setContentProvider(contentProvider);
		// Both tables take the workspace as input, and their content providers derive the rows
		// from it.
		projectChoicesViewer.setInput(ResourcesPlugin.getWorkspace());
		projectChoicesViewer.addCheckStateListener(new ICheckStateListener() {
			public void checkStateChanged(CheckStateChangedEvent event) {
				handleProjectChecked(event);
			}
		});
		projectChoicesViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent e) {
				handleProjectSelectionChanged();
			}
		});
		locationChoicesViewer = createTable(top);
		// This page supplies location labels. getText returns Strings as they are and "" for
		// anything else.
		locationChoicesViewer.setLabelProvider(this);
		locationChoicesViewer.setContentProvider(getLocationContentProvider());
		locationChoicesViewer.setInput(ResourcesPlugin.getWorkspace());
		locationChoicesViewer.addCheckStateListener(new ICheckStateListener() {
			public void checkStateChanged(CheckStateChangedEvent event) {
					handleLocationChecked(event);
			}	
		});
		createProjectNameGroup(nextParent);	
		createCurrentLocationGroup(nextParent);
		createProjectMappingGroup(nextParent);
		// Initial focus goes to the project table, so the user starts by picking a project.
		projectChoicesViewer.getControl().setFocus();
		setControl(nextParent);
	}
	
	protected void createCurrentLocationGroup(Composite parent) {
		Composite currentLocationGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		currentLocationGroup.setLayout(layout);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		currentLocationGroup.setLayoutData(data);

		Label locLabel = new Label(currentLocationGroup, SWT.NONE);
		locLabel.setText(PBPlugin.getResource("%PBSwitchWizardPage.currentLocationGroupLabel"));
		locLabel.setFont(parent.getFont());
		// read-only field showing the current location
		locationNameField = new Text(currentLocationGroup, SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		locationNameField.setLayoutData(data);
		// The current-location field is disabled, so it only displays the path set by the
		// handlers.
		locationNameField.setEnabled(false);
	}
	
	protected Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		GridData data = new GridData();
		data.horizontalSpan = 1;
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData(data);
		return label;
	}
		private void createLocationListener() {
		Listener listener = new Listener() {
			public void handleEvent(Event event) {
				applyValidationResult(checkValid());
			}
		};
		   // Validation runs on every modification of the location field, so the status label
		   // follows each keystroke.
		   locationNameField.addListener(SWT.Modify, listener);
	}
	
	/*
	 * Creates the project location specification controls.
	 */
	private final void createProjectLocationGroup(Composite parent) {
		Composite projectGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		projectGroup.setLayout(layout);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		projectGroup.setLayoutData(data);

		final Button locationButton = new Button(projectGroup, SWT.CHECK | SWT.RIGHT);
		locationButton.setText("Default");//$NON-NLS-1$
		locationButton.setSelection(useDefaults);
		GridData buttonData = new GridData();
		buttonData.horizontalSpan = 3;

		locationButton.setLayoutData(buttonData);
		// The user-specified location controls start disabled while defaults are in use.
		createUserSpecifiedProjectLocationGroup(projectGroup, !useDefaults);

		// The Default check box is wired after the location controls exist, because the listener
		// works on them.
		SelectionListener listener = new PBSwitchWizardPageClosure5(this, locationButton);
		locationButton.addSelectionListener(listener);
	}
	protected final void createProjectMappingGroup(Composite parent) {
		Composite projectGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		projectGroup.setLayout(layout);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		projectGroup.setLayoutData(data);

		final Label systemLabel = new Label(projectGroup, SWT.NONE);
		systemLabel.setText(PBPlugin.getResource("%NewPBProjectWizardPage.system"));
		systemCombo = new Combo(projectGroup, SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		systemCombo.setLayoutData(data);
		
		final Label directoryLabel = new Label(projectGroup, SWT.NONE);
		directoryLabel.setText(PBPlugin.getResource("%NewPBProjectWizardPage.directory"));
		directoryCombo = new Combo(projectGroup, SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		directoryCombo.setLayoutData(data);

		Vector systems = 
			PBWorkspaceFactory.getWorkspace().getSystemList();

		String systemName = null;

		// Only systems whose connected flag is set are offered in the system combo.
		for (int i = 0; i < systems.size(); i++) {
			// Only put down connected systems
			if (((PBSystem)systems.elementAt(i)).getConnected())
			    systemCombo.add(((PBSystem)systems.elementAt(i)).getName());
		}
		
        String [] args = { "" };
        new ConnectionsUtil(args);
        sashServer = ConnectionsUtil.sashServer;
        
        // A loopback adapter name from ConnectionsUtil is replaced by another resource string
        // before it is used as the server.
        if(sashServer.equalsIgnoreCase(PBPlugin.getResource("%NewPBProjectWizardPage.loopBackAdapter"))) 
               sashServer = PBPlugin.getResource("%NewPBProjectWizardPage.ffsys");
        
        // The same listener instance serves both combos.
        SelectionListener listener = new PBSwitchWizardPageClosure6(this);
            systemCombo.addSelectionListener(listener);
            directoryCombo.addSelectionListener(listener);
		
	}
	protected void createProjectNameGroup(Composite parent) {
		// project specification group
		Composite projectGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		projectGroup.setLayout(layout);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		projectGroup.setLayoutData(data);

		// new project name label
		Label projectLabel = new Label(projectGroup, SWT.NONE);
		projectLabel.setText(PBPlugin.getResource("%PBSwitchWizardPage.projectLabel"));
		projectLabel.setFont(parent.getFont());
		// new project name entry field
		projectNameField = new Text(projectGroup, SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		projectNameField.setLayoutData(data);
	}
	
	/*
	 * Creates a new single-selection checkbox table
	 */
	protected CheckboxTableViewer createTable(Composite parent) {
		// SWT.SINGLE limits row selection to one. Keeping only one box checked is enforced
		// separately by performUncheckOthers.
		CheckboxTableViewer viewer = CheckboxTableViewer.newCheckList(parent, SWT.SINGLE | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_BOTH);
		viewer.getTable().setLayoutData(data);
			
		return viewer;
	}
	/*
	 * Creates the top level composite for this page.
	 */
	protected Composite createTopLevel(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		// Margins and spacing are given in dialog units and converted to pixels, so they scale
		// with the dialog font.
		layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		layout.numColumns = 2;
		composite.setLayout(layout);
		GridData data = new GridData(GridData.FILL_BOTH);
		// The width and height hints set the preferred size of the two-table area.
		data.widthHint = SIZING_DIALOG_WIDTH;
		data.heightHint = SIZING_DIALOG_HEIGHT;
		composite.setLayoutData(data);
		return composite;
	}
	
	private Composite createUserSpecifiedProjectLocationGroup(Composite projectGroup, boolean enabled) {
		// location label
		locationLabel = new Label(projectGroup, SWT.NONE);
		locationLabel.setText(PBPlugin.getResource("%PBSwitchWizardPage.locationLabel"));
		locationLabel.setFont(projectGroup.getFont());

		locationLabel.setEnabled(enabled);
		// location entry field
		locationPathField = new Text(projectGroup, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		locationPathField.setLayoutData(data);	
		
		locationPathField.setEnabled(enabled);

		// browse button
		browseButton = new Button(projectGroup, SWT.PUSH);
		browseButton.setText(PBPlugin.getResource("%PBSwitchWizardPage.browseLabel"));
		browseButton.addSelectionListener(new PBSwitchWizardPageClosure7(this));
		browseButton.setFont(projectGroup.getFont());

		browseButton.setEnabled(enabled);
		
		return projectGroup;
	}
	/*
	 * Retrieve the content provider
	 */
	protected IStructuredContentProvider getContentProvider() {
		return new PBSwitchWizardPageClosure8(this);
    }
	/*
	 * Return a name that is appropriate for a copy of the project with the
	 * given name.
	 */
	private String getCopyNameFor(String projectName) {
			IWorkspace workspace = ((IResource)getProject()).getWorkspace();
		if (!((IResource)workspace.getRoot().getProject(projectName)).exists())
			return projectName;

		// Counter 1 stands for the first copy name, which has no number in it. The counter is
		// bumped before the numbered form is used, so numbering starts at 2.
		int counter = 1;
		String nameSegment;
		// Candidates are tried in order until one is free. The first try uses the one-argument
		// copy-name message. Later tries use the two-argument message with counter 2, 3, and so
		// on. The loop ends only when a name with no existing project is found.
		while (true) {
			if (counter > 1)
				nameSegment = WorkbenchMessages.format(PBPlugin.getResource("%PBSwitchWizardPage.copyNameTwoArgsMsg"), new Object[] { new Integer(counter), projectName }); //$NON-NLS-1$
			else
				nameSegment = WorkbenchMessages.format(PBPlugin.getResource("%PBSwitchWizardPage.copyNameOneArgMsg"), new Object[] { projectName }); //$NON-NLS-1$
			if (!((IResource)workspace.getRoot().getProject(nameSegment)).exists())

			return nameSegment;
			counter++;
		}
	}

	/*
	 * Compute the height of the given number of lines in the control's font.
	 */
	private static int getDefaultFontHeight(Control control, int lines) {
		FontData[] viewerFontData = 
			control.getFont().getFontData();
		// Fallback height of 10 is used when the font reports no FontData. For example, 15 lines
		// then give 150.
		int fontHeight = 10;
		if (viewerFontData.length > 0)
			fontHeight = viewerFontData[0].getHeight();
		return lines * fontHeight;
	}
	
	/**
	 * Rows in the location table carry no images.
	 */
	public Image getImage(Object element) {
		return null;
	}
	
	/*
	 * Retrieve the content provider for the location list
	 */
	protected IStructuredContentProvider getLocationContentProvider() {
		return new PBSwitchWizardPageClosure9(this);
    }
	public String getLocationFlag() {
		return flag;
	}
	
	
	/**
	 * Get the project's resource for this wizard
	 * 
	 * @return IProject
	 */
	private IProject getProject() {
		return project;
	}

	public Object getSelected() {
		return proj;
	}

	public String getText(Object element) {
		if (element instanceof String)
			return ((String) element);
		return ""; //$NON-NLS-1$
	}
	/*
	 *	The location browse button has been selected.  Go open a dialog
	 *	and let the user select a new location.
	 */
	final void handleLocationBrowseButtonPressed() {
		DirectoryDialog dialog = new DirectoryDialog(locationPathField.getShell()); 
		dialog.setMessage(DIRECTORY_DIALOG_LABEL);

		String dirName = locationPathField.getText();
		// The dialog only starts in the typed directory if that path exists on disk.
		if (!dirName.equals("")) { //$NON-NLS-1$
			File path = new File(dirName);
			if (path.exists())
				dialog.setFilterPath(dirName);
		}
	   
		String selectedDirectory = dialog.open();
		// A null result means the dialog was cancelled, and the field is left unchanged.
		if (selectedDirectory != null) {
			locationPathField.setText(selectedDirectory);
		}
	}
	public void handleLocationChecked(CheckStateChangedEvent event)

	{
		Object location = event.getElement();
		// Elements of the location table are Strings, as added in performChecked. Any element
		// other than location 1 is treated as location 2.
		if (((String)location).equals(PBPlugin.getResource("%PBSwitchWizardPage.location1"))){
			locationChoicesViewer.setChecked(PBPlugin.getResource("%PBSwitchWizardPage.location1"),true);
			setLocationFlag(PBPlugin.getResource("%PBSwitchWizardPage.locationFlag1"));
		}
		else 
		{
		locationChoicesViewer.setChecked(PBPlugin.getResource("%PBSwitchWizardPage.location2"),true);
		setLocationFlag(PBPlugin.getResource("%PBSwitchWizardPage.locationFlag2"));
		}

	}
	/*
	 * Method called from the Project table viewer after a Checked
	 * event is received. Save the last checked object. Uncheck
	 * previous checked item
	 */
	public Object handleProjectChecked(CheckStateChangedEvent event) {
		
		// The checked element becomes the current choice that getSelected returns.
		proj = event.getElement();

		//If the project is different from the checked item
		//then the project will still be selected  
		//but not marked as selected. Do not worry
		IResource resource = null;
		ISelection selection = projectChoicesViewer.getSelection();
		if (selection instanceof IStructuredSelection) {
			Object sel = ((IStructuredSelection) selection).getFirstElement();
			// The viewer's current selection is set again, without revealing it, when the checked
			// element differs from the selected one. The checked item stays checked, but the
			// selection is left as it was.
			if (proj != sel) {
				projectChoicesViewer.setSelection(selection, false);
			}
		}
		// Uncheck every other item so that
		// only one item stays checked

		performUncheckOthers(proj);
		
		// Check current item if not checked
		if(!projectChoicesViewer.getChecked(proj))
			  projectChoicesViewer.setChecked(proj, true);

		try {

			// Remote projects show their system and directory
			// in the read-only mapping fields; local projects
			// get blank, editable fields.
			
			if (proj instanceof IProject && ((Resource) proj).isRemoteRemote(2)) {

				IProject p = ((IProject) proj);

				String sysName = null;
				String dirName = null;
				if (((Resource) p).isRemoteRemote(2)) {
					sysName = fPBWorkspace.getProperty(p, "host");//$NON-NLS-1$
					dirName = fPBWorkspace.getProperty(p, "id");//$NON-NLS-1$
				}

				location = p.getDescription().getLocation();
				systemCombo.setText(sysName);
				directoryCombo.setText(dirName);
				// The remote project's host and id properties are shown, and both combos are
				// locked so the mapping cannot be edited.
				systemCombo.setEnabled(false);
				directoryCombo.setEnabled(false);
				resource = (IResource)p;
		
			} else {

				location = ((IProject) proj).getDescription().getLocation();
				// Local projects get a single space, not an empty string, in both mapping combos.
				// They are then enabled for user entry.
				systemCombo.setText(" ");
				directoryCombo.setText(" ");
				systemCombo.setEnabled(true);
				directoryCombo.setEnabled(true);
				resource = ((IResource)proj);
			}
			// A null description location means the project sits in the default workspace area.
			// The field is then filled from the platform location instead.
			if (location == null) {
						setLocationForSelection();
            }
			else {
				locationNameField.setText(location.toString());
			}
		} catch (CoreException exception) {
			MessageDialog.openInformation(
    			fPBWorkspace.getShell(),
    			PBPlugin.getResource("%PBSwitchWizardPage.switchTitle"), 
    			PBPlugin.getResource("%PBSwitchWizardPage.switchMessage"));
			// On a CoreException the user sees an information dialog. The method returns null and
			// leaves the location table as it was, because performChecked is skipped.
			return null;
		}	

		//Update the entries in the location table
		performChecked((IResource)resource);
		return proj;
	}

	/**
	 * Handles a project selected event. Check the project if not checked, otherwise uncheck it.	
	 */
	protected Object handleProjectSelectionChanged() {

		ISelection selection = projectChoicesViewer.getSelection();
		IProject p1 = null;
		IResource resource = null;
		
		// Assume only a single line selection
		if (selection instanceof IStructuredSelection) {
		
		    // Check the box of the selected
		
		    first = ((IStructuredSelection) selection).getFirstElement();
		
		    if (first != null)
		
			if (!projectChoicesViewer.getChecked(first)) {
		
			    projectChoicesViewer.setChecked(first, true);

			    performUncheckOthers(first);

				   try {

				    if (first instanceof IProject && ((Resource) first).isRemoteRemote(2)) {

					resource = (IProject)first;

					p1 = (IProject) resource;

					String sysName = null;

					String dirName = null;

					if (((Resource) p1).isRemoteRemote(2)) {

					    sysName = fPBWorkspace.getProperty(p1, "host");//$NON-NLS-1$

					    dirName = fPBWorkspace.getProperty(p1, "id");//$NON-NLS-1$

					}

					systemCombo.setText(sysName);
				    
					directoryCombo.setText(dirName);
						systemCombo.setEnabled(false);
				    
					directoryCombo.setEnabled(false);

					    // The selection handler also records the chosen element for getSelected.
					    proj = first;
				    
					} else {
							
						resource = (IResource)first;
					    
						p1 = (IProject) resource;
				   
						systemCombo.setText(" ");
				    
						directoryCombo.setText(" ");
						systemCombo.setEnabled(true);
				    
						directoryCombo.setEnabled(true);
							proj = first;
				    
					}

					location = p1.getDescription().getLocation();
				 if (location == null) {
				
				 setLocationForSelection();
				 } else {
				    
					locationNameField.setText(location.toString());
				}

			} catch (CoreException exception) {
				//Nothing
				}
		
		    performChecked((IResource)resource);
		
			} else { //done to compensate for system that allows only one check mark

				// Selecting a row whose box is already checked clears that box. Repeated selection
				// therefore toggles the check.
				projectChoicesViewer.setChecked(first, false);
			}

		}
            
        //Return selected IProject
        return proj;
	}
	public boolean isLabelProperty(
		Object element,
		String property) {
		// Every property is reported as affecting labels, so any property update relabels the
		// element.
		return true;
	}
	/**
	 * Each branch removes and re-adds one location entry, so it appears exactly once. Then it
	 * removes the other entry, so after the call the table holds only the entry that fits the
	 * project kind.
	 */
	public void performChecked(IResource resource) 
	{
		//Remote projects list location 1,
		//local projects list location 2
		if(((Resource)resource).isRemoteProject())
		{
		 ((TableViewer)locationChoicesViewer).remove(PBPlugin.getResource("%PBSwitchWizardPage.location1"));
		 ((TableViewer)locationChoicesViewer).add(PBPlugin.getResource("%PBSwitchWizardPage.location1"));
		 ((TableViewer)locationChoicesViewer).remove(PBPlugin.getResource("%PBSwitchWizardPage.location2"));
		 ((TableViewer)locationChoicesViewer).getElementAt(0);
		 ((TableViewer)locationChoicesViewer).remove(PBPlugin.getResource("%PBSwitchWizardPage.location2"));
		}
		else 
		{
		 ((TableViewer)locationChoicesViewer).remove(PBPlugin.getResource("%PBSwitchWizardPage.location2"));
		 ((TableViewer)locationChoicesViewer).add(PBPlugin.getResource("%PBSwitchWizardPage.location2"));

		 ((TableViewer)locationChoicesViewer).remove(PBPlugin.getResource("%PBSwitchWizardPage.location1"));
		 ((TableViewer)locationChoicesViewer).getElementAt(1);
		 ((TableViewer)locationChoicesViewer).remove(PBPlugin.getResource("%PBSwitchWizardPage.location1"));
		}
	}
	//Uncheck every item except the given one so
	// that only one item stays checked
	public void performUncheckOthers(Object o)
	{
		// Elements are compared by identity, not equals(), against the cached objects array. If
		// the given element is not in the array, nothing is unchecked. With a single element there
		// is nothing else to uncheck, so the method returns at once.
		if(objects.length == 1)
			return;
		for(int i = 0; i < objects.length; i++)
		{
			if(o == objects[i]) //uncheck others
			{
				for(int j = 0; j < i; j++)
				{
					projectChoicesViewer.setChecked(objects[j], false);
				}
				for(int k = i+1; k < objects.length; k++)
				{
				    projectChoicesViewer.setChecked(objects[k], false);
				}
			}
		}
	}
	public void removeListener(ILabelProviderListener listener) {
	}
	public void setLocationFlag(String f)
	{
		flag = f;
	}
	/*
	 * Set the location field to the default location for the project name.
	 */
	final void setLocationForSelection() {
		// The location is only derived when default locations are in use. Otherwise the field
		// keeps what the user typed.
		if (useDefaults) {
		    // The default location is the platform workspace location with the selected project's
		    // name appended.
		    IPath defaultPath = Platform.getLocation().append(proj instanceof IProject ? ((IProject) proj).getName() : projectNameField.getText());
		    
		    locationNameField.setText(defaultPath.toOSString());
			
			if(!(locationNameField.getText().startsWith("//ffs "))) 
				   locationNameField.setText(defaultPath.toOSString());
		}	
	}
}
