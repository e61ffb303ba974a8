package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.copy.PBResourceAndContainerGroup;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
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
 * Standard main page for a wizard that creates a file resource.
 * 
 */
public class NewPBFileWizardPage extends WizardPage implements Listener {
  private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) " + "" + "Copyright Example Corp. 2001, 2002" +"" +" All rights reserved.  " +	"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +	"by GSA ADP Schedule Contract with Example Corp.";
  
  protected IPath containerPath = null;

	// initial value stores
	protected IStructuredSelection currentSelection;

	protected IFile newFile;

	protected IPath initialContainerFullPath;

	protected String initialFileName;

	// the group that contains fields & methods dealing with the input of the
	// resource name and container
	protected PBResourceAndContainerGroup resourceGroup;

	protected boolean fResourceProjFlag = false;

	protected boolean fMvsProjFlag = false;

	protected boolean fIdProjFlag = false;

	protected boolean fFolderFlag = true;

	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	/**
	 * Creates a new file creation wizard page. If the initial resource
	 * selection contains exactly one container resource then it will be used as
	 * the default container resource.
	 * 
	 * @param pageName
	 *            the name of the page
	 * @param selection
	 *            the current resource selection
	 * @param resourceProjFlag
	 *            true for Configurable.
	 * @param mvsProjFlag
	 *            true for MVS.
	 * @param idProjFlag
	 *            true for Interdependent.
	 * @param folderFlag
	 *            true for on creating a folder.
	 */
	public NewPBFileWizardPage(String pageName,
			IStructuredSelection selection, boolean resourceProjFlag,
			boolean mvsProjFlag, boolean idProjFlag, boolean folderFlag) {
		// The page name given to the wizard is fixed; the pageName argument becomes the title
		// instead.
		super("newPBFolderWizardPage1");
		fResourceProjFlag = resourceProjFlag;
		fMvsProjFlag = mvsProjFlag;
		fIdProjFlag = idProjFlag;
		// Disable initial validation of page until user inputs something
		setPageComplete(false);

		// The folderFlag argument is ignored; the group is always built in folder mode.
		this.fFolderFlag = true;

		setTitle(pageName);
		setDescription(PBPlugin.getResource("%NewPBFileResourceWizardPage.description"));
		this.currentSelection = selection;
		
		this.resourceGroup = null;
	}

	/*
	 * (non-Javadoc) Method declared on IDialogPage.
	 */
	public void createControl(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		composite.setLayout(gridLayout);
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL);
		composite.setLayoutData(gd);

		WorkbenchHelp.setHelp(composite,
				"com.ibm.ftt.ui.views.navigator.prwp0010");

		resourceGroup = new PBResourceAndContainerGroup(
				composite,
				this,
				PBPlugin.getResource("%NewPBFolderResourceWizard.folderName"),
				PBPlugin.getResource("%NewPBFolderResourceWizard.folderName"),
				fResourceProjFlag, fMvsProjFlag, fIdProjFlag, fFolderFlag, PBPlugin.getResource("%NewPBFolderResourceWizard.dataSetName"));
		resourceGroup.setAllowExistingResources(false);

		// Must run after resourceGroup exists, since it writes into the group; values set earlier
		// through setContainerFullPath and setFileName are held in fields until now.
		initialPopulateContainerNameField();
		if (this.initialFileName != null)
			resourceGroup.setResource(this.initialFileName);

		resourceGroup.setFocus();

		// The page starts incomplete so Finish stays disabled until handleEvent revalidates after
		// user input.
		setPageComplete(false);

		// Validation runs once so the group's state is checked, but its messages are cleared right
		// after so the user sees no error before typing.
		validatePage();
		// Do not yet enable problem messages
		setErrorMessage(null);
		setMessage(null);
		setControl(composite);

	}

	/*
	 *  
	 */
	protected void createFile(
                   IFile fileHandle, 
                   InputStream contents, 
                   IProgressMonitor monitor)
	                 throws CoreException {
		
	  if (contents == null)
			contents = new ByteArrayInputStream(new byte[0]);

		try {
			// Create a resource in the local file system.
			fileHandle.create(contents, false, monitor);
		} catch (CoreException e) {
			// Status 374 is tolerated by refreshing the handle; any other
			// failure is rethrown.
			if (e.getStatus().getCode() != 374)
				throw e;

			fileHandle.refreshLocal(IResource.DEPTH_ZERO, null);
		}

		// Cancellation is checked only after the create call, so a cancel during creation still
		// leaves the file in place.
		if (monitor.isCanceled()) {
			throw new OperationCanceledException();
		}
	}

	/**
	 * Creates a new file resource in the selected container and with the
	 * selected name. Creates any missing resource containers along the path;
	 * does nothing if the container resource already exists.
	 * <p>
	 * In normal usage, this method is invoked after the user has pressed Finish
	 * on the wizard; the enablement of the Finish button implies that all
	 * controls on on this page currently contain valid values.
	 * </p>
	 * <p>
	 * Note that this page caches the new file once it has been successfully
	 * created; subsequent invocations of this method will answer the same file
	 * resource without attemping to create it again.
	 * </p>
	 * 
	 * @return the created file resource, or <code>null</code> if the file was
	 *         not created
	 */
	public IFile createNewFile(IFile newFile) {
		// Once a file has been created, later calls return the cached file even if a different
		// handle is passed.
		if (this.newFile != null)
			return this.newFile;

		// create the new file and cache it if successful
		final IFile newFileHandle = newFile;
		final IFile finalNewFile = newFile;

		WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
			public void execute(IProgressMonitor monitor)
					throws CoreException {
				try {
					monitor.beginTask(PBPlugin
							.getResource("%NewPBFileResourceWizard.progress"),
							2000);
					ContainerGenerator generator = new ContainerGenerator(
							newFileHandle.getParent().getFullPath());
					generator.generateContainer(new SubProgressMonitor(monitor,
							1000));

					createFile(newFileHandle, null,
							new SubProgressMonitor(monitor, 1000));
				} finally {
					monitor.done();
				}
			}
		};

		// run the new file creation operation
		try {
			// Runs forked and cancelable; a cancel arrives as InterruptedException and yields null
			// without caching.
			getContainer().run(true, true, op);
		} catch (InterruptedException e) {
			return null;
		} catch (InvocationTargetException e) {
			if (e.getTargetException() instanceof CoreException) {
				ErrorDialog.openError(getContainer().getShell(), PBPlugin
						.getResource("%NewPBFileResourceWizard.errorTitle"),
						null, // no special message
						((CoreException) e.getTargetException()).getStatus());
			} else {
				// CoreExceptions are handled above, but unexpected runtime
				// exceptions and errors may still occur.
				PBPlugin
						.writeMsg(4, MessageFormat.format(
								"Exception in {0}.getNewFile(): {1}", new Object[] {
									getClass().getName(),
									e.getTargetException()}));
				MessageDialog
						.openError(
								getContainer().getShell(),
								PBPlugin
										.getResource("%NewPBFileResourceWizard.internalErrorTitle"),
								WorkbenchMessages
										.format(
												"%NewPBFileResourceWizard.internalError",
												new Object[] {e
														.getTargetException()
														.getMessage()}));
			}
			return null;
		}

		// The file is cached only after the operation finished without exception.
		this.newFile = finalNewFile;

		return this.newFile;
	}

	/**
	 * Returns the resource handle for the resource based on the user's input.
	 * The resource returned is a resource handle which does not exist in the
	 * workspace.
	 * 
	 * @return IFile handle to the resource based on user input;
	 *         <code>null</code> is returned if any part of the path does
	 *         not exist
	 */
	protected IFile createFileHandle() {
		IPath path = resourceGroup.getContainerFullPath();
		
		if (path == null)
			return null;

		String fileName = resourceGroup.getResource();
		if (fileName != null && fileName.length() > 0) {
			// A container path that does not exist in the workspace gives a null handle.
			IResource member = PBPlugin.getDefault().getS390Workspace().getRoot().findMember(path);
			if (member != null) {
				IProject host = member.getProject();
				if (host != null && (fPBWorkspace.testMark(host, 'm') || fPBWorkspace.testMark(host, 'd')))
					fileName = fileName.toUpperCase();
			}
			else return null;
			
			IPath filePath = path.append(fileName);
			// The full file path is remembered in containerPath as a side effect of building the
			// handle.
			containerPath = filePath;
			return createFileHandle(filePath);
		}
		
		return null;
	}

	/**
	 * Creates a file resource handle for the file with the given workspace
	 * path. This method does not create the file resource; this is the
	 * responsibility of <code>createNewFile</code>.
	 * 
	 * @param filePath
	 *            the path of the file resource to create a handle for
	 * @return the new file resource handle
	 * @see #createNewFile
	 */
	protected IFile createFileHandle(IPath filePath) {
		return PBPlugin.getDefault().getS390Workspace().getRoot().getFile(filePath);
	}

	/**
	 * Returns the current full path of the containing resource as entered or
	 * selected by the user, or its anticipated initial value. Note that if the
	 * initial value is a project the returned path will be to the project
	 * handle.
	 * 
	 * @return the container path, or <code>null</code>
	 */
	public Object getContainerFullPath() {
		return resourceGroup.getContainerFullPath();
	}

  /**
   * Returns the current file name as entered by the user, or its anticipated
   * initial value.
   * 
   * @return the file name, or its anticipated initial value.
   */
  public String getFileName() {
    if (resourceGroup == null)
      return initialFileName;

    return resourceGroup.getResource();
  }

	/**
	 * Returns a stream containing the initial contents to be given to new file
	 * resource instances. <b>Subclasses</b> may wish to override. This
	 * implementation returns <code>null</code>.
	 * 
	 * @return initial contents to be given to new file instances
	 */
	protected InputStream getInitialContents() {
		return null;
	}

	/**
	 * Returns the label to display in the file name specification visual
	 * component group.
	 * <p>
	 * The <code>WizardNewFileCreationPage</code> implementation of this
	 * framework method returns the resource string with key <code>"fileLabel"</code>.
	 * </p>
	 * 
	 * @return the label to display in the file name group
	 */
	protected String getNewFileLabel() {
	  return WorkbenchMessages.getString("WizardNewFileCreationPage.fileLabel");
	}

	/*
	 * @see Listener.handleEvent
	 */
	public void handleEvent(Event event) {

		setPageComplete(validatePage());

	}

	/**
	 * Sets the initial contents of the container name entry field, based upon
	 * the current selection. Subclasses may wish to override.
	 */
	protected void initialPopulateContainerNameField() {
		IWorkspace workspace = PBPlugin.getDefault().getS390Workspace(0);
		if (initialContainerFullPath != null) {
			resourceGroup.setContainerFullPath(workspace,initialContainerFullPath);
		} else {

			// Only the first selected element is used, and only when it is the sole element; a
			// selected file contributes its parent folder.
			Iterator e = currentSelection.iterator();
			if (e.hasNext()) {
				Object object = e.next();

				IResource selectedResource = null;
				if (object instanceof IResource) {
					selectedResource = (IResource) object;
				} else if (object instanceof IAdaptable) {

					// The adapter may return null, in which case no initial container is set.
					selectedResource = (IResource) ((IAdaptable) object)
							.getAdapter(IResource.class);
				}
				if (selectedResource != null) {
					// Single selection
					if (!e.hasNext()) {
						if (selectedResource.getType() == IResource.FILE)
							selectedResource = selectedResource.getParent();
						
						// Set the path
						if (selectedResource.isAccessible())
							resourceGroup.setContainerFullPath(workspace,selectedResource
									.getFullPath());
					}
				}
			}
		}
	}

	/**
	 * Sets the current full path of the containing resource as entered or
	 * selected by the user, or its anticipated initial value. Note that if the
	 * given initial value is a project the returned path will be to the project
	 * handle.
	 * 
	 * @param ws
	 *            the workspace of the container
	 * @param containerPath
	 *            the container path
	 */
	public void setContainerFullPath(IWorkspace ws, IPath containerPath) {
		if (resourceGroup == null)
			initialContainerFullPath = containerPath;
		else
			resourceGroup.setContainerFullPath(ws, containerPath);
	}

	/**
	 * Public access to filename field.
	 * @param fileName
	 */
	public void setFileName(String	fileName) {
		if (this.resourceGroup==null)
			initialFileName = fileName;
		else
			resourceGroup.setResource(fileName);
	}

	/**
	 * Returns whether this page's controls currently all contain valid values.
	 * 
	 * @return <code>true</code> if all controls are valid, and
	 *         <code>false</code> if at least one is invalid
	 */
	protected boolean validatePage() {

		boolean valid = true;

		// Verify the container field has a source folder selected
		if (!resourceGroup.areAllValuesValid()) {
          
			// Problem types 1 and 5 are shown as plain messages instead of errors, but the page is
			// still invalid.
			if (resourceGroup.getProblemType() == 1 ||
					resourceGroup.getProblemType() == 5) {
				
				setMessage(resourceGroup.getProblemMessage());
				setErrorMessage(null);

			} else {
				
				setErrorMessage(resourceGroup.getProblemMessage());
			}
			valid = false;
			
		}

		
		// Container lookup runs even when the group reported a problem, because host and destNode
		// are also used for the messages further down.
		IPath cPath = (IPath) resourceGroup.getContainerFullPath();
		// findMember returns null for a path that does not exist: a folder still to be created in
		// an existing project (the group accepts it) takes that project as host, any other such
		// path leaves the page invalid.
		IResource destNode = (cPath == null) ? null : PBPlugin.getDefault().getS390Workspace().getRoot().findMember(cPath);
		if (destNode == null && !valid)
			return false;
		IProject host = (destNode == null) ? PBPlugin.getDefault().getS390Workspace().getRoot().getProject(cPath.segment(0)) : destNode.getProject();
		
		if (valid) {
			if (fPBWorkspace.testMark(host, 'm') || fPBWorkspace.testMark(host, 'd')) {
				
				IPath fileNamePath  = cPath;
					
				IResource member = PBPlugin.getDefault().getS390Workspace().getRoot().findMember(fileNamePath);
				if (member != null) {
					host = member.getProject();
				}
			
				String fname = getFileName();
				// The name must be non-null here; getFileName returns the group's text once the
				// control exists, and validation only runs after createControl.
				int firstDot = fname.indexOf('.');
				int lastDot = fname.lastIndexOf('.');

				// The name checks apply only when the typed container resolves to something other
				// than the project root.
				if (member != host) {
					// For these projects a name like "ABCDEFGH.COB" passes: one dot at index 8 or
					// less. "A.B.C" fails because first and last dot differ, and a dot at index 9
					// or later fails as too long.
					if (lastDot > 8 || lastDot != firstDot) {
						// path to member having extension type: no dot-extensions allowed
						setErrorMessage(PBPlugin.getResource("%NewPBFileResourceWizardPage.invalidName"));
						valid = false;

					} else if (firstDot == -1 && fname.length() > 8) {
						setErrorMessage(PBPlugin.getResource("%NewPBFileResourceWizardPage.invalidLength")) ;
						valid = false;
					}
						
				}
				if (valid) {
					String ext = "";
					if (lastDot>-1)
						ext = fname.substring(lastDot+1);
					String hostType = fPBWorkspace.getProperty(host, "host");
					// A project without a "host" property is looked up under the "*" host type.
					hostType = (hostType!=null ? hostType : "*");
					String qext = fPBWorkspace.getHostFileExtension(hostType, ext);
					
					if (qext != null) {
						// Only a folder container has its own extension to compare; at the project
						// root the mapped extension is accepted as is.
						if (destNode != host) {
							fname = fileNamePath.lastSegment().toString();
							lastDot = fname.lastIndexOf('.');
							String parentExt = "";
							if (lastDot>-1)
								parentExt = fname.substring(lastDot+1);
							// A leading "**" on the mapped extension is stripped before comparing,
							// so "**COB" is matched against the parent folder's extension "cob"
							// without regard to case.
							if (qext.substring(0,2).equals("**"))
								qext = qext.substring(2);
							if (!qext.equalsIgnoreCase(parentExt)) {
								setErrorMessage(PBPlugin.getResource("%NewPBFileResourceWizardPage.invalidExt")) ;
								valid = false;
							}
						} 
					} else if (firstDot>-1) {
						setErrorMessage(PBPlugin.getResource("%NewPBFileResourceWizardPage.unrecognizedExt")) ;
						valid = false;
					}
					
				}
			

			} else {
				// Other projects only get an informational message about the extension
				String fname = getFileName();
				int firstDot = fname.indexOf('.');
				int lastDot = fname.lastIndexOf('.');
				String ext = "";
				if (lastDot>-1)
					ext = fname.substring(lastDot+1);
				String hostType = fPBWorkspace.getProperty(host, "host");
				hostType = (hostType!=null ? hostType : "*");
				String qext = fPBWorkspace.getHostFileExtension(hostType, ext);
				if (qext != null && firstDot > -1) {
					setMessage(PBPlugin.getResource("%NewPBFileResourceWizardPage.description3"));
				} else {
					setMessage(PBPlugin.getResource("%NewPBFileResourceWizardPage.unrcognizedExt"));
				}
			}
		}
		// No file name conflicts
		if (valid) {
			// createFileHandle upper-cases the name for 'm' and 'd' projects, so the existence
			// check sees the name as it will be created.
			IFile newFile = createFileHandle();

			if (newFile == null) {
				valid = false;

			} else if (newFile.exists()) {
				
				valid = false;
			} else {
				// Besides the local existence check, the same handle is looked up across the other
				// projects of the same system; any hit counts as a name conflict.
				String hostName = fPBWorkspace.getProperty(host, "host");
				if (hostName!=null) {
					PBSystem system = fPBWorkspace.findSystem(hostName);
					
					Vector s = fPBWorkspace.findResourcesInMvsProjects(system, host, newFile);
					if (s.size() > 0) {
						valid = false;
						
					} else {
						if (fPBWorkspace.findResourceInIdProjects(system, null, newFile) != null) {
							valid = false;
							
						}
					}
				} else {
					// Without a "host" property the system is found through the project that
					// contains this one.
					PBSystem system = fPBWorkspace.findSystemContainingIdProject(host);
					Vector s = fPBWorkspace.findResourcesInMvsProjects(system, null, newFile);
					if (s.size() > 0) {
						valid = false;
						
					} else {
						if (fPBWorkspace.findResourceInIdProjects(system, null, newFile) != null) {
							valid = false;
							
						}
					}
				}
			}
			// Conflicting resource found: get message
			if (!valid) {
				// Every failure in the conflict block, including a null handle, shows the same
				// "resource exists" message.
				setErrorMessage(resourceGroup.getResourceExistsMessage());
			}
		}

		if (valid) {
			setMessage(null);
			setErrorMessage(null);
			
			boolean mvsProject = fPBWorkspace.testMark(host, 'm');
			boolean datasetProject = fPBWorkspace.testMark(host, 'd');

			// After a successful check the informational text depends on the project marks and on
			// whether the container is the project root or a folder.
			if (datasetProject) {
				setMessage(PBPlugin.getResource("%NewPBFileResourceWizardPage.description3"));
			} else if (destNode == host) {
				if (mvsProject) {
					setMessage(PBPlugin.getResource("%NewPBFileResourceWizardPage.description1"));
				} else {
					setMessage(PBPlugin.getResource("%NewPBFileResourceWizardPage.description3"));
				}
			} else { // container is a folder
				if (mvsProject) {
					setMessage(PBPlugin.getResource("%NewPBFileResourceWizardPage.description2"));
				} else {
					setMessage(PBPlugin.getResource("%NewPBFileResourceWizardPage.description3"));
				}
			}
		}
		return valid;
	}
	
	public boolean canFlipToNextPage() {
		if (this.resourceGroup==null) return false;
		IContainer destNode = this.resourceGroup.getContainer();
		IProject host = (destNode==null ? null : destNode.getProject());
		// Next is offered only when the container is the root of a project marked 'm' or 'd' and
		// the page is complete.
		if (host==null) return false;
		boolean isMVSorLPEX=false;
		if (host != null) {
			isMVSorLPEX = (fPBWorkspace.testMark(host, 'm') || fPBWorkspace.testMark(host, 'd'));
		}
		boolean isRoot = (destNode==host);
		return isPageComplete() && getNextPage()!=null && isRoot && isMVSorLPEX;
	}
}
