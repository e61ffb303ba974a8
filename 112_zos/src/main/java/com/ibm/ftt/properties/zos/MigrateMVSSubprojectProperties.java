package com.ibm.ftt.properties.zos;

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

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import org.eclipse.core.runtime.IStatus;

/**
 * Class for migrating older mvs subprojects to supported properties. All comments are stripped out
 * when file is read in so don't worry about checking comments.
 */
public class MigrateMVSSubprojectProperties
{
  /**
   * Public constant so that the notice is kept in the class file.
   */
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  /**
   * Appended to the full subproject path to form the name of the migrated property group, for
   * example "<profile>/proj Property Group".
   */
  private static final String PROPERTY_GROUP_SUFFIX = " Property Group"; //$NON-NLS-1$
  
  // Format:
  // path -> properties
  private Map<String, Properties> resourceProperties;
  /**
   * Created on first use by getMapper().
   */
  private PropertyMapper mapper;
  private ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
  
  /**
   * The system the property group container and the wrappers belong to. When it is null no
   * property group is created.
   */
  private String system;
  
  private String subprojectName;  // user-friendly name displayed in Navigator
  private String subprojectFullPath; // <profile>/projectName
  /**
   * Set from the first depth-0 path seen in the properties file. It stays null if no key has a
   * depth-0 path, and then nothing is migrated.
   */
  private String subprojectPath;  // /owner/projectName
  
  /**
   * Cache of wrappers by path, so every path maps to one wrapper and parents are shared between
   * children. It is created lazily by storeWrapper().
   */
  private Map<String, IResourceWrapper> pathsToWrappers;
  
  private File subprojectDirectory;
  
  /**
   * Wrapper for the subproject root. It has no parent, and it reports its own path as its
   * subproject.
   */
  private class MigratedSubProjectWrapper implements IResourceWrapper
  {
	  private String system;
	  private String path;
	  MigratedSubProjectWrapper(String system, String path)
	  {
		  this.system = system;
		  this.path = path;
	  }
	  public IResourceWrapper getParent()
	  {
		  return null;
	  }
	  
	  public String getPath()
	  {
		  return path;
	  }
	  
	  public String getSubProject()
	  {
		  return path;
	  }
	  
	  public String getSystem()
	  {
		  return system;
	  }
  }

  /**
   * Wrapper for a resource inside the subproject. It points at its parent wrapper so that lookups
   * can walk up to the subproject root.
   */
  private class SubprojectResourceWrapper implements IResourceWrapper
  {
	  private String system;
	  private String path;
	  private IResourceWrapper parent;
	  private String subproject;
	  
	  SubprojectResourceWrapper(String system, String path, String subproject, IResourceWrapper parent)
	  {
		  this.system = system;
		  this.path = path;
		  this.subproject = subproject;
		  this.parent = parent;
	  }
	  
	  public IResourceWrapper getParent()
	  {
		  return parent;
	  }
	  
	  public String getPath()
	  {
		  return path;
	  }
	  
	  public String getSubProject()
	  {
		  return subproject;
	  }
	  
	  public String getSystem()
	  {
		  return system;
	  }
  }
  
  public MigrateMVSSubprojectProperties(File subprojectDirectory, String subprojectName,
                                        String subprojectFullPath, String system)
  {
    this.subprojectDirectory = subprojectDirectory;
    this.subprojectName = subprojectName;
    this.subprojectFullPath = subprojectFullPath;
    this.system = system;
  }
  
  /**
   * Get old MVS subproject properties file and migrate to properties. 
   */
  public void migrate()
  {
    // Add overrides to manager for the given subproject.
    Properties properties = getSubProjectProperties();
    
    // A null result means no properties file was found. An unreadable file still yields a
    // Properties object, which may be empty.
    if (properties != null)
    {
      processProperties(properties);
    }
  }
  
  protected Properties getSubProjectProperties()
  {
    File propertiesFile = getPropertiesFile();
    if (propertiesFile == null)
    {
      return null;  // nothing written out.
    }
    
    Properties properties = new Properties();
    
    // Reads in properties - Blocking call.
    try (InputStream input = new FileInputStream(propertiesFile.getAbsolutePath()))
    {
      // If the load fails partway, any entries read before the failure are kept and still
      // migrated.
      properties.load(input);
    }
    catch (IOException e)
    {
      LogUtil.log(IStatus.ERROR, "MigrateMVSSubprojectProperties: " + //$NON-NLS-1$
                                 "Caught exception loading properties for " + //$NON-NLS-1$
                                 propertiesFile.getAbsolutePath(), "com.ibm.ftt.properties", e); //$NON-NLS-1$
    }
    
    return properties;
  }
  
