package com.ibm.ftt.resources.zos;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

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
 * Shadow mapping between mainframe resources and the workstation resources hosting them
 * 
 */ 
public class ZOSResourceShadowMap {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
		+ "Copyright IBM Corp. 2009, 2010 All rights reserved. " //$NON-NLS-1$
		+ " US Government Users Restricted Rights - Use, duplication or disclosure" //$NON-NLS-1$
		+ " restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private final static boolean DEBUG = false;
	public static final ZOSResourceShadowMap INSTANCE = new ZOSResourceShadowMap();
	
	private final static String QUALIFIER = "com.ibm.ftt.resources.zos"; //$NON-NLS-1$

	private final static String SHADOW_FILE = "shadowFile";	// qualified name used for mainframe side // $NON-NLS-1$
	private final static String SANDBOX_FILE = "sanboxFile";	// qualified name used for workstation side // $NON-NLS-1$
	private final static String SHARE_COUNT = "shareCount"; // $NON-NLS-1$
	private final static QualifiedName shadowFile = new QualifiedName(QUALIFIER, SHADOW_FILE);
	private final static QualifiedName sandboxFile = new QualifiedName(QUALIFIER, SANDBOX_FILE);
	private final static QualifiedName shareCount = new QualifiedName(QUALIFIER, SHARE_COUNT);
	
	private final static int ZOS_SEGMENT_SYSTEM_INDEX = 0;
	private final static int ZOS_SEGMENT_DATASET_INDEX = 1;
	private final static int ZOS_SEGMENT_MEMBER_INDEX = 2;
	private final static int MAX_ZOS_SEGMENTS = 3;
	
	private final static char KEY_SEPARATOR = '+';
	
	/**
	 * Name of the properties file
	 */
	private final static String PROPERTIES_FILE = "sandbox_shadow.map"; //$NON-NLS-1$
	
	/**
	 * Key used for the static team repository id 
	 */
	private final static String REPOSITORY_ID = "com.ibm.ftt.team.core.repository.id"; //$NON-NLS-1$
	
	/**
	 * Key used for the share flag
	 */
	private final static String SHARE_FLAG = "com.ibm.ftt.team.core.share.flag"; //$NON-NLS-1$
	
	/**
	 * Share flag value: "true"
	 */
	private final static String FLAG_TRUE = "true"; //$NON-NLS-1$
	
	/**
	 * Share flag value: "false"
	 */
	private final static String FLAG_FALSE = "false"; //$NON-NLS-1$

	/**
	 * Key used for the remote time stamp 
	 */
	private final static String REMOTE_TIME_STAMP = "com.ibm.ftt.team.core.remote.time.stamp"; //$NON-NLS-1$

	private Properties _properties = new Properties();
	private List<IZOSResourceShadowMapChangeListener> _listeners = new LinkedList<IZOSResourceShadowMapChangeListener>();
	
	/**
	 * Constructs a ZOSResourceShadowMapper
	 * 
	 */
	private ZOSResourceShadowMap() {
		load();
	}
	
