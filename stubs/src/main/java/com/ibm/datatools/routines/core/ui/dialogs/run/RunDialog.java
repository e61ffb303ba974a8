// Stand-in for the data tools' routine run dialog (outside code): asks a value for each of the routine's parameters.
package com.ibm.datatools.routines.core.ui.dialogs.run;

import java.util.List;

import org.eclipse.datatools.modelbase.sql.routines.Parameter;
import org.eclipse.datatools.modelbase.sql.routines.Routine;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

import com.ibm.datatools.routines.dbservices.RunOptions;

public class RunDialog {

	private final Shell shell;

	private final Routine routine;

	private boolean ok;

	private String[] values = new String[0];

	public RunDialog(Shell shell, String name, Routine routine) {
		this.shell = shell;
		this.routine = routine;
	}

	public void setRunOptions(RunOptions options) {
	}

	/** Asks the parameters' values in turn; cancelling one cancels the run. */
	public int open() {
		List<Parameter> parms = routine.getParameters();
		values = new String[parms.size()];
		ok = true;
		for (int i = 0; i < values.length && ok; i++) {
			InputDialog dialog = new InputDialog(shell, routine.getName(), parms.get(i).getName(), "", null); //$NON-NLS-1$
			ok = dialog.open() == Window.OK;
			values[i] = dialog.getValue();
		}
		return ok ? Window.OK : Window.CANCEL;
	}

	public boolean isOK() {
		return ok;
	}

	public boolean setReturnValues() {
		return ok;
	}

	public String[] getValues() {
		return values;
	}
}
