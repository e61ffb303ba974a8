/*
 * Wizard page contract for remote resource settings. It receives the system name and host, fills
 * its values from a Properties object or an MVS container, and returns the values it collected as
 * Properties.
 */
package com.ibm.ftt.services.util;

import com.ibm.ftt.resources.core.physical.IContainer;

import java.util.Properties;

import org.eclipse.jface.wizard.IWizardPage;

public interface IRemoteWizardPage extends IWizardPage {

	public String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public void setSysInfo(String sysName, String host);

	/**
	 * Refreshes the page fields from the given properties, while setProperties takes a container
	 * as its source.
	 */
	public void updateValues(Properties properties);

	public void setProperties(IContainer mvsResource);

	public Properties getProperties();
	
}
