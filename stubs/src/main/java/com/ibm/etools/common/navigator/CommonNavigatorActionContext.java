// Stand-in for the common navigator's action context (com.ibm.etools.common.navigator), outside code: only what
// this build's callers use: the selection with the view's tree viewer.
package com.ibm.etools.common.navigator;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.actions.ActionContext;

public class CommonNavigatorActionContext extends ActionContext {

	private final TreeViewer viewer;

	public CommonNavigatorActionContext(ISelection selection, TreeViewer viewer) {
		super(selection);
		this.viewer = viewer;
	}

	public TreeViewer getViewer() {
		return viewer;
	}
}
