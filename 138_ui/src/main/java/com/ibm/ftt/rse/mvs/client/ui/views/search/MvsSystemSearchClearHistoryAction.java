/*
 * A search-view action that clears the view's history by removing every page from the view it was
 * created with.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.widgets.Shell;

public class MvsSystemSearchClearHistoryAction extends SystemBaseAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The view whose pages run removes; it must be non-null by the time run is called.
	 */
	private MvsSystemSearchViewPart searchView;

	/**
	 * Creates a new MvsSystemSearchClearHistoryAction.
	 */
	public MvsSystemSearchClearHistoryAction(MvsSystemSearchViewPart searchView,
			Shell shell) {
		// The label, tooltip and icon come from the shared RSE resources and plugin.
		super(SystemResources.RESID_SEARCH_CLEAR_HISTORY_LABEL,
				SystemResources.RESID_SEARCH_CLEAR_HISTORY_TOOLTIP, RSEUIPlugin
						.getDefault().getImageDescriptor(
								"org.eclipse.rse.ui.searchremoveallIcon"), shell);
		this.searchView = searchView;
	}

	/**
	 * Removes all pages from the search view.
	 */
	public void run() {

		searchView.deleteAllPages();
	}
}
