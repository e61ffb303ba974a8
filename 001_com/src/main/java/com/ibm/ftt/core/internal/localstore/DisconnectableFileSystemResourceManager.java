package com.ibm.ftt.core.internal.localstore;

import com.ibm.ftt.s390.GoldenS390FileSystem;
import com.ibm.ftt.s390.ZOSFileInfo;
import com.ibm.ftt.ui.connect.DataSetNameLevel;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBSystemAdapter;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.pb.mcm.SystemElement;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.internal.localstore.CoreFileSystemLibrary;
import org.eclipse.core.internal.localstore.FileSystemResourceManager;
import org.eclipse.core.internal.localstore.FileSystemStore;
import org.eclipse.core.internal.localstore.HistoryStore;
import org.eclipse.core.internal.localstore.UnifiedTree;
import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.internal.resources.ResourceInfo;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.internal.utils.Policy;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceStatus;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/**
 * File system resource manager that keeps MVS resources either at their remote
 * location or in the local store.
 */
@SuppressWarnings("restriction")
public class DisconnectableFileSystemResourceManager extends FileSystemResourceManager implements IRemoteFileSystemResourceManager {
	
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  "
				+"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	

	/**
	 * Creates the manager for the given workspace and replaces its local
	 * store with the given remote store.
	 * @param pRemoteStore the remote filesystem store instance to use with
	 *        this instance of the file system resource manager.
	 */
	public DisconnectableFileSystemResourceManager(Workspace pWorkspace, FileSystemStore pRemoteStore) {
		super(pWorkspace);	// Create a local filesystem store	
		// The base constructor builds a local store; replacing it here means every inherited store
		// operation (read, write, transferStreams) goes to the given remote store instead.
		super.localStore = pRemoteStore; //Change it to remote filesystem store	
	}
	

	/** 
	* Copies the source resource tree to the destination and marks the destination as remote.
	*/
	public void copy(IResource source, IResource destination, boolean force, IProgressMonitor monitor) throws CoreException {
		monitor = Policy.monitorFor(monitor);

		try {
			int flags = IResource.DEPTH_INFINITE;
			int totalWork = ((Resource) source).countResources(IResource.DEPTH_INFINITE, false);
			String title = Policy.bind("localstore.copying", source.getFullPath().toString());
			monitor.beginTask(title, totalWork);

			// ensure that if an object with the given destination path already exists on disk,
			// that it is not disturbed by the copy operation
			if (locationFor(destination).toFile().exists()) {
				String msg = Policy.bind("localstore.resourceExists", destination.getFullPath().toString());
				throw new ResourceException(IResourceStatus.FAILED_WRITE_LOCAL, destination.getFullPath(), msg, null);
			}

			RemoteCopyVisitor visitor = new RemoteCopyVisitor(source, destination, force, monitor);
			UnifiedTree tree = new UnifiedTree(source);
			tree.accept(visitor, flags);

			IStatus status = visitor.getStatus();
			if (!status.isOK())
				throw new ResourceException(status);

			
			((Resource) destination).setRemoteRemote(true,IResource.DEPTH_ZERO, null		
			 );				
		} finally {
			// Runs on both success and failure so the monitor is always closed.
			monitor.done();
		}
	}

	/**
	 * If caller asks for WORKSPACE_ROOT or PROJECT one, or for a ".project" file, use local location.
	 * Connected MVS resources use their remote location, all others their local location.
	 * Returns null if the location cannot be obtained.
	 */
	public IPath locationFor(IResource p_resource)
	{
				
		// If caller asks for WORKSPACE_ROOT or PROJECT one, use local location.
		switch (p_resource.getType())
		{
			case IResource.PROJECT:
			case IResource.ROOT:
				return super.locationFor(p_resource);

			default:
		      // A ".project" file always stays at its local location, even inside a connected MVS
		      // project.
		      if (p_resource.getName().equalsIgnoreCase(".project"))
			return super.locationFor(p_resource);
	
			// The resource must be either a FILE or a FOLDER
			PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
			// if caller asks for others, retrieve flag from resource and call corresponding method.
			if (resourceUtils.isMVS(p_resource) && resourceUtils.isConnected(p_resource))
			{
				// Remote location
				IPath remoteLocation = null;
				try
				{
					remoteLocation = remoteLocationFor(p_resource);
				}
				catch (CoreException ce)
				{
					// Could not obtain remote location; return null.
					PBPlugin.writeMsg(IStatus.ERROR, "*** com.ibm.ftt.core.internal.localstore.DisconnectableFileSystemResourceManager.locationFor: could not obtain remote location for resource " + p_resource.getFullPath(), ce);
				}
				// Null when the remote location cannot be obtained; the error is logged, not
				// thrown.
				return remoteLocation;
			}
			else // Resource may be either disconnected or local.
			{
				// Local location for disconnected or local resource
				IPath localLocation = null;
				try
				{
					localLocation = localLocationFor(p_resource);
				}
				catch (CoreException ce)
				{
					// Could not obtain local location; return null.
					PBPlugin.writeMsg(IStatus.ERROR, "*** com.ibm.ftt.core.internal.localstore.DisconnectableFileSystemResourceManager.locationFor: could not obtain local location for resource " + p_resource.getFullPath(), ce);
				}
				// Null when the local location cannot be obtained; the error is logged, not
				// thrown.
				return localLocation;
			}
		}
	}

