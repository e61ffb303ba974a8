/*
 * Offers creation of a new member filter for a single selected MVS file subsystem, opening
 * NewMemberFilterDialog with the MVS filter pattern validator. updateSelection decides whether the
 * selection fits. isEnabled also rejects subsystems that are disconnected, in connection error, or
 * whose file system fails isMinerSince for the shown version string.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.resource.utils.validators.MVSFilterPatternValidator;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.dialogs.NewMemberFilterDialog;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.util.Iterator;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class NewMemberFilterAction extends SystemBaseAction implements IMVSConstants {

	private class PatternValidator implements IInputValidator {

		/**
		 * Returns null for accepted text and an error message otherwise, as IInputValidator
		 * requires.
		 */
		public String isValid(String newText) {
			return MVSFilterPatternValidator.getInstance().validateFilterString(newText);
		}
	}

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2013 All rights reserved.  US Government Users Restricted Rights" + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	protected String fAction;
	protected Shell shell;

	public NewMemberFilterAction(Shell shell, String action, String tip){
		 super(action, tip, shell);
			fAction = action;
			// Attaches the context help id so that help requests on this action resolve to it.
			PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.etools.zoside.infopop.nmfd0001"); //$NON-NLS-1$
	}

	public boolean isEnabled() {
		Object selection = getFirstSelection();
		// Each selected element is visited, and any subsystem that fails a check disables the
		// action before the superclass state is consulted.
		for (; selection != null; selection = getNextSelection()) {
			if (selection instanceof ISubSystem) {
				ISubSystem ss = (ISubSystem) selection;
				if (!ss.isConnected() || ss.isConnectionError()) {
					return false;
				}
				if(!((MVSFileSubSystem) ss).getFileSystem().isMinerSince("8.0.3")){ //$NON-NLS-1$
					return false;
				}
			}
		}
		return super.isEnabled();
	}

	public void run() {
		IInputValidator validator = new PatternValidator();			
		Dialog dialog = new NewMemberFilterDialog(getShell(), getSelection(), validator);
		dialog.open();
	}

	public boolean updateSelection(IStructuredSelection s) {
		if (!super.updateSelection(s)) {
			return false;
		}
		// Every element must be an MVSFileSubSystem and there must be exactly one, so an empty
		// selection gives a count of 0 and returns false.
		Iterator resources = getSelection().iterator();
		int count = 0;
		while (resources.hasNext()) {
			Object element = resources.next();	
			if (!(element instanceof MVSFileSubSystem)) {
				return false;
			}
			count++;
		}
		return count == 1;
	}
}
