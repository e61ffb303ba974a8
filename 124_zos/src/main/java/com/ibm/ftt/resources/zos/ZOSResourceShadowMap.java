package com.ibm.ftt.resources.zos;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * Used to store the repository ID for remote resources.
 */
public class ZOSResourceShadowMap {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009, 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    private final static boolean DEBUG = false;
	public final static ZOSResourceShadowMap INSTANCE = new ZOSResourceShadowMap();
	
	// Property constants
	private final static String QUALIFIER = "com.ibm.ftt.resources.zos"; //$NON-NLS-1$
	private final static String SHADOW_FILE = "shadowFile"; //$NON-NLS-1$
	/**
	 * The stored string differs from the constant name; keys already persisted use this spelling,
	 * so changing it orphans every existing ZOS entry.
	 */
	private final static String SANDBOX_FILE = "sanboxFile"; //$NON-NLS-1$
	private final static String SHARE_COUNT = "shareCount"; //$NON-NLS-1$
	private final static QualifiedName shadowFile = new QualifiedName(QUALIFIER, SHADOW_FILE);
	private final static QualifiedName sandboxFile = new QualifiedName(QUALIFIER, SANDBOX_FILE);
	private final static QualifiedName shareCount = new QualifiedName(QUALIFIER, SHARE_COUNT);

	// Key constants
	private final static int ZOS_SEGMENT_SYSTEM_INDEX = 0;
	private final static int ZOS_SEGMENT_DATASET_INDEX = 1;
	private final static int ZOS_SEGMENT_MEMBER_INDEX = 2;
	private final static int MAX_ZOS_SEGMENTS = 3;
	private final static char KEY_SEPARATOR = '+';

	// The properties file
	private final static String PROPERTIES_FILE = "sandbox_shadow.map"; //$NON-NLS-1$
	private Properties _properties = new Properties();
	// Listeners
	private List<IZOSResourceShadowMapChangeListener> _listeners = new LinkedList<IZOSResourceShadowMapChangeListener>();

	// Resource properties
	private static final String REPOSITORY_ID = "com.ibm.ftt.team.core.repository.id"; //$NON-NLS-1$
	private static final String SHARE_FLAG = "com.ibm.ftt.team.core.share.flag"; //$NON-NLS-1$
	private static final String FLAG_TRUE = "true"; //$NON-NLS-1$
	private static final String FLAG_FALSE = "false"; //$NON-NLS-1$
	private static final String REMOTE_TIME_STAMP = "com.ibm.ftt.team.core.remote.time.stamp"; //$NON-NLS-1$

	/**
	 * Private constructor; use INSTANCE
	 */
	private ZOSResourceShadowMap() {
		// Loading in the constructor means INSTANCE reads the state file as soon as the class is
		// initialised, which needs the core plugin already active.
		load();
	}

	/**
	 * Loads properties
	 */
	public void load() {
		try (InputStream input = new FileInputStream(getPropertiesFilePath(PROPERTIES_FILE))) {
			_properties.load(input);
		} catch (FileNotFoundException nff) {  
			// Not really error...will create
		} catch (IOException ioe) {
			LogUtil.log(IStatus.ERROR, "ZOSResourceShadowMap#load: Failed to load property file " + getPropertiesFilePath(PROPERTIES_FILE), QUALIFIER, ioe); //$NON-NLS-1$
		}
	}

	/**
	 * Saves properties
	 */
	public void store() {
		try (OutputStream output = new FileOutputStream(getPropertiesFilePath(PROPERTIES_FILE))) {
			_properties.store(output, this.getClass().getName());
		} catch (IOException ioe) {
			LogUtil.log(IStatus.ERROR, "ZOSResourceShadowMap#store: Failed to store property file " + getPropertiesFilePath(PROPERTIES_FILE), QUALIFIER, ioe); //$NON-NLS-1$
		}
	}

	/**
	 * Gets path for properties file
	 * 
	 * @param fileName The properties file name
	 * @return the fully qualified file path of properties file
	 */
	private String getPropertiesFilePath(String fileName) {
		IPath base = ResourcesCorePlugin.getDefault().getStateLocation();
		return base.append(fileName).toString();
	}

	/**
	 * Associates an IZOSResource to an IResource
	 * 
	 * @param zosResource An IZOSResource to associate
	 * @param resource An IReasosurce to associate
	 * @param repositoryId The ID of the repository resource in (IFile|IFolder)
	 * @param share Is the ZOS resource shared with team?
	 */
	public void put(IZOSResource zosResource, Object resource, String repositoryId, boolean share) {
		
		// Get the team proxy
		ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
		String resourceId = null;
		// Get the team resource info
		if ((null != resource) && (null != teamProxy)) {
			ITeamResourceInfo resourceInfo = teamProxy.getResourceInfo(resource);
			if (null != resourceInfo) {
				resourceId = resourceInfo.getIdentifier();
			}
		}

		// Maintain the ZOS resource to resource Id map
		setZOSResourceMap(getFullPath(zosResource), resourceId);

		// Set the share
		setShared(zosResource, share);

		// Maintain the resource to ZOS resource map only when the share flag is set
		if (share && resource instanceof IResource) {
			setResourceMap(getFullPath((IResource) resource), zosResource);
		}

		// Get and save the current time stamp.
		setRemoteTimeStamp(zosResource, zosResource.getModificationStamp());
		// Save the information, so when restart it will not be lost
		store();

		// Set the repository ID
		setRepositoryId(zosResource, repositoryId);

		// Let the shared properties provider know about this resource
		try {
			ResourcePropertiesManager.INSTANCE.registerProvider(zosResource, "com.ibm.ftt.resources.zos.SharedPropertiesProvider"); //$NON-NLS-1$
		} catch (CoreException ce) {
			LogUtil.log(ce.getStatus());
		}
	}