	/**
	* Translates the given resource path to a path on the local file system, ignoring whether
	* the resource is really stored locally or not.
	*/
	public IPath localLocationFor(IResource pResource) throws CoreException {
		
		return super.locationFor(pResource);
		
	}


	/**
	* Returns the remote location of an MVS file or folder, or null for any other resource.
	*/
	public IPath remoteLocationFor(IResource pResource) 
	throws CoreException {
		IPath retVal = null;	// The location that will be returned

		// If the specified IResource is null, throw an exception.
		if (pResource == null) {
			throw new RemoteResourceIOException("null", null, "%RemoteFileSystemResourceManagerD.ResourceRetrievalFailed");
		}

		PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
		// Only Files & Folders have a representation in the remote file system,
		// not Projects or the Workspace Root.
		if ((pResource.getType() != IResource.ROOT) &&
				(pResource.getType() != IResource.PROJECT) &&
				 resourceUtils.isMVS(pResource)) {
			IProject proj = null;	// The project that contains the resource
			proj = pResource.getProject();
			// A resource in a system project is used as it stands; any other MVS resource is
			// remapped into the project found by findIdProject, keeping its path below the first
			// segment.
			if (! PBResourceUtils.getResourceUtils().isSystemProject(proj))
			{
			
			// Find the associated project in the logical model.
			proj = fPBWorkspace.findIdProject(pResource);
			if (proj == null) {
				// This is an error in the code, so just throw an exception.
				PBPlugin.writeMsg(IStatus.ERROR, "*** com.ibm.ftt.core.internal.localstore.DisconnectableFileSystemResourceManager.remoteLocationFor: could not obtain project containing resource " + pResource.getFullPath());
				throw new RemoteResourceIOException(pResource.getFullPath().toString(), null, "%RemoteFileSystemResourceManagerD.CannotRetrieveProject");
			}

			// Get the remotely stored resource
			IPath relPath = pResource.getFullPath().removeFirstSegments(1);
			// The mapped resource is always taken as a file, even when the original is a folder.
			pResource = ((IContainer) proj).getFile(relPath);
			
			}
			if (pResource != null) {		// Resource must exist if it does indeed have a remote representation
				IPath path = pResource.getFullPath(); // This path includes the project name, which we will remove here.
				String pathName = path.toString();
				// The path is of the form /project/rest; the project name is split
				// at its first dot into the two leading segments of the remote path.
				int indx = pathName.indexOf("/"); // Get rid of the leading slash

				// Worked example: full path "/AB.CD/F/G.H" gives pathName "AB.CD/F/G.H",
				// hostFileName "AB.CD", prefixDatasetName "AB", localDatasetName "CD" and fileName
				// "F/G.H".
				pathName = pathName.substring(indx + 1);
				indx = pathName.indexOf("/");
				String hostFileName = pathName.substring(0, indx); // Get the project name
				
				//prefixDatasetName will contain the part before the first dot,
				//localDatasetName the part after it,
				//fileName the path below the project
				int dotIndx = hostFileName.indexOf(".");
				String prefixDatasetName = hostFileName.substring(0, dotIndx); 
				String localDatasetName = hostFileName.substring(dotIndx +1);
				String fileName = pathName.substring(indx+1);
				
				//drop everything up to the first dot of the file name
				indx = fileName.indexOf('.');
				// With no dot the file name is kept unchanged.
				if (indx > -1) {
					fileName = fileName.substring(indx+1);
				}
				
				//Create path
				//\\remoteLocation\prefixDatasetName\localDatasetName\fileName
				String netPath = "\\\\"+
						PBPlugin.getResource("%RemoteMVSLocation.ffs")+"\\"+
						prefixDatasetName+"\\"+
						localDatasetName+"\\"+
						fileName;
				
				// Replace the forward slashes
				netPath = netPath.replace('/', '\\');
				// Convert the remote location to an IPath
				retVal = new Path(netPath);
			}// if
			else {
				PBPlugin.writeMsg(IStatus.ERROR, "*** com.ibm.ftt.core.internal.localstore.DisconnectableFileSystemResourceManager.remoteLocationFor: could not retrieve resource from project " + ((IResource) proj).getName());
				throw new RemoteResourceIOException("null", null, "%RemoteFileSystemResourceManagerD.ResourceRetrievalFailed");
			}
		}// if
		
		// Null for the workspace root, projects and non-MVS resources; callers must handle a null
		// location.
		return retVal;
	}
	
	
	  public boolean refresh(IResource target, int depth, IProgressMonitor monitor) throws CoreException {
		    switch (target.getType()) {
		      case IResource.ROOT :
		        return refreshRoot((IWorkspaceRoot) target, depth, monitor);
		      case IResource.PROJECT :
		      case IResource.FILE :
		      case IResource.FOLDER :
		        return refreshResource(target, depth, monitor);
		      default :
		        return false;
		    }
		  } 

