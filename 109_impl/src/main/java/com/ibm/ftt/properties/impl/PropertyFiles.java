/*
 * Locates the XML files that hold property groups, resource info and default values for a named
 * system. Property group and default value files come from the configuration framework:
 * getConfigurationFile asks ConfigurationManager for the system's configuration file, or for a
 * local one when the system is unknown, and turns its first resource into a java.io.File. Before
 * the property group file is resolved, any file left at the older plug-in state location is handed
 * to the configuration file for migration and then deleted. Resource info files are built directly
 * from the plug-in state location plus a suffix.
 */
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.core.ConfigurationManager;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;
import com.ibm.ftt.resources.core.physical.IOSImage;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.IPath;

public class PropertyFiles{
	
	/**
	 * Method getPropertyGroupFile.
	 * @param systemName
	 * @return File
	 */
	public static File getPropertyGroupFile(String systemName) {	    
		// Passing false means the acceptance check and the configuration file's contents decide
		// the result.
		return getPropertyGroupFile(systemName, false);
	}
	
	public static File getPropertyGroupFile(String systemName, boolean isImportedByPTC) {
		
		// check previous location
		File file = getPreviousPropertyGroupFile(systemName);	
	    // After migrateLocalFile the old file is deleted, so later calls find nothing there and
	    // skip this step. The result of the delete is not checked.
	    if(file.exists()){
	    	// if there is a file in previous location, migrate this file
	    	// to new location
	    	ConfigurationManager configMgr = new ConfigurationManager();
		    IConfigurationFile cf = 
		    	configMgr.getLocalFile(PROPERTY_GROUP_CONFIG_FILE_ID, systemName);
		    cf.migrateLocalFile(file.getAbsolutePath());
		    file.delete();
	    }
	    
	    // May return null, so callers must handle a configuration that is missing or not accepted.
	    file = getConfigurationFile(systemName, PROPERTY_GROUP_CONFIG_FILE_ID, isImportedByPTC);
		
		if (file == null) {
			Trace.trace(null,
					"com.ibm.ftt.properties",
					Trace.FINEST,
					"PropertyFiles#getPropertyGroupFile Returned null");
		}
		else {
			Trace
					.trace(
							null,
							"com.ibm.ftt.properties",
							Trace.FINEST,
							"PropertyFiles#getPropertyGroupFile Returned file: "
									+ file.getAbsolutePath());
		}
		return file;
	}
	
	
	/**
	 * Method getPreviousPropertyGroupFile.
	 * @param systemName
	 * @return File
	 */
	private static File getPreviousPropertyGroupFile(String systemName) {
		PropertiesImplActivator plugin =
			PropertiesImplActivator.getDefault();
		// Example: for system SYS1 the path is the state location followed by SYS1_ps.xml.
		IPath srcImgPath =
			plugin.getStateLocation().append(systemName + PROPERTY_SET_SUFFIX);
		Trace
			.trace(
				null,
				"com.ibm.ftt.properties",
				Trace.FINEST,
				"PropertyFiles#getPropertyGroupFile Returned file with path: "
					+ srcImgPath);
		return srcImgPath.toFile();
	}
	

	/**
	 * Method getResourceInfoFile.
	 * @param systemName
	 * @return File
	 */
	public static File getResourceInfoFile(String systemName) {
		PropertiesImplActivator plugin =
			PropertiesImplActivator.getDefault();
		IPath srcImgPath =
			plugin.getStateLocation().append(systemName + RESOURCE_INFO_SUFFIX);
		Trace
			.trace(
				null,
				"com.ibm.ftt.properties",
				Trace.FINEST,
				"PropertyFiles#getResourceInfoFile Returned file with path: "
					+ srcImgPath);
		return srcImgPath.toFile();
	}

	/**
	 * Method getLocalUpdatePropertyGroupFile.
	 * @param systemName
	 * @return File
	 */
	public static File getLocalUpdatePropertyGroupFile(String systemName){
		// The path comes straight from ConfigurationManager, and the file is not checked for
		// existence here.
		return new File(ConfigurationManager.getLocalUpdatePath(PropertyFiles.PROPERTY_GROUP_CONFIG_FILE_ID, systemName));
	}
	
