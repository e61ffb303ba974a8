package com.ibm.ftt.ui.views.copy;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.ErrorReportingSelectionListenerAction;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.utils.resource.ResourceOperationDelegate;
import com.ibm.ftt.ui.utils.resource.ResourceOperationDelegateFactory;
import com.ibm.ftt.ui.views.navigator.PBNavigatorErrorReporter;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.ContainerGenerator;
import org.eclipse.ui.dialogs.ISelectionValidator;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.misc.Assert;

/** <p>
 * The PBCopyResourceAction class copies all the selected resources to a destination container.</p>
 *
 */

public class PBCopyResourceAction extends ErrorReportingSelectionListenerAction implements ISelectionValidator {
  
    private static final String COPY_RIGHT         = "  Licensed Materials - Property of Acme Software Ltd., 5724-B67, (C) Copyright Acme Software Ltd."
                                                     + " 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or "
                                                     + "disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd."; //$NON-NLS-1$

    public final static String ID = "com.ibm.ftt.ui.views.navigator.CopyResourceAction"; //$NON-NLS-1$
	private Shell shell;
	MultiStatus errorStatus;
	
	private boolean setUpErrors = false;
	private boolean canceled = false;
	
	// Reference to the workspace service
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected IWorkspace fWorkspace;
	protected boolean fMove = false;
	protected boolean fResourceProjFlag = false;
	protected boolean fMvsProjFlag = false;
	protected boolean fIdProjFlag = false;
	protected boolean fFolderFlag = false;
	
	PBResourceUtils fUtils;
	/** <p>
	 * Creates PBCopyResourceAction with default initial values.</p>
	 * 
	 * @param	shell			Shell
	 * @param	resourceProjFlag, boolean
	 * @param	mvsProjFlag, boolean
	 * @param	idProjFlag, boolean
	 * @param	folderFlag, boolean
	 */	
	
	public PBCopyResourceAction(Shell shell, boolean resourceProjFlag, boolean mvsProjFlag, boolean idProjFlag, boolean folderFlag) {
		// The title comes from the plugin resources; the help context is set after the second
		// constructor has finished.
		this(shell, PBPlugin.getResource("%PBCopyResourceAction.title"), resourceProjFlag, mvsProjFlag, idProjFlag, folderFlag);
        WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.navigator.prvm0002");
        // The workspace stays unknown until getInitialContainer reads it from the selection.
        fWorkspace = null;
	}
	
	/** <p>
	 * Creates PBCopyResourceAction with the given name.</p>
	 * 
	 * @param	shell			Shell
	 * @param	name			String
	 * @param	resourceProjFlag, boolean
	 * @param	mvsProjFlag, boolean
	 * @param	idProjFlag, boolean
	 * @param	folderFlag, boolean
	 */	
	
	public PBCopyResourceAction(Shell shell, String name, boolean resourceProjFlag, boolean mvsProjFlag, boolean idProjFlag, boolean folderFlag) {
        super(name, new PBNavigatorErrorReporter());
		fResourceProjFlag = resourceProjFlag;
		fMvsProjFlag = mvsProjFlag;
		fIdProjFlag = idProjFlag;
		fFolderFlag = folderFlag;
        setToolTipText(PBPlugin.getResource("%PBCopyResourceAction.toolTip"));
        setId("org.eclipse.ui.CopyResourceAction"); //$NON-NLS-1$
        
		// Every dialog and syncExec needs this shell, so a null shell fails at construction
		// instead of later.
		Assert.isNotNull(shell);
		this.shell = shell;
		fUtils = PBResourceUtils.getResourceUtils();
	}
	/**
	 * Hook for adding properties to the copied resources; does nothing here.
	 *
	 * @param	resources		IResource[] - The source resource list being copied.
	 * @param	workspace		IWorkspace - The target workspace.
	 * @param	destination		The IPath of the destination for the copied resource list
	 */	
    
    public void addProperties(IResource[] resources, IWorkspace workspace, IPath destination) {
    }

