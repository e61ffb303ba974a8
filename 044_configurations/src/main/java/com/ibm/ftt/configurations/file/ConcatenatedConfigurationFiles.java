/*
 * Presents several same-named configuration files, one per group, as a single configuration file.
 * Files are kept in the order they were added, and index 0 acts as the default: getProperty,
 * getExtensionProperties and migrateLocalFile go only to it, while local path and resource lookups
 * prefer the first existing file after it. Visits, deletes and property writes fan out to every
 * file in order, and export(String) chooses files by the export target taken from the first file
 * added. addConfigurationFile must be called at least once before most other methods, since they
 * index the list at 0 and use the subsystem captured then.
 */
package com.ibm.ftt.configurations.file;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;
import com.ibm.ftt.configurations.extensionpoints.IResourceTraversalVisitor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/**
 * An implementation of the IConfigurationFile that is used to represent concatenation of two or more configuration files of the same name.
 *
 */
public class ConcatenatedConfigurationFiles extends ConfigurationFile {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2010, 2014 All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +	
		"Contract with Example Vendor.";
	
	/**
	 * Captured from the first file added; getContents and getActiveGroup use it, so those fail
	 * until a file has been added.
	 */
	private ISubSystem subSystem = null;

	private String fileId = null;
	/**
	 * Also taken from the first file; export(String) switches on it, so a null value throws before
	 * any case runs.
	 */
	private ExportTarget exportTarget = null;
	
	/**
	 * Keeps insertion order for the map below; every loop walks this list and reads the map by
	 * each id.
	 */
	private ArrayList<String> configurationGroupIds = new ArrayList<String>();
	private HashMap<String, IConfigurationFile> configurationFiles = new HashMap<String, IConfigurationFile>();
	
	/**
	 * Constructor.
	 * 
	 * @param fileId The file ID.
	 */
	public ConcatenatedConfigurationFiles(String fileId) {
		this.fileId = fileId;
	}
	