	/**
	 * Gets the repository resource associated with the specified IZOSResource
	 * 
	 * @param zosResource An IZOSResource
	 * @return The repository resource of the remote resource, or null if none
	 */
	public Object get(IZOSResource zosResource) {
		if (zosResource == null) {
			return null;
		}
        
		// First get the repository resource Id (already kept) associated with the zosResource from the map
		String resourceId = getPersistentMap(zosResource);
		if (resourceId == null) {
			return null;
		}

		// Then get the team proxy for repositoryId
		String repositoryId = getRepositoryId(zosResource);
		if (repositoryId == null) {
			return null;
		}

		// Finally get the ITeamResourceInfo representation for the remote representation.
		ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
		if (teamProxy == null) {
			return null;
		}
        
		ITeamResourceInfo resourceInfo = teamProxy.getResourceInfo(resourceId);
		if (resourceInfo != null) {
			return resourceInfo.getResource();
		}

		return null;

	}

	/**
	 * Gets the local files or folders representation for the specified IZOSPartitionedDataSet
	 * 
	 * @param pds An IZOSPartitionedDataSet to get IFiles for
	 * @return Set<IContainer> A set of files associated to the specified PDS
	 */
	public Set<IContainer> get(IZOSPartitionedDataSet pds) {

		Set<IContainer> set = new HashSet<IContainer>();

		if (pds == null) {
			return set;
		}

		// Construct a path (prefix) from system, name, to match the key
		QualifiedName qname = shadowFile;
		IPath path = new Path(SANDBOX_FILE).append(getFullPath(pds));
		// The trailing separator keeps a prefix "SYS/A.B" from matching a sibling such as
		// "SYS/A.BC".
		String prefix = path.toString() + IPath.SEPARATOR;
		String suffix = KEY_SEPARATOR + qname.toString();
		// Iterate over the keys to find the ones that match the files for the specified PDS
		Set<Object> keySet = _properties.keySet();
		for (Object obj : keySet) {
			String key = (String)obj;
			if (key.startsWith(prefix)) {
				if (key.endsWith(suffix)) {
					String pathString = getPersistentProperty(key);
					IPath resourcePath = new Path(pathString);
					// Use the parent container of the mapped file
					resourcePath = resourcePath.removeLastSegments(1);
					IResource resource = getResource(resourcePath);
					if (resource instanceof  IContainer) {
						set.add((IContainer)resource);
					}
				}
			}
		}

		return set;
	}

	/**
	 * Returns the IZOSPartitionedDataSet mapped to the members of the specified IContainer
	 * 
	 * @param container An IContainer to get an IZOSPartitionedDataSet for
	 * @return The IZOSPartitionedDataSet, or null if none is found
	 */
	public IZOSPartitionedDataSet get(IContainer container) {


		// Check if it is even shared as there may be garbage
		// If there are child resources, there must be the count property
		if (container == null) {
			return null;
		}

		// Containers without a share count are skipped before scanning, since stale keys can
		// remain without a count.
		if (!hasShared(container)) {
			return null;
		}

		// Construct a path (prefix) from system, name, to match the key
		QualifiedName qname = sandboxFile;
		IPath path = new Path(SHADOW_FILE).append(getFullPath(container));
		String prefix = path.toString() + IPath.SEPARATOR;
		String suffix = KEY_SEPARATOR + qname.toString();
		// Iterate over the keys to find the ones that match the MVS resources
		Set<Object> keySet = _properties.keySet();
		for (Object obj : keySet) {
			String key = (String) obj;

			if (key.startsWith(prefix)) {
				if (key.endsWith(suffix)) {

					String pathString = getPersistentProperty(key);
					IPath zosResourcePath = new Path(pathString);
					// Dropping the member segment leaves system and data set, which resolve to the
					// data set itself.
					zosResourcePath = zosResourcePath.removeLastSegments(1);

					IZOSResource zosResource = getZOSResource(zosResourcePath);
					if (zosResource instanceof IZOSPartitionedDataSet) {

						return (IZOSPartitionedDataSet)zosResource;

					}
				}
			}
		}
		
		return null;

	}

