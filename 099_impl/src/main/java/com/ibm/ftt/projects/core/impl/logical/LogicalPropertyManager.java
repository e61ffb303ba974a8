package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.utils.LocalResourcePropertyUtils;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalPropertyManager;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.impl.PropertyMapper;
import com.ibm.ftt.properties.zos.ZOSDefaultPropertyValues;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.IPhysicalPropertyManager;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.Properties;
import java.util.logging.Level;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;

/**
 * This class manages persistent properties for Logical resources.
 */
public class LogicalPropertyManager implements ILogicalPropertyManager{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 
     
    protected static String fGlobalId = "com.ibm.ftt.projects.core";
    protected static char	fSeparator = '+';
	
    protected String fId;
    
    protected static LogicalPropertyManager fPropertyManager;
    protected static boolean dirtyFlag;
    protected Map<Object, Map<QualifiedName, Object>> fSessionProperties = new WeakHashMap<Object, Map<QualifiedName, Object>>();

    public LogicalPropertyManager(){
    	super();
    	fId = fGlobalId;
    	
    }

    public LogicalPropertyManager(String id) {
    	super();
        fId = id;
    }
    
    public String getPersistentProperty(Object resource, QualifiedName key) {
    	
    	String propertyKey;
    	    	
    	if (resource instanceof IPhysicalResource) {    		
    		IPhysicalPropertyManager pm = PhysicalPropertyManager.getManager();
    		return pm.getPersistentProperty((IPhysicalResource) resource, key);
    	} else if (resource instanceof IResource) {
    		return LocalResourcePropertyUtils.getProperty((IResource) resource, key);
    	} else {
    		propertyKey = key((ILogicalResource) resource, key);
    	}
    	Properties fProperties = getPropertiesObject(resource);
    	
    	if(fProperties == null) {
    		return null;
    	}
    	
    	return fProperties.getProperty(propertyKey);
    }
    
    /**
     * This method returns the value associated to the key (whichever is assigned).
     * The key is qualified with this manager's id.
     * To get properties from other sources, you must use QualifiedName variant.
     */
    public String getPersistentProperty(Object resource, String key) {
    	
    	String propertyKey;
    	
    	if (resource instanceof IPhysicalResource) {
    		IPhysicalPropertyManager pm = PhysicalPropertyManager.getManager();
    		return pm.getPersistentProperty((IPhysicalResource) resource, key);    		
    	} else if (resource instanceof IResource) {
    		return LocalResourcePropertyUtils.getProperty((IResource) resource, key);
    	} else {
    		// qualify the key with this manager's id
    		QualifiedName name = new QualifiedName(fId, key);
	    	propertyKey = key((ILogicalResource) resource, name);
    	}	
    	Properties fProperties = getPropertiesObject(resource);
    	 
    	if(fProperties == null) {
  			return null;
  		}
  				
    	return  fProperties.getProperty(propertyKey);
    }
    
    public void setPersistentProperty(Object resource, QualifiedName key, String value) {
    	
       	String propertyKey;
     	
       	// Physical resources are handled entirely by the physical property manager.
       	if (resource instanceof IPhysicalResource) {
       		IPhysicalPropertyManager pm = PhysicalPropertyManager.getManager();
       		pm.setPersistentProperty((IPhysicalResource) resource, key, value);
       		return;
       	} else if (resource instanceof IResource) {
       		LocalResourcePropertyUtils.setProperty((IResource) resource, key, value);
       		return;
       	}
    	
    	propertyKey = key((ILogicalResource) resource, key);
    	Properties fProperties = getPropertiesObject(resource);
     	
    	if (value == null) {
    		// make sure property is removed from data structure if value is null
    		fProperties.remove(propertyKey);
    		dirtyFlag = true;
    		return;
    	} else {
    		fProperties.setProperty(propertyKey, value);
    		dirtyFlag = true;
    	}
    }
    
