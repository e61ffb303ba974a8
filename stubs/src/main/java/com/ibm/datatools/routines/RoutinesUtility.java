// Stand-in for the data tools' routines utility (outside code): the warning about statements that could not be parsed.
package com.ibm.datatools.routines;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class RoutinesUtility {

	public static void showParseWarning(String text) {
		MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "Warning", text); //$NON-NLS-1$
	}
}
