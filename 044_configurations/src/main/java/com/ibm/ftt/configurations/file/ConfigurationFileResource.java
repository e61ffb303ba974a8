/*
 * Stands in for a workspace file but answers from the local file system, using the path it was
 * built with as a file system location. Existence and locality checks report true, contents are
 * read straight from disk, and persistent properties are stored on the configuration cache project
 * under keys that include the last three segments of the path.
 */
package com.ibm.ftt.configurations.file;

import com.ibm.ftt.configurations.cache.ConfigurationCacheManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.internal.utils.Messages;
import org.eclipse.core.resources.IResourceStatus;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.osgi.util.NLS;

/**
 * A workspace file resource backed directly by a file in the local file system.
 * 
 *
 */
public class ConfigurationFileResource extends org.eclipse.core.internal.resources.File {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +	
		"Contract with Example Vendor.";
	
	private IPath resourcePath = null;
		
	/**
	 * Constructor.
	 * 
	 * @param path
	 * @param container
	 */
	public ConfigurationFileResource(IPath path, Workspace container) {
		super(path, container);
		resourcePath = path;
	}

	/**
	 * Visits only this resource.
	 * 
	 * @param visitor
	 * @param depth
	 * @param memberFlags
	 * @throws CoreException
	 */
	public void accept(IResourceVisitor visitor, int depth, int memberFlags)throws CoreException {
		// Visits only this resource, ignoring depth and member flags.
		visitor.visit(this);
	}
		
	/**
	 * Unlike exists, which answers true, this checks the disk and throws RESOURCE_NOT_FOUND when
	 * the file is missing.
	 */
	public void checkExists(int flags, boolean checkType) throws CoreException{
		java.io.File file = resourcePath.toFile();
		if (!file.exists()) {
			String message = NLS.bind(Messages.resources_mustExist, getFullPath());
			throw new ResourceException(IResourceStatus.RESOURCE_NOT_FOUND, resourcePath,message,  null);
		}

	}
	/**
	 * Deletes the file.
	 * 
	 * @param force
	 * @param monitor
	 */
	public void delete(boolean force, IProgressMonitor monitor) {
		java.io.File file = resourcePath.toFile();
		// force and monitor are ignored, and nothing reports whether the file was removed.
		file.delete();
	}
	public boolean exists() {
		return true;
	}
	public boolean exists(int flags, boolean checkType) {
		return true;
	}
	public InputStream getContents() throws CoreException {
		return getContents(false);
	}
	
	public InputStream getContents(boolean force) throws CoreException {
		FileInputStream input = null;
		try{
			// The open stream is handed to the caller, who must close it.
			input = new FileInputStream(resourcePath.toOSString());
			return (InputStream)input;
		}
		catch(FileNotFoundException e){
			String message = NLS.bind(Messages.localstore_fileNotFound, getName());
			throw new ResourceException(IResourceStatus.FAILED_READ_LOCAL, resourcePath, message, null);
		}
	}
	public long getLocalTimeStamp() {
		java.io.File file = resourcePath.toFile();
		return file.lastModified();
	}

	public IPath getLocation() {
		return resourcePath;
	}
	
	public String getPersistentProperty(QualifiedName key) throws CoreException {
		return ConfigurationCacheManager.getProject().getPersistentProperty(getQualifiedName(key));
	}
	public boolean isLocal(int flags,int depth) {
		return true;
	}

	public long setLocalTimeStamp(long value) throws CoreException {
		java.io.File file = resourcePath.toFile();
		// Returns the previous modification time, read before the new one is set.
		long oldTimeStamp = file.lastModified();
		file.setLastModified(value);
		return oldTimeStamp;
	}
	
	public void setPersistentProperty(QualifiedName key, String value) throws CoreException { 
		ConfigurationCacheManager.getProject().setPersistentProperty(getQualifiedName(key), value);
	}
	
	/**
	 * Makes the property key unique per file: the local name gets a colon and the last three path
	 * segments joined by dots. E.g. path /a/b/c/d.xml with local name p gives p:b.c.d.xml. Paths
	 * with fewer than three segments throw ArrayIndexOutOfBoundsException.
	 */
	private QualifiedName getQualifiedName(QualifiedName key) {
		String qualifier = key.getQualifier();
		String localName = key.getLocalName();
		int counts = resourcePath.segmentCount();
		String[] segments = resourcePath.segments();
		return new QualifiedName(qualifier, localName + ":" + segments[counts-3] + "." + segments[counts-2] + "." + segments[counts-1]);
	}
}