	/**
	 * Loads the persistent properties
	 * 
	 */
	public void load() {
		try (InputStream input = new FileInputStream(getPropertiesFilePath(PROPERTIES_FILE))) {
			_properties.load(input);
		} catch (FileNotFoundException e) {
			// ignore the exception
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "ZOSResourceShadowMap#load: Failed to load property file " + getPropertiesFilePath(PROPERTIES_FILE), QUALIFIER, e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Stores the persistent properties
	 * 
	 */
	public void store() {
		try (OutputStream output = new FileOutputStream(getPropertiesFilePath(PROPERTIES_FILE))) {
			_properties.store(output, this.getClass().getName());
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "ZOSResourceShadowMap#store: Failed to store property file " + getPropertiesFilePath(PROPERTIES_FILE), QUALIFIER, e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Gets the property file path
	 * 
	 * @param fileName the name of the property file
	 * @return the full path of the property file
	 */
	private String getPropertiesFilePath(String fileName) {
		IPath base = ResourcesCorePlugin.getDefault().getStateLocation();
		return base.append(fileName).toString();
	}
	
	/**
	 * Registers shadow map of the a given mainframe resource, hosting
	 * workstation resource, registered repository, and the share/unshare flag.
	 * Note that only one workstation resource (hosting resource) can be mapped to one mainframe resource at any given time. 
	 * 
	 * @param zosResource the mainframe resource
	 * @param resource the hosting workstation resource
	 * @param repositoryId the id for the registered repository
	 * @param share <code>true</code> to turn on share, otherwise <code>false</code>
	 */
	public void put(ZOSResource zosResource, Object resource, String repositoryId, boolean share) {

		/*
		 * Get the resource id in the registry
		 * Note that the id is null if the hosting package is already unregistered from the repository
		 */

		// Update the registry as is and don't clean up the dangling map
		// Get resourceId only when the repositoryId id valid for the given resource
		ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
		// The resource id stays null when the repository has no proxy or does not know the
		// resource; the null then removes any existing mainframe mapping instead of storing one.
		String resourceId = null;
		if (resource != null && teamProxy != null) {
			ITeamResourceInfo resourceInfo = teamProxy.getResourceInfo(resource);
			if (resourceInfo != null) {
				resourceId = resourceInfo.getIdentifier();
			}
		}
		
		// Writing the mapping first also adjusts the data set share count, based on whether a
		// mapping existed before.
		setZOSResourceMap(getFullPath(zosResource), resourceId);
		
		setShared(zosResource, share);
		
		// The reverse workstation to mainframe mapping is written only when sharing, and only for
		// workspace resources; other hosting objects get just the forward mapping.
		if (share && resource instanceof IResource) {
			setResourceMap(getFullPath((IResource) resource), zosResource);
		}
		
		/*
		 * Set the mainframe resource time stamp
		 */
		setRemoteTimeStamp(zosResource, zosResource.getModificationStamp());
		
		// Everything done, save the persistency information.
		store();
		
		/*
		 * Set the repository id after storing persistency information
		 */
		setRepositoryId(zosResource, repositoryId);
		
		// Register the property provider for the shared resource
		try {
			ResourcePropertiesManager.INSTANCE.registerProvider(zosResource, "com.ibm.ftt.resources.zos.SharedPropertiesProvider"); //$NON-NLS-1$
		} catch (CoreException e) {
			// Log the error
			LogUtil.log(e.getStatus());
		}
	}

	/**
	 * Gets the hosting workstation resource for a given mainframe resource
	 * 
	 * @param zosResource the mainframe resource
	 * @return the hosting workstation resource. It's null if the hosting resource is either not shared or not found
	 */
	public Object get(ZOSResource zosResource) {
		
		// Every step can end the lookup with null: no stored id, no repository id, no proxy for
		// that id, or an id the repository no longer knows.
		if (zosResource == null) return null;
		String resourceId = getPersistentMap(zosResource);
		if (resourceId == null) return null;
		String repositoryId = getRepositoryId(zosResource);
		if (repositoryId == null) return null;
		ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
		if (teamProxy == null) return null;
		ITeamResourceInfo resourceInfo = teamProxy.getResourceInfo(resourceId);
		if (resourceInfo != null) {
			return resourceInfo.getResource();
		}
		return null;
	}

	/**
	 * Gets the set of hosting workstation containers whose members are
	 * conceptual parents of the mainframe PDS. Each of the parent is
	 * conceptually associated with the PDS if it contains at least one member
	 * that is shared and associated with the PDS. These parents can be
	 * considered as shadow containers of the PDS.
	 * 
	 * @param pds the mainframe PDS of concern
	 * @return the set of parents containers whose members are shared and
	 *         associated with the PDS
	 */
	public Set<IContainer> get(ZOSPartitionedDataSet pds) {
		
		Set<IContainer> set = new HashSet<IContainer>();
		
		if (pds == null) return set;
		
		/*
		 * Compute prefix and suffix of the keys to find in the persistent properties
		 * For example: 
		 * 	prefix="sanboxFile/TST/USERID.SPFLOG1/"
		 * 	suffix="+com.ibm.ftt.resources.zos:shadowFile"
		 */
		QualifiedName qname = shadowFile;
		IPath path = new Path(SANDBOX_FILE).append(getFullPath(pds));
		// The trailing slash keeps a data set from matching another whose name only starts the
		// same way, for example USERID.SPFLOG1 against USERID.SPFLOG10.
		String prefix = path.toString() + '/';
		String suffix = KEY_SEPARATOR + qname.toString();

		Set<Object> keySet = _properties.keySet();
		for (Object obj : keySet) {
			String key = (String) obj;

			/*
			 * The key matches if it satisfies the prefix and suffix conditions.
			 */
			if (key.startsWith(prefix) && key.endsWith(suffix)) {

				/*
				 * Collect the parent of the mapped resource. The parent is
				 * kept if it exists and is actually a container in the
				 * workspace.
				 */
				String pathString = getPersistentProperty(key);
				IPath resourcePath = new Path(pathString);
				// The stored value is the workstation file path; its parent is the candidate
				// shadow container, and it is kept only if it exists in the workspace as a
				// container.
				resourcePath = resourcePath.removeLastSegments(1); // remove file name
				IResource resource = getResource(resourcePath);
				if (resource instanceof IContainer) {
					set.add((IContainer) resource);
				}
			}
		}
		
		return set;
	}

	/**
	 * Gets the shadow PDS associated with the workstation container 
	 * 
	 * @param container - the workstation container of concern
	 * @return the shadow PDS associated with the container
	 */
	public ZOSPartitionedDataSet get(IContainer container) {

		if (container == null) return null;
		
		// The share count check skips the key scan for containers with nothing shared below them.
		if (hasShared(container)) {
			
			/*
			 * Compute prefix and suffix of the keys to find in the persistent properties
			 * For example: 
			 * 	prefix="shadowFile/test/SYSC/Test/"
			 * 	suffix="+com.ibm.ftt.resources.zos:sanboxFile"
			 */
			QualifiedName qname = sandboxFile;
			IPath path = new Path(SHADOW_FILE).append(getFullPath(container));
			String prefix = path.toString() + '/';
			String suffix = KEY_SEPARATOR + qname.toString();
			
			Set<Object> keySet = _properties.keySet();
			for (Object obj : keySet) {
				String key = (String) obj;

				/*
				 * The key matches if it satisfies the prefix and suffix conditions.
				 */
				if (key.startsWith(prefix) && key.endsWith(suffix)) {

					/*
					 * The PDS is the parent of the mapped mainframe resource
					 * if it exists and is actually a PDS.
					 */
					String pathString = getPersistentProperty(key);
					IPath zosResourcePath = new Path(pathString);
					// The stored value is the mainframe member path; dropping the member gives the
					// data set path. The first match that resolves to a partitioned data set is
					// returned, and the iteration order of the Properties keys decides which one
					// that is.
					zosResourcePath = zosResourcePath.removeLastSegments(1); // remove member name
					ZOSResource zosResource = getZOSResource(zosResourcePath);
					if (zosResource instanceof ZOSPartitionedDataSet) {
						return (ZOSPartitionedDataSet) zosResource;
					}
				}
			}
			
 
		}
		return null;
	}

	/**
	 * Gets the registered mainframe resource which has the given hosting resource and repository id
	 * 
	 * @param resource the hosting workstatin resource
	 * @param repositoryId the id of the registered repository
	 * @return the mainframe resource found; <code>null</code> if not found
	 */
	public ZOSResource getRegisteredZOSResource(Object resource, String repositoryId) {
		
		if (resource == null || repositoryId == null)
			return null;

		/*
		 * Need to get the resource id give a resource since the internal implementation of persistent properties is based on ids	
		 */

		ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
		if (teamProxy == null)
			return null;
		ITeamResourceInfo resourceInfo = teamProxy.getResourceInfo(resource);
		if (resourceInfo == null)
			return null;
		String resourceId = resourceInfo.getIdentifier();
		if (resourceId == null)
			return null;

		/*
		 * Compute the prefix and suffix of keys
		 */
		QualifiedName qname = shadowFile;
		// The prefix is the bare "sanboxFile" with no system segment, so every mainframe mapping
		// is scanned and the first one whose stored id equals the resource id wins.
		String prefix = SANDBOX_FILE;
		String suffix = KEY_SEPARATOR + qname.toString();
		
		Set<Object> keySet = _properties.keySet();
		for (Object o : keySet) {
			String key = (String) o;
			if (key.startsWith(prefix) && key.endsWith(suffix)
					&& _properties.get(key).equals(resourceId)) {
				
				/*
				 * Get the mainframe resource given a matching key; the key holds the mainframe resource path
				 */
				String sandboxPath = key.substring(0, key.lastIndexOf(suffix));
				IPath path = new Path(sandboxPath);
				path = path.removeFirstSegments(1); // remove the sandbox segment
				
				ZOSResource zosResource = getZOSResource(path);
				if (zosResource != null) {
					return zosResource;
				}
			}
		}
		return null;
	}

	/**
	 * Gets the mainframe resource given the hosting workstation resource
	 * 
	 * @param resource the hosting workstation resource 
	 * @return the mainframe resource; <code>null</code> if not found
	 */
	public ZOSResource get(IResource resource) {
		if (resource == null) return null;
		
		IPath path = getPersistentMap(resource);
		
		return getZOSResource(path);
	}
	
	/**
	 * Gets the set of children of a given shadow container.
	 * The children are conceptually associated with the container
	 * if they or them corresponding mainframe resources are shared.
	 *  
	 * @param container the workstation container of concern
	 * @return the children representing conceptual children of the conatiner
	 */
	public Set<IResource> getChildren(IContainer container) {
		Set<IResource> set = new HashSet<IResource>();
		
		if (container == null) return set;
		
		if (hasShared(container)) {

			/*
			 * Compute the prefix and suffix of the keys
			 * For example:
			 * 		prefix="shadowFile/test/SYSC/Test/"
			 * 		suffix="+com.ibm.ftt.resources.zos:sanboxFile"
			 */
			QualifiedName qname = sandboxFile;
			IPath path = new Path(SHADOW_FILE).append(getFullPath(container));
			String prefix = path.toString() + '/';
			String suffix = KEY_SEPARATOR + qname.toString();

			Set<Object> keySet = _properties.keySet();
			for (Object obj : keySet) {
				
				/*
				 * The matching key satisfies the prefix and suffix conditions.
				 * For example:
				 * 		key=shadowFile/test/SYSC/Test/Test1+com.ibm.ftt.resources.zos:sanboxFile
				 * 		value=TST/USERID.SPFLOG1/PUBLIC
				 */
				String key = (String) obj;
				if (key.startsWith(prefix) && key.endsWith(suffix)) {
					
					/*
					 * Determine whether the child represents a container or file
					 */
					String pathString = getPersistentProperty(key);
					IPath zosResourcePath = new Path(pathString);
					ZOSResource zosResource = getZOSResource(zosResourcePath);
					
					/*
					 * Get the path of the child relative to the container
					 */
					pathString = key.substring(prefix.length(), key.length() - suffix.length());
					IPath resourcePath = new Path(pathString);
					
					// A mapping whose mainframe side does not resolve is treated as a file.
					if (zosResource instanceof ZOSPartitionedDataSet) {
						
						/*
						 * The child is a folder if it maps to a PDS
						 */
						set.add(container.getFolder(resourcePath));
					} else {
						/*
						 * Otherwise the child is a file
						 */
						set.add(container.getFile(resourcePath));
					}
				}
			}
			return set;
		} else
			return set;
	}
	
	/**
	 * Sets the repository id that is used to register a given mainframe resource.
	 * A registered mainframe resource only has one registered id at any given time
	 * However, different resources can have different ids.
	 * 
	 * @param zosResource the mainframe resource of concern
	 * @param repositoryId the repository id of the mainframe resource
	 */
	public void setRepositoryId(ZOSResource zosResource, String repositoryId) {
		
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(zosResource);
		properties.setProperty(REPOSITORY_ID, repositoryId);
	}
	
	/**
	 * Gets the repository id of a mainframe resource
	 * 
	 * @param zosResource the mainframe resource of concern
	 * @return the repository id of a give mainframe resource; <code>null</code> if the mainframe resource is not registered
	 */
	public String getRepositoryId(ZOSResource zosResource) {
		
		if (zosResource == null) return null;

		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(zosResource);
		return properties.getProperty(REPOSITORY_ID);
	}
	
	/**
	 * Sets the share flag of a mainframe resource
	 * 
	 * @param zosResource the mainframe resource of concern
	 * @param share <code>true</code> to share, otherwise <code>false</code>
	 */
	public void setShared(ZOSResource zosResource, boolean share) {
		
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(zosResource);
		properties.setProperty(SHARE_FLAG, share ? FLAG_TRUE : FLAG_FALSE);
	}
	
	/**
	 * Gets the share flag of a mainframe resource
	 * 
	 * @param zosResource the mainframe resource of concern
	 * @return <code>true</code> if the share flag is on, otherwise <code>false</code>
	 */
	public boolean isShared(ZOSResource zosResource) {
		
		// The share flag counts only for registered resources; a stale flag without a live mapping
		// reads as unshared.
		if (!isRegistered(zosResource))
			return false;
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(zosResource);
		return FLAG_TRUE.equals(properties.getProperty(SHARE_FLAG));
	}
	
	/**
	 * Checks if a mainframe resource is registered
	 * 
	 * @param zosResource the mainframe resource of concern
	 * @return <code>true</code> if the resource is registered with both the repository and workstation resource; <code>false</code> otherwise
	 */
	public boolean isRegistered(ZOSResource zosResource) {
		// Calls the lookup that reaches the team repository, so this check can be as costly as a
		// full resolve.
		if (get(zosResource) != null
				&& getRepositoryId(zosResource) != null) {
			return true;
		}
		return false;
	}

	/**
	 * Removes the shadow map associated with a mainframe resource
	 * 
	 * @param zosResource the mainframe resource of concern
	 */
	public void remove(ZOSResource zosResource) {

		/*
		 * Some cleanup to avoid dangling map
		 */
		try {
			ResourcePropertiesManager.INSTANCE.unregsiterProvider(zosResource, "com.ibm.ftt.resources.zos.SharedPropertiesProvider"); //$NON-NLS-1$
		} catch (CoreException e) {
			// Log the error
			LogUtil.log(e.getStatus());
		}

		// Both properties are cleared before the mapping entries, and the local map is stored only
		// inside the path based remove.
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(zosResource);
		properties.setProperty(REPOSITORY_ID, null);
		properties.setProperty(SHARE_FLAG, null);

		
		String resourceId = getPersistentMap(zosResource);
		if (resourceId != null) {
			// The stored team id is passed as a path to remove the reverse mapping. That clears a
			// workstation entry only when the id string equals the workstation path.
			remove(getFullPath(zosResource), new Path(resourceId));
		}
	}
	
	/**
	 * Removes the shadow map associated with a wrokstation resource
	 * 
	 * @param resource the workstation resource of concern 
	 */
	public void remove(IResource resource) {
		
		ZOSResource zosResource = get(resource);
		if (zosResource != null) {
			try {
				ResourcePropertiesManager.INSTANCE.unregsiterProvider(zosResource, "com.ibm.ftt.resources.zos.SharedPropertiesProvider"); //$NON-NLS-1$
			} catch (CoreException e) {
				// Log the error
				LogUtil.log(e.getStatus());
			}

			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(zosResource);
			properties.setProperty(REPOSITORY_ID, null);
			properties.setProperty(SHARE_FLAG, null);
		}
		
		// When the workstation resource has no mapping this path is null and is passed on to the
		// path based remove as it is.
		IPath path = getPersistentMap(resource);
		remove(path, getFullPath(resource));
	}

	/**
	 * Clears all shadow maps
	 * 
	 */
	public void clear() {
		
		clearPersistentMap();
		
		store();
	}
	
	/**
	 * Checks if a workstation container has shared mainframe children
	 * 
	 * @param container the container of concern
	 * @return <code>true</code> if any of the child mainframe resources is shared; otherwise return <code>false</code>
	 */
	public boolean hasShared(IContainer container) {
		
		if (container == null) return false;
		
		QualifiedName qname = shareCount;
		String count = null;
		// Any stored count means at least one share, because a count of zero is stored as no key
		// at all.
		count = getResourceProperty(getFullPath(container), qname);
		if (count != null) return true;
		
		return false;
	}

	/**
	 * Checks if a mainframe PDS has shared mainframe children
	 * 
	 * @param pds the pds of concern
	 * @return <code>true</code> if any of the child mainframe resources is shared; otherwise return <code>false</code>
	 */
	public boolean hasShared(ZOSPartitionedDataSet pds) {
		
		if (pds == null) return false;
		
		QualifiedName qname = shareCount;
		String count = null;
		count = getZOSResourceProperty(getFullPath(pds), qname);
		if (count != null) return true;
		
		return false;
	}

	/**
	 * Gets the workstation handle, either file or folder, corresponding to a mainframe resource and under a given workstation container
	 *   
	 * @param container the container containing the handle
	 * @param name the name of the handle
	 * @param zosResource the corresponding mainframe resource 
	 * @return the workstation handle, either the folder or file
	 */
	public IResource getResourceHandle(IContainer container, String name, ZOSResource zosResource) {
		
		IPath path = new Path(name);
		IResource resource;
		if (zosResource instanceof ZOSPartitionedDataSet) {
			resource = container.getFolder(path);
			// Missing parent folders or projects are created before the handle is returned; for a
			// file only its parent chain is created, not the file itself.
			createContainer((IContainer) resource);
		} else {
			resource = container.getFile(path);
			createContainer(resource.getParent());
		}
		
		return resource;
	}
	
	/**
	 * Adds a shadow map change listener
	 * 
	 * @param listener the listener to add
	 */
	public void add(IZOSResourceShadowMapChangeListener listener) {
		_listeners.add(listener);
		
		// A listener added while something is already shared immediately receives status 1, so it
		// does not miss the first share event that has already happened.
		if (hasShared(ResourcesPlugin.getWorkspace().getRoot())) {
			listener.mapChanged(1); // first share
		}
	}
	
	/**
	 * Removes a shadow map change listener
	 * 
	 * @param listener the listener to remove
	 */
	public void remove(IZOSResourceShadowMapChangeListener listener) {
		_listeners.remove(listener);
	}
	
	/**
	 * Creates all missing containers
	 * 
	 * @param container the container to create
	 */
	private void createContainer(IContainer container) {
		// Recurses up to the first existing ancestor and creates downward from there; the
		// workspace root always exists, which ends the recursion. A failure is logged and not
		// rethrown, so callers may get a handle whose parents are missing.
		try {
			if (container.exists()) return;
			IContainer parent = container.getParent();
			createContainer(parent);
			if (container instanceof IFolder) {
				((IFolder) container).create(true, true, new NullProgressMonitor());
			} else if (container instanceof IProject) {
				((IProject) container).create(new NullProgressMonitor());
				((IProject) container).open(new NullProgressMonitor());
			}
		} catch (CoreException e) {
			// Log the error
			LogUtil.log(e.getStatus());
		}
	}
	
	public void deleteSystem(String name) {
		
		/*
		 * Compute the prefix and suffix of keys
		 */
		QualifiedName qname = shadowFile;
		IPath path = new Path(SANDBOX_FILE).append(name);
		String prefix = path.toString() + '/';
		String suffix = KEY_SEPARATOR + qname.toString();
		
		// The keys are copied before the loop because entries are removed inside it; removing from
		// the live key set while iterating it would fail.
		List<Object> keyList = new LinkedList<Object>(_properties.keySet());
		for (Object obj : keyList) {
			String propertyKey = (String) obj;
			
			/*
			 * Match key
			 */
			if (propertyKey.startsWith(prefix) && propertyKey.endsWith(suffix)) {
				
				/*
				 * Remove the mapping
				 */
				String propertyValue = (String) _properties.remove(propertyKey);
				path = new Path(propertyValue);
				// Clearing the reverse mapping lowers the workstation ancestor counts, but the
				// data set counts under the deleted system are left as they are.
				setResourceMap(path, null);
			}
		}

		store();
	}
	
	public void renameSystem(String oldName, String newName) {

		/*
		 * Note that this method does not invoke setResourceMap or remove,
		 * so the share counts of the children contained in a renamed system are not changed.
		 */

		/*
		 * Compute the prefix and suffix of keys
		 */
		QualifiedName qname = shadowFile;
		IPath path = new Path(SANDBOX_FILE).append(oldName);
		String prefix = path.toString() + '/';
		String suffix = KEY_SEPARATOR + qname.toString();
		
		// The keys are copied because the loop both removes and adds entries.
		List<Object> keyList = new LinkedList<Object>(_properties.keySet());
		for (Object obj : keyList) {
			String propertyKey = (String) obj;
			/*
			 * Match key
			 */
			if (propertyKey.startsWith(prefix) && propertyKey.endsWith(suffix)) {
				/*
				 * Remove the mapping
				 */
				String propertyValue = (String) _properties.remove(propertyKey);

				path = new Path(propertyValue);
				
				/*
				 * Point the workstation side mapping at the new system name
				 */
				renameResourceMap(path, newName);
				
				/*
				 * Replace resource segment with the new system name
				 */
				String newPrefix = new Path(SANDBOX_FILE).append(newName).toString() + '/';
				// Only the system segment of the key is replaced; the data set, member and
				// qualifier suffix stay the same. For example, "sanboxFile/OLD/DS/M+..." becomes
				// "sanboxFile/NEW/DS/M+...".
				propertyKey = newPrefix + propertyKey.substring(prefix.length());
				
				_properties.put(propertyKey, propertyValue);
			}
		}

		store();
	}

	/**
	 * Remove the map from or to a registered resource
	 * 
	 * @param zosResourcePath the path of a registered resource
	 * @param resourcePath the path of a registered resource
	 */
	private void remove(IPath zosResourcePath, IPath resourcePath) {
		
		setZOSResourceMap(zosResourcePath, null);
		setResourceMap(resourcePath, null);

		store();
	}
	
	/**
	 * Mainframe to workstation direction: stores the team resource id under the mainframe path and
	 * adjusts only the data set's share count. A null id removes the entry.
	 */
	private void setZOSResourceMap(IPath path, String resourceId) {
		QualifiedName qname = shadowFile;
		String oldValue = getZOSResourceProperty(path, qname);
		
		setZOSResourceProperty(path, qname, resourceId);
		
		setParentProperties(path, oldValue, resourceId, ZOS_SEGMENT_DATASET_INDEX, true);
	}
	
	/**
	 * Workstation to mainframe direction: stores the mainframe full path under the workstation
	 * path and adjusts the counts of all workstation ancestors up to the root. A null resource
	 * removes the entry.
	 */
	private void setResourceMap(IPath path, ZOSResource zosResource) {
		QualifiedName qname = sandboxFile;

		String value = (zosResource == null) ? null : getFullPath(zosResource).toString();
		
		String oldValue = null;
		oldValue = getResourceProperty(path, qname);
		
		setResourceProperty(path, qname, value);
		
		setParentProperties(path, oldValue, value, ZOS_SEGMENT_MEMBER_INDEX, false);
	}
	
	private void setZOSResourceProperty(IPath path, QualifiedName qname, String value) {
		String key = getZOSResourceKey(path, qname);
		setPersistentProperty(key, value);
	}

	private void setResourceProperty(IPath path, QualifiedName qname, String value) {
		String key = getResourceKey(path, qname);
		setPersistentProperty(key, value);
	}

	private void setResourceProperty(IPath path, QualifiedName qname, String value, boolean isZOS) {
		if (isZOS) {
			setZOSResourceProperty(path, qname, value);
		} else {
			setResourceProperty(path, qname, value);
		}
	}
	
	/**
	 * Mainframe side keys are stored under the sanboxFile prefix while workstation side keys use
	 * the shadowFile prefix; both the lookups and the key scans depend on this crossed naming.
	 */
	private String getZOSResourceKey(IPath path, QualifiedName qname) {
		path = new Path(SANDBOX_FILE).append(path);
		return getKey(path, qname);
	}
	
	private String getResourceKey(IPath path, QualifiedName qname) {
		path = new Path(SHADOW_FILE).append(path);
		return getKey(path, qname);
	}
	
	/**
	 * Key format is <prefix>/<path>+<qualifier>:<local name>, for example
	 * "sanboxFile/TST/USERID.SPFLOG1/PUBLIC+com.ibm.ftt.resources.zos:shadowFile". Scans match
	 * keys on these prefixes and suffixes, so changing the separator or the prefix strings breaks
	 * both the lookups and files saved earlier.
	 */
	private String getKey(IPath path, QualifiedName qname) {
		String key = path.toString() + KEY_SEPARATOR + qname.toString();
		return key;
	}

	/**
	 * Sets a given persistent property
	 * 
	 * @param key the key of the property
	 * @param value the new value of the property
	 */
	private void setPersistentProperty(String key, String value) {

		if (value != null) {
			_properties.setProperty(key, value);
		} else {
			_properties.remove(key);
		}
	}

	private String getZOSResourceProperty(IPath path, QualifiedName qname) {
		
		String key = getZOSResourceKey(path, qname);
		return getPersistentProperty(key);
	}
	
	private String getResourceProperty(IPath path, QualifiedName qname) {
		
		String key = getResourceKey(path, qname);
		return getPersistentProperty(key);
	}

	private String getResourceProperty(IPath path, QualifiedName qname, boolean isZOS) {
		if (isZOS) {
			return getZOSResourceProperty(path, qname);
		} else {
			return getResourceProperty(path, qname);
		}
	}
	
	/**
	 * Gets a given persistent property
	 * 
	 * @param key the key of the property
	 * @return the value of the property
	 */
	private String getPersistentProperty(String key) {
		return (String) _properties.get(key);
	}
	
	/**
	 * Clears the given persistents properties of a given qualified key
	 */
	private void clearPersistentProperties(QualifiedName qname) {

		String suffix = KEY_SEPARATOR + qname.toString();

		List<Object> keyList = new LinkedList<Object>(_properties.keySet());
		for (Object obj : keyList) {
			String propertyKey = (String) obj;
			if (propertyKey.endsWith(suffix)) {
				_properties.remove(propertyKey);
			}
		}
	}
	
	/**
	 * Sets the share count of the parents of a given path
	 *  
	 * @param path the full path of a registered resource
	 * @param oldValue the old value of a property
	 * @param newValue the new value of a property
	 * @param fromSegment the segment index specifying the parent from which the share count is set 
	 * @param isZOS <code>true</code> if the property has zosResource type; <code>false</code> indicates the property has resource type
	 */
	private void setParentProperties(IPath path, String oldValue, String newValue, int fromSegment, boolean isZOS) {

		// Only a transition between mapped and unmapped changes counts: null to value adds one
		// share, value to null removes one, and a value replaced by another value leaves every
		// count unchanged.
		int delta;
		if (oldValue == null) {
			if (newValue == null) {
				return;	// no share count change
			} else {
				delta = 1;	// share is added
			}
		} else {
			if (newValue != null) {
				return;	// no share count change
			} else {
				delta = -1;	// share is removed
			}
		}
		
		/*
		 * Change share count for each of the segment from the given index
		 */
		while ((fromSegment == ZOS_SEGMENT_MEMBER_INDEX || fromSegment == ZOS_SEGMENT_DATASET_INDEX) && path.segmentCount() > 0) {

			path = path.removeLastSegments(1);
			changeShareCount(path, delta, isZOS);
			if (fromSegment == ZOS_SEGMENT_DATASET_INDEX) {
				fromSegment = ZOS_SEGMENT_SYSTEM_INDEX;	// only the immediate parent
			}
		}
		
	}

	/**
	 * Changes the share count of a given path 
	 *  
	 * @param path the full path of a registered resource
	 * @param delta the delta value of the change
	 * @param isZOS <code>true</code> if the property has zosResource type; <code>false</code> indicates the property has resource type
	 */
	private synchronized void changeShareCount(IPath path, int delta, boolean isZOS) {
		
		/*
		 * Get old count value
		 */
		QualifiedName qname = shareCount;
		String oldValue = getResourceProperty(path, qname, isZOS);
		int oldCount = 0;
		if (oldValue != null) {
			try {
				oldCount = Integer.parseInt(oldValue);
			} catch (NumberFormatException e) {
				LogUtil.log(IStatus.ERROR, "ZOSResourceShadowMap#changeShareCount: Failed to get count for " + path + ", value=" + oldValue, QUALIFIER, e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		
		/*
		 * Set new value to be old value + delta
		 */
		int newCount = oldCount + delta;
		String newValue = null;
		if (newCount > 0) {
			newValue = Integer.toString(newCount);
		} else {
			newCount = 0;
		}
		
		setResourceProperty(path, qname, newValue, isZOS);
		
		/*
		 * If the count at the root becomes non-zero or zero, notify all shadow map change listeners
		 */
		if (path.segmentCount() == 0) {
			if (oldCount == 0 && newCount > 0) {
				notifyListeners(1); // first share
			} else if (oldCount > 0 && newCount == 0) {
				notifyListeners(2); // last unshare
			}
		}
	}
	
	/**
	 * Call <code>IZOSResourceShadowMapChangeListener.mapChanged</code> for each of the listeners
	 * 
	 * @param status the status of an event
	 */
	private void notifyListeners(int status) {

		for (IZOSResourceShadowMapChangeListener listener : _listeners) {
			listener.mapChanged(status);
		}
	}

	/**
	 * Replaces the path of a given system
	 *  
	 * @param resourcePath the path to modify
	 * @param systemName the new system name
	 */
	private void renameResourceMap(IPath resourcePath, String systemName) {
		QualifiedName qname = sandboxFile;
		String pathString = getResourceProperty(resourcePath, qname);
		if (pathString == null) return;

		IPath path = new Path(pathString);
		// The stored value is system/data set/member, so removing the first segment and prepending
		// the new name renames the system only. Going from value to value leaves the share counts
		// unchanged.
		path = path.removeFirstSegments(1);	// remove old hostname
		path = new Path(systemName).append(path);

		String value = path.toString();
		
		setResourceProperty(resourcePath, qname, value);
	}
	/**
	 * Gets the registered resource path of a given mainframe resource
	 * 
	 * @param zosResource the mainframe resource of concern
	 * @return the registered resource path
	 */
	private String getPersistentMap(ZOSResource zosResource) {
		
		QualifiedName qname = shadowFile;
		return getZOSResourceProperty(getFullPath(zosResource), qname);
	}

	/**
	 * Gets the mainframe resource path of a given registered resource
	 * 
	 * @param resource the registered workstation resource of concern
	 * @return the registered resource path
	 */
	private IPath getPersistentMap(IResource resource) {
		QualifiedName qname = sandboxFile;
		String pathString = getResourceProperty(getFullPath(resource), qname);
		
		if (pathString == null) return null;
		
		return new Path(pathString);
	}
	
	/**
	 * Clears all mapping information
	 *
	 */
	private void clearPersistentMap() {

		QualifiedName qname = sandboxFile;
		clearPersistentProperties(qname);

		qname = shadowFile;
		clearPersistentProperties(qname);
		
		qname = shareCount;
		clearPersistentProperties(qname);
	}
	
	private IPath getFullPath(ZOSResource zosResource) {

		// The system name is prepended, so the same data set on two systems gets different keys.
		String systemName = zosResource.getSystem().getName();
		IPath path = new Path(systemName);

		return path.append(zosResource.getFullPath());
	}

	private IPath getFullPath(IResource resource) {
		return resource.getFullPath();
	}
	
	/**
	 * Maps a path of up to three segments (system, data set, member) onto a mainframe resource
	 * identifier; missing trailing segments stay null, so a two segment path names a data set and
	 * a one segment path names only the system. A path with more than three segments overruns the
	 * name array.
	 */
	private ZOSResource getZOSResource(IPath path) {
		if (path == null) return null;
		
		String[] names = new String[MAX_ZOS_SEGMENTS];
		
		/*
		 * Convert segments of ptah into segments of ZOS 
		 */
		for (int i = 0; i < path.segmentCount(); i++) {
			names[i] = path.segment(i);
		}

		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();

		identifier.setSystem(names[ZOS_SEGMENT_SYSTEM_INDEX]);
		identifier.setDataSetName(names[ZOS_SEGMENT_DATASET_INDEX]);
		identifier.setMemberName(names[ZOS_SEGMENT_MEMBER_INDEX]);

		ZOSResource zosResource = (ZOSResource)ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
		
		return zosResource;
	}

	private IResource getResource(IPath path) {
		
		if (path == null) return null;

		return ResourcesPlugin.getWorkspace().getRoot().findMember(path);
	}
	
	/**
	 * Sets the time stamp of the latest mainframe resource modification seen by IDz User build
	 * 
	 * @param zosResource mainframe resource with the new time stamp
	 * @param timeStamp new time stamp
	 */
	public void setRemoteTimeStamp(ZOSResource zosResource, long timeStamp) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(zosResource);
		properties.setProperty(REMOTE_TIME_STAMP, new Long(timeStamp).toString());
	}
	
	/**
	 * Gets the time stamp of the latest mainframe resource modification seen by IDz User build
	 * 
	 * @param zosResource mainframe resource with the time stamp of interest
	 * @return latest time stamp it seen by IDz User build for the given mainframe resource
	 */
	public long getRemoteTimeStamp(ZOSResource zosResource) {
		if (zosResource == null) return 0;
		
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(zosResource);
		String timeStampString = properties.getProperty(REMOTE_TIME_STAMP);
		if (timeStampString == null) return 0;
		// A stored time stamp that is not a number throws NumberFormatException here; a missing
		// one reads as 0.
		return new Long(timeStampString);
	}

	/**
	 * Gets the list of Z OS resource grouped bye repository id under a given sub system
	 * @param ss Sub system
	 * @param repositoryId Repository id registered 
	 * @return list of ZOS resources registerd for the given repository
	 */
	public List<ZOSResource> getZOSResources(ISubSystem ss, String repositoryId) {
	
		ArrayList<ZOSResource> resources = new ArrayList<ZOSResource>();
		
		if (ss == null || repositoryId == null) {
			return resources;
		}
		
		/*
		 * Compute the prefix and suffix of keys
		 */
		QualifiedName qname = shadowFile;
		String prefix = SANDBOX_FILE;
		String suffix = KEY_SEPARATOR + qname.toString();
		
		List<Object> keyList = new LinkedList<Object>(_properties.keySet());
		for (Object obj : keyList) {
			String key = (String) obj;
			if (key.startsWith(prefix) && key.endsWith(suffix)) {
				
				/*
				 * Get the mainframe resource given a matching key; the key holds the mainframe resource path
				 */
				String sandboxPath = key.substring(0, key.lastIndexOf(suffix));
				IPath path = new Path(sandboxPath);
				path = path.removeFirstSegments(1); // remove the sandbox segment
				
				// The system is matched by host alias, ignoring case, and the repository id is
				// also compared ignoring case.
				String systemName = ss.getHostAliasName();
				if (systemName.equalsIgnoreCase(path.segment(0))) {
					ZOSResource zosResource = getZOSResource(path);
					if (zosResource != null) {
						
						String reposId = getRepositoryId(zosResource);
						if (reposId != null) {
							if (reposId.equalsIgnoreCase(repositoryId)) {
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
