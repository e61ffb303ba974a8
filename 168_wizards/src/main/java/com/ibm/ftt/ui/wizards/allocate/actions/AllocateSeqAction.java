/*
 * Opens the sequential data set allocation wizard, reusing the stored selection and shell from
 * AllocateDataSetAction while replacing both run and getEnabled. The flow matches the parent:
 * selectionChanged stores the selection and sets enablement through this getEnabled, and run opens
 * AllocateSeqWizard in a PBWizardDialog.
 */
package com.ibm.ftt.ui.wizards.allocate.actions;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.wizards.allocate.AllocateSeqWizard;
import com.ibm.ftt.ui.wizards.allocate.PBWizardDialog;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.PlatformUI;

/**
 * This class launches the allocate wizard for sequential data sets.
 */
public class AllocateSeqAction extends AllocateDataSetAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public AllocateSeqAction() {
		super();
	}

	public void run(IAction action) {
		if (!action.isEnabled())
			return;
		
		if (getSelection() == null)
			return; 
		
		Object obj = getSelection().getFirstElement();
		
		// As in the parent, only abstract resources that are not logical subprojects are swapped
		// for their physical adapter. A null adapter result leaves the wizard closed.
		if (! ((obj instanceof MVSFileSubSystem || obj instanceof MVSFileResource))) {
        	if (obj instanceof IAbstractResource) {
        		IAbstractResource aRes = (IAbstractResource)obj;
        		if (!aRes.getResourceType().equals("LOGICAL_SUBPROJECT"))
        			obj = Platform.getAdapterManager().getAdapter(obj, IPhysicalResource.class);
        	}
        } 
		
		if (obj != null) {
			AllocateSeqWizard wizard = new AllocateSeqWizard();
			wizard.init(PlatformUI.getWorkbench(), getSelection());
			wizard.setNeedsProgressMonitor(true);
			PBWizardDialog dialog = new PBWizardDialog(getShell(), wizard);
			dialog.open();		
		}
	}
	
	/**
	 * Follows the parent's rules except that an MVS file resource must wrap a sequential data set,
	 * so a partitioned data set returns false here. An empty array returns true.
	 */
	public boolean getEnabled(Object[] currentlySelected) {
		for (int i = 0; i < currentlySelected.length; i++) {
			Object resourceObject = currentlySelected[i]; 
			if (resourceObject instanceof MVSFileSubSystem) {
				MVSFileSubSystem ss = (MVSFileSubSystem)resourceObject;
				if (!ss.isConnected() || ss.isConnectionError()) {
					return false;
				}			
			}
			else if (resourceObject instanceof MVSFileResource) {
				MVSFileResource mRes = (MVSFileResource)resourceObject;
				if ((mRes.getZOSResource() instanceof IZOSSequentialDataSet)) {
					if (mRes.isMigrated() || mRes.isOffline()) {
						return false;
					}
				}
				else {
					return false;
				}
			}
			else {
				Object physical = Platform.getAdapterManager().getAdapter(resourceObject, IPhysicalResource.class);
				if (physical != null) {
					if (physical instanceof IZOSResource) {
						IZOSResource zosRsc = (IZOSResource)physical; 
						// The first element that adapts to a z/OS resource decides the result by
						// its system's connection and ends the loop.
						return zosRsc.getSystem().isConnected();
					}
				}
			}
		}
		return true;
	}

}
