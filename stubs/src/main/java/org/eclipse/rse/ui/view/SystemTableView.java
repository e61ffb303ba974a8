// Stand-in for RSE's SystemTableView (the table viewer of the remote systems views), outside code: only what this
// build's callers use. It is a JFace table viewer.
package org.eclipse.rse.ui.view;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Table;

public class SystemTableView extends TableViewer {

	public SystemTableView(Table table) {
		super(table);
	}
}