    public void setPersistentProperty(Object resource, String key, String value) {
    	
       	String propertyKey;
     	
       	if (resource instanceof IPhysicalResource) {
       		IPhysicalPropertyManager pm = PhysicalPropertyManager.getManager();
       		pm.setPersistentProperty((IPhysicalResource) resource, key, value);
       		return;
       	} else if (resource instanceof IResource) {
       		LocalResourcePropertyUtils.setProperty((IResource) resource, key, value);
       		return;
       	}
    	
    	QualifiedName name = new QualifiedName(fId, key);
    	propertyKey = key((ILogicalResource) resource, name);
    	Properties fProperties = getPropertiesObject(resource);
     	
    	if (value == null) {
    		// make sure property is removed from data structure if value is null
    		fProperties.remove(propertyKey);
    		dirtyFlag = true;
    		return;
    	} else {
    		fProperties.setProperty(propertyKey, value);
    		if(resource instanceof ILogicalSubProject) {
    			((AbstractLogicalSubProject) resource).setSubProjectProperties(fProperties);
    		}    		   		
    		dirtyFlag = true;
		}
    }
    
    public Properties load(String fileLocation) throws IOException{
       	Properties fProperties = new Properties();
    	try {
			// The stream is never closed here; a missing file yields an empty Properties and
			// leaves dirtyFlag as it was.
			InputStream input = new FileInputStream(fileLocation);
			fProperties.load(input);
			dirtyFlag = false;
			
		} catch (FileNotFoundException fnfe) {
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught exception loading properties for " + fileLocation + " : ", fnfe);
		}

    	return fProperties;
    }
    
    public void store(String fileLocation,Properties properties) throws IOException {
		// If store throws, the stream stays open and dirtyFlag stays set.
		OutputStream output = new FileOutputStream(fileLocation);
		
		properties.store(output, fId);
		output.close();
		dirtyFlag = false;
    }
    
    public void delete(String fileName) {
    	// delete the specified file
    	IPath base = CoreProjectsPlugin.getDefault().getStateLocation();
		File file = new File(base.append(fileName).toString());
		if(file.exists()) {
			file.delete();
		}
    }

    public boolean isPropertyOverride(ILogicalResource resource, String name){
  	
    	String value = getPersistentProperty(resource, name);
  	
    	if (value != null){
    		return true;
    	}
  	
    	return false;
    }
    
    public boolean isDirty() {
    	return dirtyFlag;
    }
    
    
    //Copy the persistent properties from an existing ILogicalResource to another ILogicalResource.
    
    public void copyPersistentProperties(ILogicalResource from, ILogicalResource to) {
    	
    	// The key is built for the dummy name "!" only to learn the resource's key prefix;
    	// everything up to the last '+' is the prefix, and an entry belongs to this resource only
    	// when its last '+' sits at the same index and it starts with that prefix.
    	String propertyKey = key(from, "!"); //$NON-NLS-1$
    	
    	int separatorIndex = propertyKey.lastIndexOf(fSeparator);
		propertyKey = propertyKey.substring(0, separatorIndex);

    	Properties fPropertiesFrom = getPropertiesObject(from);
		
		Enumeration keys = fPropertiesFrom.keys();
		while (keys.hasMoreElements()) {
			String entryKey = (String) keys.nextElement();
			int entrySeparatorIndex = entryKey.lastIndexOf(fSeparator);
			// Comparing the separator index as well as the prefix keeps entries of child resources
			// out, since a longer path such as "/p/a/b+..." also starts with "/p/a".
			if (entrySeparatorIndex > -1 && entrySeparatorIndex == separatorIndex && entryKey.startsWith(propertyKey)) {
				String value = fPropertiesFrom.getProperty(entryKey);
				
				// The part after the last '+' is the qualified property name, which is re-keyed
				// under the target resource; a value containing no '+' in its qualified name is
				// required for this split to stay correct.
				int suffixSeparatorIndex = entryKey.lastIndexOf(fSeparator);
				if (suffixSeparatorIndex > -1) {
					entryKey = entryKey.substring(suffixSeparatorIndex + 1);
				}
				
				// The suffix is placed after the target resource's key prefix, so the copied name
				// keeps its original qualifier.
				String targetKey = key(to, "!"); //$NON-NLS-1$
				targetKey = targetKey.substring(0, targetKey.lastIndexOf(fSeparator) + 1) + entryKey;
				Properties fPropertiesTo = getPropertiesObject(to);
				fPropertiesTo.setProperty(targetKey, value);
				dirtyFlag = true;
			}
		}
    }
    