	/**
	 * Return registered ZOSResource for the given resource and repository id
	 * @param resource
	 * @param repositoryId
	 * @return registered ZOSResource
	 */
	public IZOSResource getRegisteredZOSResource(Object resource, String repositoryId) {
		if ( (null == resource) || (null == repositoryId) ) {
			return null;
		}
		   
	    // First get the team proxy for repositoryId
		ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
		if (teamProxy == null) {
			return null;
		}
	    // Now get the ITeamResourceInfo representation from the team proxy
		ITeamResourceInfo resourceInfo = teamProxy.getResourceInfo(resource);
		if (null == resourceInfo) {
			return null;
		}
	    // Get the identifier
		String resourceId = resourceInfo.getIdentifier();		
		if (null == resourceId) {
			return null;
		}
		
		// Construct a prefix and suffix to match the key
		QualifiedName qname = shadowFile;
		String prefix = SANDBOX_FILE;
		String suffix = KEY_SEPARATOR + qname.toString();

		// Iterate over the keys to find the ones that match the MVS resources
		Set<Object> keySet = _properties.keySet();
		for (Object o : keySet) {
			String key = (String) o;
			if (key.startsWith(prefix)) {
				if (key.endsWith(suffix)) {
					// We have a match, now we have to test the value to the resourceId
					// to test if they are actually for the same physical resources
					String value = (String) _properties.get(key);
					if (value.equals(resourceId)) { // we have a match
				        // Removes the "+qualified name" suffix, leaving "sanboxFile/<system>/...".
				        String sandboxPath = key.substring(0, key.lastIndexOf(suffix));
				        
				        // Got path so get the zosresource for this path
				        IPath path = new Path(sandboxPath);
				        // Drops the "sanboxFile" segment so the first segment is the system name.
				        path = path.removeFirstSegments(1);

				        IZOSResource zosResource = getZOSResource(path);
				        if (zosResource != null) {
					        return zosResource;
				        }			        
					}					

				}
			}
		}

		return null;

	}
	
	/**
	 * Gets the remote ZOS resource for the specified IResource.
	 * 
	 * @param resource An IResource of the repository resource in (IFile|IFolder), which has a team resource ID set
	 * @return An IZOSResource of the resource's remote representation
	 */
	public IZOSResource get(IResource resource) {

		if (resource == null) {
			return null;
		}
		// This maps from an IResource to IZOSResource
		IPath path = getPersistentMap(resource);
		return getZOSResource(path);

	}

	/**
	 * Gets all files/folders in a container
	 * 
	 * @param container An IProject or an IFolder to get IFiles and IFolders
	 * @return Set<IResource> A list of IFolders and IFiles
	 */
	public Set<IResource> getChildren(IContainer container) {

		Set<IResource> set = new HashSet<IResource>();

		if (container == null) {
			return set;
		}

		// Check if there are child resources before hand
		if (!hasShared(container)) {
			return set;
		}

		// Construct a path (prefix) from system, name, to match the key
		QualifiedName qname = sandboxFile;
		IPath path = new Path(SHADOW_FILE).append(getFullPath(container));
		String prefix = path.toString() + IPath.SEPARATOR;
		String suffix = KEY_SEPARATOR + qname.toString();
		// Iterate over the keys to find the ones that match the MVS resources
		Set<Object> keySet = _properties.keySet();
		for (Object obj : keySet) {
			String key = (String) obj;
			if (key.startsWith(prefix)) {
				if (key.endsWith(suffix)) {
					String pathString = getPersistentProperty(key);
					IPath zosResourcePath = new Path(pathString);
					IZOSResource zosResource = getZOSResource(zosResourcePath);
					// Form the IResource based on the IZOSResource
					// For PDS, get the IFolder handle, otherwise the IFile handle
					pathString = key.substring(prefix.length(), key.length() - suffix.length());
					IPath resourcePath = new Path(pathString);
					// A null or unresolved ZOS resource yields an IFile handle.
					if (zosResource instanceof IZOSPartitionedDataSet) {
						set.add(container.getFolder(resourcePath));
					} else {
						set.add(container.getFile(resourcePath));
					}
				}
			}
		}
		
		return set;

	}

	/**
	 * Sets the repository ID of a remote IZOSResource
	 * 
	 * @param zosResource An IZOSResource to get a repository ID of
	 * @param repositoryId The ID to set.
	 */
	public void setRepositoryId(IZOSResource zosResource, String repositoryId) {
		// Just set a persistent property
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(zosResource);
		properties.setProperty(REPOSITORY_ID, repositoryId);
	}

	/**
	 * Gets the ID of the repository from the remote IZOSResource
	 * 
	 * @param zosResource An IZOSResource to get a repository ID of
	 * @return A repository ID associated to the rempte resource
	 */
	public String getRepositoryId(IZOSResource zosResource) {
		if (zosResource == null) {
			return null;
		}
		// Just read a persistent property
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(zosResource);
		return properties.getProperty(REPOSITORY_ID);

	}

	/**
	 * Changes the shared property of an IZOSResource as specified
	 * 
	 * @param zosResource An IZOSResource
	 * @param share The share flag - make it shared or not
	 */
	public void setShared(IZOSResource zosResource, boolean share) {
		// Just set or unset a persistent property
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(zosResource);
		String value = share ? FLAG_TRUE : FLAG_FALSE;
		properties.setProperty(SHARE_FLAG, value);
	}

	/**
	 * Determines if en IZOSResouce is shared
	 * 
	 * @param zosResource An IZOSResource
	 * @return true if the specified IZOSResource is shared, false otherwise
	 */
	public boolean isShared(IZOSResource zosResource) {

		// If it is not even registered, then the resource is not shared.
		if (!isRegistered(zosResource)) {
			return false;
		}

		// Just read persistent property
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(zosResource);
		String value = properties.getProperty(SHARE_FLAG);

		if (null == value) {
			return false;
		}
		
		// Only the exact string "true" counts as shared.
		return value.equals(FLAG_TRUE);

	}

