/*
 * Opens each element of the current selection for viewing through the shared EditorOpener, one
 * element at a time. A failure on one element is logged and does not stop the rest. An
 * EditorOpenerException also shows an error dialog.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;

import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Opens each selected file or data set for viewing.
 *
 *   1) Allows multiple selection, in the #init() method below.
 *   2) Iterates over each selected element and views it.
*/
public class SystemMVSViewFilesAction extends SystemBaseAction {
			
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011" + //$NON-NLS-1$
		" All rights reserved.  US Government Users Restricted Rights" + //$NON-NLS-1$
		" - Use, duplication or disclosure restricted by GSA ADP Schedule" + //$NON-NLS-1$
		" Contract with IBM Corp."; //$NON-NLS-1$
	
	public SystemMVSViewFilesAction(String text, String tooltip, Shell parent) {
		super(text,tooltip,parent);
		// Enables the action for multi-element selections, so run receives every selected item.
		init();
	}
	
	private void init() {
		allowOnMultipleSelection(true);
	}
	
	/**
	 * @see org.eclipse.rse.ui.actions.SystemBaseAction#run()
	 */ 
	public void run() {
		IStructuredSelection selection = getSelection();
		// Iterate over each file and directory selected
		for (Iterator<?> i = selection.iterator(); i.hasNext();) {
			Object resource = i.next();
			try {
				// Each element is opened on its own, so one failure still lets later elements
				// open.
				EditorOpener.getInstance().view(resource);
			} catch (EditorOpenerException e) {
				LogUtil.log(IStatus.ERROR,
						"*** com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSViewFilesAction#run(): could not open resource " + resource.toString(), "com.ibm.ftt.rse.mvs.client.ui", e);
				
				// One dialog is shown per failing element, carrying the exception's status. Three
				// failures give three dialogs.
				ErrorDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), MVSClientUIResources.MVSFileResourceAdapter_CouldNotOpenEditor_Title,
						NLS.bind(MVSClientUIResources.MVSFileResourceAdapter_CouldNotOpenEditor, resource),
						e.getStatus());
			} catch (Exception e) { 	
				// log and continue to the next element
				LogUtil.log(IStatus.ERROR,
						"*** com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSViewFilesAction#run(): could not open resource " + resource.toString(), "com.ibm.ftt.rse.mvs.client.ui", e);
			} 
		}
	}
}
