/*
 * Shrinks the inherited scrollable's page by a count the user picks, then refreshes the listing
 * anchored at the placeholder on the opposite side. getPlaceHolder tells whether the triggering
 * placeholder is the next one, and that decides both the anchor and the fetch direction.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.model.PlaceHolder;
import com.ibm.ftt.rse.mvs.client.ui.dialogs.ShowHideDialog;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.window.Window;

public class HideAction extends PDSExplorerAction implements IMVSConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd, 5724-T07, Copyright Acme Ltd. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$
	
	public void run(IAction action) {
		scrollable.waitForRefresh();
		// Valid counts run from 1 to pageSize - 1, so at least one row stays. With a page size of
		// 10 the user may hide 1 to 9, and hiding 3 sets the current page size to 7.
		IInputValidator validator = new PDSExplorerAction.NumberValidator(1,
				scrollable.getPageSize() - 1);		
		ShowHideDialog dlg = new ShowHideDialog(getShell(), validator, false, 
				1, scrollable.getPageSize() - 1);
		if (dlg.open() != Window.OK) {
			return;
		}
		int number = dlg.getValue();
		scrollable.setCurrentPageSize(scrollable.getPageSize() - number);
		// Now perform the renew operation
		boolean next = getPlaceHolder().isNext();
		PlaceHolder other;
		String startShownName;
		int startShownType;
		// A next placeholder anchors at the top placeholder and fetches forward. Otherwise the
		// bottom placeholder is used and setBackward(!next) fetches backward.
		if (next) {
			other = scrollable.getPlaceHolder(IScrollable.PLACE_HOLDER_TOP);
		} else {
			other = scrollable.getPlaceHolder(IScrollable.PLACE_HOLDER_BOTTOM);
		}
		// Without a placeholder the refresh starts from an empty name with type 2, as BottomAction
		// does.
		if (other == null) {
			startShownName = ""; //$NON-NLS-1$
			startShownType = 2;
		}
		else {
			startShownName = other.getNodeName();
			startShownType = other.getNodeType();
		}
		scrollable.setStartShownName(startShownName);
		scrollable.setStartShownType(startShownType);
		scrollable.setBackward(!next);
		scrollable.setUseCache(true);
		scrollable.setLocate(true);
		scrollable.setResize(true);
		scrollable.setSelect(true);
		scrollable.fireRefresh(true, true);
	}
	
	@Override
	protected boolean isEnabled() {
		// A page size of 1 or less would give the validator an empty range of 1..0, so the action
		// is disabled.
		if (scrollable.getPageSize() <= 1) {
			return false;
		}
		return super.isEnabled();
	}
}
