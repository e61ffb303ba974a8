/*
 * Shows more entries in the PDS Explorer by enlarging the page by a user-chosen count, between 1
 * and the selected placeholder's line count, then refreshing from the opposite end of the listing.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.model.PlaceHolder;
import com.ibm.ftt.rse.mvs.client.ui.dialogs.ShowHideDialog;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.window.Window;

/**
 * Action for showing n more entries in the PDS Explorer
 */
public class ShowAction extends PDSExplorerAction {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved." + 
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	/*
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {

		scrollable.waitForRefresh();
		// getPlaceHolder requires the selected element to be a placeholder; its line count caps
		// the dialog input.
		IInputValidator validator = new NumberValidator(1, getPlaceHolder().getLines());
		ShowHideDialog dlg = new ShowHideDialog(getShell(), validator, true, 1, getPlaceHolder().getLines());
		// OK confirms the dialog.
		if (dlg.open() == Window.OK) {
			int number = dlg.getValue();
			// The count is added to the full page size; for example, a page size of 50 and an
			// input of 10 give a current page size of 60.
			scrollable.setCurrentPageSize(scrollable.getPageSize() + number);
			PlaceHolder other;
			String startShownName;
			int startShownType;
			// Anchors at the opposite placeholder so the list grows toward the clicked one: for a
			// next placeholder, the listing reads forward from the top placeholder.
			boolean next = getPlaceHolder().isNext();
			if (next) {
				other = scrollable.getPlaceHolder(IScrollable.PLACE_HOLDER_TOP);
			} else {
				other = scrollable.getPlaceHolder(IScrollable.PLACE_HOLDER_BOTTOM);
			}
			// Without an opposite placeholder, the listing restarts from an empty name.
			if (other == null) {
				startShownName = ""; //$NON-NLS-1$
				// start-of-list node type
				startShownType = 2;
			}else {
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
	}
}
