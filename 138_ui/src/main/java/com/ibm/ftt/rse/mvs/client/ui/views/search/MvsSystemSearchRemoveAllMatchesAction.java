/*
 * Action for the search view that, when run, tells the view to delete its current page of results;
 * its label and tooltip come from the RSE resources, and its icon is looked up by ID in the RSE UI
 * plugin.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.widgets.Shell;

/**
 * Internal class used by the Search view.
 */
public class MvsSystemSearchRemoveAllMatchesAction extends SystemBaseAction {
	

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2005 " + //$NON-NLS-1$
		"All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract " + //$NON-NLS-1$
		"with Examplesoft."; //$NON-NLS-1$

	private MvsSystemSearchViewPart searchView;

	public MvsSystemSearchRemoveAllMatchesAction(MvsSystemSearchViewPart searchView, Shell shell) {
	   // The icon is fetched by its RSE image ID, so that ID has to be registered in the RSE UI
	   // plugin for the action to show an icon.
	   super(SystemResources.RESID_SEARCH_REMOVE_ALL_MATCHES_LABEL, SystemResources.RESID_SEARCH_REMOVE_ALL_MATCHES_TOOLTIP, RSEUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.ui.searchremoveallIcon"), shell); //$NON-NLS-1$
	   this.searchView = searchView;
	}  
	
	/**
	 *  Run action
	 */
	public void run() 
	{
	   	// The view decides which page is current; this action holds no state beyond the view
	   	// reference.
	   	searchView.deleteCurrentPage();
	}
	
}