	/**
	 * Perform the shared alias add operation (from the copy operation)
	 *
	 * @param	resources		IResource[] - The source resource list being copied to mainframe.
	 * @param	workspace		IWorkspace - The workspace to validate the add operation.
	 * @param	destination		The IPath of the destination for the copied resource list
	 */	
		
	public void addSharedAliases(IResource[] resources, IWorkspace workspace, IPath destination) {
    	   IWorkspace ws = PBPlugin.getDefault().getS390Workspace();
    	   // Copies always resolve the destination in the S390 workspace, not in the workspace
    	   // passed in.
    	   IResource resource = ws.getRoot().findMember(destination);
           // A destination that is missing or is a file leaves nothing to mark.
           if (!(resource instanceof IContainer)) { 
           	return;
           }
           IContainer destFolder = (IContainer)resource;
           IProject project  = destFolder.getProject();
           String fMvsProjectName = project.getName();
           // Only destinations whose project carries the 'm' mark get the project property.
           if (fPBWorkspace.testMark(project,'m')) {
           	for (int i = 0; i < resources.length; i++){
                 // Each copied member is looked up by its source name directly under the
                 // destination folder.
                 if (resources[i].getType() == IResource.FILE) {
       	         	IFile file = (IFile)destFolder.findMember(resources[i].getName());
                   	// Mark files project property for fast lookup.
                   	fPBWorkspace.setProperty(file, "project", fMvsProjectName);
                   	try {
                       	// Refreshed so the resource tree reflects the copy; a refresh failure is
                       	// ignored because the property is already set.
                       	file.refreshLocal(IResource.DEPTH_ONE, null);
                   	} catch (CoreException ce) {
                   	}
           	    } else {
       	         	IContainer folder = (IContainer)destFolder.findMember(resources[i].getName());
                   	// Mark folders project property for fast lookup.
                   	fPBWorkspace.setProperty(folder, "project", fMvsProjectName);
                   	try {
                       	folder.refreshLocal(IResource.DEPTH_ONE, null);
                   	} catch (CoreException ce) {
                   	}
           	    }
           	}
      	}
	}
	
	/** <p>
	 * Returns whether a copy into the sources' own parent may be auto-renamed.</p>
	 * 
	 * @return	true
	 */	
    
    boolean canPerformAutoRename() {
        return true;
    }
	
	/** <p>
	 * A resource is about to be overwritten. Query the user for confirmation.</p>
	 * 
	 * @param	shell			Shell
	 * @param	destination		the resource being overwritten
	 * @return	true, if the user confirmed the overwrite
	 */	
    
    private boolean checkOverwrite(final Shell shell, final IResource destination) {
		// A one-element array lets the anonymous Runnable hand the dialog answer back, because a
		// local variable captured by the inner class must be final and cannot be reassigned.
		final boolean[] result = new boolean[1];
		Runnable query = new Runnable() {
			public void run() {
				result[0] = MessageDialog.openQuestion(shell, PBPlugin.getResource("%PBCopyResourceAction.resourceExists"), //$NON-NLS-1$
						WorkbenchMessages.format(PBPlugin.getResource("%PBCopyResourceAction.overwriteQuestion"), new Object[] {destination.getFullPath().makeRelative()})); //$NON-NLS-1$
			}
		};
		// syncExec blocks this thread until the question has been answered on the UI thread, so
		// result[0] holds the user's choice when it is read below.
		shell.getDisplay().syncExec(query);
		return result[0];
    }
	
	/** <p>
	 * Copies the specified resource to the given destination path.</p>
	 * 
	 * @param	resource	one source resource.
	 * @param	destination The subpath of the destination for the copied resource list.
	 * @param	monitor	progress monitor
	 */	
    
    void copyResource(IResource resource, IPath destination, IProgressMonitor monitor) throws CoreException {
    	// false means a resource tree out of sync with the file system makes the copy fail instead
    	// of being forced.
    	resource.copy(destination, false, monitor);
    }
	
