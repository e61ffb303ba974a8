package com.ibm.ftt.dbbz.integration.preference;

import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.eclipse.core.internal.preferences.DefaultPreferences;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.service.prefs.BackingStoreException;

/**
* 
* Preference helper class that converts between the preference store and a mapping
* 
 */
public class DBBzUserBuildPreferenceHelper {
	
	public static final String COPY_RIGHT = "  " + //$NON-NLS-1$
			"Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2017 All rights reserved." + //$NON-NLS-1$
			"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
	/**
	 * Separator between keys and values in the single stored mapping string. Keys and values must
	 * not contain it, or the pairs shift when the string is read back.
	 */
	private static String unlikelyDelimiter = 
		"<:$$:>";
	
	
	/**
	 * Returns the default dataset mapping preference in the form of a dataset mapping
	 */
	public static Map<String,String> getDefaultDatasetMappingPreference() {
		
		// build the return map
		Map<String,String> datasetMapping = new TreeMap<String,String>();
		
		// get the preference store
		IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();
		
		// ask for the dataset mapping list
		String datasetMappingString = store.getDefaultString("com.ibm.ftt.dbbz.integration.DATASET_MAPPING_LIST");
		
		// make sure not null
		if (datasetMappingString != null && datasetMappingString.trim().length() > 0) {
			
			// now split based on our delimiter - take care to use a
			// regex split
			String [] splitDatasetMapping = 
				datasetMappingString.split(Pattern.quote(unlikelyDelimiter), -1);
			
			// iterate through
			for(int i=0; i + 1 < splitDatasetMapping.length; i++) {
				
				// get the key
				String s = splitDatasetMapping[i];
				
				// increment our position
				i++;
				
				// put in shared map
				datasetMapping.put(s, splitDatasetMapping[i]);
				
			}
			
			// return the dataset mapping
			return datasetMapping;
		}
		else 
			return datasetMapping;
	}
	
	/**
	 * Stores the given dataset mapping as the default preference value
	 */
	public static void setDefaultDatasetMapppingPreference(Map<String, String> datasetMapping) {
		
		String key = "com.ibm.ftt.dbbz.integration.DATASET_MAPPING_LIST";
		String datasetMappingString = "";
		
		// get the preference store
		IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();
		
		// iterate through the expanded dataset mapping
		for(String singleDatasetMap : datasetMapping.keySet() ) {
			
			// add the key 
			datasetMappingString += singleDatasetMap + unlikelyDelimiter;
			
			// add the value
			datasetMappingString += datasetMapping.get(singleDatasetMap) + unlikelyDelimiter;
				
		}
		
		// set the default
		store.setDefault(key, datasetMappingString);
	}

	/**
	 * Returns the dataset mapping preference in the form of a dataset mapping
	 */
	public static Map<String,String> getDatasetMappingPreference() {
		
		// build the return map
		Map<String,String> datasetMapping = new TreeMap<String,String>();
		
		// get the preference store
		IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();
		
		// ask for the dataset mapping list
		String datasetMappingString = 
			store.getString("com.ibm.ftt.dbbz.integration.DATASET_MAPPING_LIST");
		
		// make sure not null
		if (datasetMappingString != null && datasetMappingString.trim().length() > 0) {
			
			// now split based on our delimiter - take care to use a
			// regex split
			String [] splitDatasetMapping = 
				datasetMappingString.split(Pattern.quote(unlikelyDelimiter), -1);
			
			// iterate through
			for(int i=0; i + 1 < splitDatasetMapping.length; i++) {
				
				// get the key
				String s = splitDatasetMapping[i];
				
				// increment our position
				i++;
				
				// put in shared map
				datasetMapping.put(s, splitDatasetMapping[i]);
				
			}
			
			// return the dataset mapping
			return datasetMapping;
		}
		else 
			return datasetMapping;
	}
	
	/**
	 * Stores the given dataset mapping as the preference value
	 */
	public static void setDatasetMappingPreference(Map<String, String> datasetMapping) {
		
		String key = "com.ibm.ftt.dbbz.integration.DATASET_MAPPING_LIST";
		String datasetMappingString = "";
		
		// get the preference store
		IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();
		
		// iterate through the expanded dataset mapping
		for(String singleDatasetMap : datasetMapping.keySet() ) {
			
			// add the key 
			datasetMappingString += singleDatasetMap + unlikelyDelimiter;
			
			// add the value
			datasetMappingString += datasetMapping.get(singleDatasetMap) + unlikelyDelimiter;
				
		}
		
		// set in preference store
		store.setValue(key, datasetMappingString);
		
	}
	
	/**
	 * Returns the PDS prefix preference
	 */
	public static String getPDSPrefixPreference() {
		
		// get the preference store
		IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();
		
		// return the pds prefix
		return store.getString("com.ibm.ftt.dbbz.integration.RESOURCE_PREFIX");
	}
	
	/**
	 * Stores the given PDS prefix preference
	 */
	public static void setPDSPrefixPreference(String prefix) {
		
		String key = "com.ibm.ftt.dbbz.integration.RESOURCE_PREFIX";
		
		// getting preference store
		IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();
		
		// set the pds prefix
		store.setValue(key, prefix);
	}
	
	/**
	 * Utility method to print out all preference values
	 */
	public static void printPreferenceValues() {
		
		// getting preference store and scoped preference store
		IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();
		// The cast throws ClassCastException if the plugin store is not a ScopedPreferenceStore.
		ScopedPreferenceStore scopeStore = (ScopedPreferenceStore) store;

		// Get all preference nodes, including the default ones
		IEclipsePreferences[] preferenceNodes = scopeStore.getPreferenceNodes(true);
		
		System.out.println("DBBzUserBuildPreferenceHelper#printDefaultValues()");
		
		for (IEclipsePreferences preferenceNode : preferenceNodes) {
			System.out.println(" ");
			try {
				for (String key : preferenceNode.keys() ) {
					System.out.println("     Preference key: " + key);
					// Differentiating between DefaultPreferences and other preferences
					if (preferenceNode instanceof DefaultPreferences) {
						System.out.println("     Default value: " + preferenceNode.get(key, ""));
					}
					else {
						System.out.println("     Preference value: " + preferenceNode.get(key, ""));
					}
				}
			} catch (BackingStoreException e) {
				e.printStackTrace();
			}
		}
		
	}
	
}
