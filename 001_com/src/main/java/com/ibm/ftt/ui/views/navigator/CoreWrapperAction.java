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
import org.eclipse.core.runtime.SubProgressMonitor;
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
 * This class provides a default implementation of a common action wrapper. It
 * uses a WorkspaceModifyOperation to allow actions to execute atomic
 * operations on the resources.
 * <p>
 * The subclasses are constructed with a Shell  which it uses as a parent
 * for any dialogs.
 * <p>
 * When the action is performed, a progress monitor dialog is constructed and
 * execute is called.  Execute will execute the command on each resource
 * as given by the selection.
 * <p>
 * Subclasses:
 * <ol>
 * <li>implement getOperationMessage() to return the name of this operation (used by progress monitor)
 * <li>implement invokeOperation(IResource target, IProgressMonitor monitor) to perform the 
 * operation on the given resource and allow the progress monitor to report on its progress.
 * <li>optionally override getProblemsMessage() to return the message to use when there were problems invoking the
 * operation.
 * </ol>
 */
abstract class CoreWrapperAction extends SelectionListenerAction {

	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of Sample Corp, 5724-B67, (C) Copyright Sample Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Corp."; //$NON-NLS-1$

	private Vector errors;
	private Vector resources;
	private Shell shell;

	/**
	 * Constructs a CoreWrapper with the given shell which it uses as a parent
	 * for any dialogs.
	 */
	public CoreWrapperAction(Shell shell, String name) {
		super(name);
		this.shell = shell;
	}

	/**
	 * Performs this action.
	 */
	public void actionPerformed() {
		errors = new Vector();
		resources = getTargetResources();
		// Pruning drops any resource whose ancestor is also selected, so that a subtree is not
		// processed twice.
		if (shouldPerformResourcePruning())
			resources = pruneResources(resources);
		try {
			WorkspaceModifyOperation op= new WorkspaceModifyOperation() {

				public void execute(IProgressMonitor monitor) {
					CoreWrapperAction.this.execute(monitor);
				}
			};

			// Not forked: execute runs on the UI thread, so subclasses may open dialogs from
			// invokeOperation.
			new ProgressMonitorDialog(shell).run(false, true, op);
		} catch (OperationCanceledException e) {
			//User cancelled so get out of here quickly
			return;
		} catch (InvocationTargetException e) {		//Error occurred in operation
			WorkbenchPlugin.log("Exception in " + getClass().getName() + ".actionPerformed: " + e.getTargetException()); //$NON-NLS-2$ //$NON-NLS-1$
			displayError(PBPlugin.getResource("%PB-Internal_Error") + e.getTargetException().getMessage()); //$NON-NLS-1$
		} catch (InterruptedException ie) {
			//breakout - already handled by internal operation
		}

		// A failure on one resource does not stop the others; all statuses are shown together at
		// the end.
		if (!errors.isEmpty()) {
			ErrorDialog.openError(shell, getProblemsTitle(), null, StatusUtil.newStatus(errors, getProblemsMessage(), null));
		}
	}

	/**
	 * Displays the given error.
	 */
	protected void displayError(String message) {
		MessageDialog.openError(shell, getProblemsTitle(), message);
	}

	/**
	 * Perform this Action on the given list.
	 *
	 * Override only if you don't want to use invokeOperation
	 */
	protected final void execute(IProgressMonitor monitor) {
		//Workaround marker
		UIHackFinder.fixPR();
		Enumeration resourcesEnum = resources.elements();
		//Workaround marker
		UIHackFinder.fixPR();
		// Each resource gets 1000 work units. For example, 3 resources give 3000 units and each
		// SubProgressMonitor takes 1000 of them.
		monitor.beginTask(getOperationMessage(), resources.size() * 1000);
		try {
			//Each resource gets its own sub progress monitor
			while (resourcesEnum.hasMoreElements()) {
				IResource resource = (IResource) resourcesEnum.nextElement();
				try {
					//Workaround marker
					UIHackFinder.fixPR();
					invokeOperation(resource, new SubProgressMonitor(monitor, 1000));
				} catch (CoreException e) {
					errors.addElement(e.getStatus());
				}

				// Cancel is checked only between resources, so the resource in progress always
				// runs to completion.
				if (monitor.isCanceled())
					throw new OperationCanceledException();
			}
		} finally {
			monitor.done();
		}
	}

	/**
	 * Returns the name of this operation for the ProgressMonitor.
	 */
	protected abstract String getOperationMessage();

	/**
	 * By default this method returns the problems message resource.
	 */
	protected String getProblemsMessage() {
		return PBPlugin.getResource("%CoreWrapperAction.problemsMsg"); //$NON-NLS-1$
	}

	/**
	 * By default this method returns the problems title resource.
	 */
	protected String getProblemsTitle() {
		return PBPlugin.getResource("%CoreWrapperAction.problemsTitle"); //$NON-NLS-1$
	}

	/**
	 * Returns this actions shell.
	 */
	protected Shell getShell() {
		return shell;
	}

	/**
	 * Returns the currently selected resources.
	 */
	protected Vector getTargetResources() {
		Vector result = new Vector();
		Iterator it = getSelectedResources().iterator();
		while (it.hasNext()) {
			result.addElement(it.next());
		}
		return result;
	}

	/**
	 * Perform the operation on the given Resource.
	 */
	protected abstract void invokeOperation(IResource target, IProgressMonitor monitor) throws CoreException;

	/**
	 * Anything other than a file or folder is cast to IProject; a workspace root would make this
	 * cast fail.
	 */
	protected boolean isAccessible(IResource resource) {
		switch (resource.getType()) {
			//always accessible
			case IResource.FILE :
			case IResource.FOLDER :
				return true;

			//only accessible if open
			case IResource.PROJECT :
			default :
				return ((IProject) resource).isOpen();
		}
	}

	/**
	 * Returns true iff child is a decendent of a
	 * an element in resources.
	 */
	protected boolean isDescendent(Vector resources, IResource child) {
		// Stop at the project level.
		if (child.getType() == IResource.PROJECT) {
			return false;
		}

		IResource parent = child.getParent();

		if (resources.contains(parent)) {
			return true;
		}

		return isDescendent(resources, parent);
	}

	/**
	 * Strips out resources that will be covered by some parent.
	 */
	protected Vector pruneResources(Vector resourceCollection) {
		//copy the list
		Enumeration elementsEnum = ((Vector) resourceCollection.clone()).elements();

		while (elementsEnum.hasMoreElements()) {
			IResource currentResource = (IResource) elementsEnum.nextElement();
			if (isDescendent(resourceCollection, currentResource))
				resourceCollection.removeElement(currentResource);
		}
		return resourceCollection;
	}

	/**
	 * Returns true iff this action should prune redundant resources from the resource list
	 * that is passed into the operation. By default this returns true.
	 */
	protected boolean shouldPerformResourcePruning() {
		return true;
	}

	/*
	 * (Non-javadoc)
	 * Method declared on SelectionListenerAction.
	 */
	public boolean updateSelection(IStructuredSelection selection) {
		// Non-resource elements are accepted; only inaccessible resources disable the action.
		if (!super.updateSelection(selection) || selection.isEmpty())
			return false;
		for (Iterator i = selection.iterator(); i.hasNext();) {
			Object element = i.next();
			if (element instanceof IResource) {
				if (!isAccessible((IResource) element))
					return false;
			}
		}
		return true;
	}
}
