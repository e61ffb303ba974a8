// Stand-in for RSE's default new-connection wizard (outside code): one page with the connection name, the host name
// and the user ID; Finish makes the connection of the selected system type in the system registry.
package org.eclipse.rse.ui.wizards.newconnection;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class RSEDefaultNewConnectionWizard extends RSEAbstractNewConnectionWizard {

	private Text aliasText, hostText, userText;

	public RSEDefaultNewConnectionWizard() {
		setWindowTitle("New Connection"); //$NON-NLS-1$
	}

	public void addPages() {
		addPage(new WizardPage("newConnection") { //$NON-NLS-1$
			public void createControl(Composite parent) {
				Composite area = new Composite(parent, SWT.NONE);
				area.setLayout(new GridLayout(2, false));
				aliasText = field(area, "Connection name:", ""); //$NON-NLS-1$ //$NON-NLS-2$
				hostText = field(area, "Host name:", "localhost"); //$NON-NLS-1$ //$NON-NLS-2$
				userText = field(area, "User ID:", System.getProperty("user.name", "").toUpperCase()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				setTitle("New Connection"); //$NON-NLS-1$
				setControl(area);
			}
		});
	}

	private static Text field(Composite parent, String label, String value) {
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, SWT.BORDER);
		text.setText(value);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return text;
	}

	public boolean performFinish() {
		String alias = aliasText.getText().trim();
		String host = hostText.getText().trim();
		String user = userText.getText().trim();
		IRSESystemType type = getSystemType() == null ? null : RSECorePlugin.getTheCoreRegistry().getSystemTypeById(getSystemType().getId());
		if (type == null || alias.length() == 0 || host.length() == 0 || user.length() == 0)
			return false;
		return RSECorePlugin.getTheSystemRegistry().createHost(type, alias, host, user) != null;
	}
}
