/*
 * Repositions the inherited scrollable listing by refreshing backward from an empty start name
 * with start type 2, caching and selection on and locate off. waitForRefresh is called before any
 * setting changes. The action is disabled when the first selected element is a logical z/OS
 * resource.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;

import org.eclipse.jface.action.IAction;

public class BottomAction extends PDSExplorerAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd, 5724-T07, Copyright Acme Ltd. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$
	
	public void run(IAction action) {
		if (!action.isEnabled()) {
			return;
		}
		scrollable.waitForRefresh();
		scrollable.setStartShownName("");	 //$NON-NLS-1$
		scrollable.setStartShownType(2);
		scrollable.setBackward(true);
		scrollable.setLocate(false);
		scrollable.setUseCache(true);
		scrollable.setSelect(true);
		scrollable.fireRefresh(true, true);
	}
	
	@Override
	protected boolean isEnabled() {
		// Only the first selected element is checked; every other selection falls back to the
		// inherited enablement rule.
		if (selection.getFirstElement() instanceof LZOSResource){
			return false;
		}
		else{
			return super.isEnabled();
		}
	}
}
