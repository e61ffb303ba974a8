/*
 * Starts and stops the client-side handling of Eclipse preferences for the configuration class
 * registered under the Eclipse preferences id. initialize looks up that class's
 * EclipsePreferencesConfigurationFile and loads the locally saved changed and default sets into
 * it. It then hands the same two maps to an EclipsePreferencesListener, so edits the listener
 * records land in the maps the configuration file holds. After that it runs any pending refresh
 * and seeds the notify option. finish writes the default sets back to disk; every failure in
 * either method is logged rather than thrown.
 */
package com.ibm.ftt.configurations.eclipse.preferences;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.core.ConfigurationsCorePlugin;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationRegistryConstants;

import java.util.HashMap;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.IPreferenceStore;

public class EclipsePreferences implements IConfigurationRegistryConstants, IConfigurationConstants{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 " +
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
	"GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	
	public EclipsePreferences(){	
		super();
	}

	public static void initialize(){
		/*
		 * Load the locally saved changed and default preference sets, then start listening
		 * for preference changes so they are written to the preference files under the
		 * local update path.
		 */
		try{

			ConfigurationClassRegistry configClassRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();			
			// The cast needs the registry to map this id to an
			// EclipsePreferencesConfigurationFile; any other class throws ClassCastException,
			// which the Throwable catch logs, and the listener is then never activated.
			EclipsePreferencesConfigurationFile preferencesConfigFile = (EclipsePreferencesConfigurationFile)configClassRegistry.getConfigurationFileClass("com.ibm.ftt.configurations.EclipsePreferences"); //$NON-NLS-1$
			
			String localClientPath = preferencesConfigFile.getLocalUpdatePath();
			HashMap<String, HashMap<String, PreferenceChangedElement>> clientChangedSets = ImportManager.getLocalPreferencesFiles(localClientPath);
			// A null result is replaced with an empty map, so the configuration file and the
			// listener both receive a non-null instance they can add to.
			if (null == clientChangedSets) {
				clientChangedSets = new HashMap<String, HashMap<String, PreferenceChangedElement>>(100);
			}
			preferencesConfigFile.setClientChangedSets(clientChangedSets);
			
			localClientPath = preferencesConfigFile.getClientLocalPathForDefaultSets();
			HashMap<String, HashMap<String, PreferenceChangedElement>> clientDefaultSets = ImportManager.getLocalPreferencesFiles(localClientPath);
			if (null == clientDefaultSets) {
				clientDefaultSets = new HashMap<String, HashMap<String, PreferenceChangedElement>>(100);
			}
			preferencesConfigFile.setClientDefaultSets(clientDefaultSets);

			// Built after both setters so it keeps the very map objects the configuration file
			// returns; changes the listener makes are then visible through getClientChangedSets
			// and getClientDefaultSets.
			EclipsePreferencesListener prefListener = new EclipsePreferencesListener(clientChangedSets, clientDefaultSets);		
			prefListener.activate();
			
			// The refresh runs only after the listener is active, so any preference edits it
			// causes pass through the listener like user edits.
			if(ConfigurationUtils.isTobeRefreshed("com.ibm.ftt.configurations.EclipsePreferences")) //$NON-NLS-1$
			{
				ImportManager preferenceMgr = new ImportManager();
				preferenceMgr.refreshEclipsePreferences();
							
				ConfigurationUtils.setTobeRefreshed("com.ibm.ftt.configurations.EclipsePreferences", false); //$NON-NLS-1$
			}

			
			IPreferenceStore store = ConfigurationsCorePlugin.getDefault().getPreferenceStore();
			// getInt yields 0 when no value or default is stored, so an unset or zero notify
			// option becomes 2, while any other stored value is kept.
			if (store.getInt("notifyOption") == 0) //$NON-NLS-1$
				store.setValue("notifyOption", 2); //$NON-NLS-1$

		}
		catch (Throwable e){	
			LogUtil.log(IStatus.ERROR, "Exception in earlyStartup() method of EclipsePreferences", "com.ibm.ftt.configurations.core", e); //$NON-NLS-1$

		}
	}
	
	/**
	 * At finish(), persisting default sets changes if any
	 */
	public static void finish(){
		try
		{
			ConfigurationClassRegistry configClassRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();			
			EclipsePreferencesConfigurationFile preferencesConfigFile = (EclipsePreferencesConfigurationFile)configClassRegistry.getConfigurationFileClass("com.ibm.ftt.configurations.EclipsePreferences"); //$NON-NLS-1$

			
			HashMap<String, HashMap<String, PreferenceChangedElement>> clientDefaultSets = preferencesConfigFile.getClientDefaultSets();
			
			// Written only when group capability is enabled, the same condition under which the
			// listener records defaults; a null map, as when initialize failed before setting it,
			// is skipped.
			if (ConfigurationUtils.isGroupCapabilityEnabled() && null != clientDefaultSets) {
				// write back changed default set into the defaultset file
				EclipsePreferencesWriter.createEclipsePreferenceFile(clientDefaultSets, preferencesConfigFile.getClientLocalPathForDefaultSets(), true);				
			}
					
		}
		catch(Throwable e){
			LogUtil.log(IStatus.ERROR, "Exception in finish() method of EclipsePreferences", "com.ibm.ftt.configurations.core", e); //$NON-NLS-1$

		}
	}
	
}
