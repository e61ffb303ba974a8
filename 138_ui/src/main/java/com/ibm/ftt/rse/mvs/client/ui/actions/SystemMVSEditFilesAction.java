/*
 * Opens every element of the current selection in an editor through the shared EditorOpener, one
 * element at a time. The constructor enables multiple selection and attaches a help id. run walks
 * the selection, and a failure on one element is logged before the loop moves on to the next, so
 * the remaining elements still get opened.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;

import java.util.Iterator;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Action that opens each selected resource in an editor.
 */

public class SystemMVSEditFilesAction extends SystemBaseAction {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$

	/**
	 * Constructor
	 */
	public SystemMVSEditFilesAction(String text, String tooltip, Shell shell) {
		super(text, tooltip, shell);
		init();
		// add the help id to the action
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.etools.zoside.infopop.prvm0005"); //$NON-NLS-1$
	}
	
	/**
	 * Common initialization
	 */
	private void init() {
		// Lets the action accept a selection of more than one element, which run then iterates
		// over in selection order.
		allowOnMultipleSelection(true);
	}
	
	/**
	 * Called when the action is selected.
	 */
	public void run() {
		IStructuredSelection selection = getSelection();
		for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
			Object next = iterator.next();
			try {
				// Each element is opened on its own, so one failure does not stop the remaining
				// elements from being opened.
				EditorOpener.getInstance().open(next);
			} catch (EditorOpenerException exception) {
				LogUtil.log(Status.ERROR, "*** com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSEditFilesAction#run(): could not open resource " + next.toString(), "com.ibm.ftt.rse.mvs.client.ui", exception); //$NON-NLS-1$ //$NON-NLS-2$
				// An EditorOpenerException carries a status, which is shown to the user in an
				// error dialog along with the resource in the message.
				ErrorDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(),  
						MVSClientUIResources.MVSFileResourceAdapter_CouldNotOpenEditor_Title,   
						NLS.bind(MVSClientUIResources.MVSFileResourceAdapter_CouldNotOpenEditor, next),   
						exception.getStatus());
			} catch (Exception exception) {
				// Any other exception has no status to show, so it is only logged and the loop
				// continues silently.
				LogUtil.log(Status.ERROR, "*** com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSEditFilesAction#run(): could not open resource " + next.toString(), "com.ibm.ftt.rse.mvs.client.ui", exception); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

	}
	
}
