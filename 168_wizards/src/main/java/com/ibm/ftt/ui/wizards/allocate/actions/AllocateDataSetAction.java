/*
 * Opens the partitioned data set allocation wizard from a workbench selection, and enables the
 * action only when that selection fits. The workbench calls selectionChanged first. It stores the
 * structured selection in a field and sets the action's enabled state from getEnabled. run later
 * reads that stored selection, checks enablement again and opens the wizard in a PBWizardDialog on
 * the active shell. Subclasses reuse the stored selection, getShell and this flow, while
 * overriding run and getEnabled.
 */
package com.ibm.ftt.ui.wizards.allocate.actions;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.wizards.allocate.AllocateDataSetWizard;
import com.ibm.ftt.ui.wizards.allocate.PBWizardDialog;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

/**
 * This class launches the allocate wizard for partitioned data sets.
 */
public class AllocateDataSetAction implements IActionDelegate, IWorkbenchWindowActionDelegate{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Shared with subclasses. It is null when the last selection was not structured, and
	 * subclasses may also clear it; either way run then returns early.
	 */
	protected IStructuredSelection selection;
	


	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		if (!action.isEnabled())
			return;
		
		if (getSelection() == null)
			return; 
		
		Object obj = getSelection().getFirstElement();
		
		// Subsystems and MVS file resources are used as they are. Other abstract resources, except
		// logical subprojects, are replaced by their physical adapter, which may be null and then
		// keeps the wizard from opening.
		if (! ((obj instanceof MVSFileResource || obj instanceof MVSFileSubSystem))) {
        	if (obj instanceof IAbstractResource) {
        		IAbstractResource aRes = (IAbstractResource)obj;
        		if (!aRes.getResourceType().equals("LOGICAL_SUBPROJECT"))
        			obj = Platform.getAdapterManager().getAdapter(obj, IPhysicalResource.class);
        	}
        } 
		
		if (obj != null) {
			AllocateDataSetWizard wizard = new AllocateDataSetWizard();
			// The wizard receives the whole stored selection; the adapted first element only
			// decides whether the wizard opens.
			wizard.init(PlatformUI.getWorkbench(), getSelection());
			wizard.setNeedsProgressMonitor(true);
			PBWizardDialog dialog = new PBWizardDialog(getShell(), wizard);
			dialog.open();
		}		
	}

	
	/**
	 * Checks elements in order and returns false at the first rejected one; an empty array yields
	 * true. A subsystem must be connected with no connection error. An MVS file resource must wrap
	 * a partitioned data set that is neither migrated nor offline.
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
				if ((mRes.getZOSResource() instanceof IZOSPartitionedDataSet)) {
					if (mRes.isMigrated() || mRes.isOffline()) {
						return false;
					}
				}
				else {
					return false;
				}
			}
			else {
				// For any other element that adapts to a z/OS resource, its system's connection
				// state becomes the result at once, so elements after it are not checked. Elements
				// that do not adapt are passed over.
				Object physical = Platform.getAdapterManager().getAdapter(resourceObject, IPhysicalResource.class);
				if (physical != null) {
					if (physical instanceof IZOSResource) {
						IZOSResource zosRsc = (IZOSResource)physical; 
						return zosRsc.getSystem().isConnected();
					}
				}
			}
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			this.selection = (IStructuredSelection) selection;
			action.setEnabled(getEnabled(this.selection.toArray()));
		} else {
			this.selection = null;
			action.setEnabled(false);
		}
		
	}

	public IStructuredSelection getSelection() {
		return selection;
	}

	 protected Shell getShell() {
	        // Uses whichever shell is active on the default display when run is called, so the
	        // dialog is parented to it.
	        return Display.getDefault().getActiveShell();	        
	 }
	 
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
	 */
	public void dispose() {
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void init(IWorkbenchWindow workbenchWindow) {
		
	}	 

}
