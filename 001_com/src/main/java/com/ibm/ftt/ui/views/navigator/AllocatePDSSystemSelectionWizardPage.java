/*
 * Builds a wizard page where the user picks a connected system, a high-level qualifier and a data
 * set name, and turns those choices into a workspace folder path for the parent allocation wizard.
 * Combo selection and modify events update the cached systemShortName and directoryName fields and
 * then re-run validatePage, which sets the page messages and completion state. getPDSPath combines
 * those cached names with the name field into a path, which canFlipToNextPage pushes to the parent
 * wizard together with the system name. finish runs this page's run method as a workspace
 * operation in the parent wizard's container, and createNewFolder can create the folder for a
 * handle from createFolderHandle.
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
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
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

/**
 * Wizard page of the allocate PDS wizard that selects the system,
 * the high-level qualifier and the data set name.
 */
public class AllocatePDSSystemSelectionWizardPage extends WizardPage implements Listener, SelectionListener, IRunnableWithProgress {
		
	
	/**
	 * Selection the wizard was opened with; initializePage and run read only its first element.
	 */
	private IStructuredSelection currentSelection;
	/**
	 * Container that createNewFolder asks ContainerGenerator to create before the folder itself.
	 */
	protected IPath containerPath= null;

	/**
	 * Folder created by a successful createNewFolder call; once set, later calls return it without
	 * creating anything.
	 */
	private IFolder newFolder;

	/**
	 * Reset to null by each run, so finish reports only the outcome of the latest run.
	 */
	protected Vector errors;  
	protected String errorMessage;
	
		
	//Widgets
	
	protected Combo directoryCombo;
	/**
	 * Lists only the systems that were connected when the page was built.
	 */
	protected Combo systemCombo;
	protected Text containerNameField1;
		
	/**
	 * Cached name parts; getPDSPath refreshes them from the widgets and the combo listeners
	 * overwrite them, so their values depend on which event ran last.
	 */
	protected String dataSetName = "";
	protected String systemShortName = "";
	protected String directoryName = "";
	/**
	 * Values of systemShortName and directoryName before the latest change; validatePage shows a
	 * plain message instead of an error while either of them is empty.
	 */
	protected String fLastSystemShortName;
	protected String fLastDirectoryName;
	/**
	 * Mappings shown by the view button, built lazily and then kept.
	 */
	protected Vector fMappingElements;
	// constants
	protected static final int SIZING_TEXT_FIELD_WIDTH = 250;
	/**
	 * Parent wizard; finish runs through its container and canFlipToNextPage casts it to
	 * INewPBResourceWizard to push the chosen names.
	 */
	protected BasicNewResourceWizard fAllocatePDSWizard;
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	/**
	 * Creates a new allocate PDS system selection wizard page.
	 * 
	 * @param pageName the name of this page
	 */
	 
	public AllocatePDSSystemSelectionWizardPage(IStructuredSelection selection, String pageName, BasicNewResourceWizard allocatePDSWizard) {
		// Title and description come from resource keys resolved by PBPlugin.getResource.
		super(pageName);
		this.fAllocatePDSWizard = allocatePDSWizard;
		currentSelection = selection;
		this.setTitle(PBPlugin.getResource("%AllocatePDSSystemSelectionWizardPage.title"));
		this.setDescription(PBPlugin.getResource("%AllocatePDSSystemSelectionWizardPage.description"));
	}
	
