/*
 * Copies or moves a batch of workspace resources into one destination folder, checking each target
 * path with an IResourceValidator and asking the user what to do about name clashes. Both copy and
 * move call doOp, which first runs validateResources to build a ResourceList holding each item's
 * target path and any resource to overwrite. doOp then creates the destination containers and
 * sends each item through its ResourceAdapter. To overwrite, the old target is moved to a
 * temporary path and is deleted or restored afterwards. Dialogs run through the shell's display
 * with syncExec, so the calling thread waits for each answer, and failures of single items are
 * collected and returned.
 */
package com.ibm.ftt.ui.utils.resource;

import com.ibm.ftt.ui.utils.ScrollableDetailsDialog;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ContainerGenerator;
import org.eclipse.ui.dialogs.IOverwriteQuery;

/**
 * Implements IOverwriteQuery through queryOverwrite, whose YES/NO/ALL/CANCEL strings
 * validateResources compares against when a target already exists.
 */
public class ResourceOperationDelegate implements IOverwriteQuery {
    
    private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  "+ //$NON-NLS-1$
    	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
   
    /**
     * Set once by the constructor; validateResources checks it for null before calling it.
     */
    private IResourceValidator resourceValidator;
    /**
     * Parent for every dialog, and its Display runs the dialog code on the UI thread.
     */
    private Shell shell;

    /**
     * Passed by copy and move to doOp to choose which ResourceAdapter call it makes.
     */
    protected static final int COPY_OPERATION = 1;
    protected static final int MOVE_OPERATION = 2;
    
    /**
     * Parallel arrays indexed like the input resources: a null path means doOp skips that item,
     * and a non-null overwrite entry marks the item as replacing an existing resource.
     */
    private class ResourceList {
        IPath[] itemsToProcess;
        IResource[] itemsToOverwrite; 
        
        ResourceList(int size) {
            this.itemsToProcess =  new IPath[size];
            this.itemsToOverwrite = new IResource[size];
        }
        
        void setItemToProcess(IPath item, int i)
        {
        	itemsToProcess[i] = item;
        	// Clears the overwrite entry so getOverwriteFlag reports false for this slot.
        	itemsToOverwrite[i] = null;
        }

        void setItemToOverwrite(IPath item, IResource itemToOverwrite, int i) {
            itemsToProcess[i] = item;
            itemsToOverwrite[i] = itemToOverwrite;
        }
        
        int size() {
            // Returns the input length, not the number of slots that were filled; unfilled slots
            // hold null.
            return itemsToProcess.length;
        }
        
        IPath getItem(int i) {
            return itemsToProcess[i];
        }
        
        IResource getItemToOverwrite(int i) {
            return itemsToOverwrite[i];
        }
        
        boolean getOverwriteFlag(int i)
        {
        	// The overwrite flag is derived only from whether a resource to replace was recorded.
        	return (itemsToOverwrite[i] != null) ? true : false; 
        }
    }
    
    /**
     * Constructor.
     * 
     * @param resourceValidator
     * @param shell
     */
    public ResourceOperationDelegate(IResourceValidator resourceValidator, Shell shell) {
        setResourceValidator(resourceValidator);
        setShell(shell);
    }
    
