// Stand-in for the routines UI's default routine opener (outside code): the routine editor is not rebuilt; this shows
// the routine's source (its DDL) in a dialog.
package com.ibm.datatools.routines.ui.actions;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.modelbase.sql.routines.Routine;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class OpenRoutine implements IOpenRoutine {

	private Routine routine;

	public void setConnectionProfile(IConnectionProfile profile) {
	}

	public void setRoutine(Routine routine) {
		this.routine = routine;
	}

	public void run() {
		if (routine == null)
			return;
		String body = routine.getSource() == null ? "" : routine.getSource().getBody(); //$NON-NLS-1$
		MessageDialog.openInformation(Display.getCurrent() == null ? null : Display.getCurrent().getActiveShell(),
				routine.getName(), body == null ? "" : body); //$NON-NLS-1$
	}
}
