// Stand-in for the data tools' import-statements dialog (outside code): plain stand-in, the statement library is not here, so it imports none.
package com.ibm.datatools.routines.ui.wizard.dialogs;

import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Control;

public class SpUdfDialogImportStmt extends MessageDialog {

	/** The named statements chosen (NamedStatementInfo). */
	public Vector vSqlStmts = new Vector();

	/** The XQuery statements chosen. */
	public Vector vXQueries = new Vector();

	public SpUdfDialogImportStmt(Control owner, IProject project, boolean multiple) {
		super(owner.getShell(), "Import", null, "No statements to import.", MessageDialog.INFORMATION, new String[] { "Cancel" }, 0); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public int open() {
		super.open();
		return CANCEL;
	}
}
