package com.ibm.ftt.ui.menumanager;

import com.ibm.tpf.menumanager.extensionpoint.api.IMenuCreator;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.IWorkbenchPart;

/**
 * This class is the context menu creator for the JES Jobs view.
 */
public class JESJobMenuCreator extends IMenuCreator {

	/**
	 * Copyright declaration.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$
	
	/**
	 * Group name used as the separator id in JESJobMenuManagerContributionItem.
	 */
	protected String JES_RSEVIEW_MENUMANAGER_GROUP = "jes_rseview_menumanager_group";
	
	/**
	 * Constructor to be used when the menu is for a workbench part.
	 * 
	 * @param part the workbench part
	 * @param provider the selection provider
	 */
	public JESJobMenuCreator(IWorkbenchPart part, ISelectionProvider provider) {
		super(part, provider);
		
	}

	protected String getGroup() {
		return JES_RSEVIEW_MENUMANAGER_GROUP;
	}
	
	/**
	 * Part id for the JES job node of the RSE system view.
	 */
	protected String getPartId(){
		return "org.eclipse.rse.ui.view.systemView.jesjob";
	}

	
}