	/**
	 * Build order matters: initializePage sets the combo texts, which fires the modify listeners
	 * and validatePage, and validatePage reads the name field and the view button, so both must
	 * exist before it runs.
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);
		
		createProjectMappingGroup(composite);	
		
		// new pds name entry field
		Label containerLabel = new Label(composite, SWT.NULL);
		containerLabel.setText(PBPlugin.getResource("%AllocatePDSSystemSelectionWizardPage.dataSetName"));

		containerNameField1 = new Text(composite, SWT.SINGLE | SWT.BORDER);
		// Validates again on each key press in the name field through handleEvent.
		containerNameField1.addListener(SWT.KeyDown, this);
			
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField1.setLayoutData(data);
		createViewButton(composite);
		initializePage();
		// Clears any message the validation left while initializePage filled in the combos, so the
		// page opens without one.
		setErrorMessage(null);
		setMessage(null);
		setControl(composite);	
	}
	
	public void createViewButton(Composite dialogArea) {
		fViewButton = new Button(dialogArea,SWT.PUSH);	   	
		// The view button goes through this page's handleEvent, like the name field, and opens the
		// mapping list.
		fViewButton.setText(PBPlugin.getResource(PBPlugin.getResource("%AllocatePDSSystemSelectionWizardPage.viewButton")));
		fViewButton.addListener(SWT.Selection, this);
		GridData buttonData = new GridData();
		fViewButton.setLayoutData(buttonData);
	}
	
	
	/**
	 * Creates the folder without forcing, using 500 ticks of the caller's monitor; a failure with
	 * the status code tested below only refreshes the folder with the other 500 ticks, and any
	 * other failure is rethrown.
	 */
	protected void createFolder(IFolder folderHandle, IProgressMonitor monitor) throws CoreException {
		try {
			folderHandle.create(false, true, new SubProgressMonitor(monitor,500));
		} catch (CoreException e) {
			// If the folder already existed locally, just refresh to get contents
			if (e.getStatus().getCode() == 374) {
				folderHandle.refreshLocal(IResource.DEPTH_INFINITE, new SubProgressMonitor(monitor,500));
			} else {
				throw e;
			}
		}

		// Cancellation is checked only after creation, so a cancelled monitor still leaves the
		// folder in place but stops the enclosing operation.
		if (monitor.isCanceled()) {
			throw new OperationCanceledException();
		}	
	}

	/**
	 * Returns null when getPDSPath cannot form a path, so callers must handle a missing handle.
	 */
	protected IFolder createFolderHandle() {
		
		IPath newFolderPath = getPDSPath();
		if (newFolderPath == null){
			
			return null;
		}else{
			
			return createFolderHandle(newFolderPath);
		}
	}
	/**
	 * Reads the system and directory combos when they exist and builds "system.HLQ" from the short
	 * name and the uppercased qualifier returned by PBSystem.hlq. It then appends
	 * "directoryText.dataSetName", looked up under that first segment in the S390 workspace root.
	 * For example, system SYSA, directory text user and name src give SYSA.<hlq of user,
	 * uppercased>/user.src, and user.src becomes USER.SRC when the project carries mark 'm' or
	 * 'd'.
	 */
	protected IPath getPDSPath() {

		if (systemCombo != null && directoryCombo != null){
		  systemShortName = systemCombo.getText();
		  directoryName = directoryCombo.getText();
		  directoryName = PBSystem.hlq(directoryName);
		}
		IPath path = new Path(systemShortName + "." + directoryName.toUpperCase()); 
		if (path != null && path.toString().length() > 0){
		   if (containerNameField1 != null){
		      dataSetName = containerNameField1.getText(); 
		   }
		   String name = dataSetName;
		   // The appended segment uses the raw combo text, not the result of PBSystem.hlq, so only
		   // that segment follows the case of what the user typed.
		   name = directoryCombo.getText()+"."+name;
		   // With both the directory and the name empty the segment is only ".", which is rejected
		   // here.
		   if (name != null && name.length() > 0 && !name.equals(".")){
		   	  IResource container = (IResource)((IContainer)PBPlugin.getDefault().getS390Workspace().getRoot()).findMember(path);
		      // A null result here means there is no resource for system.HLQ under the root, so no
		      // target path can be formed.
		      if (container == null){
		          return null;
		      }else{
		         IProject project = container.getProject();
		         if (project != null && (fPBWorkspace.testMark(project,'m') || fPBWorkspace.testMark(project,'d'))){
			 		name = name.toUpperCase();
			 	}
		         return path.append(name);
		      }
		   }else{
		   	  return null;
		   }
		}else{
			return null;	
		}	
	}
	protected IFolder createFolderHandle(IPath folderPath) {
		// Only creates a handle, which is resolved against the S390 workspace root rather than the
		// default workspace.
		return ((IContainer)PBPlugin.getDefault().getS390Workspace().getRoot()).getFolder(folderPath);
	}
	/**
	 * Creates a new folder resource
	 * 
	 * @param newFolderHandle the handle of the folder to create
	 * @return a resource for the folder or null if the folder was not created.
	 */
	public IFolder createNewFolder(final IFolder newFolderHandle) {
		// Cached after the first success, so later calls return the earlier folder even when given
		// a different handle.
		if (newFolder != null) {
			return newFolder;
		}
		
		// create the new folder and cancel if errors occur
			
		WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
			public void execute(IProgressMonitor monitor) throws CoreException {
				try {
					// Of the 2000 ticks, 1000 go to building the parent containers and 1000 to the
					// folder itself.
					monitor.beginTask(PBPlugin.getResource("%NewPBFolderResourceWizard.progress"), 2000);
					ContainerGenerator generator = new ContainerGenerator(containerPath);
					generator.generateContainer(new SubProgressMonitor(monitor,1000));
				
					createFolder(newFolderHandle, new SubProgressMonitor(monitor,1000));
									
				} finally {
					monitor.done();
					
				}
			}			
		};

