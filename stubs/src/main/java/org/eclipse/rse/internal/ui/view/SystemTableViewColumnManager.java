// Stand-in for RSE's SystemTableViewColumnManager (which properties of the elements' adapters a table view shows as
// columns), outside code: only what this build's callers use. The stand-in shows one column, the element's label.
package org.eclipse.rse.internal.ui.view;

import org.eclipse.jface.viewers.Viewer;

public class SystemTableViewColumnManager {

	private final Viewer viewer;

	public SystemTableViewColumnManager(Viewer viewer) {
		this.viewer = viewer;
	}

	public Viewer getViewer() {
		return viewer;
	}
}
