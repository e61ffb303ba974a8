package com.ibm.ftt.configurations.eclipse.preferences;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.configurations.cache.ConfigurationCacheManager;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationRegistryConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.IStatus;

public class EclipsePreferencesWriter implements IConfigurationConstants, IConfigurationRegistryConstants{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 " +
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
	"GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	private static Object lock = new Object();

	private static FileOutputStream writer;

	public static void initialize()
	{
		// Make sure the global EclipsePreferences folder exists in the cache project

		File folder = ConfigurationCacheManager.getProject().getLocation().toFile();

		File global = new File(folder, "global"); //$NON-NLS-1$
		if(!global.exists()){
			global.mkdir();
		}
		
		// This creates a folder, not a file, named after the configuration id.
		File configFile = new File(global, "com.ibm.ftt.configurations.EclipsePreferences"); //$NON-NLS-1$
		if(!configFile.exists()){
			configFile.mkdir();
		}		
	}
	
	/**
	 * Write out all preferences contained in a particular hashmap to a specified directory,
	 * one file per class id
	 * @param preferenceChangedSets Contains the changed preference elements to be written out
	 * @param localPath The local path to export to
	 * @param isClient Not used
	 * @return Names of the files written
	 */
	public static String[] createEclipsePreferenceFile(HashMap<String, HashMap<String, PreferenceChangedElement>> preferenceChangedSets, String localPath, boolean isClient){
		// initialize() runs on every write so the global folder exists even if the cache project
		// was cleared.
		initialize();
		ArrayList<String> fileNames = new ArrayList<String>();
		synchronized (lock) {
		try
		{
			File path = new File(localPath);
			File parentPath = path.getParentFile();
			File gparentPath = parentPath.getParentFile();
			// create missing parent folders
			if (null != gparentPath &&!gparentPath.exists())
			{				
				gparentPath.mkdir();
			}
			if (!parentPath.exists())
			{
				parentPath.mkdir();
			}
			if (!path.exists())
			{
				path.mkdir();
			}
			
			Iterator classEntries = preferenceChangedSets.entrySet().iterator();
			while (classEntries.hasNext()){
				Map.Entry entry = (Map.Entry)classEntries.next();
				HashMap<String, PreferenceChangedElement> changedSet = (HashMap)entry.getValue();
				String classId = (String)entry.getKey();
				
				// One "<classId>.pref" file per class id; an existing file is overwritten.
				String fileName = classId + ".pref"; //$NON-NLS-1$
				fileNames.add(fileName);
				writer = new FileOutputStream(localPath + File.separator + fileName);
		       
				Iterator prefPool = changedSet.entrySet().iterator();
				while (prefPool.hasNext()){
					Map.Entry prefEntry = (Map.Entry)prefPool.next();
					PreferenceChangedElement changedElement = (PreferenceChangedElement)prefEntry.getValue();
					
					// A fresh Properties per element means each store call appends its own header
					// comment and one key to the same stream.
					Properties prop = new Properties();
					if(changedElement.getPreferenceValue() == null) {
						prop.put(changedElement.getPreferenceKey(), ""); //$NON-NLS-1$
					} else {
						prop.put(changedElement.getPreferenceKey(), changedElement.getPreferenceValue());
					}

				    prop.store(writer, " "); //$NON-NLS-1$
				}
				
				writer.flush();
				writer.close();

			}
		}
		catch(Throwable e)
		{
			LogUtil.log(IStatus.ERROR, "Exception when writing preference files", "com.ibm.ftt.configurations.core", e); //$NON-NLS-1$

		}
		}
		return fileNames.toArray(new String[fileNames.size()]);
	}
	
	/**
	 * Write out a preference file for a specific classId to a specified localPath
	 * @param localPath The local path to write to
	 * @param classId The configuration class ID
	 * @param changedSet The collection of changed preferences from the listener
	 */
	public static void createEclipsePreferenceFile(String localPath, String classId, HashMap<String, PreferenceChangedElement> changedSet) {
		// Calls through this method are serialized on lock because they share the static writer
		// stream.
		synchronized (lock) {
			initialize();
			try {
				File path = new File(localPath);
				File parentPath = path.getParentFile();
				
				if (!parentPath.exists()) {
					parentPath.mkdir();
				}
				if (!path.exists()) {
					path.mkdir();
				}
				// The file is replaced with the full current set for the class id.
				String fileName = classId + ".pref"; //$NON-NLS-1$
				writer = new FileOutputStream(localPath + File.separator + fileName);

				Iterator prefPool = changedSet.entrySet().iterator();
				while (prefPool.hasNext()) {
					Map.Entry prefEntry = (Map.Entry) prefPool.next();
					PreferenceChangedElement changedElement = (PreferenceChangedElement) prefEntry.getValue();

					Properties prop = new Properties();
					if (changedElement.getPreferenceValue() == null) {
						prop.put(changedElement.getPreferenceKey(), ""); //$NON-NLS-1$
					} else {
						prop.put(changedElement.getPreferenceKey(), changedElement.getPreferenceValue());
					}

					prop.store(writer, " "); //$NON-NLS-1$
				}

				writer.flush();
				writer.close();

			} catch (Throwable e) {
				LogUtil.log(IStatus.ERROR, "Exception when writing a preference file of "+classId+".pref", "com.ibm.ftt.configurations.core", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			}
		}

	}

}
