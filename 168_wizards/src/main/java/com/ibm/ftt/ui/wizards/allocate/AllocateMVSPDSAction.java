/*
 * Opens the partitioned data set allocation wizard for a selected MVS file subsystem.
 * updateSelection accepts only a single MVSFileSubSystem, isEnabled also turns the action off for
 * a disconnected or failing subsystem, and run passes the selection to AllocatePDSWizard in a
 * PBWizardDialog.
 */
package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.util.Iterator;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class AllocateMVSPDSAction extends SystemBaseAction {
	 public static final String COPY_RIGHT =
         "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$
	protected String fAction;
	protected Shell shell;
	
	/**
	 * Constructor for AllocateMVSPDSAction.
	 * @param sh The parent Shell.
	 * @param texName The text name of this action
	 * @param title The tooltip of this action
	 */
	public AllocateMVSPDSAction (Shell sh, String texName, String title)
	{
		super(texName, title, sh);
		fAction = texName;
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.etools.zoside.infopop.allm0001");  // $NON-NLS-1$
	}

	/**
	 * Walks the selection with getFirstSelection and getNextSelection; the first ISubSystem that
	 * is not connected or reports a connection error disables the action before the inherited
	 * check is consulted.
	 */
	public boolean isEnabled() {
		boolean enabled = true;
		Object resource = getFirstSelection();
		while (resource != null){
			if(resource instanceof ISubSystem){
				ISubSystem ss = (ISubSystem)resource;
				if (!ss.isConnected() || ss.isConnectionError()){
					enabled = false;
					break;
				}
			}
			resource = getNextSelection();
		}
		
		if (!enabled) {
			return false;
		}
		return super.isEnabled();
	}


	public void run()
	{
		// The cast depends on updateSelection having admitted exactly one MVSFileSubSystem.
		MVSFileSubSystem resource = (MVSFileSubSystem)getFirstSelection();

		if(resource != null ) {
		
			final AllocatePDSWizard wizard = new AllocatePDSWizard();
			wizard.init(PlatformUI.getWorkbench(), getSelection());
			wizard.setNeedsProgressMonitor(true);
			PBWizardDialog dialog = new PBWizardDialog(this.shell, wizard);
			dialog.open();

		}
	}
	
	/**
	 * Accepts only a selection of exactly one MVSFileSubSystem: any other type fails at once,
	 * while an empty selection counts 0 and two subsystems count 2, both rejected.
	 */
	public boolean updateSelection(IStructuredSelection s) {
		if (!super.updateSelection(s)) {
			return false;
		}

		int resourceCount = 0;

		IStructuredSelection selection = this.getSelection();
		for (Iterator iterator = selection.iterator(); iterator.hasNext();) {		
			Object resourceObject =  iterator.next();
			if (!(resourceObject instanceof MVSFileSubSystem)){
				return false;
			}
			++resourceCount;
		}
		return resourceCount == 1;
	}
	


}
