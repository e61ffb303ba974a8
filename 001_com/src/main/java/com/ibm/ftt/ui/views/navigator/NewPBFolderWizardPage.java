package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.copy.PBResourceAndContainerGroup;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.ContainerGenerator;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.WorkbenchMessages;

/**
 * The "New" wizard page allows setting the container for the new folder as well
 * as the name of the folder.
 */
public class NewPBFolderWizardPage extends WizardPage implements Listener {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private IStructuredSelection currentSelection;
	private IFolder newFolder;
	protected IPath containerPath = null;

	/**
	 * Group that captures the info of the new folder's
	 * parent container and IFolder.
	 */
	private PBResourceAndContainerGroup resourceGroup;
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected boolean fResourceProjFlag = false;
	protected boolean fMvsProjFlag = false;
	protected boolean fIdProjFlag = false;
	protected boolean fFolderFlag = false;
	
	/**
	 * Creates a new folder creation wizard page.
	 */
	public NewPBFolderWizardPage(String title, IStructuredSelection selection, boolean rprjFlag, boolean mprjFlag, boolean iprjFlag, boolean fldFlag) {
		super("newPBFolderWizardPage1"); //$NON-NLS-1$
		fResourceProjFlag = rprjFlag;
		fMvsProjFlag = mprjFlag;
		fIdProjFlag  = iprjFlag;
		fFolderFlag = fldFlag;
		setTitle(title);
		setDescription(PBPlugin.getResource("%NewPBFolderResourceWizardPage.description")); //$NON-NLS-1$
		this.currentSelection = selection;
		resourceGroup = null;
	}

	/*
	 * (non-Javadoc)
	 * Method declared on IDialogPage.
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));

		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0011"); //$NON-NLS-1$

		resourceGroup = new PBResourceAndContainerGroup(composite, this, PBPlugin.getResource("%NewPBFolderResourceWizard.folderName"), 
				PBPlugin.getResource("%NewPBFolderResourceWizard.folderName"), fResourceProjFlag, fMvsProjFlag, fIdProjFlag, fFolderFlag,
				PBPlugin.getResource("%NewPBFolderResourceWizard.dataSetName"));
		// The group rejects names of resources that already exist.
		resourceGroup.setAllowExistingResources(false);

		// initializePage leaves the page incomplete. validatePage then runs so the wizard's push
		// flag matches the prefilled values, and the messages it sets are cleared so the page
		// opens without an error shown.
		initializePage();
		validatePage();
		setErrorMessage(null); //reset
		setMessage(null);
		setControl(composite);
	}

	/** (Non-javadoc)
	 * Create the folder with the specified name
	 */
	protected void createFolder(IFolder folderHandle, IProgressMonitor monitor) throws CoreException {
		try {
			// force is false and local is true. The two 500-unit sub-monitors match the 1000 units
			// the caller passes in.
			folderHandle.create(false, true, new SubProgressMonitor(monitor, 500));
		} catch (CoreException e) {
			// on status 374 refresh the folder instead of failing
			if (e.getStatus().getCode() == 374) {
				folderHandle.refreshLocal(IResource.DEPTH_INFINITE, new SubProgressMonitor(monitor, 500));
			} else {
				throw e;
			}
		}
		// Cancel is checked only after the create or refresh has finished.
		// WorkspaceModifyOperation turns this into an InterruptedException, which createNewFolder
		// maps to null.
		if (monitor.isCanceled()) {
			throw new OperationCanceledException();
		}
	}

