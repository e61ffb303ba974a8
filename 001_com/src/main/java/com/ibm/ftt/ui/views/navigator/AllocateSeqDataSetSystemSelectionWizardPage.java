package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.DirectoryElement;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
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
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.ContainerGenerator;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.wizards.newresource1.BasicNewResourceWizard;

public class AllocateSeqDataSetSystemSelectionWizardPage extends WizardPage implements Listener, SelectionListener, IRunnableWithProgress {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Holdings, 5724-B67, (C) Copyright Acme Holdings 2001, 2002 All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Holdings.";
	private IStructuredSelection currentSelection;
	protected IPath containerPath = null;
	private IFolder newFolder;
	protected Vector errors;
	protected String errorMessage;
	protected Combo directoryCombo;
	protected Combo systemCombo;
	protected Text containerNameField1;
	protected String dataSetName = "";
	protected String systemShortName = "";
	protected String directoryName = "";
	protected String fLastSystemShortName;
	protected String fLastDirectoryName;

	// sizing constants
	protected final static int SIZING_TEXT_FIELD_WIDTH = 250;

	protected BasicNewResourceWizard fAllocatePDSWizard;
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	public AllocateSeqDataSetSystemSelectionWizardPage(IStructuredSelection selection, String name, BasicNewResourceWizard allocatePDSWizard) {
		super(name);
		fAllocatePDSWizard = allocatePDSWizard;
		this.currentSelection = selection;
		setTitle(PBPlugin.getResource("%AllocateSEQSystemSelectionWizardPage.title")); //$NON-NLS-1$
		setDescription(PBPlugin.getResource("%AllocateSEQSystemSelectionWizardPage.description")); //$NON-NLS-1$
	}

