/*
 * Pushes preference values read from preference files into the workspace instance scope.
 * importEclipsePreferences and refreshEclipsePreferences read files through
 * EclipsePreferencesReader. updateServerPreferences takes maps that are already loaded, of the
 * shape getLocalPreferencesFiles builds. All three hand each per-file map to
 * applyEclipsePreferences, which writes every entry to an instance-scope node, flushes it and then
 * runs any post-process registered for that class and key. Most failures are caught and logged
 * through LogUtil instead of being thrown to the caller.
 */
package com.ibm.ftt.configurations.eclipse.preferences;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.configurations.core.ConfigurationManager;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationRegistryConstants;
import com.ibm.ftt.configurations.extensionpoints.IEclipsePreferencesPostprocess;
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.configurations.file.ConfigurationFileException;
import com.ibm.ftt.resources.core.physical.IOSImage;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * Keeps no instance state: each method creates its own readers and registry lookups, so an
 * instance can be made per use.
 */
public class ImportManager implements IConfigurationConstants, IConfigurationRegistryConstants{
        
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	
	/**
	 * Applies the downloaded preference files for system, but only when its host alias is the
	 * primary system. When force is false it returns early unless the configuration file reports
	 * updated contents; when force is true it skips that check and still walks the resources
	 * through acceptUpdated.
	 */
	public void importEclipsePreferences(IOSImage system, boolean force) {

		ISubSystem subSystem = (ISubSystem) system.getSystemImplementation();
		if (!ConfigurationUtils.isPrimarySystem(subSystem.getHostAliasName()))
			return;

		// Key is the PreferenceChangedElement class Id: org.eclipse.ui, for example
		HashMap preferenceChangedSets = new HashMap(200);

		ConfigurationManager configManager = new ConfigurationManager();
		// The EclipsePreferences configuration file is resolved for this particular system, unlike
		// the refresh path below, which uses the registry's shared instance.
		final ConfigurationFile preferencesConfigFile = (ConfigurationFile) configManager.getFile("com.ibm.ftt.configurations.EclipsePreferences", system);
		ResourceTraversal[] fileInconsistencies = preferencesConfigFile.getUpdatedContents();
		if ((fileInconsistencies == null || fileInconsistencies.length == 0) && force==false) 
			return;
		try {
			preferencesConfigFile.acceptUpdated(new IResourceVisitor() {
				// Called for each resource acceptUpdated hands over; each file is read and applied
				// on its own, and returning true even after a logged failure lets the visit go on
				// to the next resource.
				public boolean visit(IResource resource) throws CoreException {

					// The reader takes a filesystem path, so the workspace resource is turned into
					// its OS-specific location.
					String localFile = resource.getLocation().toOSString();
					HashMap preferenceChangedSets = null;
					try {
						EclipsePreferencesReader reader = new EclipsePreferencesReader();
						preferenceChangedSets = reader.loadPreferences(localFile);
						applyEclipsePreferences(preferenceChangedSets);
					} catch (Throwable e) {
						LogUtil.log(IStatus.ERROR, "Exception in reading EclipsePreferences", "com.ibm.ftt.configurations.core", e);
					}   					
					return true;
				}
			});
		} catch (ConfigurationFileException e) {
			LogUtil.log(IStatus.ERROR, "Exception in visiting resources for com.ibm.ftt.configurations.RSEConnections", "com.ibm.ftt.configurations.core", e);
		}
	}
    
	/**
	 * Re-applies every regular file in the local copy directory, with no system check and no test
	 * for updates. It returns quietly when the directory is missing, cannot be listed (listFiles
	 * gives null) or is empty. Subdirectories are skipped, and a file that fails is logged before
	 * the next one is tried.
	 */
	public void refreshEclipsePreferences() {
		ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
		ConfigurationFile preferencesConfigFile = (ConfigurationFile) configRegistry.getConfigurationFileClass("com.ibm.ftt.configurations.EclipsePreferences");
		String localPath = preferencesConfigFile.getLocalPath();
		File localContainer = new File(localPath);
		if (!localContainer.exists()) 
			return;
		File[] filelist = localContainer.listFiles();
		if (filelist == null || filelist.length == 0)
			return;
		for (File localFile : filelist) {
			try {
				if (localFile.isDirectory()) continue;
				EclipsePreferencesReader reader = new EclipsePreferencesReader();
				HashMap preferenceChangedSets = reader.loadPreferences(localFile.getAbsolutePath());
				applyEclipsePreferences(preferenceChangedSets);
			} catch (Throwable e) {
				LogUtil.log(IStatus.ERROR, "Exception in reading EclipsePreferences", "com.ibm.ftt.configurations.core", e);
			}  
		}
	}
	
