/*
 * Serves Eclipse file system requests for resources of logical projects, each store addressed by a
 * LogicalFSURI naming a project, subproject and resource path. Most operations first check two
 * states: whether the subproject's system is connected and whether the logical resource is online.
 * Listing, reading, writing, deleting and moving each pick a data source, or refuse, from that
 * pair. Online data comes from logical and physical resources, and offline data from the local
 * copy on disk, which getLocalChildren maps back to EFS handles and logical resources.
 */
package com.ibm.ftt.projects.core.impl.filesystem;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.impl.ProjectsCoreImplResources;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalResource;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResource;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.filesystem.IFileInfo;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.filesystem.provider.FileInfo;
import org.eclipse.core.filesystem.provider.FileStore;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;

public class LogicalFSFileStore extends FileStore {
	public static final String COPYRIGHT = "(C) Copyright IBM Corp. 2008, 2017 All Rights Reserved";
	
	private LogicalFSURI _uri;
	private FileInfo _info;
	
	/**
	 * The store keeps only the URI; the logical resource is resolved again through _uri on every
	 * operation, so it reflects the current state.
	 */
	public LogicalFSFileStore(LogicalFSURI uri) {
		_uri = uri;
	}
	
	/**
	 * Returns true if the system associated with this URI is connected
	 */
	private boolean isConnected() {
		// Only the first system of the subproject is consulted; an unknown subproject or a null
		// system counts as disconnected.
		ILogicalSubProject subProj = LogicalFSUtils.getSubproject(_uri.getProjectName(), _uri.getSubprojectName());
		if (subProj != null) {
			IOSImage system = subProj.getSystems()[0];
			if (system != null) {
				return system.isConnected();
			}
		}
		return false;
	}
	
	/**
	 * Returns true if the resource associated with this URI is online
	 */
	private boolean isOnline() {
		// Unresolved URIs and logical resources that are not IRemoteResource count as offline.
		ILogicalResource lRes = _uri.getResource();
		if (lRes != null && lRes instanceof IRemoteResource) {
			return ((IRemoteResource) lRes).getState().isOnline();
		}
		return false;
	}		
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.filesystem.provider.FileStore#childStores(int, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public IFileStore[] childStores(int options, IProgressMonitor monitor) throws CoreException
	{		
		// Four cases: connected and online asks the container for live children; connected and
		// offline or disconnected and offline use the local disk copy; disconnected and online
		// falls back to the cached children.
		if (_uri.isFolder()) {							
			// The empty default is replaced in every branch; it stands only for the non-folder
			// path, which returns earlier.
			Collection<IAbstractResource> children = Collections.emptyList();		
			ILogicalContainer container = (ILogicalContainer) _uri.getResource();						
			if (isConnected()) {
				if (isOnline()) {
					children = container.getChildren();
					Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalFSFileStore#childStores() - Connected - using ILogicalContainer.getChildren()");
				} else {
					children = getLocalChildren(container,monitor);
					Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalFSFileStore#childStores() - Connected and offline - using local children");
				}
			} else {
				if (isOnline()) {					
					// The cached list may be out of date while disconnected, so the container's
					// EFS resource is flagged stale.
					children = container.getCachedChildren();	
					((AbstractLogicalResource) container).setEFSResourceStale(true);
					Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalFSFileStore#childStores() - Not connected and online - using ILogicalContainer.getCachedChildren() - mark the EFS PDS stale");
				} else {
					children = getLocalChildren(container,monitor);		
					Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalFSFileStore#childStores() - Not connected and offline - using local children"); 
				}
			}
			// Locking the collection while copying keeps code that synchronizes on the same list
			// from changing it mid-snapshot; each child becomes a new store with its own URI.
			synchronized(children) {
				IFileStore[] childStores = new IFileStore[children.size()];					
				Object[] childArray = children.toArray();						
				for (int i = 0; i < childArray.length; i++){		
					childStores[i] = new LogicalFSFileStore(new LogicalFSURI((ILogicalResource) childArray[i]));
					if (monitor != null)
					{
						monitor.worked(i);
					}
				}					
				return childStores;
			}			
		} else {
			// Files have no children, so an empty array is returned rather than an error.
			return new IFileStore[0];
		}		
	}		
	
