package com.ibm.ftt.ui.views.navigator;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.misc.StatusUtil;
import org.eclipse.ui.internal.misc.UIHackFinder;

/**
 * Base class for actions that run a single operation inside a
 * workspace modify operation and report any problems.
 */
public abstract class PBEmptyAction extends SelectionListenerAction {
    private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, "
        + "(C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government "
        + "Users Restricted Rights - Use, duplication or disclosure restricted by "
        + "GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Creates a new action with the given shell and text.
     */
    public PBEmptyAction(
        Shell shell,
        String text) {
        super(text);
        this.shell = shell;
    }

    /**
     * Runs the operation in a progress monitor dialog and shows any collected errors.
     */
    public void actionPerformed() {
        // A fresh vector per run, so errors from an earlier run are not shown again.
        errors = new Vector();
        try {
            WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
                public void execute(final IProgressMonitor monitor) {
                    PBEmptyAction.this.execute(monitor);
                }
            };
            // Runs in the UI thread (fork false) and is cancelable; execute reaches the subclass
            // through the anonymous operation.
            new ProgressMonitorDialog(shell).run(false, true, op);
        } catch (OperationCanceledException e) {
            // do nothing. Operation has been canceled by user.
            return;
        } catch (InvocationTargetException e) {
            // CoreExceptions are collected above, but unexpected runtime exceptions and errors may still occur.
            WorkbenchPlugin.log("Exception in " + getClass().getName() + ".actionPerformed: " + e.getTargetException()); //$NON-NLS-1$ //$NON-NLS-2$
            // The internal error text is the localized prefix followed directly by the target
            // exception's message.
            displayError(PBPlugin.getResource("%PB-Internal_Error")+e.getTargetException().getMessage()); //$NON-NLS-1$
        } catch (InterruptedException ie) {}

        // CoreException statuses gathered by execute are shown together in one dialog after the
        // operation ends.
        if (!errors.isEmpty()) {
            ErrorDialog.openError(shell, getProblemsTitle(), null, StatusUtil.newStatus(errors, getProblemsMessage(), null));
        }
    }

    /**
     * Displays the given error message to the user.
     */
    protected void displayError(String message) {
        MessageDialog.openError(shell, getProblemsTitle(), message);
    }

    /**
     * The <code>PBEmptyAction</code> implementation of this
     * method executes <code>invokeOperation</code> once,
     * without a resource and without a progress monitor.
     */
    protected final void execute(IProgressMonitor monitor) {
        UIHackFinder.fixPR();
        UIHackFinder.fixPR();
        // Total work of 0 marks the task as not measured in units.
        monitor.beginTask(getOperationMessage(), 0);
        try {
            try {
                UIHackFinder.fixPR();
                // invokeOperation is called once with a null resource and null monitor; subclasses
                // must accept both nulls.
                invokeOperation(null, null);
            } catch (CoreException e) {
                // A CoreException does not abort the run; its status is kept for the final error
                // dialog.
                errors.addElement(e.getStatus());
            }
            // Cancellation is checked only after the operation returns and is reported as
            // OperationCanceledException, which actionPerformed treats as a silent return.
            if (monitor.isCanceled()) {
                throw new OperationCanceledException();
            }
        } finally {
            // done is called even when the operation throws or is canceled.
            monitor.done();
        }
    }

    /**
     * Returns the string to display in the monitor dialog when
     * this action is being run.
     */
    protected abstract String getOperationMessage();


    /**
     * Returns the string to display in an error dialog with the
     * details of any errors.
     */
    protected String getProblemsMessage() {
        return PBPlugin.getResource("%CoreWrapperAction.problemsMsg"); //$NON-NLS-1$
    }

    /**
     * Returns the string to display as the title of an error
     * dialog with the details of any errors.
     */
    protected String getProblemsTitle() {
        return PBPlugin.getResource("%CoreWrapperAction.problemsTitle"); //$NON-NLS-1$
    }

    /**
     * Returns this action's shell.
     */
    protected Shell getShell() {
        return shell;
    }

    /**
     * Returns a vector with the selection that should be used for
     * the operation.
     */
    protected Vector getTargetResources() {
        Vector result = new Vector();
        Iterator iter = getSelectedResources().iterator();
        while (iter.hasNext())
            result.addElement(iter.next());
        return result;
    }

    /**
     * Performs the operation for the given IResource object.
     * Implementations of this method should throw CoreException when problems arise. The CoreException
     * status will be added to the error status that will be shown to the user should one or more of them
     * occur.
     */
    protected abstract void invokeOperation(
        IResource resource,
        IProgressMonitor monitor)
        throws CoreException;

    /**
     * Returns whether a resource is accessible. Files and folders
     * always are; any other resource is treated as a project and
     * is accessible only if it is open.
     */
    protected boolean isAccessible(IResource resource) {
        switch (resource.getType()) {
            case IResource.FILE :
                return true;
            case IResource.FOLDER :
                return true;
            default :
                // The cast assumes every non-file, non-folder resource is a project; the workspace
                // root would throw ClassCastException.
                return ((IProject) resource).isOpen();
        }
    }

    /**
     * Returns whether one of the child's ancestors is in the given vector.
     */
    protected boolean isDescendent(Vector resources, IResource child) {
        // Recursion stops at a project, so a project is never counted as a descendant, even of
        // itself.
        if (child.getType() == IResource.PROJECT)
            return false;
        IResource parent = child.getParent();
        if (resources.contains(parent)) {
            return true;
        } else {
            return isDescendent(resources, parent);
        }
    }

    /**
     * Removes (in place) the elements in the Vector of IResource that are descendants
     * of other elements in this Vector.  This is used to prune a set of selected IResources.
     */
    protected Vector pruneResources(Vector resourceCollection) {

        // Iterates over a copy so that removing elements does not disturb the enumeration.
        Enumeration elementsEnum = ((Vector) resourceCollection.clone()).elements();
        while (elementsEnum.hasMoreElements()) {
            IResource currentResource = (IResource) elementsEnum.nextElement();
            if (isDescendent(resourceCollection, currentResource)) {
                resourceCollection.removeElement(currentResource);
            }
        }
        return resourceCollection;
    }

	protected boolean shouldPerformResourcePruning() {
		return true;
	}

	/**
	 * Updates the selection for this action. This default implementation returns <code>true</code>.
	 */
	public boolean updateSelection(IStructuredSelection selection) {
		return true;
	}
	
	private Vector errors;
	private Shell shell;
}
