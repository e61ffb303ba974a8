package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.resources.core.exceptionhandlers.OperationFailedExceptionHandler;
import com.ibm.ftt.resources.core.operationtypes.ExceptionHandlerOperationType;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.UiPlugin;
import com.ibm.ftt.ui.resources.core.exceptionhandlers.ExceptionHandlingOperation;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Extension of SystemBaseAction to support standardized behavior for MVS Resource Explorer actions using jobs.
 */
public abstract class MVSBaseJobAction extends SystemBaseAction {

	protected class MVSBaseJob extends Job {
		public MVSBaseJob() {
			super(getJobDescription());
		}
    
		public IStatus run(IProgressMonitor monitor) {
			// Single-element array lets the anonymous operation hand back the status, since a
			// captured local must be final.
			final IStatus[] retVal = new IStatus[1];
			retVal[0] = null;
			ExceptionHandlingOperation op = new ExceptionHandlingOperation() {
				public void doRun(IProgressMonitor monitor) throws Throwable {
					// runImpl catches its own cancel and failure cases and returns a status for
					// them.
					retVal[0] = runImpl(monitor);
				}
			};
			try {
				op.run(monitor);
			} catch (InvocationTargetException e) {
				// Wrapped failures and interruptions from the operation both become an ERROR
				// status with the fixed failure message.
				retVal[0] = new Status(IStatus.ERROR,UiPlugin.getDefault().getBundle().getSymbolicName(),-1,MVSClientUIResources.MVSBaseJobAction_FailedMsg,e);
			} catch (InterruptedException e) {
				retVal[0] = new Status(IStatus.ERROR,UiPlugin.getDefault().getBundle().getSymbolicName(),-1,MVSClientUIResources.MVSBaseJobAction_FailedMsg,e);
			}
			return retVal[0];
		}

		private IStatus runImpl(IProgressMonitor monitor) {
			IStructuredSelection sel = getSelection();
			fSelectionCount = sel.size();
    
			int jobSize = fSelectionCount;
			// A single element reports indeterminate progress instead of one unit of work.
			if (jobSize == 1) jobSize = IProgressMonitor.UNKNOWN;
			monitor.beginTask(getTaskDescription(), jobSize);
    
			Iterator iter = sel.iterator();
			while (iter.hasNext()) {
				Object element = iter.next();
				try {
					// Cancel is checked before each element and ends the job with CANCEL_STATUS,
					// leaving later elements unprocessed.
					if (monitor.isCanceled()) return Status.CANCEL_STATUS;
					monitor.subTask(getTargetName(element));
					doOperation(element, monitor);
				} catch (InterruptedException e) {
					return Status.CANCEL_STATUS;
				} catch (OperationFailedException e) {
					//handle all OperationFailedExceptions up-front.
					try {
						// When the handler deals with the failure, the job ends as canceled so no
						// second error is shown for it.
						OperationFailedExceptionHandler.getInstance().run(ExceptionHandlerOperationType.getInstance(), e);
						return Status.CANCEL_STATUS;
					} catch (OperationFailedException e1) {
						//Stop at the first failure; if we detect a cancellation, report it as such.
						if (monitor.isCanceled()) return Status.CANCEL_STATUS;
						// The handler rethrew, so the original failure becomes the job's error
						// status and the loop stops at it.
						return new Status(IStatus.ERROR, PLUGIN_ID, 0, 
							e.getMessage(), e);						
					}
				}
				monitor.worked(1);
			}
			monitor.done();
    
			return Status.OK_STATUS;
		}
	}

    	/**
	 * Default Constructor for MVSBaseJobAction object.
	 * @param text Text associated with the action.
	 * @param toolTip Tooltip text associated with the action.
	 * @param shell Parent shell to use for dialogs, etc.
	 */
	public MVSBaseJobAction(String text, String toolTip, Shell shell) {
		super(text, toolTip, shell);
		allowOnMultipleSelection(isAllowedOnMultipleSelection());
		// Calls the abstract getHelpId during construction, before subclass fields are set.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this, getHelpId());

	}

	/**
	 * @see Action#run()
	 */
	public void run() {
		Job job = new MVSBaseJob();
		// Marks the job as user-initiated so the platform shows its progress to the user.
		job.setUser(true);
		job.schedule();
	}

	/**
	 * Determines if the action applies if multiple selection is performed.
	 * @return true if this action applies to multiple selection, false otherwise.
	 */
	protected boolean isAllowedOnMultipleSelection() {
		return true;
	}

	/**
	 * Abstract method to perform the actual action. 
	 * Defined by subclasses.
	 * @param object The Object to perform the operation against.
	 * @param monitor The IProgressMonitor used to display information about the progress of the long running task.
	 * @throws InterruptedException
	 * @throws OperationFailedException 
	 */
	protected abstract void doOperation(Object object, IProgressMonitor monitor) throws InterruptedException, OperationFailedException;

	/**
	 * Gets the name of the selected object. Used to display the progress of the operation.
	 * @param object The Object to be used to derive the name.
	 * @return The name of the selected object.
	 */
	protected abstract String getTargetName(Object object);

	/**
	 * 
	 * @return The message to be used for job.
	 */
	protected abstract String getJobDescription();

	/**
	 * 
	 * @return The message to be used for task.
	 */
	protected abstract String getTaskDescription();

	/**
	 * 
	 * @return The helpId
	 */
	protected abstract String getHelpId();

        private static final String PLUGIN_ID = "com.ibm.ftt.rse.mvs.client.ui";

        public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2006 All rights reserved.  US Government Users Restricted Rights" + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	protected int fSelectionCount;
	protected int fSuccessCount;
}