	protected boolean refreshResource(IResource target, int depth, IProgressMonitor monitor)
			throws CoreException {

		PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
		// A connected resource whose system is not connected is not refreshed and reports no
		// change.
		if (resourceUtils.isConnected(target)) {
			if (resourceUtils.isSystemConnected(target)) {
				return refreshResourceFromHost(target, depth, monitor);
			} else {
				return false;
			}
		} else {
			// Disconnected resources are refreshed from their local copies.
			return refreshDisconnectedResource(target, depth, monitor);
		}
	}

	
	protected boolean refreshProjectFromHost(IProject target, int depth, IProgressMonitor monitor) throws CoreException {
		PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
		if (resourceUtils.isMVS(target) && ( resourceUtils.isSystemProject(target) || PBSystemAdapter.isFullyOpen(target))) {
			monitor = Policy.monitorFor(monitor);
		 
			String id = "";
			String hostOrSystem = ((IResource)target).getName();
			String host="";
			boolean isSystem = false;
			int indx = hostOrSystem.indexOf(".");
			//project is system project
			if ( indx >-1) { 
				// A dot in the project name marks a system project: "SYS.ID" gives host "SYS" and
				// id "ID". Without a dot, host and id come from the project's stored properties.
				id = hostOrSystem.substring(indx + 1);
				host = hostOrSystem.substring(0, indx);
				isSystem = true;
			
			// Project is regular project
			}else {
				id = fPBWorkspace.getProperty(target, "id");
				host = fPBWorkspace.getProperty(target, "host");
				isSystem = false;
			}
			
			PBSystem system = fPBWorkspace.findSystem(host);
			if (system != null) {								
				Vector ssFolders = new Vector();
				Vector ssFiles = new Vector();	
				String msg = "";		
				Vector datasetNameLevels =  null;
				String datasetNameLevel = null;
				StringTokenizer tokens = null;
				datasetNameLevels = system.getDSNameLevels();
				for (int i = 0; i <datasetNameLevels.size(); i++) {
					datasetNameLevel = ((DataSetNameLevel)datasetNameLevels.elementAt(i)).getName();
					// Only the dataset name levels that start with the project id are listed.
					if (datasetNameLevel.startsWith(id)) {	
						String rc = "";		
						SystemElement se = system.getSystemElement();
						GoldenS390FileSystem s390FileSystem = new GoldenS390FileSystem();
						String s390HostName = se.getHostname();																	
						
						Vector folders = new Vector();
						Vector files = new Vector();							
						msg = s390FileSystem.getDir(s390HostName, se.getName(), 
								datasetNameLevel, "YES", folders, files);																		
						// The reply must start with a three character code; anything other than
						// "200" is logged and thrown as a CoreException.
						rc = msg.substring(0, 3);
						if (!rc.equals("200")){
							IStatus s = new  Status(IStatus.ERROR, PBPlugin.PB_ID, 0,  PBPlugin.getResource("%PBWorkspace.getDirProblems")+" "+msg, null);
							//Log the error
							PBPlugin.writeMsg(IStatus.ERROR, "RemoteFileSystemResourceManager1: Problems encountered while doing getDir: " + rc +", msg: " + msg);
							throw new CoreException(s);
						}
						// Create the folders & files under the directory of the project
						fPBWorkspace.createFolders((IProject)target, folders, datasetNameLevel);		
						fPBWorkspace.createFiles((IProject)target, files, datasetNameLevel);
						ssFolders.addAll(folders);
					}// if
				}// for	
			
				// Expand the folders that are already populated locally.
				int i;
				IPath path;
				IFolder folder;
				Workspace s390Workspace = (Workspace)PBPlugin.getDefault().getS390Workspace();
				IWorkspaceRoot wsr = (IWorkspaceRoot) s390Workspace.getRoot();
				boolean populated;
				for (i = 0; i < ssFolders.size(); i++) {					
					path = ((IResource)target).getFullPath().append(new Path(((ZOSFileInfo)ssFolders.elementAt(i)).getName()));
					folder = ((IContainer) wsr).getFolder(path);
					populated = ((Resource)folder).isRemoteLocal(IResource.NULL_FLAG);
					
					if (populated) {
						fPBWorkspace.expandFolder(folder, true);
					}// if		
				}// for							
				
				return true;
			} else {
				// A project whose host has no matching system cannot be refreshed.
				throw new RemoteResourceIOException(((IResource)target).getName(), null, "%PBWorkspaceValidator.ProjectHasNoSystem");
			}				
		} else if (!resourceUtils.isMVS(target)){ 
			// Resource was not created through a remote view.
			throw new RemoteResourceIOException(((IResource)target).getName(), null, "%RemoteFileSystemResourceManagerD.ProjectNotRemote");
		}
		
		// An MVS project that is neither a system project nor fully open is left unrefreshed but
		// still reported as changed.
		return true;
	}
	
	
	protected boolean refreshResourceFromHost(IResource target, int depth, IProgressMonitor monitor) throws CoreException {
		
		monitor = Policy.monitorFor(monitor);
	    IFolder folder = null;
	    // A folder is only re-expanded from the host, and a project is delegated; neither runs the
	    // last modified visitor, which only files reach.
	    if (target.getType() == IResource.FOLDER) {
	    	folder = (IFolder)target;
	    	Workspace s390Workspace = (Workspace)PBPlugin.getDefault().getS390Workspace();
	    	fPBWorkspace.expandFolder(folder, true);
	    	return true;
	    	
	    } else if (target.getType() == IResource.PROJECT) {
	    	return refreshProjectFromHost((IProject) target, depth, monitor);
	    }

	    target.accept(new SynchronizeLastModifiedVisitor());
	    return true;
	}
	
	  
	
