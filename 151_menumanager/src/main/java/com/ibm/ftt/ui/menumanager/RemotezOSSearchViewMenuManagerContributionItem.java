package com.ibm.ftt.ui.menumanager;

import com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchViewPart;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.CompoundContributionItem;

/**
 * This is the wrapper class needed to add the remote z/OS search view 
 * menumanager contribution item
 */
public class RemotezOSSearchViewMenuManagerContributionItem extends CompoundContributionItem
{
	
	public static final String COPY_RIGHT = "  Licensed Materials - " +				//$NON-NLS-1$
			"Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  " +			//$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or " +				//$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";			//$NON-NLS-1$

	private RemotezOSSearchViewMenuCreator creator;
	
	public RemotezOSSearchViewMenuManagerContributionItem()
	{
		this(null);
	}

	public RemotezOSSearchViewMenuManagerContributionItem(String id)
	{
		super(id);
        // Needs an active window and page with the search view open; otherwise findView returns
        // null and the cast below yields a null view, which then throws.
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IViewPart remoteSearchView = window.getActivePage().findView("com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchView");
		// The creator tracks the view's current viewer as its selection provider, not the view
		// part.
		ISelectionProvider provider = ((MvsSystemSearchViewPart)remoteSearchView).getCurrentViewer();

		//instantiate the menu creator so that it populates the contribution items
		creator = new RemotezOSSearchViewMenuCreator(remoteSearchView, provider );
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
		
		// The separator added above is always item one, so more than one item means the creator
		// added something.
		if(movedMenuManager.getItems().length > 1)
		{
			//If there was more than just the separator we added
			//return them, otherwise return an empty array
			return movedMenuManager.getItems() ;
		}
		return new IContributionItem[] {}; //nothing to add.						
	}
		
}