  /**
   * Return the properties file for the subproject 
   * @return
   */
  protected File getPropertiesFile()
  {
    // listFiles() returns null if the directory cannot be read. The order of the entries is not
    // defined, so if several files match, which one is chosen is arbitrary.
    File[] contents = subprojectDirectory.listFiles();
    
    if (contents != null)
    {
      for (File file : contents)
      {
        // Matches any name ending in "properties", with or without a dot before it.
        if (file.getName().endsWith("properties")) //$NON-NLS-1$
        {
          return file;
        }
      }
    }
    
    // Did not find properties file or the directory could not be read.
    LogUtil.log(IStatus.ERROR, "MigrateMVSSubprojectProperties: " + //$NON-NLS-1$
                               "Unable to find properties file for subproject in directory: " + //$NON-NLS-1$
                               subprojectDirectory.getAbsolutePath(), "com.ibm.ftt.properties"); //$NON-NLS-1$
    
    return null;  // something went wrong
  }
    
  /**
   * Iterate through properties and store them by path, then create the property
   * group for the subproject and the overrides for its resources.
   * 
   * @param properties
   */
  protected void processProperties(Properties properties)
  {
    Iterator i = properties.entrySet().iterator();
    
    while (i.hasNext())
    {
      // Properties keys and values are read here as Strings.
      Map.Entry<String,String> entry = (Map.Entry<String,String>) i.next();
      
      String key = entry.getKey();
      if (key.indexOf('+') < 0)
      {
        continue;
      }
      // A key has the form path+...:property. The resource path is taken from the part before the
      // first '+', and the property name from the part after the last ':'.
      String path = getPath(key);
      
      // Only grab subproject path once. Assumption is that one properties file
      // will only contain entries for one subproject.
      if (subprojectPath == null)
      {
        // Only a depth-0 path can become the subproject path, for example "owner/proj".
        if (isProject(path))
        {
          subprojectPath = path;
        }
      }
      
      String property = getProperty(key);
      String value = entry.getValue();
      
      storeProperty(path, property, value);
    }
    
    // If no properties or subproject does not have property group, no need to apply to manager.
    if (resourceProperties == null || subprojectPath == null) 
    {
      return;
    }
    
    // The group must exist before the overrides are created. createPropertyGroup() stores the
    // wrapper for the subproject root, and the wrapper parent chains built later end at that root.
    IPropertyGroup group = createPropertyGroup();
    
    if (group != null)
    {
      createOverrides(group);
    }
  }
  
  /**
   * Split key on the '+' and get the first part.
   * 
   * @param key
   * @return
   */
  protected String getPath(String key)
  {
    int index = key.indexOf('+');
    
    // For example, "a/b+x:y" gives "a/b".
    return key.substring(0, index);
  }
  
  /**
   * Get the property name from the key. Returns the part of the key after
   * the last ':'.
   * 
   * @param key
   * @return
   */
  protected String getProperty(String key)
  {
    int index = key.lastIndexOf(':');
    
    // If there is no ':', the index is -1, so the whole key is returned. For example, "a/b+x:y:z"
    // gives "z".
    return key.substring(index+1);
  }
  
  /**
   * Project, the root of the subproject, has a path depth of 0.
   * 
   * @param path
   * @return
   */
  protected boolean isProject(String path)
  {
    if (computeDepth(path) == 0)
    {
      return true;
    }
    
    return false;
  }
  
  /**
   * Compute depth of path by counting the number of '/' slashes in it, less one.
   * 
   * @param path
   * @return
   */
  protected int computeDepth(String path)
  {
    // Starts at -1 so that a path with one slash is depth 0. For example, "a/b" is 0, "a/b/c" is 1
    // and "a/b/c/d" is 2.
    int depth = -1;
    
    for (int i = 0 ; i < path.length(); i++)
    {
      if (path.charAt(i) == '/')
      {
        depth++;
      }
    }
    
    return depth;
  }
   
