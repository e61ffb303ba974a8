/*
 * Base for logical resources backed by a remote physical file, giving each one local and remote
 * byte streams. Local streams open the file at the resource's place inside its workspace project,
 * a URI worked out by getLocalLocationURI. Remote streams go through the physical file, and only
 * while its system is connected. getLocalFile and getLocalFolder walk the same project-relative
 * path to an Eclipse handle. goOnline() and goOffline() delegate to getState(), which answers null
 * here, so a subclass must supply a state before using them.
 */
package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.core.sync.IStateMap;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;

/**
 * This class contains all of the common IRemoteResource and IRemoteWorker
 * functionality.
 * 
 */
public abstract class AbstractRemoteResource extends AbstractLogicalResource
		implements IRemoteResource, IRemoteWorker {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, "
		                                  + "Copyright IBM Corp. 2008, 2009 All rights reserved.  US Government Users Restricted Rights - "
		                                  + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * False by default; read and written only through isDownload and setDownload.
	 */
	protected boolean _download = false;

	/**
	 * Set only by setLastState and kept apart from getState.
	 */
	protected IRemoteResourceState _lastState;

	public boolean exists() {
		return false;
	}
	
	/**
	 * Both failures become OperationFailedException with code -1 and the full path bound into the
	 * message. A CoreException while locating the project gets the could-not-create text; a
	 * missing file gets the could-not-find text. The caller owns and must close the returned
	 * stream.
	 */
	public InputStream getLocalInputStream() throws OperationFailedException {
	    InputStream localInputStream;
	    try {
	    	URI location = getLocalLocationURI();
	    	File locationFile = new File(location);    	
	    	localInputStream = new FileInputStream(locationFile);	
	    
	    } catch (CoreException e) {
	       String MSG = NLS.bind(ProjectsCoreResources.LogicalResource_CouldNotCreateIResources, getFullPath());
		   throw new OperationFailedException(MSG, "com.ibm.ftt.projects.core.impl", -1, e);
	    } catch (FileNotFoundException e ) {
			String MSG = NLS.bind(ProjectsCoreResources.LogicalResource_CouldNotFindFile, getFullPath());
			throw new OperationFailedException(MSG, "com.ibm.ftt.projects.core.impl", -1, e);
	    }
	    
	    return localInputStream;
	}    
	 
    /**
     * The resource URI is resolved against the project location plus a trailing slash. Without the
     * slash, URI.resolve drops the last base segment: for a relative resource URI a/b.txt, base
     * file:/ws/proj gives file:/ws/a/b.txt, while file:/ws/proj/ gives file:/ws/proj/a/b.txt.
     */
    private URI getLocalLocationURI() throws CoreException {
    	
    	LogicalFSUtils.initLocalResources(this);
    	
    	IProject eclipseProject = LogicalFSUtils.getEclipseProject(this);    	
    	URI eclipseBaseURI = eclipseProject.getLocationURI();
    	// add a slash to the trailing side of the uri
    	eclipseBaseURI = URI.create(eclipseBaseURI.toString() + "/");
    	URI logicalLocationURI = LogicalFSUtils.getResourceURI(this);
    	URI location = eclipseBaseURI.resolve(logicalLocationURI);
    	return location;
    } 
    
    public OutputStream getLocalOutputStream()
    									   throws OperationFailedException {
    	OutputStream localOutputStream = null;
    	try {   	    	    	    	    	    							    	    
    	    	
    		URI location = getLocalLocationURI();
    		// create the file at this location
    		File locationFile = new File(location);
    		// FileOutputStream creates the file or truncates an existing one. Missing parent
    		// folders cause FileNotFoundException, which is reported with the could-not-find
    		// message.
    		localOutputStream = new FileOutputStream(locationFile);
    
    	} catch (CoreException e) {
    		String MSG = NLS.bind(ProjectsCoreResources.LogicalResource_CouldNotCreateIResources, getFullPath());
    		throw new OperationFailedException(MSG, "com.ibm.ftt.projects.core.impl", -1, e);
    	} catch (FileNotFoundException e ) {
    		String MSG = NLS.bind(ProjectsCoreResources.LogicalResource_CouldNotFindFile, getFullPath());
    		throw new OperationFailedException(MSG, "com.ibm.ftt.projects.core.impl", -1, e);
    	}
    	
    	return localOutputStream;
    }

	/**
	 * Answer the contents of the remote member, or null if its system is not
	 * connected.
	 * 
	 */
	public InputStream getRemoteInputStream() throws OperationFailedException {
		// A disconnected system yields null rather than an exception, so callers must check for
		// null. The cast below also requires the physical resource to be a file.
		InputStream stream = null;

		// Only read the contents while the system is connected
		IPhysicalFile physicalMember = (IPhysicalFile) getPhysicalResource();
		if (physicalMember.getSystem().isConnected()) {
			stream = physicalMember.getContents();
		}
		return stream;
	}

	/**
	 * Create an outputstream whose data is written to the remote resource
	 * when the stream is closed.
	 * 
	 */
	public OutputStream getRemoteOutputStream() throws OperationFailedException {
		// Stays null when the file's system is disconnected; a resource that is not a file throws
		// instead.
		OutputStream stream = null;

		IPhysicalResource physicalResource = getPhysicalResource();

		if (physicalResource instanceof IPhysicalFile) {

			// Only write while the system is connected
			if (physicalResource.getSystem().isConnected()) {

				// Writes are buffered in memory; nothing reaches the remote file until close.
				stream = new ByteArrayOutputStream() {
					public void close() throws IOException {
						// The buffer is closed first, then its bytes are sent with force true and
						// no monitor. The target is the physical resource bound at close time, not
						// when the stream was made. A failure is logged and rethrown as an
						// IOException carrying only the message.
						super.close();
						try {
							((IPhysicalFile) getPhysicalResource())
									.setContents(
											new ByteArrayInputStream(
													toByteArray()), true, null);
						} catch (OperationFailedException e) {
							LogUtil
									.log(
											IStatus.ERROR,
											"*** com.ibm.ftt.projects.core.impl.logical.IRemoteResourceImpl ByteArrayOutputStream#close(): Could not set contents for "
													+ AbstractRemoteResource.this
															.getFullPath(),
											"com.ibm.ftt.projects.core.impl", e);
							IOException exc = new IOException(e.getMessage());
							throw exc;
						}
					}
				};
			}
		} else {
			// Resources that are not files are refused with CANCEL severity.
			throw new OperationFailedException(
					"TODO - Message = operation invalid for this resource type",
					"com.ibm.ftt.projects.core.impl",
					IStatus.CANCEL,
					-1);
		}

		return stream;
	}

	/**
	 * Answer with the current state of this resource.
	 * 
	 */
	@Override
	public IRemoteResourceState getState() {
		return null;
	}

	/**
	 * Answer with the current system associated to this resource.
	 * 
	 */
	@Override
	public IOSImage getSystem() {
		return null;
	}

	/**
	 * Go to the DISCONNECTED state.
	 * 
	 */
	public void goOffline() throws OperationFailedException {
		// Relies on a subclass overriding getState, since the version here answers null.
		getState().goOffline();
	}

	/**
	 * Go to the DISCONNECTED state.
	 * 
	 */
	public IStatus goOffline(IStateMap stateMap, IProgressMonitor monitor) {
		return null;
	}

	/**
	 * Go to the CONNECTED state.
	 * 
	 */
	public void goOnline() throws OperationFailedException {
		getState().goOnline();
	}

	/**
	 * Go to the CONNECTED state.
	 * 
	 */
	public IStatus goOnline(IProgressMonitor monitor) {
		return null;
	}

	/**
	 * Answer whether this logical resource currently points to the supplied
	 * physical resource.
	 * 
	 */
	public boolean refersTo(IPhysicalResource physicalResource) {
		return false;
	}

	/**
	 * Set the current state of this resource.
	 * 
	 */
	public void setState(IRemoteResourceState value) {

	}

	/**
	 * Set the current system name associated to the underlying physical
	 * resource.
	 * 
	 */
	public void setSystem(IOSImage system) throws OperationFailedException {

	}

	public IRemoteResourceState getLastState() {
		return _lastState;
	}

	public void setLastState(IRemoteResourceState state) {
		_lastState = state;
	}

	/**
	 * Walks from the project through every path segment but the last as folders, then takes the
	 * last as a file. For example, a/b/c.txt gives folder a, folder b, file c.txt. Only handles
	 * are made, so nothing is created on disk.
	 */
	public IFile getLocalFile() {
		
		IContainer currentContainer = LogicalFSUtils.getEclipseProject(this);
		IPath currentPath =  LogicalFSUtils.getResourcePath(this);
		
		for (int i=0; i < currentPath.segmentCount()-1; i++) {
		
			// get the next folder
			currentContainer = currentContainer.getFolder(new Path(currentPath.segment(i)));
			
		}
				
		IFile child = currentContainer.getFile(new Path(currentPath.segment(currentPath.segmentCount()-1)));
		return child;
	}
	
	public IFolder getLocalFolder() {
		IContainer currentContainer = LogicalFSUtils.getEclipseProject(this);
		IPath currentPath =  LogicalFSUtils.getResourcePath(this);
		
		for (int i=0; i < currentPath.segmentCount()-1; i++) {
		
			// get the next folder
			currentContainer = currentContainer.getFolder(new Path(currentPath.segment(i)));
			
		}
				
		// Same walk as getLocalFile, but the last segment becomes a folder handle, e.g. a/b gives
		// folder a, then folder b.
		IFolder child = currentContainer.getFolder(new Path(currentPath.segment(currentPath.segmentCount()-1)));
		return child;
	}


	public boolean isDownload() {
		return _download;
	}

	public void setDownload(boolean download) {
		_download = download;
	}
}
