// Stand-in for the debugger's title-area dialog base (outside code): JFace's TitleAreaDialog.
package com.ibm.debug.pdt.internal.ui.dialogs;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.widgets.Shell;

public class DebugTitleAreaDialog extends TitleAreaDialog {

	public DebugTitleAreaDialog(Shell parentShell) {
		super(parentShell);
	}
}