	protected boolean refreshDisconnectedResource(IResource target, int depth, IProgressMonitor monitor) throws CoreException {
	    boolean hasChange = true;
	    monitor = Policy.monitorFor(monitor);
	    // Fixed amount of work, since the number of resources is not counted in advance.
	    int totalWork = 250; // just an arbitrary number for progress reporting
	    String title = Policy.bind("localstore.refreshing", target.getFullPath().toString());
	    try {
	      monitor.beginTask(title, totalWork);
	      RefreshOfflineVisitor visitor = new RefreshOfflineVisitor(monitor);
	      UnifiedTree tree = new UnifiedTree(target);
	      tree.accept(visitor, depth);
	      IStatus result = visitor.getErrorStatus();
	      if (!result.isOK()) {
	        throw new ResourceException(result);
	      }
	      hasChange =  visitor.resourcesChanged();
	    } finally {
	      monitor.done();
	    }
	    return hasChange;
	  }

	  protected boolean refreshRoot(IWorkspaceRoot target, int depth, IProgressMonitor monitor) throws CoreException {
		    PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
		    boolean hasChange = true;
		    monitor = Policy.monitorFor(monitor);
		    
		    IProject[] projects = target.getProjects();
		    int totalWork = projects.length;
		    String title = Policy.bind("localstore.refreshing", target.getFullPath().toString());
		    try {
		      monitor.beginTask(title, totalWork);
		      // Refreshing the root at DEPTH_ZERO touches no project and reports no change.
		      if (depth == IResource.DEPTH_ZERO) {
				return false;
			}
		      //refresh each project respecting the depth
		      hasChange = false;
		      // The root counts as one level, so DEPTH_ONE on the root becomes DEPTH_ZERO on each
		      // project; DEPTH_INFINITE passes through unchanged.
		      depth = (depth == IResource.DEPTH_ONE) ? IResource.DEPTH_ZERO : depth;
		      for (int i = 0; i < projects.length; i++) {
		    	  // Connected remote projects are refreshed from the host; all other projects use
		    	  // the base class refresh.
		    	  if (((Resource)projects[i]).isRemoteProject() && resourceUtils.isConnected(projects[i]) ) {
		    		  hasChange = refreshProjectFromHost(projects[i], depth, Policy.subMonitorFor(monitor, 1));
		    	  } else {
		    		  hasChange |= super.refresh(projects[i], depth, Policy.subMonitorFor(monitor, 1));
		    	  }
		      }
		    } finally {
		      monitor.done();
		    }
		    return hasChange;
	}
	
	
	/**
	 * Performs actual setting of local sync info for a resource.
	 */
	public void updateLocalSync(ResourceInfo info, long tick, boolean alterModified) {
		// The sync tick is always stored; the flag bit is set when alterModified is true and
		// cleared otherwise.
		info.setLocalSyncInfo(tick);
		if (alterModified) {
			info.set(4);
		} else {
			info.clear(4);
		}
	}
	

