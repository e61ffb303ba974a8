package com.ibm.ftt.resources.core;

import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.QualifiedName;

/**
 * 
 * The Property Manager manages persistent properties for physical resources.
 * To get the shared manager use <code>PhysicalPropertyManager.getManager()</code>.
 * 
 */
 public class PhysicalPropertyManager implements IPhysicalPropertyManager {
  public final static String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-L44, (C) Copyright Acme Corp. 2005 " + //$NON-NLS-1$
  "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
  "GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$

	
  /**
   * The maintained properties.
   */
  protected Properties fProperties;
  /**
   * The global id of the manager
   */
  protected static String fGlobalId = "com.ibm.ftt.resources.core"; //$NON-NLS-1$
  /**
   * The property manager singleton.
   */
  protected static PhysicalPropertyManager fPropertyManager = null;
  /**
   * The key separator for the qualified name and path.
   */
  protected static char fSeparator = '+';
  /**
   * The prefix to the qualified name of the key.
   */
  protected static String fId;
  /**
   * The flag that indicates that the manager has changed and needs to be written.
   */
  protected static boolean dirtyFlag = false;

  /**
   *   Returns the shared property manager, creating it on first use.
   * 
   *   @return IPhysicalPropertyManager
   */
  public static IPhysicalPropertyManager getManager() {
    // The singleton is created lazily without synchronization, so two threads calling this at once
    // could each build a manager. A fresh manager is marked dirty so that an initial store is
    // triggered even before anything is set.
    if (fPropertyManager == null) {
      fPropertyManager = new PhysicalPropertyManager(fGlobalId);
      dirtyFlag = true;
    }
    return fPropertyManager;
  }

  /**
   * Updates the property if it doesn't exist without removing the old
   * value or it removes it and adds the new value.
   */
  public static String updateProperty(String currentValue,String property) {
  	// The value is a list of "proc:step:value;" triplets. Each triplet in the property replaces
  	// the triplet with the same proc and step, or is appended when none matches. For example,
  	// "A:1:x;B:2:y;" updated with "B:2:z" gives "A:1:x;B:2:z;".
  	String returnString = currentValue;
  	// An empty current value starts out as the property itself. Each triplet then matches itself
  	// and is rewritten in its canonical form with a trailing ";".
  	if (returnString.equals("")) //$NON-NLS-1$
  		returnString = property;
  	StringTokenizer propertyTokens = new StringTokenizer(property,";"); //$NON-NLS-1$
  	while (propertyTokens.hasMoreTokens()) {
  		String triplet = propertyTokens.nextToken();
  		StringTokenizer tripletTokens=new StringTokenizer(triplet,":"); //$NON-NLS-1$
  		// Each triplet needs at least a proc and a step. A token without a ":" makes nextToken
  		// throw NoSuchElementException. A missing value is kept as an empty string.
  		String proc=tripletTokens.nextToken();
  		String step=tripletTokens.nextToken();
  		String value="";//$NON-NLS-1$
  		if (tripletTokens.hasMoreTokens())
  			value=tripletTokens.nextToken();
  		// The current result is re-parsed for every incoming triplet, so triplets applied earlier
  		// in this call are visible to later ones.
  		StringTokenizer returnTokens = new StringTokenizer(returnString,";"); //$NON-NLS-1$
  		String newString = "";//$NON-NLS-1$
  		boolean found = false;
  	  	while (returnTokens.hasMoreTokens()) {
  	  		String returnTriplet = returnTokens.nextToken();
  	  		StringTokenizer returnTripletTokens=new StringTokenizer(returnTriplet,":"); //$NON-NLS-1$
  	  		String returnProc=returnTripletTokens.nextToken();
  	  		String returnStep=returnTripletTokens.nextToken();
  	  		String returnValue="";//$NON-NLS-1$
  	  		if (returnTripletTokens.hasMoreTokens())
  	  			returnValue=returnTripletTokens.nextToken();
  	  		if (returnProc.equals(proc) && returnStep.equals(step)) {
  	  			newString = newString + proc + ":" + step + ":" + value +";";//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
  	  			found = true;
  	  		} else {
  	  			newString = newString + returnProc + ":" + returnStep + ":" + returnValue +";";//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
  	  		}
  	  	}
  	  	if (!found) {
  	  		// When no triplet matched, the new triplet is appended to the unmodified result rather
  	  		// than to the rebuilt string. The current value must therefore already end with ";" or
  	  		// the two triplets run together.
  	  		newString = returnString + proc + ":" + step + ":" + value +";";//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
  	  	}
  	  	returnString = newString;
  	}
  	return returnString;
  	}
    
  /**
   * Creates a manager whose property names are qualified by the given id.
   */
  public PhysicalPropertyManager(String id) {
    // fProperties is an instance field, so it is always null here. Each new manager starts with an
    // empty table, while fId is static and shared by all instances.
    if (fProperties == null)
    	fProperties = new Properties();
    fId = id;
  }

  /**
   * Returns the persistent property of the resource with the specified
   * qualified name or <code>null</code> if the property does not exist.
   * 
   * @param resource
   * @param key
   * @return string or null
   */
  public String getPersistentProperty(IPhysicalResource resource, QualifiedName key) {
    String propertyKey = key(resource, key);
    return fProperties.getProperty(propertyKey);
  }
  
  /**
   * Returns the persistent property of the resource with the specified
   * key or <code>null</code> if the property does not exist.
   * 
   * @param resource
   * @param key
   * @return string or null
   */
  public String getPersistentProperty(IPhysicalResource resource, String key) {
    QualifiedName name = new QualifiedName(fId,key);
    String propertyKey = key(resource, name);
    return fProperties.getProperty(propertyKey);
  }
  
  /**
   * Returns the persistent property of the system and file path for the specified qualified name
   * or <code>null</code> if the property does not exist.
   * 
   * @param system
   * @param path
   * @param name
   * @return string or null
   */
  public String getPersistentProperty(String system, IPath path, QualifiedName name) {
		// Keys have the form system+path+qualifiedName. This overload builds the key directly,
		// without mapping cached or RemoteSystemsTempFiles paths as the resource overloads do.
		String propertyKey = system + fSeparator + path.toString() + fSeparator + name;
		return fProperties.getProperty(propertyKey);
  }

  /**
   * Sets the value of the persistent property of the resource identified
   * by the given qualified name. Setting the value to <code>null</code> 
   * removes the property with the specified name.
   * 
   * @param resource
   * @param key
   * @param value
   */
  public void setPersistentProperty(IPhysicalResource resource, QualifiedName key, String value) {
    String propertyKey = key(resource, key);
    // Both branches set the dirty flag, so even removing a key that is not present marks the
    // manager for writing.
    if (value == null) {
      fProperties.remove(propertyKey);
      dirtyFlag = true;
    } else {
      dirtyFlag = true;
      fProperties.setProperty(propertyKey, value);
    }
  }

  /**
   * Sets the value of the persistent property of the resource identified
   * by the given key. Setting the value to <code>null</code> 
   * removes the property with the specified name.
   * 
   * @param resource
   * @param key
   * @param value
   */
  public void setPersistentProperty(IPhysicalResource resource, String key, String value) {
    QualifiedName name = new QualifiedName(fId,key);
    String propertyKey = key(resource, name);
    if (value == null) {
      fProperties.remove(propertyKey);
      dirtyFlag = true;
    } else {
      dirtyFlag = true;
      fProperties.setProperty(propertyKey, value);
    }
  }

  /**
   * Loads the maintained properties from the given file in the plugin state
   * location.  A missing file is reported and otherwise ignored.
   */
  public void load(String filename) throws IOException {
  	try {
      IPath base = CoreResourcesPlugin.getDefault().getStateLocation();
      // The file is read from the plugin state location. The input stream is never closed.
      InputStream input = new FileInputStream(base.append(filename).toString());
      fProperties.load(input);
      // A successful load resets the dirty flag. A missing file leaves the table and the flag
      // unchanged.
      dirtyFlag = false;
  	} catch (FileNotFoundException fnfe) {
  		System.out.println("PhysicalPropertyManager#load() " + fnfe.getMessage());//$NON-NLS-1$
  	}
  }
  
  /**
   * Write the maintained properties to the file.
   */
  public void store(String filename) throws IOException {
    IPath base = CoreResourcesPlugin.getDefault().getStateLocation();
    // The output stream is not closed, so the written data depends on the stream being flushed
    // when it is finalized.
    OutputStream output = new FileOutputStream(base.append(filename).toString());
    fProperties.store(output, fId);
    dirtyFlag = false;
  }

  /**
   * Copy all persistent properties to the target of the source.
   * 
   * @param source
   * @param target
   */
  public void copyPersistentProperties(IPhysicalResource source,IPhysicalResource target) {
		// Building the key with the name "!" and cutting at the last "+" gives the "system+path"
		// prefix of the source. Matching keys must have their last "+" at that same index, so the
		// match covers the source itself and not its children or siblings with a longer name.
		String propertyKey = key(source, "!");//$NON-NLS-1$
		int separatorIndex = propertyKey.lastIndexOf(fSeparator);
		propertyKey = propertyKey.substring(0,separatorIndex);

		//copy all of the elements in the properties that are essentialy \<dirname>\*!
		//under another entry
		for (Enumeration keyEnum = fProperties.keys(); keyEnum.hasMoreElements();) {
			String key = (String) keyEnum.nextElement();
			final int keyIndex = key.lastIndexOf(fSeparator);
			if (keyIndex > -1 && keyIndex == separatorIndex && key.startsWith(propertyKey)) {
				String value = fProperties.getProperty(key);
				int lastSeparator = key.lastIndexOf(fSeparator);
				if (lastSeparator > -1) {
					// Only the qualified-name part after the last "+" is kept and then appended
					// to the "system+path" prefix of the target.
					key = key.substring(lastSeparator + 1);
				}
				String targetKey = key(target, "!");//$NON-NLS-1$
				key = targetKey.substring(0, targetKey.lastIndexOf(fSeparator)) + fSeparator + key;
				fProperties.setProperty(key,value);
				dirtyFlag = true;
			}
		}
  }
  /**
   * Copy all persistent properties of the source to the target, keyed with
   * the given name appended to the target.
   * 
   * @param source
   * @param target
   * @param prefix
   */
  public void copyPersistentProperties(IPhysicalResource source,IPhysicalResource target,String prefix) {
		String propertyKey = key(source, "!");//$NON-NLS-1$
		int separatorIndex = propertyKey.lastIndexOf(fSeparator);
		propertyKey = propertyKey.substring(0,separatorIndex);

		// This is the same match as the two-argument copy, but the target key is built from the
		// target path with the prefix appended as a further segment.
		for (Enumeration keyEnum = fProperties.keys(); keyEnum.hasMoreElements();) {
			String key = (String) keyEnum.nextElement();
			final int keyIndex = key.lastIndexOf(fSeparator);
			if (keyIndex > -1 && keyIndex == separatorIndex && key.startsWith(propertyKey)) {
				String value = fProperties.getProperty(key);
				int lastSeparator = key.lastIndexOf(fSeparator);
				if (lastSeparator > -1) {
					key = key.substring(lastSeparator + 1);
				}
				String targetKey = key(target, prefix, "!");//$NON-NLS-1$
				key = targetKey.substring(0, targetKey.lastIndexOf(fSeparator)) + fSeparator + key;
				fProperties.setProperty(key,value);
				dirtyFlag = true;
			}
		}
  }
  
  /**
   * Move all persistent properties to the target of the source.
   * 
   * @param source
   * @param target
   */
  public void movePersistentProperties(IPhysicalResource source, IPhysicalResource target) {
  	// The copy must run before the delete, because the delete removes the source keys that the
  	// copy reads.
  	copyPersistentProperties(source,target);
  	deletePersistentProperties(source);
  }

  /**
   * Move all persistent properties of the source to the target, keyed with
   * the given name appended to the target.
   * 
   * @param source
   * @param target
   * @param prefix  
   */
  public void movePersistentProperties(IPhysicalResource source, IPhysicalResource target, String prefix) {
  	copyPersistentProperties(source,target,prefix);
  	deletePersistentProperties(source);
  }

  /**
   * Delete all of the persistent properties for the given container which includes
   * all of its children.
   * 
   * @param container
   */
  public void deletePersistentProperties(IPhysicalResource container) {
		// Despite the comment above this method, the matching rule keeps the last "+" at the
		// prefix length, so only keys of the container's own path are removed and keys of its
		// children are not.
		String propertyKey = key(container, "!");//$NON-NLS-1$
		int separatorIndex = propertyKey.lastIndexOf(fSeparator);
		propertyKey = propertyKey.substring(0,separatorIndex);

		for (Enumeration keyEnum = fProperties.keys(); keyEnum.hasMoreElements();) {
			String key = (String) keyEnum.nextElement();
			final int keyIndex = key.lastIndexOf(fSeparator);
			if (keyIndex > -1 && keyIndex == separatorIndex && key.startsWith(propertyKey)) {
				fProperties.remove(key);
				dirtyFlag = true;
			}
		}
	}  
  
  
  /**
   * Remove the persistent property with the given key from the resource.
 * @param resource
 * @param key
 */
	public void removePersistentProperty(IPhysicalResource resource, String key) {
		QualifiedName name = new QualifiedName(fId,key);
		// The key is built the same way as in the setters.
		String propertyKey = key(resource, name);
		fProperties.remove(propertyKey);
		dirtyFlag = true;
	}

  /**
   * Returns the full key for this key.
   * 
   * @param resource
   * @param prefix
   * @param key
   * @return string
   */
  protected String key(IPhysicalResource resource, String prefix, String key) {
    QualifiedName name = new QualifiedName(fId,key);
    // The name computed above is unused. The key comes from getRemoteSystemKey with the prefix
    // appended to the path.
    String propertyKey = getRemoteSystemKey(resource, prefix, key);
    return propertyKey;
  }
  
  
  /**
   * Returns the full key for this key.
   * 
   * @param resource
   * @param key
   * @return string
   */
  protected String key(IPhysicalResource resource, String key) {
    QualifiedName name = new QualifiedName(fId,key);
    String propertyKey = getRemoteSystemKey(resource, null, key);
    return propertyKey;
  }

  /**
   * Returns the key for the qualified name.
   * 
   * @param resource
   * @param key
   * @return string
   */
  protected String key(IPhysicalResource resource, QualifiedName key) {
    String propertyKey = getRemoteSystemKey(resource, key);
    return propertyKey;
  }
  
  /**
   * Given a an arbitrary physical resource, return the system name if it exists,
   * otherwise the remote system name.
   * 
   * @param resource
   * @return systemName
   */
  protected String getSystem(IPhysicalResource resource) {
    IOSImage system = resource.getSystem();
    if (system == null) {
      return getRemoteSystemName(resource);
    } else {
      return system.getName();
    }
  }
  
  /**
   * Retrieves a property for the resource or the nearest ancestor for the 
   * resource that has a property. 
   * 
   * @param container
   * @param key
   * @return string
   */
  public String getPropertyOrOverride(IPhysicalResource container, String key) {
	String value = ""; //$NON-NLS-1$
	while (container != null) {
		// The lookup goes through the shared manager rather than this instance. The walk stops at
		// the first parent that is not an IPhysicalContainer.
		value = getManager().getPersistentProperty(container,key);
		if (value != null) 
	  		return value;
		Object parent = container.getParent();
		if (parent == null || !(parent instanceof IPhysicalContainer))
			break;
		container = (IPhysicalResource) parent;
	  }
	return null;
  }
  
  /**
   * Retrieves a property for the path or the nearest ancestor of the 
   * path that has a property. 
   * 
   * @param key
   * @param system
   * @param fullPath
   * @return string
   */
  public String getPropertyOrOverride(String key, String system, IPath fullPath) {
	String value = ""; //$NON-NLS-1$
	QualifiedName name = new QualifiedName(fId, key);
	int segments = fullPath.segmentCount();
	// Each path from the full path up to a single segment is tried in turn. The empty root path is
	// never checked.
	for (int i = segments; i > 0; i--) {
		value = getPersistentProperty(system, fullPath, name);
		if (value != null) 
			return value;
		fullPath = fullPath.removeLastSegments(1);
	}
	return null;  	
  }
  
  /**
   * Sets the property on the resource, or removes it when the value equals
   * (ignoring case) the value inherited from an ancestor.
   * @param resource
   * @param key
   * @param value
   */
  public void setOverride(IPhysicalResource resource, String key, String value) {
	// Removing the property when it matches the inherited value keeps the resource inheriting, so
	// later changes on the ancestor still apply to it.
	String override = getDefaultValue(key, resource);
	if (override == null) {
	  setPersistentProperty(resource, key, value);
	  return;
	}
	// equalsIgnoreCase returns false for a null value, so a null value falls through to
	// setPersistentProperty with null, which removes the property.
	if (override.equalsIgnoreCase(value)) {
	  setPersistentProperty(resource, key, null);
	} else {
	  setPersistentProperty(resource, key, value);
	}
  }
  
  
  /**
   * Returns if the resource has an override property or not.
   * @param resource
   * @param key
   * @return boolean
   */
  public boolean isPropertyOverride(IPhysicalResource resource, String key) {
  	String value = getPersistentProperty(resource, key);
  	if (value != null) 
  		return true;
  	return false;
  }
  
  /**
   * Returns if this manager is out of synchronization with the underlying persistence.
   * 
   * @return boolean
   */
  public boolean isDirty() {
  	return dirtyFlag;
  }

  /**
   * Moves the properties stored under the old path of the resource to its
   * current key.
   * 
   * @param source
   * @param path
   */
  public void renamePersistentProperties(IPhysicalResource source, IPath path) {
	// The new prefix comes from the resource's current location. The old prefix is rebuilt from
	// the given old path, using the same system and path rules as getRemoteSystemKey.
	String newKey = key(source, "!");//$NON-NLS-1$
	int separatorIndex = newKey.lastIndexOf(fSeparator);
	String newKeyPrefix = newKey.substring(0,separatorIndex);
	String oldKey = null;
	String systemName = null;
	QualifiedName name = new QualifiedName(fId,"!");//$NON-NLS-1$
	
	systemName = CacheManager.getSystemName(path);

	// Under RemoteSystemsTempFiles, the second segment of the path is taken as the system name.
	if (systemName == null && path.segmentCount() > 0 && path.segment(0).toString().equals("RemoteSystemsTempFiles")) { //$NON-NLS-1$
		systemName = path.segment(1);
	}
	
	if (systemName == null) {
		IOSImage system = source.getSystem();
		if (system == null) {
			oldKey = getRemoteSystemName(source) + fSeparator + getRemotePathName(path) + fSeparator + name.toString();
		} else {
			oldKey = system.getName() + fSeparator + (path).toString() + fSeparator + name.toString();
		}
	} else {
		oldKey = getRemoteSystemName(source) + fSeparator + getRemotePathName(path) + fSeparator + name.toString();
	}
	
	// The matching rule relies on separatorIndex from the old key. Keys whose last "+" falls
	// elsewhere, such as those of children, are not moved.
	separatorIndex = oldKey.lastIndexOf(fSeparator);
	String oldKeyPrefix = oldKey.substring(0, separatorIndex);

	String currentKeySuffix = null;
	//change the old key to the new key prefix, if they refer to the same instance
	for (Enumeration keyEnum = fProperties.keys(); keyEnum.hasMoreElements();) {
		String currentKey = (String) keyEnum.nextElement();
		final int keyIndex = currentKey.lastIndexOf(fSeparator);
		if (keyIndex > -1 && keyIndex == separatorIndex && currentKey.startsWith(oldKeyPrefix)) {
			String value = fProperties.getProperty(currentKey);
			// Each matching entry is removed and re-added under the new prefix. The new key is
			// looked up in the same table being enumerated, so it could be revisited.
			fProperties.remove(currentKey);
			
			int lastSeparator = currentKey.lastIndexOf(fSeparator);
			if (lastSeparator > -1) {
				currentKeySuffix = currentKey.substring(lastSeparator + 1);
			} else {
				currentKeySuffix = ""; //$NON-NLS-1$
			}
			newKey = newKeyPrefix + fSeparator + currentKeySuffix;
			fProperties.setProperty(newKey, value);
			
			dirtyFlag = true;
		}
	}
  }
  
  
  /**
   * Currently this method always returns the empty string.
   */
  public String resetAndOverrideProperty(String key, IPhysicalResource resource) {
  	return ""; //$NON-NLS-1$
  }
  
  /**
   * Returns the value inherited from the nearest ancestor of the resource.
   * 
   * @param key
   * @param resource
   * @return string
   */
  public String getDefaultValue(String key, IPhysicalResource resource) {
	String value = null;
	IContainer parent = resource.getParent();

	// The loop stops at the first ancestor with a value. The resource's own value is never
	// consulted.
	while (value == null && parent != null) {
		value = getPersistentProperty((IPhysicalResource) parent, key);
		parent = ((IPhysicalResource) parent).getParent();
	}
	return value;
  }
  
  
  
  /**
   * Get the remote system name
   *  
   * @param resource
   * @return string
   */
  public static String getRemoteSystemName(IPhysicalResource resource) {
  	String systemName = null;
  	IPath path = resource.getFullPath();

	systemName = CacheManager.getSystemName(path);

	if (systemName == null && path.segmentCount() > 0 && path.segment(0).toString().equals("RemoteSystemsTempFiles")) { //$NON-NLS-1$
		systemName = path.segment(1);
	}
	
	if (systemName == null) {
		IOSImage system = resource.getSystem();
		if (system == null) {
			// "nosystem" is the fallback name when neither the cache, the temp-files path nor the
			// resource yields a system.
			systemName = "nosystem"; //$NON-NLS-1$
		} else {
			systemName = system.getName();
		}
	}			
		
	return systemName;
  }
  
  /**
   * Get the remote path name
   *  
   * @param resource
   * @return string
   */
  public static String getRemotePathName(IPhysicalResource resource) {
    IPath path = resource.getFullPath();
    return getRemotePathName(path);
  }
  
  /**
   * Get the remote path name
   *  
   * @param path
   * @return string
   */
  public static String getRemotePathName(IPath path) {
    if (CacheManager.isCachedResource(path)) {
      path = CacheManager.getResourcePath(path);
    } else if (path.segmentCount() > 0 && path.segment(0).toString().equals("RemoteSystemsTempFiles")) { //$NON-NLS-1$
      // Under RemoteSystemsTempFiles, the first two segments, the folder and the system name, are
      // dropped. The rest is the remote path.
      path = path.removeFirstSegments(2); 
    }
    return path.toString();
  }
  
  /**
   * Get the remote system key
   *  
   * @param resource
   * @param key
   * @return string
   */
  public static String getRemoteSystemKey(IPhysicalResource resource, QualifiedName key) {
    String propertyKey = null;
    String systemName = null;
    IPath path = resource.getFullPath();

  	systemName = CacheManager.getSystemName(path);
  	
	if (systemName == null && path.segmentCount() > 0 && path.segment(0).toString().equals("RemoteSystemsTempFiles")) { //$NON-NLS-1$
		systemName = path.segment(1);
	}
  	
    if (systemName == null) {
      IOSImage system = resource.getSystem();
      if (system == null) {
        propertyKey = getRemoteSystemName(resource) + fSeparator + getRemotePathName(resource) + fSeparator + key.toString();
      } else {
        propertyKey = system.getName() + fSeparator + resource.getFullPath().toString() + fSeparator + key.toString();
      }
    } else {
    	propertyKey = getRemoteSystemName(resource) + fSeparator + getRemotePathName(resource) + fSeparator + key.toString();
    }
    return propertyKey;
  }
  
  /**
   * Get the remote system key
   *  
   * @param resource
   * @param prefix
   * @param key
   * @return string
   */
  public static String getRemoteSystemKey(IPhysicalResource resource, String prefix, String key) {
    String propertyKey = null;
    String systemName = null;
    QualifiedName name = new QualifiedName(fId,key);

    IPath path = resource.getFullPath();
    if (prefix != null) {
    	path = path.append(prefix);
    }
    
  	systemName = CacheManager.getSystemName(path);
  	
	if (systemName == null && path.segmentCount() > 0 && path.segment(0).toString().equals("RemoteSystemsTempFiles")) { //$NON-NLS-1$
		systemName = path.segment(1);
	}
  	
    if (systemName == null) {
      IOSImage system = resource.getSystem();
      if (system == null) {
        propertyKey = getRemoteSystemName(resource) + fSeparator + getRemotePathName(path) + fSeparator + name.toString();
      } else {
        // With a local system, the qualified name is written through key.toString(), which is the
        // raw key without fId. The other branches use name.toString() instead.
        propertyKey = system.getName() + fSeparator + (path).toString() + fSeparator + key.toString();
      }
     } else {
     	propertyKey = getRemoteSystemName(resource) + fSeparator + getRemotePathName(path) + fSeparator + name.toString();
     }
    return propertyKey;
  }
  

  /**
   * Updates the properties for the given key. The full key is specified.
   * 
   * @param key
   * @param value
   */
public void updatePersistentProperty(String key, String value) {
	// The key is used as given, and the dirty flag is not set.
	fProperties.setProperty(key,value);
}

/**
 * @see com.ibm.ftt.resources.core.IPhysicalPropertyManager#addPersistentProperty(java.lang.String, java.lang.String)
 */
public void addPersistentProperty(String key, String value) {
	fProperties.setProperty(key,value);
}

public void deleteSystem(String name) {
	List list = getKeyList(name);
	for (int i = 0; i < list.size(); i++) {
		fProperties.remove(list.get(i));
	}
}

public void renameSystem(String oldName, String newName) {
	List list = getKeyList(oldName);
	for (int i = 0; i < list.size(); i++) {
		String key = (String) list.get(i);
		// The changes are made from a snapshot list, so the table can be changed safely while
		// renaming. The dirty flag is not set here.
		String value = (String) fProperties.remove(key);
		// The old system name is replaced at the front of the key. getKeyList guarantees the key
		// starts with oldName followed by "+".
		key = newName + key.substring(oldName.length());
		fProperties.put(key, value);
	}
}

private List getKeyList(String name) {
	Set keys = fProperties.keySet();
	List list = new LinkedList();
	for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
		String key = (String) iter.next();
		// Requiring the "+" after the name keeps "SYS" from also matching keys of "SYS2".
		if (key.startsWith(name + fSeparator)) {
			list.add(key);
		}
	}
	return list;
}

