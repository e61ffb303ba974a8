// Stand-in for RSE's subsystem property page (org.eclipse.rse.ui.propertypages.SystemSubSystemPropertyPageCore),
// outside code: shows the subsystem the page is opened on: its name, connection, host and user id.
package org.eclipse.rse.ui.propertypages;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.dialogs.PropertyPage;

public class SystemSubSystemPropertyPageCore extends PropertyPage {

	@Override
	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		noDefaultAndApplyButton();
		ISubSystem subSystem = Adapters.adapt(getElement(), ISubSystem.class);
		if (subSystem == null)
			return composite;
		row(composite, "Name:", subSystem.getName()); //$NON-NLS-1$
		row(composite, "Connection:", subSystem.getHostAliasName()); //$NON-NLS-1$
		row(composite, "Host name:", subSystem.getHost().getHostName()); //$NON-NLS-1$
		row(composite, "User ID:", subSystem.getUserId()); //$NON-NLS-1$
		return composite;
	}

	private static void row(Composite parent, String label, String value) {
		new Label(parent, SWT.NONE).setText(label);
		new Label(parent, SWT.NONE).setText(value == null ? "" : value); //$NON-NLS-1$
	}
}
