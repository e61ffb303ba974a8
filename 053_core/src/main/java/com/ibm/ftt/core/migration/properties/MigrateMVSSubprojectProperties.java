package com.ibm.ftt.core.migration.properties;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IllegalPropertyException;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.impl.IResourceWrapper;
import com.ibm.ftt.properties.impl.PropertyMapper;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

/**
 * Migrates the properties of each open remote subproject project into a property group with
 * per-resource overrides. Not thread-safe: processProperties resets and then fills instance fields
 * for one project at a time.
 */
public class MigrateMVSSubprojectProperties {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	private static final String PROPERTY_GROUP_SUFFIX = " Property Group"; //$NON-NLS-1$
	
	private Map<String, Properties> resourceProperties;
	private PropertyMapper mapper;
	private ZOSPropertyGroupManager manager;
	private String system;
	private String projectName;
	private String projectFullPath;
	private String projectPath;
	private Map<String,IResourceWrapper> pathsToWrappers;
	
	public MigrateMVSSubprojectProperties(){
		manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
	}
	
	/**
	 * Wrapper for the subproject root, with no parent; its subproject is its own path.
	 */
	private class MigratedSubProjectWrapper implements IResourceWrapper {
		private String system;
		private String path;
		
		MigratedSubProjectWrapper(String system, String path){
			this.system = system;
			this.path = path;
		}
		
		public IResourceWrapper getParent() {
			return null;
		}

		public String getPath() {
			return path;
		}

		public String getSubProject() {
			return path;
		}

		public String getSystem() {
			return system;
		}
	}
		
	
	/**
	 * Wrapper for a dataset or member path inside a subproject; the parent chain follows the '/'
	 * segments of the path.
	 */
	private class SubprojectResourceWrapper implements IResourceWrapper {
		private String system;
		private String path;
		private IResourceWrapper parent;
		private String subproject;
		
		SubprojectResourceWrapper(String system, String path, String subproject, IResourceWrapper parent){
			this.system = system;
			this.path = path;
			this.subproject = subproject;
			this.parent = parent;
		}
		
		public IResourceWrapper getParent() {
			return parent;
		}

		public String getPath() {
			return path;
		}

		public String getSubProject() {
			return subproject;
		}

		public String getSystem() {
			return system;
		}		
		
	}
	
	/**
	 * Only open projects carrying the remote subproject nature are migrated; a project with no
	 * properties file is skipped.
	 */
	public void migrate() throws CoreException {
		// Get the list of subproject projects
		IProject[] allProjects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		IProject project = null;
		for (int i = 0; i < allProjects.length; i++){
			project = allProjects[i];
			if (project.isOpen() && project.hasNature("com.ibm.ftt.ui.views.project.navigator.remotesubproject")){ //$NON-NLS-1$
				Properties properties = getSubProjectProperties(project);
				if (properties != null){
					processProperties(project, properties);
				}
			}
		}
	}
	
