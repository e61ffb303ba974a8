/*
 * Exposes z/OS logical resources, located by a ZOSURI, through the Eclipse file store API.
 * Partitioned data sets act as directories whose children are the members; other resources are
 * handled as logical files, read directly and written by buffering bytes in memory until close,
 * when the buffer is uploaded to the physical file. Whether the subproject's system is connected
 * decides two things: listing either refreshes from the host or uses cached children, and a
 * member's modification stamp is reported only when connected. Child and parent stores append or
 * remove one resource path segment and keep the same project and subproject names.
 */
package com.ibm.ftt.filesystem.internal;

import com.ibm.ftt.filesystem.util.ZOSURI;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.filesystem.IFileInfo;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.filesystem.provider.FileInfo;
import org.eclipse.core.filesystem.provider.FileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Implementation of {@link IFileStore}
 * 
 * @see IFileStore
 */
public class ZOSFileStore extends FileStore {

	public static final String COPYRIGHT = "(C) Copyright IBM Corp. 2007 All Rights Reserved";
	/**
	 * Holds the project name, subproject name and resource path; each operation resolves its
	 * resource from this URI.
	 */
	private ZOSURI _uri;

	/**
	 * Create a new ZOSFileStore referring to the resource indicated by uri.
	 * Note that this is a handle to the resource. No checks are made as to 
	 * whether the represented resource exists or not.
	 * @param uri
	 */
	public ZOSFileStore(ZOSURI uri) {
		_uri = uri;
	}

	/**
	 * A missing subproject or a subproject without a system counts as not connected, so callers
	 * fall back to offline behaviour instead of failing.
	 */
	private boolean isConnected() {
		ILZOSSubProject subProj = FTTUtils.getMVSSubproject(_uri.getProjectName(), _uri.getSubprojectName());
		if (subProj == null) {
			return false;
		}
		IOSImage system = subProj.getSystem();
		if (system == null) {
			return false;
		}
		return system.isConnected();
	}

	public IFileStore[] childStores(int options, IProgressMonitor monitor) throws CoreException {
		// Only partitioned data sets have children; any other resource yields an empty array.
		if (_uri.isPartitionedDataSet()) {
			Collection children = Collections.emptyList();
			ILZOSPartitionedDataSet container = (ILZOSPartitionedDataSet) _uri.getResource();
			// When connected, the container is refreshed one level deep before listing; otherwise
			// the cached children are used, so listing still works offline.
			if (isConnected()) {
				// refresh one level deep
				container.refresh(1, monitor);
				children = container.getMembers();
			}
			else {
				children = container.getCachedChildren();
			}
			IFileStore[] childStores = new IFileStore[children.size()];
			int i = 0;
			for (Object child : children) {
				// Each child resource gets its own store built from that resource's URI.
				childStores[i++] = new ZOSFileStore(new ZOSURI((ILZOSResource) child));
			}
			return childStores;
		}
		return new IFileStore[0];
	}

	public String[] childNames(int options, IProgressMonitor monitor) throws CoreException {
		// Names come from the child stores, so this takes the same refresh or cache path as
		// childStores.
		IFileStore[] childStores = childStores(options, monitor);
		String[] names = new String[childStores.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = childStores[i].getName();
		}
		return names;
	}

	public IFileInfo fetchInfo(int options, IProgressMonitor monitor) throws CoreException {

		FileInfo info = new FileInfo(getName());
		// Existence and the directory flag come from the URI alone, so they are set even when
		// disconnected.
		info.setExists(_uri.exists());
		info.setDirectory(_uri.isPartitionedDataSet());
		if (info.exists() && isConnected()) {
			IPhysicalResource resource = _uri.getResource().getPhysicalResource();
			if (resource instanceof ZOSDataSetMember) {
				info.setLastModified(resource.getModificationStamp());
			}
		}
		return info;
	}

	/**
	 * {@inheritDoc} .<p>The given name is appended to the resource path.
	 */
	public IFileStore getChild(String name) {
		// For example, a store whose path is PDS, given the name MEM, yields a store for PDS/MEM.
		return new ZOSFileStore(new ZOSURI(_uri.getProjectName(), _uri.getSubprojectName(), _uri.getResourcePath()
				.append(name)));
	}

	public String getName() {
		return _uri.getResourcePath().lastSegment();
	}

	/**
	 * {@inheritDoc}
	 * .<p>Returns null when the resource path has a single segment, so data
	 * sets at the top level have no parent in the file system.
	 */
	public IFileStore getParent() {
		IPath path = _uri.getResourcePath();
		if (path.segmentCount() == 1) {
			return null;
		}
		// For example, PDS/MEM has the parent PDS.
		return new ZOSFileStore(new ZOSURI(_uri.getProjectName(), _uri.getSubprojectName(), path.removeLastSegments(1)));
	}

	public InputStream openInputStream(int options, IProgressMonitor monitor) throws CoreException {
		// A partitioned data set has no contents, so null is returned for it.
		if (!_uri.isPartitionedDataSet()) {
			ILogicalFile fileHandle = (ILogicalFile) _uri.getResource();
			return fileHandle.getContents();
		}
		return null;
	}

	public OutputStream openOutputStream(int options, IProgressMonitor monitor) throws CoreException {
		if (!_uri.isPartitionedDataSet()) {
			final ILogicalFile logicalHandle = (ILogicalFile) _uri.getResource();
			final IPhysicalFile fileHandle = (IPhysicalFile)logicalHandle.getPhysicalResource();
			// Writes only collect in memory; nothing reaches the host until close is called.
			ByteArrayOutputStream output = new ByteArrayOutputStream() {

				public void close() throws IOException {
					super.close();
					try {
				                // The whole buffer is uploaded in one call with its own
				                // NullProgressMonitor, so the monitor passed to openOutputStream
				                // is not used for the upload.
				                fileHandle.setContents(new ByteArrayInputStream(toByteArray()), true, new NullProgressMonitor());
					} catch (OperationFailedException ofe) {
						// A failed upload is reported to the caller of close.
						throw (IOException) new IOException(ofe.getMessage()).initCause(ofe);
					}
				}
			};

			return output;
		}
		return null;
	}

	public URI toURI() {
		return _uri.toURI();
	}

}