    public void copyPersistentProperties(ILogicalResource from, ILogicalResource to, String name) {
    	
    	// Same prefix matching as the two-argument copy, but target keys are built under the
    	// target path with name appended.
    	String propertyKey = key(from, "!"); //$NON-NLS-1$
    	
    	int separatorIndex = propertyKey.lastIndexOf(fSeparator);
		propertyKey = propertyKey.substring(0, separatorIndex);

    	Properties fPropertiesFrom = getPropertiesObject(from);
		
		Enumeration keys = fPropertiesFrom.keys();
		while (keys.hasMoreElements()) {
			String entryKey = (String) keys.nextElement();
			int entrySeparatorIndex = entryKey.lastIndexOf(fSeparator);
			if (entrySeparatorIndex > -1 && entrySeparatorIndex == separatorIndex && entryKey.startsWith(propertyKey)) {
				String value = fPropertiesFrom.getProperty(entryKey);			
				int suffixSeparatorIndex = entryKey.lastIndexOf(fSeparator);
				if (suffixSeparatorIndex > -1) {
					entryKey = entryKey.substring(suffixSeparatorIndex + 1);
				}
				
				// The copied entry is placed under to's full path plus name, as a child of the
				// target rather than the target itself.
				String targetKey = key(to, name, "!"); //$NON-NLS-1$
				targetKey = targetKey.substring(0, targetKey.lastIndexOf(fSeparator) + 1) + entryKey;
				Properties fPropertiesTo = getPropertiesObject(to);
				fPropertiesTo.setProperty(targetKey, value);
				dirtyFlag = true;
			}
		}
    }

    
    // Move the persistent properties from one ILogicalResource to another
  
    public void movePersistentProperties(ILogicalResource from, ILogicalResource to) {
    	// Copy runs before delete so the source entries are still present when read.
    	copyPersistentProperties(from, to);
		deletePersistentProperties(from);
	}

    public void movePersistentProperties(ILogicalResource from, ILogicalResource to, String name) {
	   	copyPersistentProperties(from, to, name);
		deletePersistentProperties(from);
	}

    public void deletePersistentProperties(ILogicalResource resource) {
		// Entries are removed while enumerating the Properties keys; Hashtable key enumerations
		// are not fail-fast, so this does not throw.
		String propertyKey = key(resource, "!"); //$NON-NLS-1$
    	
    	int separatorIndex = propertyKey.lastIndexOf(fSeparator);
		propertyKey = propertyKey.substring(0, separatorIndex);

		Properties fProperties = getPropertiesObject(resource);
		
		if (fProperties != null) {
			
			Enumeration keys = fProperties.keys();
			while (keys.hasMoreElements()) {
				String entryKey = (String) keys.nextElement();
				int entrySeparatorIndex = entryKey.lastIndexOf(fSeparator);
				if (entrySeparatorIndex > -1 && entrySeparatorIndex == separatorIndex && entryKey.startsWith(propertyKey)) {				
					fProperties.remove(entryKey);
					dirtyFlag = true;
				}
			}
		}
	}

    public void removePersistentProperty(Object resource, String key) {
    	
       	String propertyKey;
     	
       	// As in the setters, the physical branch is handled entirely by the physical property
       	// manager.
       	if (resource instanceof IPhysicalResource) {
       		IPhysicalPropertyManager pm = PhysicalPropertyManager.getManager();
       		pm.removePersistentProperty((IPhysicalResource) resource, key);
       		return;
       	} else if (resource instanceof IResource) {
       		LocalResourcePropertyUtils.setProperty((IResource) resource, key, null);
       		return;
       	}
    	
    	QualifiedName name = new QualifiedName(fId, key);
    	
    	// This key is built through key(...), so it matches the key a set call produced.
    	propertyKey = key((ILogicalResource) resource, name);
    	Properties fProperties = getPropertiesObject(resource);
   		
   		fProperties.remove(propertyKey);   		
		dirtyFlag = true;
		
    }
    
    
    
