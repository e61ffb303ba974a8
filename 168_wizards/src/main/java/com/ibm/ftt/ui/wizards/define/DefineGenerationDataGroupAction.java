package com.ibm.ftt.ui.wizards.define;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.util.Iterator;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class DefineGenerationDataGroupAction extends SystemBaseAction implements IMVSConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	protected String fAction;
	protected Shell shell;
	
	public DefineGenerationDataGroupAction(Shell shell, String actionLabel, String tip) 
	{
		super(actionLabel, tip, shell);
		fAction = actionLabel;
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this,"gdg0003"); //$NON-NLS-1$
	}

	/**
	 * The user needs the ability to get the proper subsystem and filters for allocating 
	 * the correct object in the selection, so we check for a valid selection to enable
	 */
	public boolean isEnabled()
	{
		// Walks every selected object; any subsystem that is not connected, or whose host miner is
		// below 7.5.1, disables the action.
		Object obj = getFirstSelection();

		while (obj != null) 
		{
			if ( obj instanceof ISubSystem )
			{
				ISubSystem ss = (ISubSystem)obj;
				if ( ss.isConnected() == false || ss.isConnectionError())
				{
					return false;
				}
				// The cast assumes every subsystem here is an MVSFileSubSystem, which
				// updateSelection enforces.
				MVSFileSubSystem mfss = (MVSFileSubSystem)ss;

				if (!mfss.getFileSystem().isMinerSince("7.5.1"))
				{
					return false;
				}						
			}
		    obj = getNextSelection();
		}
		
		return super.isEnabled();
	}

	/**
	 * When the Action is executed, the <code>DefineGenerationDataGroupDialog</code> is called to define the new GDG
	 */
	public void run() 
	{
		Dialog dialog = new DefineGenerationDataGroupDialog(getShell(), getSelection());
		dialog.open();
	}

	/**
	 * This method controls what resource list the action is enabled for (via isEnabled())
	 */
	public boolean updateSelection(IStructuredSelection selection)  {
		if (!super.updateSelection(selection)) {
			return false;
		}
		Iterator iterator = getSelection().iterator();
		int total = 0;
		// The action applies only when the selection is exactly one MVSFileSubSystem; any other
		// object, or more than one subsystem, rejects the whole selection.
		while ( iterator.hasNext() )
		{
			if ( iterator.next() instanceof MVSFileSubSystem )
			{
				total ++;
			}
			else {
				return false;
			}
		}
		if (total != 1) {
			return false;
		}
		return true;
	}

}