	/**
	 * Determines if the IZOSResource is registred in the local repository
	 * 
	 * @param zosResource An IZOSResource
	 * @return true if the remote resource is registered in the map, false otherwise
	 */
	public boolean isRegistered(IZOSResource zosResource) {

		// Check if there is something in resources required to be registered.
		// For this, check if the map is present.
		if ((null != get(zosResource)) && (null != getRepositoryId(zosResource))){
			return true;
		}
		
		return false;

	}

	/**
	 * Removes an IZOSResource from the persistent map
	 * 
	 * @param zosResource An IZOSResource to remove
	 */
	public void remove(IZOSResource zosResource) {

		// Let the shared properties provider know about this resource
		try {
			ResourcePropertiesManager.INSTANCE.unregsiterProvider(zosResource, "com.ibm.ftt.resources.zos.SharedPropertiesProvider"); //$NON-NLS-1$
		} catch (CoreException ce) {
			LogUtil.log(ce.getStatus());
		}
		
		// Clean the properties too - this is the remote resource!
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(zosResource);
		properties.setProperty(REPOSITORY_ID, null);
		properties.setProperty(SHARE_FLAG, null);

		// Now get the resource Id so that we can remove the map to the resources
		String resourceId = getPersistentMap(zosResource);
		if (resourceId != null) {
			// The stored value is a workspace path string, so it is wrapped as a Path to clear the
			// reverse entry.
			remove(getFullPath(zosResource), new Path(resourceId));
		}

	}

	/**
	 * Removes an IResource fromthe persistent map
	 * 
	 * @param resource An IResource to remove
	 */
	public void remove(IResource resource) {
		// Get the ZOS resource counter part and remove the properties at once
		IZOSResource zosResource = get(resource);
		if (zosResource != null) {
			// Let the shared properties provider know about this resource
			try {
				ResourcePropertiesManager.INSTANCE.unregsiterProvider(zosResource, "com.ibm.ftt.resources.zos.SharedPropertiesProvider"); //$NON-NLS-1$
			} catch (CoreException ce) {
				LogUtil.log(ce.getStatus());
			}
			
			// Get rid of the properties for the remote resource
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(zosResource);
			properties.setProperty(REPOSITORY_ID, null);
			properties.setProperty(SHARE_FLAG, null);
		}

		// Just remove or unset for both keys.
		IPath path = getPersistentMap(resource);
		remove(path, getFullPath(resource));

	}

	/**
	 * Clears the entries in the persistent map
	 */
	public void clear() {
		// Removes only keys ending in the three qualified names, then persists the result.
		clearPersistentMap();
		store();
	}

	/**
	 * Determines if the IContainer has shared resources
	 * 
	 * @param container An IContainer to check
	 * @return true if the IContainer has any shared resources, false otherwise
	 */
	public boolean hasShared(IContainer container) {
		if (container == null) {
			return false;
		}
		
		QualifiedName qname = shareCount;
		String count = null;
		    
		count = getResourceProperty(getFullPath(container), qname);
		if (count != null) {
			return true;
		}
		return false;
	}

