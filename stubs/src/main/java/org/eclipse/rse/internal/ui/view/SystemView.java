// Stand-in for RSE's SystemView (the viewer of the Remote Systems view), outside code: the table of connections of
// the stand-in SystemViewPart.
package org.eclipse.rse.internal.ui.view;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;

public class SystemView extends TableViewer {

	public SystemView(Composite parent, int style) {
		super(parent, style);
	}
}