	/**
	 * Get the local children of this container
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List<IAbstractResource> getLocalChildren(ILogicalContainer container, IProgressMonitor monitor) throws CoreException
	{
		// The container's EFS folder is mapped to its local counterpart, whose members drive the
		// result; each member is turned back into an EFS handle under the EFS folder, using the
		// same name.
		IFolder efsContainer = (IFolder) ((AbstractLogicalResource)container).getEFSResource();
		
		// get the local handle
		IFolder localContainer = (IFolder) LogicalFSUtils.getLocalResource(efsContainer);
		
		// get the local children
		IResource[] localChildren = localContainer.members();
		// A CopyOnWriteArrayList lets callers iterate the result while it is changed elsewhere
		// without a ConcurrentModificationException.
		List<IAbstractResource> children = new CopyOnWriteArrayList<IAbstractResource>();
		for(int i=0; i<localChildren.length; i++){
			IResource efsResource = null;
			IResource localRes = localChildren[i]; 
			LogicalFSUtils.convertLocalToEFSPath(localRes);
			// Local folders become EFS folders and everything else EFS files; an entry is null
			// when getLogicalResource finds no physical resource or the factory fails.
			if (localRes instanceof IFolder ) 
				efsResource = efsContainer.getFolder(localRes.getName());
			else 
				efsResource = efsContainer.getFile(localRes.getName());
			((List) children).add(getLogicalResource(efsResource, container));
		}
		return children;
	}
	
	/**
	 * Looks up the physical resource through the "eclipse" finder, then lets the factory
	 * registered for that resource's system type build the logical child; a missing resource or an
	 * OperationFailedException gives null.
	 */
	private ILogicalResource getLogicalResource(IResource child, ILogicalContainer container)
	{
		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("eclipse"); //$NON-NLS-1$			
		IPhysicalResource pResource = finder.findPhysicalResource(child);
		if (pResource != null)
		{
			String resourceType = pResource.getSystemResourceType();
			ILogicalResourceFactory factory = (ILogicalResourceFactory) ResourcesCorePlugin.getLogicalResourceFactory(resourceType);			
			try {
				return factory.getLogicalResource(container, pResource);
			} catch (OperationFailedException e) {		
				return null;
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Builds the full child stores first, so names follow the same connected and online rules and
	 * cost as childStores.
	 */
	public String[] childNames(int options, IProgressMonitor monitor) throws CoreException{			
		IFileStore[] childStores = childStores(options, monitor);
		String[] names = new String[childStores.length];
		for(int i = 0; i < names.length; i++){
			names[i] = childStores[i].getName();
		}
		return names;
	}
	
	/**
	 * One info object is created per store and reused. The directory flag is set once, while
	 * existence is refreshed on every call.
	 */
	public IFileInfo fetchInfo(int options, IProgressMonitor monitor) throws CoreException {
		if (_info == null) {
			_info = new LogicalFSFileInfo(getName(), _uri.getResource());
			_info.setDirectory(_uri.isFolder());
		}
		_info.setExists(_uri.exists());
		
		ILogicalResource lResource = _uri.getResource(); 
		if( lResource!=null && lResource instanceof IRemoteResource ){
			IRemoteResourceState state = ((IRemoteResource)lResource).getState();
			// When online, connected and existing, the timestamp is left for LogicalFSFileInfo to
			// fetch lazily; when disconnected or missing, the stored stamp from the properties is
			// used.
			if( state.isOnline() ) {
				IOSImage system = ((IRemoteResource)lResource).getSystem();								
				if( ! system.isConnected() || !_info.exists() ) {
					LogicalFSResourceProperties store = LogicalFSResourceProperties.INSTANCE;
					_info.setLastModified( store.getModificationStamp(lResource) );
				}
			} else {
				// Offline resources report the local file's timestamp and length, read fresh from
				// disk on each call.
				IResource localResource = ((AbstractRemoteResource)lResource).getLocalFile();				
				if( localResource!=null ){
					File baseFile = new File(localResource.getLocation().toOSString());
					_info.setLastModified( baseFile.lastModified());
					_info.setLength(baseFile.length());
				}
			}
		}
		
		return _info;
	}
	
	/**
	 * The child URI appends the name to this resource path in the same project and subproject,
	 * without checking that the child exists.
	 */
	public IFileStore getChild(String name){
		return new LogicalFSFileStore(new LogicalFSURI(_uri.getProjectName(), _uri.getSubprojectName(), _uri.getResourcePath().append(name)));
	}
	
	public String getName(){
		return _uri.getResourcePath().lastSegment();
	}		
	
	/**
	 * Returns null at the top of the tree: for a single-segment path, or when the remaining path
	 * equals the EFS folder name. For example, a path of that folder plus a member has no parent,
	 * while a/b/c has the parent a/b.
	 */
	public IFileStore getParent(){
		IPath path = _uri.getResourcePath();
		if (path.segmentCount() == 1) {
			return null;
		}
		else if (path.removeLastSegments(1).removeTrailingSeparator().toString().equals(LogicalFSUtils.getEFSFolderName())) {
			return null;
		}
		else{
			return new LogicalFSFileStore(new LogicalFSURI(_uri.getProjectName(), _uri.getSubprojectName(), path.removeLastSegments(1)));
		}
	}
	
	/**
	 * Error codes -1 and -2 separate an online file read while disconnected from an offline
	 * placeholder; folders are refused at the end.
	 */
	public InputStream openInputStream(int options, IProgressMonitor monitor) throws CoreException{		
		if (!_uri.isFolder()) {									
			boolean online = isOnline();
			if (online && !isConnected()) {
				// error - trying to read an online file when you're not connected
				Status status = new Status(IStatus.ERROR, "com.ibm.ftt.projects.core.impl", -1, ProjectsCoreImplResources.LogicalFS_readOnlineNotConnected, null); //$NON-NLS-1$
				throw new CoreException(status);
			} else if (!online && LogicalFSUtils.isPlaceHolder(_uri.getResource())) {
				// error - trying to read an offline place holder 
				Status status = new Status(IStatus.ERROR, "com.ibm.ftt.projects.core.impl", -2, ProjectsCoreImplResources.LogicalFS_readOfflinePlaceHolder, null); //$NON-NLS-1$
				throw new CoreException(status);
			}
			
			// Reaching this point means the resource is a file, so the cast to ILogicalFile is
			// expected to hold.
			ILogicalFile fileHandle = (ILogicalFile)_uri.getResource();
									
			// check the scheduling rules				
			ISchedulingRule currentRule = Job.getJobManager().currentRule();			   
			
			// if the current rule is null just return the contents						
			// if the underlying file is online and the current rule contains both the underlying efs resource and its 
			// CacheManager.getProject() just return the contents
			// if the underlying file is offline and the current rule contains its underlying efs resource just return 
			// the contents			
			if (currentRule == null) {
				return fileHandle.getContents();
			} else if (online && currentRule.contains(((AbstractLogicalResource) fileHandle).getEFSResource()) && currentRule.contains(CacheManager.getProject())) {
				return fileHandle.getContents();
			} else if (!online && currentRule.contains(((AbstractLogicalResource) fileHandle).getEFSResource())) {
				return fileHandle.getContents();
			}
			
			// if we get to this point we havent met the existing scheduling rules, so just throw an error
			Status status = new Status(IStatus.ERROR, "com.ibm.ftt.projects.core.impl", ProjectsCoreImplResources.LogicalFS_schedulingRuleError); //$NON-NLS-1$
			throw new CoreException(status);	
		}
		else {
			// error - input stream is not open on a directory
			Status status = new Status(IStatus.ERROR, "com.ibm.ftt.projects.core.impl", ProjectsCoreImplResources.LogicalFS_invalidInputError); //$NON-NLS-1$
			throw new CoreException(status);
		}
	}
	
	/**
	 * Error codes -3 and -4 mirror the read checks. The returned stream only buffers in memory,
	 * and a folder gets null instead of a stream.
	 */
	public OutputStream openOutputStream(int options, IProgressMonitor monitor) throws CoreException{
		if (!_uri.isFolder()) {			
			boolean online = isOnline();
			if (online && !isConnected()) {
				// error - trying to write an online file when you're not connected
				Status status = new Status(IStatus.ERROR, "com.ibm.ftt.projects.core.impl", -3, ProjectsCoreImplResources.LogicalFS_writeOnlineNotConnected, null); //$NON-NLS-1$
				throw new CoreException(status);
			} else if (!online && LogicalFSUtils.isPlaceHolder(_uri.getResource())) {
				// error - trying to write an offline place holder
				Status status = new Status(IStatus.ERROR, "com.ibm.ftt.projects.core.impl", -4, ProjectsCoreImplResources.LogicalFS_writeOfflinePlaceHolder, null); //$NON-NLS-1$
				throw new CoreException(status);
			}
			
			ILogicalFile logicalHandle = (ILogicalFile)_uri.getResource();			
						
			// Nothing is written until close. A failed remote write is logged and reported to the
			// caller as an IOException.
			if (online) {				
				// the buffered contents are written to the remote file when the stream is closed
				final IPhysicalFile fileHandle = (IPhysicalFile)logicalHandle.getPhysicalResource();												
				ByteArrayOutputStream output = new ByteArrayOutputStream() {
					public void close() throws IOException
					{
						// Closing a ByteArrayOutputStream has no effect, so toByteArray still
						// returns the full buffer after super.close().
						super.close();												
						try {							
							fileHandle.setContents(new ByteArrayInputStream(toByteArray()), true, new NullProgressMonitor());						
						}
						catch (OperationFailedException ofe) {
							LogUtil.log(IStatus.ERROR, "LogicalFSFileStore#openOutputStream() - Error setting the contents of the remote file "+fileHandle.getName(), "com.ibm.ftt.projects.core.impl", ofe); //$NON-NLS-1$ //$NON-NLS-2$	
							throw new IOException(ofe.getMessage(), ofe);
						}
					}				
				};
		        return output;			
			} else {				        
				// the buffered contents are written to the local file when the stream is closed
				IFile fileHandle = ((AbstractRemoteResource)logicalHandle).getLocalFile();
				// The target path is resolved at open time; FileOutputStream replaces the file's
				// existing contents when the stream is closed.
				final File baseFile = new File(fileHandle.getLocation().toOSString());
				ByteArrayOutputStream output = new ByteArrayOutputStream() {
					public void close() throws IOException						
					{
						super.close();
						try {								
							OutputStream out = new FileOutputStream(baseFile);
							InputStream in = new ByteArrayInputStream(toByteArray());
							// Copies in 256-byte chunks; the loop ends when read returns -1. An
							// IOException is logged and rethrown.
							byte[] buffer = new byte[256];							
							int readCount = in.read(buffer);
							while (readCount > 0) {
								out.write(buffer, 0, readCount);
								readCount = in.read(buffer);
							}
							in.close();
							out.close();
						}
						catch (IOException ioe) {
							LogUtil.log(IStatus.ERROR, "LogicalFSFileStore#openOutputStream() - Error setting the contents of the local file "+baseFile.getName(), "com.ibm.ftt.projects.core.impl", ioe); //$NON-NLS-1$ //$NON-NLS-2$
							throw ioe;
						}
					}				
				};
				return output;
			}
		}		
		else{
			// Folders yield null rather than a CoreException, unlike openInputStream.
			return null;
		}
	}
	
	/**
	 * The URI is rebuilt from the logical URI, so getStore on the file system maps it back to an
	 * equivalent store.
	 */
	public URI toURI(){
		return _uri.toURI();
	}
	
	/**
	 * Uses the same connection and placeholder checks as the stream methods, with error codes -5
	 * and -6; the deletion itself is delegated to the logical resource.
	 */
	public void delete(int options, IProgressMonitor monitor) throws CoreException{
		boolean online = isOnline();
		if (online && !isConnected()) {
			// error - trying to delete an online place holder when you're not connected
			Status status = new Status(IStatus.ERROR, "com.ibm.ftt.projects.core.impl", -5, ProjectsCoreImplResources.LogicalFS_deleteOfflinePlaceHolder, null); //$NON-NLS-1$
			throw new CoreException(status);
		} else if (!online && LogicalFSUtils.isPlaceHolder( _uri.getResource() ) ) {
			// error - trying to delete an offline place holder
			Status status = new Status(IStatus.ERROR, "com.ibm.ftt.projects.core.impl", -6, ProjectsCoreImplResources.LogicalFS_deleteOfflinePlaceHolder, null); //$NON-NLS-1$
			throw new CoreException(status);
		}		
		ILogicalResource resource = _uri.getResource();
		// A URI that no longer resolves to a resource is ignored silently instead of raising an
		// error.
		if (resource != null) {
			((AbstractLogicalResource)resource).efsResourceDeleted(true,monitor);
		}
	}
	
	public void move(IFileStore destination, int options, IProgressMonitor monitor) throws CoreException{
		boolean online = isOnline();
		if (online && !isConnected()) {
			// error - trying to rename an online place holder when you're not connected
			Status status = new Status(IStatus.ERROR, "com.ibm.ftt.projects.core.impl", -7, ProjectsCoreImplResources.LogicalFS_moveOfflinePlaceHolder, null); //$NON-NLS-1$
			throw new CoreException(status);
		} else if (!online && LogicalFSUtils.isPlaceHolder(_uri.getResource())) {
			// error - trying to rename an offline place holder
			Status status = new Status(IStatus.ERROR, "com.ibm.ftt.projects.core.impl", -8, ProjectsCoreImplResources.LogicalFS_moveOfflinePlaceHolder, null); //$NON-NLS-1$
			throw new CoreException(status);
		}		
		// Only the destination's last segment is used, so a move acts as a rename of the logical
		// resource; the destination's parent is not consulted.
		String newName = destination.getName();
		ILogicalResource resource = _uri.getResource();
		
		if (resource != null) {
			((AbstractLogicalResource)resource).efsResourceMoved(newName,monitor);			
		}	
		
	}
	
	/**
	 * Attribute and timestamp changes sent by Eclipse are discarded, so they do not persist.
	 */
	public void putInfo(IFileInfo info, int options, IProgressMonitor monitor) throws CoreException{
		// do nothing
	}	
}