	/*
	 * (non-Javadoc)
	 * Creates folder handle from name and handle
	 * Returns null for error, non-null otherwise
	 */
	protected IFolder createFolderHandle() {
		// null indicates error
		IPath containerPath = resourceGroup.getContainerFullPath();
		// Returns null instead of throwing when there is no container, the name is null or empty,
		// or the container is not in the workspace.
		if (containerPath == null) {
			return null;
		}
		String resNameS = resourceGroup.getResource();
		if (resNameS == null || resNameS.length() <= 0) {
			return null;
		}
		IResource resource = PBPlugin.getDefault().getS390Workspace().getRoot().findMember(containerPath);
		if (resource == null) {
			return null;
		}
		IProject pb = resource.getProject();
		// Names in 'm' or 'd' projects are upper-cased, so "abc.cobol" becomes "ABC.COBOL".
		if (pb != null && (fPBWorkspace.testMark(pb, 'm') || fPBWorkspace.testMark(pb, 'd'))) {
			resNameS = resNameS.toUpperCase();
		}
		IPath name = containerPath.append(resNameS);
		// The field containerPath, shadowed by the local above, receives the full folder path, not
		// the parent path. createNewFolder(IFolder) hands that field to ContainerGenerator, so
		// this method must run first.
		this.containerPath = name;
		return createFolderHandle(name);
	}

	/**
	 * Create or get the IFolder
	 */
	protected IFolder createFolderHandle(IPath folderPath) {
		return PBPlugin.getDefault().getS390Workspace().getRoot().getFolder(folderPath);
	}
	