	/**
	 * Common workspace operation handling for the convert commands.
	 * Runs the passed in operation inside a workspace operation.
	 */
	private void performWorkspaceOp(IResource resource, String opTitle, IProgressMonitor monitor, FileSystemOp op) throws CoreException {

		monitor = Policy.monitorFor(monitor);

		String title = PBPlugin.getResource(opTitle, new String[] {resource.getFullPath().toString()});
		try {
			// Total work is split between the operation itself and the build run when the
			// operation ends.
			monitor.beginTask(title, Policy.totalWork);

			Workspace workspace = (Workspace) resource.getWorkspace();
			try {
				// prepareOperation must run before beginOperation; endOperation runs in the
				// finally block so the workspace operation is always closed, even on failure or
				// cancel.
				workspace.prepareOperation();
				workspace.beginOperation(true);
				op.doOp(resource, Policy.subMonitorFor(monitor, Policy.opWork));

			} catch (OperationCanceledException e) {
				// Cancellation is reported to the work manager before being rethrown to the
				// caller.
				workspace.getWorkManager().operationCanceled();
				throw e;
			} finally {
				workspace.endOperation(true, Policy.subMonitorFor(monitor, Policy.buildWork));
			}
		} finally {
			monitor.done();
		}
	}

	/**
	 * Operation run on a resource by the convert and discard commands.
	 */
	public interface FileSystemOp {
		public void doOp(IResource resource, IProgressMonitor monitor) throws CoreException;
	}

	/**
	 * Handles the local to remote resource conversion.
	 */
	public class LocalToRemoteOp implements FileSystemOp {
		public void doOp(IResource resource, IProgressMonitor monitor) throws CoreException {
			// Files are copied; projects only get the connected flag.
			if (resource.getType() == IResource.FILE)
			{
				InputStream source = null;
				File sourceFile = localLocationFor(resource).toFile();
				// The content is written to the remote location first; the local file is deleted
				// only after the transfer, sync info and connected flag are set.
				File targetFile = remoteLocationFor(resource).toFile();

				FileOutputStream outputStream = null;
				try {
					outputStream = new FileOutputStream(targetFile);
				} catch (FileNotFoundException fnfe) {
					PBPlugin.writeMsg(IStatus.ERROR, "*** com.ibm.ftt.core.internal.localstore.DisconnectableFileSystemResourceManager.LocalToRemoteOp.doOp: could not open output stream for " + targetFile.getAbsolutePath(), fnfe);
					throw new RemoteResourceIOException(remoteLocationFor(resource).toOSString(), fnfe, "%RemoteFileSystemResourceManagerD.CannotOpenFile");
				}

				String remoteSystemName = resource.getLocation().toString();

				// Copy the local content to the remote location.
				localStore.transferStreams(localStore.read(sourceFile), outputStream, remoteSystemName, monitor);

				// Now add the info to the resource info
				long localSyncStamp = CoreFileSystemLibrary.getLastModified(targetFile.getAbsolutePath());
				ResourceInfo info = ((Resource) resource).getResourceInfo(false, true);
				updateLocalSync(info, localSyncStamp, true);
								
				// set resource connected.
				PBResourceUtils.getResourceUtils().setConnected(resource, true);

				// Now delete the local file
				boolean success = sourceFile.delete();

				if (! success)
				{
					PBPlugin.writeMsg(IStatus.ERROR, "*** com.ibm.ftt.core.internal.localstore.DisconnectableFileSystemResourceManager.LocalToRemoteOp.doOp: could not delete local file " + sourceFile.getAbsolutePath());
					throw new RemoteResourceIOException(sourceFile.getAbsolutePath(), null, "%RemoteFileSystemResourceManagerD.DeleteFailed");
				}// if
				
			}else if (resource.getType() == IResource.PROJECT) {
				// project: set the connected flag.
				PBResourceUtils.getResourceUtils().setConnected(resource, true);
			}
		}
	}// public class LocalToRemoteOp implements FileSystemOp {