    protected String key(ILogicalResource resource, QualifiedName key) {
    	String propertyKey = ""; //$NON-NLS-1$
    	// Three key layouts exist: remote path name when there is no system, a
    	// sub-project-relative rebuilt path for offline remote resources, and the plain full path
    	// otherwise.
    	IOSImage system = getSystem(resource);
    	
    	if (system == null) {
    		// no system, so the remote path name is used for the key
    		propertyKey = getRemotePathName(resource) + fSeparator + key.toString();
    	} else if(resource instanceof IRemoteResource){
    		IRemoteResourceState state = ((IRemoteResource) resource).getState();
    		
    		// Offline remote resources are keyed by their physical path with its first segment
    		// dropped and placed under the enclosing sub-project, so the key matches the one used
    		// while online.
    		if(!state.isOnline()) {		
    			ILogicalContainer container = resource.getLogicalParent();
				ILogicalSubProject subProject = null;
				// Walks up until the first ILogicalSubProject; subProject stays null if none is
				// found, and getFullPath below then throws.
				while(container != null) {
					if(container instanceof ILogicalSubProject) {
						break;
					}
					container = container.getLogicalParent();
				}
				
				if(container instanceof ILogicalSubProject) {
					subProject = (ILogicalSubProject) container;
				}
				
				String pathName = ((IRemoteResourceStateImpl) state).getPhysicalResourcePathName();				
    			IPath physicalPath = new Path(pathName);
    			physicalPath = physicalPath.removeFirstSegments(1);
    			
    			IPath fullPath = subProject.getFullPath();
    			IPath actualPath = fullPath.append(physicalPath);
    			
    			propertyKey = actualPath.toString() + fSeparator + key.toString();
    		} else {
    			propertyKey = resource.getFullPath().toString() + fSeparator + key.toString();
    		}    			
    	} else {
    		// full path is an absolute one but since it is just a key its fine
    		propertyKey = resource.getFullPath().toString() + fSeparator + key.toString();
    	} 
    	
        return propertyKey;
    }
    
    protected IOSImage getSystem(ILogicalResource resource) {
    	if (resource instanceof IRemoteResource) {
    		return ((IRemoteResource) resource).getSystem();
    	} else if (resource instanceof ILogicalSubProject) {
    		IOSImage[] systems = ((ILogicalSubProject)resource).getSystems(); // a subproject now has several systems: the first
    		return systems.length == 0 ? null : systems[0];
    	} else {
    		return null;
    	}
    }
    
    protected String key(ILogicalResource resource, String key) {
    	QualifiedName name = new QualifiedName(fId, key);
    	String propertyKey;
    	IOSImage system = getSystem(resource);
    	
    	if (system == null) {
    		// no system, so the remote path name is used for the key
    		propertyKey = getRemotePathName(resource) + fSeparator + name.toString();
    	} else {
    		// full path is an absolute one but since it is just a key its fine
    		propertyKey = resource.getFullPath().toString() + fSeparator + name.toString();
    	}
    	
    	return propertyKey;
    }
    
    protected String key(ILogicalResource resource, String name, String key) {
    	QualifiedName qualifiedName = new QualifiedName(fId, key);
    	String propertyKey;
    	IOSImage system = getSystem(resource);
    	IPath path = resource.getFullPath().append(name);
    	
    	if (system == null) {
    		propertyKey = getRemotePathName(path) + fSeparator + qualifiedName.toString();
    	} else {
    		propertyKey = path.toString() + fSeparator + qualifiedName.toString();
    	}   	
    	
    	return propertyKey;
    }

    /**
     * Returns the property set on the resource or, failing that, on the nearest logical parent below the project.
     * @param resource
     * @param name
     * @return the value, or null if none is set
     */
    
