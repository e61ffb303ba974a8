/*
 * Asks for a name with LocateDialog and refreshes the inherited scrollable so the listing starts
 * at that name, sorted by name, with the match selected. The getScrollable overrides let non-file
 * resources and logical containers act as their own scrollable. Two private helpers read and
 * update a semicolon-separated locate history stored in resource properties under
 * "id_locatehistory"; run records names through the scrollable instead.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.ui.dialogs.LocateDialog;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.window.Window;

public class LocateAction extends PDSExplorerAction implements IMVSConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd, 5724-T07, Copyright Acme Ltd. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$
	
	public void run(IAction action) {
		if (!action.isEnabled()) {
			return;
		}
		scrollable.waitForRefresh();
	
		LocateDialog dlg = new LocateDialog(getShell(), scrollable);
		if (dlg.open() != Window.OK) {
			return;
		}
		// Input is trimmed and upper-cased before it is recorded and used, so " mem1 " is both
		// located and stored as "MEM1".
		String name = dlg.getValue().trim().toUpperCase();
		// save locate history
		scrollable.addLocateHistory(name);
		// Now we can refresh the view
		scrollable.setStartShownName(name);
		scrollable.setStartShownType(1);
		scrollable.setBackward(false);
		scrollable.setUseCache(true);
		scrollable.setLocate(true);
		scrollable.setSelect(true);
		scrollable.setSortByName(true);
		scrollable.fireRefresh(true, true);
	}
	
	@Override
	protected IScrollable getScrollable(MVSFileResource rsc) {
		// A non-file resource is returned as its own scrollable; files defer to the superclass.
		if( !rsc.isFile()) {
			return rsc;
		}

		return super.getScrollable(rsc);
	}
	
	@Override
	protected IScrollable getScrollable(LZOSResource rsc) {
		// A logical container is cast to IScrollable directly; other logical resources use the
		// superclass lookup.
		if( rsc instanceof ILogicalContainer ) {
			return (IScrollable)rsc;
		}

		return super.getScrollable(rsc);
	}
	
	/**
	 * StringTokenizer skips empty tokens, so the trailing semicolon written by addLocalHistory
	 * adds no entry. A missing property yields an empty array.
	 */
	private String[] getLocateHistory(Object obj) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE
				.getResourceProperties(obj);
		String history = properties.getProperty("id_locatehistory"); //$NON-NLS-1$
		if (history == null) {
			return new String[] {};
		}
		StringTokenizer st = new StringTokenizer(history, ";"); //$NON-NLS-1$
		List<String> histories = new LinkedList<String>();
		while (st.hasMoreTokens()) {
			histories.add(st.nextToken());
		}
		return histories.toArray(new String[histories.size()]);
	}
	
	/**
	 * Keeps the newest name first and drops any earlier entry equal to it ignoring case. For
	 * stored "A;B;C;D;E;" and new "c" the result is "c;A;B;D;E;". For new "F" the list becomes
	 * F,A,B,C,D,E, and index 5 (E) is removed to give "F;A;B;C;D;".
	 */
	private void addLocalHistory(Object obj, String newHistory) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE
				.getResourceProperties(obj);
		String historyStr = properties.getProperty("id_locatehistory"); //$NON-NLS-1$
		List<String> histories = new LinkedList<String>();
		if (historyStr != null) {
			StringTokenizer st = new StringTokenizer(historyStr, ";"); //$NON-NLS-1$
			while (st.hasMoreTokens()) {
				String history = st.nextToken();
				if (!history.equalsIgnoreCase(newHistory)) {
					histories.add(history);
				}
			}
		}
		histories.add(0, newHistory);
		final int history_size = 5;
		if (histories.size() > history_size) {
			histories.remove(history_size);
		}
		StringBuffer sb = new StringBuffer();
		for (String history : histories) {
			sb.append(history);
			sb.append(";"); //$NON-NLS-1$
		}
		properties.setProperty("id_locatehistory", sb.toString()); //$NON-NLS-1$
	}
}
