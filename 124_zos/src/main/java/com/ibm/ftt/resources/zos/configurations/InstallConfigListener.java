/*
 * Reacts to configuration changes by running the installation check again, through
 * InstallationUtils.checkInstallation, for the system named in each change event.
 */
package com.ibm.ftt.resources.zos.configurations;

import com.ibm.ftt.configurations.events.IConfigurationChangeEvent;
import com.ibm.ftt.configurations.events.IConfigurationChangeListener;

public class InstallConfigListener implements IConfigurationChangeListener {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

	@Override
	public void configurationChanged(IConfigurationChangeEvent event) {
		
		// Only the system name is taken from the event; nothing else in it is read.
		InstallationUtils.checkInstallation(event.getSystemName());
	}

}
