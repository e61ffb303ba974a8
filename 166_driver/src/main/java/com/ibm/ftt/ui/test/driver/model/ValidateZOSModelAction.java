/*
 * Workbench window action delegate that only stores the window's shell when init is called. Its
 * run, selectionChanged and dispose methods have empty bodies, so running the action changes
 * nothing and shows nothing.
 */
package com.ibm.ftt.ui.test.driver.model;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class ValidateZOSModelAction implements IWorkbenchWindowActionDelegate {
	public static final String COPY_RIGHT =
			"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 " + //$NON-NLS-1$
			"All rights reserved.  US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Remembered Shell for displaying messages and getting to main window.
	 */
	private Shell shell;
	/**
	 * Default ctor.
	 */
	public ValidateZOSModelAction() {
	}
	/**
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {}
	
	/**
	 * Selection changes are ignored, so the action holds no record of what is selected.
	 */
	public void selectionChanged(IAction action, ISelection selection)
	{}
	
	public void dispose() {}
	
	public void init( IWorkbenchWindow window )
	{
		shell = window.getShell();
	}
}
