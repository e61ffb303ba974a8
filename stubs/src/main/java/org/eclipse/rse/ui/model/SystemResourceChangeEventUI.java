// Stand-in for RSE's SystemResourceChangeEventUI (a resource change event that names the viewer it came from),
// outside code: only what this build's callers use.
package org.eclipse.rse.ui.model;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;

public class SystemResourceChangeEventUI extends SystemResourceChangeEvent {

	private static final long serialVersionUID = 1L;

	private Viewer originatingViewer;

	public SystemResourceChangeEventUI(Object source, int type, Object parent) {
		super(source, type, parent);
	}

	public Viewer getOriginatingViewer() {
		return originatingViewer;
	}

	public void setOriginatingViewer(Viewer viewer) {
		originatingViewer = viewer;
	}
}