    /**
     * Prepare for copy or move operation.  Changes item name or identify duplicate names.  
     * 
     * @param resources array of IResource objects
     * @param destination
     * @param monitor
     * @return the items to process, or null if the user chose not to proceed.
     */
    private ResourceList validateResources(IResource[] resources, IPath destination, IProgressMonitor monitor) throws CoreException {
        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegate.validateResources(IResources[],IPath,IProgressMonitor) begins ..."); //$NON-NLS-1$

        // Every slot starts null, so any resource that no branch below sets is skipped later.
        ResourceList retVal = new ResourceList(resources.length);
        // Reads resources[0]; doOp calls this only when the array is non-empty.
        IWorkspace workspace = resources[0].getWorkspace();

        // These flags keep "Yes to all" and "Cancel" answers across loop passes, so later clashes
        // are settled without asking again.
        boolean yesToAll = false;
        boolean noToAll = false;
        
        IResourceValidator validator = getResourceValidator();

        for (int i = 0; i < resources.length; i++) {
            
            IPath currentItem = destination.append(resources[i].getName());

            // Without a validator no slot is filled in this loop.
            if (validator != null) {
                try  {
                    currentItem = validator.normalizePath(currentItem, workspace);
                    // A source the validator rejects keeps a null slot; the validator's findings
                    // are shown after the loop by warnInvalidResources.
                    if (validator.isValidSrc(resources[i], currentItem, workspace)) {
                        currentItem = validator.getUniquePath(currentItem, workspace);
                    	retVal.setItemToProcess(currentItem, i);
                    }                
                } catch (DuplicateResourceException e) {
                	// currentItem holds the last path assigned before the throw. A clash with the
                	// source itself, equal to it ignoring case, is never offered for overwrite,
                	// and its slot stays null.
                	if (!currentItem.toString().equalsIgnoreCase(resources[i].getFullPath().toString()))
                	{
	                    if (!noToAll) {
	                        if (yesToAll) {
	                            if (PBPlugin.isLoggingLevel(7)) {
	                                PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegate.validateResources: will overwrite " + currentItem.toString()); //$NON-NLS-1$
	                            }
	                            // The target is the existing resource's stored path from
	                            // getExistingPath, so the operation uses the casing that is
	                            // already in the workspace.
	                            retVal.setItemToOverwrite(getExistingPath(currentItem, workspace), e.getDuplicatedResource(), i);
	                        } else {
	                            if (!yesToAll) {
	                                // Blocks until the user picks a button; the answer is one of
	                                // the four strings checked below.
	                                String response = queryOverwrite(currentItem.toString());
	                                if ("YES".equals(response)) { //$NON-NLS-1$
	                                    if (PBPlugin.isLoggingLevel(7)) {
	                                        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegate.validateResources: will overwrite " + currentItem.toString()); //$NON-NLS-1$
	                                    }
	                                    retVal.setItemToOverwrite(getExistingPath(currentItem, workspace), e.getDuplicatedResource(), i);
	                                } else if ("NO".equals(response)) { //$NON-NLS-1$
	                                    if (PBPlugin.isLoggingLevel(7)) {
	                                        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegate.validateResources: will not overwrite " + currentItem.toString());  //$NON-NLS-1$
	                                    }
	                                } else if ("ALL".equals(response)) { //$NON-NLS-1$
	                                    yesToAll = true;
	                                    if (PBPlugin.isLoggingLevel(7)) {
	                                        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegate.validateResources: will overwrite all future files.");  //$NON-NLS-1$
	                                    }
	                                    retVal.setItemToOverwrite(getExistingPath(currentItem, workspace), e.getDuplicatedResource(), i);
	                                } else if ("CANCEL".equals(response)) { //$NON-NLS-1$
	                                    // "CANCEL" stops overwrites for this and later clashes
	                                    // only; items without a clash still go ahead.
	                                    noToAll = true;
	                                    if (PBPlugin.isLoggingLevel(7)) {
	                                        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegate.copy: will not overwrite any future files.");  //$NON-NLS-1$
	                                    }
	                                }
	                            }
	                        }
	                    }
                    }
                }
            }
        }
        
        // Runs once after the loop, so a single dialog covers every invalid item; declining throws
        // away the whole list.
        boolean okToProceed = warnInvalidResources(validator);
        if (!okToProceed) {
            retVal = null;
        }
        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegate.validateResources(IResources[],IPath,IProgressMonitor) ends."); //$NON-NLS-1$

        return retVal;
    }
    
