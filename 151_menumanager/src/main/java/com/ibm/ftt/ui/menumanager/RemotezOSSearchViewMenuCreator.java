/*
 * A menu creator for the remote z/OS search view that gives the shared IMenuCreator logic the
 * group its items join and the part id it serves.
 */
package com.ibm.ftt.ui.menumanager;

import com.ibm.tpf.menumanager.extensionpoint.api.IMenuCreator;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.IWorkbenchPart;

public class RemotezOSSearchViewMenuCreator extends IMenuCreator
{
	
	public static final String COPY_RIGHT = "  Licensed Materials - " +				//$NON-NLS-1$
			"Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  " +			//$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or " +				//$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";			//$NON-NLS-1$
	
	//The group in the view where the menu manager
	//manageItems appear
	protected String REMOTE_ZOS_SEARCH_VIEW_MENUMANAGER_GROUP = "remote_zos_search_view_menumanager_group"; //$NON-NLS-1$

	public RemotezOSSearchViewMenuCreator(IWorkbenchPart part, ISelectionProvider provider)
	{
		super(part, provider);
	}
	
	/**
	 * Returns the protected field rather than a literal, so a subclass that reassigns the field
	 * changes the group.
	 */
	protected String getGroup()
	{
		return REMOTE_ZOS_SEARCH_VIEW_MENUMANAGER_GROUP;
	}

	protected String getPartId()
	{
		// A fixed part id that identifies the search view whose menu items are built.
		return "com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchView.mvs"; //$NON-NLS-1$
	}

}
