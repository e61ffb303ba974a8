// Stand-in for RSE's registry of new-connection wizards (outside code): every system type is served by the default
// wizard (connection name, host name and user ID).
package org.eclipse.rse.ui.wizards.newconnection;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.rse.core.IRSESystemType;

public class RSENewConnectionWizardRegistry {

	public IRSENewConnectionWizardDescriptor getWizardForSystemType(IRSESystemType systemType) {
		return new IRSENewConnectionWizardDescriptor() {
			public IWizard getWizard() {
				return new RSEDefaultNewConnectionWizard();
			}
		};
	}
}
