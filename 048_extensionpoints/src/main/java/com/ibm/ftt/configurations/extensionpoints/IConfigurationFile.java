package com.ibm.ftt.configurations.extensionpoints;

import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/**
 * The interface for configuration file implementations, of which instances 
 * are contributions by other plug-ins to the configuration file extension point (configurationFile)
 */
public interface IConfigurationFile {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
		
	/**
	 * Run through all the CONTENTS (local and remote) of this configuration file.  
	 * @param visitor - the resource visitor
	 * @throws CoreException
	 */
	void accept(IResourceVisitor visitor) throws CoreException;
	
	/**
	 * Run through all the CONTENTS (local and remote) of this configuration file.  
	 * @param visitor - the resource traversal visitor
	 * @throws CoreException
	 */
	void accept(IResourceTraversalVisitor visitor) throws CoreException;
	
	/**
	 * Export this configuration file to remote
	 * @param groupId - the groupId to export configuration file to
	 * @throws SystemMessageException -  thrown when error occurs during export
	 */
	void export(String groupId) throws SystemMessageException;
	
	/**
	 * Delete this configuration file
	 */
	void delete();
	
	/**
	 * Get ALL contents of this configuration file (local and remote)
	 * @return ResourceTraversal[]
	 */
	ResourceTraversal[] getContents();

	/**
	 * Get the contents of this configuration file only when it is newer in the local store
	 * @return ResourceTraversal[]
	 */
	ResourceTraversal[] getUpdatedContents();

	/**
	 * The file id of this contribution
	 * @return String - the fileId of this contribution
	 */
	String getFileId();
	
	/**
	 * Get the names of any locally stored files.
	 * @return String[] - a set of file names which may or may not exist locally.
	 */
	String [] getLocalFileNames();

	/**
	 * The local path for this contribution.
	 * @return String - the local path for this contribution
	 */
	String getLocalPath();	
	
	/**
	 * Check for the existence of local file updates
	 */
	boolean isLocalUpdateExist();
	
	/**
	 * Migrate a local file to a new name
	 * @param newName
	 */
	void migrateLocalFile(String newName);
	
	/**
	 * Get the time stamp of a local file
	 * @param fileName
	 * @return the time stamp
	 */
	long getLocalTimeStamp(String fileName);
	
	/**
	 * Get the value of a property of this configuration file, such as preference value
	 * @param key
	 * @return the value of the property or null
	 */
	public String getProperty(String key);
	
	/**
	 * Set the value of a property of this configuration file 
	 */
	public void setProperty(String key, String value);

}