	/**
	 * Moves a locally stored MVS resource to its remote location.
	 */
	public void convertLocalResourceToRemote(IResource resource, IProgressMonitor monitor) throws CoreException {
		
		PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
		//MVS projects which are not connected 
		//or locally stored MVS resources can be converted. Throw exception otherwise.
		if (resourceUtils.isMVS(resource) && 
				((resource.getType() == IResource.PROJECT && !resourceUtils.isConnected(resource))  
				   || 	resourceUtils.isStoredLocally(resource))){
		    performWorkspaceOp(resource, "%disconnect.local2remote", monitor, new LocalToRemoteOp());
		}//if
		else {
			throw new InvalidConnectionStateException(resource.getFullPath(), false);
		}
	}


	/**
	 * Handles the remote to local resource conversion.
	 */
	public class RemoteToLocalOp implements FileSystemOp {
		public void doOp(IResource resource, IProgressMonitor monitor) throws CoreException {
			// Files are copied, folders created locally; projects only get the connected flag cleared.
			if (resource.getType() == IResource.FILE)
			{
				InputStream source = null;
				File sourceFile = remoteLocationFor(resource).toFile();
				File targetFile = localLocationFor(resource).toFile();

				// Check to ensure that the target doesn't already exist
				if (targetFile.exists())
				{
					// Throw an exception that the file already exists locally
					throw new RemoteResourceIOException(targetFile.getAbsolutePath(), null, "%RemoteFileSystemResourceManagerD.DuplicateFile");
				}

				File parent = targetFile.getParentFile();
				// Missing parent directories are created first so the output file can be opened.
				if (!parent.exists()) {
					// Attempt to create the new parent directory.
					boolean created = parent.mkdirs();
					// If the directory creation failed, throw an exception.
					if (!created)
					{
						PBPlugin.writeMsg(IStatus.ERROR, "*** com.ibm.ftt.core.internal.localstore.DisconnectableFileSystemResourceManager.RemoteToLocalOp.doOp: could not create directory " + parent.getAbsolutePath());
						throw new RemoteResourceIOException(parent.getAbsolutePath(), null, "%RemoteFileSystemResourceManagerD.CannotCreateParent");
					}// if
				}// if

				FileOutputStream destination = null;
				try {
					// Create the new output file
					destination = new FileOutputStream(targetFile);
				} catch (FileNotFoundException fnfe) {
					PBPlugin.writeMsg(IStatus.ERROR, "*** com.ibm.ftt.core.internal.localstore.DisconnectableFileSystemResourceManager.RemoteToLocalOp.doOp: could not open output file " + targetFile.getAbsolutePath(), fnfe);
					throw new RemoteResourceIOException(targetFile.getAbsolutePath(), fnfe, "%RemoteFileSystemResourceManagerD.CannotOpenFile");
				}

				String remoteSystemName = resource.getLocation().toString();

				// Copy the remote content to the local file.
				localStore.transferStreams(localStore.read(sourceFile), destination, remoteSystemName, monitor);

				// Now add the info to the resource info
				long localSyncStamp = CoreFileSystemLibrary.getLastModified(targetFile.getAbsolutePath());
				ResourceInfo info = ((Resource) resource).getResourceInfo(false, true);
				updateLocalSync(info, localSyncStamp, true);
				
				// set resource disconnected.
				PBResourceUtils.getResourceUtils().setConnected(resource, false);
			}else 
				if (resource.getType() == IResource.FOLDER) {
					
					// Folders have no content; only the local directory is created when it is
					// missing.
					File folder = localLocationFor(resource).toFile();
					if (!folder.exists()) {
						// Attempt to create the local directory.
						boolean created = folder.mkdirs();
						// If the directory creation failed, throw an exception.
						if (!created)
						{
							PBPlugin.writeMsg(IStatus.ERROR, "*** com.ibm.ftt.core.internal.localstore.DisconnectableFileSystemResourceManager.RemoteToLocalOp.doOp: could not create directory " + folder.getAbsolutePath());
							throw new RemoteResourceIOException(folder.getAbsolutePath(), null, "%RemoteFileSystemResourceManagerD.CannotCreateParent");
						}// if
					}// if		
				} else if (resource.getType() == IResource.PROJECT) {
					// project: clear the connected flag.
					PBResourceUtils.getResourceUtils().setConnected(resource, false);
				}
		}
	}// public class RemoteToLocalOp implements FileSystemOp {