	public void createControl(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);
		createProjectMappingGroup(composite);
		Label l1 = new Label(composite, SWT.NONE);
		l1.setText(PBPlugin.getResource("%AllocateSEQSystemSelectionWizardPage.dataSetName"));
		containerNameField1 = new Text(composite, SWT.SINGLE | SWT.BORDER);
		containerNameField1.addListener(SWT.Modify, this);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField1.setLayoutData(gd);
		initializePage();
		setErrorMessage(null);
		setMessage(null);
		setControl(composite);
	}

	/**
	 * Create the folderHandle provided.
	 * @param folderHandle
	 * @param monitor
	 * @throws CoreException
	 */
	protected void createFolder(IFolder folderHandle, IProgressMonitor monitor) throws CoreException {
		try {
			folderHandle.create(false, true, new SubProgressMonitor(monitor, 500));
		} catch (CoreException e) {
			// If the folder already existed locally, just refresh to get contents
			if (e.getStatus().getCode() == 374) {
				folderHandle.refreshLocal(IResource.DEPTH_INFINITE, new SubProgressMonitor(monitor, 500));
			} else
				throw e;
		}
		// Checked after creation so a cancel during create or refresh is reported as
		// OperationCanceledException to the running container.
		if (monitor.isCanceled()) 
			throw new OperationCanceledException();
	}

	/**
	 * Creates a file resource handle for the selected container and data set name. 
	 */
	protected IFile createFileHandle() {
		IPath newFilePath = getSeqDataSetPath();
		if (newFilePath == null) {
			return null;
		}
		return createFileHandle(newFilePath);
	}

	/**
	 * Builds the path <system>.<DIRECTORY>/<directory>.<name> from the current combo and text
	 * contents, for example system "S1", directory "abc" and name "ds1" give "S1.ABC/abc.ds1",
	 * with the last part upper-cased on marked projects.
	 */
	protected IPath getSeqDataSetPath() {
		// Copies the combo texts into the cached fields only once both combos exist; before that
		// the cached values are used.
		if (systemCombo != null && directoryCombo != null) {
			systemShortName = systemCombo.getText();
			directoryName = directoryCombo.getText();
		}
		// The project segment always holds at least ".", so the empty-path check below never
		// returns null.
		IPath path = new Path(systemShortName + "." + directoryName.toUpperCase());
		if (path == null || path.toString().length() <= 0)
			return null;
		if (containerNameField1 != null) {
			dataSetName = containerNameField1.getText();
		}
		String name = dataSetName;
		// Uses the directory combo text as typed, not upper-cased, and throws NullPointerException
		// if the combo has not been created yet.
		name = directoryCombo.getText() + "." + name;

		// Rejects a name that is just "." (empty directory and empty data set name).
		if (name == null || name.length() <= 0 || name.equals(".")) {
			return null;
		}
		// The container must already exist as a member of the S390 workspace root; otherwise there
		// is no path.
		IResource container = PBPlugin.getDefault().getS390Workspace().getRoot().findMember(path);

		if (container == null) {
			// The check for system and hlq should not hit here. It has already been
			// checked for. however, if the user manually edits the contents, an
			// invalid system or hlq may slip by. If it does, just return null and
			// this will happily fail as if the page is not complete.
			return null;
		}

		// see if this is a host system that converts to upper case
		IProject project = container.getProject();
		// Projects marked 'm' or 'd' get the data set part upper-cased.
		if (project != null && (fPBWorkspace.testMark(project, 'm') || fPBWorkspace.testMark(project, 'd')))
			name = name.toUpperCase();

		return path.append(name);
	}

	/**
	 * Creates a new file resource handle for the file with the given file path. 
	 * This method does not create the file resource.
	 * @param filePath the relative location of the file resource within a container
	 * @return filePath the file resource handle
	 */
	protected IFile createFileHandle(IPath filePath) {
		// Only builds a handle; no resource is created.
		return PBPlugin.getDefault().getS390Workspace().getRoot().getFile(filePath);
	}

	/**
	 * Creates the folder resource (and other folders if necessary). If the
	 * resource already exists then answer it.
	 * @param newFolderHandle URI for where to create the folder
	 * @return IFolder
	 */
	public IFolder createNewFolder(final IFolder newFolderHandle) {
		// Returns the folder from an earlier successful call without creating it again, whatever
		// handle is passed now.
		if (newFolder != null)
			return newFolder;
		// create the folder and any missing parent containers
		WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
			public void execute(IProgressMonitor monitor) throws CoreException {
				try {
					monitor.beginTask(PBPlugin.getResource("%NewPBFolderResourceWizard.progress"), 2000); //$NON-NLS-1$
					ContainerGenerator gen = new ContainerGenerator(containerPath);
					// @TODO this can throw a CoreException: handle it
					gen.generateContainer(new SubProgressMonitor(monitor, 1000));
					createFolder(newFolderHandle, new SubProgressMonitor(monitor, 1000));
				} finally {
					monitor.done();
				}
			}
		};

		// run the operation to create the folder in workspace
		try {
			// Forks the operation and lets the user cancel it.
			getContainer().run(true, true, op);
		} catch (InterruptedException e) {
			//user cancelled yet partially created resources now exist
			return null;
		} catch (InvocationTargetException e) {
			if (e.getTargetException() instanceof CoreException) {
				ErrorDialog.openError(getContainer().getShell(), PBPlugin.getResource("%NewPBFolderResourceWizard.errorTitle"), null, // no special message //$NON-NLS-1$
				((CoreException) e.getTargetException()).getStatus());
			} else {
				PBPlugin.writeMsg(4, MessageFormat.format("Exception in {0}.getNewFolder(): {1}", new Object[] { this.getClass().getName(), e.getTargetException() }));
				MessageDialog.openError(getContainer().getShell(), PBPlugin.getResource("%NewPBFolderResourceWizard.internalErrorTitle"), //$NON-NLS-1$
				WorkbenchMessages.format("%NewPBFolderResourceWizard.internalError", //$NON-NLS-1$
				new Object[] { e.getTargetException().getMessage() }));
			}
			// On any failure newFolder stays null, so a later call tries again.
			return null;
		}

		newFolder = newFolderHandle;
		return newFolder;
	}

	/**
	 * Creates the controls for locating the dataset location
	 * @param parent  the parent composite
	 */
	protected final void createProjectMappingGroup(Composite parent) {
		Composite projectGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		projectGroup.setLayout(layout);
		projectGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label projectLabel = new Label(projectGroup, SWT.NONE);
		projectLabel.setText(PBPlugin.getResource("%NewPBProjectWizardPage.system")); //$NON-NLS-1$
		systemCombo = new Combo(projectGroup, SWT.BORDER);
		systemCombo.addSelectionListener(this);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = SIZING_TEXT_FIELD_WIDTH;
		systemCombo.setLayoutData(gd);
		systemCombo.addListener(SWT.Modify, systemModifyListener);

		Label projectLabel2 = new Label(projectGroup, SWT.NONE);
		projectLabel2.setText(PBPlugin.getResource("%NewPBProjectWizardPage.directory")); //$NON-NLS-1$
		directoryCombo = new Combo(projectGroup, SWT.BORDER);
		directoryCombo.addSelectionListener(this);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = SIZING_TEXT_FIELD_WIDTH;
		directoryCombo.setLayoutData(gd);
		directoryCombo.addListener(SWT.Modify, directoryModifyListener);

		// only connected systems are offered
		Vector systems = PBWorkspaceFactory.getWorkspace().getSystemList();
		String systemName = null;
		for (int i = 0; i < systems.size(); i++) {
			if (((PBSystem) systems.elementAt(i)).getConnected()) {
				systemCombo.add(((PBSystem) systems.elementAt(i)).getName());
			}
		}
	}

	/**
	 * Sets the default system and directory from the current selection.
	 */
	protected void initializePage() {
		PBSystem pbSystem = null;
		IProject hlq = null;
		// Only the first selected element is used; a PBSystem sets the system and an IProject sets
		// system and directory.
		Iterator resources = currentSelection.iterator();
		Object element;
		if (resources.hasNext()) {
			element = resources.next();
			if (element instanceof PBSystem)
				pbSystem = (PBSystem) element;
			else if (element instanceof IProject)
				hlq = (IProject) element;
		}

		if (pbSystem != null) {
			systemCombo.setText(pbSystem.getName());
		}

		// project names have the form <system>.<hlq>
		if (hlq != null) {
			String _innerName = hlq.getName();
			// Splits at the first "."; a project name without a dot makes indexOf return -1 and
			// substring throw.
			int i = _innerName.indexOf(".");
			String systemName2 = _innerName.substring(0, i);
			String hlq2 = _innerName.substring(i + 1);
			systemCombo.setText(systemName2);
			directoryCombo.setText(hlq2);
			
		}

	}

	/**
	 * Runs this page's operation and reports any error message.
	 */
	public boolean finish() {

		// Runs this page's run method as one workspace modification.
		IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(this);
		try {

			// Runs in the UI thread (fork false) with cancel allowed; exceptions are only logged,
			// so the result depends solely on errorMessage.
			fAllocatePDSWizard.getContainer().run(false, true, op);

		} catch (InvocationTargetException e) {

			PBPlugin.writeMsg(4, "In AllocateSEQSystemSelectionWizardPage Invocation Target Exception");

		} catch (InterruptedException e) {

			PBPlugin.writeMsg(4, "In AllocateSEQSystemSelectionWizardPage Interrupted Exception");
		}

		// errorMessage is reset in run, so only an error set during this finish blocks it.
		if (errorMessage != null) {
			setErrorMessage(errorMessage);
			return false;
		}

		return true;
	}

	/**
	 * Resets the error state and reports progress for the current selection.
	 */
	public void run(IProgressMonitor progressMonitor) {
		boolean error = false;
		errors = new Vector();
		errorMessage = null;
		progressMonitor.beginTask(PBPlugin.getResource("%Wizard.Processing"), 20); //$NON-NLS-1$
		progressMonitor.worked(10);

		PBSystem pbSystem = null;
		Iterator resources = currentSelection.iterator();
		Object element;
		if (resources.hasNext()) {
			element = resources.next();
			if (element instanceof PBSystem)
				pbSystem = (PBSystem) element;

		}
		
		progressMonitor.done();

	}

	public void handleEvent(Event event) {
		if (event.widget != null) {
			Widget source = event.widget;
		}
		setPageComplete(validatePage());
	}

	protected boolean validatePage() {
		IWorkspace workspace = PBPlugin.getDefault().getS390Workspace();
		boolean result = true;

		if (!validateProjectMappingGroup()) {
			// valid project group has not been defined
			setMessage(PBPlugin.getResource("%NewPBProjectWizardPage.invalidGroupSet"));
			return false;
		} else {
			if (!validateProjectMappingGroupConnected()) {
				// With no earlier system or directory, this is shown as a plain message instead of
				// an error; a null last name throws NullPointerException here.
				if (fLastSystemShortName.equals("") || fLastDirectoryName.equals(""))
					setMessage(PBPlugin.getResource("%NewPBProjectWizardPage.mapGroupNotConnected"));
				else
					setErrorMessage(PBPlugin.getResource("%NewPBProjectWizardPage.mapGroupNotConnected"));
				return false;
			}
		}

		// Only the empty check and validateEntryField are applied; the other flags are not read by
		// validateTextField.
		result = validateTextField(containerNameField1, "", true, true, true, false, false);
		if (result) {
			IStatus nameStatus = workspace.validateName(containerNameField1.getText(), IResource.FOLDER);
			if (!nameStatus.isOK()) {
				setErrorMessage(nameStatus.getMessage());
				return false;
			}
			// make sure this dataset does not exist on the selected system
			PBSystem targetSystem = fPBWorkspace.findSystem(systemCombo.getText());
			if (targetSystem != null) {
				if (result) {
					// The duplicate check uses the upper-cased directory and name, so a name that
					// differs only by case is treated as existing.
					String dsn = (directoryCombo.getText().toUpperCase() + "." + containerNameField1.getText().toUpperCase());
					if (fPBWorkspace.dsnStringToIFolder(dsn, targetSystem, null) != null) {
						setErrorMessage(PBPlugin.getResource("%PBResourceAndContainerGroup.nameExistsMsg")); 
						result = false;
					}
				}

			}

			if (result == false) {
				return false;
			}
			// Clears messages only when every check has passed.
			setErrorMessage(null);
			setMessage(null);
			return true;
		} else {
			return result;
		}
	}

	/**
	 * Validates that a text field is not empty and holds a valid entry
	 * @param field
	 * @return boolean
	 */
	protected boolean validateTextField(Text field, String valueAlias, boolean alphaUpper, boolean numeric, boolean whiteSpace, boolean mvsFileName, boolean systemWizard) {
		boolean sizeCheck = true;
		boolean alphaCheck = true;
		boolean numericCheck = true;
		boolean whiteSpaceCheck = true;

		String curTextStr = field.getText();

		sizeCheck = (curTextStr != null && curTextStr.length() > 0);
		if (!sizeCheck) {
			setErrorMessage(PBPlugin.getResource("%WizardPage.emptyField")); 
			return false;
		}

		int rc = fPBWorkspace.validateEntryField(field.getText(), systemWizard);
		if (rc != 0) {
			setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(rc));
			return false;
		}

		return true;

	}

	/**
	 * Validate the entries in project mapping group for DataSet
	 * @return boolean
	 */
	protected boolean validateProjectMappingGroup() {
		IWorkspace workspace = PBPlugin.getDefault().getS390Workspace();
		PBSystem targetSystem = fPBWorkspace.findSystem(systemCombo.getText());
		if (targetSystem != null) {
			// Both the combo text and the cached short name must be non-empty; the cache is set
			// only by widgetSelected or setSystemSelection.
			if (systemCombo.getText().equals("") || systemShortName.equals(""))
				return false;
			// When the directory was cleared and typed again, the typed text is matched
			// case-insensitively against the system's HLQs.
			if (directoryCombo.getText().equals("") || directoryName.equals("")) {
				// combo's were in invalid state at one time but are now back
				// to valid state check brute force
				if (targetSystem == null)
					return false;
				targetSystem.getSystemElement();
				String s = "";
				// Clears the cached directory name here even when a match is found.
				directoryName = "";
				Vector directories = targetSystem.getHLQs();
				for (int i = 0; i < directories.size(); i++) {
					if (((String) directories.elementAt(i)).equalsIgnoreCase(directoryCombo.getText()))
						s = (String) directories.elementAt(i);
				}
				if (s.equals(""))
					return false;
			}
			return true;
		} else
			return false;

	}

	protected boolean validateProjectMappingGroupConnected() {
		// Looks the system up by the cached short name, not the combo text, so both must agree to
		// count as connected.
		PBSystem system = fPBWorkspace.findSystem(systemShortName);
		if (validateProjectMappingGroup()) {

			if (system == null)
				return false;
			return system.getConnected();
		} else
			return false;
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		PBPlugin.writeMsg(7, " *** NewPBProjectWizardPage.widgetDefaultSelected=>setPageComplete(vp)"); 
		setPageComplete(validatePage());
	}

	public void widgetDoubleSelected(SelectionEvent e) {
		PBPlugin.writeMsg(7, "in the widgetDoubleSelected"); 
	}

	public void widgetSelected(SelectionEvent e) {
		PBSystem system = null;

		system = fPBWorkspace.findSystem(systemCombo.getText());
		if (system != null) {
			system.getSystemElement();

			if (e.widget == systemCombo) {
				if (!systemCombo.getText().equals("")) {
					directoryCombo.removeAll();
					// Keeps the previous short name so validatePage can tell a first choice from a
					// change.
					fLastSystemShortName = systemShortName;
					systemShortName = system.getName();
					PBPlugin.writeMsg(7, "ShortName = " + systemShortName);

					Vector directories = system.getHLQs();
					for (int i = 0; i < directories.size(); i++) {
						// HLQ entries are read as String, as in the other methods.
						String s = (String) directories.elementAt(i);
						directoryCombo.add(s);
					}
				}
			} else if (e.widget == directoryCombo) {
				if (!directoryCombo.getText().equals("")) {
					Vector directories2 = system.getHLQs();
					// The selection index is assumed to match the order of getHLQs, which holds as
					// long as the combo was filled from that list.
					String directoryName2 = (String) directories2.elementAt(directoryCombo.getSelectionIndex());
					fLastDirectoryName = directoryName;
					directoryName = directoryName2;
					PBPlugin.writeMsg(7, "DirectoryName = " + directoryName);
				}
			}
		}
		setPageComplete(validatePage());
	}

	// refills the directory list for the system typed into the system combo
	protected void setSystemSelection() {

		PBSystem system = fPBWorkspace.findSystem(systemCombo.getText());
		String s = directoryCombo.getText();
		if (system != null) {
			system.getSystemElement();
			{
				// Refilling the list clears the combo text, so the typed directory is restored at
				// once.
				directoryCombo.removeAll();
				directoryCombo.setText(s);
				fLastSystemShortName = systemShortName;
				systemShortName = system.getName();
				PBPlugin.writeMsg(7, "ShortName = " + systemShortName);

				Vector directories = system.getHLQs();

				String directoryName2 = "";
				for (int i = 0; i < directories.size(); i++) {
					directoryName2 = (String) directories.elementAt(i);
					directoryCombo.add(directoryName2);
				}

			}
		}
	}

	// takes over the directory typed into the directory combo if the system knows it
	protected void setDirectorySelection() {

		PBSystem system = fPBWorkspace.findSystem(systemCombo.getText());
		if (system != null) {

			Vector directories2 = system.getHLQs();
			String directoryName2 = "";
			for (int i = 0; i < directories2.size(); i++) {
				directoryName2 = (String) directories2.elementAt(i);
				// Keeps the system's own spelling of a case-insensitive match; no match leaves the
				// cached directory unchanged.
				if (directoryName2.equalsIgnoreCase(directoryCombo.getText())) {
					break;
				} else {
					directoryName2 = "";
				}
			}
			if (!directoryName2.equals("")) {
				fLastDirectoryName = directoryName;
				directoryName = directoryName2;
				PBPlugin.writeMsg(7, "DirectoryName = " + directoryName);
			}

		}

	}

	protected Listener systemModifyListener =
		new Listener() {
			public void handleEvent(Event e) {
				setSystemSelection();
				setPageComplete(validatePage());
			}
		};

	protected Listener directoryModifyListener =
		new Listener() {
			public void handleEvent(Event e) {
				setDirectorySelection();
				setPageComplete(validatePage());
			}
		};

	/*
	 * @see IWizardPage#canFlipToNextPage()
	 */
	public boolean canFlipToNextPage() {

		// Whenever a full path can be built, it and the system name are passed to the wizard so
		// the next page can use them.
		IPath newFolderPath = getSeqDataSetPath();
		if (newFolderPath != null) {
			((INewPBResourceWizard) fAllocatePDSWizard).setPushDisable(false);
			((INewPBResourceWizard) fAllocatePDSWizard).setPush(true);
			((INewPBResourceWizard) fAllocatePDSWizard).pushDataSetName(newFolderPath.toString());
			((INewPBResourceWizard) fAllocatePDSWizard).setSystemName(systemCombo.getText());	
		}
		
		return isPageComplete() && getNextPage() != null;
	}
	
	
	
}