  /**
   * Note that Java's Properties removes duplicate properties like:
   *  path+alt1+category1
   *  path+alt1+category1
   * Only the last property value it encountered for that property is stored in file.
   * 
   * @param path
   * @param property
   * @param value
   */protected void storeProperty(String path, String property, String value)
   {
    
    if (resourceProperties == null)
    {
      resourceProperties = new HashMap<String, Properties>();
    }
    
    Properties properties = resourceProperties.get(path);
    
    if (properties == null)
    {
      properties = new Properties();
      resourceProperties.put(path, properties);
    }
    
    // A later value for the same path and property replaces the earlier one.
    properties.put(property, value);
  }
  
  /**
   * Create overrides for resources at depth 1, then for resources at depth 2,
   * which also inherit the overrides of their parents.
   */
  protected void createOverrides(IPropertyGroup projectGroup)
  {
    // Set project level overrides first.
    List<String> paths = getResourcePaths(1);
    
    // Depth-1 resources are handled first. Their overrides must exist before depth-2 children copy
    // them in createInheritedOverrides().
    for (String path : paths)
    {
      // Get properties and apply them to wrapper.
      Iterator i = resourceProperties.get(path).entrySet().iterator();
      while (i.hasNext())
      {
        Map.Entry<String,String> entry = (Map.Entry<String,String>) i.next();
        String key = entry.getKey();
        
        createOverride(projectGroup, path, key, entry.getValue());
      }      
    }
    
    // Then the next level down the tree.
    paths = getResourcePaths(2);

    // Resources deeper than depth 2 are never migrated.
    for (String path : paths)
    {
      // Check whether overrides were created for its parent. If so, set all overrides
      // for the parent on the child.
      createInheritedOverrides(path);
      // Get properties and apply them to wrapper.
      Iterator i = resourceProperties.get(path).entrySet().iterator();
      while (i.hasNext())
      {
        Map.Entry<String,String> entry = (Map.Entry<String,String>) i.next();
        String key = entry.getKey();
        
        // The child's own values are set after the inherited ones, so for the same property the
        // child's value is the one set last.
        createOverride(projectGroup, path, key, entry.getValue());
      }      
    }
  }
  
  private void createOverride(IPropertyGroup projectGroup, String path, String key, String value)
  {
    IResourceWrapper wrapper = createWrapper(path);
    
    IProperty property = getProperty(projectGroup, key);
    
    // Keys the mapper does not know, or that the group has no such property for, are skipped
    // without logging.
    if (property != null)
    {
      try {
        manager.setOverride(wrapper, property, value);
      } catch (UnsupportedOperationException e) {
        LogUtil.log(IStatus.ERROR, "MigrateMVSSubprojectProperties" + //$NON-NLS-1$
        							":createOverride Exception occurred when migrating project: " + //$NON-NLS-1$
        							subprojectName, "com.ibm.ftt.properties", e); //$NON-NLS-1$
      } catch (IllegalPropertyException e) {
        LogUtil.log(IStatus.ERROR, "MigrateMVSSubprojectProperties" + //$NON-NLS-1$
						":createOverride Exception occurred when migrating project: " + //$NON-NLS-1$
						subprojectName, "com.ibm.ftt.properties", e); //$NON-NLS-1$
      }
    }
  }
  
  /**
   * Go up tree and get parent. Get the parent's overrides from the manager
   * and apply them to the current resource.
   */
  private void createInheritedOverrides(String path)
  {
    // Creating this wrapper also creates and caches any missing ancestor wrappers.
    IResourceWrapper thisWrapper = createWrapper(path);
    
    IResourceWrapper wrapper = getParent(path);
    if (wrapper == null) return;
    
    // Get overrides on parent and apply them to wrapper.
    List<IProperty> overrides = manager.getOverriddenProperties(wrapper);
    for (IProperty p : overrides)
    {
      try {
        manager.setOverride(thisWrapper, p, p.getValue());
      } catch (UnsupportedOperationException e) {
        LogUtil.log(IStatus.ERROR, "MigrateMVSSubprojectProperties" + //$NON-NLS-1$
        							":createInheritedOverrides Exception occurred when migrating project: " + //$NON-NLS-1$
        							subprojectName, "com.ibm.ftt.properties", e); //$NON-NLS-1$
      } catch (IllegalPropertyException e) {
        LogUtil.log(IStatus.ERROR, "MigrateMVSSubprojectProperties" + //$NON-NLS-1$
						":createInheritedOverrides Exception occurred when migrating project: " + //$NON-NLS-1$
						subprojectName, "com.ibm.ftt.properties", e); //$NON-NLS-1$
      }
    }
  }
  
