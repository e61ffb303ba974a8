// Stand-in for RSE's SystemShowInTableAction (Show in Table on the Remote Systems views' menus), outside code: shows
// the selected element's children in the Remote System Details view.
package org.eclipse.rse.internal.ui.actions;

import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.internal.ui.view.SystemTableViewPart;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class SystemShowInTableAction extends SystemBaseAction {

	public SystemShowInTableAction(Shell parent) {
		super(SystemResources.ACTION_TABLE_LABEL, SystemResources.ACTION_TABLE_TOOLTIP, parent);
		setContextMenuGroup("group.open"); //$NON-NLS-1$
	}

	public void run() {
		Object element = getFirstSelection();
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (element == null || window == null || window.getActivePage() == null)
			return;
		try {
			IWorkbenchPage page = window.getActivePage();
			SystemTableViewPart view = (SystemTableViewPart) page.showView(SystemTableViewPart.ID, null, IWorkbenchPage.VIEW_ACTIVATE);
			view.getViewer().setInput(element);
			IWorkbenchAdapter adapter = org.eclipse.core.runtime.Adapters.adapt(element, IWorkbenchAdapter.class);
			view.setTitle(adapter != null ? adapter.getLabel(element) : String.valueOf(element));
		} catch (PartInitException e) {
			SystemBasePlugin.logError("Show in Table: the Remote System Details view cannot be opened", e); //$NON-NLS-1$
		}
	}
}
