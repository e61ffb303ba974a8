/*
 * Command handler that opens the platform search dialog on the active workbench window with the
 * ISPF search page selected by its id, the same dialog the window action opens.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search.ispf;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.search.ui.NewSearchUI;

public class ISPFSearchForHandler extends AbstractHandler {
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07," + //$NON-NLS-1$
            " Copyright IBM Corp. 2014 All rights reserved." + //$NON-NLS-1$
            "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
            " Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	public ISPFSearchForHandler(){
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Open Search Page Dialog
        NewSearchUI.openSearchDialog(
                        SystemBasePlugin.getActiveWorkbenchWindow(), "com.ibm.ftt.rse.mvs.client.ui.views.ispf.searchPage"); //$NON-NLS-1$
		// Null is the handler's result; the command gets no value back beyond the dialog being
		// opened.
		return null;
	}
	
}