/**
 * The raw key is stored as given, and the dirty flag is not changed.
 */
public void setPersistentProperty(String key, String value) {
	fProperties.setProperty(key, value);
}

/**
 * @see com.ibm.ftt.resources.core.IBasePropertyManager#isPropertyOverride(java.lang.Object, java.lang.String)
 */
public boolean isPropertyOverride(Object element, String key) {
	return isPropertyOverride((IPhysicalResource) element, key);
}

/**
 * Session values, kept for this session only and never stored.
 */
protected HashMap<QualifiedName, Object> fSessionProperties = new HashMap<QualifiedName, Object>();

/**
 * Session values are keyed by resource and name, so each resource has its own value.
 */
public Object getSessionProperty(IPhysicalResource resource, QualifiedName key) {
	return fSessionProperties.get(sessionKey(resource, key));
}

private QualifiedName sessionKey(IPhysicalResource resource, QualifiedName key) {
	return new QualifiedName(key(resource, key), key.getLocalName());
}

public void setSessionProperty(IPhysicalResource resource, QualifiedName key, Object value) {
	dirtyFlag = true;
	if (value == null)
		fSessionProperties.remove(sessionKey(resource, key));
	else
		fSessionProperties.put(sessionKey(resource, key), value);
}

public Object getSessionPropertyOrOverride(IPhysicalResource resource, QualifiedName key) {
	while (resource != null) {
		Object value = getSessionProperty(resource, key);
		if (value != null)
			return value;
		Object parent = resource.getParent();
		if (!(parent instanceof IPhysicalContainer))
			break;
		resource = (IPhysicalResource) parent;
	}
	return null;
}

public void setSessionPropertyOrOverride(IPhysicalResource resource, QualifiedName key, Object value) {
	// When the value equals the inherited one, the entry is cleared.
	Object override = null;
	IContainer parent = resource.getParent();
	while (override == null && parent != null) {
		override = getSessionProperty((IPhysicalResource) parent, key);
		parent = ((IPhysicalResource) parent).getParent();
	}
	setSessionProperty(resource, key, override != null && override.equals(value) ? null : value);
}

/**
 * The values of the key for every resource of the system, or of every system when it is null.
 */
public String[] getPersistentProperties(String system, QualifiedName key) {
	Collection keyList = system != null ? getKeyList(system) : fProperties.keySet();
	List list = new ArrayList();
	for (Iterator iter = keyList.iterator(); iter.hasNext(); ) {
		String propertyKey = (String) iter.next();
		if (propertyKey.endsWith(key.toString()))
			list.add(fProperties.getProperty(propertyKey));
	}
	return (String[]) list.toArray(new String[list.size()]);
}

public void clearPersistentProperties(QualifiedName key) {
	for (Iterator iter = fProperties.keySet().iterator(); iter.hasNext(); ) {
		if (((String) iter.next()).endsWith(key.toString()))
			iter.remove();
	}
}
}