    /**
     * Gets the existing path of the item to overwrite.
     */
    private IPath getExistingPath(IPath path, IWorkspace workspace) throws CoreException {
        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegate.getExistingPath(IPath,IWorkspace) begins ..."); //$NON-NLS-1$

        IPath retVal = null;
        // Matches the path under the workspace root while ignoring case, then returns the path as
        // the workspace stores it.
        IResource resource = PBResourceUtils.getResourceUtils().containsCaseInsensitive(workspace.getRoot(), path);
        retVal = resource.getFullPath();

        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegate.getExistingPath(IPath,IWorkspace) ends."); //$NON-NLS-1$

        return retVal;
    }

    /**
     * Warns user if resource(s) are invalid.
     * 
     * @param validator
     * @return flag to indicate if the operation may proceed 
     */
    private boolean warnInvalidResources(final IResourceValidator validator) {
        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegate.warnInvalidResources(IResourceValidator) begins ..."); //$NON-NLS-1$

        // A severity of 0 means there is nothing to report; any other value asks the user.
        int status = validator.getSeverity();

        // The one-element array lets the anonymous Runnable write a result that this method can
        // read.
        final boolean[] results = new boolean[1];    // wrapper for results.
        
        if (status == 0) {
            results[0] = true;
        } else {
            // syncExec runs the dialog on the UI thread and returns only after it closes, so
            // results[0] is set before the return below.
            getShell().getDisplay().syncExec(new Runnable() {
                public void run() {
                    results[0] = ScrollableDetailsDialog.openQuestion(getShell(), PBPlugin.getResource("%PBResourceAction.InvalidItemTitle"),  //$NON-NLS-1$
                            PBPlugin.getResource("%PBResourceAction.InvalidItemMsg2", null), validator.toString());  //$NON-NLS-1$
                }
            });
        }
        
        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegate.warnInvalidResources(IResourceValidator) ends."); //$NON-NLS-1$

        return results[0];
    }

    /**
     * Moves the resource to the validator's temporary path with force on, which frees its original
     * name. It returns a handle found at the new location.
     */
    private IResource saveResource(IResource resource, IProgressMonitor monitor) throws CoreException {
        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegate.saveResource(IResource,IProgressMonitor) begins ..."); //$NON-NLS-1$

        IResourceValidator validator = getResourceValidator();
        IWorkspace workspace = resource.getWorkspace();
        IWorkspaceRoot root = workspace.getRoot();
        IPath path = validator.getTemporaryPath(resource.getFullPath(), resource.getWorkspace());
        resource.move(path, true, monitor);
        
        // Looked up again by the temporary path, because the handle that was moved still names the
        // old path.
        resource = ((IContainer)root).findMember(path);
        
        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegate.saveResource(IResource,IProgressMonitor) ends."); //$NON-NLS-1$

        return resource;
    }

    /**
     * Copies resource (dataset, member, file, folder, project) to another dataset/folder/project, 
     * or simultaneous copy of datasets/members/folders/projects to another dataset/folder/project.
     * 
     * @param resources array of IResource objects.
     * @param destination IPath object. The destination to which items are copied.
     * @param monitor IProgressMonitor object.
     * @return CoreException[] object
     */
    public CoreException[] copy(IResource[] resources, IPath destination, IProgressMonitor monitor) 
    	throws CoreException {
            return doOp(resources, destination, monitor, COPY_OPERATION);
    }
    
    /**
     * Moves resource (dataset, member, file, folder, project) to another dataset/folder/project, 
     * or simultaneous move of datasets/members/folders/projects to another dataset/folder/project.
     * 
     * @param resources array of IResource objects.
     * @param destination IPath object. The destination to which items are moved.
     * @param monitor IProgressMonitor object.
     * @return CoreException[] object
     */
    public CoreException[] move(IResource[] resources, IPath destination, IProgressMonitor monitor) 
    	throws CoreException {
            return doOp(resources, destination, monitor, MOVE_OPERATION);
    }
    