		try {
			// Runs forked and cancellable in this page's wizard container; cancellation arrives as
			// InterruptedException.
			getContainer().run(true, true, op);
		}
		catch (InterruptedException e) {
			return null;
		}
		catch (InvocationTargetException e) {
			// Core failures show their status in an error dialog, and other exceptions are logged
			// at level 4 and shown with their message; both return null and leave newFolder unset.
			if (e.getTargetException() instanceof CoreException) {
				ErrorDialog.openError(getContainer().getShell(), 
									  PBPlugin.getResource("%NewPBFolderResourceWizard.errorTitle"),
									  null, ((CoreException)e.getTargetException()).getStatus());
			}
			else {
				// CoreExceptions are handled above
				PBPlugin.writeMsg(
					4, 
					MessageFormat.format("Exception in {0}.getNewFolder(): {1}", new Object[] {getClass().getName(), e.getTargetException()}) //$NON-NLS-1$
				);
				MessageDialog.openError(
					getContainer().getShell(), 
					PBPlugin.getResource("%NewPBFolderResourceWizard.internalErrorTitle"),
					WorkbenchMessages.format(
						"%NewPBFolderResourceWizard.internalError", //$NON-NLS-1$
						new Object[] {e.getTargetException().getMessage()}
					)
				);
			}
			return null;
		}
		// The handle is cached only after the operation finished without an exception.
		newFolder = newFolderHandle;
		return newFolder;
	}
	
	/**
	 * The mapping group is the composite that holds
	 * the system and directory selection.
	 */
	
	protected final void createProjectMappingGroup(Composite parent) {
		// Two columns, so each label sits beside its combo.
		Composite projectGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		projectGroup.setLayout(layout);
		projectGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// container selection group
		Label systemLabel = new Label(projectGroup, SWT.NONE);
		systemLabel.setText(PBPlugin.getResource("%NewPBProjectWizardPage.system"));
		systemCombo = new Combo(projectGroup, SWT.BORDER);
		// Each combo has both a selection listener (widgetSelected) and a modify listener; typing
		// fires only the modify path, while picking from the list can fire both.
		systemCombo.addSelectionListener(this);
		GridData systemData = new GridData(GridData.FILL_HORIZONTAL);
		systemData.widthHint = SIZING_TEXT_FIELD_WIDTH;
		systemCombo.setLayoutData(systemData);
		systemCombo.addListener(SWT.Modify, systemModifyListener);
		Label directoryLabel = new Label(projectGroup, SWT.NONE);
		directoryLabel.setText(PBPlugin.getResource("%NewPBProjectWizardPage.directory"));
		directoryCombo = new Combo(projectGroup, SWT.BORDER);
		directoryCombo.addSelectionListener(this);
		GridData directoryData = new GridData(GridData.FILL_HORIZONTAL);
		directoryData.widthHint = SIZING_TEXT_FIELD_WIDTH;
		directoryCombo.setLayoutData(directoryData);
		directoryCombo.addListener(SWT.Modify, directoryModifyListener);
		Vector systems = PBWorkspaceFactory.getWorkspace().getSystemList();
		String systemName = null;
		int i;
		// Systems that are not connected at build time are left out; the list is not refreshed
		// later.
		for (i = 0; i < systems.size(); i++) {
				if (((PBSystem)(systems.elementAt(i))).getConnected()) {
					systemCombo.add(((PBSystem)(systems.elementAt(i))).getName());
			}
		}
	}
	
	
	protected Listener systemModifyListener = new Listener() {
		public void handleEvent(Event e) {
			// Refreshes the HLQ list for the new system text and then re-validates the page.
			setSystemSelection();
			setPageComplete(validatePage());
		}
	};
	protected Listener directoryModifyListener = new Listener() {
		public void handleEvent(Event e) {
			// Maps the typed directory to a known HLQ for the current system, then re-validates.
			setDirectorySelection();
			setPageComplete(validatePage());
		}
	};
	
	

	/**
	 * Initializes this page controls with the current selection
	 */	
	 
	protected void initializePage() {
		PBSystem systemPreselect = null;
		IProject hlqPreselect = null;
		// Only the first selected element is used: a PBSystem presets the system combo, and a
		// project presets both combos from its name.
		Iterator iterator = currentSelection.iterator();
		if (iterator.hasNext()) {
			Object obj = iterator.next();
			if ((obj instanceof PBSystem)) {
				systemPreselect = (PBSystem)obj;
			} else if ((obj instanceof IProject)) {
				hlqPreselect = (IProject)obj;
			}
		}

		if (systemPreselect != null) {
			systemCombo.setText(systemPreselect.getName());
		}
		if (hlqPreselect != null) {
			String sysHLQName = hlqPreselect.getName();

			// The project name is split at its first dot, so SYSA.USER1 gives system SYSA and HLQ
			// USER1; the name is assumed to contain a dot.
			int separator = sysHLQName.indexOf(".");
			String sn = sysHLQName.substring(0, separator);
			String hn = sysHLQName.substring(separator+1);
			
			// Setting the system text fires the system modify listener, which repopulates the HLQ
			// list before the directory text is set.
			systemCombo.setText(sn);
			directoryCombo.setText(hn);
		}

	}

	/**
	 * This method should be called when the
	 * finish button is pressed in the parent wizard.
	 * This will return false if an error message
	 * was set while running.
	 * 
	 * @return boolean
	 */
	public boolean finish() {
			
		// Wraps this page's run method in a workspace modify operation so the changes are batched.
		IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(this);
		try {
			//Get the runnable context from parent allocatePDSWizard to
			// get control of the progress monitor.  Based on the parent, 
			// not this page.
		 	((Wizard) fAllocatePDSWizard).getContainer().run(false, true, op);
		} catch (InvocationTargetException e) {
			PBPlugin.writeMsg(4, "In AllocatePDSSystemSelectionWizardPage Invocation Target Exception");
		} catch (InterruptedException e) {
			PBPlugin.writeMsg(4, "In AllocatePDSSystemSelectionWizardPage Interrupted Exception");
		}
		// Process results so an error message is shown
		if (errorMessage != null){
			setErrorMessage(errorMessage);
			return false;	
		} else {
			return true;
		}
	}

	/**
	 * Run by finish() through a workspace modify operation
	 * in the container of the parent allocatePDSWizard.
	 */
	public void run(IProgressMonitor monitor) {				   
		boolean createFile = false;
		// Clears the error state first, because finish reads errorMessage after this method
		// returns.
		errors = new Vector();
		
		errorMessage = null;
		// Half of the 20 ticks are reported at once, and done closes the task.
		monitor.beginTask(PBPlugin.getResource("%Wizard.Processing"), 20);
		monitor.worked(10);
		PBSystem thisSystem = null;
		Iterator iterator = currentSelection.iterator();		
		if (iterator.hasNext()) {
			Object obj = iterator.next();			 		
			if ((obj instanceof PBSystem)) {		
				thisSystem = (PBSystem)obj;
			}		
	    }
				
		monitor.done();
	}
	
	// The view button
	protected Button fViewButton;	
	/**
	 * Handles both the view button and key presses in the name field, and validates the page after
	 * either event.
	 */
	public void handleEvent(Event e) {
		if (e.widget != null) {
			Widget widget = e.widget;
			if (widget == fViewButton) {
				this.handleViewButtonPressed();
			} 
		}		
		// refresh its state
		this.setPageComplete(validatePage());
	}
	protected void handleViewButtonPressed() {
		// The subclass hook returns the dialog area from the superclass unchanged.
		ListDialog listDlg = new ListDialog(getShell()) {
			protected Control createDialogArea(Composite parent) {
				Composite result = (Composite) super.createDialogArea(parent);

				return result;
			}
		};
	
		listDlg.setTitle(PBPlugin.getResource("%AllocatePDSSystemSelectionWizardPage.listDialog.title"));
		listDlg.setMessage(PBPlugin.getResource("%AllocatePDSSystemSelectionWizardPage.listDialog.msg"));
		listDlg.setContentProvider(new AllocatePDSSystemSelectionWizardPageClosure5(this));
		listDlg.setLabelProvider(this.createDialogLabelProvider());
		// The mapping table is built on the first press only, so it reflects the system selected
		// then even if the system changes later.
		if (fMappingElements == null) initMappingTable();
		listDlg.setInput(fMappingElements.toArray());
		listDlg.open();
	}
	/**
	 * Leaves an empty vector when the selected system is unknown, so the dialog then gets an empty
	 * input rather than null.
	 */
	protected void initMappingTable() {
		PBWorkspace workspace = fPBWorkspace;
		PBSystem pbSystem = workspace.findSystem(systemCombo.getText());
		fMappingElements = new Vector();
		if (pbSystem != null) {
			fMappingElements = pbSystem.getSystemElement().getMappings();
		}
		
	}
	private ILabelProvider createDialogLabelProvider() {
		return new AllocatePDSSystemSelectionWizardPageClosure6(this);
	}
	/**
	 * Checks run in order, and the first failure sets a message and returns false: the system/HLQ
	 * pair must be valid, its system must be connected, the name must pass the entry rules, the
	 * workspace must accept it as a folder name, and no data set may already map to HLQ.NAME on
	 * that system.
	 */
	protected boolean validatePage() {	
		IWorkspace myWorkspace = PBPlugin.getDefault().getS390Workspace();
		//	Validate that the system/HLQ dropdown is set to a valid combination.
		if (!validateProjectMappingGroup()){
			setMessage(PBPlugin.getResource("%NewPBProjectWizardPage.invalidGroupSet"));
			return false;
		} else {
			if (!validateProjectMappingGroupConnected()){
				// While either previous name is empty (typically during the first choice) only an
				// informational message is shown; after that the same text is shown as an error.
				if (fLastSystemShortName.equals("") || fLastDirectoryName.equals("")){
					setMessage(PBPlugin.getResource("%NewPBProjectWizardPage.mapGroupNotConnected"));
				}else{
					setErrorMessage(PBPlugin.getResource("%NewPBProjectWizardPage.mapGroupNotConnected"));
				}
				return false;
			}
		}

		// call common validation routine.
		boolean validErrorName = validateTextField(containerNameField1,"",true,true,true,false,false);
		//Enable duplicate name check
		if (validErrorName){
			IStatus status = myWorkspace.validateName(containerNameField1.getText(), IResource.FOLDER);
			if (!status.isOK()) {
				setErrorMessage(status.getMessage());
				return false;
			}
			
			PBSystem system = fPBWorkspace.findSystem(systemCombo.getText());
			if (system != null && validErrorName){
				// Now make sure that the data set does not exist yet
				String logicalHLQ = directoryCombo.getText().toUpperCase();
				String systemDataSetMap = logicalHLQ + "." + containerNameField1.getText().toUpperCase();						
				// The duplicate check uppercases both parts, so src under user is looked up as
				// USER.SRC.
				IFolder physicalFolder = fPBWorkspace.dsnStringToIFolder(systemDataSetMap,system,null);
				if (physicalFolder != null){
					setErrorMessage(PBPlugin.getResource("%PBResourceAndContainerGroup.nameExistsMsg"));
					validErrorName = false;
				}
			}
			if (!validErrorName) {
				// The view button is usable only while the whole page is valid.
				fViewButton.setEnabled(false);
				return false;
			}else{
				fViewButton.setEnabled(true);
				setErrorMessage(null);
				setMessage(null);
				return true;
			}
		}else{	
			return validErrorName;
		}    //ends the pds name validation
		
			
	}

	/**
	 * Only the empty check and PBWorkspace.validateEntryField decide the result; the entry check
	 * receives only useSpecialRule, and a non-zero return code is turned into its message by
	 * getPdsValidationErrorMessage.
	 */
	protected boolean validateTextField(Text textField, String pMessage, boolean useAlphaRule, boolean useNumericRule, boolean useWhiteSpaceRule,boolean handleTooLong, boolean useSpecialRule) {
		boolean status0=true;
		boolean status1=true;
		boolean status2=true;
		boolean status3=true;
		
		//First Check if TextField is empty.
		String curTextStr = textField.getText();
		status0 = (curTextStr != null && curTextStr.length() > 0);
		if (!status0){
			setErrorMessage(PBPlugin.getResource("%WizardPage.emptyField"));
			return false;
		}
		// now validate name 
		int returnCode = fPBWorkspace.validateEntryField(textField.getText(),useSpecialRule);
		if (returnCode != 0){
			setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(returnCode));
			return false;
		}
		return true;
	}
	
	/**
	 * Fails when the system text is unknown or either system value is empty. When the directory
	 * text or the cached directoryName is empty, it clears directoryName and passes only if the
	 * combo text matches one of the system's HLQs without regard to case.
	 */
	protected boolean validateProjectMappingGroup() {
		IWorkspace myWorkspace = PBPlugin.getDefault().getS390Workspace();
		PBSystem system = fPBWorkspace.findSystem(systemCombo.getText());
		if (system == null){
			return false;
		}else{
			if (systemCombo.getText().equals("") || systemShortName.equals("")){
				return false;
			}else{
				if (directoryCombo.getText().equals("") || directoryName.equals("")){
					if (system == null) return false;
					system.getSystemElement();
					String hlq = "";
					directoryName = "";
					Vector hlqVector = system.getHLQs();
					for (int i=0;i<hlqVector.size();i++){
						if (((String)hlqVector.elementAt(i)).equalsIgnoreCase(directoryCombo.getText())){
							hlq = (String)hlqVector.elementAt(i);	
						}
					}
					if (hlq.equals("")){
						return false;
					}else{
						return true;
					}
				}else{
					return true;
				}
			}
		}
	}
	/**
	 * Looks the system up by the cached short name, not the combo text, so the two can differ
	 * until a listener updates systemShortName.
	 */
	protected boolean validateProjectMappingGroupConnected() {
		PBSystem system = fPBWorkspace.findSystem(systemShortName);
		if (!validateProjectMappingGroup()){
			return false;
		}else{
			if (system == null){
				return false;
			}else{
				return system.getConnected();
			}
		}
	}
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		// A default selection (for example Enter in a combo) only re-validates.
		PBPlugin.writeMsg(7, " *** NewPBProjectWizardPage.widgetDefaultSelected=>setPageComplete(vp)");
		setPageComplete(validatePage());
	}
	public void widgetDoubleSelected(SelectionEvent e) {
		PBPlugin.writeMsg(7, "in the widgetDoubleSelected");
	}
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		PBWorkspace workspace = fPBWorkspace;
		PBSystem system = workspace.findSystem(systemCombo.getText());
		if (system != null){
			system.getSystemElement();
			// Choosing a system empties the HLQ list and refills it from getHLQs in the same
			// order, which lets the directory branch index that vector by the combo selection.
			if (e.widget == systemCombo){		
				if (!systemCombo.getText().equals("")){
					directoryCombo.removeAll();	
					fLastSystemShortName = systemShortName;	
					systemShortName = system.getName();
		            PBPlugin.writeMsg(7, "ShortName = " + systemShortName);
				    Vector hlqVector = system.getHLQs();	
					String hlqName = "";
					for(int i=0;i<hlqVector.size();i++){
						hlqName = (String)(hlqVector.elementAt(i));
						directoryCombo.add(hlqName);
					}
				}
			}else if (e.widget == directoryCombo){
					if (!directoryCombo.getText().equals("")){
						Vector hlqVector = system.getHLQs();
						// The selection index maps directly into hlqVector because the combo items
						// were added from it in order.
						String hlqName = (String)(hlqVector.elementAt(directoryCombo.getSelectionIndex()));
						fLastDirectoryName = directoryName;
						directoryName = hlqName;
						PBPlugin.writeMsg(7, "DirectoryName = " + directoryName);
					}
			}
		}
		setPageComplete(validatePage());
	}
	
	/**
	 * Like the system branch of widgetSelected, but restores the directory text after removeAll,
	 * so a typed or preset HLQ survives the repopulation.
	 */
	protected void setSystemSelection(){
		PBWorkspace workspace = fPBWorkspace;
		PBSystem system = workspace.findSystem(systemCombo.getText());
		String dirStr = directoryCombo.getText();
		if (system != null){
			system.getSystemElement();
					directoryCombo.removeAll();	
					directoryCombo.setText(dirStr);
					fLastSystemShortName = systemShortName;	
					systemShortName = system.getName();
		            PBPlugin.writeMsg(7, "ShortName = " + systemShortName);
				    Vector hlqVector = system.getHLQs();	
					String hlqName = "";
					for(int i=0;i<hlqVector.size();i++){
						hlqName = (String)(hlqVector.elementAt(i));
						directoryCombo.add(hlqName);
					}
		 }
	} 
	/**
	 * Updates directoryName only when the combo text matches a known HLQ without regard to case;
	 * the stored value keeps the HLQ's own case, and unknown text leaves the previous name in
	 * place.
	 */
	protected void setDirectorySelection() {
		PBWorkspace workspace = fPBWorkspace;
		PBSystem system = workspace.findSystem(systemCombo.getText());
		if (system != null){
			Vector hlqVector = system.getHLQs();
			String hlqName = "";
			for(int i=0;i<hlqVector.size();i++){
				String hlq = (String)(hlqVector.elementAt(i));
				if (hlq.equalsIgnoreCase(directoryCombo.getText())){
					hlqName = hlq;
					break;
				}
			}
			if (!hlqName.equals("")){
				fLastDirectoryName = directoryName;
				directoryName = hlqName;
				PBPlugin.writeMsg(7, "DirectoryName = " + directoryName);
			}
		 }
	} 

	
/**
 * Called when the wizard updates its buttons; whenever a path can be formed it also pushes the
 * data set path and system name to the parent wizard, so the parent holds the latest choice before
 * the next page is shown.
 */
public boolean canFlipToNextPage() {	
	
	// Get the pds path that we want to use for this allocation.

	IPath newFolderPath = getPDSPath();
	
	if (newFolderPath != null) {	
	// Enable the push on the parent wizard.
    	((INewPBResourceWizard) fAllocatePDSWizard).setPushDisable(false);
    	((INewPBResourceWizard) fAllocatePDSWizard).setPush(true);
    	// We also need to pass in the data set name.
    	((INewPBResourceWizard) fAllocatePDSWizard).pushDataSetName(newFolderPath.toString());
    	// And now the system name.
    	((INewPBResourceWizard) fAllocatePDSWizard).setSystemName(systemCombo.getText());
	}
	// We allow to flip to the next page if we have a vaild page and there is a next page, this
	// basically will enforce us to hit the next button.
	return isPageComplete() && getNextPage() != null;
}	
	
}
