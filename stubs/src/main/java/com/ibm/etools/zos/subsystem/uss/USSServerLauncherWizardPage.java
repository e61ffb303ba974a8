// Stand-in for the z/OS UNIX subsystem's new-connection page (com.ibm.etools.zos.subsystem.uss.USSServerLauncherWizardPage):
// the server launch settings (the daemon's port) of the new connection.
package com.ibm.etools.zos.subsystem.uss;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.rse.core.subsystems.ISubSystemConfiguration;
import org.eclipse.rse.ui.wizards.newconnection.ISystemNewConnectionWizardPage;
import org.eclipse.swt.widgets.Composite;

import com.ibm.etools.zos.system.preferences.ZOSSystemServerLauncherForm;

public class USSServerLauncherWizardPage extends WizardPage implements ISystemNewConnectionWizardPage {

	private final ZOSSystemServerLauncherForm form = new ZOSSystemServerLauncherForm(null, null);

	public USSServerLauncherWizardPage(IWizard wizard, ISubSystemConfiguration configuration) {
		super("ServerLauncherPage", "Server Launcher", null); //$NON-NLS-1$ //$NON-NLS-2$
		setWizard(wizard);
	}

	public void createControl(Composite parent) {
		setControl(form.createContents(parent));
	}

	public ZOSSystemServerLauncherForm getForm() {
		return form;
	}

	@Override
	public boolean isPageComplete() {
		return form.verify();
	}
}
