// Stand-in for RSE's SystemRefreshAction (Refresh on a remote-systems menu), outside code: only what this build's
// callers use. It refreshes the selected elements in the viewer it was given.
package org.eclipse.rse.ui.actions;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.widgets.Shell;

public class SystemRefreshAction extends SystemBaseAction {

	public SystemRefreshAction(Shell parent) {
		super("Refresh", parent); //$NON-NLS-1$
		allowOnMultipleSelection(true);
	}

	public void run() {
		if (getViewer() instanceof StructuredViewer)
			for (Object element : getSelection().toList())
				((StructuredViewer) getViewer()).refresh(element);
	}
}
