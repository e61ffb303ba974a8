package com.ibm.ftt.core.migration.properties;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.impl.PropertyMapper;
import com.ibm.ftt.properties.zos.IllegalSystemException;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.ui.properties.util.PropertiesUtilPlugin;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;

/**
 * Migrates the system properties from a properties file to the property page subsystem
 *
 */
public class MigrateSystemProperties {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private static final String PROPERTY_GROUP_SUFFIX = " Property Group"; //$NON-NLS-1$
	
	/**
	 * <p>
	 * Maintains a mapping of the system names to the
	 * simple name->value system properties.
	 * </p>
	 */
	private Map<String,Properties> systemProperties;
	private ZOSPropertyGroupManager manager;
	private PropertyMapper mapper;
	
	public MigrateSystemProperties(){
		systemProperties = new HashMap<String,Properties>();
		manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
	}
	
	/**
	 * Migrates the system properties to the property page subsystem
	 */
	public void migrate() throws CoreException {
		// Get a list of system files
		List<File> systemFiles = getSystemFiles();
		
		// Load the properties for each file
		IPath path = PropertiesUtilPlugin.getDefault().getStateLocation();
		for (File f : systemFiles) {
			Properties properties = loadSystemFile(path, f.getName());
			// Systems with empty or unreadable files get neither a container nor a group.
			if (properties != null && !properties.isEmpty()) {
				systemProperties.put(getSystemName(f), properties);
			}
		}
		
		// Create a container for each system
		createSystemContainers();		

		// Create the property groups for each system
		// having a property that maps to a non-null
		// category
		createPropertyGroups();
	}
	
	/**
	 * Retrieves a list of all existing system properties files
	 */
	private List<File> getSystemFiles() {
		List<File> files = new ArrayList<File>();
		// Get a list of files from the properties directory
		IPath path = PropertiesUtilPlugin.getDefault().getStateLocation();
		File file = path.toFile();
		// Make sure the properties directory exists
		if (!file.exists() || !file.isDirectory()) {
			return files;
		}
		// Get a list of all files in the properties directory
		// Keep only the files ending in ".xml"
		File[] systemFiles = file.listFiles();
		// listFiles can return null on an I/O error even after the directory check, which would
		// throw here.
		for (File systemFile : systemFiles) {
			if (systemFile.getName().endsWith(".xml")) { //$NON-NLS-1$
				files.add(systemFile);
			}
		}
		return files;
	}

	/**
	 * Retrieves the system name from the filename
	 */
	private String getSystemName(File file) {
		// Strips the last extension: "SYS1.xml" gives "SYS1". Files reaching this point always end
		// in ".xml", so index is never -1.
		int index = file.getName().lastIndexOf("."); //$NON-NLS-1$
		return file.getName().substring(0, index);
	}
	
	/**
	 * Loads the system properties file
	 */
	private Properties loadSystemFile(IPath path, String filename) {
		Properties properties = new Properties();
		PBPropertiesUtil pbPropertiesUtil = new PBPropertiesUtil(properties);			
		pbPropertiesUtil.setStateFilePath(path.append(filename));
		// Loads into the Properties passed to the constructor; the result can be empty and is then
		// skipped by migrate.
		pbPropertiesUtil.load(null);
		return properties;
	}
	
	/**
	 * Creates a container for each system to hold
	 * the property groups
	 */
	private void createSystemContainers() {
		Set<String> keys = systemProperties.keySet();
		for (String system : keys) {
			// Retrieve the container of a system
			IPropertyGroupContainer container = manager.getPropertyGroupContainer(system);
			// Create the container if necessary
			if (container == null) manager.addContainer(system);
		}		
	}
	
	/**
	 * Creates the property groups
	 */
	private void createPropertyGroups() throws CoreException {
		Set<String> keys = systemProperties.keySet();
		for (String system : keys) {
			createPropertyGroup(system);
		}		
	}
	
	/**
	 * Creates a property group for a system container
	 * containing the system's properties.
	 */
	private void createPropertyGroup(String system) throws CoreException {
		List<ICategoryInstance> instances = new ArrayList<ICategoryInstance>();
		for (Iterator i = systemProperties.get(system).entrySet().iterator(); i.hasNext(); ){
			Map.Entry<String, String> entry = (Map.Entry<String, String>) i.next();
			String key = entry.getKey();
			addPropertyToInstance(key, entry.getValue(), instances);
		}		
		createPropertyGroup(system, instances);
	}

	/**
	 * Adds a property to the instance list
	 */
	private void addPropertyToInstance(String property, String value, List<ICategoryInstance> instances){
		PropertyMapper mapper = getMapper();	
		String category = mapper.getCategory(property);
		if (category != null){
			// Does not check for discrepancies
			ICategoryInstance instance = getInstance(category, instances);
			if (instance == null) return;
			try {
				instance.setValue(mapper.getProperty(property), value);
			} catch (UnregisteredPropertyException e) {
				LogUtil.log(IStatus.ERROR,"MigrateSystemProperties:addPropertyToInstance Exception setting property value." ,"com.ibm.ftt.properties",e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}
	
	/**
	 * Retrieves the instance for a category.
	 * This does not get an existing registry instance
	 * but gets a new instance.
	 */
	private ICategoryInstance getInstance(String category, List<ICategoryInstance> instances){
		// Look for an existing instance from the list
		for (Iterator i = instances.iterator(); i.hasNext(); ){
			ICategoryInstance instance = (ICategoryInstance)i.next();
			if (instance.getCategory().getName().equals(category))
				return instance;			
		}
		// If we're missing an instance, we need to create one
		ICategory c = manager.getCategory(category);
		if (c != null) {
			ICategoryInstance newInstance = c.makeInstance();
			instances.add(newInstance);
			return newInstance;
		}
		return null;
	}
	
	/**
	 * Creates a property group
	 */
	private void createPropertyGroup(String system, List<ICategoryInstance> instances) {
		// No group is made for a system without any mappable property. Duplicate groups from an
		// earlier migration are logged, not rethrown.
		if (instances.isEmpty()) return;
		IPropertyGroupContainer container = manager.getPropertyGroupContainer(system);
		try {
			IPropertyGroup group = container.createPropertyGroup(system + PROPERTY_GROUP_SUFFIX, ""); //$NON-NLS-1$
			for (ICategoryInstance instance : instances){
				group.addCategoryInstance(instance);
			}
			// Now set the property group as the current property group
			manager.setCurrentPropertyGroup(system, group);
		} catch (DuplicatePropertyGroupException e) {
			LogUtil.log(IStatus.ERROR,"MigrateMVSSystemProperties: Exception creating property group for system: "+system, "com.ibm.ftt.properties", e);		 //$NON-NLS-1$ //$NON-NLS-2$
		} catch (DuplicateInstanceException e) {
			LogUtil.log(IStatus.ERROR,"MigrateMVSSystemProperties: Exception creating property group for system: "+system, "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IllegalSystemException e) {
			LogUtil.log(IStatus.ERROR,"MigrateMVSSystemProperties: Exception creating property group for system: "+system, "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	private PropertyMapper getMapper() {
		if (mapper == null){
			mapper = new PropertyMapper();
		}
		return mapper;
	}
}
