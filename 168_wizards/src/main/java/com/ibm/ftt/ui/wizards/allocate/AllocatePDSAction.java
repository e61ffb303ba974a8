/*
 * Acts as a menu delegate that opens the partitioned data set allocation wizard for a selected
 * MVSFileResource or LZOSResource. selectionChanged stores the structured selection and sets the
 * action's enablement from getEnabled, and run later reads that stored selection, checks the type
 * of its first element and launches AllocatePDSWizard in a PBWizardDialog.
 */
package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.PlatformUI;

public class AllocatePDSAction implements IActionDelegate {
	 public static final String COPY_RIGHT =
         "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$
	protected String fAction;
	protected Shell shell;
	protected IStructuredSelection selection;
	
	public AllocatePDSAction (){
		super();
		// The shell is fetched once at construction and reused for every dialog this delegate
		// opens.
		this.shell = PBResourceMvsUtils.getShell();
	}
	

	public void run(IAction action) {
		
		if (getSelection() == null){
			return;
		}

		Object obj = this.getSelection().getFirstElement();
		// Only the first element is inspected; run does nothing unless it is an MVSFileResource or
		// an LZOSResource.
		if ((!(obj instanceof MVSFileResource)) &&
			(!(obj instanceof LZOSResource))) 
		{
			return;
		}
	
		final AllocatePDSWizard wizard = new AllocatePDSWizard();
		wizard.init(PlatformUI.getWorkbench(), getSelection());
		wizard.setNeedsProgressMonitor(true);
		PBWizardDialog dialog = new PBWizardDialog(shell, wizard);
		dialog.open();

	}
	
	/**
	 * Returns false as soon as a selected MVSFileResource is migrated or offline, or a selected
	 * LZOSResource reports a state that is not online; other types are ignored, and an empty array
	 * yields true.
	 */
	public boolean getEnabled(Object[] currentlySelected){
		for (int i = 0; i < currentlySelected.length; i++) {
			Object resourceObject = currentlySelected[i];
			
			if (resourceObject instanceof MVSFileResource) {
				MVSFileResource mRes = (MVSFileResource) resourceObject;
				if ((mRes.isMigrated() || mRes.isOffline())){
					return false;
				}
			}
			else if (resourceObject instanceof LZOSResource) {
				LZOSResource fileRes = (LZOSResource) resourceObject;
				if(!((IRemoteResource)fileRes).getState().isOnline()) {
					return false;
				}
			}			
		}
		return true;
	}

	public void selectionChanged(IAction action, ISelection selection) {

		if (!action.isEnabled()){
			return;
		}
		
		if (selection instanceof IStructuredSelection) {
			this.selection = (IStructuredSelection) selection;
			action.setEnabled(getEnabled(this.selection.toArray()));
		} else {
			// A selection that is not structured clears the stored one, so a later run returns
			// without opening the wizard.
			this.selection = null;
			action.setEnabled(false);
		}
	}

	public IStructuredSelection getSelection() {
		return this.selection;
	}

}
