/*
 * A wizard page where the user picks an existing MVS project, a connected system, a directory
 * (high level qualifier) and a data set name, and from these builds the workspace path of the data
 * set to be allocated. createControl builds the widgets. The modify listeners on the project,
 * system and directory combos copy the selection into systemShortName and directoryName, and every
 * listener and selection handler then re-runs validatePage to set page completion. getPDSPath
 * joins the project with "directory.dataset", and canFlipToNextPage hands that path and the system
 * name to the wizard. systemShortName, directoryName and their fLast copies are shared by the
 * handlers and the validators, so the result of validation depends on which handlers have already
 * run.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.compare.internal.ListDialog;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.wizards.newresource1.BasicNewResourceWizard;

/**
 * Present a list of projects related to names selected on main PDS Allocate page.
 */
public class AllocatePDSProjectSelectionWizardPage extends WizardPage implements Listener, SelectionListener, IRunnableWithProgress {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Widgets Ltd., 5724-B67, (C) Copyright Acme Widgets Ltd. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets Ltd.";
	/**
	 * The selection the wizard was opened with; initializePage and run look only at its first
	 * element, and only when that element is an IProject.
	 */
	private IStructuredSelection currentSelection;
	protected Combo fPBMVSProjectCombo;
	protected IPath containerPath = null;
	/**
	 * Set by createNewFolder only after a successful run; once it is non-null, later calls return
	 * it without running the operation again.
	 */
	private IFolder newFolder;
	protected Vector errors;
	/**
	 * run resets this to null; finish shows it and returns false when it is non-null after the
	 * operation.
	 */
	protected String errorMessage;
	protected Combo directoryCombo;
	protected Combo systemCombo;
	protected Text containerNameField1;
	/**
	 * The four names start empty; validateProjectMappingGroup fails while systemShortName is
	 * empty, so the page stays incomplete until a system has been handled.
	 */
	protected String dataSetName = "";
	protected String systemShortName = "";
	protected String directoryName = "";
	protected String mvsProjectName = "";
	/**
	 * The two fLast fields keep the value held just before each update of systemShortName and
	 * directoryName; validatePage uses them to choose between an error and a plain message.
	 */
	protected String fLastSystemShortName;
	protected String fLastDirectoryName;
	/**
	 * Filled lazily on the first press of the view button from the system selected at that moment;
	 * later presses reuse the same list.
	 */
	protected Vector fMappingElements;
	
	/**
	 * Width hint in pixels shared by the combos and the data set text field.
	 */
	protected static final int SIZING_TEXT_FIELD_WIDTH = 250;
	protected BasicNewResourceWizard fAllocatePDSWizard;
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	
	/**
	 * The directory list is reloaded and systemShortName updated before validation, so
	 * validatePage sees the new system.
	 */
	protected Listener systemModifyListener = new Listener() {
		public void handleEvent(Event e) {
			setSystemSelection();
			AllocatePDSProjectSelectionWizardPage.this.setPageComplete(validatePage());
		}
	};
	
	/**
	 * Updates directoryName from the system's directories before validating.
	 */
	protected Listener directoryModifyListener = new Listener() {
		public void handleEvent(Event e) {
			setDirectorySelection();
			AllocatePDSProjectSelectionWizardPage.this.setPageComplete(validatePage());
		}
	};
	
	/**
	 * Copies the chosen project's host and id properties into the system and directory combos,
	 * then validates.
	 */
	protected Listener projectModifyListener = new Listener() {
		public void handleEvent(Event e) {
			setProjectSelection();
			AllocatePDSProjectSelectionWizardPage.this.setPageComplete(validatePage());
		}
	};
	