	/**
	 * Copies a remotely stored MVS resource into the local store.
	 */
	public void convertRemoteResourceToLocal(IResource resource, IProgressMonitor monitor) throws CoreException {
		PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
		//connected MVS projects or remotely stored MVS resources can be converted. Throw exception otherwise.
		if  (resourceUtils.isMVS(resource) && 
				((resource.getType()== IResource.PROJECT && resourceUtils.isConnected(resource))  
				   || 	!resourceUtils.isStoredLocally(resource))){
			
		    performWorkspaceOp(resource, "%disconnect.remote2local", monitor, new RemoteToLocalOp());
		}//if
		else {
			throw new InvalidConnectionStateException(resource.getFullPath(), false);
		}
	}


	/**
	 * Handles the discard local resource conversion.
	 */
	public class DiscardLocalOp implements FileSystemOp {
		public void doOp(IResource resource, IProgressMonitor monitor) throws CoreException {
			// Files are deleted locally; projects only get the connected flag.
			if (resource.getType() == IResource.FILE) {
				InputStream source = null;
				File sourceFile = localLocationFor(resource).toFile();
				
				//remote resource connected
				PBResourceUtils.getResourceUtils().setConnected(resource, true);

				// Now delete the local file
				boolean success = sourceFile.delete();
				if (!success)
				{
					throw new RemoteResourceIOException(sourceFile.getAbsolutePath(), null, "%RemoteFileSystemResourceManagerD.DeleteFailed");
				}// if
				
				//remote resource connected
				PBResourceUtils.getResourceUtils().setConnected(resource, true);

			}else if (resource.getType() == IResource.PROJECT) {
				// project: set the connected flag.
				PBResourceUtils.getResourceUtils().setConnected(resource, true);
			}
		}
	}// public class DiscardLocalOp implements FileSystemOp {

	/**
	 * Deletes the local contents of a locally stored resource.
	 */
	public void discardLocalResource(IResource resource,
			IProgressMonitor monitor) throws CoreException {
		PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
		// Any locally stored resource can be discarded, without an MVS check.
		if (resourceUtils.isStoredLocally(resource)){
		    performWorkspaceOp(resource, "%disconnect.discardlocal", monitor, new DiscardLocalOp());
		}//if
		else {
			throw new InvalidConnectionStateException(resource.getFullPath(), false);
		}
		
	}

	
	
	public void startup(IProgressMonitor monitor) throws CoreException {

		// Obtain the history store from the workspace
        Workspace lWorkspace = null;
        FileSystemResourceManager lResourceManager = null;
        HistoryStore lHistoryStore = null;
        
        // The history store is borrowed from the workspace's own file system manager so both share
        // one store.
        lWorkspace = (Workspace) this.getWorkspace();
        if (lWorkspace != null) {
            lResourceManager = (FileSystemResourceManager) lWorkspace.getFileSystemManager();
            if (lResourceManager != null) {
            	lHistoryStore = lResourceManager.getHistoryStore();
            }
        }
        if (lHistoryStore != null) {
        	// When a shared history store is found, the base startup is skipped entirely.
        	super.historyStore = lHistoryStore;
        	
        }else {
        	((Plugin)PBPlugin.getDefault()).getLog().log(new Status(IStatus.ERROR, PBPlugin.PB_ID, 0, "Could not retrieve history store from FileSystemResourceManager.", null));
        	// Only when no history store can be found does the base startup create its own.
        	super.startup(monitor);	
        }
	}	

}//public class DisconnectableFileSystemResourceManager extends FileSystemResourceManager
