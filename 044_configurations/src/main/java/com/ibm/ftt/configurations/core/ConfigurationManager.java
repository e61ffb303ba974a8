/*
 * Resolves configuration files for a remote system, and checks that system for newer pushed
 * configuration and product files. getFile(String, IOSImage) maps the system to its file-service
 * subsystem. getFile(String, ISubSystem) may run checkAvailableUpdates, then builds either a
 * concatenated default-plus-group file or a single group file through getFile(String, String,
 * ISubSystem), which reads the keymapping file, the remote store and cached timestamps, and falls
 * back to getLocalFile when any step fails. checkAvailableProductUpdates and checkAvailableUpdates
 * compare remote modification times with saved times, ask the user on the UI thread, and call
 * downloadAvailableUpdates to fetch files and record their times. The registry, the keymapping
 * manager, the per-system `once` map and the lock flag are static, so every instance shares them.
 */
package com.ibm.ftt.configurations.core;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.cache.ConfigurationCacheManager;
import com.ibm.ftt.configurations.events.IConfigurationChangeListener;
import com.ibm.ftt.configurations.events.impl.ConfigurationChangeListenerManager;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationAccessControl;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationStore;
import com.ibm.ftt.configurations.file.ConcatenatedConfigurationFiles;
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.configurations.file.ConfigurationFileException;
import com.ibm.ftt.configurations.file.ConfigurationFileResource;
import com.ibm.ftt.configurations.pushtoclient.dailog.PushtoclientConfirmationDialog;
import com.ibm.ftt.configurations.pushtoclient.dailog.PushtoclientGroupSelectionDialog;
import com.ibm.ftt.configurations.pushtoclient.dailog.PushtoclientMessageConfirmationDialog;
import com.ibm.ftt.configurations.store.USSConfigurationStore;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingConfigurationFile;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingElement;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingManager;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingUtils;
import com.ibm.ftt.pushtoclient.properties.PushtoclientProperties;
import com.ibm.ftt.pushtoclient.properties.PushtoclientPropertiesProvider;
import com.ibm.ftt.resources.core.physical.IOSImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Core manager class which handles getting configuration files from
 * configuration stores and root class for com.ibm.ftt.configurations namespace
 */
public class ConfigurationManager implements IConfigurationConstants {
	/**
	 * Entry point of Configuration Manager, which returns a configuration file
	 * required 
	 * 
	 * @param fileId - remote file unique identifier 
	 * @return the content of configuration
	 */
	public IConfigurationFile getFile(String fileId, IOSImage system)
	{
		// With no system given, the primary system is used; if there is none either, a local file
		// is returned with a null subsystem, which makes getLocalFile use the default group "".
		if(system == null)
		{
			system = ConfigurationUtils.getPrimarySystem();
			if (system == null) {
				ISubSystem sub = null;
				return getLocalFile(fileId, sub);		
			}
		}
		ISubSystem subSystem = (ISubSystem) system.getSystemImplementation();
		// The subsystem class is compared by name. Any other subsystem kind is swapped for the
		// subsystem of the system found for the same host alias; when no such system exists, a
		// configuration file with zero traversals is returned instead of null.
		if(!subSystem.getClass().getName().equals("org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem"))
		{
			IOSImage ussIOSSystem = ConfigurationUtils.getSystem(subSystem.getHostAliasName());
			if(ussIOSSystem == null)
			{
				return getEmptyConfigurationFile(fileId, subSystem);
			}
			else
				subSystem = (ISubSystem) ussIOSSystem.getSystemImplementation();
			
		} 
		
		return getFile(fileId, subSystem);
	}
	
	/**
	 * Picks the group for the file, lets a connected system with import enabled check for updates
	 * first, then returns either a concatenation of the default and group files or the group file
	 * alone, depending on the concatenation capability.
	 */
	protected IConfigurationFile getFile(String fileId, ISubSystem subSystem)
	{
		// The group is read here and again after checkAvailableUpdates, because the update dialog
		// can bind the workspace to a different configuration group.
		String groupId = ConfigurationUtils.getGroupId(fileId, subSystem.getHost().getHostName());
		if(subSystem.isConnected())
		{
			if(ConfigurationUtils.isImportEnabled(fileId, groupId, subSystem))
			{
				// Setting the shared keymapping manager here is what lets addKeyMappingElement
				// return 0 later instead of -1.
				storeMappingFactory = KeyMappingManager.getInstance();
				//First check available updates for all configuration files from the system 
				checkAvailableUpdates(subSystem);
				groupId = ConfigurationUtils.getGroupId(fileId, subSystem.getHost().getHostName());
			}
		}
		// The default group "" is always added first so that group entries layer on top of it. For
		// example, groupId "G1" yields the two entries "" and "G1", and groupId "" yields only the
		// default entry. A null default file makes the whole result null.
		if(ConfigurationUtils.isGroupConcatenationCapabilityEnabled())
		{
			ConcatenatedConfigurationFiles concatenatedConfigFiles = new ConcatenatedConfigurationFiles(fileId);
			IConfigurationFile configFile = getFile(fileId, "", subSystem);
			if(configFile == null) return null;
			concatenatedConfigFiles.addConfigurationFile("", configFile);
			if(!groupId.equals(""))
			{
				configFile = getFile(fileId, groupId, subSystem);
				concatenatedConfigFiles.addConfigurationFile(groupId, configFile);
			}

			return concatenatedConfigFiles;
		}
		else
		{
			return getFile(fileId, groupId, subSystem); 
		}
	}