	/**
	 * Enabled by validatePage only when every check up to and including the existing data set
	 * check passes.
	 */
	protected Button fViewButton;
	
			
	/**
	 * Creates a new Allocate page selection content of the allocate pds wizard containing new project
	 * widgets display areas.
	 */
	public AllocatePDSProjectSelectionWizardPage(IStructuredSelection selection, String pageName, BasicNewResourceWizard allocatePDSWizard) {
		super(pageName);
		
		// The wizard is cast to INewPBResourceWizard in canFlipToNextPage, so it must implement
		// that interface.
		fAllocatePDSWizard = allocatePDSWizard;
		
		currentSelection = selection;
		
		this.setTitle(PBPlugin.getResource("%AllocatePDSSystemSelectionWizardPage.title"));
		this.setDescription(PBPlugin.getResource("%AllocatePDSSystemSelectionWizardPage.description"));
	}
	
	
	/**
	 * add existing MVS projects
	 */
	protected void addRemoteMVSProjects() {
		// Each element is cast to IProject; a null vector adds nothing, and the combo stays
		// editable so a name can still be typed.
		Vector projects = fPBWorkspace.getPBMVSProjects(); 
		if (projects == null) {
			return;
		} else {
            for (int i=0; i < projects.size(); i++) {
                IProject p = (IProject) projects.elementAt(i);
                String projName = p.getName();
                fPBMVSProjectCombo.add(projName);
                }
		}
    }
	
