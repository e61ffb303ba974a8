package com.ibm.ftt.ui.menumanager;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.rse.internal.ui.view.SystemPerspectiveHelpers;
import org.eclipse.rse.internal.ui.view.SystemView;
import org.eclipse.ui.actions.CompoundContributionItem;

/**
 * This is the contribution item that adds the configured menu items to the
 * context menu.
 */
public class JESJobDatasetMenuManagerContributionItem extends CompoundContributionItem{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$
	
	private JESJobDatasetMenuCreator creator;
	
	public JESJobDatasetMenuManagerContributionItem(){
		this(null);
	}
	
	/**
	 * findRSEView must find an open RSE view here; its result is dereferenced without a null
	 * check.
	 */
	public JESJobDatasetMenuManagerContributionItem(String id){
		super(id);
		SystemView rseView = SystemPerspectiveHelpers.findRSEView();
		creator = new JESJobDatasetMenuCreator(rseView.getSystemViewPart(),rseView);	
	}
	
	protected IContributionItem[] getContributionItems() {
		
		MenuManager mgr = new MenuManager();
		// add the separator of the creator's group first
		mgr.add(new Separator(creator.getGroup()));
		creator.menuAboutToShow(mgr);
		
		IContributionItem[] items = null;
		// if the separator is the only item, return no items
		if(mgr.getItems().length > 1){
			items = mgr.getItems();
		}
		else {
			items = new IContributionItem[]{};
		}
		
		return items;
	}

}
