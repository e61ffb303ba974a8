// Stand-in for the data tools' show-SQL dialog (outside code): shows the statement's text.
package com.ibm.datatools.routines.ui.wizard.dialogs;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class DialogShowSQLStatement extends MessageDialog {

	public DialogShowSQLStatement(Shell shell, String sql) {
		super(shell, "SQL", null, sql == null ? "" : sql, MessageDialog.NONE, new String[] { "OK" }, 0); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