	/**
	 * Method getDefaultValueFile.
	 * @param systemName
	 * @return File
	 */
	public static File getDefaultValueFile(String systemName) {		
		// Uses the non-PTC path. Null is therefore returned when the default values file has no
		// local update and is not accepted.
		File defaultFile = getConfigurationFile(systemName, DEFAULT_VALUES_CONFIG_FILE_ID);
		
		if (defaultFile == null) {
			Trace
					.trace(
							null,
							"com.ibm.ftt.properties",
							Trace.FINEST,
							"PropertyFiles#getDefaultValueFile Returned null");
		} else {
			Trace
					.trace(
							null,
							"com.ibm.ftt.properties",
							Trace.FINEST,
							"PropertyFiles#getDefaultValueFile Returned file: "
									+ defaultFile.getAbsolutePath());
		}
		return defaultFile;
	}
	
	
	
    private static File getConfigurationFile(String systemName, String configurationFileId)
    {
    	return getConfigurationFile(systemName, configurationFileId, false);
    }
	
	private static File getConfigurationFile(String systemName, String configurationFileId, boolean isImportedByPTC)
	{
	    ConfigurationManager configMgr = new ConfigurationManager();	    
	    IPath path = null;    
	    IOSImage system = ConfigurationUtils.getSystem(systemName);
	    // use the system's file when the system is known, otherwise the local one
	    IConfigurationFile cf = null;
	    if(system != null)
	    {
	    	cf = configMgr.getFile(	configurationFileId, system);
	    }
	    else
	    {
	    	cf =  configMgr.getLocalFile(configurationFileId, systemName);
	    }
	    
	    // cf stays null if neither lookup finds a file, which falls through to the final null
	    // return.
	    if(cf != null)
	    {
	    	// In the PTC case, the acceptance check and the contents are skipped. The file is
	    	// simply the first local file name joined to the local path, whether or not it exists
	    	// yet.
	    	if (isImportedByPTC) {
		    	String localPath = cf.getLocalPath();
		    	String[] fileNames = cf.getLocalFileNames();		    	
		    	return new File(localPath, fileNames[0]);
	    	}
	    	else {
			    // A local update is enough on its own. Without one, the configuration file must be
			    // accepted for this system, or the result is null.
			    if(!cf.isLocalUpdateExist()){
	                if(!ConfigurationUtils.isConfigurationFileAccepted(configurationFileId, systemName))
	                	return null;	
			    }
		        
		        ResourceTraversal[] traversals = cf.getContents();
		        // Only the first resource of the first traversal is used. If there are no
		        // traversals or no resources, the method falls through to the null return.
		        if(traversals.length > 0)
		        {
		            IResource[] resources = traversals[0].getResources();
		            if(resources.length > 0)
		            {
		                path = ((IFile) resources[0]).getLocation();
		                
		                Trace
							.trace(
									null,
									"com.ibm.ftt.properties",
									Trace.FINEST,
									"PropertyFiles#getPropertyGroupFile Returned file with path: "
											+ path);
		                return path.toFile();
		            }
		        }    		
	    	}	        
	    }
	    
		Trace.trace(
				null,
				"com.ibm.ftt.properties",
				Trace.FINEST,
				"PropertyFiles#getPropertyGroupFile Returned null");
	    return null;
		
	}
	
	
	
	/**
	 * Suffixes appended to the system name for files kept directly in the plug-in state location.
	 */
	final public static String PROPERTY_SET_SUFFIX = "_ps.xml";	
	final public static String RESOURCE_INFO_SUFFIX = "_ri.xml";
	
	/**
	 * Identifiers used to look up the two configuration files through ConfigurationManager.
	 */
	final public static String PROPERTY_GROUP_CONFIG_FILE_ID = "com.ibm.ftt.properties.propertygroups";
	final public static String DEFAULT_VALUES_CONFIG_FILE_ID = "com.ibm.ftt.properties.defaultvalues";
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corp. 2008 "
		+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication "
		+ "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";	

}
