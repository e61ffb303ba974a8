package com.ibm.ftt.configurations.cache;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.configurations.core.ConfigurationsCorePlugin;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationStore;
import com.ibm.ftt.configurations.extensionpoints.IRegistryConfigurationFile;
import com.ibm.ftt.configurations.file.ConfigurationFile;

import java.io.File;
import java.util.HashMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * 
 * This class contains ConfigurationFiles that can be cached
 * and is responsible for the creation of the hidden project for ConfigurationFiles
 * as well as providing access to the IFile instances of cached ConfigurationFiles
 *
 */
public class ConfigurationCacheManager implements IConfigurationConstants 
{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2010, 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$
	
	/**
	 * Shared by every caller and set by createProject; it may be null until the first call or
	 * stale if the project was removed or closed.
	 */
	private static IProject project;

	/* cache of the known configuration files */
	private static HashMap<String,IConfigurationFile> configurationFileMap = new HashMap<String,IConfigurationFile>(10);
	
	/**
	 *  Create a hidden project in the workspace for the purpose of holding the configuration
	 *  files locally in the workspace.
	 *  
	 *  If the project exits in the workspace and is still open return the existing project
	 *  
	 *  @return IProject the project that represents the configuration project
	 */ 
	public static IProject createProject()
	{
		try
		{
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			IWorkspaceRoot root = workspace.getRoot(); 
		
			// The fixed name means every call resolves the same workspace project, so the cache
			// always lives in one place.
			project = root.getProject("RemoteConfigurationFiles"); //$NON-NLS-1$
			
			if(!project.exists())
			{
				/* create the project describe with the project name */
				IProjectDescription description = workspace.newProjectDescription(project.getName()); 
			
				/* make sure the default project location is used for the project */
				project.create(null);
			
				/* now open the project */
				project.open(null);
		 
				/* set the project description */
				project.setDescription(description, null); 
			}
			else if (!project.isOpen())
			{
				/* 
				 * Bad state project exists but closed.  Try to recover
				 */
				try
				{
					// A closed project cannot be reused as is, so it is deleted and rebuilt; a
					// failed delete is ignored and the create below then reports any real problem.
					project.delete(true, null);
				} catch (Throwable t) {} // we really don't care if we can't delete it
				/* create the project describe with the project name */
				IProjectDescription description = workspace.newProjectDescription(project.getName()); 
			
				/* make sure the default project location is used for the project */
				project.create(null);
			
				/* now open the project */
				project.open(null);
		 
				/* set the project description */
				project.setDescription(description, null);
				
				/* refresh workpsace and new project */
				root.refreshLocal(IResource.DEPTH_INFINITE, null);
				// The root and the project are both refreshed so the workspace sees the new
				// project's contents on disk.
				project.refreshLocal(IResource.DEPTH_INFINITE, null);
			}
			
			// Runs on both the new and the existing-open paths, so the project is hidden whichever
			// way it was obtained.
			project.setHidden(true);
		}
		catch(Throwable t)
		{
			// Failures are logged and not rethrown, so the project returned may not exist or be
			// open.
			LogUtil.log(IStatus.ERROR, "Exception when creating Configuration Project", ConfigurationsCorePlugin.PLUGIN_ID, t); //$NON-NLS-1$					
			
		}
		return project;
	}
	
	/**
	 * The key must be built the same way as in setConfigurationFile (group id + file id + host
	 * alias) or the entry will not be found.
	 */
	public static void deleteConfigurationFile(IRegistryConfigurationFile configFile)
 	{
		/*
		 * remove from hash table
		 */
		configurationFileMap.remove(configFile.getGroupId()+configFile.getFileId()+configFile.getSubSystem().getHostAliasName());
	}
	
    /**
     * 	Used to get a previously defined Configuration file
     * 
     * @param fileId - name of file
     * @param setId - name of the set to which the file belongs
     * @param systemName - the connection name of the system
     * 
     * @return the cached configuration file, or null if none is cached  
     */
	public static IConfigurationFile getConfigurationFile(String fileId, String setId, String systemName)
	{
		// The key is the plain concatenation of set id, file id and system name with no separator,
		// so "ab"+"c" and "a"+"bc" give the same key.
		IConfigurationFile configFile = configurationFileMap.get(setId+fileId+systemName);
		return configFile;
	}
	
