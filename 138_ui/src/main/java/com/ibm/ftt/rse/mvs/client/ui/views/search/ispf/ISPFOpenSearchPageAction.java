/*
 * Workbench window action that opens the platform search dialog on the active workbench window,
 * with the ISPF search page preselected by its page id. Only run does anything; selection changes,
 * initialization and disposal are ignored, so the action keeps no window or selection state.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search.ispf;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class ISPFOpenSearchPageAction implements IWorkbenchWindowActionDelegate{
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07," + //$NON-NLS-1$
            " Copyright IBM Corp. 2014 All rights reserved." + //$NON-NLS-1$
            "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
            " Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	public ISPFOpenSearchPageAction() {
	}
	
    public void run(IAction action) {
        NewSearchUI.openSearchDialog(
                        SystemBasePlugin.getActiveWorkbenchWindow(), "com.ibm.ftt.rse.mvs.client.ui.views.ispf.searchPage"); //$NON-NLS-1$
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}
}
