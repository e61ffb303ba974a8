// Stand-in for RSE's SystemPerspectiveHelpers (outside code): finds the Remote Systems view's tree.
package org.eclipse.rse.internal.ui.view;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class SystemPerspectiveHelpers {

	/** @return the tree of the Remote Systems view of the active page, null when the view is not open */
	public static SystemView findRSEView() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = window == null ? null : window.getActivePage();
		IViewPart view = page == null ? null : page.findView(SystemViewPart.ID);
		return view instanceof SystemViewPart ? (SystemView) ((SystemViewPart) view).getSystemView() : null;
	}
}
