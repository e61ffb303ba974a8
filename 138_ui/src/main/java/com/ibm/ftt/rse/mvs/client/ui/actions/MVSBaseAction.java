package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.widgets.Shell;

/**
 * Extension of SystemBaseAction to support standardized behavior for MVS actions.
 */
public abstract class MVSBaseAction extends SystemBaseAction {

	/**
	 * Default Constructor for MVSBaseAction object.
	 * @param text Text associated with the action.
	 * @param tooltip Tooltip text associated with the action.
	 * @param parent Parent shell to use for dialogs, etc.
	 */
	public MVSBaseAction(String text, String tooltip, Shell parent) {
		super(text, tooltip, parent);
		// Runs during construction, so a subclass override is called before the subclass's own
		// fields are initialised and must not depend on them.
		allowOnMultipleSelection(isAllowedOnMultipleSelection());
	}

	/**
	 * @see Action#run()
	 */
	public void run() {
		boolean isCanceled = false;
		// The dialog runs the operation forked and cancelable; InterruptedException is how a user
		// cancel reaches this method.
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());
		try {
			dialog.run(true, true, new MVSOperation());
		} catch (InvocationTargetException e) {
			Throwable t = e.getTargetException();
			// Errors thrown by doOperation arrive wrapped; the wrapped cause is logged and its
			// message shown, then the summary dialog below still appears.
			ZosPlugin.logError(t.toString(), t);
			MessageDialog.openError(getShell(), getDialogTitle(), t.getMessage());
		} catch (InterruptedException e) {
			isCanceled = true;
		}

		String msg = null;
		Object target = null;
		// Counts are written by MVSOperation; an empty selection gives 0 == 0 and takes the
		// success branch with the plural message.
		if (fSuccessCount == fSelectionCount) {
			if (fSelectionCount == 1) {
				target = getSelection().getFirstElement();
				msg = getSuccessMessage1(target);
			} else {
				msg = getSuccessMessage(fSuccessCount);
			}
			MessageDialog.openInformation(getShell(), getDialogTitle(), msg);
		} else {
			// A failure stops the loop, so fSuccessCount is the number processed before it, e.g. 2
			// of 5 gives a partial message.
			if (fSuccessCount == 0)
				msg = getFailMessage();
			else
				msg = getPartialSuccessMessage(fSelectionCount, fSuccessCount);

			// A cancel is reported as information rather than as an error, even when nothing
			// succeeded.
			if (isCanceled)
				MessageDialog.openInformation(getShell(), getDialogTitle(), msg);
			else
				MessageDialog.openError(getShell(), getDialogTitle(), msg);
		}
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
	 * @param element The Object to perform the operation against.
	 * @param monitor The IProgressMonitor used to display information about the progress of the long running task.
	 * @throws InvocationTargetException
	 * @throws InterruptedException
	 */
	protected abstract void doOperation(Object element, IProgressMonitor monitor) throws InvocationTargetException, InterruptedException;

	/**
	 * Gets the name of the selected object. Used to display messages regarding the success or failure of the operation.
	 * @param object The Object to be used to derive the name.
	 * @return The name of the selected object.
	 */
	protected String getTargetName(Object object) {
		if (object instanceof MVSFileResource) {
			MVSFileResource fileResource = (MVSFileResource) object;
			// Assumes the resource behind an MVSFileResource is a ZOSResourceImpl; any other type
			// throws ClassCastException.
			ZOSResourceImpl zosResourceImpl = (ZOSResourceImpl) fileResource.getZOSResource();
			return zosResourceImpl.getMvsResource().getName();
		}

		// Non-MVS elements fall back to toString, so a null element throws here.
		return object.toString();
	}

	/**
	 * 
	 * @return The title to be used for all message dialogs displayed for this action.
	 */
	protected String getDialogTitle() {
		return MSG_DIALOG_TITLE;
	}

	/**
	 * 
	 * @return The operation name to be used when displaying operation specific messages for the action.
	 */
	protected String getOperationName() {
		return OPERATION_NAME;
	}

	/**
	 * Returns the message to be displayed when the progress task begins.
	 * @param totalWork The amount of objects to be processed during the operation.
	 * @return The actual message to be displayed by the infrastructure.
	 */
	protected String getBeginTaskMessage(int totalWork) {
		return BEGINTASK_MSG;
	}

	/**
	 * Returns the message to be displayed when the operation is successfully run on one object.
	 * @param object The object used during the operation.
	 * @return The actual message to be displayed by the infrastructure.
	 */  
	protected String getSuccessMessage1(Object object) {
		return NLS.bind(SUCCESS_MSG1, getTargetName(object));
	}

	/**
	 * Returns the message to be displayed when the operation is successfully run for multiple objects.
	 * @param totalWork The amount of objects used during the operation.
	 * @return The actual message to be displayed by the infrastructure.
	 */
	protected String getSuccessMessage(int totalWork) {
		// With 3 successful items the value 3 fills the first placeholder of the success message.
		return NLS.bind(SUCCESS_MSG, new Object[] {new Integer(totalWork)});
	}

	/**
	 * Returns the message to be displayed when the operation is only successfully for a portion of the selected objects.
	 * @param totalWork The amount of objects used during the operation.
	 * @param successful The amount of objects successfully processed.
	 * @return The actual message to be displayed by the infrastructure.
	 */
	protected String getPartialSuccessMessage(int totalWork, int successful) {
		// The order is successful count then total, e.g. {0}=2, {1}=5 for two of five items.
		return NLS.bind(PARTIAL_SUCCESS_MSG, new Object[] { new Integer(successful), new Integer(totalWork) });
	}

	/**
	 * Returns the message to be displayed when the operation does not succeed.
	 * @return The actual message to be displayed by the infrastructure.
	 */
	protected String getFailMessage() {
		return FAIL_MSG;
	}

	/**
	 * Inner class implementing IRunnableWithProgress to run the operation on each selected object.
	 */
	protected class MVSOperation implements IRunnableWithProgress {

		/**
		 * @see IRunnableWithProgress#run(IProgressMonitor)
		 */
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
			IStructuredSelection sel = getSelection();
			// Counts are reset at the start of each run, so values from an earlier run never leak
			// into the summary.
			fSelectionCount = sel.size();
			fSuccessCount = 0;

			monitor.beginTask(getBeginTaskMessage(fSelectionCount), fSelectionCount);
			Iterator it = sel.iterator();
			while (it.hasNext()) {
				// Cancellation is checked only between elements; an element already in doOperation
				// runs to completion.
				if (monitor.isCanceled()) {
					throw new InterruptedException(); // canceled by user
				}

				Object element = it.next();
				monitor.subTask(getTargetName(element));
				doOperation(element, monitor);
				// Incremented only after doOperation returns normally, so a throwing element is
				// not counted.
				++fSuccessCount;
				monitor.worked(1);
			}
			monitor.done();
		}

	}

	private static final String MSG_DIALOG_TITLE = MVSClientUIResources.MVSBaseAction_0;
	private static final String OPERATION_NAME = MVSClientUIResources.MVSBaseAction_1;
	private static final String BEGINTASK_MSG = MVSClientUIResources.MVSBaseAction_2;
	private static final String SUCCESS_MSG1 = MVSClientUIResources.MVSBaseAction_3;
	private static final String SUCCESS_MSG = MVSClientUIResources.MVSBaseAction_4;
	private static final String PARTIAL_SUCCESS_MSG = MVSClientUIResources.MVSBaseAction_5;
	private static final String FAIL_MSG = MVSClientUIResources.MVSBaseAction_6;

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights" + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	protected int fSelectionCount;
	protected int fSuccessCount;
}
