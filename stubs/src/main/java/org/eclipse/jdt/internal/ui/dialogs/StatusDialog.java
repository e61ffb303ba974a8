// Stand-in for the older JDT-internal StatusDialog (gone): hands on to JFace's StatusDialog.
package org.eclipse.jdt.internal.ui.dialogs;

import org.eclipse.swt.widgets.Shell;

public abstract class StatusDialog extends org.eclipse.jface.dialogs.StatusDialog {
	public StatusDialog(Shell parent) {
		super(parent);
	}
}