    /**
     * Copies/Moves resource (dataset, member, file, folder, project) to another dataset/folder/project, 
     * or simultaneous copy/move of datasets/members/folders/projects to another dataset/folder/project.
     * 
     * @param resources array of IResource objects.
     * @param destination IPath object. The destination to which items are copied/moved.
     * @param monitor IProgressMonitor object.
     * @param type int indicating COPY_OPERATION or MOVE_OPERATION
     * @return CoreException[] object
     */
    private CoreException[] doOp(IResource[] resources, IPath destination, IProgressMonitor monitor, int type) 
    	throws CoreException {
        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegate.copy(IResource[], IPath, IProgressMonitor) begins ..."); //$NON-NLS-1$
        
        List exceptionList = new ArrayList();
        
        // Empty input does nothing and ends with a null result.
        if (resources.length > 0) {
            monitor.subTask(PBPlugin.getResource("%PBCopyResourceAction.copyingMsg")); //$NON-NLS-1$
            ResourceList resourceList = validateResources(resources, destination, monitor);
            // The user declined the invalid-item warning: the monitor is closed and null is
            // returned, the same result as a run with no failures.
            if (resourceList == null) {
                monitor.done();

            } else {
                try {
                    // Creates any missing containers along the destination path before the items
                    // are processed, charging 10 work units.
                    ContainerGenerator generator = new ContainerGenerator(destination);
                    generator.generateContainer(new SubProgressMonitor(monitor, 10));
                    
                    // work units given to each resource
                    int copyUnits = 65 / resources.length;      
                    
                    // Each item gets 65 / n units by integer division, e.g. 3 resources give 21
                    // each and more than 65 give 0.
                    for (int i = 0; i < resourceList.size(); i++) {
                        IPath itemDestination = resourceList.getItem(i);
                        // Null slots (rejected, declined, or not validated) are skipped, but
                        // cancellation is still checked for them.
                        if (itemDestination != null) {
                            //cannot move or copy a resource onto itself
                            String srcPath = resources[i].getFullPath().toString();
                            // Compares paths while ignoring case, matching the clash test in
                            // validateResources.
                            if (srcPath.equalsIgnoreCase(itemDestination.toString()))
                            {
                              PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegate.copy: cannot copy file " + itemDestination + " to itself." );  //$NON-NLS-1$ //$NON-NLS-2$
                              continue;
                            }
                            
                            try {
                                ResourceAdapter resourceAdapter = ResourceAdapterFactory.getResourceAdapter(resources[i]);
                                if (resourceList.getOverwriteFlag(i)) {
                                    // The old target is moved aside first so the copy or move runs
                                    // with overwrite off; it is deleted only if the operation
                                    // succeeds, otherwise it is moved back to its original name.
                                    IResource itemToOverwrite = resourceList.getItemToOverwrite(i);
                                    IResource savedResource = saveResource(itemToOverwrite, new SubProgressMonitor(monitor, 1));
                                    try {
                                        if (type == COPY_OPERATION) {
                                            // Two units are kept for the save and for the delete
                                            // or restore step. Too few units are raised to 1: 21
                                            // gives 19, and 1 gives -1, which becomes 1.
                                            int progressUnits = (copyUnits - 2) > 0 ? (copyUnits - 2) : 1;
                                        	// Overwrite is false because the existing target was
                                        	// already moved to its temporary name.
                                        	resourceAdapter.copy(itemDestination, false, new SubProgressMonitor(monitor, progressUnits));
                                        	
                                        } else if (type == MOVE_OPERATION) {
                                            int progressUnits = (copyUnits - 2) > 0 ? (copyUnits - 2) : 1;
                                        	resourceAdapter.move(itemDestination, false, new SubProgressMonitor(monitor, progressUnits));
                                        }
                                    } catch (CoreException e) {
                                        // Puts the old target back under its original path with
                                        // force on, then rethrows so the failure is recorded for
                                        // this item.
                                        savedResource.move(itemToOverwrite.getFullPath(), true, new SubProgressMonitor(monitor, 1));
                                        throw e;
                                    }
                                    savedResource.delete(IResource.FORCE, new SubProgressMonitor(monitor, 1));
                                } else {
                                    if (type == COPY_OPERATION) {
                                    	resourceAdapter.copy(itemDestination, false, new SubProgressMonitor(monitor, copyUnits));
                                    	
                                    } else if (type == MOVE_OPERATION) {
                                    	resourceAdapter.move(itemDestination, false, new SubProgressMonitor(monitor, copyUnits));
                                    }
                                }
                            } catch (CoreException e) {
                              // A failure of one item is recorded and the loop goes on to the next
                              // item.
                              exceptionList.add(e);
                            }
                        }
                        // Checked after each item. OperationCanceledException is not a
                        // CoreException, so it passes both catches and leaves this method; the
                        // finally block still calls done, and items already processed stay
                        // processed.
                        if (monitor.isCanceled()) {
                          throw new OperationCanceledException();
                        }
                    }
                } catch (CoreException e) {
                  // Only a failure in container generation reaches this catch, which ends the run
                  // before any item is processed.
                  exceptionList.add(e);
                } finally {
                    monitor.done();
                }
            }
        }
        
        CoreException[] exceptions = null;
        
        // Returns null when nothing failed; otherwise failures come back in the order they were
        // recorded.
        if (exceptionList.size() != 0) {
        //some of the operations failed
            exceptions = new CoreException[exceptionList.size()];
            Iterator iterator = exceptionList.iterator();
            int i = 0;
            while (iterator.hasNext()) {
              exceptions[i++] = (CoreException)iterator.next();
            }
        }
        else {
        //no exceptions
            exceptions = null;
        }
        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegate.copy(IResource[], IPath, IProgressMonitor) ends."); //$NON-NLS-1$
        return exceptions;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.dialogs.IOverwriteQuery#queryOverwrite(java.lang.String)
     */
    public String queryOverwrite(String pathString) {

        // Returns "YES", "NO", "ALL" or "CANCEL", the exact strings validateResources checks.
        final String dialogTitle = PBPlugin.getResource("%PBResourceAction.DuplicateDialogTitle"); //$NON-NLS-1$
        final String dialogMsg = PBPlugin.getResource("%PBResourceAction.DuplicateDialogMsg", new Object[] {pathString});  //$NON-NLS-1$
        final String[] buttonLabels = { IDialogConstants.YES_LABEL, 
                                        IDialogConstants.NO_LABEL, 
                                        IDialogConstants.YES_TO_ALL_LABEL,
                                        IDialogConstants.CANCEL_LABEL };
        
        // "CANCEL" stays the answer unless the runnable replaces it.
        final String[] returnCode = new String[] { "CANCEL" }; //$NON-NLS-1$
    
        getShell().getDisplay().syncExec(new Runnable() {
            public void run() {
                // The last argument makes button 1, "No", the default.
                MessageDialog dialog = new MessageDialog(getShell(), dialogTitle, null, dialogMsg, MessageDialog.QUESTION, buttonLabels, 1);
                ((Window) dialog).open();
                int returnVal = ((Window) dialog).getReturnCode();
                final String[] returnCodes = new String[] { "YES", "NO", "ALL", "CANCEL" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                // A negative code, given when the dialog closes without a button press, becomes
                // "CANCEL"; otherwise the index picks the string, e.g. 2 gives "ALL".
                returnCode[0] = (returnVal < 0) ? "CANCEL" : returnCodes[returnVal];  //$NON-NLS-1$ 
            }
        });
    
        return returnCode[0];
    
    }

    /**
     * @param resourceValidator The resourceValidator to set.
     */
    private void setResourceValidator(IResourceValidator resourceValidator) {
        this.resourceValidator = resourceValidator;
    }

    /**
     * @return Returns the resourceValidator.
     */
    private IResourceValidator getResourceValidator() {
        return resourceValidator;
    }

    /**
     * @param shell The shell to set.
     */
    private void setShell(Shell shell) {
        this.shell = shell;
    }

    /**
     * @return Returns the shell.
     */
    private Shell getShell() {
        return shell;
    }
}
