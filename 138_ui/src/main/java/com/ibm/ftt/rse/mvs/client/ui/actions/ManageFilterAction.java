/*
 * Opens a dialog to manage a selected filter, with input checked by the MVS filter pattern
 * validator. selectionChanged stores the structured selection and sets enablement through
 * getEnabled. getEnabled requires a single filter reference whose MVS subsystem is connected
 * without error and whose file system passes isMinerSince for the shown version string. run
 * repeats those checks on the first selected element before opening ManageFilterDialog. The
 * subsystem found is kept in currentMVSSubSystem between calls.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resource.utils.validators.MVSFilterPatternValidator;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.dialogs.ManageFilterDialog;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class ManageFilterAction extends PDSExplorerAction implements IMVSConstants {

	/**
	 * Delegates to the shared MVS filter pattern check. As an IInputValidator it returns null for
	 * valid text and an error message otherwise.
	 */
	private class PatternValidator implements IInputValidator {

		public String isValid(String newText) {
			return MVSFilterPatternValidator.getInstance().validateFilterString(newText);
		}
	}

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2013 All rights reserved.  US Government Users Restricted Rights" + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	protected Object selectedObject;
	protected ISubSystem currentMVSSubSystem;

	public void run(IAction action) {
		// The selection is null after selectionChanged has seen a non-structured selection.
		if(getSelection() == null)
			return;
		Object obj = getSelection().getFirstElement();
		if (obj instanceof SystemFilterReference) {
			SystemFilterReference systemFilterReference = (SystemFilterReference)obj;
			ISubSystem subSystem = systemFilterReference.getSubSystem();
			if (subSystem instanceof MVSFileSubSystem)
				currentMVSSubSystem = (MVSFileSubSystem)subSystem;
			if(currentMVSSubSystem != null){
				// The subsystem is mapped to its z/OS system image so that its file system
				// implementation can be reached for the isMinerSince check.
				ZOSSystemImage system = (ZOSSystemImage)PBResourceUtils.findMVSSystem(currentMVSSubSystem);
				MVSFileSystem mvsSystem = (MVSFileSystem)((ZOSSystemImageImpl)system).getFileSystemImplementation();
				if (!currentMVSSubSystem.isConnected() || currentMVSSubSystem.isConnectionError()) {
					return;
				}
				if(!mvsSystem.isMinerSince("8.0.1")){ //$NON-NLS-1$
					return;
				}
				IInputValidator validator = new PatternValidator();
				ManageFilterDialog dialog = new ManageFilterDialog(getShell(), getSelection(), validator);
				dialog.open();
			}
		}
	}

	public IStructuredSelection getSelection(){
		return selection;
	}

	public boolean getEnabled(Object[] currentlySelected)
	{
		// A selection of zero or several elements disables the action.
		if(currentlySelected.length != 1) 
		{
			return false;
		}
		else
		{
			selectedObject = currentlySelected[0];  // set the selected object
			if (selectedObject  instanceof SystemFilterReference) {
				SystemFilterReference systemFilterReference = (SystemFilterReference)selectedObject;
				ISubSystem subSystem = systemFilterReference.getSubSystem();
				if (subSystem instanceof MVSFileSubSystem) 
					currentMVSSubSystem = (MVSFileSubSystem)subSystem;
				if(currentMVSSubSystem != null){
					ZOSSystemImage system = (ZOSSystemImage)PBResourceUtils.findMVSSystem(currentMVSSubSystem);
					MVSFileSystem mvsSystem = (MVSFileSystem)((ZOSSystemImageImpl)system).getFileSystemImplementation();
					if (!currentMVSSubSystem.isConnected() || currentMVSSubSystem.isConnectionError()) {
						return false;
					}
					if(!mvsSystem.isMinerSince("8.0.1")){ //$NON-NLS-1$
						return false;
					}
				}
				// A filter reference is also enabled when no MVS subsystem has been recorded; in
				// that case the connection and isMinerSince checks are skipped.
				return true;
			}
			else{
				return false;
			}	
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			this.selection = (IStructuredSelection)selection;
			// Enablement is recomputed from the new elements each time the selection changes.
			action.setEnabled(getEnabled(this.selection.toArray()));
		} else {
			this.selection = null;
			action.setEnabled(false);
		}

	}

}
