package com.ibm.ftt.ui.menumanager;

import com.ibm.tpf.menumanager.extensionpoint.api.IMenuCreator;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.part.WorkbenchPart;

/**
 *  Menu creator for editor context menus. 
 */
public class EditorMenuCreator extends IMenuCreator 
{
	/**
	 * Copyright declaration.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$
	
	/**
	 * Constructor for a menu shown in a view, with an explicit menu manager passed on to the base
	 * creator.
	 */
	public EditorMenuCreator(ViewPart viewpart, ISelectionProvider viewer, MenuManager mgr)
	{
		super(viewpart, viewer, mgr);
	}

	/**
	 * Constructor to be used when the menu is for a workbench part.
	 * 
	 * @param part the workbench part
	 * @param selectionprovider the selection provider
	 */
	public EditorMenuCreator(WorkbenchPart part, ISelectionProvider selectionprovider)
	{
		super(part, selectionprovider);
	}
	
	/** 
	 * @return the menu group for the actions; always null here.
	 */
	protected String getGroup()
	{
		// Returning null puts the actions in no named group of the editor context menu.
		return null;
	}

}
