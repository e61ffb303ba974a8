/*
 * Scrolls the explorer list back to its first entry by resetting the scrollable view and firing a
 * refresh. It is disabled when the first selected element is a logical LZOSResource.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;

import org.eclipse.jface.action.IAction;

public class TopAction extends PDSExplorerAction {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010" + //$NON-NLS-1$
		" All rights reserved.  US Government Users Restricted Rights" + //$NON-NLS-1$
		" - Use, duplication or disclosure restricted by GSA ADP Schedule" + //$NON-NLS-1$
		" Contract with IBM Corp."; //$NON-NLS-1$


	public void run(IAction action) {
		if (!action.isEnabled()) 
			return;
		// Waits for any refresh in progress, then resets the start to an empty name, going forward
		// with the cache and selection on, before refreshing.
		scrollable.waitForRefresh();
		scrollable.setStartShownName(""); //$NON-NLS-1$
		scrollable.setStartShownType(1);
		scrollable.setBackward(false);
		scrollable.setLocate(false);
		scrollable.setUseCache(true);
		scrollable.setSelect(true);
		scrollable.fireRefresh(true,true);
	}
	
	protected boolean isEnabled() {
		// Only the first selected element is checked.
		if (selection.getFirstElement() instanceof LZOSResource)
			return false;
		else
			return super.isEnabled();
	}

}
