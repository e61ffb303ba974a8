/*
 * Opens the sequential data set allocation wizard for the current selection. selectionChanged
 * stores the structured selection and enables the action unless a selected MVS file resource is
 * not a sequential data set or is migrated or offline. run then checks that the first element is
 * an MVS file or logical z/OS resource before opening the wizard in a dialog on the active shell.
 */
package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.PlatformUI;

public class AllocateSeqAction implements IActionDelegate {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Inc. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Inc."; //$NON-NLS-1$

	private IStructuredSelection selection;

	/**
	 * @see org.eclipse.ui.IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {

		// The selection is null before any selection change and after a selection that is not
		// structured.
		if (getSelection() == null) {
			return;
		}

		// if the selection is of the wrong type, do nothing.
		Object obj = getSelection().getFirstElement();

		// Only the first element is checked here; getEnabled has already examined the whole
		// selection.
		if (!(obj instanceof MVSFileResource) && !(obj instanceof LZOSResource)) {
			return;
		}

		AllocateSeqWizard wizard = new AllocateSeqWizard();
		// The wizard must be initialised with the selection before the dialog opens, because its
		// pages read that selection.
		wizard.init(PlatformUI.getWorkbench(), getSelection());
		wizard.setNeedsProgressMonitor(true);
		PBWizardDialog dialog = new PBWizardDialog(this.getShell(), wizard);
		dialog.open();

	}

	/**
	 * Only MVS file resources can disable the action; other element types are skipped. An empty
	 * selection therefore returns true.
	 */
	public boolean getEnabled(Object[] currentlySelected) {
		
		Object resourceObject;
		for(int i=0; i<currentlySelected.length ; i++){
			resourceObject = currentlySelected[i];
			if(resourceObject instanceof MVSFileResource){			
				MVSFileResource mRes = (MVSFileResource)resourceObject;
				ZOSResource zRes = mRes.getZOSResource();
				if(!(zRes instanceof ZOSSequentialDataSet)){
					return false;
				}
				
				// migrated or offline data sets can't be used
				if(mRes.isMigrated() || mRes.isOffline()){
					return false;
				}
			}
		}
		return true;		
	}
	
	/**
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(IAction, ISelection)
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

	/**
	 * Gets the parent shell.
	 */
	protected Shell getShell() {
		// Uses whichever shell is active at the moment; Display.getActiveShell returns null when
		// no shell has focus.
		return Display.getDefault().getActiveShell();
	}


}
