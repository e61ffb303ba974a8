package com.ibm.ftt.configurations.store;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.cache.ConfigurationCacheManager;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationRegistryConstants;
import com.ibm.ftt.configurations.file.ConfigurationFile;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;

/**
 * USSConfigurationStore retrieves individual files from USS through the DStore connector service.
 */

public class USSConfigurationStore extends ConfigurationStore implements IConfigurationRegistryConstants
{

	 public static final String COPY_RIGHT = 
	    "  Licensed Materials - Property of Example Company, 5724-T07, Copyright Example Company. 2010, 2011" + //$NON-NLS-1$
	    " All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure" +  //$NON-NLS-1$
		" restricted by GSA ADP Schedule Contract with Example Company." ; //$NON-NLS-1$
	 

	
	// The unique Id for the USSConfigurationStore
	protected static final String USS_STOREID = "com.ibm.ftt.configurations.USS"; //$NON-NLS-1$

	
	/**
	 * @see IConfigurationStore#getTime(String, String)
	 */
	public long getTime(String fileId, String configPath) {

		USSResponse ussResponse = null;

		try {
			// Not connected: fall through and return time of zero
			if (_subSystem.isConnected()){
				// Only the file service subsystem is supported
				if (!_subSystem.getClass().getName().equals("org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem"))
					return 0;
				
				
				IConnectorService connectorService = _subSystem.getConnectorService();
				if (connectorService instanceof DStoreConnectorService) {
					DStoreConnectorService dstoreConnector = (DStoreConnectorService) connectorService;
					DataStore dataStore = dstoreConnector.getDataStore();
					ussResponse = DStoreCommandService.sendQueryFileCommand(dataStore, configPath);

					// If we were able to query the file, then return
					// its date modified.
					if (ussResponse.isSuccess()) {
						ConfigurationHostFile[] configFiles = ussResponse.getHostFile();
						// Since we queried only one file, we are interested
						// only in the first element of array.
						ConfigurationHostFile configFile = configFiles[0];
						return configFile.getModifiedDate();
					}
				}
				else {
					// Connector service of the subsystem is not an instance
					// of DStoreConnectorService.
					String eMsg =
						"Connector service of the subsystem " + _subSystem.getName() + " on host " + _subSystem.getHostAliasName() + " is not an instance of DStoreConnectorService."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINEST, eMsg); //$NON-NLS-1$
				}
			}
		}
		catch(Throwable e)
		{
			StringBuilder sb = new StringBuilder();
			sb.append("Exception when getting the timestamp for fileId=").append(fileId); //$NON-NLS-1$
			sb.append(", remotePath=").append(configPath); //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR, sb.toString(), "com.ibm.ftt.configurations.core", e); //$NON-NLS-1$
		}
		// Zero doubles as "unknown", and downloadMultiple treats a cached time of 0 as "must
		// download".
		return 0;
	}

	
	/**
	 * @see IConfigurationStore#getFileContents(IConfigurationFile, IPath, String)
	 */
	public ResourceTraversal[] getFileContents(IConfigurationFile configurationFile, IPath configPath, String desiredEncoding) {

		USSResponse ussResponse;

		try {
			// Not connected: fall through and return null
			if (_subSystem.isConnected()){
				// Only the file service subsystem is supported
				if (!_subSystem.getClass().getName().equals("org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem"))
					return null;
								
				
				IConnectorService connectorService = _subSystem.getConnectorService();
				
				if (connectorService instanceof DStoreConnectorService) {
					DStoreConnectorService dstoreConnector = (DStoreConnectorService) connectorService;
					DataStore dataStore = dstoreConnector.getDataStore();

					// Form the target local path using local base path
					// followed by remote configuration file name.
					String targetLocalPath = configurationFile.getLocalPath();
					// The local file takes the remote file's last segment as its name, because the
					// superclass reads it back from this place.
					targetLocalPath += File.separator + configPath.lastSegment();

					// Now send download command from data store.
					ussResponse =
						DStoreCommandService.sendDownloadFileCommand(dataStore, targetLocalPath, configPath.toString(), desiredEncoding);

					// If we were able to download the file, get its contents
					// and return.
					if (ussResponse.isSuccess()) {
						// call super class
						return super.getFileContents(configurationFile, configPath, desiredEncoding);
					}
				}
				else {
					// Connector service of the subsystem is not an instance
					// of DStoreConnectorService.
					String eMsg =
						"Connector service of the subsystem " + _subSystem.getName() + " on host " + _subSystem.getHostAliasName() + " is not an instance of DStoreConnectorService."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINEST, eMsg); //$NON-NLS-1$
				}
			}
		}
		catch(Throwable e)
		{
			StringBuilder sb = new StringBuilder();
			sb.append("Exception when getting the remote configuration for fileId=").append(configurationFile.getFileId()); //$NON-NLS-1$
			sb.append(", remotePath=").append(configPath); //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR, sb.toString(), "com.ibm.ftt.configurations.core", e); //$NON-NLS-1$
		}
		return null;
	}

	
	/**
	 * @see IConfigurationStore#getFileList(String, String)
	 */
	public ConfigurationHostFile[] getFileList(String fileId, String filePath) {

		USSResponse ussResponse;

		try {
			// Not connected: fall through and return null
			if (_subSystem.isConnected()){
				// Only the file service subsystem is supported
				if (!_subSystem.getClass().getName().equals("org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem"))
					return null;
				
				
				IConnectorService connectorService = _subSystem.getConnectorService();
				if (connectorService instanceof DStoreConnectorService) {
					DStoreConnectorService dstoreConnector = (DStoreConnectorService) connectorService;
					DataStore dataStore = dstoreConnector.getDataStore();

					// If the path does not have an '*' character, then query the
					// file for the specified path.
					if (!filePath.contains("*")) { //$NON-NLS-1$
						ussResponse = DStoreCommandService.sendQueryFileCommand(dataStore, filePath);

						// If query was successful, then return the ConfigurationHostFile
						// object in the response.
						if (ussResponse.isSuccess()) {
							ConfigurationHostFile[] configFiles = ussResponse.getHostFile();
							return configFiles;
						}
					}
					else {
						// Get a Path object on the file and then get the filter.
						IPath ipath = Path.ROOT.append(filePath);
						String filter = ipath.lastSegment();
						// Now get the file path, by removing the last segment
						// from the Path object, which is the filter.
						String path = ipath.removeLastSegments(1).toPortableString();
						// The listing returns every match under the directory, which
						// downloadMultiple can then fetch.
						ussResponse = DStoreCommandService.sendListFilesCommand(dataStore, path, filter);

						// If query was successful, then return the array of
						// ConfigurationHostFile objects in the response.
						if (ussResponse.isSuccess()) {
							ConfigurationHostFile[] configFiles = ussResponse.getHostFile();
							return configFiles;
						}
					}
				}
				else {
					// Connector service of the subsystem is not an instance
					// of DStoreConnectorService.
					String eMsg =
						"Connector service of the subsystem " + _subSystem.getName() + " on host " + _subSystem.getHostAliasName() + " is not an instance of DStoreConnectorService."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINEST, eMsg); //$NON-NLS-1$
				}
			}
		}
		catch(Throwable e)
		{
			StringBuilder sb = new StringBuilder();
			sb.append("Exception when getting the list of the remote configuration files for fileId=").append(fileId); //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR, sb.toString(), "com.ibm.ftt.configurations.core", e); //$NON-NLS-1$
		}

		return null;
	}

	/**
	 * The storeId
	 * 
	 * @return the storeId for this store as defined through 
	 * configuration registry
	 */
	public static String getUssStoreId() {
		// return the static storeId from this class.  It matches the ID
		// in the configuration registry.
		return USS_STOREID;
	}
	
	public String[]  downloadMultiple(
				IConfigurationFile configurationFile,
				IHostFile[] hostFiles, 
				String desiredEncoding, 
				boolean isTimeChecked) {
		
		long cachedTimeStamp = 0;
		
		USSResponse ussResponse = null;

		String fileId = configurationFile.getFileId();
		String localPath = configurationFile.getLocalPath();

		// A null hostFiles array throws when the loop starts.
		IConnectorService connectorService = _subSystem.getConnectorService();
		
		if (connectorService instanceof DStoreConnectorService) {
			DStoreConnectorService dstoreConnector = (DStoreConnectorService) connectorService;
			DataStore dataStore = dstoreConnector.getDataStore();
	 		
			// Results are collected in order of hostFiles.
			ArrayList<String> downloadedFiles = new ArrayList<String>();
	 		
	 		// Download the files one by one
			for (IHostFile hostFile : hostFiles) {
				
				if (isTimeChecked)
				{
					
					// A result of -99 aborts the whole batch and returns null, discarding files
					// already downloaded in earlier iterations.
					cachedTimeStamp = ConfigurationCacheManager.getTime((ConfigurationFile) configurationFile, 
							hostFile.getName(), _subSystem);
						
				
				    // -99 marks an invalid fileId
				    if (cachedTimeStamp == -99L)
				    {
				    	LogUtil.log(IStatus.ERROR, "Invalid fileId, " + fileId + " is detected", "com.ibm.ftt.configurations.core"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				    	return null;
				    }
				
				}

				// With time checking on, a file is fetched when nothing is cached (0) or the host
				// copy is newer than the cached time; with it off, every file is fetched.
				if (!isTimeChecked || (cachedTimeStamp == 0 ||
						cachedTimeStamp < hostFile.getModifiedDate()))
				{
					
					IPath hostPath = new Path(hostFile.getAbsolutePath());
					String localFullPath = localPath + File.separator + hostPath.lastSegment();
					
					
					ussResponse = DStoreCommandService.sendDownloadFileCommand(dataStore, 
								localFullPath,
								hostPath.toString(), 
								getEncoding(hostFile.getName(), desiredEncoding));
	
					if (ussResponse.isSuccess())
					{
						downloadedFiles.add(localFullPath);
						//Set IFile timestamp
						//Update time
						IFile rsc = getLocalFile(fileId, localFullPath, _subSystem);
						// A failure to set the timestamp is only traced; the file stays in the
						// returned list.
						try {
							// The local timestamp is set to the host modified date so that a later
							// time check compares like with like and skips an unchanged file.
							rsc.setLocalTimeStamp(hostFile.getModifiedDate());
							QualifiedName qName = new QualifiedName("com.ibm.ftt.configurations.core", "update"); //$NON-NLS-1$ //$NON-NLS-2$
							
						} catch (CoreException e) {
								Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.NONE,  //$NON-NLS-1$
										System.getProperty("line.separator") + //$NON-NLS-1$
										ConfigurationUtils.blanks(40) + 
										"Exception while downloading multiple files: " + "fileId=" + //$NON-NLS-1$ //$NON-NLS-2$
										fileId, e);
						}
					}
			
									
				}
	
			}
		 // Only files whose download reported success are listed; skipped and failed files are
		 // left out, so an empty array means nothing was fetched, not an error.
		 return downloadedFiles.toArray(new String[downloadedFiles.size()]);
		} else {
			// Connector service of the subsystem is not an instance
			// of DStoreConnectorService.
			String eMsg =
					"Connector service of the subsystem " + _subSystem.getName() + " on host " + _subSystem.getHostAliasName() + " is not an instance of DStoreConnectorService."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINEST, eMsg); //$NON-NLS-1$
		}
		return null;
	}
	
	/*
	 * Determines the encoding for a given file to be downloaded.
	 * If desiredEncoding is not null, simply return desiredEncoding. Otherwise,
	 * if the fileName ends in .xml, use UTF-8. Otherwise, use IBM-1047.
	 * @param fileName - name of the file being checked
	 * @param desiredEncoding - encoding requested by caller of the method.
	 * @return - the desiredEncoding passed in, or one of the default encodings
	 * based on the fileName passed in.
	 */
	public String getEncoding(String fileName, String desiredEncoding){
		
		
		// An explicit encoding always wins; otherwise the choice depends only on the ".xml"
		// suffix, which is case sensitive.
		if (desiredEncoding != null)
			return desiredEncoding;
		
		if (fileName.endsWith(".xml")) //$NON-NLS-1$
			return "UTF-8"; //$NON-NLS-1$
		else
			return "IBM-1047"; //$NON-NLS-1$
		
	
	}


	/**
	 * @see IConfigurationStore#isDirectoryExist(String)
	 */
	public boolean isDirectoryExist(String path) {

		IConnectorService connectorService = _subSystem.getConnectorService();
		// No connection check is made here, unlike the read methods.
		if (connectorService instanceof DStoreConnectorService) {

			DStoreConnectorService dstoreConnector = (DStoreConnectorService) connectorService;
			DataStore dataStore = dstoreConnector.getDataStore();
			USSResponse ussResponse = DStoreCommandService.sendQueryFileCommand(dataStore, path);

			// Success of the query only shows that the path exists; a plain file also returns
			// true.
			return ussResponse.isSuccess();
		}
		else {
			// Connector service of the subsystem is not an instance
			// of DStoreConnectorService.
			String eMsg =
				"Connector service of the subsystem " + _subSystem.getName() + " on host " + _subSystem.getHostAliasName() + " is not an instance of DStoreConnectorService."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINEST, eMsg); //$NON-NLS-1$
		}

		return false;
	}


	/**
	 * @see IConfigurationStore#setFilePermission(String, String, String)
	 */
	public void setFilePermission(String remotePath, String fileNames, String filePermission) {
		
		IConnectorService connectorService = _subSystem.getConnectorService();
		if (connectorService instanceof DStoreConnectorService) {

			DStoreConnectorService dstoreConnector = (DStoreConnectorService) connectorService;
			DataStore dataStore = dstoreConnector.getDataStore();
			DStoreCommandService.setFilePermission(dataStore, remotePath, fileNames, filePermission);
		}
		else {
			// Connector service of the subsystem is not an instance
			// of DStoreConnectorService.
			String eMsg =
				"Connector service of the subsystem " + _subSystem.getName() + " on host " + _subSystem.getHostAliasName() + " is not an instance of DStoreConnectorService."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINEST, eMsg); //$NON-NLS-1$
		}
	}

	/**
	 * @see IConfigurationStore#uploadFile(String, String, String, String)
	 */
	public void uploadFile(String localPath, String localFileName, String remotePath, String encoding)
				throws SystemMessageException {
		upload(localPath, remotePath, localFileName, encoding);
	}
	

	/**
	 * @see IConfigurationStore#uploadMultiple(String, String, String[], String)
	 */
	public void uploadMultiple(String localPath, String remotePath, String[] localFilenames, String encoding)
				throws SystemMessageException {
		
		// Files are uploaded one by one; an exception from one file stops the loop, leaving later
		// files not uploaded.
		for (String localFileName :localFilenames)
			upload(localPath, remotePath, localFileName, encoding);
	}
	
	private void upload(String localPath, String remotePath, String localFileName, String encoding)
	throws SystemMessageException {

		// Unlike the public read methods, this check uses instanceof, so subclasses of
		// FileServiceSubSystem are also accepted.
		if (!(_subSystem instanceof FileServiceSubSystem)){
			LogUtil.log(IStatus.ERROR, _subSystem.getHostAliasName() + "is not an instnace of FileServiceSubSystem", "com.ibm.ftt.configurations.core"); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		
		// The separator is added only when the path lacks a trailing slash: "/u/cfg" plus "a.xml"
		// gives "/u/cfg/a.xml", while "/u/cfg/" gives the same.
		String localFullPath = localPath + getSeparator(localPath) + localFileName;
		
		FileServiceSubSystem fileSubsystem = (FileServiceSubSystem)_subSystem;
		File localFile = new File(localFullPath);
		
		if (localFile.exists() && localFile.isFile()){
			
			boolean isBinary = false;  // indicate if the file transfer is binary or text
			String srcEncoding = ""; //$NON-NLS-1$
			String hostEncoding = ""; //$NON-NLS-1$

			// UTF-8 is sent as binary with IBM-1047 as host encoding; any other encoding is sent
			// as text from MS932 to the given encoding. The comparison ignores case, and a null
			// encoding throws here.
			if (encoding.equalsIgnoreCase("UTF-8")) { //$NON-NLS-1$
				isBinary = true;
				srcEncoding = encoding;
				hostEncoding = "IBM-1047"; //$NON-NLS-1$
			} else {
				isBinary = false;
				srcEncoding = "MS932"; //$NON-NLS-1$
				hostEncoding = encoding;
			}
			
			try {
				IConnectorService connectorService = _subSystem.getConnectorService();
				if (connectorService instanceof DStoreConnectorService) {
					DStoreConnectorService dstoreConnector = (DStoreConnectorService) connectorService;
					DataStore dataStore = dstoreConnector.getDataStore();
					DStoreUploadService uploadService = new DStoreUploadService(fileSubsystem);
					uploadService.upload(dataStore,
							localFile,
							remotePath, localFileName, 
							isBinary,
							srcEncoding,
							hostEncoding,
							null
							);
					Trace.trace(null, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
							System.getProperty("line.separator") + //$NON-NLS-1$
							ConfigurationUtils.blanks(40) +   
							"Upload  " + localFullPath + "  to  " + remotePath); //$NON-NLS-1$ //$NON-NLS-2$
					
				}
				else {
					// Connector service of the subsystem is not an instance
					// of DStoreConnectorService.
					String eMsg =
						"Connector service of the subsystem " + _subSystem.getName() + " on host " + _subSystem.getHostAliasName() + " is not an instance of DStoreConnectorService."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINEST, eMsg); //$NON-NLS-1$
				}
			}
			
			catch (CommandOperationException e){
				LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.configurations.core", e); //$NON-NLS-1$
			}
		}
		else {
			// A path that exists but is not a regular file, such as a directory, is skipped
			// without any trace.
			if (!localFile.exists())
				Trace.trace(null, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
						System.getProperty("line.separator") + //$NON-NLS-1$
						ConfigurationUtils.blanks(40) +   
						"Uploading service cannot find the local file: " + localFullPath); //$NON-NLS-1$
		}
		
	
	}
	
	/**
	 * Returns "/" for a null or empty path, so the result then starts with "/" followed by the
	 * file name.
	 */
	protected String getSeparator(String aPath) {
		if (aPath == null || aPath.length() < 1)
			return "/"; //$NON-NLS-1$
		else if (aPath.endsWith("/")) //$NON-NLS-1$
			return ""; //$NON-NLS-1$
		else
			return "/"; //$NON-NLS-1$
	}


}
