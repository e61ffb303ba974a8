// Stand-in for RSE's SystemPopupMenuActionContributorManager (adds the popup menu contributions of remote objects
// to a remote-systems menu), outside code: only what this build's callers use. Here the part's site adds the
// workbench's object contributions to its registered context menu, so nothing more is added.
package org.eclipse.rse.internal.ui.view;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.rse.ui.SystemMenuManager;
import org.eclipse.ui.IWorkbenchPart;

public class SystemPopupMenuActionContributorManager {

	private static final SystemPopupMenuActionContributorManager MANAGER = new SystemPopupMenuActionContributorManager();

	public static SystemPopupMenuActionContributorManager getManager() {
		return MANAGER;
	}

	public boolean contributeObjectActions(IWorkbenchPart part, SystemMenuManager menu, ISelectionProvider selectionProvider,
			Object alreadyContributed) {
		// Adds nothing and answers false, unlike RSE, which adds the object contributions.
		return false;
	}
}
