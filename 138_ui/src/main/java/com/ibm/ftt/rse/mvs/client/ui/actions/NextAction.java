/*
 * Scrolls a scrollable listing on from its bottom placeholder. isEnabled requires that placeholder
 * to exist. run copies the placeholder's name and type into the scrollable as the new start point
 * and then fires a refresh.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.model.PlaceHolder;

import org.eclipse.jface.action.IAction;

public class NextAction extends PDSExplorerAction {
	public final static String COPY_RIGHT="  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2010 All rights reserved.  US Government Users Restricted Rights" + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	public void run(IAction action) {
		if(!action.isEnabled())
			return;
		// Waits for any refresh in progress before the bottom placeholder is read.
		scrollable.waitForRefresh();
		PlaceHolder placeHolder = scrollable.getPlaceHolder(IScrollable.PLACE_HOLDER_BOTTOM);
		if(placeHolder == null)
			return;
		scrollable.setStartShownName(placeHolder.getNodeName());
		scrollable.setStartShownType(placeHolder.getNodeType());
		// Direction comes from the placeholder: a placeholder that is not next makes the scroll go
		// backward.
		scrollable.setBackward(!placeHolder.isNext());
		scrollable.setLocate(false);
		scrollable.setUseCache(true);
		scrollable.setSelect(true);
		
		scrollable.fireRefresh(true, true);
	}

	protected boolean isEnabled(){
		PlaceHolder placeHolder = scrollable.getPlaceHolder(IScrollable.PLACE_HOLDER_BOTTOM);
		if(placeHolder == null)
			return false;
		return super.isEnabled();
	}

}
