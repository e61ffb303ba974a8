// Stand-in for RSE's SystemView (the viewer of the Remote Systems view), outside code: the tree of the stand-in
// SystemViewPart (connections, their subsystems, and what the element adapters give as children).
package org.eclipse.rse.internal.ui.view;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.swt.widgets.Composite;

public class SystemView extends TreeViewer {

	public SystemView(Composite parent, int style) {
		super(parent, style);
	}

	/** An event sent to this viewer alone: the node of its source is refreshed, or every node when it has none. */
	public void systemResourceChanged(ISystemResourceChangeEvent event) {
		if (getControl().isDisposed())
			return;
		if (event.getSource() != null && testFindItem(event.getSource()) != null)
			refresh(event.getSource());
		else
			refresh();
	}
}