	/**
	 * Returns the configuration file for one group. Remote contents are used only when the
	 * subsystem is connected, import is enabled, a keymapping file exists and it has an entry for
	 * fileId. In every other case, and when the keymapping lookup throws, the result comes from
	 * getLocalFile.
	 */
	protected IConfigurationFile getFile(String fileId, String groupId, ISubSystem subSystem)
	{	
		ConfigurationFile configFile = null;
		String systemName = subSystem.getHostAliasName();
		// The registry is refreshed on every call, and the same static field is later read by
		// getLocalFile and by the update checks.
		configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
		
		//the remote files are only looked at when the subsystem is connected and the import is enabled
		if(subSystem.isConnected()) {
			if(ConfigurationUtils.isImportEnabled(fileId, groupId, subSystem)){
				storeMappingFactory = KeyMappingManager.getInstance();
				KeyMappingConfigurationFile keyConfigFile = null;
				try {
					keyConfigFile = storeMappingFactory.getKeyMappingConfigurationFile(groupId, subSystem);	
				} catch (ConfigurationFileException e) {
					return getLocalFile(fileId, groupId, subSystem);	
				}
				
				
				// A keymapping file that is missing or does not exist leads to the local copy in
				// the final else branch of this block.
				if(keyConfigFile != null && keyConfigFile.isExist()){ 
					KeyMappingElement mapping = keyConfigFile.getKeyMappingElement(fileId);
					if(mapping == null){
						Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.NONE, 
								System.getProperty("line.separator") + 
								ConfigurationUtils.blanks(40) +	"There is no matching entry in the keymapping file against "+fileId+
										" in group("+getGroupId(groupId)+")");
						return getLocalFile(fileId, groupId, subSystem);	 
					}
					
					if(!ConfigurationUtils.isImportEnabled(fileId, groupId, subSystem)){
						Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, 
								System.getProperty("line.separator") + 
								ConfigurationUtils.blanks(40) +
								"The local configuration file will be used for "+fileId+" in the system, "+systemName+
								"since the import is disabled.");
						return (ConfigurationFile)getLocalFile(fileId, groupId, subSystem);	 
					}
					else {
						// An existing registry instance is reused so that cached state stays
						// attached to it. Only a newly created instance is handed to the cache
						// manager, which is what later timestamp and resource lookups consult.
						configFile = (ConfigurationFile)configRegistry.findConfigurationFile(fileId, groupId, subSystem);
						if (configFile == null) {
							configFile = (ConfigurationFile)configRegistry.getConfigurationFile(fileId, groupId, subSystem);
							ConfigurationCacheManager.setConfigurationFile(configFile);
						}
	
						String filePath = mapping.getRemoteFullPath();
						IConfigurationStore configStore = configRegistry.getStore(mapping.getStoreId(), subSystem);
						// The store lists the remote files matching the mapping's path. A null
						// list means nothing was found remotely, and the local copy is used
						// instead.
						IHostFile[] hostFileList = configStore.getFileList(fileId, filePath);
						
						if(hostFileList == null){
							Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, 
									"There is no configuration file found for "+fileId+" in the path of "+filePath+" in the system, "+systemName);
							return getLocalFile(fileId, groupId, subSystem);
						}
						else
						{
							try{
								ArrayList<IResource> list = new ArrayList<IResource>();
								for (IHostFile hostFile : hostFileList) {
									IPath hostPath = new Path(hostFile.getAbsolutePath());
									// A wildcard path combined with a null store id on the
									// extension properties is treated as push-to-client. In that
									// case resources are only collected into list here, and that
									// list becomes the file contents after the loop.
									if(filePath.contains("*") && configFile.getExtensionProperties().getStoreId() == null)// PUSH TO CLIENT SCENARIO
									{
										// The cache manager returns -99 for an unknown fileId, and
										// that case empties the file. A nonzero cached time equal
										// to the remote modified date means the cached copy is
										// current, so it is reused, or read again through the
										// local store when the cache holds no resource.
										long cachedTimeStamp = ConfigurationCacheManager.getTime(configFile, hostFile.getName(),subSystem);
										if(cachedTimeStamp == -99)
										{
											LogUtil.log(IStatus.ERROR,  "Invalid fileId, "+fileId+" is detected", "com.ibm.ftt.configurations.core");
											return setEmptyContent(configFile);
										} 
										else if(cachedTimeStamp != 0 && cachedTimeStamp == hostFile.getModifiedDate())
										{
											IResource localRsc = ConfigurationCacheManager.getFileResource(fileId, groupId, hostFile.getName(), systemName);
											if(localRsc != null)
												list.add(localRsc);
											else
											{
												IConfigurationStore localConfigStore = configRegistry.getStore("com.ibm.ftt.configurations.store.local", subSystem);
												localRsc = localConfigStore.getFileContents(configFile, hostPath, null)[0].getResources()[0];
												if(localRsc != null)
													list.add(localRsc);
											} 
											if(localRsc != null)
												Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, 
														System.getProperty("line.separator") + 
														blanks(40) +
														"The cached configuration file will be used for "+fileId+" in the path of "+
														localRsc.getLocation()+
														" for the system, "+systemName);
										}
										else
										{	
											// When export visibility is on, remote files the user
											// did not select for export are left out of the result
											// entirely, and they are not downloaded.
											if(!configFile.isSelectedForExport(hostFile.getName()) && configFile.getExtensionProperties().isFileExportVisibility())
											{
												Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, 
														System.getProperty("line.separator") + 
														blanks(40) +
														"The remote configuration file will be skipped for "+fileId+
														" in the path of "+hostPath+" in the system, "+systemName);
											}
											else
											{
												// The remote file is fetched in its mapped encoding,
												// or in checkEncoding's default, and then stamped
												// with its remote modified date. The property key is
												// groupId plus the file name, for example "G1a.xml",
												// or just "a.xml" for the default group.
												// checkAvailableUpdates reads the same key when it
												// decides what is new.
												IResource remoteRsc = configStore.getFileContents(configFile, hostPath, checkEncoding(hostFile.getName(), mapping.getEncoding()))[0].getResources()[0];
												remoteRsc.setLocalTimeStamp(hostFile.getModifiedDate());
												ConfigurationUtils.setProperty(subSystem, fileId, groupId+hostFile.getName(), hostFile.getModifiedDate()+"");
												list.add(remoteRsc);
												Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, 
														System.getProperty("line.separator") + 
														blanks(40) +
														"The remote configuration file will be used for "+fileId+
														" in the path of "+hostPath+" in the system, "+systemName);
											}
										}
									}
									else
									{
										// For non-wildcard paths the cache is bypassed when no
										// time is cached, when the remote file is newer, or when
										// the extension names its own store. Otherwise the cached
										// resource is used.
										long cachedTimeStamp = ConfigurationCacheManager.getTime(configFile, hostFile.getName(),subSystem);
										if(cachedTimeStamp == -99)
										{
											LogUtil.log(IStatus.ERROR,  "Invalid fileId, "+fileId+" is detected", "com.ibm.ftt.configurations.core");
											return setEmptyContent(configFile);
										}										
										else if(cachedTimeStamp == 0 || cachedTimeStamp < hostFile.getModifiedDate()|| configFile.getExtensionProperties().getStoreId() != null)
										{										
											ResourceTraversal[] rts = configStore.getFileContents(configFile, hostPath, checkEncoding(hostFile.getName(), mapping.getEncoding()));
											if(rts == null || rts.length == 0)
												return setEmptyContent(configFile);
											else
											{	
												// Every returned traversal has its first resource
												// stamped with the remote modified date, and the
												// download time is saved under the groupId-plus-name
												// key so that later checks see the file as current.
												ResourceTraversal[] rt = new ResourceTraversal[rts.length];
												for (int rtIdx=0; rtIdx<rts.length; rtIdx++) {
													ResourceTraversal rti = rts[rtIdx];
													rti.getResources()[0].setLocalTimeStamp(hostFile.getModifiedDate());
													ConfigurationUtils.setProperty(subSystem, fileId, groupId+hostFile.getName(), hostFile.getModifiedDate()+"");
													rt[rtIdx] = rti;
												}
												configFile.setContents(rt);
												Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, 
														System.getProperty("line.separator") + 
														blanks(40) +
														"The remote configuration file will be used for "+fileId+
														" in the path of "+hostPath+" in the system, "+systemName);
											}
										} else  
										{
											// The cache manager is asked for the resource first;
											// if its local copy is gone, the file is read again
											// through the local store from the same path.
											IResource rt = ConfigurationCacheManager.getFileResource(fileId, groupId, hostFile.getName(), systemName);
											if(rt == null) 
											{//local cache got deleted
												IConfigurationStore localConfigStore = configRegistry.getStore("com.ibm.ftt.configurations.store.local", subSystem);
												rt = localConfigStore.getFileContents(configFile, hostPath, null)[0].getResources()[0];	
											}
											ResourceTraversal traversal = new ResourceTraversal(new IResource[]{rt}, IResource.DEPTH_ONE, IResource.NONE);
											configFile.setContents(new ResourceTraversal [] {traversal});
											Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, 
													System.getProperty("line.separator") + 
													blanks(40) +
													"The cached configuration file will be used for "+fileId+" in the path of "+configFile.getLocalPath()+
													" for the system, "+systemName);
										}
									}
								}
								
								// For push-to-client wildcard paths the gathered list replaces
								// whatever contents the loop left.
								if(filePath.contains("*") && configFile.getExtensionProperties().getStoreId() == null)
								{
									// All collected resources become one depth-one traversal. This
									// replaces anything set earlier, and an empty list yields a
									// traversal with no resources.
									IResource[] configResources = list.toArray(new IResource[list.size()]);
									configFile.setContents(new ResourceTraversal[]{new ResourceTraversal(configResources, IResource.DEPTH_ONE, IResource.NONE)});
								}								
								
								return configFile;
								
							}catch(Throwable t)
							{
								// Any failure while reading remote files is logged and traced, and
								// whatever contents configFile had reached so far are returned
								// rather than null.
								LogUtil.log(IStatus.ERROR, 
										"Exception in getFile: fileId="+fileId, 
										"com.ibm.ftt.configurations.core", t);
								Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.NONE, 
										System.getProperty("line.separator") + 
										ConfigurationUtils.blanks(40) +	"Exception getting fileId="+fileId, t);
								return configFile;
							}
						}
					}					
				}
				else {
					return getLocalFile(fileId, groupId, subSystem);					
				}
			}
			else{
				configFile = (ConfigurationFile)getLocalFile(fileId, groupId, subSystem);
				return configFile;		
			}
		}
		else {
			configFile = (ConfigurationFile)getLocalFile(fileId, groupId, subSystem);
			return configFile;	
		}
	}
	
	/**
	 * Builds the local file for a system name. Unlike getFile(String, ISubSystem), it always
	 * concatenates the default group "" with the system's group, whatever the concatenation
	 * capability is. An unknown system yields an empty file.
	 */
	public IConfigurationFile getLocalFile(String fileId, String systemName)
	{
		ISubSystem subSystem = ConfigurationUtils.getSubsystem(systemName);
		if(subSystem == null)
			return getEmptyConfigurationFile(fileId, subSystem);
		String groupId = ConfigurationUtils.getGroupId(fileId, systemName);
		ConcatenatedConfigurationFiles concatenatedConfigFiles = new ConcatenatedConfigurationFiles(fileId);
		IConfigurationFile configFile = getLocalFile(fileId, "", subSystem);
		concatenatedConfigFiles.addConfigurationFile("", configFile);
		if(!groupId.equals(""))
		{
			configFile = getLocalFile(fileId, groupId, subSystem);
			concatenatedConfigFiles.addConfigurationFile(groupId, configFile);
		}

		return concatenatedConfigFiles;
	}

	/**
	 * A null subsystem keeps the default group "", so a file can be read locally before any system
	 * is known.
	 */
	public IConfigurationFile getLocalFile(String fileId, ISubSystem subSystem) {
		String groupId = "";
		if (subSystem!=null) groupId = ConfigurationUtils.getGroupId(fileId, subSystem.getHost().getHostName());
		return getLocalFile(fileId, groupId, subSystem);
	}

	/**
	 * Reads the local copies of a group's configuration file. Files in the update folder take
	 * priority over the regular local container when the file reports a new update. Missing
	 * contributions, masks, mappings or files yield an empty traversal list; a null local path
	 * yields null; thrown errors are logged and also yield an empty file.
	 */
	protected IConfigurationFile getLocalFile(String fileId, String groupId, ISubSystem subSystem){

		ConfigurationFile configFile = null;
		// The registry may still be null when this runs before any remote lookup, for example from
		// getFile(String, IOSImage) with no primary system.
		if(configRegistry == null) configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
		IConfigurationStore configStore = configRegistry.getStore("com.ibm.ftt.configurations.store.local", null);
		
		configFile = (ConfigurationFile)configRegistry.getConfigurationFile(fileId, groupId, subSystem);
		if (configFile == null) { 
			LogUtil.log(IStatus.ERROR, 
					"There is no matching contribution configuration file against "+fileId+
					" in group("+getGroupId(groupId)+")", "com.ibm.ftt.configurations.core");
			return getEmptyConfigurationFile(fileId, subSystem);
		}
		
		try {
			String localPath = configFile.getLocalPath();
			
			// A null local path returns null rather than an empty file, and concatenating callers
			// then return null for the whole file.
			if(localPath == null) {
				return null;
			}
			
			//first check if there is a local update available,
			//this local update might get the better priority over the cached configuration  
			String localUpdatePath = configFile.getLocalUpdatePath();
			File localUpdateContainer = new File(localUpdatePath);			

			File localContainer = new File(localPath);

			// mkdir creates only one level, so the parent is created first and then the container
			// itself.
			if (!localContainer.getParentFile().exists()) localContainer.getParentFile().mkdir();
			if (!localContainer.exists()) localContainer.mkdir();

			String localMask = configFile.getLocalFileMask();
			// A contribution without its own file mask takes the mask from the keymapping entry;
			// without a usable keymapping file or entry, the result is empty.
			if(localMask == null)//it needs to check keymapping file 
			{
				storeMappingFactory = KeyMappingManager.getInstance();
				KeyMappingConfigurationFile keyConfigFile = storeMappingFactory.getKeyMappingConfigurationFile(groupId, subSystem);
				if(keyConfigFile == null || !keyConfigFile.isExist()){
					return setEmptyContent(configFile);
				}
				KeyMappingElement mapping = keyConfigFile.getKeyMappingElement(fileId);
				if(mapping == null){
					return setEmptyContent(configFile);
				}
				localMask = mapping.getFileMask();
			}
			// Both folders are listed with the same mask. File.list returns null for a folder that
			// does not exist, which the next check treats the same as an empty list.
			String[] filelist = localContainer.list(new FileNameFilter(localMask));
			String[] updateList = localUpdateContainer.list(new FileNameFilter(localMask));
			if((filelist == null || filelist.length == 0) && (updateList == null || updateList.length == 0)){
				return setEmptyContent(configFile);
			}

			ArrayList<IResource> list = new ArrayList<IResource>();
			// When a new update exists, only the update folder's files are loaded and the regular
			// container is ignored.
			if(configFile.isNewUpdateExist())
			{
				for (String fileName : updateList) {
					IPath configPath = new Path(fileName);
					// Files whose contents come back null or empty are skipped in this branch,
					// while the other branch uses the first traversal directly.
					ResourceTraversal[] rscTraversal = configStore.getFileContents(configFile, configPath, null);
					if(rscTraversal == null || rscTraversal.length == 0)
						continue;
					IResource localRsc = rscTraversal[0].getResources()[0];
					if(localRsc != null)
						list.add(localRsc);
				}
			}
			else
			{
				for (String fileName : filelist) {
					IPath configPath = new Path(fileName);
					IResource localRsc = configStore.getFileContents(configFile, configPath, null)[0].getResources()[0];
					if(localRsc != null)
						list.add(localRsc);
				}
			}
			
			// If every listed file failed to produce a resource, the file is returned with empty
			// contents.
			if(list == null || list.size() == 0)
				return setEmptyContent(configFile);

			IResource[] configResources = list.toArray(new IResource[list.size()]);
			ResourceTraversal traversal = new ResourceTraversal(configResources, IResource.DEPTH_ONE, IResource.NONE);
			configFile.setContents(new ResourceTraversal[]{traversal});
			
			return configFile;
		} catch (Throwable t) {
			LogUtil.log(IStatus.ERROR, 
					"Exception in getLocalFile",
					"com.ibm.ftt.configurations.core", t);
			return setEmptyContent(configFile);
		}
	}
	
	/**
	 * Adds a keymapping entry through the shared keymapping manager. It returns 0 only after
	 * getFile or checkAvailableUpdates has set that manager, and -1 before then, with nothing
	 * added.
	 */
	public int addKeyMappingElement(String fileId, String storeId, String containerPath, String fileMask, String encoding, ISubSystem subSystem)
	{
		if(storeMappingFactory != null){
			storeMappingFactory.addKeyMappingElement(fileId, storeId, containerPath, fileMask, encoding, subSystem);
			return 0;
		} else 
			return -1;
	}
	
	/**
	 * An explicit encoding always wins. Otherwise, names ending in ".xml" get "UTF-8" and every
	 * other name gets "IBM-1047"; for example, ("a.xml", null) gives "UTF-8" and ("a.txt", "X")
	 * gives "X".
	 */
	public String checkEncoding(String fileName, String encoding)
	{
		if(encoding != null)
			return encoding;
		else
		{
			if(fileName.endsWith(".xml"))
				return "UTF-8";
			else
				return "IBM-1047";
		}			
	}

	/**
	 * Creates a fresh file with a zero-length traversal array, so callers get a usable object
	 * instead of null.
	 */
	private IConfigurationFile getEmptyConfigurationFile(String fileId, ISubSystem subSystem) {
		ConfigurationFile configFile = new ConfigurationFile(fileId, subSystem, null);
		configFile.setContents(new ResourceTraversal[]{});
		return configFile;
	}
	
	/**
	 * Clears the contents of an existing file in place and returns that same object.
	 */
	private IConfigurationFile setEmptyContent(ConfigurationFile configFile)
	{
		configFile.setContents(new ResourceTraversal[]{});
		return configFile;
	}
	
	/**
	 * Resolves the local update path of the default-group file, attaching the named system's
	 * subsystem before the path is built. It lazily sets the shared registry, like getLocalFile
	 * does.
	 */
	static public String getLocalUpdatePath(String fileId, String systemName)
	{
		if(configRegistry == null) configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
		ConfigurationFile configFile = (ConfigurationFile)configRegistry.getConfigurationFile(fileId, "", systemName);
		ISubSystem subSystem = ConfigurationUtils.getSubsystem(systemName);
		configFile.setSubSystem(subSystem);
		return configFile.getLocalUpdateFullPath();
	}
	
	/**
	 * Runs once per system alias until setConnectedStateOff resets it. It builds the list of
	 * groups to check, compares each remote file's modified date with its saved download time,
	 * and, if anything is new, opens a confirmation dialog on the UI thread. The dialog downloads
	 * the chosen group and updates the import flags.
	 */
	synchronized public void checkAvailableUpdates(ISubSystem subSystem)
	{
		configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
		storeMappingFactory = KeyMappingManager.getInstance();
		String systemName = subSystem.getHostAliasName();
		
		// The alias is marked as done before any of the early returns below, so an old server,
		// notify option 3, a lock or an authorization failure still stops further checks for this
		// system.
		if(once.get(systemName) != null)
			if(once.get(systemName)) return;
		once.put(systemName, true);
		
		DStoreConnectorService  dstoreConnector = (DStoreConnectorService)subSystem.getConnectorService();
		String serverVersion = ConfigurationUtils.getMinerVersion(dstoreConnector.getDataStore());		
		// Servers whose version does not pass the "8.0.0" check are not checked for updates at
		// all.
		if(!ConfigurationUtils.isMinerSince(serverVersion, "8.0.0"))
			return;
		
		IPreferenceStore store = ConfigurationsCorePlugin.getDefault().getPreferenceStore();	
		
		// Unless the system rejects configuration updates, the notify option preference is reset
		// to 1. Option 3 ends the check here, and option 2 is tested when files are filtered
		// below.
		if(!ConfigurationUtils.isRejectConfigUpdates(subSystem))
			store.setValue("notifyOption", 1);
		
		if(store.getInt("notifyOption") == 3)
			return;
		
		// Product updates are checked first. When they end by setting the configuration lock,
		// configuration updates are skipped for this pass.
		checkAvailableProductUpdates(subSystem);	
		if(isConfigurationUpdatesLocked())
			return;		
		
		//here it needs to validate both GROUPED and NotGrouped cases.
		if(!isSAFAuthorizationConsistent(subSystem))
			return;

		List<String> folderList = null;
		List<String> foldersWithNoKeymapping = new ArrayList<String>();

		PushtoclientProperties pushtoclientProperties = PushtoclientPropertiesProvider.getPushtoclientProperties(subSystem);
		
		// Builds the groups to check. When grouped and not yet bound, these are the authorized ids
		// with the default "" in front. When bound, they are the bound group, preceded by "" under
		// concatenation. When not grouped, the list is just "".
		if(pushtoclientProperties.isConfigGrouped()){
			if (ConfigurationUtils.isConfigurationGroupSelected(subSystem))
			{
				Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, System.getProperty("line.separator") + 
						ConfigurationUtils.blanks(40) +
						"The workspace is bound to the configuration group("+ConfigurationUtils.getConfigurationGroupId(subSystem)+")");
			}
			else
			{
				Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, System.getProperty("line.separator") + 
						ConfigurationUtils.blanks(40) +
						"The workspace is not yet bound to a configuration group.");		
			}	
			
			if(!ConfigurationUtils.isConfigurationGroupSelected(subSystem))
			{
				IConfigurationAccessControl accessControl =
					configRegistry.getConfigurationAccessControl(pushtoclientProperties.getConfigAccessControl());
				if(accessControl != null)
					folderList = accessControl.getAuthorizedPushtoclientSetIds("FEK.PTC.CONFIG.ENABLED", subSystem);
				else
					Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, "There is no registered Access Control plugin against "+pushtoclientProperties.getConfigAccessControl());
				if(folderList != null && folderList.size() != 0)
				{
					KeyMappingConfigurationFile keyMappingConfigFile = null;
					// Authorized groups without an existing keymapping file are collected for
					// removal. With concatenation enabled, such a group is removed only when the
					// default keymapping file is loaded and reported as missing.
					for (int i=0; i<folderList.size(); i++) {
						try {
							keyMappingConfigFile = storeMappingFactory.getKeyMappingConfigurationFile(folderList.get(i), subSystem);
						} catch (ConfigurationFileException e) {
							continue;
						}
						if(keyMappingConfigFile != null && keyMappingConfigFile.isExist()){
						}
						else
						{
							if(!ConfigurationUtils.isGroupConcatenationCapabilityEnabled())
								foldersWithNoKeymapping.add(folderList.get(i));	
							else
							{ //Group Concatenation Capability is turn on. Check if default keymapping file exists or not
								KeyMappingConfigurationFile defaultKeyMappingConfigFile = null;
								try {
									defaultKeyMappingConfigFile = storeMappingFactory.getKeyMappingConfigurationFile("", subSystem);
								}catch (ConfigurationFileException e) {
								}
																	
								if((defaultKeyMappingConfigFile != null && !defaultKeyMappingConfigFile.exists()))
									foldersWithNoKeymapping.add(folderList.get(i));	
							}								
						}
					}	
					
					try {
						keyMappingConfigFile = storeMappingFactory.getKeyMappingConfigurationFile("", subSystem);
					}catch (ConfigurationFileException e) {
					}
					
					// The default group is put at index 0 when its keymapping file exists. For
					// example, authorized ids ["A", "B"] become ["", "A", "B"].
					if(keyMappingConfigFile != null && keyMappingConfigFile.isExist())
						folderList.add(0, "");  //add default for an additional check
				}	
				else
				{
					folderList = new ArrayList<String>();			
					folderList.add("");
				}
			}	
			else
			{				
				folderList = new ArrayList<String>();	
				if(ConfigurationUtils.isGroupConcatenationCapabilityEnabled() && 
						!ConfigurationUtils.getConfigurationGroupId(subSystem).equals(""))
					folderList.add("");
				folderList.add(ConfigurationUtils.getConfigurationGroupId(subSystem));
			}
		}
		else	
		{
			folderList = new ArrayList<String>();	
			folderList.add("");
		}
		
		// Removes the groups without a keymapping. remove(Object) drops one matching entry per id.
		if(foldersWithNoKeymapping.size() != 0)
		{
			for (int i = 0; i < foldersWithNoKeymapping.size(); i++) {
				folderList.remove(foldersWithNoKeymapping.get(i));
			}
		}

		int counts = 0;	
		int countsExportDisabled = 0;
		
		// The default keymapping is kept only if it exists. When the workspace is bound to a
		// group, the group's keymapping file is attached to it.
		KeyMappingConfigurationFile defaultKeyMappingConfigFile = null;
		try {
			defaultKeyMappingConfigFile = storeMappingFactory.getKeyMappingConfigurationFile("", subSystem);
			if(!defaultKeyMappingConfigFile.exists())
			{
				defaultKeyMappingConfigFile = null;
			}
			else if(ConfigurationUtils.isConfigurationGroupSelected(subSystem))
			{ // If common import is selected, tied to the default keymapping file, group keymapping file gets loaded.
				KeyMappingConfigurationFile groupedKeyMappingConfigFile = 
					storeMappingFactory.getKeyMappingConfigurationFile(ConfigurationUtils.getConfigurationGroupId(subSystem), subSystem);
				defaultKeyMappingConfigFile.setGroupedKeyMappingConfigFile(groupedKeyMappingConfigFile);
			}
		}catch (ConfigurationFileException e) {
		}	

		KeyMappingConfigurationFile keyMappingConfigFile = null;
		HashMap<String, KeyMappingElement>  keyMappings = null;
		// aggregatedKeyMappings maps each checked group to its mappings for the dialog and for the
		// download. filesTobeDownloaded keeps insertion order and uses keys of the form
		// "groupId>fileId", for example "G1>cfg", or ">cfg" for the default group.
		HashMap<String, HashMap<String, KeyMappingElement>> aggregatedKeyMappings = new HashMap<String,HashMap<String, KeyMappingElement>>(5);
		LinkedHashMap<String, IHostFile[]> filesTobeDownloaded = new LinkedHashMap<String, IHostFile[]>(); 
		
		ArrayList<String> noUpdate = new ArrayList<String>();

		for (int i=0; i<folderList.size(); i++) {
			final String groupId = folderList.get(i);						
			try {
				keyMappingConfigFile = storeMappingFactory.getKeyMappingConfigurationFile(groupId, subSystem);
			} catch (ConfigurationFileException e) {
				continue;
			}
			
			// A group with its own keymapping uses it, with the default entries merged in under
			// concatenation. A group without one falls back to the default mappings, and is
			// skipped when there is no default.
			if(keyMappingConfigFile.isExist()){
				keyMappings = keyMappingConfigFile.getKeyMappings();
				if(!groupId.equals("") && ConfigurationUtils.isGroupConcatenationCapabilityEnabled() && defaultKeyMappingConfigFile != null) //Add additional entries into keymapping from default keymapping elements
					keyMappings = KeyMappingUtils.addKeyMappings(keyMappingConfigFile, keyMappings, defaultKeyMappingConfigFile.getKeyMappings());
			}
			else if(defaultKeyMappingConfigFile == null){
				continue;
			}
			else
			{
				keyMappings = defaultKeyMappingConfigFile.getKeyMappings();
			}

			int groupTotal = 0;
			// Records which fileIds were already counted in this group, so that several newer host
			// files for one fileId add only one to counts.
			HashMap<String, String>  addedElements = new HashMap<String, String>(20);		
			Iterator pools = keyMappings.entrySet().iterator();
			while (pools.hasNext()) {
				ArrayList<IResource> updates = new ArrayList<IResource>();
				Map.Entry entry = (Map.Entry) pools.next();
				String fileId = (String)entry.getKey();
				final KeyMappingElement element = (KeyMappingElement)entry.getValue();
				
				if(element.getKeyElementType() != KeyElementType.FILE) continue;								

				ConfigurationFile configFile = (ConfigurationFile)configRegistry.getConfigurationFile(fileId, groupId, subSystem);

				// Skipped entries are unknown contributions, ids that are not configuration files,
				// elements marked for deletion, and, for a bound workspace with notify option 2,
				// files whose import is disabled.
				if(configFile == null || !ConfigurationUtils.isConfigurationFile(fileId) ||
						(ConfigurationUtils.isConfigurationGroupSelected(subSystem) && 
								store.getInt("notifyOption") == 2 &&
								!ConfigurationUtils.isImportEnabled(fileId, groupId, subSystem)) //non selected and not imported ones should be skipped
								|| element.isToBeDeleted())
					continue;
				final IConfigurationStore configStore = configRegistry.getStore(element.getStoreId(), subSystem);
				if(configStore == null) {
					LogUtil.log(IStatus.ERROR, 
							"Invalid StoreId is detected; storeid="+element.getStoreId(), 
							"com.ibm.ftt.configurations.core");
					// An unknown store id ends the whole check without a dialog, not just this
					// entry, and the alias stays marked in `once`.
					return;
				}
				String filePath = element.getRemoteFullPath();
				
				IHostFile[] hostFileList = configStore.getFileList(fileId, filePath);
				if(hostFileList == null){
					Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.NONE, System.getProperty("line.separator") + 
							ConfigurationUtils.blanks(40) +
							"The system ("+systemName+") has no configuration file for "+fileId+" in group("+getGroupId(groupId)+")");
					continue;
				}

				ArrayList<IHostFile> newHostFileList = new ArrayList<IHostFile>();
				for (IHostFile hostFile  : hostFileList) {
					// In the default group, a file whose name already exists in the bound group's
					// local folder is left to that group.
					if(groupId.equals("") && existsOnTiedGroup(hostFile.getName(), fileId, subSystem))
						continue;
					
					// The saved time uses the same groupId-plus-name key written by getFile and
					// downloadAvailableUpdates. A missing key reads as 0, so every remote file
					// counts as new.
					String savedTime = ConfigurationUtils.getProperty(subSystem, fileId, groupId+hostFile.getName());
					
					long localDownloadTime = 0;
					if(savedTime != null)
						localDownloadTime = Long.parseLong(savedTime);
					
					// The first newer file of an id marks the element as having updates, and it is
					// counted either as update-enabled or as export-disabled. Each newer file adds
					// a local target resource and a host file to download.
					if(localDownloadTime < hostFile.getModifiedDate())
					{		
						if(addedElements.get(fileId) == null){
							element.setUpdatesAvailable(true);
							addedElements.put(fileId, "done");
							if(element.isUpdateEnabled())
								counts++;
							else
								countsExportDisabled++;
						}
						final IResource ifile = getLocalResource(configFile, hostFile.getName());
						updates.add(ifile);
						newHostFileList.add(hostFile);
						if(ConfigurationUtils.isImportTobePrompted(fileId, subSystem))
							ConfigurationUtils.setImportEnabled(fileId, groupId, subSystem, true);
					}
				}

				// The updated contents hold the local targets of the newer files only, as one
				// traversal that may be empty.
				configFile.setUpdatedContents(getResourceTraversals(updates));
				// An entry is stored whenever the remote list is non-empty, even when none of its
				// files are new, in which case its array is empty.
				if(hostFileList != null && hostFileList.length != 0)
					filesTobeDownloaded.put(groupId+">"+fileId, newHostFileList.toArray(new IHostFile[newHostFileList.size()]));
					
				if(newHostFileList.size() == 0){
					Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.NONE, System.getProperty("line.separator") + 
							ConfigurationUtils.blanks(40) +
							"The system ("+systemName+") has no new configuration file update for "+fileId+" in group("+getGroupId(groupId)+")");
				}
				else
					groupTotal++;
			} // end of pools
			// Groups where no file id had a newer remote file are noted, then removed from the
			// list the dialog shows.
			aggregatedKeyMappings.put(groupId, keyMappings);
			if(groupTotal == 0)
				noUpdate.add(groupId);
		}
		
		for (int i = 0; i < noUpdate.size(); i++) {
			folderList.remove(noUpdate.get(i));
		}
		
		final String[] folderNames = new String[folderList.size()];
		for (int idx=0; idx<folderList.size(); idx++) {
			folderNames[idx] = folderList.get(idx);
		}

		// The dialog appears when enabled updates exist, or when only export-disabled updates
		// exist on a workspace not yet bound to a group.
		if(counts != 0 || (countsExportDisabled != 0 && !ConfigurationUtils.isConfigurationGroupSelected(subSystem))){
			final Shell shell = SystemBasePlugin.getActiveWorkbenchShell();			
      		Display display = PlatformUI.getWorkbench().getDisplay();
    		// syncExec runs the dialog on the UI thread and blocks the calling thread, which still
    		// holds this object's monitor, until the dialog closes.
    		display.syncExec(new Runnable() {
    			public void run(){
    				PushtoclientConfirmationDialog confirmationDialog = new PushtoclientConfirmationDialog(shell, ConfigurationsCoreResources.UpdateConfigurationFilesConfirmationTitle,
    						null, subSystem, aggregatedKeyMappings, folderNames, filesTobeDownloaded);

    				if(confirmationDialog.open() == Window.OK){
    					String selectedGroupId = confirmationDialog.getSelectedGroupId();
    					ConfigurationUtils.getConfigurationGroupId(subSystem);

    					// If the user selected a group, that group is bound. If the user chose
    					// only file-level selections under grouping, the import flags of all
    					// listed groups are cleared and nothing is downloaded.
    					if(confirmationDialog.isSomeSelected()) //only someones selected
    						ConfigurationUtils.setConfigurationGroupId(selectedGroupId, subSystem);
    					else if(pushtoclientProperties.isConfigGrouped()) 
    					{ // file level selections are chosen, so the import flags of all groups are cleared
    						clearDeSelected(folderNames, aggregatedKeyMappings, subSystem);
    						return;
    					}

    					HashMap<String, KeyMappingElement> selectedMappings = confirmationDialog.getKeyMappings();

    					//download all new files of the selected group
    					downloadAvailableUpdates(subSystem, selectedGroupId, aggregatedKeyMappings, filesTobeDownloaded, confirmationDialog.isSomeImported());


    					Iterator<Map.Entry<String, KeyMappingElement>> entries = selectedMappings.entrySet().iterator();

    					while (entries.hasNext()) {
    						Map.Entry entry = (Map.Entry) entries.next();
    						KeyMappingElement element = (KeyMappingElement)entry.getValue();

    						if(element.getKeyElementType() == KeyElementType.FILE)
    						{
    							String fileId = (String)entry.getKey();
    							// For files with updates in the group or in the default group, the
    							// export choice becomes the import flag of both the selected group
    							// and "". Every file marked for export notifies the change
    							// listeners for this host.
    							if(isUpdatesAvailable(element, aggregatedKeyMappings)){
    								//check the import flag
    								ConfigurationUtils.setImportEnabled(fileId, selectedGroupId, subSystem, element.isTobeExported());
    								ConfigurationUtils.setImportEnabled(fileId, "", subSystem, element.isTobeExported());
    							}

    							if (element.isTobeExported()) {
    								ConfigurationChangeListenerManager.INSTANCE.notifyConfigurationChange(fileId, subSystem.getHost().getHostName(), subSystem.getHostAliasName());
    							}
    						}
    						// pre-selection of files for export is discarded once updates are processed
    	    				ConfigurationFile configFile = (ConfigurationFile)configRegistry.getConfigurationFile(element.getFileId(), confirmationDialog.getSelectedGroupId(), subSystem);
    						if(configFile != null)
    							configFile.clearSelectedFilesForExport();
    					}

    				}//end of OK
    				else { //cancel disables the import of the export-enabled files of the current group
    					// On cancel, only the currently bound group is handled: its export-enabled
    					// file entries get import disabled, and a group with no aggregated
    					// mappings makes the cancel do nothing.
    					String selectedSetId = ConfigurationUtils.getConfigurationGroupId(subSystem);
    					HashMap<String, KeyMappingElement> keyMappings = aggregatedKeyMappings.get(selectedSetId);
    					if(keyMappings == null) return;
    					Iterator pools = keyMappings.entrySet().iterator();
    					while (pools.hasNext()) {
    						Map.Entry entry = (Map.Entry) pools.next();	    					
    						String fileId = (String)entry.getKey();
    						final KeyMappingElement element = (KeyMappingElement)entry.getValue();

    						if(element.getKeyElementType() == KeyElementType.FILE && element.isExortEnabled())
    							ConfigurationUtils.setImportEnabled(fileId, selectedSetId, subSystem, false);
    						
    						// pre-selection of files for export is discarded once updates are processed
    	    				ConfigurationFile configFile = (ConfigurationFile)configRegistry.getConfigurationFile(element.getFileId(), confirmationDialog.getSelectedGroupId(), subSystem);
    						if(configFile != null)
    							configFile.clearSelectedFilesForExport();
    					}
     				}
    			}//end of run
    		});
		}
	}

	/**
	 * Checks product files for a system. These are the keymapped entries that are not
	 * configuration files, and newness is judged from the local resource timestamp instead of the
	 * saved property. New files lead either to a group-selection dialog or to a direct download,
	 * after which the configuration lock is set and listeners are told about the product install
	 * configuration.
	 */
	synchronized public void checkAvailableProductUpdates(ISubSystem subSystem)
	{
		// This method reads the static registry and keymapping manager, which
		// checkAvailableUpdates sets before it calls here.
		String systemName = subSystem.getHostAliasName();
		String hostName = subSystem.getHost().getHostName();
		List<String> folderList = null;
		PushtoclientProperties pushtoclientProperties = 
			PushtoclientPropertiesProvider.getPushtoclientProperties(subSystem);
		
		if(pushtoclientProperties.isProductGrouped()){
			if (ConfigurationUtils.isProductGroupSelected(subSystem)){
				Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, 
						System.getProperty("line.separator") + 	
								ConfigurationUtils.blanks(40) +
								"The workspace is bound to the product group("+ConfigurationUtils.getProductGroupId(hostName)+")");
			}
			else{
				Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, 
						System.getProperty("line.separator") + 	
								ConfigurationUtils.blanks(40) +
								"The workspace is not yet bound to a product group.");
			}	
			
			// An unbound product workspace checks every authorized product group, with "" in front
			// when the default keymapping file exists, or only "" when no group is authorized. A
			// bound one first has its authorization checked.
			if(!ConfigurationUtils.isProductGroupSelected(subSystem))
			{
				IConfigurationAccessControl accessControl =
					configRegistry.getConfigurationAccessControl(pushtoclientProperties.getProductAccessControl());
				if(accessControl != null)
					folderList = accessControl.getAuthorizedPushtoclientSetIds("FEK.PTC.PRODUCT.ENABLED", subSystem);
				else
					Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, "There is no registered Access Control plugin against "+pushtoclientProperties.getConfigAccessControl());

				if(folderList != null && folderList.size() != 0)
				{	
					KeyMappingConfigurationFile keyMappingConfigFile = null;
					for (int i=0; i<folderList.size(); i++) {
						try {
							keyMappingConfigFile = storeMappingFactory.getKeyMappingConfigurationFile(folderList.get(i), subSystem);
						} catch (ConfigurationFileException e) {
							continue;
						}
						if(keyMappingConfigFile != null && keyMappingConfigFile.isExist()){
						}
					}
					
					try {
						keyMappingConfigFile = storeMappingFactory.getKeyMappingConfigurationFile("", subSystem);
					}catch (ConfigurationFileException e) {
					}
					if(keyMappingConfigFile != null && keyMappingConfigFile.isExist())
						folderList.add(0, "");  //add default for an additional check
				}	
				else
				{
					folderList = new ArrayList<String>();			
					folderList.add("");
				}
			}	
			else
			{
				if(!isProductAuthorizationConsistent(subSystem))
					return;

				folderList = new ArrayList<String>();	
				// A bound workspace checks the bound product group, preceded by the default ""
				// when concatenation is enabled and the group id is not empty.
				if(ConfigurationUtils.isGroupConcatenationCapabilityEnabled() && 
						!ConfigurationUtils.getProductGroupId(hostName).equals(""))
					folderList.add("");
				folderList.add(ConfigurationUtils.getProductGroupId(hostName));
			}
		}
		else
		{
			if(!isProductAuthorizationConsistent(subSystem))
				return;

			folderList = new ArrayList<String>();	
			folderList.add("");
		}
		
		final String[] folderNames = new String[folderList.size()];
		for (int idx=0; idx<folderList.size(); idx++) {
			folderNames[idx] = folderList.get(idx);
		}

		int counts = 0;	
		KeyMappingConfigurationFile keyMappingConfigFile = null;
		List<KeyMappingConfigurationFile> keyMappingConfigFileList = new ArrayList<KeyMappingConfigurationFile>();
		HashMap<String, KeyMappingElement>  keyMappings = null;
		HashMap<String, HashMap<String, KeyMappingElement>> aggregatedKeyMappings = new HashMap<String,HashMap<String, KeyMappingElement>>(5);
		LinkedHashMap<String, IHostFile[]> filesTobeDownloaded = new LinkedHashMap<String, IHostFile[]>(); 

		for (int i=0; i<folderList.size(); i++) {
			String groupId = folderList.get(i);						
			try {
				keyMappingConfigFile = storeMappingFactory.getKeyMappingConfigurationFile(groupId, subSystem);
			} catch (ConfigurationFileException e) {
				continue;
			}
			
			// Groups without an existing keymapping file are skipped; unlike the configuration
			// path, there is no fallback to default mappings here.
			if(keyMappingConfigFile.isExist()){
			}
			else 
				continue;

			keyMappings = keyMappingConfigFile.getKeyMappings();
			Iterator pools = keyMappings.entrySet().iterator();
			while (pools.hasNext()) {
				ArrayList<IResource>updates = new ArrayList<IResource>();
				Map.Entry entry = (Map.Entry) pools.next();
				String fileId = (String)entry.getKey();
				KeyMappingElement element = (KeyMappingElement)entry.getValue();

				if(element.getKeyElementType() != KeyElementType.FILE) continue;								

				ConfigurationFile configFile = (ConfigurationFile)configRegistry.getConfigurationFile(fileId, groupId, subSystem);
				// Only ids that are not configuration files are handled here, which is the
				// opposite of the filter in checkAvailableUpdates.
				if(configFile == null || ConfigurationUtils.isConfigurationFile(fileId))
					continue;						

				String filePath = element.getRemoteFullPath();
				final IConfigurationStore configStore = configRegistry.getStore(element.getStoreId(), subSystem);
				if(configStore == null) {
					LogUtil.log(IStatus.ERROR, 
							"Invalid StoreId is detected; storeid="+element.getStoreId(), 
							"com.ibm.ftt.configurations.core");
					return;
				}
				
				IHostFile[] hostFileList = configStore.getFileList(fileId, filePath);
				if(hostFileList == null){
					if(fileId.equals("com.ibm.ftt.resources.zos.install.configuration"))
						Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.NONE, System.getProperty("line.separator") + 
								ConfigurationUtils.blanks(40) +
								"The system ("+systemName+") has no product install file in group("+getGroupId(groupId)+")");
					continue;
				}

				ArrayList<IHostFile> newHostFileList = new ArrayList<IHostFile>();
				for (IHostFile hostFile  : hostFileList) {
					long localDownloadTime = 0;
					
					// The local download time comes from the existing local resource's timestamp.
					// A missing file, or an error reading the timestamp, leaves it at 0, so the
					// remote file counts as new.
					IResource ifile = configFile.getLocalResource(hostFile.getName(), true);
					if(ifile != null && ifile.exists()){
						try {
							localDownloadTime = ifile.getLocalTimeStamp();
						} catch (Throwable e) {			
							Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.NONE, System.getProperty("line.separator") + 
									ConfigurationUtils.blanks(40) +	"Exception getting persistent property for "+ifile.getName());
						}
					}
					
					// Every newer product file adds one to counts, unlike the configuration path,
					// which counts each file id only once.
					if(localDownloadTime < hostFile.getModifiedDate())
					{					
						updates.add(getLocalResource(configFile, hostFile.getName()));
						newHostFileList.add(hostFile);
						counts++;
						if(ConfigurationUtils.isImportTobePrompted(fileId, subSystem))
							ConfigurationUtils.setImportEnabled(fileId, groupId, subSystem, true);
					}
				}
				
				configFile.setUpdatedContents(getResourceTraversals(updates));

				if(hostFileList != null && hostFileList.length != 0)
					filesTobeDownloaded.put(groupId+">"+fileId, newHostFileList.toArray(new IHostFile[newHostFileList.size()]));
				
				if(newHostFileList.size() == 0 && fileId.equals("com.ibm.ftt.resources.zos.install.configuration")){
					Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.NONE, System.getProperty("line.separator") + 
							ConfigurationUtils.blanks(40) +
							"The system ("+systemName+") has no new product install file in group("+getGroupId(groupId)+")");
				}
			} // end of pools
			keyMappingConfigFileList.add(keyMappingConfigFile);
			aggregatedKeyMappings.put(groupId, keyMappings);
		}
		boolean anyFiles = counts!= 0;

		if(anyFiles){
			final Shell shell = SystemBasePlugin.getActiveWorkbenchShell();			
      		Display display = PlatformUI.getWorkbench().getDisplay();
    		display.syncExec(new Runnable() {
    			public void run(){
    				
	    			// With grouping enabled and no product group bound, the user picks a group.
	    			// Cancel disables install import for every listed folder and releases the
	    			// lock. OK downloads that group, binds it, enables import, sets the lock and
	    			// notifies listeners.
	    			if(ConfigurationUtils.isGroupCapabilityEnabled() && pushtoclientProperties.isProductGrouped() && 
	    					!ConfigurationUtils.isProductGroupSelected(subSystem))
	    			{
	    				PushtoclientGroupSelectionDialog dialog = 
	    					new PushtoclientGroupSelectionDialog(shell, ConfigurationsCoreResources.ProductGroupSelectionTitle,
	    							null, 
	    							subSystem, keyMappingConfigFileList);
	    				int pressed = dialog.open();
	    				String selectedGroupId = dialog.getSelectedSetId();

	    				if (pressed != Window.OK)
	    				{
	    					for (int i = 0; i < folderNames.length; i++) {
	    						ConfigurationUtils.setImportEnabled("com.ibm.ftt.resources.zos.install.configuration", folderNames[i], subSystem, false);
							}
	    					releaseConfigurationLock();
	    					return;
	    				}
	    				downloadAvailableUpdates(subSystem, selectedGroupId, aggregatedKeyMappings, filesTobeDownloaded, false);
	    				ConfigurationUtils.setProductGroupId(selectedGroupId, subSystem);

	    				for (int i = 0; i < folderNames.length; i++) {
	    					ConfigurationUtils.setImportEnabled("com.ibm.ftt.resources.zos.install.configuration", folderNames[i], subSystem, true);
						}
						setConfigurationLock();
						
						ConfigurationChangeListenerManager.INSTANCE.
		 					notifyConfigurationChange("com.ibm.ftt.resources.zos.install.configuration", subSystem.getHost().getHostName(), subSystem.getHostAliasName());
						return;
	    				
	    			}
	    			// Without group capability or product grouping, install import is enabled for
	    			// every listed folder before the download.
	    			if(!ConfigurationUtils.isGroupCapabilityEnabled() || 
	    					!pushtoclientProperties.isProductGrouped())
					{
						for (int i = 0; i < folderNames.length; i++) {
							ConfigurationUtils.setImportEnabled("com.ibm.ftt.resources.zos.install.configuration", folderNames[i], subSystem, true);
						}
					}
					
					if(anyFiles)
					{
						// Downloads from the currently bound product group, then sets the
						// configuration lock, so checkAvailableUpdates skips configuration updates
						// in this pass.
						downloadAvailableUpdates(subSystem, ConfigurationUtils.getProductGroupId(hostName), aggregatedKeyMappings, filesTobeDownloaded, false);
						setConfigurationLock();
						ConfigurationChangeListenerManager.INSTANCE.
		 					notifyConfigurationChange("com.ibm.ftt.resources.zos.install.configuration", subSystem.getHost().getHostName(), subSystem.getHostAliasName());
					}
					else
					{
						releaseConfigurationLock();
					}
    			}//end of run
    		});
		}
    	else if(pushtoclientProperties.isProductEnabled() && ConfigurationUtils.isNotifyAllUpdates())
    	{
			// With no new product files, when the product is enabled and all updates are to be
			// notified, install import is enabled and listeners are notified without any download.
			for (int i = 0; i < folderNames.length; i++) {
				ConfigurationUtils.setImportEnabled("com.ibm.ftt.resources.zos.install.configuration", folderNames[i], subSystem, true);
			}
			
			ConfigurationChangeListenerManager.INSTANCE.notifyConfigurationChange("com.ibm.ftt.resources.zos.install.configuration", 
					subSystem.getHost().getHostName(), subSystem.getHostAliasName());
   	}
	}

	/**
	 * Returns false, after a warning dialog, when the bound configuration group is not among the
	 * authorized group ids, or when a group is bound but configuration grouping is off. When
	 * grouped, a missing access-control plugin is logged and returns false. An empty bound group
	 * passes.
	 */
	private boolean isSAFAuthorizationConsistent(ISubSystem subSystem)
	{
		List<String> folderList = null;
		IConfigurationAccessControl accessControl = null;
		PushtoclientProperties pushtoclientProperties = 
			PushtoclientPropertiesProvider.getPushtoclientProperties(subSystem);
		
		if(pushtoclientProperties.isConfigGrouped())
		{
			accessControl = 
				configRegistry.getConfigurationAccessControl(pushtoclientProperties.getConfigAccessControl());
			if(accessControl == null){
				LogUtil.log(IStatus.ERROR, "There is no registered Access Control plugin against "+
						pushtoclientProperties.getConfigAccessControl(), "com.ibm.ftt.configurations.core");
				return false;
			}
			
			folderList = accessControl.getAuthorizedPushtoclientSetIds("FEK.PTC.CONFIG.ENABLED", subSystem);
		}
		String groupId = ConfigurationUtils.getConfigurationGroupId(subSystem);

		// For example, with bound group "G2" and authorized ids ["G1", "G3"], no entry matches, so
		// the warning shows and false is returned.
		if(accessControl != null && !groupId.equals(""))
		{
			boolean isOK = false;	
				for (int i = 0; i < folderList.size(); i++) {
					if (groupId.equals(folderList.get(i))){
						isOK = true;
						break;
					}
				}
				if(!isOK){
		      		final String inValidGroupId = groupId;
		      		Display display = PlatformUI.getWorkbench().getDisplay();
		    		// The warning is opened through syncExec so it runs on the UI thread, and the
		    		// caller waits until it is dismissed.
		    		display.syncExec(new Runnable() {
		    			public void run(){
		    	      		MessageDialog.openWarning(Display.getCurrent().getActiveShell(),
		    	      				ConfigurationsCoreResources.SAFAuthorizationTitle1, 
		    	      				NLS.bind(ConfigurationsCoreResources.Message_SAFAuthorization1, inValidGroupId));
		    			}
		    		});
		    		return false;
				}
		}
		// A bound group only counts as valid while configuration grouping is enabled; otherwise
		// the user is warned and updates are skipped.
		if(!groupId.equals("") && !pushtoclientProperties.isConfigGrouped()
				)
		{
      		final String inValidGroupId = groupId;
      		Display display = PlatformUI.getWorkbench().getDisplay();
    		display.syncExec(new Runnable() {
    			public void run(){
    	      		MessageDialog.openWarning(Display.getCurrent().getActiveShell(),
    	      				ConfigurationsCoreResources.SAFAuthorizationTitle2, 
    	      				NLS.bind(ConfigurationsCoreResources.Message_SAFAuthorization2, inValidGroupId));
    			}
    		});
    		return false;
		}

		return true;
	}

	/**
	 * Product-side equivalent of the configuration check. It uses the product access control and
	 * its id, and the product group bound to the host name, and warns with the product messages.
	 */
	private boolean isProductAuthorizationConsistent(ISubSystem subSystem)
	{
		List<String> folderList = null;
		IConfigurationAccessControl accessControl = null;
		PushtoclientProperties pushtoclientProperties = 
			PushtoclientPropertiesProvider.getPushtoclientProperties(subSystem);
		
		if(pushtoclientProperties.isProductGrouped())
		{
			accessControl = 
				configRegistry.getConfigurationAccessControl(pushtoclientProperties.getProductAccessControl());
			if(accessControl == null){
				LogUtil.log(IStatus.ERROR, "There is no registered Access Control plugin against "+
						pushtoclientProperties.getProductAccessControl(), "com.ibm.ftt.configurations.core");
				return false;
			}
			
			folderList = accessControl.getAuthorizedPushtoclientSetIds("FEK.PTC.PRODUCT.ENABLED", subSystem);
		}
		String groupId =
			ConfigurationUtils.getProductGroupId(subSystem.getHost().getHostName());

		// A null authorized list skips the membership test, so only the grouping check below can
		// reject the bound group.
		if(accessControl != null && folderList != null && !groupId.equals(""))
		{
			boolean isOK = false;	
				for (int i = 0; i < folderList.size(); i++) {
					if (groupId.equals(folderList.get(i))){
						isOK = true;
						break;
					}
				}
				if(!isOK){
		      		final String inValidGroupId = groupId;
		      		Display display = PlatformUI.getWorkbench().getDisplay();
		    		display.syncExec(new Runnable() {
		    			public void run(){
		    	      		MessageDialog.openWarning(Display.getCurrent().getActiveShell(),
		    	      				ConfigurationsCoreResources.PRDAuthorizationTitle1, 
		    	      				NLS.bind(ConfigurationsCoreResources.Message_PRDAuthorization1, inValidGroupId));
		    			}
		    		});
		    		return false;
				}
		}
		if(!groupId.equals("") && !pushtoclientProperties.isProductGrouped())
		{
      		final String inValidGroupId = groupId;
      		Display display = PlatformUI.getWorkbench().getDisplay();
    		display.syncExec(new Runnable() {
    			public void run(){
    	      		MessageDialog.openWarning(Display.getCurrent().getActiveShell(),
    	      				ConfigurationsCoreResources.PRDAuthorizationTitle2, 
    	      				NLS.bind(ConfigurationsCoreResources.Message_PRDAuthorization2, inValidGroupId));
    			}
    		});
    		return false;
		}

		return true;
	}	

	/**
	 * An element counts as updated if it has updates itself or, under concatenation, if the
	 * default group's element with the same file id does.
	 */
	private boolean isUpdatesAvailable(KeyMappingElement element, HashMap<String, HashMap<String, KeyMappingElement>> aggregatedKeyMappings)
	{
		if(element.isUpdatesAvailable()) return true;
		HashMap<String, KeyMappingElement>  defaultKeyMappings = aggregatedKeyMappings.get("");
		if(ConfigurationUtils.isGroupConcatenationCapabilityEnabled() && defaultKeyMappings != null)
		{
			KeyMappingElement defaultElement = defaultKeyMappings.get(element.getFileId());
			if(defaultElement != null && defaultElement.isUpdatesAvailable())
				return true;
		}
		
		return false;

	}
	
	/**
	 * Downloads the recorded new files of one group through the USS store, filtering by export
	 * selection when export visibility is on, and stores each downloaded file's modified time.
	 * Under concatenation with a non-default group, the default group's files are downloaded in a
	 * second pass. An information dialog may follow.
	 */
	private void downloadAvailableUpdates(ISubSystem subSystem, String groupId, HashMap<String, HashMap<String, KeyMappingElement>> aggregatedKeyMappings, 
			LinkedHashMap<String, IHostFile[]> filesTobeDownloaded, boolean isConfigGroup)
					{
		USSConfigurationStore configStore = (USSConfigurationStore)configRegistry.getStore(USSConfigurationStore.getUssStoreId(), subSystem);
		
		HashMap<String, KeyMappingElement> selectedMappings = aggregatedKeyMappings.get(groupId);
		if(selectedMappings != null)
		{
			Iterator files = filesTobeDownloaded.entrySet().iterator();
			while (files.hasNext()) {
				Map.Entry entry = (Map.Entry) files.next();
				String combinedId = (String)entry.getKey();
				
				// Only entries whose prefix before ">" equals this group are downloaded in this
				// pass; default entries are left for the concatenation pass below.
				if(!getSetId(combinedId).equals(groupId)) continue; //skip for concatenated file downloads
				
				String fileId = getFileId(combinedId);
            			
				IHostFile[] fileList = (IHostFile[])entry.getValue();
				KeyMappingElement newElement = selectedMappings.get(fileId);
				// A mapping without a container path deletes the group's local configuration file
				// and downloads nothing for it.
				if(newElement.getContainerPath() == null) {
					configRegistry.getConfigurationFile(fileId, groupId, subSystem).delete();
					continue;
				}
				if(newElement != null && newElement.isTobeExported() || !ConfigurationUtils.isConfigurationFile(fileId))
				{			
					ConfigurationFile configFile = (ConfigurationFile)configRegistry.getConfigurationFile(fileId, groupId, subSystem);
					HashMap<String, Boolean> skippedDownloads = new HashMap<String, Boolean>();
					// With export visibility on, only files the user selected are downloaded.
					// skippedDownloads maps every listed name to true when skipped and false when
					// kept, for example {"a": false, "b": true} downloads only "a".
					if(newElement.isFileExportVisibility())
					{				
						List<IHostFile> checkedFileList = new ArrayList<IHostFile>();
						for (IHostFile file : fileList) {
							if(configFile.isSelectedForExport(getFileId(file.getName())))
							{
								checkedFileList.add(file);
								skippedDownloads.put(file.getName(), new Boolean(false));
							}
							else
								skippedDownloads.put(file.getName(), new Boolean(true));
						}
						
						fileList = checkedFileList.toArray(new IHostFile[checkedFileList.size()]);
					}
					
					configStore.downloadMultiple(configFile, fileList, newElement.getEncoding(), false);

					// Download times are saved only for files that were not skipped, so a skipped
					// file is still seen as new on the next check.
					for (int i = 0; i < fileList.length; i++) {
						if(skippedDownloads.size() != 0 && skippedDownloads.get(fileList[i].getName()))
							continue;
						ConfigurationUtils.setProperty(subSystem, fileId, groupId+fileList[i].getName(), fileList[i].getModifiedDate()+"");
					}						
					
					// Resources of skipped files are dropped from the updated contents, so only
					// downloaded files remain there.
					removeSkippedFilesFromTraversal(configFile, skippedDownloads);
					
				}
			}
		}
		if(ConfigurationUtils.isGroupConcatenationCapabilityEnabled() && !groupId.equals(""))
		{
			HashMap  defaultKeyMappings = aggregatedKeyMappings.get("");
			// First, download default configuration files
			Iterator<Map.Entry<String, IHostFile[]>> files = filesTobeDownloaded.entrySet().iterator();
			while (files.hasNext()) {
				Map.Entry entry = (Map.Entry) files.next();
				String combinedId = (String)entry.getKey();
				
				if(!getSetId(combinedId).equals("")) continue;
				
				String fileId = getFileId(combinedId);
					
					IHostFile[] fileList = (IHostFile[])entry.getValue();
					KeyMappingElement newElement = (KeyMappingElement)defaultKeyMappings.get(fileId);
					KeyMappingElement groupElement = null;
					if(selectedMappings != null){
						groupElement = selectedMappings.get(fileId);
					}
					
					// A default file is downloaded when its default or group element is to be
					// exported, or when it is not a configuration file. It is not downloaded when
					// the group's element has no container path, because such a group entry
					// removes the file.
					if((newElement != null && newElement.isTobeExported()
							|| (groupElement != null && groupElement.isTobeExported())
							|| !ConfigurationUtils.isConfigurationFile(fileId))
								&&
						!(ConfigurationUtils.isGroupConcatenationCapabilityEnabled() && groupElement != null 
								&& groupElement.getContainerPath() == null))
					{			
						ConfigurationFile configFile = (ConfigurationFile)configRegistry.getConfigurationFile(fileId, "", subSystem);
						HashMap<String, Boolean> skippedDownloads = new HashMap<String, Boolean>();
						if(newElement.isFileExportVisibility())
						{				
							List<IHostFile> checkedFileList = new ArrayList<IHostFile>();
							for (IHostFile file : fileList) {
								if(configFile.isSelectedForExport(getFileId(file.getName())))
								{
									checkedFileList.add(file);
									skippedDownloads.put(file.getName(), new Boolean(false));
								}
								else
									skippedDownloads.put(file.getName(), new Boolean(true));
							}
							
							fileList = checkedFileList.toArray(new IHostFile[checkedFileList.size()]);
						}
						
						configStore.downloadMultiple(configFile, fileList, newElement.getEncoding(), false);

						for (int i = 0; i < fileList.length; i++) {
							if(skippedDownloads.size() != 0 && skippedDownloads.get(fileList[i].getName()))
								continue;
							// Default-group keys are the bare file name, matching the
							// groupId-plus-name key with an empty group.
							ConfigurationUtils.setProperty(subSystem, fileId, ""+fileList[i].getName(), fileList[i].getModifiedDate()+"");
						}						
						
						removeSkippedFilesFromTraversal(configFile, skippedDownloads);
					}
							
			}
		}
		// Only configuration-group downloads show this dialog, and only while it has not been
		// turned off for this alias. Display.getCurrent needs the UI thread, which the syncExec
		// callers provide.
		if(!ConfigurationUtils.isNoMoreDialog(subSystem.getHostAliasName()) && isConfigGroup)
		{
			PushtoclientMessageConfirmationDialog dialog = 
				new PushtoclientMessageConfirmationDialog(
					Display.getCurrent().getActiveShell(), 
					ConfigurationsCoreResources.ConfigurationDownloadConfirmationTitle, 
					null, 
					ConfigurationsCoreResources.Message_DownloadConfirmation, 
					MessageDialog.INFORMATION,
					new String[]{ConfigurationsCoreResources.ButtonOK},
					0, 
					subSystem.getHostAliasName(),
					true);
			dialog.open();	
			}
	}
	
	/**
	 * Disables import of every file-type entry of every aggregated group, for each of the given
	 * group ids. For example, two group ids and three file entries lead to six setImportEnabled
	 * calls.
	 */
	private void clearDeSelected(String[] groupIds, HashMap<String, HashMap<String, KeyMappingElement>> aggregatedKeyMappings, ISubSystem subSystem)
	{
		Set<Map.Entry<String, HashMap<String, KeyMappingElement>>> keyMappingConfigSets = aggregatedKeyMappings.entrySet();
		for (Iterator<Map.Entry<String, HashMap<String, KeyMappingElement>>> iterator = keyMappingConfigSets
				.iterator(); iterator.hasNext();) {
			Map.Entry<String, HashMap<String, KeyMappingElement>> entry = iterator.next();
			HashMap<String, KeyMappingElement> keyMappingConfig = entry.getValue();
			Set<Map.Entry<String, KeyMappingElement>> elementSets = keyMappingConfig.entrySet();
			for (Iterator<Map.Entry<String, KeyMappingElement>> elementsIterator = elementSets.iterator(); elementsIterator
					.hasNext();) {
				Map.Entry<String, KeyMappingElement> elementEntry = elementsIterator.next();
				String fileId = elementEntry.getKey();
					KeyMappingElement element = elementEntry.getValue();
					if(element.getKeyElementType() == KeyElementType.FILE)
					{
						for (int i = 0; i < groupIds.length; i++) {
							ConfigurationUtils.setImportEnabled(fileId, groupIds[i], subSystem, false);
						}
					}
				}
		}
	}
	
	/**
	 * Returns the text before the first ">", for example "G1" from "G1>cfg" and "" from ">cfg".
	 */
	private String getSetId(String combinedId)
	{
		int sep = combinedId.indexOf(">");
		return combinedId.substring(0, sep);
	}
	
	/**
	 * Returns the text after the first ">", for example "cfg" from "G1>cfg".
	 */
	private String getFileId(String combinedId)
	{
		int sep = combinedId.indexOf(">");
		return combinedId.substring(sep+1, combinedId.length());
	}
	
	/**
	 * Turns an empty or null group into "default" for log and trace messages only.
	 */
	private static String getGroupId(String groupId)
	{
		if(groupId == null || groupId.equals(""))
			return "default";
		else return groupId;
	}

	/**
	 * Builds a workspace resource handle for fileName inside the file's local folder. Callers use
	 * it as the download target, whether or not the file exists yet.
	 */
	private IResource getLocalResource(IConfigurationFile configurationFile, String fileName) {
		IPath configIpath = new Path(configurationFile.getLocalPath()+File.separator+fileName);
		Workspace workspace = (Workspace)ConfigurationCacheManager.getProject().getWorkspace();
		return new ConfigurationFileResource(configIpath, workspace);
	}
	
	/**
	 * Wraps the given resources into a single one-level resource traversal.
	 */
	private ResourceTraversal[] getResourceTraversals(ArrayList<IResource> resources){
		IResource[] iResources = resources.toArray(new IResource[resources.size()]);
		ResourceTraversal rt = new ResourceTraversal(iResources, IResource.DEPTH_ONE, IResource.NONE);
		return new ResourceTraversal[]{rt};				
	}

	/**
	 * True only when the workspace is bound to a group whose registered file already has fileName
	 * in its local folder; an unbound workspace or an unknown contribution gives false.
	 */
	private boolean existsOnTiedGroup(String fileName, String fileId, ISubSystem subSystem)
	{
		String groupId = ConfigurationUtils.getConfigurationGroupId(subSystem);
		if(groupId.equals("")) return false;
		ConfigurationFile groupConfigFile = 
			(ConfigurationFile)configRegistry.getConfigurationFile(fileId, groupId, subSystem);
		if(groupConfigFile == null) return false;
		String localPath = groupConfigFile.getLocalPath();
		File file = new File(localPath, fileName);
		if(file.exists()) return true;
		else return false;
	}
	
	/**
	 * Resets the once-per-system flag so that the next getFile on this alias checks for updates
	 * again. It synchronizes on `lock`, while checkAvailableUpdates holds this object's monitor
	 * instead.
	 */
	public static void setConnectedStateOff(String systemName)
	{
		synchronized(lock)
		{
			once.put(systemName, false);
		}
	}

	/**
	 * Returns the first expand characters of a fixed run of spaces; callers pass 40 to indent
	 * trace text after a line separator.
	 */
	private String blanks(int expand)
	{
		String spaces = "                                           ";
		return spaces.substring(0, expand);	
	}
	
	/**
	 * Reads the shared flag under configurationLock. Product updates set it, and
	 * checkAvailableUpdates then skips configuration updates.
	 */
	public boolean isConfigurationUpdatesLocked()
	{
		synchronized(configurationLock)
		{
			return configurationLocked;
		}
	}

	public static void setConfigurationLock()
	{
		synchronized(configurationLock)
		{
			configurationLocked = true;
		}
	}
	
	public static void releaseConfigurationLock()
	{
		synchronized(configurationLock)
		{
			configurationLocked = false;
		}
	}
	
	/**
	 * Adds a configuration change listener for a specified file Id on a specified system.
	 * 
	 * @param listener  The configuration change listener
	 * @param fileId  The file Id to listen changes for
	 * @param hostName  The host name for the system to listener changes for. May be <code>null</code> to monitor all systems. 
	 *  
	 * @see IConfigurationConstants
	 */
	public void addConfigurationChangeListener(IConfigurationChangeListener listener, String fileId, String hostName) {
		ConfigurationChangeListenerManager.INSTANCE.addListener(listener, fileId, hostName);
	}
	
	/**
	 * Adds a configuration change listener for a specified file Id on a specified system.
	 * 
	 * @param listener  The configuration change listener
	 * @param fileId  The file Id to listen changes for
	 * @param system  The system to listen changes for. May be <code>null</code> to monitor all systems. 
	 *  
	 * @see IConfigurationConstants
	 */
	public void addConfigurationChangeListener(IConfigurationChangeListener listener, String fileId, IOSImage system) {
		// A null system leaves the host name null, which registers the listener for all systems.
		String hostName;
		if (system == null) hostName = null;
		else {
			ISubSystem ss = (ISubSystem)system.getSystemImplementation();
			hostName = ss.getHost().getHostName();
		}
		ConfigurationChangeListenerManager.INSTANCE.addListener(listener, fileId, hostName);
	}
	
	/**
	 * Adds a configuration change listener for a specified file Id on all systems.
	 * 
	 * @param listener  The configuration change listener
	 * @param fileId  The file Id to listen changes for
	 *  
	 * @see IConfigurationConstants
	 */
	public void addConfigurationChangeListener(IConfigurationChangeListener listener, String fileId) {
		addConfigurationChangeListener(listener, fileId, (String)null);
	}
	
	/**
	 * Removes a configuration change listener.  If the listener was not registered, the request
	 * will be ignored.
	 * 
	 * @param listener The configuration change listener
	 */
	public void removeConfigurationChangeListener(IConfigurationChangeListener listener) {
		ConfigurationChangeListenerManager.INSTANCE.removeListener(listener);
	}

	/**
	 * Removes a configuration change listener for a specified file Id on a specified system.
	 * 
	 * @param listener  The configuration change listener
	 * @param fileId  The file Id to listen changes for
	 * @param hostName  The host name for the system to listener changes for. May be <code>null</code> to monitor all systems. 
	 *  
	 * @see IConfigurationConstants
	 */
	public void removeConfigurationChangeListener(
			IConfigurationChangeListener listener, String fileId, String hostName) {
		ConfigurationChangeListenerManager.INSTANCE.removeListener(listener, fileId, hostName);
	}

	/**
	 * Removes a configuration change listener for a specified file Id on a specified system.
	 * 
	 * @param listener  The configuration change listener
	 * @param fileId  The file Id to listen changes for
	 * @param system  The system to listen changes for. May be <code>null</code> to monitor all systems. 
	 *  
	 * @see IConfigurationConstants
	 */
	public void removeConfigurationChangeListener(
			IConfigurationChangeListener listener, String fileId, IOSImage system) {
		// A null system removes the registration made for all systems, matching how
		// addConfigurationChangeListener maps a null system.
		String hostName;
		if (system == null) hostName = null;
		else {
			ISubSystem ss = (ISubSystem)system.getSystemImplementation();
			hostName = ss.getHost().getHostName();
		}
		ConfigurationChangeListenerManager.INSTANCE.removeListener(listener, fileId, hostName);
	}
	
	/**
	 * Removes a configuration change listener for a specified file Id on all systems.
	 * 
	 * @param listener  The configuration change listener
	 * @param fileId  The file Id to listen changes for
	 *  
	 * @see IConfigurationConstants
	 */
	public void removeConfigurationChangeListener(IConfigurationChangeListener listener, String fileId) {
		removeConfigurationChangeListener(listener, fileId, (String)null);
	}
	
	/**
	 * Shared by all instances and static methods; it is assigned on most entry paths before use,
	 * and lazily by getLocalFile and getLocalUpdatePath.
	 */
	protected static ConfigurationClassRegistry configRegistry;	
	/**
	 * Null until getFile or checkAvailableUpdates runs; addKeyMappingElement depends on it being
	 * set.
	 */
	private static KeyMappingManager storeMappingFactory;
	
	/**
	 * Maps a host alias to whether its update check has already run. checkAvailableUpdates sets it
	 * to true, and setConnectedStateOff sets it back to false.
	 */
	private static HashMap<String, Boolean> once = new HashMap<String, Boolean>(10);
	private static Object lock = new Object();	
	private static Object configurationLock = new Object();
	/**
	 * Set after product downloads and cleared when product group selection is cancelled; read
	 * through isConfigurationUpdatesLocked.
	 */
	private static boolean configurationLocked = false;
	
	/**
	 * Rebuilds every traversal of the updated contents, keeping resources whose name is absent
	 * from the map or mapped to false, and replaces each traversal in the same array position. An
	 * empty map keeps every resource.
	 */
	protected void removeSkippedFilesFromTraversal(ConfigurationFile configFile, HashMap<String, Boolean> skippedDownloads) {
		ResourceTraversal[] rtArray = configFile.getUpdatedContents();
		int j = 0;
		for (ResourceTraversal rt : rtArray) {
			List<IResource> rtList = new ArrayList<IResource>();
			for (Object o : rt.getResources()) {
				IResource orsc = (IResource)o;
				Boolean skipped = skippedDownloads.get(orsc.getName());
				if(skipped == null || !skipped)
					rtList.add((IResource)o);
			}
			IResource[] configResources = rtList.toArray(new IResource[rtList.size()]);
			rtArray[j] = new ResourceTraversal(configResources, IResource.DEPTH_ONE, IResource.NONE);
			j++;
		}
		configFile.setUpdatedContents(rtArray);
	}
}
