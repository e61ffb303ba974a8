package com.ibm.ftt.ui.menumanager;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.rse.internal.ui.view.SystemPerspectiveHelpers;
import org.eclipse.rse.internal.ui.view.SystemView;
import org.eclipse.ui.actions.CompoundContributionItem;

/**
 * This is the wrapper class needed to add the new RSE View 
 * menumanager contribution item
 */
public class RSEViewMenuManagerContributionItem extends CompoundContributionItem
{
	
	public static final String COPY_RIGHT = "  Licensed Materials - " +				//$NON-NLS-1$
			"Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved.  " +			//$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or " +				//$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";			//$NON-NLS-1$

	private RSEViewMenuCreator creator;
	
	public RSEViewMenuManagerContributionItem()
	{
		this(null);
	}

	public RSEViewMenuManagerContributionItem(String id)
	{
		super(id);
		// Needs the RSE view to be open when the item is built; if findRSEView returns null, the
		// next line throws.
		SystemView rseView = SystemPerspectiveHelpers.findRSEView();
		//instantiate the menu creator so that populate the 
		//contribution items
		creator = new RSEViewMenuCreator(rseView.getSystemViewPart(), rseView );
	}


	protected IContributionItem[] getContributionItems()
	{
		//A plain menu manager collects the items so that the
		//group separator can be added to it directly.
		MenuManager movedMenuManager = new MenuManager();
		
		//Define the group that the items will show up in
		movedMenuManager.add(new Separator(creator.getGroup()));
		
		//populate the menu items making use of the logic in the extension point
		creator.menuAboutToShow(movedMenuManager);
		
		// The first item is always our separator, so a count of one means the creator added
		// nothing.
		if(movedMenuManager.getItems().length > 1)
		{
			//If there was more than just the separator we added
			//return them, otherwise return an empty array
			return movedMenuManager.getItems() ;
		}
		return new IContributionItem[] {}; //nothing to add.						
	}
		
}
