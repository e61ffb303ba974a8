package com.ibm.ftt.database.connections.util.wizard;

import com.ibm.ftt.database.connections.util.ZIDEDatabaseConnectionPluginResources;

import org.eclipse.datatools.connectivity.ui.wizards.NewConnectionProfileWizard;

/**
 * The wizard that defines a new database connection: the data tools' new connection profile wizard under this
 * plug-in's titles. Finish creates the connection profile and connects it.
 */
public class ZIDEDatabaseConnectionWizard extends NewConnectionProfileWizard {

	public ZIDEDatabaseConnectionWizard() {
		super();
		setWindowTitle(ZIDEDatabaseConnectionPluginResources.zIDEConnectionWizardTitle);
		// page is used right after super(), so it must already exist once the base constructor
		// returns.
		page.setTitle(ZIDEDatabaseConnectionPluginResources.zIDEConnectionWizardPageTitle);
		page.setDescription(ZIDEDatabaseConnectionPluginResources.zIDEDatabaseConnection_Message);
	}
}
