/*
 * Decides whether the define-alias command is offered for a selection and, when run, opens
 * DefineAliasDialog on it. selectionChanged stores the structured selection and sets enablement
 * from getEnabled, and run passes that stored selection and the active shell to the dialog.
 * getEnabled resolves the element to a z/OS resource, either directly from an MVSFileResource or
 * through the platform adapter manager. It then enables the action only for a data set whose MVS
 * resource reports miner level "7.0" or later and is not itself an alias.
 */
package com.ibm.ftt.ui.wizards.define;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;

/**
 * Action delegate  
 */
public class DefineAliasAction implements IActionDelegate, IMVSConstants 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private   IStructuredSelection selection;

	/**
	 * This enables the action based on the selection. This is used for runtime
	 * enablement support.
	 * @return <i>true</i> if enabled <i>false</i> if not
	 */
	public boolean getEnabled(Object selections[]) 
	{
		// Only the first selected element decides enablement; the rest of the array is not
		// examined.
		Object element = selections[0];
		IZOSResource zosResource = null;
		if (element instanceof MVSFileResource) 
		{
			MVSFileResource dataSet = (MVSFileResource) element;
			zosResource = dataSet.getZOSResource();
		}
		else {
			// An adapter that is not a z/OS resource leaves zosResource null, which fails the data
			// set check below and yields false.
			Object adapter = Platform.getAdapterManager().getAdapter(element, IPhysicalResource.class);
			if (adapter != null && adapter instanceof IZOSResource)
				zosResource = (IZOSResource)adapter;
		}

		if ( zosResource instanceof IZOSDataSet )
		{
			IZOSDataSet ds = (IZOSDataSet)zosResource;
			// The cast to ZOSResourceImpl assumes every IZOSDataSet reaching this point is that
			// implementation.
			IMVSResource resource = ((ZOSResourceImpl)ds).getMvsResource();
			if ( resource.isMinerSince("7.0") )
			{
				// Data sets that are already aliases disable the action.
				if ( ((IDataSet)resource).isAlias() == false )
				{
					return true;
				}
			}
		}
		return false;
	}
	
	public void run(IAction action) {
		Dialog dialog = new DefineAliasDialog(getShell(), getSelection());
		dialog.open();
	}

	public void selectionChanged(IAction action, ISelection sel) {
		// While the action is disabled, the stored selection is kept as it was and enablement is
		// not recomputed.
		if ( action.isEnabled() == false )
		{
			return;
		}
		if (sel instanceof IStructuredSelection) {
			selection = (IStructuredSelection) sel;
			action.setEnabled(getEnabled(selection.toArray()));
		} else {
			// A selection that is not structured clears the stored selection and disables the
			// action.
			selection = null;
			action.setEnabled(false);
		}
	}

	public IStructuredSelection getSelection() {
		return selection;
	}
	
	protected Shell getShell() {
		return Display.getDefault().getActiveShell();
	}

}