    public String getPropertyOrOverride(Object resource, String name){
    	
    	if (resource instanceof IPhysicalResource) {
    		IPhysicalPropertyManager pm = PhysicalPropertyManager.getManager();
    		return pm.getPropertyOrOverride((IPhysicalResource) resource, name);
       	} else if (resource instanceof IResource) {
       		return LocalResourcePropertyUtils.getPropertyOrOverride(name, (IResource) resource);
       	}
    	
    	// Resolution uses the PB_ID qualifier, not this manager's id, so it reads only properties
    	// set through the QualifiedName variant with that qualifier.
    	String value = "";         //$NON-NLS-1$

    	// a name that the resource's property group holds is read from its override or the group, as for physical resources
    	String category = new PropertyMapper().getCategory(name), property = new PropertyMapper().getProperty(name);
    	IPropertyGroup group = category == null ? null : ((ILogicalResource) resource).getCurrentPropertyGroup();
    	if (group != null) {
    		for (IProperty p : ((ILogicalResource) resource).getOverriddenProperties())
    			if (p.getCategoryInstance().getCategory().getName().equals(category) && p.getName().equals(property))
    				return p.getValue();
    		for (ICategoryInstance instance : group.getCategoryInstances())
    			for (IProperty p : instance.getCategory().getName().equals(category) ? instance.getProperties() : java.util.List.<IProperty>of())
    				if (p.getName().equals(property))
    					return p.getValue() != null ? p.getValue() : new ZOSDefaultPropertyValues().getDefaultValue("", category, property); //$NON-NLS-1$
    		return com.ibm.ftt.resources.core.impl.PhysicalPropertyManager.nullOrEmptyString(name);
    	}

    	QualifiedName qname = new QualifiedName(CoreProjectsPlugin.PB_ID, name);

    	//we validate the resource parent and find the first property we come across
    	while (resource != null){
    		value = getPersistentProperty(resource, qname);
			
    		if (value != null) {
    			return value;
    		}

    		Object parent = ((ILogicalResource)resource).getLogicalParent();

    		// The search stops below the project: a logical project's own properties never count
    		// as an override.
    		if (parent == null || parent instanceof ILogicalProject){
    			// as for physical resources: properties such as the main programs are "" when unset
    			return com.ibm.ftt.resources.core.impl.PhysicalPropertyManager.nullOrEmptyString(name);
    		}
    		else if (parent instanceof ILogicalResource) {
    			resource = parent;
    		}
    		else {
    			value = null;
    			return value;
    		}
    		
    	}
    	return null;
    }
    
    /**
     * The session value of the key on the resource; session values are kept in memory only.
     */
    public Object getSessionProperty(Object resource, QualifiedName key) {
    	Map<QualifiedName, Object> values = fSessionProperties.get(resource);
    	return values == null ? null : values.get(key);
    }

    public void setSessionProperty(Object resource, QualifiedName key, Object value) {
    	Map<QualifiedName, Object> values = fSessionProperties.get(resource);
    	if (value == null) {
    		if (values != null)
    			values.remove(key);
    		return;
    	}
    	if (values == null) {
    		values = new HashMap<QualifiedName, Object>();
    		fSessionProperties.put(resource, values);
    	}
    	values.put(key, value);
    }

    /**
     * The session value set on the resource or, failing that, on the nearest logical parent below the project.
     */
    public Object getSessionPropertyOrOverride(Object resource, QualifiedName key) {
    	while (resource != null) {
    		Object value = getSessionProperty(resource, key);
    		if (value != null)
    			return value;
    		Object parent = resource instanceof ILogicalResource ? ((ILogicalResource) resource).getLogicalParent() : null;
    		if (parent == null || parent instanceof ILogicalProject)
    			return null;
    		resource = parent;
    	}
    	return null;
    }