	/**
	 * Create container group
	 *
	 */
	public void createControl (Composite parent) {	
		// One-column outer composite with zero margins; the project row, the mapping group, the
		// data set field and the view button stack inside it.
		Composite composite = new Composite(parent,SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns= 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);
			
		// Project section
		Composite containerGroup = new Composite(composite,SWT.NULL);
		layout= new GridLayout();
		layout.numColumns= 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
		Label nameLabel= new Label(containerGroup, SWT.NONE);
		nameLabel.setText(PBPlugin.getResource("%AllocatePDSProjectSelectionWizardPage.project"));
				
		// Editable combo, so a typed project name is allowed; validatePage later checks that it
		// names an existing MVS project.
		fPBMVSProjectCombo = new Combo(containerGroup, SWT.BORDER);
		fPBMVSProjectCombo.addSelectionListener(this);
		GridData dataCombo = new GridData(GridData.FILL_HORIZONTAL);
		dataCombo.widthHint = SIZING_TEXT_FIELD_WIDTH;
		fPBMVSProjectCombo.setLayoutData(dataCombo);
		
		addRemoteMVSProjects();
		// The modify listener is attached only after the list is filled.
		fPBMVSProjectCombo.addListener(SWT.Modify, projectModifyListener);
		
		createProjectMappingGroup(composite);

		// Dataset section
		Label containerLabel = new Label(composite, SWT.NONE);
		containerLabel.setText(PBPlugin.getResource("%AllocatePDSSystemSelectionWizardPage.dataSetName"));
				
		containerNameField1 = new Text(composite, SWT.SINGLE | SWT.BORDER);
		// Key presses in the data set field go to handleEvent, which re-validates the page.
		containerNameField1.addListener(SWT.KeyDown, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField1.setLayoutData(data);
	
		createViewButton(composite);
	
		// some initialization code must be after all the buttons
		// are created cause that initialization code will call
		// some other methods which use these buttons
		initializePage();
		// Clears any message left by validation triggered during initializePage, so the page opens
		// without an error showing.
		this.setErrorMessage(null);
		this.setMessage(null);
		this.setControl(composite);
	}
	
	/**
	 * Creates the 'view' button that shows the mapping list
	 * 
	 * @param dialogArea org.eclipse.swt.widgets.Composite
	 */
	public void createViewButton(Composite dialogArea) {
		// mapping list button
		fViewButton = new Button(dialogArea, SWT.PUSH);
		fViewButton.setText(PBPlugin.getResource(PBPlugin.getResource(
								"%AllocatePDSSystemSelectionWizardPage.viewButton")));
		// Presses reach handleEvent, which opens the mapping list dialog.
		fViewButton.addListener(SWT.Selection, this);
		GridData dataCB = new GridData();
		fViewButton.setLayoutData(dataCB);		
	}
	
	/**
	 * Creates the folder; on status code 374 the existing folder is refreshed instead
	 */
	protected void createFolder(IFolder folderHandle, IProgressMonitor monitor) throws CoreException {
		try {
			// Each branch uses 500 ticks of the caller's monitor; any other CoreException is
			// rethrown to the caller.
			folderHandle.create(false, true, new SubProgressMonitor(monitor, 500));
		} catch (CoreException e) {
			if (e.getStatus().getCode() == 374) {
				folderHandle.refreshLocal(IResource.DEPTH_INFINITE, new SubProgressMonitor(monitor, 500));
			} else {
				throw e;
			}
		}
		
		// Checked after create or refresh, so a cancel stops the enclosing workspace operation
		// instead of being ignored.
		if (monitor.isCanceled())
			throw new OperationCanceledException();
	}
	
	
	/**
	 * Encapsulate the calculation the full path name of the
	 * to-be-created data set
	 */
	protected IFolder createFolderHandle() {
		// Returns null when the path cannot be computed, so callers must check before using the
		// handle.
		IPath newFolderPath = getPDSPath();
		if (newFolderPath == null) return null;
		return createFolderHandle(newFolderPath);
	}
	
	/**
	 * Computes the workspace path of the data set from the project, directory and data set name fields
	 */	
	protected IPath getPDSPath() {
		// The fields are refreshed from the widgets on every call; before the widgets exist the
		// last stored values are used.
		if (fPBMVSProjectCombo != null ) mvsProjectName = fPBMVSProjectCombo.getText();
		
		IPath path = new Path(mvsProjectName); 
		
		// An empty project name yields null.
		if (path==null || path.toString().length() <= 0) return null;
		
		if (containerNameField1 != null) dataSetName = containerNameField1.getText();
		String name = dataSetName;
		// For example, directory "USER1" and data set "src" give "USER1.src"; with both fields
		// empty the name is "." and is rejected below.
		name = directoryCombo.getText() + "." + name; 
		
		if (name == null || (name.length() <=0) || name.equals(".")) return null;
		
		// The project must be found in the S390 workspace root, otherwise there is no path.
		IResource container = ((IContainer)PBPlugin.getDefault().getS390Workspace().getRoot()).findMember(path);
		if (container == null)
			return null;
		
		// projects marked 'm' or 'd' get upper case data set names
		IProject project = container.getProject(); 
		if (project != null) {
			// For example, in a project marked 'm', "USER1.src" becomes "USER1.SRC".
			if (fPBWorkspace.testMark(project,'m') || fPBWorkspace.testMark(project,'d'))
				name = name.toUpperCase();
			}
		
		// The whole name is appended as one segment, giving for example "PROJ/USER1.SRC".
		path = path.append(name);
		return path;
	}
	
	protected IFolder createFolderHandle(IPath folderPath) {
		// Returns only a handle; nothing is created until createFolder runs.
		return ((IContainer)PBPlugin.getDefault().getS390Workspace().getRoot()).getFolder(folderPath);
	}
	
	/**
	 * Creates the given folder once, running the operation in the wizard container
	 */
	public IFolder createNewFolder(IFolder newFolderHandle) {
		if (newFolder != null)	// we only want to do this once
			return newFolder;
		
		// The operation runs forked and cancelable in the wizard container; a cancel returns null
		// and leaves newFolder unset, so a later call tries again.
		WorkspaceModifyOperation op = new AllocatePDSProjectSelectionWizardPageClosure4(this, newFolderHandle);
			
		try {
			getContainer().run(true, true, op);	
		} catch (InterruptedException e) {
			return null;
		} catch (InvocationTargetException e) {
			// A CoreException shows its own status; any other failure is logged at level 4 and
			// shown with its message.
			if (e.getTargetException() instanceof CoreException) {
				ErrorDialog.openError(getContainer().getShell(), PBPlugin.getResource("%NewPBFolderResourceWizard.errorTitle"), null, ((CoreException)e.getTargetException()).getStatus());
			} else {
				PBPlugin.writeMsg(4, MessageFormat.format("Exception in {0}.getNewFolder(): {1}", new Object[] { getClass().getName(), e.getTargetException()}));   //$NON-NLS-1$
				MessageDialog.openError(getContainer().getShell(), PBPlugin.getResource("%NewPBFolderResourceWizard.internalErrorTitle"), WorkbenchMessages.format("%NewPBFolderResourceWizard.internalError", new Object [] {e.getTargetException().getMessage()})); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return null;
		}
		// Cached only after a successful run.
		newFolder = newFolderHandle;
		return newFolder;
	}
	
	/*
	 * Create the system and directory mapping group widgets.
	 */
	protected final void createProjectMappingGroup(Composite parent) {	
		// Create and lay out the composite for the resource name
		Composite projectGroup = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		projectGroup.setLayout(layout);
		projectGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Label systemLabel = new Label(projectGroup, SWT.NONE);
		systemLabel.setText(PBPlugin.getResource("%NewPBProjectWizardPage.system"));
				
		// Read-only and disabled, so the user cannot change the system here; its value comes from
		// the project's host property via setProjectSelection.
		systemCombo = new Combo(projectGroup, SWT.READ_ONLY | SWT.BORDER);	// indicate that text is not directly editable
		systemCombo.addSelectionListener(this);
		GridData dataCombo = new GridData(GridData.FILL_HORIZONTAL);
		dataCombo.widthHint = SIZING_TEXT_FIELD_WIDTH;
		systemCombo.setLayoutData(dataCombo);
		systemCombo.addListener(SWT.Modify, systemModifyListener);
		systemCombo.setEnabled(false);
				
		Label directoryLabel = new Label(projectGroup, SWT.NONE);
		directoryLabel.setText(PBPlugin.getResource("%NewPBProjectWizardPage.directory"));
				
		// Read-only but enabled; its items are the high level qualifiers of the chosen system.
		directoryCombo = new Combo(projectGroup, SWT.READ_ONLY | SWT.BORDER);	// indicate that text is not directly editable
		directoryCombo.addSelectionListener(this);
		GridData directoryData = new GridData(GridData.FILL_HORIZONTAL);
		directoryData.widthHint = SIZING_TEXT_FIELD_WIDTH;
		directoryCombo.setLayoutData(directoryData);
		directoryCombo.addListener(SWT.Modify, directoryModifyListener);
		boolean enable = true;
		directoryCombo.setEnabled(enable);
				
		// Only systems reporting themselves connected are listed.
		Vector systems = PBWorkspaceFactory.getWorkspace().getSystemList();
		String systemName = null;
		// only connected systems are offered
		for (int i=0; i < systems.size(); i++) {
			if (((PBSystem)systems.elementAt(i)).getConnected())
				systemCombo.add( ((PBSystem)systems.elementAt(i)).getName() );
		}		
	}
	
	/**
	 * Initialize Widgets
	 */
	protected void initializePage() {
		// Use the selection to determine starting selection values
		IProject selectedResource = null;
		// Only the first selected element is considered; anything other than an IProject leaves
		// the project combo empty.
		Iterator iterator = currentSelection.iterator();
		if (iterator.hasNext()) {
			Object next = iterator.next();
			if (next instanceof IProject)
				selectedResource = (IProject) next;
		}
		
		if (selectedResource != null)
			fPBMVSProjectCombo.setText(selectedResource.getName());
	}
	
	/**
	 * The Finish button was pressed.  Runs this page as a workspace operation and answers
	 * a boolean indicating success.  If false is returned, the resource dialog
	 * will not be closed.
	 */
	public boolean finish() {
		
		// Wraps run as a workspace operation executed in the UI thread and cancelable; exceptions
		// are only logged, and success is decided by errorMessage afterwards.
		IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(this);
		try {
			fAllocatePDSWizard.getContainer().run(false, true, op);
		} catch (InvocationTargetException e) {
			PBPlugin.writeMsg(4, "In AllocatePDSSystemSelectionWizardPage Invocation Target Exception");
		} catch(InterruptedException e) {
			PBPlugin.writeMsg(4, "In AllocatePDSSystemSelectionWizardPage Interrupted Exception");
		}
		if (errorMessage != null) {
			// Returning false keeps the wizard dialog open with the message shown.
			setErrorMessage(errorMessage);
			return false;
		}
		
		return true;
	}
	
	/*
	 * (non-Javadoc) Method declared on IRunnableWithProgress.
	 * 
	 * @see IRunnableWithProgress
	 */
	public void run(IProgressMonitor monitor) {
		boolean result = false;
		// Both are reset so state left from an earlier finish does not carry over.
		errors = new Vector();
		errorMessage = null;

		// The task has 20 units; half is reported at once and done ends it.
		monitor.beginTask (PBPlugin.getResource("%Wizard.Processing"), 20);	//$NON-NLS-1$	
		monitor.worked (10);

		IProject selectedResource = null;
		Iterator iterator = currentSelection.iterator();
		if (iterator.hasNext()) {
			Object next = iterator.next();
			if (next instanceof IProject)
				selectedResource = (IProject) next;
		}
		monitor.done();
	}
	
	/**
	 * Handle all events and enablements for widgets in this page
	 */
	public void handleEvent(Event e) {
		// Only the view button gets extra handling; every other source, such as key presses in the
		// data set field, just re-validates.
		if (e.widget != null) {
			Widget source = e.widget;
			
			if ( source == fViewButton )
				handleViewButtonPressed();	
		}
		
		setPageComplete(validatePage());
	}
	
	/**
	 * Displays the mapping elements of the selected system
	 */
	protected void handleViewButtonPressed() {
		ListDialog listDlg;
		// The dialog, its content provider and its label provider are helper classes that receive
		// this page.
		listDlg = new AllocatePDSProjectSelectionWizardPageClosure5(this, this.getShell());
		listDlg.setTitle(PBPlugin.getResource("%AllocatePDSSystemSelectionWizardPage.listDialog.title"));
		listDlg.setMessage(PBPlugin.getResource("%AllocatePDSSystemSelectionWizardPage.listDialog.msg"));
		listDlg.setContentProvider(new AllocatePDSProjectSelectionWizardPageClosure6(this));
		listDlg.setLabelProvider(createDialogLabelProvider());
		
		// Loaded once; a later change of system does not refresh the list.
		if (fMappingElements == null)
			initMappingTable();
		listDlg.setInput(fMappingElements.toArray());
		listDlg.open();		
	}		
	
	protected void initMappingTable() {
		// Starts from an empty vector, so an unknown system shows an empty list.
		PBSystem system = fPBWorkspace.findSystem(systemCombo.getText());
		fMappingElements = new Vector();
		if ( system != null ) {
			fMappingElements = system.getSystemElement().getMappings();
		}
	}
	
	private ILabelProvider createDialogLabelProvider() {
		return new AllocatePDSProjectSelectionWizardPageClosure7(this);
	}
	
	/**
	 * Validate field contents
	 */
	protected boolean validatePage() {
		// Checks run in order and the first failure returns false: empty project, unknown MVS
		// project, missing workspace project, mapping group, connection, data set field, folder
		// name, then an existing data set on the host.
		IWorkspace workspace = PBPlugin.getDefault().getS390Workspace();
		
		String projectFieldContents = fPBMVSProjectCombo.getText();
		// An empty project name is shown as a prompt, not as an error.
		if (projectFieldContents.equals("")) { //$NON-NLS-1$
			setErrorMessage(null);
			setMessage(WorkbenchMessages.getString("WizardNewProjectCreationPage.projectNameEmpty"));
			return false;
		}
		// even when there is not a message condition, this must be expressly reset
		setErrorMessage(null);
		setMessage(null);
		
		if (fPBWorkspace.findPBMVSProject(projectFieldContents) == null) {
			setErrorMessage(PBPlugin.getResource("%AllocatePDSProjectSelectionWizardPage.mvsProjNameNotFound")); //$NON-NLS-1$
			return false;
		} else {
			setErrorMessage(null);
			setMessage(null);			
			}
		
		IStatus nameStatus = workspace.validateName(projectFieldContents, IResource.PROJECT);
		if (!nameStatus.isOK()) {
			setErrorMessage(null);
			setMessage(null);
		}
		
		// Existence is checked in the resources workspace, while name validation above uses the
		// S390 workspace.
		IProject projectHandle = ResourcesPlugin.getWorkspace().getRoot().getProject(projectFieldContents);

		if (!projectHandle.exists()) {
			setErrorMessage(PBPlugin.getResource("%AllocatePDSProjectSelectionWizardPage.mvsProjNameNotFound")); //$NON-NLS-1$
			return false;
		}
	
		boolean test;

		// the mapping group is checked before the data set name
		if(!validateProjectMappingGroup()) {
			// An incomplete mapping group is reported as a plain message, not an error.
			setMessage(PBPlugin.getResource("%NewPBProjectWizardPage.invalidGroupSet"));
			return false;
		}
		if(!validateProjectMappingGroupConnected()) {
			// An error is shown only when both earlier names are non-empty, that is, after earlier
			// selections; otherwise only a message.
			if (!fLastSystemShortName.equals("") && !fLastDirectoryName.equals(""))
				setErrorMessage(PBPlugin.getResource("%NewPBProjectWizardPage.mapGroupNotConnected"));
			else setMessage(PBPlugin.getResource("%NewPBProjectWizardPage.mapGroupNotConnected"));
			
			return(false);
		}
		
		// validateTextField sets its own error message on failure, which is why the final return
		// needs none.
		test = validateTextField(containerNameField1,"",true,true,true,false,false);
		
		if (test) {
			IStatus dataSetNameStatus = workspace.validateName(containerNameField1.getText(), IResource.FOLDER);
			if (!dataSetNameStatus.isOK()) {
				setErrorMessage(dataSetNameStatus.getMessage());
				return false;
			}
			
			PBSystem system = fPBWorkspace.findSystem(systemCombo.getText());
			if(system!=null && test) {
				// The lookup uses upper case, e.g. "user1" and "src" become "USER1.SRC"; a
				// non-null folder means the data set already exists.
				String datasetName = directoryCombo.getText().toUpperCase()+"."+containerNameField1.getText().toUpperCase();	
				if (fPBWorkspace.dsnStringToIFolder(datasetName,system,null) != null) {
					setErrorMessage(PBPlugin.getResource("%PBResourceAndContainerGroup.nameExistsMsg"));
					test = false;
				}
			}
			if (test==false) {
				fViewButton.setEnabled(false);
				return false;
			}
			else {
				fViewButton.setEnabled(true);
				setErrorMessage(null);
				setMessage(null);
				return true;
			}
		}
			
		return test;
	}
				
	/**
	 * validate the contents of the text field: it must not be empty and
	 * must pass the workspace entry field validation
	 * @param textField - the field to be validated
	 * @param systemWizard - passed on to the workspace entry field validation
	 * @return true iff the field contents are valid
	 */
	protected boolean validateTextField(Text textField, 
		String valid,
		boolean alpha,
		boolean numeric,
		boolean whiteSpace, boolean mvsFileName,
		boolean systemWizard) {
		boolean isNotEmpty = true;
		boolean alphaValid = true;
		boolean numericValid = true;
		boolean whiteSpaceValid = true;
		
		 
		String curTextStr = textField.getText();
		
		// empty field?
		isNotEmpty = (curTextStr == null || (curTextStr.length() <= 0)) ? false : true;
 		if (!isNotEmpty) {
 			setErrorMessage(PBPlugin.getResource("%WizardPage.emptyField"));

 			return false;
 		}
		 
		// Zero means valid; any other code is turned into its message by
		// getPdsValidationErrorMessage.
		int rc = fPBWorkspace.validateEntryField(textField.getText(),systemWizard);
		if (rc != 0) {
			this.setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(rc));
			return false;
		}

		return true;
	}
	
	// called from validatePage to see if map group is filled in ok
	protected boolean validateProjectMappingGroup() {

		IWorkspace workspace = PBPlugin.getDefault().getS390Workspace();
		// The system is resolved from the combo text; an unknown name makes the group invalid.
		PBSystem system = fPBWorkspace.findSystem(systemCombo.getText());
			
		if(system == null) {
			 return false;
		}

		// systemShortName is set only by setSystemSelection or widgetSelected, so the group stays
		// invalid until one of them has run.
		if (systemCombo.getText().equals("") || systemShortName.equals("")) { //$NON-NLS-1$
			return false;
		} else if (directoryCombo.getText().equals("") || directoryName.equals("")) { //$NON-NLS-1$
			if(system == null) return false;
			system.getSystemElement();
			String directory = "";
			directoryName = "";
			// The combo text is matched case-insensitively, e.g. "user1" matches the qualifier
			// "USER1"; no match makes the group invalid.
			Vector directories = system.getHLQs();
				for (int i = 0; i < directories.size(); i++) {
					if (((String) directories.elementAt(i)).
								equalsIgnoreCase(directoryCombo.getText()))
						directory = (String)directories.elementAt(i);
				}
			if (directory.equals("")) { //$NON-NLS-1$
				return false;
			}
			else return true;
		}
		return true;

	}
	
	// called from validatePage to see if map group is connected
	protected boolean validateProjectMappingGroupConnected() {
		// Looks up the system by systemShortName, the last handled selection, rather than by the
		// combo text, then lets its connection state decide.
		PBSystem system = fPBWorkspace.findSystem(systemShortName);
		boolean groupWiredOk = validateProjectMappingGroup();
		if(groupWiredOk) {
			if(system==null)
				return false;
			return(system.getConnected());		
		}
		return(false);
	}
		
	/**
	 * Implements SelectionListener for mapping group combo boxes
	 */
	public  void widgetDefaultSelected( SelectionEvent e ) {
		// Default selection, such as pressing Enter in a combo, just re-validates.
		PBPlugin.writeMsg(7, " *** NewPBProjectWizardPage.widgetDefaultSelected=>setPageComplete(vp)");
		setPageComplete(validatePage());
	}
	
	/**
	 * Logs a double selection
	 */
	public void widgetDoubleSelected(SelectionEvent e) {
		PBPlugin.writeMsg(7, "in the widgetDoubleSelected");
	}

	/**  
	 * Implements the SelectionListener for the system and directory combo boxes
	 */
	public void widgetSelected(SelectionEvent e) {
		// Nothing changes unless the system combo names a known system, but the page is always
		// re-validated at the end.
		PBSystem system = fPBWorkspace.findSystem(systemCombo.getText());
		if (system != null) {
			system.getSystemElement();
		
			if (e.widget == systemCombo) {
				if (!systemCombo.getText().equals("")) { //$NON-NLS-1$
					// A new system clears the old qualifiers and refills the list from getHLQs,
					// saving the previous short name first.
					directoryCombo.removeAll();
					fLastSystemShortName = systemShortName;
					systemShortName = system.getName();
						PBPlugin.writeMsg(7, "ShortName = "+systemShortName);

					Vector directories = system.getHLQs();
					for (int i = 0; i < directories.size(); i++) {
						String directory = (String)directories.elementAt(i);
						directoryCombo.add(directory);
					}
				}
			} else if (e.widget == directoryCombo) {
				if (!directoryCombo.getText().equals("")) { //$NON-NLS-1$
					Vector directories = system.getHLQs();
					// Relies on the combo items being in the same order as getHLQs, since both are
					// filled from that list.
					String directory = (String)directories.elementAt(directoryCombo.getSelectionIndex());
					fLastDirectoryName = directoryName;
					directoryName = directory;
						PBPlugin.writeMsg(7, "DirectoryName = "+directoryName);
				}				
			} 
		}		
		setPageComplete(validatePage());
	}
		
	/*
	 * Fills the system and directory fields from the selected project's properties
	 */
	protected void setProjectSelection() {
		// A property that is missing leaves the matching combo unchanged.
		IProject project = PBPlugin.getDefault().getS390Workspace().getRoot().getProject(fPBMVSProjectCombo.getText());
		String host = fPBWorkspace.getProperty(project,"host");
		String id = fPBWorkspace.getProperty(project,"id");
		if (host != null)
			systemCombo.setText(host);
		if (id != null)
			directoryCombo.setText(id);
	}
	
	/*
	 * Reloads the directory list for the selected system
	 */
	protected void setSystemSelection() {
		PBSystem system = fPBWorkspace.findSystem(systemCombo.getText());	
		// The text is saved before removeAll and restored afterwards, so reloading the items keeps
		// the directory shown.
		String dirStr = directoryCombo.getText();
		
		if (system != null) {
			system.getSystemElement();	
			directoryCombo.removeAll();
			directoryCombo.setText(dirStr);
			
			fLastSystemShortName = systemShortName;
			systemShortName = system.getName();
				PBPlugin.writeMsg(7, "ShortName = "+systemShortName);					
			Vector directories = system.getHLQs();
			for (int i = 0; i < directories.size(); i++) {
				String directory = (String)directories.elementAt(i);
				directoryCombo.add(directory);
			}
		}			
	}	
	
	/*
	 * Updates the directory name from the selected system's directories
	 */
	protected void setDirectorySelection() {
		PBSystem system = fPBWorkspace.findSystem(systemCombo.getText());
		if (system != null) {
			system.getSystemElement();
			String directory = "";
			// Cleared first, so it stays empty when the system has no qualifiers.
			directoryName = "";
			Vector directories = system.getHLQs();
			for (int i = 0; i < directories.size(); i++) {
					directory = (String)directories.elementAt(i);;
			}
			if (!directory.equals("")) {
				fLastDirectoryName = directoryName;
				directoryName = directory;
				PBPlugin.writeMsg(7, "DirectoryName = "+directoryName);
			}
		}
	}
	
	/**
	 * Pushes the data set path and the system name to the wizard when a path
	 * can be computed, then answers whether the next page may be shown.
	 */
	public boolean canFlipToNextPage() {
		// Called by the wizard framework when deciding whether Next is enabled; each call also
		// pushes the current path and system name to the wizard.
		IPath newFolderPath = getPDSPath();
		if ( newFolderPath != null ) {
			((INewPBResourceWizard)fAllocatePDSWizard).setPushDisable(false);
			((INewPBResourceWizard)fAllocatePDSWizard).setPush(true);
			((INewPBResourceWizard)fAllocatePDSWizard).pushDataSetName(newFolderPath.toString());
			((INewPBResourceWizard)fAllocatePDSWizard).setSystemName(systemCombo.getText());
		}
		// Next requires both a complete page and a following page.
		return isPageComplete() && getNextPage() != null;
	}
	
	/**
	 * Answers the high level qualifier from the directory field
	 */
	protected String getHLQ() {
		// Null before createControl has built the combo.
		if (directoryCombo != null)
			return directoryCombo.getText();
		return null;
	}
}
