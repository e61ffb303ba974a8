package com.ibm.ftt.projects.view.core;

import java.util.Properties;

import org.eclipse.jface.wizard.IWizardPage;

/**
 * A language settings page of the new MVS project wizards: it is named the system and directory it works
 * on, then given the system's properties.
 */
public interface IRemoteWizardPage extends IWizardPage {

	/**
	 * Called before updateValues, so the page knows which system and directory the properties
	 * belong to.
	 */
	public void setSysInfo(String sysName, String dirName);

	public void updateValues(Properties properties);

	/** @return the properties the page holds */
	public Properties getProperties();
}