    /**
     * Sets the session value on the resource; a value equal to the one it inherits is cleared instead.
     */
    public void setSessionPropertyOrOverride(Object resource, QualifiedName key, Object value) {
    	Object parent = resource instanceof ILogicalResource ? ((ILogicalResource) resource).getLogicalParent() : null;
    	Object override = parent == null || parent instanceof ILogicalProject ? null : getSessionPropertyOrOverride(parent, key);
    	setSessionProperty(resource, key, override != null && override.equals(value) ? null : value);
    }

    public static ILogicalPropertyManager getManager() {
    	
    	// Lazy singleton with no synchronization; the first call also marks state dirty so the
    	// next save writes a file.
    	if(fPropertyManager == null) {
    		fPropertyManager = new LogicalPropertyManager();
    		dirtyFlag = true;
    	}
    	return fPropertyManager;
    }
    
    public void renamePersistentProperties(ILogicalResource from, IPath oldFullPath) {
    	 	   	
    	Properties fProperties = getPropertiesObject(from);
    	
    	if(fProperties == null) {
    		return;
    	}
   	
    	// The new prefix comes from the current key layout, while the old prefix is built from the
    	// old path's remote path name, so only entries stored in the remote-path layout are
    	// renamed.
    	String newKey = key(from, "!"); //$NON-NLS-1$
    	
    	int separatorIndex = newKey.lastIndexOf(fSeparator);
		String newKeyPrefix = newKey.substring(0, separatorIndex);
    	
		QualifiedName name = new QualifiedName(fId, "!");
		
		String oldKey = getRemotePathName(oldFullPath) + fSeparator + name.toString();
		separatorIndex = oldKey.lastIndexOf(fSeparator);
		String oldKeyPrefix = oldKey.substring(0, separatorIndex);    	
		
		Enumeration keys = fProperties.keys();
		while (keys.hasMoreElements()) {
			String currentKey = (String) keys.nextElement();
			int entrySeparatorIndex = currentKey.lastIndexOf(fSeparator);
			
			// separatorIndex here is from the old key, so only entries whose last '+' matches the
			// old prefix length are moved.
			if (entrySeparatorIndex > -1 && entrySeparatorIndex == separatorIndex && currentKey.startsWith(oldKeyPrefix)) {
				
				String value = fProperties.getProperty(currentKey);
				fProperties.remove(currentKey);
				
				String currentKeySuffix = "";
				int suffixSeparatorIndex = currentKey.lastIndexOf(fSeparator);
				
				if (suffixSeparatorIndex > -1) {
					currentKeySuffix = currentKey.substring(suffixSeparatorIndex + 1);
				}
				
				// Each moved entry keeps its qualified name and gets the new prefix; removing and
				// adding during the Hashtable enumeration can make a renamed entry be visited or
				// skipped.
				newKey = newKeyPrefix + fSeparator + currentKeySuffix;
				fProperties.setProperty(newKey, value);
				dirtyFlag = true;
			}
		}
    }
    
    public String resetAndOverrideProperty(Object resource, String name) {
    	    	
    	return "";
    }
    
    public String getDefaultValue(ILogicalResource resource, QualifiedName name) {
    	String value = null;
    	
    	// start at the parent and work backward
    	ILogicalContainer parent = resource.getLogicalParent();
    	
    	while(value == null && parent != null) {
    		value = getPersistentProperty(parent, name);
    		parent = parent.getLogicalParent();
    	}
    	return value;
    }
    
    public String getDefaultValue(ILogicalResource resource, String name) {
    	String value = null;
    	
    	// start at the parent and work backward
    	ILogicalContainer parent = null;
    	// A sub-project starts the search at itself, so its own value counts as the default for
    	// its descendants' overrides.
    	if(resource instanceof ILogicalSubProject) {
    		parent = (ILogicalSubProject) resource;
    	} else {
    		parent = resource.getLogicalParent();
    	}
    	   	
    	 // this check is needed for the remote resource which can have a remote folder directly below a 
    	 // subproject and so when the default value is computed for the property and returned, the original
    	 // property is chosen instead and set to null on the remote folder
    	 
    	while(value == null && parent != null && !(parent instanceof ILogicalProject)) {
    		value = getPersistentProperty(parent, name);
    		parent = parent.getLogicalParent();
    	}
    	return value;
    }
    
