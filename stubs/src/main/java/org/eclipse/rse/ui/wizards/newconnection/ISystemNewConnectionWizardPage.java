// Stand-in for RSE's extra new-connection wizard page type
// (org.eclipse.rse.ui.wizards.newconnection.ISystemNewConnectionWizardPage), outside code.
package org.eclipse.rse.ui.wizards.newconnection;

import org.eclipse.jface.wizard.IWizardPage;

public interface ISystemNewConnectionWizardPage extends IWizardPage {
}