	/**
	 * Determines if the IZOSPartitionedDataSet has shared resources
	 * 
	 * @param pds An IZOSPartitionedDataSet to check
	 * @return true if the IZOSPartitionedDataSet has any shared resources, false otherwise
	 */
	public boolean hasShared(IZOSPartitionedDataSet pds) {
		if (pds == null) {
			return false;
		}

		QualifiedName qname = shareCount;
		String count = null;
		count = getZOSResourceProperty(getFullPath(pds), qname);
		if (count != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Gets an IResource handle native IResource.
	 * 
	 * @param container An IContainer
	 * @param name The name to build a new IResource handle, local IFolder name (hLn) for a PDS or IFile name (hLn) for an SDS
	 * @param zosResource An IZOSResource to determine which kind of IResource to build
	 * @return if the IZOSResource is IZOSPartitionedDataSet, it returns an IFolder, otherwise it returns an IFile handle.
	 */
	public IResource getResourceHandle(IContainer container, String name, IZOSResource zosResource) {
		IPath path = new Path(name);
		IResource resource;
		if (zosResource instanceof IZOSPartitionedDataSet) {
			resource = container.getFolder(path);
			// Missing ancestors are created first, then the folder itself; for a file only its
			// parent chain is created, not the file.
			createContainer((IContainer)resource);
		} else {
			resource = container.getFile(path);
			createContainer(resource.getParent());
		}

		return resource;
	}

	/**
	 * Adds a listener to the shadow map
	 * 
	 * @param listener An IZOSResourceShodowMapChangeListener of the listener to be added
	 */
	public void add(IZOSResourceShadowMapChangeListener listener) {
		_listeners.add(listener);
		// If there are already some shared subprojects, notify it already
		if (hasShared(ResourcesPlugin.getWorkspace().getRoot())) {
			listener.mapChanged(1);
		}

	}

	/**
	 * Removes a listener from the shadow map
	 * 
	 * @param listener An IZOSResourceShodowMapChangeListener of the listener to be removed
	 */
	public void remove(IZOSResourceShadowMapChangeListener listener) {
		_listeners.remove(listener);
	}

	/**
	 * Recursively creates containers
	 * 
	 * @param container An IContainer to create
	 */
	private void createContainer(IContainer container) {
		try {
			// Recursion stops at the first existing ancestor; the workspace root always exists.
			if(container.exists()) {
				return;
			}

			IContainer parent = container.getParent();
			createContainer(parent);

			// Only folders and projects are created; other container types are skipped.
			if (container instanceof IFolder) {
				((IFolder)container).create(true, true, new NullProgressMonitor());
			} else if (container instanceof IProject) {
				((IProject)container).create(new NullProgressMonitor());
				((IProject)container).open(new NullProgressMonitor());
			}

		} catch (CoreException ce) {
			LogUtil.log(ce.getStatus());
		}
	}

	/**
	 * Deletes proxy properties for resources on a system
	 * 
	 * @param name The name of the system
	 */
	public void deleteSystem(String name) {
		// Construct a path (prefix) from system, name, to match the key
		QualifiedName qname = shadowFile;
		IPath path = new Path(SANDBOX_FILE).append(name);
		String prefix = path.toString() + IPath.SEPARATOR;
		String suffix = KEY_SEPARATOR + qname.toString();
		// Iterate over the keys to find the ones that match the MVS resources
		List<Object> keyList = new LinkedList<Object>(_properties.keySet());
		for (Object obj : keyList) {
			String propertyKey = (String) obj;
			if (propertyKey.startsWith(prefix)) {
				if (propertyKey.endsWith(suffix)) {
					// Reset the pointers from workspace resources to the MVS resource
					String propertyValue = (String) _properties.remove(propertyKey);
					path = new Path(propertyValue);
					// Clears the workspace-side reverse entry and decrements its ancestor counts;
					// ZOS-side parent counts for the removed keys are left as stored.
					setResourceMap(path, null);
				}
			}
		}

		store();

	}

	/**
	 * Sets proxy properties for resources on a system to a new name
	 * 
	 * @param oldName The old name of the system
 	 * @param newName The new name of the system
	 */
	public void renameSystem(String oldName, String newName) {
		// Construct a path (prefix) from system, name, to match the key
		QualifiedName qname = shadowFile;
		IPath path = new Path(SANDBOX_FILE).append(oldName);
		String prefix = path.toString() + IPath.SEPARATOR;
		String suffix = KEY_SEPARATOR + qname.toString();
		// Iterate over the keys to find the ones that match the MVS resources
		List<Object> keySet = new LinkedList<Object>(_properties.keySet());
		for (Object obj : keySet) {
			String propertyKey = (String) obj;
			if (propertyKey.startsWith(prefix)) {
				if (propertyKey.endsWith(suffix)) {
					// Removed and re-put under the new system prefix; counts are not recomputed
					// because the mapping set is unchanged.
					String propertyValue = (String) _properties.remove(propertyKey);
					// Reset the pointers from workspace resources to the MVS resource
					path = new Path(propertyValue);
					// Rewrites the workspace entry's value so its first segment is the new system
					// name.
					renameResourceMap(path, newName);
					// Update the ZOS resource's key
					String newPrefix = new Path(SANDBOX_FILE).append(newName).toString() + IPath.SEPARATOR; 
					propertyKey = newPrefix + propertyKey.substring(prefix.length());
					_properties.put(propertyKey, propertyValue);
				} else if (propertyKey.endsWith(KEY_SEPARATOR + shareCount.toString())) {
					// Move the data set's share count under the new system prefix
					String propertyValue = (String) _properties.remove(propertyKey);
					String newPrefix = new Path(SANDBOX_FILE).append(newName).toString() + IPath.SEPARATOR;
					_properties.put(newPrefix + propertyKey.substring(prefix.length()), propertyValue);
				}
			}
		}

		// Move the system level share count to the new system name
		String systemCount = getZOSResourceProperty(new Path(oldName), shareCount);
		if (systemCount != null) {
			setZOSResourceProperty(new Path(oldName), shareCount, null);
			setZOSResourceProperty(new Path(newName), shareCount, systemCount);
		}

		store();

	}

	/**
	 * Removes an entry from the map
	 * 
	 * @param zosResourcePath A fully qualified IPath to the IZOSResource
	 * @param resourcePath A fully qualified IPath to the resource
	 */
	private void remove(IPath zosResourcePath, IPath resourcePath) {
		setZOSResourceMap(zosResourcePath, null);
		setResourceMap(resourcePath, null);
		store();
	}

	/**
	 * Sets ZOS properties for the specified path
	 * 
	 * @param path An IPath to the IZOSResource
	 * @param resourceId A resource repository ID
	 */
	private void setZOSResourceMap(IPath path, String resourceId) {
		QualifiedName qname = shadowFile;
		String old = getZOSResourceProperty(path, qname);
		setZOSResourceProperty(path, qname, resourceId);
		setParentProperties(path, old, resourceId, ZOS_SEGMENT_DATASET_INDEX, true);
	}

	/**
	 * Sets ZOS resource properties for the specified path
	 * 
	 * @param path An IPath to the IZOSResource
	 * @param zosResource An IZOSResource
	 */
	private void setResourceMap(IPath path, IZOSResource zosResource) {
		QualifiedName qname = sandboxFile;
		String value = zosResource == null ? null : getFullPath(zosResource).toString();
		String old = null;
		old = getResourceProperty(path, qname);
		setResourceProperty(path, qname, value);
		setParentProperties(path, old, value, ZOS_SEGMENT_MEMBER_INDEX, false);
	}

	/**
	 * Sets a ZOS resource persistent property
	 * 
	 * @param path An IPath to the IZOSResoruce
	 * @param qname A QualifiedName property qualifier
	 * @param value A String value to set
	 */
	private void setZOSResourceProperty(IPath path, QualifiedName qname, String value) {
		String key = getZOSResourceKey(path, qname);
		setPersistentProperty(key, value);
	}

	/**
	 * Sets a resource persistent property
	 * 
	 * @param path An IPath to the IZOSResoruce
	 * @param qname A QualifiedName property qualifier
	 * @param value A String value to set
	 */
	private void setResourceProperty(IPath path, QualifiedName qname, String value) {
		String key = getResourceKey(path, qname);
		setPersistentProperty(key, value);
	}

	/**
	 * Sets a persistent property
	 * 
	 * @param path An IPath to the IZOSResoruce
	 * @param qname A QualifiedName property qualifier
	 * @param value A String value to set
	 * @param isZOS A boolean indicating if true to set a ZOS property, false otherwise
	 */
	private void setResourceProperty(IPath path, QualifiedName qname, String value, boolean isZOS) {
		if (isZOS) {
			setZOSResourceProperty(path, qname, value);
		} else {
			setResourceProperty(path, qname, value);
		}
	}

	/**
	 * Gets a ZOS resource key
	 * 
	 * @param path An IPath to the IZOSResoruce
	 * @param qname A QualifiedName property qualifier
	 * @return A String of the IZOSResource key
	 */
	private String getZOSResourceKey(IPath path, QualifiedName qname) {
		// ZOS keys are "sanboxFile/<system>/<dataset>[/<member>]+<qualified name>", for example
		// "sanboxFile/SYS1/A.B/M+com.ibm.ftt.resources.zos:shadowFile"; the prefix and suffix
		// scans elsewhere depend on this exact shape.
		path = new Path(SANDBOX_FILE).append(path);
		return getKey(path, qname);
	}

	/**
	 * Gets a resource key
	 * 
	 * @param path An IPath to the IZOSResoruce
	 * @param qname A QualifiedName property qualifier
	 * @return A String of the IZOSResource key
	 */
	private String getResourceKey(IPath path, QualifiedName qname) {
		// Workspace keys are "shadowFile/<workspace path>+<qualified name>"; note the ZOS side
		// uses the SANDBOX_FILE prefix and the workspace side the SHADOW_FILE prefix, the reverse
		// of the property names they carry.
		path = new Path(SHADOW_FILE).append(path);
		return getKey(path, qname);
	}

	/**
	 * Get a key from the concatenated persistent property
	 * 
	 * @param path An IPath to the IZOSResoruce
	 * @param qname A QualifiedName property qualifier
	 * @return A String of the concatenated persistent property
	 */
	private String getKey(IPath path, QualifiedName qname) {
		return path.toString() + KEY_SEPARATOR + qname.toString();
	}

	/**
	 * Sets a persistent property
	 * @param key A String of the key
	 * @param value A String value to set
	 */
	private void setPersistentProperty(String key, String value) {
		// A null value removes the key, so absent and null are equivalent throughout the map.
		if (value != null) {
			_properties.setProperty(key, value);
		} else {
			_properties.remove(key);
		}
	}

	/**
	 * Gets a ZOS resource persistent property
	 * 
	 * @param path An IPath to the IZOSResource
	 * @param qname A QualifiedName property qualifier
	 * @return A String representing the property
	 */
	private String getZOSResourceProperty(IPath path, QualifiedName qname) {
		String key = getZOSResourceKey(path, qname);
		return getPersistentProperty(key);
	}

	/**
	 * Gets a resource persistent property
	 * 
	 * @param path An IPath to the IResoruce
	 * @param qname A QualifiedName property qualifier
	 * @return A String representing the property
	 */
	private String getResourceProperty(IPath path, QualifiedName qname) {
		String key = getResourceKey(path, qname);
		return getPersistentProperty(key);
	}

	/**
	 * Gets a resource persistent property
	 * 
	 * @param path An IPath to the IResoruce
	 * @param qname A QualifiedName property qualifier
	 * @param isZOS A boolean indicating if true to get a ZOS property, false otherwise
	 * @return A String representing the property
	 */
	private String getResourceProperty(IPath path, QualifiedName qname, boolean isZOS) {
		if (isZOS) {
			return getZOSResourceProperty(path, qname);
		}
		return getResourceProperty(path, qname);
	}

	/**
	 * Gets a persistent property
	 * 
	 * @param key A String of the property key
	 * @return A String of the property value
	 */
	private String getPersistentProperty(String key) {
		return (String) _properties.get(key);
	}

	/**
	 * Clears the persistent properties.  This loops through the properties removing all
	 * properties that end with the qualitifed name.
	 * 
	 * @param qname A QualifiedName representing the persistent property qualifier.
	 */
	private void clearPersistentProperties(QualifiedName qname) {
		String suffix = KEY_SEPARATOR + qname.toString();
		List<Object> keyList = new LinkedList<Object>(_properties.keySet());
		for (Object obj : keyList) {
			String propertyKey = (String) obj;
			if(propertyKey.endsWith(suffix)) {
				_properties.remove(propertyKey);
			}
		}
	}

	/**
	 * Sets parent properties
	 * 
	 * @param path An IPath representation of the resource
	 * @param oldValue A String of the old value
	 * @param value A String of the new value
	 * @param depth An int that indicates how many parent hierarchies are handled
	 * @param isZOS AA boolean indicating if true to set a ZOS property, false otherwise
	 */
	private void setParentProperties(IPath path, String oldValue, String value, int depth, boolean isZOS) {
		int change;

		// Only transitions between absent and present change counts; overwriting one value with
		// another keeps every ancestor count unchanged.
		if (oldValue == null) {
			if (value == null) {
				// Nothing to do
				return;
			} else {
				change = 1;
			}
		} else {
			if (value == null) {
				change = -1;
			} else {
				// Nothing to do
				return;
			}
		}

		// With the dataset depth only the immediate parent is counted;
		// with the member depth every ancestor up to the root is counted.
		while ((depth == ZOS_SEGMENT_MEMBER_INDEX || depth == ZOS_SEGMENT_DATASET_INDEX) && path.segmentCount() > 0) {

			// A path whose last removed segment leaves zero segments is the root; the loop then
			// stops because segmentCount() is 0.
			path = path.removeLastSegments(1);
			changeShareCount(path, change, isZOS);
			if (depth == ZOS_SEGMENT_DATASET_INDEX) {
				// Dropping to the system index ends the loop after one parent, since the loop
				// condition accepts only member or dataset depth.
				depth = ZOS_SEGMENT_SYSTEM_INDEX;
			}
		}

		return;
	}

	/**
	 * Increments or decrements the count of resources.
	 * If the count at the root goes from 0 to >0 or vice versa, the listeners are notified.
	 * 
	 * @param path An IPath of the resource to increment or decrement the resource count
	 * @param increase An int indicating positive to increase or negative to decrease the count
	 * @param isZOS A boolean indicating if true to set a ZOS property, false otherwise
	 */
	private synchronized void changeShareCount(IPath path, int increase, boolean isZOS) {
		QualifiedName qname = shareCount;
		String oldValue = getResourceProperty(path, qname, isZOS);
		int oldCount = 0;
		if (oldValue != null) {
			try {
				oldCount = Integer.parseInt(oldValue);
			} catch (NumberFormatException nfe) {
				// An unparsable count is treated as zero, so the new value is just the increase
				// clamped at zero.
				LogUtil.log(IStatus.ERROR, "ZOSResourceShadowMap#changeShareCount: Failed to get count for " + path + ", value=" + oldValue, QUALIFIER, nfe);
			}
		}

		int newCount = oldCount + increase;
		String newValue = null;
		if (newCount > 0) {
			newValue = Integer.toString(newCount);
		} else {
			// Counts never go below zero; at zero the property is removed rather than stored, so
			// "absent" and "zero" mean the same and hasShared tests for presence only.
			newCount = 0;
		}
		setResourceProperty(path, qname, newValue, isZOS);

		// If the root level has changed, notify the listeners
		if (path.segmentCount() == 0) {
			if (oldCount == 0 && newCount > 0) {
				// Notify listeners about added team
				notifyListeners(IZOSResourceShadowMapChangeListener.MAP_CREATED);
			} else if (oldCount > 0 && newCount == 0) {
				// Notify listeners about removed team
				notifyListeners(IZOSResourceShadowMapChangeListener.MAP_DELETED);
			}
		}

		return;
	}
	
	/**
	 * Notifies listeners that the shared state of the map has changed
	 * 
	 * @param status An int of the status of the list
	 */
	private void notifyListeners(int status) {
		for (IZOSResourceShadowMapChangeListener listener : _listeners) {
			listener.mapChanged(status);
		}
	}

	/**
	 * Renames system in resource map
	 * 
	 * @param resourceName An IPath of the map of the local IResource
	 * @param system A String of the system name
	 */
	private void renameResourceMap(IPath resourceName, String system) {
		QualifiedName qname = sandboxFile;
		String pathString = getResourceProperty(resourceName, qname);

		if (pathString != null) {
			IPath path = new Path(pathString);
			// Strip off the old system name and set the system to the new name.
			path = path.removeFirstSegments(1);
			path = new Path(system).append(path);
			String value = path.toString();
			setResourceProperty(resourceName, qname, value);
		}
	}

	/**
	 * Gets a string of the map of the remote IZOSResoruce
	 * 
	 * @param zosResource An IZOSResource to get the map of
	 * @return A String of the map of the remote IZOSReource
	 */
	private String getPersistentMap(IZOSResource zosResource) {
		QualifiedName qname = shadowFile;
		return getZOSResourceProperty(getFullPath(zosResource), qname);
	}

	/**
	 * Gets an IPath of the map of the local IResource
	 * 
	 * @param resource An IResource to get the map of
	 * @return An IPath of the map of the local IRsource
	 */
	private IPath getPersistentMap(IResource resource) {
		QualifiedName qname = sandboxFile;
		String pathString = getResourceProperty(getFullPath(resource), qname);
		if (pathString == null) {
			return null;
		}
		return new Path(pathString);
	}

	/**
	 * Clear the persistent map
	 */
	private void clearPersistentMap() {
		QualifiedName qname = sandboxFile;
		clearPersistentProperties(qname);
		qname = shadowFile;
		clearPersistentProperties(qname);
		qname = shareCount;
		clearPersistentProperties(qname);
	}

	/**
	 * Gets the remote ZOS full path
	 * 
	 * @param zosResource An IZOSResource to get the full path of
	 * @return An IPath of the remote full path
	 */
	private IPath getFullPath(IZOSResource zosResource) {
		// The system name is prepended so the same data set on different systems gets distinct
		// keys.
		String systemName = zosResource.getSystem().getName();
		IPath path = new Path(systemName);
		return path.append(zosResource.getFullPath());
	}

	/**
	 * Gets the native local workspace resource full path
	 * 
	 * @param resource An IResource to get the full path of
	 * @return An IPath of the resource full path
	 */
	private IPath getFullPath(IResource resource) {
		return resource.getFullPath();
	}

	/**
	 * Gets the IZOSResource at the specified remote IPath
	 * 
	 * @param path An IPath of system, data set and member names
	 * @return The IZOSResource found for the IPath
	 */
	private IZOSResource getZOSResource(IPath path) {
		if (path == null) {
			return null;
		}

		// Paths have one to three segments: system, data set, member. Missing ones stay null, so a
		// two-segment path finds a data set; more than three segments would overflow this array.
		String[] names = new String[MAX_ZOS_SEGMENTS];
		for (int i = 0; i < path.segmentCount(); i++) {
			names[i] = path.segment(i);
		}

		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setSystem(names[ZOS_SEGMENT_SYSTEM_INDEX]);
		identifier.setDataSetName(names[ZOS_SEGMENT_DATASET_INDEX]);
		identifier.setMemberName(names[ZOS_SEGMENT_MEMBER_INDEX]);
		ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder) ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
		IZOSResource zosResource = (IZOSResource) finder.findPhysicalResource((ZOSResourceIdentifier) identifier);
		return zosResource;


	}

	/**
	 * Gets the native local workspace resource at the IPath
	 * 
	 * @param path An IPath of a workspace resource
	 * @return An IResource of the workspace at the IPath
	 */
	private IResource getResource(IPath path) {

		if (path == null) {
			return null;
		}

		return ResourcesPlugin.getWorkspace().getRoot().findMember(path);
	}

	/**
	 * Set the time stamp of the given resource.
	 * @param zosResource
	 * @param timeStamp
	 */
	public void setRemoteTimeStamp(IZOSResource zosResource, long timeStamp) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(zosResource);
		// Stored as decimal text so getRemoteTimeStamp can parse it back.
		String timeStampString = new Long(timeStamp).toString();
		properties.setProperty(REMOTE_TIME_STAMP, timeStampString);
	}
	
