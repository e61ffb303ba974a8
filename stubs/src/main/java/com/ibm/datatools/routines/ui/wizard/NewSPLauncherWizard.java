// Stand-in for the data tools' new stored procedure launcher wizard (outside code): the connection and project a new procedure goes to.
package com.ibm.datatools.routines.ui.wizard;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.jface.wizard.Wizard;

public abstract class NewSPLauncherWizard extends Wizard {

	public abstract ConnectionInfo getConnectionInfo();

	public abstract String getProjectName();
}
