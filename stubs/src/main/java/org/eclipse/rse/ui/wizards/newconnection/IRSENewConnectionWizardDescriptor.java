// Stand-in for RSE's descriptor of a new-connection wizard (outside code): the wizard that makes connections of a
// system type.
package org.eclipse.rse.ui.wizards.newconnection;

import org.eclipse.jface.wizard.IWizard;

public interface IRSENewConnectionWizardDescriptor {

	public IWizard getWizard();
}
