/*
 * A menu creator for the remote system view that gives the shared IMenuCreator logic the group its
 * items go into and the view part id they belong to.
 */
package com.ibm.ftt.ui.menumanager;

import com.ibm.tpf.menumanager.extensionpoint.api.IMenuCreator;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.IWorkbenchPart;

public class RSEViewMenuCreator extends IMenuCreator
{
	
	public static final String COPY_RIGHT = "  Licensed Materials - " +				//$NON-NLS-1$
			"Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved.  " +			//$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or " +				//$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";			//$NON-NLS-1$
	
	//The group in the system view where the menu manager
	//manageItems appear
	protected String MVS_RSEVIEW_MENUMANAGER_GROUP = "mvs_rseview_menumanager_group"; //$NON-NLS-1$

	public RSEViewMenuCreator(IWorkbenchPart part, ISelectionProvider provider)
	{
		super(part, provider);
	}
	
	protected String getGroup()
	{
		return MVS_RSEVIEW_MENUMANAGER_GROUP;
	}

	/**
	 * A fixed part id that identifies the system view whose menu items are built.
	 */
	protected String getPartId()
	{
		return "org.eclipse.rse.ui.view.systemView.mvs"; //$NON-NLS-1$
	}

}
