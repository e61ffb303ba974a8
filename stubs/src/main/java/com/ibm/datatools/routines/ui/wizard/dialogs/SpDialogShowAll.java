// Stand-in for the data tools' show-all-statements dialog (outside code): shows the statements' text.
package com.ibm.datatools.routines.ui.wizard.dialogs;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Control;

public class SpDialogShowAll extends MessageDialog {

	public SpDialogShowAll(Control owner, String text) {
		super(owner.getShell(), "SQL", null, text, MessageDialog.NONE, new String[] { "OK" }, 0); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
