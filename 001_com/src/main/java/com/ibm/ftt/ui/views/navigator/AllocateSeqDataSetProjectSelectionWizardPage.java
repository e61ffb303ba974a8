/*
 * Wizard page where the user picks a remote MVS project, one of the connected systems, one of that
 * system's HLQ entries and a sequential data set name. Modify and selection listeners on the
 * combos update the shared systemShortName and directoryName fields, and the previous values,
 * before calling validatePage. validatePage sets the page messages and the page-complete state.
 * getSeqDataSetPath builds "project/HLQ.name" from the widgets, and canFlipToNextPage passes that
 * path and the system name to the owning wizard. finish runs the page's own run method as a
 * workspace operation. createNewFolder creates a folder once and caches it.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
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
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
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
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.wizards.newresource1.BasicNewResourceWizard;

public class AllocateSeqDataSetProjectSelectionWizardPage extends WizardPage implements Listener, SelectionListener, IRunnableWithProgress {
	

	
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	/**
	 * Workbench selection given at construction; initializePage reads its first element to
	 * preselect the project, and run reads that element again.
	 */
	private IStructuredSelection currentSelection;
	protected Combo fPBMVSProjectCombo;
	protected IPath containerPath = null;

	/**
	 * Folder cached by createNewFolder after a successful creation; once it is set, later calls
	 * return it without creating anything.
	 */
	private IFolder newFolder;

	/**
	 * Both reset at the start of run; finish returns false and shows errorMessage whenever it is
	 * non-null after the operation.
	 */
	protected Vector errors;
	protected String errorMessage;	
	protected Combo directoryCombo;
	protected Combo systemCombo;
	protected Text containerNameField1;
	protected String dataSetName = "";
	/**
	 * Last system and HLQ accepted by the selection handlers; an empty string means none has been
	 * accepted yet, which validateProjectMappingGroup treats as no group chosen.
	 */
	protected String systemShortName = "";
	protected String directoryName = "";
	protected String mvsProjectName = ""; //$NON-NLS-1$
	
	// saved values from before
	protected String fLastSystemShortName;
	/**
	 * Values saved just before systemShortName or directoryName is replaced; when the group is not
	 * connected, validatePage shows a plain message if either is empty and an error otherwise.
	 */
	protected String fLastDirectoryName;

	/**
	 * Width hint, in pixels, shared by every combo and text field on the page.
	 */
	protected static final int SIZING_TEXT_FIELD_WIDTH = 250;

	protected BasicNewResourceWizard fAllocatePDSWizard;
	/**
	 * Workspace model fetched once when the page is constructed and used for every project, system
	 * and name lookup.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	/**
	 * Selection state is updated before validation so validatePage sees the new systemShortName;
	 * the directory and project listeners follow the same order.
	 */
	protected Listener systemModifyListener = new Listener() {
		public void handleEvent(Event e) {
			setSystemSelection();
			setPageComplete(validatePage());
		}
	};

	protected Listener directoryModifyListener = new Listener() {
		public void handleEvent(Event e) {
			setDirectorySelection();
			setPageComplete(validatePage());
		}
	};

	protected Listener projectModifyListener = new Listener() {
		public void handleEvent(Event e) {
			setProjectSelection();
			setPageComplete(validatePage());
		}
	};

	/**
	 * The wizard passed here is later cast to Wizard in finish and to INewPBResourceWizard in
	 * canFlipToNextPage, so it must be both.
	 */
	public AllocateSeqDataSetProjectSelectionWizardPage(IStructuredSelection selection,
		String pageName, BasicNewResourceWizard allocatePDSWizard) {
		super(pageName);
		fAllocatePDSWizard = allocatePDSWizard;
		currentSelection = selection;
		setTitle(PBPlugin.getResource("%AllocateSEQSystemSelectionWizardPage.title")); //$NON-NLS-1$
		setDescription(PBPlugin.getResource("%AllocateSEQSystemSelectionWizardPage.description")); //$NON-NLS-1$
	}
	
	
	/**
	 * Adds the name of each project returned by getPBMVSProjects, cast to IProject; a null vector
	 * leaves the combo empty.
	 */
	protected void addRemoteMVSProjects() {
		// populate Project combo with remote MVS projects
		Vector projects = fPBWorkspace.getPBMVSProjects();
		if (projects == null) return;
		for (int i=0; i<projects.size(); i++) {
			IProject project = (IProject)projects.elementAt(i);
			String projName = project.getName();
			fPBMVSProjectCombo.add(projName);
		}
	}

	/**
	 * Builds the project combo, the system and HLQ group and the data set name field, and only
	 * then calls initializePage. Because every listener is already attached, a preselected
	 * project's setText fires projectModifyListener, which fills the system and directory combos
	 * from that project's properties.
	 */
	public void createControl(Composite parent) {
		// top level group
		Composite composite =  new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);
		
        // project specification group
        Composite containerGroup= new Composite(composite, SWT.NONE);
		layout= new GridLayout();
        layout.numColumns= 2;
        containerGroup.setLayout(layout);
        containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL)); 
		Label nameLabel= new Label(containerGroup, SWT.NULL);
        nameLabel.setText(PBPlugin.getResource("%AllocatePDSProjectSelectionWizardPage.project")); //$NON-NLS-1$
        fPBMVSProjectCombo = new Combo(containerGroup, SWT.BORDER);
		fPBMVSProjectCombo.addSelectionListener(this);
		GridData dataCombo  =new GridData(GridData.FILL_HORIZONTAL);
		dataCombo.widthHint = SIZING_TEXT_FIELD_WIDTH;
		fPBMVSProjectCombo.setLayoutData(dataCombo);
		// Items are added before the modify listener is attached, so filling the list does not
		// trigger validation.
		addRemoteMVSProjects();
		fPBMVSProjectCombo.addListener(SWT.Modify, projectModifyListener);

		// host/directory mapping group
		createProjectMappingGroup(composite);	
        
        Label containerLabel1 = new Label(composite, SWT.NULL);
        containerLabel1.setText(PBPlugin.getResource("%AllocateSEQSystemSelectionWizardPage.dataSetName")); //$NON-NLS-1$
        containerNameField1 = new Text(composite, SWT.SINGLE | SWT.BORDER);
		containerNameField1.addListener(SWT.KeyDown, this);
		GridData data  =new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField1.setLayoutData(data);
		
		// initialize with workbench selection
		initializePage();
		// Clears any message that validatePage may have set while initializePage was running, so
		// the page opens without a message.
		setErrorMessage(null);
		setMessage(null);
		setControl(composite);
	}

	/**
	 * Creates the folder without forcing it and as a local resource, charging 500 monitor units to
	 * each step. The one status code that is handled leads to a refresh; any other CoreException
	 * is rethrown. After the folder is created or refreshed, a cancel request is reported as
	 * OperationCanceledException.
	 */
	protected void createFolder(IFolder folderHandle, IProgressMonitor monitor) throws CoreException {
		try {		
			folderHandle.create(false, true, new SubProgressMonitor(monitor, 500));
		} catch (CoreException e) {
			// If the folder already existed locally, just refresh to get contents
			if (e.getStatus().getCode() == 374) {
				folderHandle.refreshLocal(IResource.DEPTH_INFINITE, new SubProgressMonitor(monitor, 500));
			} else {
				throw e;
			}
		}
		
		if (monitor.isCanceled()) {
			throw new OperationCanceledException();
		}
	}


	/**
	 * Returns null whenever getSeqDataSetPath cannot form a path; otherwise returns only a handle,
	 * and nothing is created.
	 */
	protected IFile createFileHandle() {
		IPath newFilePath = getSeqDataSetPath();
		if (newFilePath == null) return null;
		return createFileHandle(newFilePath);
	}

	/**
	 * Builds the data set path from the current widget text. For example, project "P1", HLQ
	 * "user1" and name "data" give "P1/user1.data", or "P1/USER1.DATA" when the project carries
	 * the 'm' or 'd' mark. It returns null when the project text is empty, when both HLQ and name
	 * are empty (name is then "."), or when the project is not found in the S390 workspace root.
	 */
	protected IPath getSeqDataSetPath() {
		// mvsProject name must be presented 
		if (fPBMVSProjectCombo != null) mvsProjectName = fPBMVSProjectCombo.getText();
		IPath path = new Path(mvsProjectName);
		if (path == null || (path.toString().length() <= 0)) {
			return null;
		}		
		
		// check for valid datasetname
		if (containerNameField1 !=  null) dataSetName = containerNameField1.getText();
		String name = dataSetName;
		// Reads directoryCombo without a null check, so this method is only usable after
		// createControl has run.
		name = directoryCombo.getText()+"."+name;
        
        if (name == null || (name.length() <= 0) || name.equals(".")) { //$NON-NLS-1$
            return null;
        }

		// Special handling for mixed case projects:
		// Get real project, then check if Resource Tag is 'm' or 'd'
		// and if so force all names to uppercase.
		IResource container = ((IContainer)PBPlugin.getDefault().getS390Workspace().getRoot()).findMember(path);
		if (container == null) return null;
		IProject project = container.getProject();
		if (project != null) {
			if (fPBWorkspace.testMark(project, 'm')
				|| fPBWorkspace.testMark(project, 'd')) {
					name = name.toUpperCase();
			}
		}
		// end special handling
		
		return path.append(name);
	}

	protected IFile createFileHandle(IPath filePath) {
		return ((IContainer)PBPlugin.getDefault().getS390Workspace().getRoot()).getFile(filePath);
	}

	/**
	 * Creates a new folder resource for the given handle.
	 * Shows an error dialog if the creation fails.
	 */	 	
	public IFolder createNewFolder(IFolder newFolderHandle) {

		if (newFolder != null) {
			return newFolder;
		}
		
		// create the new folder and cleanup if not successful
		final IFolder folderHandle = newFolderHandle;
		WorkspaceModifyOperation op = new AllocateSeqDataSetProjectSelectionWizardPageClosure4(this, folderHandle);
		try {
			getContainer().run(true, true, op); 
		} catch (InterruptedException e) {
			return null;
		} catch (InvocationTargetException e) {
			// ie.- one of the steps resulted in a core exception
			if (e.getTargetException() instanceof CoreException) {
				ErrorDialog.openError(
					getContainer().getShell(), PBPlugin.getResource("%NewPBFolderResourceWizard.errorTitle"), //$NON-NLS-1$
					null, ((CoreException)e.getTargetException()).getStatus());
			} else {
				PBPlugin.writeMsg(IStatus.ERROR, MessageFormat.format("Exception in {0}.getNewFolder(): {1}", new Object[] { this.getClass().getName(), e.getTargetException() })); //$NON-NLS-1$
				MessageDialog.openError(
					getContainer().getShell(), 
					PBPlugin.getResource("%NewPBFolderResourceWizard.internalErrorTitle"), //$NON-NLS-1$
					WorkbenchMessages.format("%NewPBFolderResourceWizard.internalError",  //$NON-NLS-1$
						new Object[] {e.getTargetException().getMessage()}));
			}
			return null;
		}
		
		newFolder = folderHandle;

		return newFolder;
		
	}
	
	/**
	 * Adds the read-only system and HLQ combos. The system combo is disabled, so its value changes
	 * only through code such as setProjectSelection; the HLQ combo is filled later when a system
	 * is chosen.
	 */
	protected final void createProjectMappingGroup(Composite parent) {
			
		Composite projectGroup= new Composite(parent, SWT.NONE);
		GridLayout layout= new GridLayout();
		layout.numColumns= 2;
		projectGroup.setLayout(layout);
		projectGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL)); 
		
		Label projectLabel2= new Label(projectGroup, SWT.NULL);
		projectLabel2.setText(PBPlugin.getResource("%NewPBProjectWizardPage.system")); //$NON-NLS-1$
		systemCombo = new Combo(projectGroup, SWT.BORDER | SWT.READ_ONLY);
		systemCombo.addSelectionListener(this);
		GridData data2  =new GridData(GridData.FILL_HORIZONTAL);
		data2.widthHint = SIZING_TEXT_FIELD_WIDTH;
		systemCombo.setLayoutData(data2);
		systemCombo.addListener(SWT.Modify, systemModifyListener);
		systemCombo.setEnabled(false);

		Label projectLabel3= new Label(projectGroup, SWT.NULL);
		projectLabel3.setText(PBPlugin.getResource("%NewPBProjectWizardPage.directory")); //$NON-NLS-1$
		directoryCombo = new Combo(projectGroup, SWT.BORDER | SWT.READ_ONLY);
		directoryCombo.addSelectionListener(this);
		GridData data3  =new GridData(GridData.FILL_HORIZONTAL);
		data3.widthHint = SIZING_TEXT_FIELD_WIDTH;
		directoryCombo.setLayoutData(data3);
		directoryCombo.addListener(SWT.Modify, directoryModifyListener);
		boolean enable = true;
		directoryCombo.setEnabled(enable);
		// fill the system combo with the connected systems
		Vector systems = PBWorkspaceFactory.getWorkspace().getSystemList();
		String systemName = null;
		for (int i=0; i<systems.size(); i++) {
			if (((PBSystem)systems.elementAt(i)).getConnected()) {
				systemCombo.add(((PBSystem)systems.elementAt(i)).getName());
			}
		}

	}


	/**
	 * Only the first selected element is examined; if it is not an IProject, the project combo is
	 * left empty.
	 */
	protected void initializePage() {
		// initialize based on workbench selection
		IProject selectedResource = null;
		Iterator iterator = currentSelection.iterator();
		if (iterator.hasNext()) {
			Object next = iterator.next();
			if (next instanceof IProject) {
				selectedResource = (IProject)next;
			}
		}
		if (selectedResource != null) {
			fPBMVSProjectCombo.setText(selectedResource.getName());
		}
	}


	/**
	 * Wraps this page's run in a WorkspaceModifyDelegatingOperation and runs it on the owning
	 * wizard's container, not forked and cancelable. Exceptions from the run are only logged, so
	 * the result depends solely on errorMessage.
	 */
	public boolean finish() {
		// create resources in workspace
		IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(this);
		
		try {
			((Wizard)fAllocatePDSWizard).getContainer().run(false, true, op);
		} catch (InvocationTargetException e) {
			PBPlugin.writeMsg(IStatus.ERROR, "In AllocatePDSSystemSelectionWizardPage Invocation Target Exception");
		} catch (InterruptedException e) {
			PBPlugin.writeMsg(IStatus.ERROR, "In AllocatePDSSystemSelectionWizardPage Interrupted Exception");
		}
		
		if (errorMessage != null) {
			setErrorMessage(errorMessage);
			return false;
		}
		return true;
	}
	
	 
	/**
	 * Resets the error state, reports 10 of 20 work units, reads the first selected project and
	 * marks the monitor done.
	 */
	public void run(IProgressMonitor monitor) { 
		boolean result = false;
		errors = new Vector();
    	errorMessage = null;
		monitor.beginTask(PBPlugin.getResource("%Wizard.Processing"), 20); //$NON-NLS-1$
		monitor.worked(10);
		
		// finish work
		IProject selectedResource = null;
		Iterator iterator = currentSelection.iterator();
		if (iterator.hasNext()) {
			Object next = iterator.next();
			if (next instanceof IProject) {
				selectedResource = (IProject)next;
			}
		}
		monitor.done();
	}
	
	
    /**
     * Receives KeyDown events from the data set name field and revalidates the whole page on each
     * one.
     */
    public void handleEvent(Event e) {
    	Widget source = e.widget;
      	setPageComplete(validatePage());
    }

    /*
	 * @see IWizardPage#isPageComplete
     */
	protected boolean validatePage(){
		IWorkspace workspace = PBPlugin.getDefault().getS390Workspace();

		// valid project name ?
		String projectFieldContents = fPBMVSProjectCombo.getText();
		if (projectFieldContents.equals("")) { //$NON-NLS-1$
			setErrorMessage(null);
			setMessage(WorkbenchMessages.getString("WizardNewProjectCreationPage.projectNameEmpty")); //$NON-NLS-1$
			return false;
		}

		setErrorMessage(null);
		setMessage(null);

		// project must be a remote MVS project
		if (fPBWorkspace.findPBMVSProject(projectFieldContents)!= null){
			setErrorMessage(null);
			setMessage(null);
			IStatus nameStatus = workspace.validateName(projectFieldContents, IResource.PROJECT);
			if (!nameStatus.isOK()) {
				setErrorMessage(null);
				setMessage(null);
			}
			// check if project exists
			IProject projectHandle = ResourcesPlugin.getWorkspace().getRoot().getProject(projectFieldContents);
			// This existence check uses ResourcesPlugin's workspace root, while the name
			// validation above uses the S390 workspace.
			if (!projectHandle.exists()){
			    // the mvs project name is not an project
				setErrorMessage(PBPlugin.getResource("%AllocatePDSProjectSelectionWizardPage.mvsProjNameNotFound"));
				return false;
			}
			
			// host/directory mapping group
			// check for value directory name mapping group
			boolean result = validateProjectMappingGroup();
			if (!result) {
				setMessage(PBPlugin.getResource("%NewPBProjectWizardPage.invalidGroupSet"));
				return false;
			}
	
			// verify mapping group has an active connection
			result = validateProjectMappingGroupConnected();
			if (!result) {
				if (fLastSystemShortName.equals("")||fLastDirectoryName.equals("")){
					setMessage(PBPlugin.getResource("%NewPBProjectWizardPage.mapGroupNotConnected"));
				} else{
					setErrorMessage(PBPlugin.getResource("%NewPBProjectWizardPage.mapGroupNotConnected"));
				}
				return false;
			}

			// valid name for dataset name
			result = validateTextField(containerNameField1, "", true, true, true, false, false); //$NON-NLS-1$
			if (result) {
				IStatus dataSetNameStatus = workspace.validateName(containerNameField1.getText(), IResource.FOLDER);
				if (!dataSetNameStatus.isOK()) {
					// set error message based on what validate name said
					setErrorMessage(dataSetNameStatus.getMessage());
					return false;
				}
	
	    		// name exists ?
	    		PBSystem system = fPBWorkspace.findSystem(systemCombo.getText());
	    		if (system != null) {
					// valid name for dataset name
					if (result) {
	    				// Both parts are upper-cased before the lookup; for example, HLQ "user1"
	    				// and name "data" become "USER1.DATA". A non-null folder from
	    				// dsnStringToIFolder means the data set already exists.
	    				String datasetName = directoryCombo.getText().toUpperCase()+"."+containerNameField1.getText().toUpperCase(); //$NON-NLS-1$			
			  
	    				if (fPBWorkspace.dsnStringToIFolder(datasetName, system, null) != null) {
							setErrorMessage(PBPlugin.getResource("%PBResourceAndContainerGroup.nameExistsMsg"));
							result = false;
	    				}
	    			}
	
	    			if (!result) {
	    				return false;
	    			}
	    		}
			} else {
				return false;
			}
		} else {
			setErrorMessage(PBPlugin.getResource("%AllocatePDSProjectSelectionWizardPage.mvsProjNameNotFound"));
			return false;
		}
		setErrorMessage(null);
		setMessage(null);

		return true;
	}
	
	
	
	/**
	 * Empty or null text sets the empty-field error. Otherwise the text goes to validateEntryField
	 * with the systemWizard flag, and any nonzero return code is turned into an error message by
	 * getPdsValidationErrorMessage.
	 */
	protected boolean validateTextField(Text textField, String valid, boolean alpha, boolean numeric, boolean whiteSpace, boolean mvsFileName, boolean systemWizard){
		
	    boolean hasText = true;
		boolean alphaOk = true;
		boolean numericOk = true;
		boolean whiteSpaceOk = true;
		// checking if the field is left empty
		String curTextStr = textField.getText();
	    hasText = curTextStr != null && curTextStr.length() > 0;
	    if (!hasText) {
	    	setErrorMessage(PBPlugin.getResource("%WizardPage.emptyField"));
			return false;
	    }
		int rc = fPBWorkspace.validateEntryField(textField.getText(), systemWizard);
		if (rc != 0) {
			setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(rc));
			return false;
		}
		return true;
	}

	
	/**
	 * Returns false if the system text matches no system, or if the system text or systemShortName
	 * is empty. It returns true at once when both the HLQ text and directoryName are non-empty.
	 * Otherwise it clears directoryName and returns true only if one of the system's HLQs matches
	 * the combo text, ignoring case. The match is not stored, so directoryName stays empty after
	 * that branch.
	 */
	protected boolean validateProjectMappingGroup() {
		
		PBPlugin.getDefault().getS390Workspace();
		PBSystem system = fPBWorkspace.findSystem(systemCombo.getText());

		if (system == null){
			return false;
		}

		// verify a mapping group has been selected
		if (systemCombo.getText().equals("") || systemShortName.equals("")) { //$NON-NLS-1$
    		return false;
    	} else 	if (!directoryCombo.getText().equals("") && !directoryName.equals("")) { //$NON-NLS-1$
			return true;
		} else {

			// Verify the entered directory name exists within the selected group
			if (system == null){
				return false;
			}

			system.getSystemElement();
			
			directoryName = ""; 
			
			String matchedDirectory = "";
			Vector directories =system.getHLQs();
			for (int i=0; i<directories.size(); i++){
				if (((String)(directories.elementAt(i))).equalsIgnoreCase(directoryCombo.getText())){
					matchedDirectory = (String)directories.elementAt(i);
				}
			}

			if (matchedDirectory.equals("")){
				return false;
			}
		}

		return true;
	}

	/**
	 * Valid only when the mapping group passes validateProjectMappingGroup and the system named by
	 * systemShortName exists and reports that it is connected.
	 */
	protected boolean validateProjectMappingGroupConnected() {
		PBSystem system = fPBWorkspace.findSystem(systemShortName);
        if (validateProjectMappingGroup()) {
        	if (system == null) return false;
			return system.getConnected();
		} else {
			return false;
		}
	}

	/**
	 * Logs at level 7, then revalidates the page.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		PBPlugin.writeMsg(7, " *** NewPBProjectWizardPage.widgetDefaultSelected=>setPageComplete(vp)");
		setPageComplete(validatePage());
	}

    public void widgetDoubleSelected(SelectionEvent e) {
    	PBPlugin.writeMsg(7, "in the widgetDoubleSelected");
    }

	/**
	 * A system pick saves the old short name, records the new one and refills the HLQ list from
	 * getHLQs. An HLQ pick takes the getHLQs entry at the combo's selected index, which lines up
	 * because the combo was filled from that same vector in the same order. Both cases end by
	 * revalidating.
	 */
	public void widgetSelected(SelectionEvent e) {
    	PBSystem system = fPBWorkspace.findSystem(systemCombo.getText());
		if (system != null) {
			system.getSystemElement();
			
			// This local shadows the field; the field is written only through this.directoryName
			// below.
			String directoryName = ""; //$NON-NLS-1$
			if (e.widget == systemCombo) {
		    	if (!systemCombo.getText().equals("")) {
		    		directoryCombo.removeAll();
					fLastSystemShortName = systemShortName;
					systemShortName = system.getName();
			    	PBPlugin.writeMsg(7, "ShortName = "+systemShortName);		    	

					Vector directories =system.getHLQs();
					for (int i=0; i<directories.size(); i++){
						directoryName = (String)directories.elementAt(i);
	    				directoryCombo.add(directoryName);					
					}
		    	}
			} else if (e.widget == directoryCombo) {
	    		if (!directoryCombo.getText().equals("")) {
					Vector directories =system.getHLQs();
					directoryName = (String)directories.elementAt(directoryCombo.getSelectionIndex());
					fLastDirectoryName = this.directoryName;
					this.directoryName = directoryName;
			    	PBPlugin.writeMsg(7, "DirectoryName = "+this.directoryName);		    	

			    }
	    	}
	    }

    	setPageComplete(validatePage());
    }

	
    /**
	 * Fills the system and directory fields from the selected project's properties
	 */
	protected void setProjectSelection() {
		IProject project = PBPlugin.getDefault().getS390Workspace().getRoot().getProject(fPBMVSProjectCombo.getText());
		String host = fPBWorkspace.getProperty(project, "host"); //$NON-NLS-1$
		String id = fPBWorkspace.getProperty(project, "id"); //$NON-NLS-1$
		if (host != null) systemCombo.setText(host);
		if (id != null) {
			directoryCombo.setText(id);
		}
	}
	
    /**
	 * Reloads the directory list for the selected system
	 */
	protected void setSystemSelection() {
    	PBSystem system = fPBWorkspace.findSystem(systemCombo.getText());
    	// The HLQ text is saved before removeAll and restored after it, so refilling the list
    	// keeps what the user typed.
    	String dirStr = directoryCombo.getText();
		if (system != null) {
			system.getSystemElement();
			
			String directoryName = ""; //$NON-NLS-1$
			{
		    		directoryCombo.removeAll();
		    		directoryCombo.setText(dirStr);
			
					fLastSystemShortName = systemShortName;
					systemShortName = system.getName();
					PBPlugin.writeMsg(7, "ShortName = "+systemShortName);		    	

					Vector directories =system.getHLQs();
					for (int i=0; i<directories.size(); i++){
						directoryName = (String)directories.elementAt(i);
	    				directoryCombo.add(directoryName);					
					}
			} 
	    }
	}
	
    /**
	 * Records the directory of the selected system that matches the entered text
	 */
	protected void setDirectorySelection() {
    	PBSystem system = fPBWorkspace.findSystem(systemCombo.getText());
		if (system != null) {
			system.getSystemElement();
			
			{
	    		String matchedDirectory = "";
	    		directoryName = "";
				Vector directories =system.getHLQs();
				for (int i=0; i<directories.size(); i++){
					if (((String)(directories.elementAt(i))).equalsIgnoreCase(directoryCombo.getText())){
						matchedDirectory = (String)directories.elementAt(i); 
					}
				}
				if (!matchedDirectory.equals("")){
					fLastDirectoryName = this.directoryName;
					this.directoryName = matchedDirectory;
		    		PBPlugin.writeMsg(7, "DirectoryName = "+this.directoryName);		    	
				}
			} 
	    }
	}

	/**
	 * Whenever a path can be formed, the path and system name are pushed to the owning wizard,
	 * even if the page is incomplete. Flipping is allowed only when the page is complete and a
	 * next page exists.
	 */
	public boolean canFlipToNextPage() {
		IPath newFolderPath = getSeqDataSetPath();
		if (newFolderPath != null) {
			((INewPBResourceWizard)fAllocatePDSWizard).setPushDisable(false);
			((INewPBResourceWizard)fAllocatePDSWizard).setPush(true);
			((INewPBResourceWizard)fAllocatePDSWizard).pushDataSetName(newFolderPath.toString());
			((INewPBResourceWizard)fAllocatePDSWizard).setSystemName(systemCombo.getText());
		}

		return isPageComplete()
			&& getNextPage() != null;
	}

	/**
	 * Returns the HLQ combo text, or null before createControl has built the combo.
	 */
	protected String getHLQ() {
		if (directoryCombo != null) {
			return directoryCombo.getText();
		}
		return null;
	}
}
