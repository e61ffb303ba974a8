/*
 * Opens the generation data set allocation wizard in a dialog on the shell fetched at
 * construction, using the structured selection stored by the latest selection change.
 * selectionChanged must run first, since run does nothing while no selection is stored.
 */
package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.resources.zos.PBResourceMvsUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.PlatformUI;

public class AllocateGDSAction implements IActionDelegate {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	protected String fAction;
	/**
	 * Fetched once when the delegate is created and reused for every dialog it opens.
	 */
	protected Shell shell = PBResourceMvsUtils.getShell();
	protected IStructuredSelection selection;

	
	/*
	 * @see IActionDelegate#run(IAction)
	 */

	public void run(IAction action) {	
		
		if (getSelection() == null)
			return;
		
		// init hands the wizard the workbench and stored selection before the dialog is built.
		AllocateGDSWizard wizard = new AllocateGDSWizard();
		wizard.init(PlatformUI.getWorkbench(), getSelection());
		wizard.setNeedsProgressMonitor(true);
		PBWizardDialog dialog = new PBWizardDialog(shell, wizard);
		dialog.open();

	}

	/*
     * @see IActionDelegate#selectionChanged(IAction, ISelection)
     */

         public void selectionChanged(IAction action, ISelection selection) {	
         				
         	// Once the action is disabled, this early return means it is never re-enabled here.
         	if (!action.isEnabled())
         		return;
    
         	if (selection instanceof IStructuredSelection) {
         		this.selection = (IStructuredSelection)selection;
         		action.setEnabled(true);
         	} else {
         		this.selection = null;
         		action.setEnabled(false);
         	}
	}
	
	public IStructuredSelection getSelection(){
		return selection;
	}

	
}
