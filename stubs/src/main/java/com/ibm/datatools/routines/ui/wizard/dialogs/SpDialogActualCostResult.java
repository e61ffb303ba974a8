// Stand-in for the data tools' actual-cost result dialog (outside code): shows the costs found.
package com.ibm.datatools.routines.ui.wizard.dialogs;

import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class SpDialogActualCostResult extends MessageDialog {

	public SpDialogActualCostResult(Shell shell, Vector results) {
		super(shell, "Actual cost", null, String.valueOf(results), MessageDialog.NONE, new String[] { "OK" }, 0); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