  /**
   * Get IProperty object from property group. If the property does not exist on the group,
   * it is not created and no exception is thrown. The caller should check for null on the
   * return value.
   * 
   * @param group
   * @param key
   * @return
   */
  private IProperty getProperty(IPropertyGroup group, String key)
  {
    String category = getMapper().getCategory(key);
    
    if (category == null)
    {
      return null;
    }
    
    String property = getMapper().getProperty(key);
    
    // The returned property is null if no category instance or property matches.
    return getProperty(group, category, property);
  }
  
  /**
   * Get IProperty given the category name and property name.
   * 
   * @param group
   * @param category
   * @param property
   * @return
   */
  private IProperty getProperty(IPropertyGroup group, String category, String property)
  {
    IProperty p = null;
    
    for (ICategoryInstance instance : group.getCategoryInstances())
    {
      if (instance.getCategory().getName().equals(category))
      {
        for (IProperty ip : instance.getProperties())
        {
          if (ip.getName().equals(property))
          {
            // The loop keeps going after a match, so if several properties match, the last one
            // wins.
            p = ip;
          }
        }
      }
    }
    
    return p;
  }
  
  /**
   * Create the IResourceWrapper given the path. Look in pathsToWrappers to see if
   * path already exists, in which case return it and don't recreate it. 
   * As each wrapper is created, store it in pathsToWrappers hashmap by its path.
   * 
   * @param path
   * @return
   */
  private IResourceWrapper createWrapper(String path)
  {
    // Check if wrapper exists for given path, in which case return it.
    if (pathsToWrappers != null && pathsToWrappers.get(path) != null)
    {
      return pathsToWrappers.get(path);
    }
    
    IResourceWrapper parent = getParent(path);
    
    SubprojectResourceWrapper wrapper = new SubprojectResourceWrapper(system, path, subprojectPath, parent);
    
    storeWrapper(path, wrapper);
    
    return wrapper;
  }
  
  private IResourceWrapper getParent(String path)
  {
    // The parent path is everything before the last '/'. For example, "a/b/c" has the parent
    // "a/b". Recursion stops at a path with no slash.
    int index = path.lastIndexOf('/');
    
    // no slash
    if (index == -1) return null;
    
    String parent = path.substring(0, index);
    
    // The map is non-null here because createPropertyGroup() has already stored the subproject
    // wrapper.
    IResourceWrapper parentWrapper = pathsToWrappers.get(parent);
    
    // If parent doesn't exist, create it.
    if (parentWrapper != null)
    {
      return parentWrapper;
    }
    
    return createWrapper(parent);
  }
  
  /**
   * Iterate through map of paths to get paths of the given depth.
   * 
   * @param depth
   * @return
   */
  private List<String> getResourcePaths(int depth)
  {
    List<String> returnPaths = new ArrayList<String>();
    
    // The iteration order of the HashMap keys is unspecified, so resources at the same depth are
    // migrated in no fixed order.
    Set<String> paths = resourceProperties.keySet();
    
    for (String path : paths)
    {
      if (computeDepth(path) == depth)
      {
        returnPaths.add(path);
      }
    }
    
    return returnPaths;
  }
  
  private IPropertyGroup createPropertyGroup()
  {
    List<ICategoryInstance> instances = new ArrayList<ICategoryInstance>();
    
    // Set properties for property group on subproject.
    Iterator i = resourceProperties.get(subprojectPath).entrySet().iterator();
    
    while (i.hasNext())
    {
      Map.Entry<String,String> entry = (Map.Entry<String,String>) i.next();
      String key = entry.getKey();
      
      // Add property if supported.
      addPropertyToInstance(key, entry.getValue(), instances);
    }      
    
    return createPropertyGroup(instances);
  }
  
