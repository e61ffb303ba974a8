// Stand-in for the z/OS system's server launcher form (com.ibm.etools.zos.system.preferences.ZOSSystemServerLauncherForm):
// the port of the host's RSE daemon a connection logs on through.
package com.ibm.etools.zos.system.preferences;

import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.rse.ui.validators.ValidatorServerPortInput;
import org.eclipse.rse.ui.widgets.IServerLauncherForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ZOSSystemServerLauncherForm implements IServerLauncherForm {

	public static final String DEFAULT_DAEMON_PORT = "4035"; //$NON-NLS-1$

	private final ISystemMessageLine msgLine;
	private Text portText;

	public ZOSSystemServerLauncherForm(Shell shell, ISystemMessageLine msgLine) {
		this.msgLine = msgLine;
	}

	public Control createContents(Composite parent) {
		Composite composite = SystemWidgetHelpers.createComposite(parent, 2);
		portText = SystemWidgetHelpers.createLabeledTextField(composite, null, "Daemon port:", null); //$NON-NLS-1$
		portText.setText(DEFAULT_DAEMON_PORT);
		return composite;
	}

	public String getDaemonPort() {
		return portText == null ? DEFAULT_DAEMON_PORT : portText.getText().trim();
	}

	public boolean verify() {
		String error = new ValidatorServerPortInput().isValid(getDaemonPort());
		if (msgLine != null)
			msgLine.setErrorMessage(error);
		return error == null;
	}
}