	/**
	 * Get the local resource
	 * @param fileId - id from in the Configuration Set for the file
	 * @param setId - Id for the Configuration Set
	 * @param fileName - name of the resource  
	 * @param systemName - the connection name of the system
	 */
	public static IResource getFileResource(String fileId, String setId, String fileName, String systemName)
	{
		// Throws NullPointerException when no file is cached under this key.
		ConfigurationFile configFile = (ConfigurationFile)getConfigurationFile(fileId, setId, systemName);
		
		return configFile.getLocalResource(fileName);
	}
	
	/**
	 * Get the local time stamp of a configuration file
	 * 
	 * @param configurationFile - the configuration file
	 * @param fileName - name of the local file
	 * @param subSystem - the subsystem of the connection
	 * @return the stored update time, the last modified time of the local file, or 0 if none is known
	 */
	public static long getTime(ConfigurationFile configurationFile, String fileName, ISubSystem subSystem)
	{
		String fileId = configurationFile.getFileId();
		String setId = configurationFile.getGroupId();
		// A cache miss is handled below by caching the given file if its local copy exists.
		ConfigurationFile configFile = (ConfigurationFile)configurationFileMap.get(setId+fileId+subSystem.getHostAliasName());
		if (configFile == null)
		{
			configFile = configurationFile;
			String localPath = configFile.getLocalPath();
			File localFile = new File(localPath + File.separator + fileName);
			if (localFile.exists())
			{
				ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
				// The local store reads the file from disk so the cached entry holds its contents.
				IConfigurationStore configStore = configRegistry.getStore("com.ibm.ftt.configurations.store.local", subSystem); //$NON-NLS-1$
				IPath configPath = new Path(fileName);
				configFile.setContents(configStore.getFileContents(configurationFile, configPath, null));
				// Caching happens before the timestamp lookup, so a later call takes the cached
				// branch.
				ConfigurationCacheManager.setConfigurationFile(configFile);
 	            IResource ifile = configFile.getLocalResource(fileName, true);
				QualifiedName qname = new QualifiedName(ConfigurationsCorePlugin.PLUGIN_ID,"update"); //$NON-NLS-1$
				try
				{
					if (ifile.getPersistentProperty(qname) != null) 
					{
						// The "update" property holds the time as decimal text; non-numeric text
						// throws NumberFormatException, which is not caught here.
						long previousTime = Long.parseLong(ifile.getPersistentProperty(qname));
						return previousTime;
					}			
				}
				catch(CoreException e)
				{
					// fall back to the last modified time of the local file
				}
				return localFile.lastModified();			
			}
			else
			{
			   // No local copy means no known time.
			   return 0;						
			}

		}
		else
		{
			// A zero timestamp in the cached entry falls back to the stored property or the file
			// on disk.
			if (configFile.getLocalTimeStamp(fileName) == 0)
			{
				String localPath = configFile.getLocalPath();
				File localFile = new File(localPath + File.separator + fileName);
				if (localFile.exists())
				{
 	                IResource ifile = configFile.getLocalResource(fileName, true);
					QualifiedName qname = new QualifiedName(ConfigurationsCorePlugin.PLUGIN_ID,"update"); //$NON-NLS-1$
					try
					{
						if (ifile.getPersistentProperty(qname) != null) 
						{
							long previousTime = Long.parseLong(ifile.getPersistentProperty(qname));
							return previousTime;
						}			
					}
					catch(CoreException e)
					{
						// fall back to the last modified time of the local file
					}
					return localFile.lastModified();  
				}
			}
			// -1 is reported to callers as 0, the same as "unknown".
			if (configFile.getLocalTimeStamp(fileName) == -1)
			    return 0;
			return configFile.getLocalTimeStamp(fileName);
		}
	}

	public static void setConfigurationFile(IRegistryConfigurationFile configFile)
 	{
		/*
		 * put in hash table
		 */
		configurationFileMap.put(configFile.getGroupId()+configFile.getFileId()+configFile.getSubSystem().getHostAliasName(), configFile);
		// The local directory is created with mkdir, not mkdirs, so its parent must already exist.
		File localPath = new File(configFile.getLocalPath());
		if (!localPath.exists())
		{
			localPath.mkdir();
		}
	}
	
	/**
	 * Get the configuration project
	 * @return IProject
	 */
	public synchronized static IProject getProject()
	{
		// The project is rebuilt if it was never made, was deleted or was closed; synchronized so
		// two callers do not create it at once.
		if (project == null || !project.exists() || !project.isOpen())
		{
	    	project = createProject();
		}
		
		return project;
	}
}
