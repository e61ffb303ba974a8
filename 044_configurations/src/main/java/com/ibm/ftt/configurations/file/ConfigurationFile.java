package com.ibm.ftt.configurations.file;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.cache.ConfigurationCacheManager;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.core.ConfigurationsCoreResources;
import com.ibm.ftt.configurations.core.FileNameFilter;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.export.wizards.ExportWizard;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationRegistryConstants;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationStore;
import com.ibm.ftt.configurations.extensionpoints.IRegistryConfigurationFile;
import com.ibm.ftt.configurations.extensionpoints.IResourceTraversalVisitor;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingConfigurationFile;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingElement;
import com.ibm.ftt.pushtoclient.properties.PushtoclientProperties;
import com.ibm.ftt.pushtoclient.properties.PushtoclientPropertiesProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.IHostFile;

/**
 * Provide the contents of a configuration file 
 * as well as operations on those contents.
 *  
 */
public class ConfigurationFile implements IExecutableExtension, IRegistryConfigurationFile, 
IConfigurationRegistryConstants, IConfigurationConstants  {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007, 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Locate where the local file resided. 
     * 
     *  
     */
    public static enum ExportTarget {
        // Local file path defined by the default configuration file defintion.
        DEFAULT_PATH,
        // Currently active local file path for the connecting host.
        ACTIVE_PATH,
        // Local file path bounding to current Active Unit Group.
        BOUNDED_PATH,
        // Local file path that contain all local version's Active Unit Group inclusively.    
        ALL_PATH
    }

    private static ConfigurationClassRegistry configRegistry = null;

    /** The file ID of the ConfigurationFile */
    private String _fileId;

    /**
     * The Group ID of the update group that the configuration file belongs to
     * Note: it may have same value as hostName which is for the default update
     * group
     */
    private String _groupId;

    /** The local path where this ConfigurationFile's contents are */
    protected String _localPath;
    
    private ISubSystem _subSystem;

    private String _hostName;

    private String _systemName;
    
    // extensionProperties for this ConfigurationFile
    private ConfigurationFileExtensionProperties extensionProperties;

    private ResourceTraversal[] _configFiles = null;

    private ResourceTraversal[] _updatedFiles = null;

    /** Collection of properties for this ConfigurationFile */
    private HashMap<String, String> properties;

    // A HashMap containing flags for files selected for export.
    private HashMap<String, Boolean> selectedForExport = new HashMap<String, Boolean>();

    /**
     * Constructor. Subclasses use this constructor to create singleton
     * instances used in the registry.
     */
    public ConfigurationFile() {           
    }
    
    /**
     * Constructor. Subclasses use this constructor to create singleton
     * instances used in the registry.
     * 
     * This constructor looks up the configuration class registry, so it must
     * happen after that class has been added to the runtime environment.
     * 
     * @param fileId the name of this ConfigurationFile
     * @param subSystem the subSystem
     * @param localPath the local path
     */
    public ConfigurationFile(String fileId, ISubSystem subSystem, String localPath) {
    	
		_fileId = fileId;
		_subSystem = subSystem;
		
		// Host and system names are derived from the subsystem; a null subsystem leaves both null.
		_hostName = _subSystem == null ? null : _subSystem.getHost().getHostName();
        _systemName = _subSystem == null ? null : _subSystem.getHostAliasName();
    	_localPath = localPath;

		configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();

    }

    /**
     * Constructor. Subclasses use this constructor to create singleton
     * instances used in the registry.
     * 
     * This constructor looks up the configuration class registry, so it must
     * happen after that class has been added to the runtime environment.
     * 
     * @param fileId the name of this ConfigurationFile
     * @param systemName the system name
     * @param localPath the local path
     */
    public ConfigurationFile(String fileId, String systemName, String localPath) {
    	
		_fileId = fileId;
    	_systemName = systemName;
		// The host name is derived from the system name, so the two stay consistent.
		_hostName = ConfigurationUtils.getHostName(systemName);
    	_localPath = localPath;

		configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();

    }

    /**
     * Create a new ConfigurationFile with attributes copied from this
     * instance.
     * 
     * @param fileId the name of the file
     * @param groupId the group ID of the file
     * @param systemName the name of the subSystem (same as the hostName for system default configuration file)
     * @return ConfigurationFile with the specified name
     */
    @Override
    public ConfigurationFile getInstance(String fileId, String groupId, String systemName) {
        // Creation uses reflection, so every subclass needs a public no-argument constructor. On
        // failure this logs and returns null.
        ConfigurationFile configFileNew = null;
        try
        {
            configFileNew = (ConfigurationFile) this.getClass().newInstance();
            configFileNew.setFileId(fileId);
            configFileNew.setGroupId(groupId);
            configFileNew.setSystemName(systemName);
            // The extension properties object is assigned by reference, so the new instance and
            // this one hold the same object.
            configFileNew.setExtensionProperties(extensionProperties);
            
            // Subclasses copy any extra state into the new instance here; the base version does
            // nothing.
            this.createInstancePostProcess(configFileNew);
            
            // The registry is held in a static field shared by all instances, so it is refreshed
            // on every creation.
            configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();

        } catch(Throwable e) {
            LogUtil.log(IStatus.ERROR, "Exception when creating a new instance for "+fileId, "com.ibm.ftt.configurations.core", e);
        }
        return configFileNew;
    }

    /**
     * Create a new ConfigurationFile with attributes copied from this
     * instance.
     * 
     * @param subSystem the subSystem, if the file is not a global configuration configuration file, it must not be a null
     * @return ConfigurationFile with the specified name specified subSystem
     */
    @Override
    public ConfigurationFile getInstance(String fileId, String groupId, ISubSystem subSystem) {
    	
    	// A null subsystem is allowed only for global-scope files. Otherwise null is returned and
    	// the failure is logged.
    	if (subSystem == null && !isGlobalConfigurationFile() ) {
    		LogUtil.log(IStatus.ERROR, NLS.bind("{0} is not a global configuration. subSystem must not be a null", fileId), "com.ibm.ftt.configurations.core");  
    		return null;
    	}
        ConfigurationFile configFileNew = null;
        try
        {
            configFileNew =  (ConfigurationFile) this.getClass().newInstance();
            configFileNew.setFileId(fileId);
            configFileNew.setGroupId(groupId);
            configFileNew.setSubSystem(subSystem);
            configFileNew.setExtensionProperties(extensionProperties);
            
            this.createInstancePostProcess(configFileNew);
            
            configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
        } catch(Throwable e) {
            LogUtil.log(IStatus.ERROR, "Exception when creating a new instance for "+fileId, "com.ibm.ftt.configurations.core", e);
        }
        return configFileNew;
    }
    
    public void createInstancePostProcess(ConfigurationFile configFileNew) {
    }
    
    /**
     * Set initialization data.
     * 
     * @param configFEInfo the configuration file extension information
     */
    public void setInitializationData(IConfigurationElement configFEInfo, 
            String classPropertyName, Object data) throws CoreException {
    	
    	// Each call replaces the properties object; instances created earlier through getInstance
    	// keep the old one.
    	extensionProperties = new ConfigurationFileExtensionProperties();

    	extensionProperties.setClassId(configFEInfo.getAttribute("class")); //$NON-NLS-1$

    	extensionProperties.setDescription(configFEInfo.getAttribute("name")); //$NON-NLS-1$

    	extensionProperties.setFileId(configFEInfo.getAttribute("configurationFileId")); //$NON-NLS-1$

    	extensionProperties.setContainerPath(configFEInfo.getAttribute("containerPath")); //$NON-NLS-1$
    	
    	extensionProperties.setLocalPath(configFEInfo.getAttribute("localPath")); //$NON-NLS-1$

    	extensionProperties.setFileMask(configFEInfo.getAttribute("fileMask")); //$NON-NLS-1$

    	extensionProperties.setStoreId(configFEInfo.getAttribute("StoreId")); //$NON-NLS-1$
    	
    	extensionProperties.setEncoding(configFEInfo.getAttribute("encoding")); //$NON-NLS-1$

    	extensionProperties.setGropuId(configFEInfo.getAttribute("groupId")); //$NON-NLS-1$

    	extensionProperties.setScope(configFEInfo.getAttribute("scope")); //$NON-NLS-1$
    	
    	// If NULL then the default exportEnabled flag will be true
    	// Mark exportEnabled flag true if no elements exist or elements exist and is true
    	extensionProperties.setExportEnabled((configFEInfo.getAttribute("exportEnabled") == null) ? true : configFEInfo.getAttribute("exportEnabled").equals("true"));//$NON-NLS-1$ //$NON-NLS-2$
    	
    	// If NULL then the default updateNotified flag will be true
    	// Mark updateNotified flag true if no elements exist or elements exist and is true
    	extensionProperties.setUpdateNotified((configFEInfo.getAttribute("updateNotified") == null) ? true : configFEInfo.getAttribute("updateNotified").equals("true"));//$NON-NLS-1$ //$NON-NLS-2$
    	
    	// If NULL then the default visibility is false
    	// Mark the file export visibility based on elements existence
    	extensionProperties.setFileExportVisibility((configFEInfo.getAttribute("fileExportVisibility")== null) ? false : configFEInfo.getAttribute("fileExportVisibility").equals("true"));//$NON-NLS-1$ //$NON-NLS-2$	
    	
	}
    
    /**
     * Visit the contents of this ConfigurationFile.
     * 
     * @param visitor the visitor
     */
    public void accept(IResourceVisitor visitor) throws ConfigurationFileException {
      // A failure in any traversal stops the visit, and the remaining traversals are skipped.
      ResourceTraversal[] configTraversals = getContents();
      if(configTraversals == null || configTraversals.length ==0)return;
      for(int i=0;i<configTraversals.length;i++) 
		try {
			configTraversals[i].accept(visitor);
		} catch (CoreException e) {
			throw new ConfigurationFileException(" ", e);//$NON-NLS-1$
		}
    }
    
    /**
     * Visit the contents of this ConfigurationFile.
     * 
     * @param visitor the visitor
     */
    public void accept(IResourceVisitor visitor,boolean isReverse) throws ConfigurationFileException {
    	
    	// The reverse flag is ignored; the visit order is always the same as accept(visitor).
    	accept(visitor);
    }
    
    /**
     * Visit the contents of this ConfigurationFile.
     * 
     * @param visitor the visitor
     */
	public void accept(IResourceTraversalVisitor visitor) throws CoreException {
		ResourceTraversal[] configTraversals = getContents();
		if (configTraversals == null || configTraversals.length == 0)
			return;
		for (int i = 0; i < configTraversals.length; i++)
			visitor.visit(configTraversals[i]);
	}

    /**
     * Visit the updated contents of this ConfigurationFile.
     * @param visitor
     * @throws ConfigurationFileException
     */
 
    public void acceptUpdated(IResourceVisitor visitor) throws ConfigurationFileException {
          ResourceTraversal[] configTraversals = getUpdatedContents();
          if(configTraversals == null || configTraversals.length ==0)return;
          for(int i=0;i<configTraversals.length;i++) 
			try {
				configTraversals[i].accept(visitor);
			} catch (CoreException e) {
				throw new ConfigurationFileException(" ", e);//$NON-NLS-1$
			}
        } 
    /**
     * Delete this configuration file, considering the same file's path on the local platform can now have multiple files which its file name matches the file mask, 
     * we need to delete all files on this path and NOT anymore just a particular file with a unique name
     */
	@Override
	public void delete() {
		// Only direct children of the local path are deleted, files and folders alike. Failures to
		// list or delete are ignored.
		try {
			File localDirectory = new File(getLocalPath());
			File[] localFiles = localDirectory.listFiles();
			for (int i = 0; i < localFiles.length; i++) {
				localFiles[i].delete();
			}
		} catch (Throwable e) {

		}
	}
	
	/**
	 * Check whether files exist or not. It only checks for default config files (not bonded config) 
	 * @return true if file exists.
	 * @return false if no files are found or the file is not "File".
	 */
	public boolean exists(){
		
		// Only regular files count; a folder holding nothing but subfolders is reported as empty.
		File localPath = new File(getLocalPath());

		File[] localfiles = localPath.listFiles();

		if (localfiles == null)
			return false;

		for (int i = 0; i < localfiles.length; i++) {
			if (localfiles[i].isFile())
				return true;
		}
		return false;
	}
	
	/**
	 * Verify the existence of a specific file. This allows the client to query parts of the same config file before its content is retrieved. 
	 * @param fileName
	 * @return false if the specified file not found.
	 * @return true if is found.
	 */
	public boolean exists(String fileName){
		
		File localfile = new File(getLocalPath(), fileName);
		if (localfile.exists())
			return true;
		return false;
	}

	/**
	 * Verify the existence of a specified file for default config (local config files) and bonded config (original remote config files)
	 * @param fileName
	 * @return
	 */
	public boolean existsAny(String fileName) {

		// The default path is checked before the bounded path; a match in either one is enough.
		File localfile = new File(getDefaultPath(), fileName);
		if (localfile.exists()) 
			return true;

		File localBoundedfile = new File(getBoundedPath(), fileName);
		if (localBoundedfile.exists())
			return true;
		
		return false;
	}

	/**
     * Obtain the contents of this ConfigurationFile.
     * Contents that are already set are returned as they are.
     */    
    @Override
    public ResourceTraversal[] getContents() {
     // only create new configuration files object when the configuration hasn't been created when begins.
     if(_configFiles != null && _configFiles.length != 0) return _configFiles; 

		// Contents set from outside are cached and returned as they are; an empty array counts as
		// unset. Traversals built below are not stored back, so each call rebuilds them and sees
		// the current state of the disk.
		if ((_subSystem != null)
				|| (extensionProperties != null && isGlobalConfigurationFile())) {
			IFolder sysfolder = null;
			/*
			 * Local updates are kept in a "client" folder below the path in the
			 * project, with a sub folder per system unless the file is global.
			 */
			String localUpdate = null;
			if((extensionProperties != null) && (extensionProperties.getScope()!=null) && extensionProperties.getScope().equalsIgnoreCase("global")){
				localUpdate = File.separator+"client"; //$NON-NLS-1$
			}
			else{
				// Non-global files keep updates per system, with unsafe characters in the system
				// name replaced so it can be used as a folder name; global files share one
				// "client" folder.
				localUpdate = File.separator+"client"+ //$NON-NLS-1$
					File.separator+ConfigurationUtils.replaceUnsafeChars(_systemName);
			}
			/*
			 * Tests if import file existed
			 */
			if (!isImportedFileExist()) {

				sysfolder = ConfigurationCacheManager.getProject().getFolder(
						getPathInProject(false) + localUpdate);

			} else if (!isLocalUpdateExist()) {
				/*
				 * When imported file existed but no local update existed
				 */
				sysfolder = ConfigurationCacheManager.getProject()
						.getFolder(getPathInProject(true));

			} else {
				/*
				 * Both files are existed.
				 */
				if (isNewUpdateExist()) {
					sysfolder = ConfigurationCacheManager.getProject()
							.getFolder(getPathInProject(false) + localUpdate);

				} else {
					sysfolder = ConfigurationCacheManager.getProject().getFolder(
							getPathInProject(true));
				}

			}
			// Each inner IFile array becomes one traversal of depth one, so subclasses decide how
			// files are grouped. The base getDefaultContents returns no groups, which gives an
			// empty result here.
			IFile[][] localResources = getDefaultContents(sysfolder);
			ResourceTraversal[] localTraversals = new ResourceTraversal[localResources.length];

			for (int i = 0; i < localResources.length; i++) {
				localTraversals[i] = new ResourceTraversal(localResources[i], IResource.DEPTH_ONE, IResource.NONE);
			}

			return localTraversals;

		}
		return _configFiles;
    }

    protected IFile[][] getDefaultContents(IContainer parent) {
    	
        return new IFile[0][0];
    }

    /**
     * @return Returns the extensionProperties.
     */
    public ConfigurationFileExtensionProperties getExtensionProperties() {
        return extensionProperties;
    }

    /**
     * Obtain the file ID of the ConfigurationFile
     * 
     * @return the file ID of ConfigurationFile
     */
    @Override
    public String getFileId() {
        return _fileId;
    }
    
    /**
     * get file mask from the extension properties.
     */
    public String getLocalFileMask(){
    	return extensionProperties.getFileMask();
    }
    
    /**
     * Return the name of files in the local path
     * @return an array of String values
     */
    public String[] getLocalFileNames() {
		// A mask without "*" is an exact file name, and the result has at most that one name. A
		// mask with "*" is not used as a filter; every regular file in the folder is listed.
		if ((getLocalFileMask() != null) && !getLocalFileMask().contains("*")) { //$NON-NLS-1$
			File localFile = new File(getLocalPath(), getLocalFileMask());
			if (localFile.exists())
				return new String[] { getLocalFileMask() };
			
			return new String[] {};
		}
		
    	File localFolder = new File (getLocalPath());
    	
    	File[] localFiles = localFolder.listFiles();
    	ArrayList<String> lists = new ArrayList<String>();
    	
    	// A null listing, for a missing or unreadable folder, gives an empty array after a trace
    	// message.
    	if (localFiles != null) {
    		for (File localFile : localFiles) {
        		if (localFile.isFile()) {
        			lists.add(localFile.getName());
        		}
        	}
    	} else {
    		Trace.trace(this,
    				"com.ibm.ftt.configurations.core",
					Trace.FINE,
    				System.getProperty("line.separator") + //$NON-NLS-1$
    				ConfigurationUtils.blanks(40) + "No configuration files were found within the configuration folder " + localFolder.getName()); //$NON-NLS-1$
    	}
    	
    	return lists.toArray(new String[lists.size()]);
    }
    
    /**
     * @return Returns the _hostName .
     */
    public String getHostName() {
        return _hostName;
    }
    
    /**
     * Get the local path that this ConfigurationFile's contents bounding to 
     * Active Unit Group.
     * Check for Bounded group configuration files in the client resource folder 
     * based on current group ID
     * 
     * @return the local path for the bounded group Configuration File in the client resource folder based on current group
     */
    public String getBoundedPath(){
    	// An empty group ID means no Active Unit Group is bound, so the default path is used
    	// instead of a grouping path.
    	String groupId = ConfigurationUtils.getConfigurationGroupId(getSubSystem());
    	if(groupId.equals(""))
    		return getDefaultPath();
    	
    	// This builds the same layout as getPathInProject, but takes the group from the subsystem
    	// instead of _groupId, so it can differ from getLocalPath.
    	String parentFolder = ConfigurationCacheManager.getProject().getLocation().toOSString()+
    		File.separator;
        
		if ((extensionProperties != null) && (extensionProperties.getScope() != null)
				&& extensionProperties.getScope().equalsIgnoreCase(
						"global")) {
			if (extensionProperties.getLocalPath() != null)
				return parentFolder + "global"
						+ File.separator + "grouping" + File.separator + groupId
						+ File.separator + _fileId + File.separator
						+ extensionProperties.getLocalPath();
			else
				return parentFolder + "global"
						+ File.separator + "grouping" + File.separator + groupId
						+ File.separator + _fileId;
		} else {
			if(_hostName == null) return ""; //$NON-NLS-1$
			if ((extensionProperties != null) && (extensionProperties.getLocalPath() != null))
				return parentFolder + _hostName
						+ File.separator + "grouping" + File.separator + groupId
						+ File.separator + _fileId + File.separator
						+ extensionProperties.getLocalPath();
			else
				return parentFolder + _hostName
						+ File.separator + "grouping" + File.separator + groupId
						+ File.separator + _fileId;
		}
    }
    
    /**
     * Get the local path that this ConfigurationFile's contents reside,
     * Check for default configuration files in project locations
     * @return the local path 
     */
    public String getDefaultPath(){
    	String localPath = ConfigurationCacheManager.getProject().getLocation().toOSString()+
    		File.separator + getPathInProject(false);
    	return localPath;
    }
    
    /**
     * Gets the local path that this ConfigurationFile's contents reside,
     * 
     * @return the local path
     */
    @Override
    public String getLocalPath() {	
    	/**
    	 * if the ConfigurationCcheManager is not created, return null 
    	 * to avoid NPE exceptions whe project is not created. 
    	 */
    	if(ConfigurationCacheManager.getProject() == null || 
    			ConfigurationCacheManager.getProject().getName().length() == 0 ||
    			ConfigurationCacheManager.getProject().getLocation() == null) {
    		return null;
    	}

    	String localPath = ConfigurationCacheManager.getProject().getLocation().toOSString()+
    		File.separator + getPathInProject(true);
    	File localFilePath = new File(localPath);
    	// Only the parent is created; the leaf folder itself may still be missing.
    	if(!localFilePath.getParentFile().exists()) {
    		localFilePath.getParentFile().mkdirs();
    	}
    	return localPath;
    }
    
    /**
     * Obtain all local updates for user configuration files.
     * @return ResourceTraveral file which contain all local update files
     */
    
    private ResourceTraversal[] getLocalUpdateContents(){
		ArrayList <IResource>list = new ArrayList <IResource>();
		Workspace workspace = (Workspace) ConfigurationCacheManager.getProject().getWorkspace();
		File localDirectory = new File(getLocalUpdatePath());
		File[] localFiles = localDirectory.listFiles();
		
		for (File localFile : localFiles) {
			IPath configIpath = new Path(localFile.getAbsolutePath());
			ConfigurationFileResource fileRsc = new ConfigurationFileResource(configIpath, workspace);
			list.add(fileRsc);
		}
		
		IResource[] configResources = list.toArray(new IResource[list.size()]);
		return new ResourceTraversal[] {new ResourceTraversal(configResources, IResource.DEPTH_ONE,IResource.NONE)};
	}

    /**
     * Return the names of the files in the local update folder
     */
    public String[] getLocalUpdateFileNames(){
    	File localUpdateFolder = new File(getLocalUpdatePath());
    	File[] localUpdateFiles = localUpdateFolder.listFiles();

    	ArrayList<String> lists = new ArrayList<String>();
    	for (File localFile : localUpdateFiles) {
    		if (localFile.isFile()) {
    			lists.add(localFile.getName());
    		}
    	}        	
    	
    	return lists.toArray(new String[lists.size()]);
    }
    
    /**
     * Obtain the location for recent downloads configuration files
     * @return the path that stored current downloaded configuration files
     */
    public String getLocalUpdatePath(){
    	// Besides computing the path, this creates the parent folders and the update folder
    	// itself, so calling it has side effects on disk. It returns null when the project or its
    	// location is not available.
    	String localUpdatePath = null;
		if (ConfigurationCacheManager.getProject() != null && ConfigurationCacheManager.getProject().getLocation() != null) {

			String localPath = ConfigurationCacheManager.getProject().getLocation().toOSString()
					+ File.separator + getPathInProject(false);
			
			if ((extensionProperties != null) && (extensionProperties.getScope() != null)
					&& extensionProperties.getScope().equalsIgnoreCase(
							"global")) {
				localUpdatePath = localPath + File.separator + "client";
			} else {
				localUpdatePath = localPath + File.separator + "client" //$NON-NLS-1$
						+ File.separator
						+ ConfigurationUtils.replaceUnsafeChars(_systemName);
			}
			File localContainer = new File(localUpdatePath);
			if (!localContainer.getParentFile().exists()) {
				localContainer.getParentFile().mkdirs();
			}

			// Update data left in a folder named after the host is moved into the folder named
			// after the system alias. A fresh folder is created only when there is nothing to
			// move.
			if (!localContainer.exists()) {

				/*
				 * If previous user replay data exist in /hostname folder, then
				 * rename back to /hostname/systemName
				 * 
				 */
				String previous = (localPath + (File.separator + "client")
						+ File.separator + _hostName);

				File previousFolder = new File(previous);
				if (previousFolder.exists()) {
					previousFolder.renameTo(localContainer);
				} else {
					localContainer.mkdir();
				}
			}

			return localUpdatePath;
    	}
    	return null;
    }
    
    /**
     * Obtain the local update file full path with file name that user choose to export.
     * @return the local update full path
     */
    public String getLocalUpdateFullPath(){
    	// Name preference order: the key mapping element's mask, then the extension's file mask,
    	// then the fixed name "tempfile".
    	KeyMappingConfigurationFile keyMappingConfigFile = (KeyMappingConfigurationFile) configRegistry.getConfigurationFile("com.ibm.ftt.configurations.keymapping",
                getGroupId(),_systemName);
    	if (keyMappingConfigFile != null && keyMappingConfigFile.exists()) {
    		KeyMappingElement element = keyMappingConfigFile.getKeyMappingElement(_fileId);
    		if (element != null)
    			return getLocalUpdatePath() + File.separator + element.getFileMask();
    	}
    	
    	if (getLocalFileMask() != null) {
    		return getLocalUpdatePath() + File.separator + getLocalFileMask();
    	}
    	else {
    		return getLocalUpdatePath() + File.separator + "tempfile";
    	}
    }
    /**
     * Get the local file with the specified name
     * 
     * @param fileName the name of the file
     * @return IResource with the specified name
     */
    public IResource getLocalResource(String fileName) {
    	return getLocalResource(fileName, false);
    }
    
    /**
     * Get the local file with the specified name
     * 
     * @param fileName the name of the file
     * @param force if true, force to get result even if the file does not exist yet
     * @return IResource with the specified name
     */
    public IResource getLocalResource(String fileName, boolean force) {
		if (_configFiles == null || _configFiles.length == 0) {
			if(force) return generateConfigurationFileResource(fileName);
			else
				return null;
		}
        
    	for(int count=0; count < _configFiles[0].getResources().length; count++){
            if(_configFiles[0].getResources()[count].getName().equals(fileName)) {
            	if(isLocalUpdateExist()) return generateConfigurationFileResource(fileName);
                return _configFiles[0].getResources()[count];
            }
        }
    	
		if (force)
			return generateConfigurationFileResource(fileName);
		else
			return null;
    }
    
    /**
	 * Based on the user's input, this method returns the path where the 
	 * configuration file is located (client or grouping folders)
	 * 
	 * @param withGroupId if true check for the configuration file in the group folder
	 * @return the path to the configuration file
	 */
	private String getPathInProject(boolean withGroupId) {
		if ((extensionProperties != null) && (extensionProperties.getScope() != null)
				&& extensionProperties.getScope().equalsIgnoreCase(
						"global")) {
			if (extensionProperties.getLocalPath() != null) {
				if (withGroupId)
					return "global" + getGroupIdWithFileSeparator()
							+ File.separator + _fileId + File.separator
							+ extensionProperties.getLocalPath();
				else
					return "global" + File.separator + _fileId
							+ File.separator + extensionProperties.getLocalPath();
			} else {
				if (withGroupId)
					return "global" + getGroupIdWithFileSeparator()
							+ File.separator + _fileId;
				else
					return "global" + File.separator + _fileId;
			}
		} else {
			// With no host name and no global scope, the path in the project is empty, so callers
			// resolve to the project root.
			if(_hostName == null) return ""; //$NON-NLS-1$
			if ((extensionProperties != null) && (extensionProperties.getLocalPath() != null))
			{
				if(withGroupId) 
					return _hostName
				+ getGroupIdWithFileSeparator()
				+ File.separator + _fileId
				+ File.separator + extensionProperties.getLocalPath();
				else
					return _hostName
					+File.separator + _fileId
					+ File.separator + extensionProperties.getLocalPath();
			}
			else 
			{
				if(withGroupId) return _hostName
				+ getGroupIdWithFileSeparator()
				+ File.separator + _fileId;
				else
					return _hostName
					+File.separator + _fileId;
			}
		}
	}
    
    /**
     * Obtain the local timestamp for a particular file.
     * 
     * @param fileName the name of the file
     * @return its' local time stamp
     */
    public long getLocalTimeStamp(String fileName) {

		// Returns 0 both when no contents are set and when no resource has the given name.
		if (_configFiles == null) {
			return 0;
        }
        
		for (ResourceTraversal traversal : _configFiles) {
            for(int count=0; count < traversal.getResources().length; count++){
                if(traversal.getResources()[count].getName().equals(fileName))
                    return traversal.getResources()[count].getLocalTimeStamp();
            }
        }
        
        return 0;
    }
    
    /**
     * @return Get Returns the _groupId .
     */
    @Override
    public String getGroupId() {
    	// A null group ID is returned as "", which means the default update group.
    	if(_groupId == null) return "";   //$NON-NLS-1$
        return _groupId;
    }
  
    /**
     * Obtain the group ID of the specific fileName. (Only applies for AUG, for global files, it will return &quot;&quot; )
     * @param fileName
     * @return the bounded group ID
     */
    protected String getGroupId(String fileName) {
    	// Three results: the bound group ID if the file exists in the bounded path, "" if it
    	// exists only in the default path, and null if it is in neither. The bounded path is
    	// checked first, so a file in both places counts as a group file. uploadUpdatedFiles
    	// relies on these three cases.
    	File localBoundedfile = new File(getBoundedPath(), fileName);
    	if (localBoundedfile.exists())
    		return ConfigurationUtils.getConfigurationGroupId(getSubSystem());
    	
    	File localfile = new File(getDefaultPath(), fileName);
		if (localfile.exists())
			return "";  //$NON-NLS-1$
		
		return null;
    }
    
    /**
     * @return Returns the getGroupIdWithFileSeparator.
     */
    private String getGroupIdWithFileSeparator() {
    	
    	// No group gives an empty segment, so the path leaves out the grouping folders.
    	if (getGroupId()== null || getGroupId().length()==0) return ""; //$NON-NLS-1$
    	return	File.separator
					+ "grouping" + File.separator + getGroupId();
    }

    /**
     * Returns the property for the specified key.
     * 
     * @param key the name of the property
     * @return the property value for the specified key,
     *                 <code>null</code> if there is no property
     */    
    @Override
    public String getProperty(String key) {
        if (properties == null) {
            return null;
        }
        return properties.get(key);
    }
    
    /**
     * @return Returns the subSystem.
     */
    @Override
    public ISubSystem getSubSystem() {
        return _subSystem;
    }
    
    /**
     * Is this a global scope configuration file
     * 
     * @return true if the configuration file is of global scope
     */
    public boolean isGlobalConfigurationFile() {
		// This reads extensionProperties without a null check, so it must be set before this is
		// called.
		if (extensionProperties.getScope() != null)
			return extensionProperties.getScope().equalsIgnoreCase(
					"global");
		
    	return false;
    }

    /**
     * Sets the contents of this ConfigurationFile.
     * 
     * @param configFiles the config files to set
     */
    public void setContents(ResourceTraversal[] configFiles) {
        _configFiles = configFiles;
    }
    
    /**
     * set up the updated contents of user configuration file
     */
    public void setUpdatedContents(ResourceTraversal[] updatedConfigfiles){
		this._updatedFiles = updatedConfigfiles;
    }
    
    /** sets the extension properties for this configuration file
     * @param extensionProperties the extensionProperties to set
     */
    public void setExtensionProperties(ConfigurationFileExtensionProperties extensionProperties) {
        this.extensionProperties = extensionProperties;
    }

    /**
     * Sets the file ID of the ConfigurationFile.
     * 
     * @param fileId the file ID of the ConfigurationFile
     */
    public void setFileId(String fileId) {
        _fileId = fileId;
    }
    
    /**
     * Set the localTimeStamp for the resources as well as the ConfigurationFile contents.
     * 
     * @param fileName the name of the file to be set
     * @param timeStamp the time stamp to set to
     */
    public void setLocalTimeStamp(String fileName, long timeStamp) {

		if (_configFiles == null) {
			return;
        }

		// Every resource with a matching name in every traversal is updated, not just the first. A
		// failure is logged and the loop goes on.
		for (ResourceTraversal traversal : _configFiles) {
            for(int count=0; count < traversal.getResources().length; count++){
                if(traversal.getResources()[count].getName().equals(fileName)) {
                    IResource ir = traversal.getResources()[count];
                    try {
                    	ir.setLocalTimeStamp(timeStamp);
        			} catch (CoreException e) {
                        LogUtil.log(IStatus.ERROR, "Exception when setting LocalTimeStamp", "com.ibm.ftt.configurations.core", e);
        			}
                    
                }
            }
        }
        
        return;
    }

    /**
     * Set the local path to an arbitrary path for faking the configuration file contents.
     * 
     * @param localPath the local path to set
     */
    public void setLocalPath(String localPath) {
        _localPath = localPath;
    }

    /**
     * @param groupId the groupId to set
     */
    public void setGroupId(String groupId) {
        _groupId = groupId;
    }
   
	public String getSystemName() {
		return _systemName;
	}

	/**
	 * get updated file resources
	 * @return
	 */

	public ResourceTraversal[] getUpdatedContents() {
		// Never returns null; an empty array stands for no updated contents.
		if(_updatedFiles == null) return new ResourceTraversal[0];
		return _updatedFiles;
	}
	
    /** 
     * Sets the specified property.
     * 
     * @param key the name of the property
     * @param value the property value for the specified key
     */
    @Override
    public void setProperty(String key, String value) {
        // The map is created on the first write; getProperty returns null until then.
        if (properties == null) {
            properties = new HashMap<String, String>(2);
        }
        properties.put(key, value);
        return;
    }
    
	/**
	 * @param systemName
	 */
	public void setSystemName(String systemName) {
		_systemName = systemName;
		// Keep _hostName in step with the system name, since paths are built from the host name.
		_hostName = ConfigurationUtils.getHostName(systemName);
	}
	
    /**
     * Sets the subSystem.
     * 
     * @param subSystem The subSystem to set
     */
    public void setSubSystem(ISubSystem subSystem) {
    	_subSystem = subSystem;
    	// Both names follow the subsystem; a null subsystem clears them.
    	_hostName = _subSystem == null ? null : _subSystem.getHost().getHostName();
        _systemName = _subSystem == null ? null : _subSystem.getHostAliasName();
    }
    
    /**
     * Obtain the first resource of the contents, or null when no contents are set.
     */
    public IResource simpleGetContents(){
    	if (_configFiles == null || _configFiles.length == 0) {
			return null;
        }
    	// This assumes the first traversal holds at least one resource.
    	return _configFiles[0].getResources()[0];
    }

    /**
     * Export preprocess for checking whether needs user inputs and return the 
     * configuration files to export. It only checks for default config files 
     * (not bonded config)
     * 
     * @return the files to export, return null if the local folder cannot be listed
     */
    public String[] exportPreProcess() {
		File localDirectory = new File(getLocalPath());

		// Returns null when the folder cannot be listed, and an empty array when nothing
		// qualifies. Subfolders are never included.
		File[] localfiles = localDirectory.listFiles();

		if (localfiles == null)
			return null;

		ArrayList<String> lists = new ArrayList<String>();
		// Iterate and count the viable files available for export
		for (int i = 0; i < localfiles.length; i++) {
			if (localfiles[i].isFile()) {
				if ((!getExtensionProperties().isFileExportVisibility()) || (isSelectedForExport(localfiles[i].getName()))) {
					lists.add(localfiles[i].getName());

				}
			}

		}
		return lists.toArray(new String[lists.size()]);
	}

	/**
	 * export the ConfigurationFile to a remote system, using the current
	 * update group.
	 * 
	 * @throws SystemMessageException
	 */

	public void export() throws SystemMessageException {
		// Exports to the group currently set on this instance, or to the default group when none
		// is set.
		export(getGroupId()); // Export to the current update group
	}

    /**
     * Export the ConfigurationFile to a remote system.
     * 
     * @throws SystemMessageException
     */
	public void export(String remoteGroupId) throws SystemMessageException {
		KeyMappingConfigurationFile keyMappingConfigFile = (KeyMappingConfigurationFile) configRegistry
				.findConfigurationFile("com.ibm.ftt.configurations.keymapping",
						remoteGroupId, _subSystem.getHostAliasName());
		KeyMappingElement element = keyMappingConfigFile
				.getKeyMappingElement(_fileId);

		try {
			// Retrieve the list of viable file names available for export
			String[] fileNames = exportPreProcess();
			// Default files go to remoteGroupId. Local updates are uploaded only if any exist, and
			// their target is decided per file in uploadUpdatedFiles.
			uploadFiles(getLocalPath(), fileNames, remoteGroupId);

			if (isLocalUpdateExist()) {
				uploadUpdatedFiles(getLocalUpdatePath(),
						getLocalUpdateFileNames(), ConfigurationUtils
								.getConfigurationGroupId(getSubSystem()));
			}
		} catch (SystemMessageException e) {
			LogUtil
					.log(
							IStatus.ERROR,
							"Exception when exporting the configuration file ("
									+ _fileId + ") toward the directory, "
									+ element.getContainerPath(),
							"com.ibm.ftt.configurations.core", e);
			ExportWizard
					.displayMessage(
							ConfigurationsCoreResources.ExportConfigurationFile,
							e.getMessage(), MessageType.Error);
			// Only SystemMessageException reaches the caller, after it is logged and shown to the
			// user. Any other failure is logged and swallowed.
			throw e;
		} catch (Throwable e) {
			LogUtil.log(IStatus.ERROR,
					"Exception when exporting the configuration file ("
							+ _fileId + ")",
					"com.ibm.ftt.configurations.core", e);
		} finally {
			// Clears the list of flags for exporting
			clearSelectedFilesForExport();
		}
	}

    /**
     * Upload files
     * 
     * @param localPath
     *            the local path
     * @param fileNames
     *            the files to be uploaded
     * @param remoteGroupId
     * 	          the id for local to hosting system group
     */
	protected void uploadFiles(String localPath, String[] fileNames,
			String remoteGroupId) throws SystemMessageException {
		PushtoclientProperties pushtoclientProperties = PushtoclientPropertiesProvider
				.getPushtoclientProperties(_subSystem);
		IConfigurationStore configStore = configRegistry.getStore(ConfigurationUtils
				.getStoreId(_fileId, _systemName), _subSystem);
		KeyMappingConfigurationFile keyMappingConfigFile = (KeyMappingConfigurationFile) configRegistry
				.findConfigurationFile("com.ibm.ftt.configurations.keymapping",
						remoteGroupId, _subSystem.getHostAliasName());
		KeyMappingElement element = keyMappingConfigFile
				.getKeyMappingElement(_fileId);

		// A mask containing "*" means several files share this configuration, so the listed names
		// are uploaded together. Any other mask is treated as the single file name given by the
		// key mapping element.
		if ((getLocalFileMask() != null) && getLocalFileMask().contains("*")) { //$NON-NLS-1$

			// No names means nothing to upload, and no timestamps to synchronize either.
			if ((fileNames == null) || (fileNames.length == 0))
				return;
			
			configStore.uploadMultiple(localPath, element.getContainerPath(),
					fileNames, element.getEncoding());
			
			String files = fileNames[0];
			for (int i = 1; i < fileNames.length; i++) {
				files = files + ";" + fileNames[i]; //$NON-NLS-1$
			}
			
			configStore.setFilePermission(element.getContainerPath(), files,
					pushtoclientProperties.getFilePermission());
			//
			// Resynch the file times
			//
			synchronizeFiles(fileNames, remoteGroupId);
			
		} else {
			configStore.uploadFile(localPath, element.getFileMask(), element
					.getContainerPath(), element.getEncoding());

			configStore.setFilePermission(element.getContainerPath(), element
					.getFileMask(), pushtoclientProperties.getFilePermission());
			//
			// Resynch the file times
			//
			
			synchronizeFiles(new String[] { element.getFileMask() }, remoteGroupId);
		}
	}

	protected void uploadUpdatedFiles(String localPath, String[] fileNames,
			String remoteGroupId) throws SystemMessageException {
		PushtoclientProperties pushtoclientProperties = PushtoclientPropertiesProvider
				.getPushtoclientProperties(_subSystem);
		IConfigurationStore configStore = configRegistry.getStore(ConfigurationUtils
				.getStoreId(_fileId, _systemName), _subSystem);

		// Group files are uploaded to the group bound to the subsystem, not to remoteGroupId, and
		// their timestamps are resynchronized against that group's key mapping.
		String boundedGroup = ConfigurationUtils
				.getConfigurationGroupId(_subSystem);

		//
		// Create default and group lists.
		//
		ArrayList<String> exportToDefault = new ArrayList<String>();
		ArrayList<String> exportToAuGroup = new ArrayList<String>();

		// Identify each file for default or bonded group placement
		for (String fileName : fileNames) {
			if ((!getExtensionProperties().isFileExportVisibility()) || isSelectedForExport(fileName)) {
				String groupId = getGroupId(fileName);
				if (groupId != null) {
					if (groupId.equals("")) //$NON-NLS-1$
					{
						exportToDefault.add(fileName);
					} else {
						exportToAuGroup.add(fileName);

					}
				} else {
					// A new file does not exist locally. Uploads to desired group.
					if(remoteGroupId.equals(""))  //$NON-NLS-1$
					{
						exportToDefault.add(fileName);
					} else {
						exportToAuGroup.add(fileName);
					}
				}
			}
		}

		String[] defaults = exportToDefault.toArray(new String[exportToDefault
				.size()]);
		String[] auGroups = exportToAuGroup.toArray(new String[exportToAuGroup
				.size()]);

		// Save files to the default location
		if (defaults.length != 0) {

			KeyMappingConfigurationFile keyMappingConfigFile = (KeyMappingConfigurationFile) configRegistry
					.findConfigurationFile(
							"com.ibm.ftt.configurations.keymapping", "",
							_subSystem.getHostAliasName());
			KeyMappingElement element = keyMappingConfigFile
					.getKeyMappingElement(_fileId);

			configStore.uploadMultiple(localPath, element.getContainerPath(),
					defaults, element.getEncoding());

			// Names are joined with ";" for the permission call; for example, a.xml and b.xml
			// become "a.xml;b.xml". The length check above ensures index 0 exists.
			String files = defaults[0];
			for (int i = 1; i < defaults.length; i++) {
				files = files + ";" + defaults[i]; //$NON-NLS-1$
			}
			configStore.setFilePermission(element.getContainerPath(), files,
					pushtoclientProperties.getFilePermission());

			//
			// Resynch the file times
			//
			synchronizeFiles(defaults, "", true); //$NON-NLS-1$
		}

		// Save files to the bounded group location
		if (auGroups.length != 0) {

			KeyMappingConfigurationFile keyMappingConfigFile = (KeyMappingConfigurationFile) configRegistry
					.findConfigurationFile(
							"com.ibm.ftt.configurations.keymapping",
							boundedGroup, _subSystem.getHostAliasName());
			KeyMappingElement element = keyMappingConfigFile
					.getKeyMappingElement(_fileId);

			configStore.uploadMultiple(localPath, element.getContainerPath(),
					auGroups, element.getEncoding());

			String files = auGroups[0];
			for (int i = 1; i < auGroups.length; i++) {
				files = files + ";" + auGroups[i]; //$NON-NLS-1$
			}
			configStore.setFilePermission(element.getContainerPath(), files,
					pushtoclientProperties.getFilePermission());

			//
			// Resynch the file times
			//
			synchronizeFiles(auGroups, boundedGroup, true);

		}
	}

	/**
     * Synchronize the local modification timestamp in the host's config file based on
     * the remote system host file time stamp, so that we can compare file time stamps
     * across systems consistently with good time stamp resolution.
     * @param fileNames
     * 	          the files to be synchronized
     * @param remoteGroupId
     * 	          the id for local to remote group
     */
	protected void synchronizeFiles(String[] fileNames, String remoteGroupId) {
		synchronizeFiles(fileNames, remoteGroupId, false);
	}

	/**
	 * Synchronize the local modification timestamp in the host's config file
	 * based on the remote system host file time stamp, so that we can compare
	 * file time stamps across systems consistently with good time stamp
	 * resolution.
	 * 
	 * @param fileNames
	 *            the files to be synchronized
	 * @param remoteGroupId
	 *            the id for local to remote group
	 */
	protected void synchronizeFiles(String[] fileNames, String remoteGroupId,
			boolean synchronizeUpdatedFiles) {
		// The key mapping is looked up for remoteGroupId, so the remote listing comes from the
		// same group the files were uploaded to.
		IConfigurationStore configStore = configRegistry.getStore(ConfigurationUtils
				.getStoreId(_fileId, _systemName), _subSystem);
		KeyMappingConfigurationFile keyMappingConfigFile = (KeyMappingConfigurationFile) configRegistry
				.findConfigurationFile("com.ibm.ftt.configurations.keymapping",
						remoteGroupId, _subSystem.getHostAliasName());
		KeyMappingElement element = keyMappingConfigFile
				.getKeyMappingElement(_fileId);

		// Resynch the local file times from the remote system's file time stamps
		try {
			IHostFile[] hostFileList = configStore.getFileList(
					getFileId(),
							element.getRemoteFullPath());

			for (String fileName : fileNames) {
				// get the real file. By this time, the file could have been
				// renamed.
				IHostFile hostFile = matchedHostFile(hostFileList, fileName);

				if (hostFile != null) {
					try {
						// record the timestamp for this file
						ConfigurationUtils.setProperty(getSubSystem(),
								getFileId(), getGroupId() + hostFile.getName(),
								hostFile.getModifiedDate() + ""); //$NON-NLS-1$

						// Updated files live in the update folder, so their timestamps must be set
						// there rather than in the local path.
						String localPath = synchronizeUpdatedFiles ? getLocalUpdatePath() : getLocalPath();

						// update the timestamp for the local host file
						File localFile = new File(localPath, fileName);
						// Giving the local copy the remote modified time lets later timestamp
						// comparisons treat the two as the same version.
						localFile.setLastModified(hostFile.getModifiedDate());
					} catch (Throwable e1) {
						Trace
								.trace(
										this,
										"com.ibm.ftt.configurations.core",
										Trace.NONE,
										System.getProperty("line.separator") + //$NON-NLS-1$
												ConfigurationUtils.blanks(40)
												+ "Exception while resynchronizing the timestamp for Preferences files", //$NON-NLS-1$
										e1);
					}
				}
			}

		} catch (Throwable e) {
			LogUtil
					.log(
							IStatus.ERROR,
							"Exception in resynchronozing timestamp for Preferences files",
							"com.ibm.ftt.configurations.core", e);
		}

	}

	protected IHostFile matchedHostFile(IHostFile[] hostFileList, String fileName) {
		if (hostFileList == null || hostFileList.length == 0)
			return null;

		for (IHostFile hostFile : hostFileList) {
			if (hostFile.getName().equalsIgnoreCase(fileName))
				return hostFile;
		}

		return null;
	}

	/**
	 * This API is designed for migrate old version of configuration file that
	 * indicate by the migrationPath to this version of configuration file
	 * 
	 * @param migrationPath
	 *            the migration path for old version file
	 */
	public void migrateLocalFile(String migrationPath) {
		// The target name comes from getLocalUpdateFullPath, so the migrated file lands in the
		// update folder under the key-mapped mask when one is found.
		copyFile(new File(migrationPath), new File(getLocalUpdateFullPath()));

	}

	/**
	 * generate a configuration file resource based on its update archive folder
	 * 
	 * @param fileName
	 *            the file name
	 * @return IResource generated resource.
	 */
	private IResource generateConfigurationFileResource(String fileName) {
		IPath configIpath;
		Workspace workspace;
		// The update folder is used only when isNewUpdateExist finds an update newer than or
		// missing from the local path.
		if(!isNewUpdateExist()){
			configIpath = new Path(getLocalPath()+File.separator
					+ fileName);
			workspace = (Workspace) ConfigurationCacheManager.getProject()
					.getWorkspace();
			return new ConfigurationFileResource(configIpath, workspace);	
		}
		
		configIpath = new Path(getLocalUpdatePath()
				+ File.separator + fileName);
		workspace = (Workspace) ConfigurationCacheManager.getProject()
				.getWorkspace();
		return new ConfigurationFileResource(configIpath, workspace);
	}
	
	/**
	 * Defines which local path is the target of an export operation.
	 * 
	 * @return the export target type
	 */
	protected ExportTarget getExportTargetType() {
		// Subclasses override this to export to a different path; the base class always exports to
		// the bounded path.
		return ExportTarget.BOUNDED_PATH;
	}

	/**
	 * This API is designed for checking whether update file existed or not.
	 * 
	 * @return true if update file existed, otherwise return false.
	 */
	public boolean isLocalUpdateExist() {
		String[] fileNames = getLocalUpdateFileNames();

		// True when at least one regular file is in the update folder; subfolders do not count.
		if (fileNames.length != 0)
			return true;
		else
			return false;
	}

	/**
	 * Checks whether an import file exists.
	 * 
	 * @return true if file exists, otherwise return false.
	 */
	protected boolean isImportedFileExist() {
		// True when getLocalFileNames finds a file; with an exact mask, only that one file counts.
		String[] fileNames = getLocalFileNames();

		if (fileNames.length != 0)
			return true;
		else
			return false;
	}
	
    /**
     * This API is designed for checking whether updated file is newest or not
     * @return true if updated file is newest, otherwise return false
     */
	public boolean isNewUpdateExist() {
		// An update counts as newer if any update file is missing from the local path, or is
		// strictly newer than the local file with the same name. Equal times count as not newer.
		String localPath = getLocalPath();
		String localUpdatePath = getLocalUpdatePath();
		String[] fileNames = getLocalUpdateFileNames();

		for (String fileName : fileNames) {
			File file = new File(localPath, fileName);
			if (!file.exists())
				return true;
			File localUpdateFile = new File(localUpdatePath, fileName);
			if (file.lastModified() < localUpdateFile.lastModified())
				return true;
		}
		return false;
	}

	private void copyFolder(File in, File out) {
		String parentPath = out.getAbsolutePath();
		File[] files = in.listFiles();
		
		for (File file : files) {
			File outfile = new File(parentPath, file.getName());
			copyFile(file, outfile);
		}
	}
	
    private void copyFile(File in , File out){
    	try {
    		// Copying the modified time afterward keeps isNewUpdateExist from treating a fresh
    		// copy as a newer update.
    		FileChannel in_src = new FileInputStream(in).getChannel();
    		FileChannel out_dest = new FileOutputStream(out).getChannel();
    		in_src.transferTo(0, in_src.size(), out_dest);
    		in_src.close();
    		out_dest.close();
    		/* It's very important to sync the source and copied file modified time.*/
        	out.setLastModified(in.lastModified());;	
        } catch(Throwable t) {
        	
        }
    }
    
	/**
	 * Looks for fileName in the defaultPath to verify if it is a Default or
	 * Group/User Configuration file
	 * 
	 * @param fileName
	 * @return true if file exists
	 */
	protected boolean fileExistInDefault(String fileName) {
		String defaultPath = getDefaultPath();
		File defaultFolder = new File(defaultPath);
		// Returns true if any entry in the default folder passes the filter built from the given
		// name.
		String[] result = defaultFolder.list(new FileNameFilter(fileName));
		
		if (result == null || result.length == 0)
			return false;
		
		return true;
	}
	
	/**
	 * Sets the export flag of every known file.
	 * @param selected 
	 * 				whether the file is set for export or not
	 */
	public void setAllSelectedForExport(Boolean selected) {
		
		// Set the entire export flags to the input boolean representing their
		// selected or not status.
		for (String fileName : selectedForExport.keySet()) {
			selectedForExport.put(fileName, selected);
		}
	}
	
	/**
	 * Sets the boolean value for export
	 * @param fileName
	 * 				the name of the export candidate file
	 * @param selected
	 * 				the flag of whether the file is selected for export or not
	 */
	public void setSelectedForExport(String fileName, Boolean selected) {
		selectedForExport.put(fileName, selected);
	}
	
	/**
	 * Checks whether the files in the export list are selected to be exported
	 * during the latest export operation
	 * @param fileName
	 * 				the name of the candidate file
	 * @return true if selected
	 */
	public Boolean isSelectedForExport(String fileName) {

		// Return the selected status if exists othewise return false
		Boolean selected = selectedForExport.get(fileName);
		if (selected != null) {
			return selected;
		}
		return false;
	}
	
	/**
	 * Checks whether we have this file name in the list of exportable files
	 * @param fileName
	 * 				the name of the candidate file
	 * @return true if we have this file name out of all the exporable filenames
	 */
	public boolean isKnownExportFile(String fileName) {

		// Return true if a flag exists for this file, otherwise false
		Boolean selected = selectedForExport.get(fileName);
		// A name registered with false still counts as known.
		if (selected != null) {
			return true;
		}
		return false;
	}	
	
	/**
	 * Checks whether each and every file in the list is selected or not to be
	 * exported
	 * @return true if every file selected for export
	 */
	public boolean hasAllSelectedFilesForExport() {
		// An empty map counts as all selected.
		boolean allSelected = true;

		// Acquire the collection of flags from the map
		Collection<Boolean> selectedFiles = selectedForExport.values();

		// Process each of the flags to figure out whether a file is selected
		// for export or not
		for (Boolean selectedFile : selectedFiles) {
			if (!selectedFile) {
				allSelected = false;
				break;
			}
		}
		return allSelected;
	}

	/**
	 * Checks whether we need to inspect for at least one existence of an export
	 * file in the export file list
	 * @return true if at least one of the files is flagged for export
	 */
	public boolean hasAnySelectedFilesForExport() {
		// An empty map counts as none selected.
		boolean anySelected = false;

		// Acquire the collection of flags from the map
		Collection<Boolean> selectedFiles = selectedForExport.values();

		// Process each of the flags to figure out whether a file is selected
		// for export or not
		for (Boolean selectedFile : selectedFiles) {
			if (selectedFile) {
				anySelected = true;
				break;
			}
		}
		return anySelected;
	}
	
	public void clearSelectedFilesForExport() {
		selectedForExport.clear();
	}
	
	public String getResourceLabel(Object resource) {
		return ""; //$NON-NLS-1$
	}

	public String getResourceDescription(Object resource) {
		return ""; //$NON-NLS-1$
	}
}
