package com.ibm.ftt.configurations.extensionpoints;

import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.IPath;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.IHostFile;

/**
 * The interface for configuration store implementations, of which instances 
 * are contributions by other plugins to the configuration store extension point (configurationStore)
 */
public interface IConfigurationStore {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * The registry calls this on the registered prototype on every getStore call; storeId is
	 * passed as the setId argument.
	 */
	public IConfigurationStore getInstance(String setId, ISubSystem subSystem);
	
	/**
	 * Get the time stamp of the remote file
	 * @param containerPath - the dir containing the file/folder
	 * @param name - the name of the file/folder
	 * @return long
	 */
	public long getTime(String containerPath, String name);
	
	/**
	 * Get a list of the configuration files at a remote container path
	 * @param configurationData - the configuration file
	 * @param rootPath - the root path
	 * @param remotePath - the path as a wildcard such as /u/example/*.
	 * @return a ResourceTraversal[] array 
	 */
	public ResourceTraversal[] getFileContents(IConfigurationFile configurationData, IPath rootPath, String remotePath);
	
	/**
	 * Get a list of files at a remote container path
	 * @param attribute - a path pattern for the configuration file container
	 * @param fileMask - the file mask
	 * @return a list of remote files 
	 */
	public IHostFile[] getFileList(String attribute, String fileMask);
	
	/**
	 * This method checks for the existence of a remote directory
	 * @param containerPath - the absolute path of the remote directory
	 * @return - true if the directory exists, otherwise false
	 */
	public boolean isDirectoryExist(String containerPath);
	
	/**
	 * Set remote file permission
	 * @param containerPath - the dir containing the file/folder
	 * @param name - the name of the file/folder
	 * @param permission - the new permission to set, e.g 775
	 */
	public void setFilePermission(String containerPath, String name, String permission);
	
	/**
	 * Set the actual store id value in the object
	 */
	public void setStoreId(String storeId);
	
	/**
	 * Upload file(s) to remote
	 * @param localRoot - the local root directory path for the file 
	 * @param remoteRoot - the remote root directory path for the file
	 * @param path - the relative local file path, to the local root path
	 * @param relativeFileName - the exact file path, relative to the local root
	 * @throws SystemMessageException
	 */
	public void uploadFile(String localRoot, String remoteRoot, String path, String relativeFileName) throws SystemMessageException;

	/**
	 * A method to upload multiple file(s) to remote
	 * @param localRoot - the local root directory path for the files 
	 * @param remoteRoot - the remote root directory path for the files
	 * @param relativeFiles - the files to be uploaded
	 * @param encoding - the encoding
	 * @throws SystemMessageException
	 */
	public void uploadMultiple(String localRoot, String remoteRoot, String[] relativeFiles, String encoding) throws SystemMessageException;

}
