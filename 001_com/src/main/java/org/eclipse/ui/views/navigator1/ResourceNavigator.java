package org.eclipse.ui.views.navigator1;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;

/**
 * The program's copy of the workbench's resource navigator: hands on to Eclipse's view of the same name.
 */
@SuppressWarnings("deprecation")
public class ResourceNavigator extends org.eclipse.ui.views.navigator.ResourceNavigator {
	/** The shell of the view's site. */
	public Shell getShell() {
		// Usable only once the view has been given its site.
		return getSite().getShell();
	}

	/** The view's tree viewer. */
	public TreeViewer getResourceViewer() {
		return getViewer();
	}
}