  /**
   * Add property to instance if the property is a supported property. If so,
   * add its category instance to list. If category instance with same category
   * name exists then add property to that instance in the list.
   * 
   * @param property
   * @param value - property value
   * @param instances
   */
  private void addPropertyToInstance(String property, String value, List<ICategoryInstance> instances)
  {
    PropertyMapper mapper = getMapper();
    
    // If category does not exist, this is not a supported property.
    String category = mapper.getCategory(property);
    
    // Keys without a mapped category are not supported and are dropped.
    if (category != null)
    {
      ICategoryInstance instance = getInstance(category, instances);
      if (instance == null)
      {
        return;
      }
      
      try {
        instance.setValue(mapper.getProperty(property), value);
      } catch (UnregisteredPropertyException e) {
        LogUtil.log(IStatus.ERROR, "MigrateMVSSubprojectProperties" + //$NON-NLS-1$
						":addPropertyToInstance Exception occurred when migrating project: " + //$NON-NLS-1$
						subprojectName, "com.ibm.ftt.properties", e); //$NON-NLS-1$
      }
    }
  }
  
  /**
   * Get category instance in list with the given category name. If instance does
   * not exist, create it and add it to the list. Returns null if the category
   * is not known to the manager.
   * 
   * @param category - category name
   * @param instances
   * @return
   */
  private ICategoryInstance getInstance(String category, List<ICategoryInstance> instances)
  {
    for (ICategoryInstance instance : instances)
    {
      if (instance.getCategory().getName().equals(category))
      {
        return instance;
      }
    }
    
    // Each category gets at most one instance in the list, so values of the same category are
    // merged into it.
    ICategory c = manager.getCategory(category);
    
    // instance does not exist, so create it.
    if (c != null)
    {
      ICategoryInstance instance = c.makeInstance();
      instances.add(instance);
      return instance;
    }
    
    return null;
  }
  
  /**
   * Create property group with list of category instances.
   * @param instances
   * @return
   */
  private IPropertyGroup createPropertyGroup(List<ICategoryInstance> instances)
  {
    // No group is created if none of the subproject's own properties were supported. In that case
    // no overrides are created either.
    if (instances.isEmpty())
    {
      return null;
    }
    
    if (system == null)
    {
      return null;
    }
    
    // Add container if does not exist.
    IPropertyGroupContainer container = manager.getPropertyGroupContainer(system);
    
    if (container == null)
    {
      // The container is created on demand, then fetched back from the manager.
      manager.addContainer(system);
      container = manager.getPropertyGroupContainer(system);
    }
    
    IPropertyGroup group;
    try {
      // Use full subproject path in order to ensure uniqueness when attempting
      // to create property group.
      //
      // If property group with same name exists on same system, an exception is thrown.
      group = container.createPropertyGroup(subprojectFullPath + PROPERTY_GROUP_SUFFIX, ""); //$NON-NLS-1$

      // Add category instances.
      for (ICategoryInstance instance : instances)
      {
        group.addCategoryInstance(instance);
      }
      
      // Associate property group with this subproject.
      IResourceWrapper subprojectWrapper = new MigratedSubProjectWrapper(system, subprojectPath);
      // Stored before any override wrapper is built, so that every child's parent chain ends at
      // this root wrapper.
      storeWrapper(subprojectPath, subprojectWrapper);
      
      // Register the subproject with the manager.
      manager.addSubProject(subprojectWrapper);

      // Add property group and subproject to manager.
      manager.setCurrentPropertyGroup(subprojectWrapper, group);
      
      return group;
    } catch (DuplicatePropertyGroupException e) {
      LogUtil.log(IStatus.ERROR, "MigrateMVSSubprojectProperties" + //$NON-NLS-1$
						":createPropertyGroup Duplicate property group exception when creating property group for project: " + //$NON-NLS-1$
						subprojectName, "com.ibm.ftt.properties", e); //$NON-NLS-1$
    } catch (DuplicateInstanceException e) {
      LogUtil.log(IStatus.ERROR, "MigrateMVSSubprojectProperties" + //$NON-NLS-1$
						":createPropertyGroup Duplicate instance exception when creating property group for project: " + //$NON-NLS-1$
						subprojectName, "com.ibm.ftt.properties", e); //$NON-NLS-1$
    }
    
    return null;
  }
  
  /**
   * Stores wrapper by path into pathsToWrappers map.
   * @param path
   * @param wrapper
   */
  private void storeWrapper(String path, IResourceWrapper wrapper)
  {
    if (pathsToWrappers == null)
    {
      pathsToWrappers = new HashMap<String, IResourceWrapper>();
    }
    
    pathsToWrappers.put(path, wrapper);
  }
  
  protected PropertyMapper getMapper()
  {
    if (mapper == null)
    {
      mapper = new PropertyMapper();
    }
    
    return mapper;
  }
}