	/** <p>
	 * Display an error message.</p>
	 * 
	 * @param	message			the error message
	 */	
    void displayError(String message) {
		// must run in the UI thread since this method can be called from a non-UI thread
		getShell().getDisplay().syncExec(new Runnable() {
			public void run() {
				MessageDialog.openError(getShell(), getProblemsTitle(), message);
			}
		});
    }
    
    /*
     * Returns the parent of the first selected resource and remembers
     * its workspace, or null if nothing is selected.
     */
    
    IContainer getInitialContainer() {
        List resources = getSelectedResources();
        if (resources.size() > 0) {
        	// Only the first selection is used; updateSelection makes sure all selected resources
        	// share this parent.
        	IResource resource = (IResource) resources.get(0);
        	// Remembered so the later copy can tell whether the target lies in the same workspace
        	// as the sources.
        	fWorkspace = resource.getWorkspace();
        	return resource.getParent();
        }
        return null;
    }
	
	/** <p>
	 * The <code>PBCopyResourceAction</code> implementation of this method defined
	 * on ErrorReportingSelectionListenerAction.</p>
	 * 
	 * @return	String
	 */	
    
    protected String getProblemsMessage() {
        return PBPlugin.getResource("%PBCopyResourceAction.problemMsg"); //$NON-NLS-1$
    }
    
    /* (non-Javadoc)
     * Method declared on ErrorReportingSelectionListenerAction.
     */
    
    protected String getProblemsTitle() {
        return PBPlugin.getResource("%PBCopyResourceAction.failedTitle"); //$NON-NLS-1$
    }
	
	/** <p>
	 * Returns the given list of resources as an array.</p>
	 * 
	 * @param	resourceList	list of resources
	 * @return	the resources in the given list
	 */	
    
    protected IResource[] getResources(List resourceList) {
        IResource[] resourceArray = new IResource[resourceList.size()];
        resourceList.toArray(resourceArray);
        return resourceArray;
    }
	
	/** <p>
	 * Returns the shell to use for opening dialogs.</p>
	 * 
	 * @return	shell 
	 */	
    
    Shell getShell() {
		return shell;
    }
    
    /* (non-Javadoc)
     * Returns whether the resource can be manipulated.
     */
    
    boolean isAccessible(IResource resource) {
        switch (resource.getType()) {
            case IResource.FILE :
                return true;
            case IResource.FOLDER :
                return true;
            case IResource.PROJECT :
                // A closed project cannot take members, so it is not a valid destination.
                return ((IProject) resource).isOpen();
            default :
                return false;
        }
    }
	
	/** <p>
	 * Returns whether the first resource resides within the second.</p>
	 * 
	 * @param	child			the resource to test
	 * @param	parent			the prospective parent of <code>resource</code>
	 * @return	true, if the resource is a parent of the given resource; false, otherwise
	 */	
    
    boolean isDescendentOf(IResource child, IResource parent) {
        // are they the same guy?
        if (child.equals(parent))
            return true;
        // assume parent is a container; any direct children?
        if (parent.getType() == IResource.FILE)
            return false;
        // paste to root always valid
        if (child.getType() == IResource.PROJECT)
            return false;
        // Walks up one level at a time; for example, /P/a/b against /P/a matches on the second
        // call.
        return isDescendentOf(child.getParent(), parent);
    }
	
	/** <p>
	 * Returns whether the given destination resource is a child of one of the given 
	 * source resources.</p>
	 * 
	 * @param	destination		the destination resource (the future sibling)
	 * @param	sourceResources	list of sources that will be copied to the destination
	 * @return	true, if the destination is a child of one of the given sources
	 */	
    
    boolean isDestinationDescendentOfSource(IContainer destination, List sourceResources) {
        Iterator sourcesEnum = sourceResources.iterator();
        while (sourcesEnum.hasNext()) {
        	IResource currentResource = (IResource)sourcesEnum.next();
        	if (isDescendentOf(destination, currentResource)) {
        		return true;
        	}
        }
        return false;
    }
    
