package com.ibm.ftt.projects.core.impl.configurations;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.configurations.store.DStoreCommandService;
import com.ibm.ftt.configurations.store.USSResponse;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.SystemResourceManager;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * Static helpers for downloading host files and mapping them to workspace files in the remote temp
 * files project.
 */
public class HostBasedConfigurationUtils implements HostBasedConfigurationConstants {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	/**
	 * Construct a full IFile corresponding to the input IPath
	 * @param path
	 * @return a full IFile corresponding to the input IPath or null if one cannot be created
	 */
	public static IFile getLocalFile(IPath path)
	{
		IResource res = null;
		IProject project = SystemResourceManager.getRemoteSystemsTempFilesProject();
		path = path.makeRelativeTo(project.getLocation());

		res = project.findMember(path);
		// The refresh overwrites the earlier lookup, so a file written outside the workspace still
		// becomes visible.
		res = refreshLocal(project, path, new NullProgressMonitor());
		return (res instanceof IFile) ? (IFile)res : null;
	}

	/**
	 * If a relative path exists in the IProject then refresh it as minimally as possible to make it current with the file system
	 * @param project (IProject)
	 * @param relativePath (IPath)
	 * @param monitor (IProgressMonitor)
	 * @return the resource at the relative path, or null if none exists
	 */
	private static IResource refreshLocal(IProject project, IPath relativePath, IProgressMonitor monitor)
	{
		Object target = null;
		
		if(relativePath.segmentCount() == 0)
		{   //  If this is the root project then move to the next step
			target = project;
		}
		else
		{   //  If a resource exists at this level then attempt to refresh.
			if(project.findMember(relativePath)==null)
			{	//  If a resource does not exist at this level then create it by refreshing one level up
				IPath parentPath = relativePath.removeLastSegments(1);
				refreshLocal(project, parentPath, monitor);
			}	
			target = project.findMember(relativePath);
		}
		//  Refresh the resource and its direct children
		if(target!=null)
		{	try {
				((IResource)target).refreshLocal(IResource.DEPTH_ONE, monitor);
			}
			catch (CoreException e) {
				String msg = NLS.bind("HostBasedConfigurationUtils#refreshLocal - Exception when refreshing resource {0}", ((IResource)target).getFullPath()); //$NON-NLS-1$
				LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.core.impl", e); //$NON-NLS-1$
			}
		}
		return (IResource)target;
	}
	
	/**
	 * Retrieve a remote file with an output destination of the local user
	 * 
	 * @param hostPath
	 * @param localPath
	 * @param subSystem
	 * @return local file retrieved
	 * @throws CoreException 
	 */
	public static IFile downloadHostFile(IPath hostPath, IPath localPath, ISubSystem subSystem) throws CoreException {
		IFile localFile = null;
		
		//  Get the data store based on the sub system
		DStoreConnectorService dstoreConnector = (DStoreConnectorService) subSystem.getConnectorService();
		DataStore dataStore = dstoreConnector.getDataStore();
		USSResponse ussResponse = DStoreCommandService.sendDownloadFileCommand(dataStore, 
				                                                               localPath.toString(), 
				                                                               hostPath.toString(), 
				                                                               "UTF-8"); //$NON-NLS-1$
		if (ussResponse.isSuccess()) {
			localFile = getLocalFile(localPath);
		}
		
		return localFile;
	}
}
