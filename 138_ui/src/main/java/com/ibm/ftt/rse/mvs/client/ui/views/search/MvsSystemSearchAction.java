/*
 * A workbench action that opens the Eclipse Search dialog on the MVS search page.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.swt.widgets.Shell;

public class MvsSystemSearchAction extends SystemBaseAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2002, 2003 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Constructor for MvsSystemSearchAction
	 */
	public MvsSystemSearchAction(Shell parent) {
		// The label, icon, tooltip and help id all come from the shared RSE resources and plugin.
		super(SystemResources.ACTION_SEARCH_LABEL,RSEUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.ui.system_searchIcon"),parent);  //$NON-NLS-1$
		setToolTipText(SystemResources.ACTION_SEARCH_TOOLTIP);
		setHelp("org.eclipse.rse.ui.rsdi0000"); //$NON-NLS-1$
		// Stays enabled when several resources are selected; run does not read the selection
		// itself and only opens the dialog.
		allowOnMultipleSelection(true);
	}

	/**
	 * @see org.eclipse.rse.ui.actions.SystemBaseAction#run()
	 */
	public void run() {
		// Open the search dialog on the MVS search page
		NewSearchUI.openSearchDialog(SystemBasePlugin.getActiveWorkbenchWindow(),"com.ibm.ftt.rse.mvs.client.ui.views.search.searchPage"); //$NON-NLS-1$
	}
}