    /* (non-Javadoc)
     * Returns whether the destination of the given resources collection
     * is the same as the source.
     */
    
    boolean isDestinationSameAsSource(IContainer destination, List sourceResources) {		
        Iterator e = sourceResources.iterator();
        while (e.hasNext()) {
            IResource source = (IResource) e.next();
            // True if any one source already sits directly in the destination, not only if all of
            // them do.
            if (source.getParent().equals(destination)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Called by the selection dialog while the user browses; null means the choice is acceptable.
     */
    public String isValid(Object destination) {
    	if  (destination instanceof IPath) {
			return validateDestination( (IPath) destination, getSelectedResources());
    	} else if (destination instanceof String) {
    		return null;
    	} else {
    		return null;
    	}
    }
    
    public boolean performCopy(IResource[] resources, IWorkspace workspace, IPath destination, boolean addProperties, IProgressMonitor monitor) {
		 try {			
        	monitor.subTask(PBPlugin.getResource("%PBCopyResourceAction.copyingMsg")); //$NON-NLS-1$		
			// Create Destination Folder
			ContainerGenerator generator = new ContainerGenerator(destination);
			// Creates any missing folders along the destination path before copying; this step
			// takes 500 ticks of the parent monitor.
			generator.generateContainer(new SubProgressMonitor(monitor, 500));

        	IWorkspace ws = resources[0].getWorkspace();
			// When the sources already live in the target workspace, or no workspace was
			// remembered, the normal delegate copy is used.
			if (workspace == null || workspace == ws) {
				return doOp(resources, destination, new SubProgressMonitor(monitor, 75), 3, false);
			} else {
    			IResource target = null;
    			// The target handle takes its kind from the first resource, so every resource in
    			// the array is assumed to be of that kind.
    			switch (resources[0].getType()) {
        			case IResource.FILE :
                		target = workspace.getRoot().getFile(destination);
                		break;
            		case IResource.FOLDER :
                		target = workspace.getRoot().getFolder(destination);
                		break;
            		case IResource.PROJECT :
                		target = workspace.getRoot().getProject(destination.toString());
                		break;
    			}
				
				// force is true, so differences between the resource tree and the file system do
				// not stop the copy.
				boolean force = true;
				if (!fMove) {
					for (int i = 0; i < resources.length; i++){
						((Resource)resources[0]).getLocalManager().copy(resources[i], target, force, monitor);
           			}
				} else {
					boolean keepHistory = false;
					for (int i = 0; i < resources.length; i++){
						((Resource)resources[0]).getLocalManager().move(resources[i], target.getFullPath(), keepHistory, monitor);
                	}
				}

				// addProperties is false in every call made by run, so this hook does nothing on
				// that path.
				if (addProperties) {
					addProperties(resources, workspace, destination);
	      		}
			}
		} catch (CoreException e) {
			recordError(e);
			return false;
    	} finally {
        	monitor.done();
	    }
		// Reached only when no CoreException was thrown; failures inside doOp are reported through
		// its own return value.
		return true;
    }
	
	/** <p>
	 * Copies the resources to the given MVS destination path.</p>
	 * 
	 * @param	resources		IResource[] - The source resource list being copied to mainframe.
	 * @param	ws				IWorkspace - The workspace to validate the add operation.
	 * @param	destination		The IPath of the destination for the copied resource list.
	 * @param	addProperties	boolean value to determine if properties should be added to resources.
	 * @param	monitor			progress monitor
	 * @return	boolean gets true if operation succeed.
	 */	
	public boolean performCopyToMVS(IResource[] resources, IWorkspace ws, IPath destination, boolean addProperties, IProgressMonitor monitor) {
		 
		boolean rc = true;
		// Handle reference files in sourceResources		
				
		IResource[] resources1 = performReferenceCopy(destination, resources);				     
		
		rc = doOp(resources1, destination, monitor, 7, false);
		// References are added to the id project only after the copy has succeeded.
		if (rc) {
			// References need to be added to idProject
			performAddReferenceToIdProject(destination, resources);
		}
		
		// Mark the copied files as shared with their system.
		for (int i = 0; i < resources.length; i++) {
			// Get the source file
			IResource resource = resources[i];
			// The destination's first segment, the project name, is dropped, and the rest of the
			// path is resolved inside the source's own project.
			IFile sharedFile = resource.getProject().getFile(destination.removeFirstSegments(1).append(resource.getName()));
			
			PBSystem system = fPBWorkspace.findSystem(sharedFile);
			fPBWorkspace.setShared(system, sharedFile);
		}				     	
					
		return rc;
	}
		
	/** <p>
	 * Copies the selected resources to the given destination path, renaming
	 * them if duplicates exist.</p>
	 * 
	 * @param	resources		IResource[] - The source resource list being copied.
	 * @param	ws				IWorkspace - The workspace to validate the add operation.
	 * @param	destination		The IPath of the destination for the copied resource list.
	 * @param	addProperties	boolean value to determine if properties should be added to resources.
	 * @param	monitor			progress monitor
	 */	
    
    boolean performCopyWithAutoRename(IResource[] resources, IWorkspace ws, IPath destination, boolean addProperties, IProgressMonitor monitor) {
    	return doOp(resources, destination, monitor, 3, true);
    }
    
    /**
     * type selects which resource delegate does the work; callers here pass 3 for local copies and
     * 7 for copies to MVS.
     */
    protected boolean doOp(IResource[] resources, IPath destination, IProgressMonitor monitor, int type, boolean autoRename) {
			boolean rc = copy(resources, destination, monitor, type, autoRename);
			if (!rc) return rc;
		return rc;
    }
    
	private boolean copy(IResource[] resources, IPath destination, IProgressMonitor monitor, int type, boolean autoRename) {
		PBPlugin.writeMsg(7,"*** com.ibm.ftt.ui.views.copy.PBCopyResourceAction.copy(IResource[],IPath,IProgressMonitor,int,boolean) begins ...");
		boolean 	retVal = true;
		ResourceOperationDelegate resourceOp = ResourceOperationDelegateFactory.getResourceDelegate(type, autoRename, getShell());

		// The delegate reports failures on single resources through this array instead of
		// throwing, so one bad resource does not end the whole copy.
		CoreException[] exceptions = null;
		try {
			exceptions = resourceOp.copy(resources, destination, monitor);
		} catch (CoreException e) {
			PBPlugin.writeMsg(4,"*** com.ibm.ftt.ui.views.copy.PBCopyResourceAction.copy: " + e );
			recordError(e);
			return false;
		}
	
		// A null or empty array means every resource was copied.
		if (exceptions != null && exceptions.length != 0) {
			for (int i = 0; i < exceptions.length; i++) {
				recordError(exceptions[i]);
			}
			retVal = false;
		} else {
			retVal = true;
		}
		
		PBPlugin.writeMsg(7,"*** com.ibm.ftt.ui.views.copy.PBCopyResourceAction.copy(IResource[],IPath,IProgressMonitor,int,boolean) ends.");
		return retVal;
	}
	
	/** <p>
	 * Prompts the user for the path of the destination to paste to.</p>
	 * 
	 * @return	the full path of the destination to paste to, or <code>null</code>
	 * if cancelled
	 */	
    
    IPath queryDestinationResource() {
		PBContainerSelectionDialog dialog = new PBContainerSelectionDialog(shell, getInitialContainer(), true, PBPlugin.getResource("%PBCopyResourceAction.selectDestination"),fResourceProjFlag, fMvsProjFlag, fIdProjFlag, fFolderFlag);//$NON-NLS-1$
		dialog.setValidator(this);
		
		dialog.open();
		Object[] result = dialog.getResult();
		// Only a single chosen container counts; a cancel leaves the result null.
		if (result != null && result.length == 1) {
	    	return (IPath) result[0];
		}
		
		return null;
    }
    
    /**
     * Records the core exception to be displayed to the user
     * once the action is finished.
     *
     * @param error a <code>CoreException</code>
     */

    final void recordError(CoreException error) {
        // The first error creates the MultiStatus; later errors are merged into it, so one dialog
        // lists every problem from a single run.
        if (errorStatus == null){
            errorStatus = new MultiStatus(WorkbenchPlugin.PI_WORKBENCH,
                    IStatus.ERROR, getProblemsMessage(), error);
        }
        errorStatus.merge(error.getStatus());
    }
	
	/** <p>
	 * Copies all the selected resources to a destination container.</p>
	 */	
    
    public void run() {
		// The selection is read after the dialog closes, the same selection the dialog's validator
		// checks against.
		final IPath destination = queryDestinationResource();
		final List sources = getSelectedResources();
		if (destination == null) {
			return;
		}
	
		// Checked again here because the dialog result has to be valid before any change is made.
		String errorMsg = validateDestination(destination, sources);
		if (errorMsg != null) {
			displayError(errorMsg);
			return;
		}
		
		WorkspaceModifyOperation op = new WorkspaceModifyOperation() {		
			public void execute(IProgressMonitor monitor) {
				monitor.beginTask(PBPlugin.getResource("%PBCopyResourceAction.operationTitle"), 100); //$NON-NLS-1$
				boolean copyWithAutoRename = false;
				
				IWorkspaceRoot root = PBPlugin.getDefault().getS390Workspace().getRoot();
				
				boolean remoteContainer = false;
				// A destination that does not exist yet is neither remote nor the sources' parent,
				// so it falls through to performCopy, which creates the missing folders.
				if (root.exists(destination)) {
					IContainer container = (IContainer)root.findMember(destination);
					remoteContainer = PBResourceUtils.getResourceUtils().isMVS(container);
					// Copying into the sources' own parent would collide with every source, so in
					// that case the copy renames instead.
					if (isDestinationSameAsSource(container, sources) && canPerformAutoRename()) {
						copyWithAutoRename = true;
					}
				}
					
				if(remoteContainer) {
					PBPlugin.writeMsg(7,"*** PBCopyResourceAction::run() $ WorksapceModifyOperation::execute(): Copying to Remote Container");	
				}
				else {
					PBPlugin.writeMsg(7,"*** PBCopyResourceAction::run() $ WorksapceModifyOperation::execute(): Copying to Remote Container");
				}												
								
				IResource[] resourceArray = getResources(sources);
				// An empty selection does no work and leaves any earlier error status untouched.
				if (resourceArray.length == 0) {
					return;
				}
				// clear the non-system errors
				errorStatus = null;												
				boolean addProperties = false;
				
				if (remoteContainer) {		
					performCopyToMVS(resourceArray, fWorkspace, destination, addProperties, monitor);
				} else {
					if (copyWithAutoRename && !remoteContainer) {
						performCopyWithAutoRename(resourceArray, fWorkspace, destination, addProperties, monitor);
					} else {
						performCopy(resourceArray, fWorkspace, destination, addProperties, monitor);
					}
				}
			}
		};
		
		// The first true forks the operation off the UI thread, which is why dialogs opened during
		// the copy go through syncExec; the second makes it cancelable.
		try {
			(new ProgressMonitorDialog(shell)).run(true, true, op);
		} catch (InterruptedException e) {
			// Cancellation ends the action silently, without the error dialog.
			return;
		} catch (InvocationTargetException e) {
			// A runtime failure inside execute arrives wrapped; it is logged and its message is
			// shown to the user.
			WorkbenchPlugin.log(MessageFormat.format("Exception in {0}.performCopy(): {1}", new Object[] {getClass().getName(), e.getTargetException()})); //$NON-NLS-1$
			displayError(WorkbenchMessages.format(PBPlugin.getResource("%PBCopyResourceAction.internalError"), new Object[] {e.getTargetException().getMessage()})); //$NON-NLS-1$
		} 
		
		/* If errors occurred, open an Error dialog */
		if (errorStatus != null) {
			ErrorDialog.openError(
				shell,
				getProblemsTitle(),
				null, // no special message
				errorStatus);
			// Cleared after display so a later run of the same action starts with no recorded
			// errors.
			errorStatus = null;
		}
    }
	
	/** <p>
	 * The <code>PBCopyResourceAction</code> implementation of this method defined
	 * on <code>IAction</code> enables this action if one or more resources
	 * (resp. container resources) are selected.</p>
	 */	
	
	protected boolean updateSelection(IStructuredSelection selection) {
    	// Lets the base class refuse first, so the checks below see only selections it accepts.
    	if (!super.updateSelection(selection)) {
    		return false;
    	}

    	List selectedResources = getSelectedResources();
    	List selectedNonResources = getSelectedNonResources();

    	// if only non-resources were selected, enable only when all of them are projects
    	if (selectedNonResources.size() > 0 && selectedResources.size() == 0) { 
           	Iterator e = selectedNonResources.iterator();
           	while (e.hasNext()) {
           		Object o = e.next();
           		if (!(o instanceof IProject)) {
           			return false;
           		}
           	}
           	return true;
    	}
    	
    	// abort if there are no selected resources
    	if (selectedResources.size() == 0) {
    		return false;
    	}

    	IContainer firstParent = ((IResource) selectedResources.get(0)).getParent();
    
    	// abort if the first resource has no parent
    	if (firstParent == null) {
    		return false;
    	}

    	// verify that all are non-projects sharing the first parent
    	Iterator resourcesEnum = selectedResources.iterator();
    	while (resourcesEnum.hasNext()) {
    		final IResource currentResource = (IResource) resourcesEnum.next();
    		// Projects mixed with other resources, or resources from different parents, disable
    		// the action, because one destination is chosen relative to a single parent.
    		if (currentResource.getType() == IResource.PROJECT) {
    			return false;
    		}	
    		if (!((IResource) currentResource.getParent()).equals(firstParent)) {
    			return false;
    		}
    	}
    	
    	return true;
	}
	
	/** <p>
	 * Validate the destination.</p>
	 * 
	 * @param	destination		The IPath of the destination for the copied resource list.
	 * @param	sourceResources list of sources that will be copied to the destination.
	 * @return	an error message, or null if the destination is valid.
	 */	
	
	String validateDestination(IPath destination, List sourceResources) {
		IWorkspaceRoot root = PBPlugin.getDefault().getS390Workspace().getRoot();
		
		// Getting particular resource based on IPath destination provided
		if (!root.exists(destination)) {
			return null;
		}
		IContainer container = (IContainer) root.findMember(destination);
	    // Only an open project, a folder or a file passes; for any other container type an error
	    // message is returned.
	    if (!isAccessible(container)) {	   
	    	return PBPlugin.getResource("%PBCopyResourceAction.destinationAccessError"); //$NON-NLS-1$
	    }
	
	    // Returns whether the given destination resource is a child of one of the given sources
	    if (isDestinationDescendentOfSource(container, sourceResources)) {
	 	    return PBPlugin.getResource("%PBCopyResourceAction.destinationDescendentError"); //$NON-NLS-1$
		}
		return null;
	}

	protected IResource[] performReferenceCopy(IPath destination, IResource[] sourceResources) {
		ArrayList list = new ArrayList();		
		IWorkspaceRoot root = PBPlugin.getDefault().getS390Workspace().getRoot();
		// dest may be null when the destination does not exist yet; it is passed on to the
		// reference checks as it is.
		IResource dest = root.findMember(destination);
		for (int i=0; i<sourceResources.length; i++) {
			IResource resource = sourceResources[i]; 
			if (this.fPBWorkspace.isReferenceCopy(resource, dest)) {				
				this.fPBWorkspace.copyReference(resource, dest);
				
				this.getErrorReporter().addStatusMsg( IStatus.INFO , 0, "%PBCopyResourceAction.referenceCopy", new String[]{ resource.getFullPath().toString() } );
			}
			else {
				list.add(resource);
			}				
		}
		// The remaining resources keep their original order.
		IResource[] array = new IResource[list.size()];
		
		for (int i=0; i<list.size(); i++)
			array[i] = (IResource)list.get(i);
		
		return array;
	}
	
	void performAddReferenceToIdProject(IPath destination, IResource[] resources) {
		IWorkspaceRoot root = PBPlugin.getDefault().getS390Workspace().getRoot();
		IResource dest = root.findMember(destination);

		// Dont add to the idProject if the dest is safely inside of the idProject
		IProject project = dest.getProject();
		// References already in a system project need no extra entry.
		boolean id = fUtils.isSystemProject(project);
		if (id)
			return;
		
		// Compute the idProject to add the references to...  		
		String host = this.fPBWorkspace.getProperty(project, "host");
		PBSystem system = this.fPBWorkspace.findSystem(host);
		String hlq= fUtils.getHLQ(destination);	
		IProject idProject = system.findProject(hlq);
				
		for (int i=0; i<resources.length; i++) {
			IPath pathToAdd = destination.append(resources[i].getName());
			// Each entry is a file handle under the destination named after its source, added even
			// when the source is a folder.
			IResource resourceToAdd = root.getFile(pathToAdd);
			// Force the add
			this.fPBWorkspace.specialAdd(new IResource[]{resourceToAdd}, idProject, true);
		}		
	}

	/** <p>
	 * Validates the  given destination resource to ensure it does not already contain a member
	 * with the same name as one of the resources being copied. If there are name collisions, ask
	 * the user to confirm overwrite. If overwrite is confirmed, we must delete the colliding resources
	 * as part of validation so that subsequent move or copy operations will not fail.</p>
	 * 
	 * @param	destination		The destination container for the copied resource list.
	 * @param	sourceResources list of sources that will be copied to the destination.
	 * @param	monitor			progress monitor.
	 * @return	true, if there are no remaining name collisions.
	 */	
	
	private boolean validateNoNameCollisions(IContainer destination, List sourceResources, IProgressMonitor monitor) {
    	final List deleteItems = new ArrayList();

		IWorkspaceRoot workspaceRoot = destination.getWorkspace().getRoot();

		Iterator sourcesEnum = sourceResources.iterator();
		while (sourcesEnum.hasNext()) {
			IResource currentResource = (IResource)sourcesEnum.next();		
        
			// A collision is a member with the source's name directly under the destination.
			IPath currentPath = destination.getFullPath().append(currentResource.getName());
			IResource newResource = workspaceRoot.findMember(currentPath); 
        // if no colliding resource found, test next source.  
			if (newResource == null) {
				continue;
			}
		
			// we have a resource collision
        	// ask the user whether to overwrite; if not, cancel
			if (checkOverwrite(getShell(), newResource)) {
            	deleteItems.add(newResource);
			} else {
            	// Remembers that the user declined an overwrite, so a decline can be told apart
            	// from a failed delete; both return false.
            	canceled = true;
				return false;
			}
    	}

		// With no collisions, nothing is deleted and the workspace is not touched.
		if (deleteItems.size() == 0) {
			return true;
		}
	
    	IResource[] deleteResources = new IResource[deleteItems.size()];
    	deleteItems.toArray(deleteResources);
	
    	try {
    	    monitor.subTask(PBPlugin.getResource("%PBCopyResourceAction.deletingCollision")); //$NON-NLS-1$
    		// Colliding resources are deleted before the copy so that a later copy or move into
    		// the same names does not fail; the sub-monitor takes 25 ticks of the parent's work.
    		destination.getWorkspace().delete(deleteResources, false, new SubProgressMonitor(monitor, 25));
    	} catch (CoreException exception) {
	    	// A failed delete is recorded for the error dialog shown at the end of run and
	    	// reported as a collision that still remains.
	    	recordError(exception);
		    return false;
    	}
    	return true;
  	}


}
