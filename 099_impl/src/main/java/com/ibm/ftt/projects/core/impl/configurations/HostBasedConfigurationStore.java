/*
 * Lists the project-instance files (extension .hbpin) in the per-user folder of a configuration
 * home on the host. It downloads each one into a local folder, loads it into a
 * HostBasedConfigurationProjectInstance, and wraps each instance in a
 * HostBasedConfigurationTraversal. The per-user folder is the home path plus the upper-cased user
 * id of the connector service. The inherited _subSystem supplies both the data store for the list
 * command and the connection for every download. checkVersion is separate from this flow: it only
 * compares a metadata version with the active workspace version and traces a mismatch.
 */
package com.ibm.ftt.projects.core.impl.configurations;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;
import com.ibm.ftt.configurations.store.ConfigurationHostFile;
import com.ibm.ftt.configurations.store.DStoreCommandService;
import com.ibm.ftt.configurations.store.USSConfigurationStore;
import com.ibm.ftt.configurations.store.USSResponse;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;

public class HostBasedConfigurationStore extends USSConfigurationStore implements HostBasedConfigurationConstants {

	public static final String COPY_RIGHT =
	    "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * Replaced by a new list at the start of every getFileContents call, and it collects only
	 * instances whose load returned true.
	 */
	private List<HostBasedConfigurationProjectInstance> projInstances;

	/**
	 * Each listed host file is copied to the configuration file's local user path plus the host
	 * file name. A CoreException while downloading one file is logged, and only that file is
	 * skipped, so the others are still returned.
	 */
	public ResourceTraversal[] getFileContents(IConfigurationFile configurationFile, IPath configPath,
	                                           String encoding) {

		String fileId = configurationFile.getFileId();
		List<HostBasedConfigurationTraversal> hbTraversals = new ArrayList<HostBasedConfigurationTraversal>();
		// For example, a home of /u/cfg with user id abc gives /u/cfg/ABC.
		IPath configUserPath = getConfigUserPath(configPath);
		projInstances = new ArrayList<HostBasedConfigurationProjectInstance>();
		
		//  Get the data store based on the sub system
		DStoreConnectorService dstoreConnector = (DStoreConnectorService) _subSystem.getConnectorService();
		DataStore dataStore = dstoreConnector.getDataStore();
		//  Send the list files command with the extension of 
		//  our project instance files
		USSResponse ussResponse = DStoreCommandService.sendListFilesCommand(dataStore, 
				                                                            configUserPath.toString(), 
				                                                            "*.hbpin"); //$NON-NLS-1$
		// When listing fails, no files are visited and the method returns a zero-length array
		// rather than null.
		if (ussResponse.isSuccess()) {

			ConfigurationHostFile[] configFiles = ussResponse.getHostFile();
			for (ConfigurationHostFile projInstFile : configFiles) {
				IPath hostPath = new Path(projInstFile.getAbsolutePath());
				
				//  Set the destination file name
				IPath localPath = ((HostBasedConfigurationFile) configurationFile).getLocalUserPath();
				localPath = localPath.append(projInstFile.getName());
				
				//  Get the host file
				IFile localFile;
				try {
					localFile = HostBasedConfigurationUtils.downloadHostFile(hostPath, 
							                                                 localPath, 
							                                                 _subSystem);
				} catch (CoreException e) {
					String msg = NLS.bind("HostBasedConfigurationStore#getFileContents - Exception when downloading host file. host path={0} local path={1}", hostPath.toString(), localPath.toString()); //$NON-NLS-1$
					LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.core.impl", e); //$NON-NLS-1$
					
					continue;
				}
				
				//  Construct the file for this project instance.
				//  Load contents of project instance into actual objects
				HostBasedConfigurationProjectInstance hbpin = new HostBasedConfigurationProjectInstance(fileId, _subSystem);
				// The home path is passed as configHomePath, and the config file path is passed as
				// null.
				if (hbpin.load(configPath, 
						       null, 
						       localFile,
						       ((HostBasedConfigurationFile)configurationFile).getLocalRootPath())) {
					projInstances.add(hbpin);
				}
				
				//  Create a traversal for the project instance and add it to the list
				hbTraversals.add(new HostBasedConfigurationTraversal(hbpin));

			}
		}
		
		return hbTraversals.toArray(new ResourceTraversal[0]);
	}
	
	/**
	 * The comparison ignores case, and a missing workspace version counts as the empty string. For
	 * example, "7.1" against a workspace at "7.5", or a null version, produces a FINE trace.
	 * Nothing is returned or thrown in either case.
	 */
	public void checkVersion(String version, String fileName) {
		String currentVersion = ""; //$NON-NLS-1$
		
	    ZOSWorkspace ws = ZOSWorkspace.getActiveWorkspace();
		if (ws != null && ws.getVersion()!=null){
			
			currentVersion = ws.getVersion().toString();
		}
		if (version == null || !version.equalsIgnoreCase(currentVersion)) {
			Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalProjectRegistryImpl#checkVersion - Metadata file " //$NON-NLS-1$ //$NON-NLS-2$
					+ fileName + " is not at the current level: " + version); //$NON-NLS-1$
		}
	}
	
	/**
	 * Builds the per-user folder by upper-casing the connector service's user id and appending it
	 * to the home path.
	 */
	private IPath getConfigUserPath(IPath configHomePath) {
		String userId = _subSystem.getConnectorService().getUserId();
		return configHomePath.append(userId.toUpperCase());
	}
}
