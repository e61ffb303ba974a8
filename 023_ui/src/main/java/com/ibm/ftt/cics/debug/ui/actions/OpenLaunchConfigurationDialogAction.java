/*
 * Opens the Eclipse launch configuration dialog in the debug launch group with the CICS debug
 * configuration type preselected. Both the workbench action path and the command handler path end
 * in run. run ignores the action argument and the current selection, so execute can pass null.
 */
package com.ibm.ftt.cics.debug.ui.actions;

import com.ibm.cics.model.ILocalTransaction;
import com.ibm.cics.model.IProgram;
import com.ibm.ftt.cics.debug.Activator;
import com.ibm.ftt.cics.debug.launcher.CICSApplicationLaunchConstants;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

public class OpenLaunchConfigurationDialogAction extends AbstractHandler implements IObjectActionDelegate, CICSApplicationLaunchConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Inc. 2010 All rights reserved.  "+
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

	public void run(IAction action) {

		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		// Looks up the type by its extension identifier; the returned type, wrapped in a
		// selection, tells the dialog which entry to show selected when it opens.
		ILaunchConfigurationType type = manager.getLaunchConfigurationType("com.ibm.ftt.cics.debug.configuration"); //$NON-NLS-1$

		DebugUITools.openLaunchConfigurationDialogOnGroup(Activator.shell,
				new StructuredSelection(type),
				IDebugUIConstants.ID_DEBUG_LAUNCH_GROUP);

	}

	public void selectionChanged(IAction action, ISelection selection) {

	}

	
	// Part of handler interface

	public Object execute(ExecutionEvent event) throws ExecutionException {

		// The menu selection is read only to print diagnostics; it is never passed to run, and a
		// null or non-structured selection skips the loop.
		ISelection selection = HandlerUtil.getActiveMenuSelection(event);

		if(selection instanceof IStructuredSelection) {
			for(Object obj: ((IStructuredSelection)selection).toArray()) {

				System.out.println(obj.getClass().getName());
				System.out.println(obj instanceof ILocalTransaction);
				System.out.println(obj instanceof IProgram);

			}

		}

		// A null action is acceptable because run never reads its argument.
		run(null);

		return null;
	}

}