	/**
	 * Get the time stamp of the given resource.
	 * @param zosResource
	 * @return The time stamp of the resource.
	 * If the resource is null or there is no time stamp set, then return zero, which is a valid time.
	 */
	public long getRemoteTimeStamp(IZOSResource zosResource) {
		if (zosResource == null) {
			return 0;
		}

		// Just read a persistent property
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(zosResource);
		
		String timeStampString = properties.getProperty(REMOTE_TIME_STAMP);
		if (null == timeStampString) {
			return 0;
		}
		
		// A stored value that is not a number throws NumberFormatException here.
		long timeStamp = new Long(timeStampString);
		return timeStamp;
	}

	/**
	 * Gets the registered ZOS resources on a subsystem's host for a repository
	 * 
	 * @param ss An ISubSystem whose host alias name is matched against the system name
	 * @param repositoryId The repository ID to match
	 * @return A list of the matching IZOSResources
	 */
	public List<IZOSResource> getZOSResources(ISubSystem ss, String repositoryId) {
		ArrayList<IZOSResource> resources = new ArrayList<IZOSResource>();
		
		if ( (null == ss) || (null == repositoryId)) {
			return resources;
		}
		
		QualifiedName qname = shadowFile;
		String prefix = SANDBOX_FILE;
		String suffix = KEY_SEPARATOR + qname.toString();

		// Iterate over the keys to find the ones that match the MVS resources
		List<Object> keyList = new LinkedList<Object>(_properties.keySet());
		for (Object obj : keyList) {
			String key = (String) obj;
			if (key.startsWith(prefix)) {
				if (key.endsWith(suffix)) {
			        // lastIndexOf finds the real suffix even if the qualified name text appears
			        // earlier in the path.
			        String sandboxPath = key.substring(0, key.lastIndexOf(suffix));

			        IPath path = new Path(sandboxPath);
			        path = path.removeFirstSegments(1);

			        
			        String systemName = ss.getHostAliasName();
			        
			        // System names are matched ignoring case, against the host alias of the
			        // subsystem.
			        if (systemName.equalsIgnoreCase(path.segment(0))) {
				        IZOSResource zosResource = getZOSResource(path);
				        if (zosResource != null) {
					        String repoId = getRepositoryId(zosResource);
					        // Repository IDs are also compared ignoring case.
					        if ( (null != repoId) && (repoId.equalsIgnoreCase(repositoryId)) ) {
						        resources.add(zosResource);			        	
					        }
				        }
			        }

				}
			}
		}

		return resources;
	}

}