	/**
	 * Applies each inner map in turn; the outer keys are not used. A failure that escapes
	 * applyEclipsePreferences, such as a null inner map, ends the loop, and the remaining maps are
	 * not applied.
	 */
	public void updateServerPreferences(HashMap<String, HashMap<String, PreferenceChangedElement>> serverChangesSets) {
		
		try {
			ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
			Iterator<Map.Entry<String, HashMap<String, PreferenceChangedElement>>> iterator = serverChangesSets.entrySet().iterator();
			while (iterator.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry pairs = (Map.Entry) iterator.next();
				@SuppressWarnings("unchecked")
				HashMap<String, PreferenceChangedElement> server2PreferenceChangedSets = (HashMap<String, PreferenceChangedElement>) pairs.getValue();
				applyEclipsePreferences(server2PreferenceChangedSets);
			}				
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, "Exception in importing EclipsePreferences", "com.ibm.ftt.configurations.core", e);
		}

	}
	
	/**
	 * classId picks the instance-scope node and preferenceKey picks the key. Each entry has its
	 * own try block, so a failing entry is logged and the remaining entries are still written.
	 */
	public void applyEclipsePreferences(HashMap<String, PreferenceChangedElement> preferenceChangedSets) {
		
		ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();			
		// Reference the InstanceScope plug-in node for saving the preference.
		InstanceScope instanceScope = new InstanceScope();
				
		Iterator prefPool = preferenceChangedSets.entrySet().iterator();
			while (prefPool.hasNext()) {
				try {
					Map.Entry element = (Map.Entry) prefPool.next();
					PreferenceChangedElement event = (PreferenceChangedElement) element.getValue();
					
					String className = event.getClassId();
					IEclipsePreferences pluginNode = null;  // For InstanceScope persistence
					String key = null;
					
					// A key with slashes names a child node. For class org.eclipse.ui with key
					// a/b/c there are 3 segments, so the node is org.eclipse.ui/a/b and the stored
					// key is c.
					if (event.getPreferenceKey().contains("/")) {
						IPath vKey = new Path(event.getPreferenceKey());
						int count = vKey.segmentCount();
						IPath vPKey = vKey.uptoSegment(count-1);
						key = vKey.lastSegment();
	                	pluginNode = instanceScope.getNode(className+"/"+vPKey.toPortableString());
						
					} else {
						key = event.getPreferenceKey();
	                	pluginNode = instanceScope.getNode(className);
	            	}   
	                if (pluginNode==null) {
	                	LogUtil.log(IStatus.ERROR,"EclipsePreferences: plugin node ("+className+") does not exist. ", "com.ibm.ftt.configurations.core");  
	                	continue; 
	                } 
	                // A null value is stored as an empty string, while the post-process below
	                // still receives the original null.
	                if (event.getPreferenceValue()==null)
	            		pluginNode.put(key,""); 
	                else pluginNode.put(key,event.getPreferenceValue()); 
					
					// Save preferences to plug-in node
					pluginNode.flush();	
					// Call PostProcess if registered
					IEclipsePreferencesPostprocess postProcessClass = configRegistry.getPreferencesPostprocess(className+">"+key);
					if (postProcessClass != null) 
						postProcessClass.postProcess(event.getPreferenceValue());

				} catch (Exception e) {
					LogUtil.log(IStatus.ERROR, "Exception in importing EclipsePreferences", "com.ibm.ftt.configurations.core", e);
				}
			}	
	}

	
	/**
	 * Loads every regular file under localPreferencesPath into a map keyed by the file name
	 * without its last extension, so org.eclipse.ui.pref is stored under org.eclipse.ui. It
	 * returns null when the path lists no files or cannot be listed. Because one try block
	 * surrounds the whole loop, the first failure stops the loop, and only the files read before
	 * it are returned. That includes a name with no dot, where substring gets end index -1 and
	 * throws.
	 */
	static public HashMap<String, HashMap<String, PreferenceChangedElement>> getLocalPreferencesFiles(String localPreferencesPath) {
		
		// Key is the PreferenceChangedElement class Id: org.eclipse.ui, for example
		HashMap<String, HashMap<String, PreferenceChangedElement>> preferenceChangedSets = new HashMap(300);

		File localFPath = new File(localPreferencesPath);
		File[] listFiles = localFPath.listFiles();
		if (listFiles==null || listFiles.length==0) return null;
		try {		
			for (int i=0; i< listFiles.length; i++){
				if (listFiles[i].isDirectory()) continue;
				EclipsePreferencesReader reader = new EclipsePreferencesReader();
				HashMap<String, PreferenceChangedElement> preferenceChangedSet = reader.loadPreferences(listFiles[i].getAbsolutePath());
				IPath localPath = new Path(listFiles[i].getAbsolutePath());
				String last = localPath.lastSegment(); 
				String className = last.substring(0,last.lastIndexOf("."));
				preferenceChangedSets.put(className, preferenceChangedSet);
			}
		} catch (Throwable e) {
			LogUtil.log(IStatus.ERROR, "Exception in getLocalPreferencesFiles method of EclipsePreferences", "com.ibm.ftt.configurations.core", e);
		}
				
		return preferenceChangedSets;
	}
	
}