	public void setOverride(Object resource, String name, String value) {
		
		if (resource instanceof IPhysicalResource) {
    		PhysicalPropertyManager pm = (PhysicalPropertyManager) PhysicalPropertyManager.getManager();		
    		pm.setOverride((IPhysicalResource) resource, name, value);
    		return;
       	} else if (resource instanceof IResource) {
       		LocalResourcePropertyUtils.setOverride((IResource) resource, name, value);
       		return;
       	}
    				
		// the value inherited from the parents, if any
		String override = resource instanceof ILogicalSubProject ? null : getDefaultValue((ILogicalResource) resource, name);	
		
		// if default is not specified, persist the value the user has specified
        if(override == null) {
        	// Values equal to the inherited default, ignoring case, are stored as null so the
        	// entry is removed and the resource keeps following its parent.
        	setPersistentProperty(resource, name, value);
        } else if(override.equalsIgnoreCase(value)) {
        	// the value user has specified is same as the default so pass null
        	setPersistentProperty(resource, name, null);
        } else {
        	setPersistentProperty(resource, name, value);
        }
    }
	
	public static String getRemoteSystemName(ILogicalResource resource) {
		IPath path = resource.getFullPath();
		 String systemName = CacheManager.getSystemName(path);
		 
		 // Temp-file paths have the system name as the second segment, e.g.
		 // "RemoteSystemsTempFiles/SYS1/x" gives "SYS1"; "nosystem" is returned when nothing
		 // matches.
		 if ((systemName == null) && path.segmentCount() > 0 && path.segment(0).toString().equals("RemoteSystemsTempFiles")) {
			 systemName = path.segment(1);
		 }
		 
		 if (systemName == null) {
			 systemName = "nosystem";  // $NON-NLS-1$
		 }
		 
		 return systemName;
	}


	public static String getRemotePathName(ILogicalResource resource) {
		IPath path = resource.getFullPath();
		return getRemotePathName(path);
	}
    
	public static String getRemotePathName(IPath path) {
		if (CacheManager.isCachedResource(path)) {
			path = CacheManager.getResourcePath(path); 
		} else {
			// E.g. "RemoteSystemsTempFiles/SYS1/a/b" becomes "a/b".
			if (path.segmentCount() > 0 && path.segment(0).toString().equals("RemoteSystemsTempFiles")) {
				// paths under RemoteSystemsTempFiles: drop the folder and the system name segments
				path = path.removeFirstSegments(2);
			}
		}	
		return path.toString();
	}
	
	/**
	 * Properties live in the sub-project: a sub-project uses its own, and a resource uses its
	 * nearest enclosing sub-project. No enclosing sub-project, a project parent, or no parent gives
	 * null, which the set and copy methods do not check.
	 */
	private Properties getPropertiesObject(Object resource) {
		Properties fProperties = null;
    	
    	if(resource instanceof ILogicalSubProject) {
    		// Casting to AbstractLogicalSubProject requires every ILogicalSubProject here to be that
    		// implementation.
    		fProperties = ((AbstractLogicalSubProject) resource).getSubProjectProperties();
    	} else if (resource != null) {
    		ILogicalContainer container = ((ILogicalResource) resource).getLogicalParent();
    		if(container instanceof ILogicalSubProject) {
    			fProperties = ((AbstractLogicalSubProject) container).getSubProjectProperties();
    		} else if(container != null && !(container instanceof ILogicalProject)) {
    			// nested folder
    			ILogicalContainer outerContainer = ((ILogicalResource) container).getLogicalParent();
    			while (outerContainer != null && !(outerContainer instanceof ILogicalSubProject) && !(outerContainer instanceof ILogicalProject)) {
    				outerContainer = outerContainer.getLogicalParent();
    			}
    			if (outerContainer instanceof ILogicalSubProject) {
    				fProperties = ((AbstractLogicalSubProject) outerContainer).getSubProjectProperties();
    			}
    		}
    	} 
		return fProperties;
	}
}