	/**
	 * Returns null only when no properties file is found. A load failure is logged and the empty
	 * or partly filled Properties is still returned, which processProperties then rejects for
	 * lacking a project path.
	 */
	protected Properties getSubProjectProperties(IProject project) throws CoreException {
		// Retrieve subproject properties file. 
		File propertiesFile = getPropertiesFile(project);
		if (propertiesFile == null)
			return null;
		Properties properties = new Properties();
		try (InputStream input = new FileInputStream(propertiesFile.getAbsolutePath())) {
			properties.load(input);
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR,"MigrateMVSSubprojectProperties: Caught exception loading properties for "+propertiesFile.getAbsolutePath(), "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return properties;
	}
	
	protected File getPropertiesFile(IProject project) throws CoreException{
		// Returns the first file whose name ends in "properties", in listFiles order, which is not
		// defined; with several such files the choice is arbitrary.
		File projectFile = project.getLocation().toFile();
		File[] contents = projectFile.listFiles();
		if (contents != null){			
			for (File file : contents){
				if (file.getName().endsWith("properties")) //$NON-NLS-1$
					return file;
			}
		}
		LogUtil.log(IStatus.ERROR,"MigrateMVSSubprojectProperties: Unable to find properties file for project: "+project.getName(), "com.ibm.ftt.properties");			 //$NON-NLS-1$ //$NON-NLS-2$
		return null;
	}
	
	/**
	 * Resets the per-project state, since one instance handles every project in turn. The system,
	 * project name and full path fields are reset too, so a project whose metadata lacks them
	 * keeps none of the previous project's values.
	 */
	protected void processProperties(IProject project, Properties properties) throws CoreException {
		projectPath = null;
		system = null;
		projectName = null;
		projectFullPath = null;
		resourceProperties = null;
		pathsToWrappers = null;
		for (Iterator i =  properties.entrySet().iterator(); i.hasNext(); ){
			Map.Entry<String,String> entry = (Map.Entry<String, String>) i.next();
			String key = entry.getKey();
			if (key.indexOf('+') < 0)
				continue;
			// First, get the resource path for this key
			String path = getPath(key);
			// This may be the project root
			if (projectPath == null && isProject(path)){
				projectPath = path;
			}
			String property = getProperty(key);
			String value = entry.getValue();
			// Store the property for later
			storeProperty(path, property, value);
		}
		// Nothing is migrated unless the file had at least one entry and one project-level path.
		if (resourceProperties == null || projectPath==null){
			LogUtil.log(IStatus.ERROR,"MigrateMVSSubprojectProperties: Unable to migrate properties for project: "+project.getName(), "com.ibm.ftt.properties"); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
			
		// Now retrieve metadata for this project
		readMetadataFile(getMetadataFile(project));	
		
		// Add the property group for pass 1		
		IPropertyGroup group = createPropertyGroup(project);
		
		// No overrides are created when the group could not be made, for example with no system or
		// no mappable project properties.
		if (group != null) {
			// Create the overrides for the resources
			createOverrides(group);
		}
	}
	
	/**
	 * Returns the resource path
	 * @param key - property file key
	 */
	protected String getPath(String key){
		int index = key.indexOf('+');
		return key.substring(0, index);
	}
	
	
	/**
	 * Takes the text after the last ':'; with no ':' the whole key comes back. Example:
	 * "a+b:c:NAME" gives "NAME".
	 */
	protected String getProperty(String key){
		int index = key.lastIndexOf(':');
		return key.substring(index + 1);
	}
	
	/**
	 * Determines if the path represents the root project or a resource
	 * @return true - path represents the root project, false - path represents a resource
	 */
	protected boolean isProject(String path){
		if (computeDepth(path) == 0) 
			return true;
		return false;
	}
	
	/**
	 * Compute the depth of the path
	 */
	protected int computeDepth(String path){
		int depth = -1;
		for (int i= 0; i < path.length(); i++){
			if (path.charAt(i) == '/') depth++;
		}
		return depth;
	}
	
	/**
	 * Store the property and value for use in creating overrides
	 */
	protected void storeProperty(String path, String property, String value){
		if (resourceProperties == null)
			resourceProperties = new HashMap<String, Properties>();
		Properties properties = resourceProperties.get(path);
		if (properties == null){
			properties = new Properties();
			resourceProperties.put(path, properties);
		}
		properties.put(property, value);
	}
	
	/**
	 * Create the overrides for this subproject.
	 */
	protected void createOverrides(IPropertyGroup projectGroup) {
		// 	This first pass, finds all of the datasets
		// and creates overrides for these resources	
		// Pick up the first level nodes (aka - datasets)
		List<String> paths = getResourcePaths(1);
		for (String path : paths){
			for (Iterator i = resourceProperties.get(path).entrySet().iterator(); i.hasNext(); ){
				Map.Entry<String, String> entry = (Map.Entry<String, String>) i.next();
				String key = entry.getKey();
				createOverride(projectGroup, path, key, entry.getValue());
			}
		}
	
		// Make the second pass to add members
		// of these datasets
		// This pass picks up second level nodes (aka - members)
		// and creates overrides for these resources	
		// We call this method to get the inherited settings from the dataset which
		// represents the parent of the member
		paths = getResourcePaths(2);
		// A member first inherits every overridden property of its dataset and then applies its
		// own, so its own values win. Paths deeper than 2 are never migrated.
		for (String path : paths){
			createInheritedOverrides(path);
			// Now call this method to create overrides which are
			// exclusive to this member
			for (Iterator i = resourceProperties.get(path).entrySet().iterator(); i.hasNext(); ){
				Map.Entry<String, String> entry = (Map.Entry<String, String>) i.next();
				String key = entry.getKey();
				createOverride(projectGroup, path, key, entry.getValue());
			}
		}
	}
	
	/**
	 * Keys with no mapped category or property in the group are skipped without logging.
	 */
	private void createOverride(IPropertyGroup projectGroup, String path, String key, String value) {
		IResourceWrapper wrapper = createWrapper(path);
		IProperty property = getProperty(projectGroup, key);
		try {
			if (property != null)
				manager.setOverride(wrapper, property, value);
		} catch (UnsupportedOperationException e) {
			LogUtil.log(IStatus.ERROR,"MigrateMVSSubprojectProperties:createOverride Exception occurred when migrating project: "+projectName, "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IllegalPropertyException e) {
			LogUtil.log(IStatus.ERROR,"MigrateMVSSubprojectProperties:createOverride Exception occurred when migrating project: "+projectName, "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	/**
	 * The copy reads the parent's overrides as they stand in the manager when the member is
	 * processed.
	 */
	private void createInheritedOverrides(String path){
		IResourceWrapper thisWrapper = createWrapper(path);
		IResourceWrapper wrapper = getParent(path);
		// Is this an impossible case?
		if (wrapper == null)
			return;
		// Create an override for each overridden property on the parent wrapper
		List<IProperty> overrides = manager.getOverriddenProperties(wrapper);
		for (IProperty p : overrides){
			try {
				manager.setOverride(thisWrapper, p, p.getValue());
			} catch (UnsupportedOperationException e) {
				LogUtil.log(IStatus.ERROR,"MigrateMVSSubprojectProperties:createInheritedOverrides Exception occurred when migrating project: "+projectName, "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
			} catch (IllegalPropertyException e) {
				LogUtil.log(IStatus.ERROR,"MigrateMVSSubprojectProperties:createInheritedOverrides Exception occurred when migrating project: "+projectName, "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}		
	}
	
	private IProperty getProperty(IPropertyGroup group, String key) {
		String category = getMapper().getCategory(key);
		if (category == null)
			return null;
		String property = getMapper().getProperty(key);
		return getProperty(group, category, property);
	}

	/**
	 * When several properties match, the last one wins; it is null when nothing matches.
	 */
	private IProperty getProperty(IPropertyGroup group, String category, String property) {
		IProperty p = null;
		// Iterate over the category instances looking for the category
		for (ICategoryInstance instance : group.getCategoryInstances()){
			if (instance.getCategory().getName().equals(category)){
				for (IProperty ip : instance.getProperties()){
					if (ip.getName().equals(property)){
						p = ip;
					}
				}
			}
		}
		return p;
	}

	/**
	 * Wrappers are cached by path so that parents are shared. Creating a wrapper recursively
	 * creates wrappers for all its ancestors, and the root gets the MigratedSubProjectWrapper
	 * stored by createPropertyGroup.
	 */
	private IResourceWrapper createWrapper(String path){
		if (pathsToWrappers != null && pathsToWrappers.get(path) != null)
			return pathsToWrappers.get(path);
		IResourceWrapper parent = getParent(path);
		SubprojectResourceWrapper wrapper = new SubprojectResourceWrapper(system, path, projectPath, parent);
		storeWrapper(path, wrapper);
		return wrapper;
	}
	
	private IResourceWrapper getParent(String path){
		int index = path.lastIndexOf('/');
		// This can only happen for the project
		// The project has no parent, so do nothing
		if (index == -1)
			return null;
		String parent = path.substring(0, index);
		// Dereferences pathsToWrappers, which is non-null here only because createPropertyGroup
		// has already stored the root wrapper.
		IResourceWrapper parentWrapper = pathsToWrappers.get(parent);
		// If we don't have a wrapper yet, then create and store one. 
		if (parentWrapper != null)
			return parentWrapper;
		return createWrapper(parent);	
	}
	
	/**
	 * Returns the stored paths at exactly this depth, in HashMap order.
	 */
	private List<String> getResourcePaths(int depth){
		List<String> returnPaths = new ArrayList<String>();
		Set<String> paths = resourceProperties.keySet();
		for (String path : paths){
			if (computeDepth(path) == depth)
				returnPaths.add(path);
		}
		return returnPaths;
	}
	
	/**
	 * Only the project-level entries make up the group; resource entries become overrides.
	 */
	private IPropertyGroup createPropertyGroup(IProject project) throws CoreException  {
		List<ICategoryInstance> instances = new ArrayList<ICategoryInstance>();
		for (Iterator i = resourceProperties.get(projectPath).entrySet().iterator(); i.hasNext(); ){
			Map.Entry<String, String> entry = (Map.Entry<String, String>) i.next();
			String key = entry.getKey();
			addPropertyToInstance(key, entry.getValue(), instances);
		}
		return createPropertyGroup(project, instances);
	}
	
	private void addPropertyToInstance(String property, String value, List<ICategoryInstance> instances){
		PropertyMapper mapper = getMapper();	
		String category = mapper.getCategory(property);
		if (category != null){
			ICategoryInstance instance = getInstance(category, instances);
			if (instance == null) return;
			try {
				instance.setValue(mapper.getProperty(property), value);
			} catch (UnregisteredPropertyException e) {
				LogUtil.log(IStatus.ERROR,"MigrateMVSSubprojectProperties:addPropertyToInstance Exception occurred when migrating project: "+projectName, "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	/**
	 * Returns null when the manager knows no such category; the caller then calls setValue on null
	 * and a NullPointerException results.
	 */
	private ICategoryInstance getInstance(String category, List<ICategoryInstance> instances){
		// Look for an existing instance from the list
		for (Iterator i = instances.iterator(); i.hasNext(); ){
			ICategoryInstance instance = (ICategoryInstance)i.next();
			if (instance.getCategory().getName().equals(category))
				return instance;			
		}
		ICategory c = manager.getCategory(category);
		if (c != null){
			ICategoryInstance newInstance = c.makeInstance();
			instances.add(newInstance);
			return newInstance;
		}
		return null;
	}
	
	private IPropertyGroup createPropertyGroup(IProject project, List<ICategoryInstance> instances) throws CoreException {
		// Returns null when no project property maps to a category or when the metadata named no
		// system.
		if (instances.isEmpty()) return null;
		if (system == null) return null;
		IPropertyGroupContainer container = manager.getPropertyGroupContainer(system);
		// If we don't find the property group container
		// (which should exist unless we don't have a system)
		// then create one. 
		if (container == null) {
				manager.addContainer(system);
				container = manager.getPropertyGroupContainer(system);
		} 
		try {
			// The group name is the subproject full path plus " Property Group". If the path is
			// null, the name starts with "null".
			IPropertyGroup group = container.createPropertyGroup(projectFullPath + PROPERTY_GROUP_SUFFIX, ""); //$NON-NLS-1$
			for (ICategoryInstance instance : instances){
				group.addCategoryInstance(instance);
			}
			// Now create a subproject wrapper and add
			// it to the manager so we can set the current property
			// group
			IResourceWrapper subprojectWrapper = new MigratedSubProjectWrapper(system, projectPath);
			// The root wrapper is stored under projectPath before overrides are built, so that
			// child wrappers use it as their parent.
			storeWrapper(projectPath, subprojectWrapper);
			manager.addSubProject(subprojectWrapper);
			manager.setCurrentPropertyGroup(subprojectWrapper, group);
			return group;
			
		} catch (DuplicatePropertyGroupException e) {
			LogUtil.log(IStatus.ERROR,"MigrateMVSSubprojectProperties:createPropertyGroup Duplicate property group exception when creating property group for project: "+project.getName(), "com.ibm.ftt.properties", e);		 //$NON-NLS-1$ //$NON-NLS-2$
		} catch (DuplicateInstanceException e) {
			LogUtil.log(IStatus.ERROR,"MigrateMVSSubprojectProperties:createPropertyGroup Duplicate instance exception when creating property group for project: "+project.getName(), "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return null;
	}
	
	protected File getMetadataFile(IProject project) throws CoreException{
		File projectFile = project.getLocation().toFile();
		File[] contents = projectFile.listFiles();
		if (contents != null){			
			for (File file : contents){
				// Picks the first ".xml" file found, in unspecified listing order.
				if (file.getName().endsWith("xml")) //$NON-NLS-1$
					return file;
			}
		}
		LogUtil.log(IStatus.ERROR,"MigrateMVSSubprojectProperties: Unable to find metadata file for project: "+project.getName(), "com.ibm.ftt.properties");			 //$NON-NLS-1$ //$NON-NLS-2$
		return null;		
	}
	
	/**
	 * Sets projectName, projectFullPath and system from SUBPROJECT children; any missing element
	 * leaves its field unchanged.
	 */
	protected void readMetadataFile(File metadata){
		if (metadata == null) return;
		try (FileReader in = new FileReader(metadata);
				Reader reader = new BufferedReader(in)) {
			XMLMemento subProjStructMemento = null;
			subProjStructMemento = XMLMemento.createReadRoot(reader);
			if (subProjStructMemento != null) {
				IMemento subprojectMemento =  subProjStructMemento.getChild("SUBPROJECT"); //$NON-NLS-1$
				if (subprojectMemento != null){
					IMemento subprojectNameMemento = subprojectMemento.getChild("SUBPROJECT-NAME"); //$NON-NLS-1$
					if (subprojectNameMemento != null)
						projectName = subprojectNameMemento.getTextData();
					IMemento subprojectPathMemento = subprojectMemento.getChild("SUBPROJECT-FULL-PATH"); //$NON-NLS-1$
					if (subprojectPathMemento != null) 
						projectFullPath = subprojectPathMemento.getTextData();
					IMemento systemMemento = subprojectMemento.getChild("SYSTEM"); //$NON-NLS-1$
					if (systemMemento != null){
						IMemento systemNameMemento = systemMemento.getChild("SYSTEM-NAME"); //$NON-NLS-1$
						if (systemNameMemento != null)
							system = systemNameMemento.getTextData();
					}
				}
			}
		} catch (IOException ioe) {
			LogUtil.log(IStatus.ERROR, "MigrateMVSSubproject#readSystem - Error reading metadata file: " + metadata.getAbsolutePath(), "com.ibm.ftt.properties", ioe); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (WorkbenchException we) {
			LogUtil.log(IStatus.ERROR, "MigrateMVSSubproject#readSystem - Error reading metadata file: " + metadata.getAbsolutePath(), "com.ibm.ftt.properties", we); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	private void storeWrapper(String path, IResourceWrapper wrapper){
		if (pathsToWrappers == null)
			pathsToWrappers = new HashMap<String, IResourceWrapper>();
		pathsToWrappers.put(path, wrapper);
	}	

	protected PropertyMapper getMapper() {
		if (mapper == null){
			mapper = new PropertyMapper();
		}
		return mapper;
	}
	
}
