/*
 * Holds the in-memory preference sets for the Eclipse preferences configuration, each map going
 * from a class id to that class's key-to-element map. EclipsePreferences.initialize fills the
 * client changed and default sets, and the same objects are handed to EclipsePreferencesListener.
 * The getters therefore return live maps that the listener keeps changing. The folder for default
 * sets is derived from the inherited local path.
 */
package com.ibm.ftt.configurations.eclipse.preferences;

import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.file.ConfigurationFile;

import java.io.File;
import java.util.HashMap;

public class EclipsePreferencesConfigurationFile extends ConfigurationFile implements IConfigurationConstants{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 " +
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	
	/**
	 * Not copied: createInstancePostProcess gives each new instance this same map object, so an
	 * edit made through any of them is seen by all.
	 */
	private HashMap<String, HashMap<String, PreferenceChangedElement>> clientChangedSets;
	private HashMap<String, HashMap<String, PreferenceChangedElement>> clientDefaultSets;
	private HashMap<String, HashMap<String, PreferenceChangedElement>> serverChangedSets;
	
	/**
	 * After create new instance for a configuration file, do the postProcess here:
	 * the new instance shares the client changed sets of this one.
	 */
	public void createInstancePostProcess(ConfigurationFile configFileNew){
		((EclipsePreferencesConfigurationFile)configFileNew).setClientChangedSets(clientChangedSets);
	}

	/**
	 * Passes the client default sets on to the server preferences.
	 */
	public void delete(){
		ImportManager importManager = new ImportManager();
		// Passes the live default-set map itself, so ImportManager sees whatever the listener has
		// recorded up to this call.
		importManager.updateServerPreferences(clientDefaultSets);
	}
	
	public HashMap<String, HashMap<String, PreferenceChangedElement>> getClientChangedSets()
	{
		return clientChangedSets;
	}
	
	public HashMap<String, HashMap<String, PreferenceChangedElement>> getClientDefaultSets()
	{
		return clientDefaultSets;
	}
	
	public HashMap<String, HashMap<String, PreferenceChangedElement>> getServerChangedSets()
	{
		return serverChangedSets;
	}
	
	public void setClientChangedSets(HashMap<String, HashMap<String, PreferenceChangedElement>> clientChangedSets)
	{
		this.clientChangedSets = clientChangedSets;
	}
	
	public void setClientDefaultSets(HashMap<String, HashMap<String, PreferenceChangedElement>> clientDefaultSets)
	{
		this.clientDefaultSets = clientDefaultSets;
	}
	
	public void setServerChangedSets(HashMap<String, HashMap<String, PreferenceChangedElement>> serverChangedSets)
	{
		this.serverChangedSets = serverChangedSets;
	}
	
	public String getClientLocalPathForDefaultSets() {
		// For example, a local path of /cache/prefs on a system whose separator is / yields
		// /cache/prefs/client/default.
		return (getLocalPath() + File.separator+ "client" + File.separator + "default"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
}
