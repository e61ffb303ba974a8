package com.ibm.ftt.ui.views.navigator;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionProviderAction;
import org.eclipse.ui.part.WorkbenchPart;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

/**
 * <code>PBResourceNavigatorAction</code> is the base class for actions
 * working on the selection of a {@link PBResourceNavigator}.
 * 
 */
public abstract class PBResourceNavigatorAction extends SelectionProviderAction {
	
    private static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind, 5724-B67, (C) Copyright Northwind 2001, 2002 All rights reserved. " //$NON-NLS-1$
            + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind."; //$NON-NLS-1$

	private ResourceNavigator navigator;

	/**
	 * Constructor for PBResourceNavigatorAction.
	 * 
	 * @param navigator
	 *            Navigator whose resource viewer provides the selection.
	 * @param label
	 *            Label of the action.
	 */
	public PBResourceNavigatorAction(ResourceNavigator navigator, String label) {
		// The selection comes from the navigator's viewer, so the navigator must already have
		// created that viewer.
		super(navigator.getResourceViewer(), label);
		this.navigator = navigator;
	}
	
	public ResourceNavigator getNavigator() {
	  return navigator;	
	}
	
	protected TreeViewer getResourceViewer() {
	  // Casts to the base navigator type to reach its viewer and shell.
	  return getNavigator().getResourceViewer();
	}
	
	protected Shell getShell() {
	  return getNavigator().getShell();
	}
	
	
	public IWorkbench getWorkbench() {
	  return PlatformUI.getWorkbench();
	}
	
	public IWorkbenchWindow getWorkbenchWindow() {
	  // Assumes the navigator is a workbench part whose site is set, so this works only after the
	  // view has been initialised.
	  return ((IWorkbenchSite)((WorkbenchPart)getNavigator()).getSite()).getWorkbenchWindow();
	}
}
