// Stand-in for the workbench's internal MessageLine of older Eclipse releases, which 4.26 no longer has:
// hands on to JFace's MessageLine, the same status line (an image and text for an IStatus).
package org.eclipse.ui.internal;

import org.eclipse.swt.widgets.Composite;

public class MessageLine extends org.eclipse.jface.dialogs.MessageLine {

	public MessageLine(Composite parent) {
		super(parent);
	}
}