	/**
	 * Creates a folder resource given the folder handle.
	 *
	 * @param nfh the new folder resource handle to create in the workbench
	 * @return the created folder resource, or <code>null</code> if the folder
	 *    was not created
	 */
	public IFolder createNewFolder(IFolder nfh) {
		// The first successful result is cached; later calls return it whatever handle is passed.
		if (newFolder != null) {
			return newFolder;
		}
		final IFolder newFolderHandle = nfh;
		
		// create the new folder and cache it if successful
		WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
			public void execute(IProgressMonitor monitor) throws CoreException {
				try {
					// 2000 units in total: 1000 for generating containers and 1000 for creating
					// the folder.
					monitor.beginTask(PBPlugin.getResource("%NewPBFolderResourceWizard.progress"), 2000); //$NON-NLS-1$
					// generate parent folders (if any)
					ContainerGenerator generator = new ContainerGenerator(containerPath);
					generator.generateContainer(new SubProgressMonitor(monitor, 1000));
					createFolder(newFolderHandle, new SubProgressMonitor(monitor, 1000));
				} finally {
					monitor.done();
				}
			}
		};
		try {
			// The operation runs forked and cancelable. Exceptions thrown from execute come back
			// wrapped in InvocationTargetException.
			getContainer().run(true, true, op);
		} catch (InterruptedException e) {
			return null;
		} catch (InvocationTargetException e) {
			// A CoreException's status is shown in an ErrorDialog; any other failure is logged and
			// shown as an internal error. Both return null and leave newFolder unset, so a later
			// call tries again.
			if (e.getTargetException() instanceof CoreException) {
				ErrorDialog.openError(
					getContainer().getShell(),
					PBPlugin.getResource("%NewPBFolderResourceWizard.errorTitle"), 
					null, // no special message
					((CoreException) e.getTargetException()).getStatus());
			} else {
				PBPlugin.writeMsg(4, java.text.MessageFormat.format("Exception in {0}.getNewFolder(): {1}", new Object[] { this.getClass().getName(), e.getTargetException() }));
				MessageDialog.openError(getContainer().getShell(), PBPlugin.getResource("%NewPBFolderResourceWizard.internalErrorTitle"), //$NON-NLS-1$
					WorkbenchMessages.format("%NewPBFolderResourceWizard.internalError", new Object[] {e.getTargetException().getMessage()})); //$NON-NLS-1$
			}
			return null;
		}
		newFolder = newFolderHandle;
		return newFolder;
	}

	/**
	 * Creates a new folder resource in the selected
	 * container and with the selected name. Opens an
	 * error dialog if the creation fails.
	 *
	 * @return the created folder resource, or <code>null</code> if the folder
	 *    was not created
	 */
	public IFolder createNewFolder() {		
		if (newFolder != null) {
			return newFolder;
		}
		// get a full path for the new folder
		final IPath containerPath = resourceGroup.getContainerFullPath();
		// Unlike the overload, the name is taken as typed, without upper-casing, and parents are
		// generated from the local container path.
		IPath newPath = containerPath.append(resourceGroup.getResource());
		final IFolder newFolderHandle = createFolderHandle(newPath);

		// create the new folder and cache it if successful
		WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
			public void execute(IProgressMonitor monitor) throws CoreException {
				try {
					monitor.beginTask(PBPlugin.getResource("%NewPBFolderResourceWizard.progress"), 2000); //$NON-NLS-1$
					// generate parent folders (if any)
					ContainerGenerator generator = new ContainerGenerator(containerPath);
					generator.generateContainer(new SubProgressMonitor(monitor, 1000));
					createFolder(newFolderHandle, new SubProgressMonitor(monitor, 1000));
				} finally {
					monitor.done();
				}
			}
		};
		try {
			getContainer().run(true, true, op);
		} catch (InterruptedException e) {
			return null;
		} catch (InvocationTargetException e) {
			if (e.getTargetException() instanceof CoreException) {
				ErrorDialog.openError(
					getContainer().getShell(),
					PBPlugin.getResource("%NewPBFolderResourceWizard.errorTitle"), 
					null, // no special message
					((CoreException) e.getTargetException()).getStatus());
			} else {
				PBPlugin.writeMsg(4, java.text.MessageFormat.format("Exception in {0}.getNewFolder(): {1}", new Object[] { this.getClass().getName(), e.getTargetException() }));
				MessageDialog.openError(getContainer().getShell(), PBPlugin.getResource("%NewPBFolderResourceWizard.internalErrorTitle"), //$NON-NLS-1$
					WorkbenchMessages.format("%NewPBFolderResourceWizard.internalError", new Object[] {e.getTargetException().getMessage()})); //$NON-NLS-1$
			}
			return null;
		}
		newFolder = newFolderHandle;
		return newFolder;		
	}

	/*
	 * (non-Javadoc)
	 * Method declared on Listener.
	 */
	public void handleEvent(Event event) {
		// Every group change revalidates the page, which also updates the wizard's push flag.
		setPageComplete(validatePage());
	}

	/**
	 * Initializes this page controls using the selection.
	 */
	protected void initializePage() {
		
		IWorkspace ws = PBPlugin.getDefault().getS390Workspace(0);
		Iterator it = currentSelection.iterator();
		if (it.hasNext()) {
			Object o = it.next();
			IResource currentResource = null;
			if (o instanceof IResource) {
				currentResource = (IResource) o;
			} else if (o instanceof IAdaptable) {
				currentResource = (IResource) ((IAdaptable)o).getAdapter(IResource.class);
			}
			
			// Only a single selected element prefills the container. A file is replaced by its
			// parent, and an inaccessible resource leaves the container empty.
			if (currentResource != null && !it.hasNext()) {
				if (currentResource.getType() == IResource.FILE) {
					// a file is selected, use its parent
					currentResource = currentResource.getParent();
				}
				if (currentResource.isAccessible()) {
					resourceGroup.setContainerFullPath(ws, currentResource.getFullPath());
				}
			}
		}
		resourceGroup.setFocus();
		// The page starts incomplete whatever was prefilled; the first group event recomputes it.
		setPageComplete(false);
		
	}

	/**
	 * Returns whether this page's controls currently all contain valid 
	 * values.
	 *
	 * @return <code>true</code> if all controls are valid, and
	 *   <code>false</code> if at least one is invalid
	 */
	protected boolean validatePage() {
		boolean valid = true;
		
		//A group need not have anything selected.  This
		//is the case where the group is initially displayed.
		//But, a group must be error free in order to be usable
		if (!resourceGroup.areAllValuesValid()) {
			// Problem types 1 and 5 appear as a plain message rather than an error, but the page
			// is still invalid.
			if ((resourceGroup.getProblemType() == 1) || 
					(resourceGroup.getProblemType() == 5)){
				setMessage(resourceGroup.getProblemMessage());
				setErrorMessage(null);
			} else {
				setErrorMessage(resourceGroup.getProblemMessage());
			}
			valid = false;
		}
		IPath containerPath;
		IResource container;
		IProject prjt;
		
		if (valid) {
			//Must be on project, check for recognized extension on prj host
			containerPath = resourceGroup.getContainerFullPath();
			// findMember is expected to succeed here because the group reported all values valid.
			container = PBPlugin.getDefault().getS390Workspace().getRoot().findMember(containerPath);
			prjt = container.getProject();
				
			// In 'm' or 'd' projects the container must be the project itself. An extension is
			// checked as "**" plus the extension against the project's host ("*" if unset), so
			// "ABC.COBOL" tests "**COBOL". A name without '.' is invalid and only shows a hint:
			// description2 for 'd', description1 otherwise.
			if (fPBWorkspace.testMark(prjt, 'm') || fPBWorkspace.testMark(prjt, 'd')){
				if (container != prjt) {
					//must be on project for folder creation
					setErrorMessage(PBPlugin.getResource("%NewPBFolderWizardPage.tooDeep")); //$NON-NLS-1$
					valid = false;
				} else {
					String ext = resourceGroup.getResource();
					int ind = ext.lastIndexOf('.');
					if (ind > -1) {
						//extension
						ext = ext.substring(ind+1);
						String host = fPBWorkspace.getProperty(prjt, "host");  //$NON-NLS-1$
						if (host == null) {
							host = "*"; //$NON-NLS-1$
						}
						ext = "**" + ext; //$NON-NLS-1$
						if (!fPBWorkspace.testHostFileExtension(host, ext)) {
							setErrorMessage(PBPlugin.getResource("%NewPBFolderWizardPage.unrecognizedExt")); //$NON-NLS-1$
							valid = false;
						}
					} else {
						//message
						setErrorMessage(null);
						if (fPBWorkspace.testMark(prjt, 'd'))
							setMessage(PBPlugin.getResource("%NewPBFolderResourceWizardPage.description2"));  //$NON-NLS-1$
						else
							setMessage(PBPlugin.getResource("%NewPBFolderResourceWizardPage.description1")); //$NON-NLS-1$
						valid = false;
					}
				}
			} else {
				setErrorMessage(null);
				// Unmarked projects stay valid. This hint survives only if a later check fails;
				// otherwise the messages are cleared below.
				setMessage(PBPlugin.getResource("%NewPBFolderResourceWizardPage.description2")); //$NON-NLS-1$
			}
		}
			
		if (valid) {
			IFolder newFolderHandle = createFolderHandle();
			if (newFolderHandle == null) {
				valid = false;
			} else if (newFolderHandle.exists()) {
				valid = false;
				setErrorMessage(resourceGroup.getResourceExistsMessage());
			}
		}
			
		if (valid) {
			setErrorMessage(null);
			setMessage(null);
		}
		//push the data set name only while the page is valid
		((INewPBResourceWizard)this.getWizard()).setPush(valid);
		
		return valid;
	}
	
	/**
	 * There is no next page before the control exists, and none for unmarked projects, which
	 * finish from this page.
	 */
	public boolean canFlipToNextPage() {
		if (resourceGroup == null) {
			return false;
		}
		IContainer cont = resourceGroup.getContainer();
		IProject proj = (cont == null)? null : cont.getProject();
		boolean mvs = (proj == null)? false : (fPBWorkspace.testMark(proj, 'm') || fPBWorkspace.testMark(proj, 'd'));
		return isPageComplete() && getNextPage() != null && mvs; 
	}
}
