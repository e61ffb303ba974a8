// Stand-in for RSE's SystemSearchAction (Search... on the Remote Systems views' menus), outside code: opens the
// workbench's search dialog.
package org.eclipse.rse.internal.files.ui.actions;

import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class SystemSearchAction extends SystemBaseAction {

	public SystemSearchAction(Shell shell) {
		super(SystemResources.ACTION_SEARCH_LABEL, SystemResources.ACTION_SEARCH_TOOLTIP, shell);
		setContextMenuGroup("group.search"); //$NON-NLS-1$
	}

	public void run() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null)
			NewSearchUI.openSearchDialog(window, null);
	}
}