	/**
	 * Adds configuration file to the concatenating list of files.
	 * 
	 * @param groupId Group ID of the file to be concatenated.
	 * @param configurationFile A configuration file.
	 */
	public void addConfigurationFile(String groupId, IConfigurationFile configurationFile) {
		// Re-adding a group id replaces the map entry but appends the id again, so loops over the
		// list reach that file twice.
		configurationFiles.put(groupId, configurationFile);
		configurationGroupIds.add(groupId);
		if (subSystem == null) {
			// The cast requires each added file to be a ConfigurationFile; files added later never
			// change the captured subsystem or export target.
			subSystem = ((ConfigurationFile)configurationFile).getSubSystem();
			exportTarget = ((ConfigurationFile)configurationFile).getExportTargetType();
		}
	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.ConfigurationFile#accept(org.eclipse.core.resources.IResourceVisitor)
	 */
	public void accept(IResourceVisitor visitor) throws ConfigurationFileException{
		// Walks groups in insertion order; a file whose contents are null or empty is skipped.
		for (int i=0; i<configurationGroupIds.size(); i++) {
			IConfigurationFile configFile = configurationFiles.get(configurationGroupIds.get(i));
			ResourceTraversal[] configTraversals = configFile.getContents();
			if (configTraversals == null || configTraversals.length == 0) {
				continue;
			}
			for (int j=0; j<configTraversals.length; j++) {
				try {
					configTraversals[j].accept(visitor);
				} catch (CoreException e) {
					// The first CoreException ends the walk, so later traversals and files are not
					// visited; the cause is wrapped with a blank message.
					throw new ConfigurationFileException(" " ,e);
				}
			}
		}
	}	
	/**
	 * When isReverse is false, only the forward walk runs; otherwise only the reverse loop below runs.
	 */
	public void accept(IResourceVisitor visitor, boolean isReverse) throws ConfigurationFileException {
		if(!isReverse) {
			accept(visitor);
			return;
		}
		// Same visit as the forward walk, starting at the last group added and ending at the
		// default file.
		for (int i=configurationGroupIds.size()-1; i>=0; i--) {
			IConfigurationFile configFile = configurationFiles.get(configurationGroupIds.get(i));
			ResourceTraversal[] configTraversals = configFile.getContents();
			if (configTraversals == null || configTraversals.length == 0) {
				continue;
			}
			for (int j=0; j<configTraversals.length; j++) {
				try {
					configTraversals[j].accept(visitor);
				} catch (CoreException e) {
					throw new ConfigurationFileException(" " ,e);
				}
			}
		}
	}

	/**
	 * Each file runs its own traversal visit; a CoreException from any file propagates and stops
	 * the rest.
	 */
	public void accept(IResourceTraversalVisitor visitor) throws CoreException {
		for (int i=0; i<configurationGroupIds.size(); i++) {
			ConfigurationFile configFile = (ConfigurationFile)configurationFiles.get(configurationGroupIds.get(i));
			configFile.accept(visitor);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.ConfigurationFile#acceptUpdated(org.eclipse.core.resources.IResourceVisitor)
	 */
	public void acceptUpdated(IResourceVisitor visitor) throws ConfigurationFileException{
		for (int i=0; i<configurationGroupIds.size(); i++) {
			ConfigurationFile configFile = (ConfigurationFile)configurationFiles.get(configurationGroupIds.get(i));
			configFile.acceptUpdated(visitor);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.ConfigurationFile#delete()
	 */
	public void delete() {
		// Deletes every file in the concatenation, the default included, in insertion order.
		for (int i=0; i<configurationGroupIds.size(); i++) {
			IConfigurationFile configFile = configurationFiles.get(configurationGroupIds.get(i));
			configFile.delete();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.ConfigurationFile#export()
	 */
	public void export() throws SystemMessageException{
		ConfigurationFile configFile = null;
		
		/*
		 * Export the existing concatenated files first, and the default file last.
		 */
		for (int i=1; i<configurationGroupIds.size(); i++) {
			configFile = (ConfigurationFile)configurationFiles.get(configurationGroupIds.get(i));
			if (configFile.exists()) {
				configFile.export();
			}
		}
		configFile = (ConfigurationFile)configurationFiles.get(configurationGroupIds.get(0));
		configFile.export();
	}
	
	public void export(String remoteGroupId) throws SystemMessageException {
		ConfigurationFile configFile = null;
		// In every case a SystemMessageException is rethrown to the caller, while any other
		// Throwable is logged and swallowed, so the method then returns normally.
		switch (exportTarget) {
			case DEFAULT_PATH:
				try{
					configFile = getDefaultConfigurationFile();
					configFile.export(remoteGroupId);
				} catch (SystemMessageException e){
					throw e;
				} catch (Throwable e){
					LogUtil.log(IStatus.ERROR, "Exporting " + fileId + " in group of " + this.getGroupId(), "com.ibm.ftt.configurations.core", e);
				}				
				break;
				
			case ACTIVE_PATH:
				try{
					// getActiveGroup may return "", in which case the default file is exported.
					configFile = (ConfigurationFile)getConfigurationFile(getActiveGroup());
					configFile.export(remoteGroupId);
				} catch (SystemMessageException e){
					throw e;
				} catch (Throwable e){
					LogUtil.log(IStatus.ERROR, "Exporting " + fileId + " in group of " + this.getGroupId(), "com.ibm.ftt.configurations.core", e);
				}
				break;

			case BOUNDED_PATH:
				try{
					// Exactly two files means one overriding file besides the default, and that
					// file is exported to remoteGroupId; with one file or three or more, the
					// default is exported with an empty group id. E.g. groups [base, site] export
					// site, while [base] exports base with "".
					if (configurationGroupIds.size()==2) {
						configFile = (ConfigurationFile)configurationFiles.get(configurationGroupIds.get(1));
						configFile.export(remoteGroupId);
					} else {
						configFile = getDefaultConfigurationFile();
						configFile.export("");
					}
				} catch (SystemMessageException e){
					throw e;
				} catch (Throwable e){
					LogUtil.log(IStatus.ERROR, "Exporting " + fileId + " in group of " + this.getGroupId(), "com.ibm.ftt.configurations.core", e);
				}
				break;

			case ALL_PATH:
				try{
					// Exports every existing file in insertion order; the first failure stops the
					// loop, so files after it are skipped.
					for (int i=0; i<configurationGroupIds.size(); i++) {
						configFile = (ConfigurationFile)configurationFiles.get(configurationGroupIds.get(i));
						if (configFile.exists()) {
							configFile.export(remoteGroupId);
						}
					}
				} catch (SystemMessageException e){
					throw e;
				} catch (Throwable e){
					LogUtil.log(IStatus.ERROR, "Exporting " + fileId + " in group of " + this.getGroupId(), "com.ibm.ftt.configurations.core", e);
				}
				break;
				
			default:
				try{
					// Looks the active group up in the map directly, with no fallback to the
					// default file; when the id is not a key, the null result fails on the next
					// line and lands in the Throwable branch.
					configFile = (ConfigurationFile)configurationFiles.get(getActiveGroup());
					configFile.export(remoteGroupId);
				} catch (SystemMessageException e){
					throw e;
				} catch (Throwable e){
					LogUtil.log(IStatus.ERROR, "Exporting " + fileId + " in group of " + this.getGroupId(), "com.ibm.ftt.configurations.core", e);
				}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.ConfigurationFile#getContents()
	 */
	public ResourceTraversal[] getContents(){
		ConfigurationFile configFile = null;

		// Which selection flag applies depends on whether ConfigurationUtils classes fileId as a
		// configuration file or a product file.
		boolean isGroupSelected = ConfigurationUtils.isConfigurationFile(fileId)?ConfigurationUtils.isConfigurationGroupSelected(subSystem):ConfigurationUtils.isProductGroupSelected(subSystem);
		// The group's own file is used only when a group is selected, exactly two files are
		// present and the second has no new update; every other case falls through to the default.
		// E.g. selected with [base, site] and site up to date returns site's contents.
		if (isGroupSelected && configurationGroupIds.size()==2) {
			configFile = (ConfigurationFile)configurationFiles.get(configurationGroupIds.get(1));
			if(!isNewUpdateExist(configFile))
				return configFile.getContents();
		}
		configFile = (ConfigurationFile)configurationFiles.get(configurationGroupIds.get(0));
		return configFile.getContents();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.ConfigurationFile#getFileId()
	 */
	public String getFileId() {
		return fileId;
	}
	/**
	 * Returns the id of the first existing file from index 1 on, else the default's id, mirroring
	 * the search in getLocalPath.
	 */
	private String getLocalGroupId() {
		ConfigurationFile configFile = null;
		for (int i=1; i<configurationGroupIds.size(); i++) {
			configFile = (ConfigurationFile)configurationFiles.get(configurationGroupIds.get(i));
			if (configFile.exists()) {
				return configurationGroupIds.get(i);
			}
		}
		return configurationGroupIds.get(0);
	}
		
	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.ConfigurationFile#getLocalFileMask()
	 */
	public String getLocalFileMask(){
		return getDefaultConfigurationFile().getExtensionProperties().getFileMask();
	}

	public String[] getLocalFileNames(){
		File localFile=null;
		// Without a '*' the mask names a single file, returned alone when it exists in the local
		// path. With any '*', every regular file in that folder is listed without being matched
		// against the mask; a null from listFiles is handled below.
		if(!getLocalFileMask().contains("*"))
		{
			localFile = new File(this.getLocalPath(), getLocalFileMask());
			if(localFile.exists()){
				return new String[]{getLocalFileMask()};
			}
			else {
				return new String[]{};
			}
		}
		File localFolder=new File(this.getLocalPath());
		File[] localFiles = localFolder.listFiles();
		if (localFiles == null) {
			return new String[]{};
		}
		ArrayList<String> lists=new ArrayList<String>();
		
		for (File file : localFiles) {
			if(file.isFile())
				lists.add(file.getName());
		}

		return lists.toArray(new String[lists.size()]);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.ConfigurationFile#getLocalPath()
	 */
	public String getLocalPath() {
		ConfigurationFile configFile = null;
		// Index 0 is left for last: the first existing overriding file wins, and the default's
		// path is returned when none exists.
		for (int i=1; i<configurationGroupIds.size(); i++) {
			configFile = (ConfigurationFile)configurationFiles.get(configurationGroupIds.get(i));
			if (configFile.exists()) {
				return configFile.getLocalPath();
			}
		}
		configFile = (ConfigurationFile)configurationFiles.get(configurationGroupIds.get(0));
		return configFile.getLocalPath();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.ConfigurationFile#getLocalResource(java.lang.String)
	 */
	public IResource getLocalResource(String fileName){
		// Delegates with force set to false.
		return getLocalResource(fileName,false);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.ConfigurationFile#getLocalResource(java.lang.String, boolean)
	 */
	public IResource getLocalResource(String fileName, boolean force){
		ConfigurationFile configFile = null;
		// Same precedence as getLocalPath: first existing file after the default, else the
		// default.
		for (int i=1; i<configurationGroupIds.size(); i++) {
			configFile = (ConfigurationFile)configurationFiles.get(configurationGroupIds.get(i));
			if (configFile.exists()) {
				return configFile.getLocalResource(fileName,force);
			}
		}
		configFile = (ConfigurationFile)configurationFiles.get(configurationGroupIds.get(0));
		return configFile.getLocalResource(fileName,force);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.ConfigurationFile#getUpdatedContents()
	 */
	public ResourceTraversal[] getUpdatedContents(){
		ArrayList<IResource> mergedList = new ArrayList<IResource>();
		for (int i=0; i<configurationGroupIds.size(); i++) {
			IConfigurationFile configFile = configurationFiles.get(configurationGroupIds.get(i));
			// getUpdatedContents is called twice per file, once for this null check and once
			// below; files with a null result are skipped.
			if (configFile == null ||((ConfigurationFile)configFile).getUpdatedContents() == null) {
				continue;
			}
			ResourceTraversal[] rscTraversal = ((ConfigurationFile)configFile).getUpdatedContents();
			if(rscTraversal.length != 0){
				// Only the first traversal of each file contributes resources; any further
				// traversals it returns are left out of the merge.
				IResource[] resources = rscTraversal[0].getResources();
				for(IResource resource : resources)
					mergedList.add(resource);
			}
		}
		IResource[] iResources = mergedList.toArray(new IResource[mergedList.size()]);
		// Always returns exactly one traversal, which may have no resources.
		ResourceTraversal rt = new ResourceTraversal(iResources, IResource.DEPTH_ONE, IResource.NONE);
		return new ResourceTraversal[]{rt};
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.ConfigurationFile#getProperty(java.lang.String)
	 */
	public String getProperty(String key){
		// Reads only from the default file, even though setProperty below writes to every file.
		return configurationFiles.get(configurationGroupIds.get(0)).getProperty(key);
	}
			
	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.ConfigurationFile#migrateLocalFile(java.lang.String)
	 */
	public void migrateLocalFile(String migrationPath) {
		getDefaultConfigurationFile().migrateLocalFile(migrationPath);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.ConfigurationFile#setProperty(java.lang.String, java.lang.String)
	 */
	public void setProperty(String key, String value){
		// Writes the same pair into every file in insertion order.
		for (int i=0; i<configurationGroupIds.size(); i++) {
			IConfigurationFile configFile = configurationFiles.get(configurationGroupIds.get(i));
			configFile.setProperty(key, value);
		}
	}
	
	private ConfigurationFile getDefaultConfigurationFile() {
		return (ConfigurationFile)configurationFiles.get(configurationGroupIds.get(0));
	}
	@Override
	public ConfigurationFileExtensionProperties getExtensionProperties() {
		return getDefaultConfigurationFile().getExtensionProperties();
	}
	
	/**
	 * Returns the file whose group id equals groupId, or the default when none matches; an empty
	 * or unknown id therefore yields the default, and a null id throws NullPointerException.
	 */
	private IConfigurationFile getConfigurationFile(String groupId){
		for (int i=0; i<configurationGroupIds.size(); i++) {
			if(groupId.equals(configurationGroupIds.get(i)))
				return configurationFiles.get(configurationGroupIds.get(i));
		}
		return configurationFiles.get(configurationGroupIds.get(0));
	}
	
	private String getActiveGroup() {
		// The tied group comes from ConfigurationUtils for this file id and the subsystem's host
		// name, so the subsystem must already be set.
		String tiedGroup= ConfigurationUtils.getGroupId(this.fileId, subSystem.getHost().getHostName());
		if(tiedGroup.equals(""))
			return "";
		
		// If the tied id is not among the groups, getConfigurationFile yields the default, so the
		// checks below apply to the default while the returned id is still the tied one.
		ConfigurationFile tiedConfigurationFile = (ConfigurationFile)getConfigurationFile(tiedGroup);
		// A pending new update or a missing file sends callers back to the default by returning an
		// empty id; only an existing, up-to-date tied file keeps its group.
		if(isNewUpdateExist(tiedConfigurationFile))
			return "";
		else if(tiedConfigurationFile.exists())
			return tiedGroup;
		else
			return "";
	}

	@Override
	public boolean isLocalUpdateExist(){
		return getDefaultConfigurationFile().isLocalUpdateExist();
	}
	
	private boolean isNewUpdateExist(ConfigurationFile groupConfigurationFile) {
		return groupConfigurationFile.isNewUpdateExist();
	}

	@Override
	public String getLocalUpdateFullPath(){
		// An empty active group falls back to the default file through getConfigurationFile.
		IConfigurationFile cf = getConfigurationFile(getActiveGroup());
		return ((ConfigurationFile)cf).getLocalUpdateFullPath();
	}
}
