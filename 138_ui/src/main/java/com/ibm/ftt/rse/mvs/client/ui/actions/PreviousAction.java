/*
 * Pages the PDS Explorer back to the entries before the top placeholder, and is enabled only while
 * such a placeholder exists.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.model.PlaceHolder;

import org.eclipse.jface.action.IAction;

/**
 * Action for showing previous page in the PDS Explorer
 */
public class PreviousAction extends PDSExplorerAction {


	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved." + 
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	/*
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		if (!action.isEnabled())
			return;
		// Waits for any pending refresh so that the top placeholder read next reflects the current
		// listing.
		scrollable.waitForRefresh();
		PlaceHolder placeHolder = scrollable.getPlaceHolder(IScrollable.PLACE_HOLDER_TOP);
		if (placeHolder == null)
			return;

		scrollable.setStartShownName(placeHolder.getNodeName());
		scrollable.setStartShownType(placeHolder.getNodeType());
		// The listing restarts from the placeholder's node and pages backward unless the
		// placeholder marks a next page.
		scrollable.setBackward(!placeHolder.isNext());
		scrollable.setLocate(false);
		scrollable.setUseCache(true);
		scrollable.setSelect(true);
		scrollable.fireRefresh(true, true);
	}

	/**
	 * Adds the top-placeholder requirement to the base checks.
	 */
	protected boolean isEnabled() {
		PlaceHolder placeHolder = scrollable.getPlaceHolder(IScrollable.PLACE_HOLDER_TOP);
		if (placeHolder == null)
			return false;
		return super.isEnabled();
	}

}
