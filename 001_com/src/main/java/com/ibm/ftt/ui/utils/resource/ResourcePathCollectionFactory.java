package com.ibm.ftt.ui.utils.resource;

import java.io.File;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;

/**
 * Simple factory for creation of ResourcePathCollections.
 */
public class ResourcePathCollectionFactory {
	
	// Copyright Header
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Lazily created shared instance. Creation is unsynchronized and the field is public and
	 * writable, so callers may see or set different instances.
	 */
	public static ResourcePathCollectionFactory factory = null;
	
	public static ResourcePathCollectionFactory getFactory() {
		if (factory == null) factory = new ResourcePathCollectionFactory();
		return factory;
	}

	/**
	 * Create an empty ResourcePathCollection.
	 */
	public ResourcePathCollection getEmptyCollection() {
		return new ResourcePathCollection();
	}
	
	/**
	 * Create a ResourcePathCollection with all files found under the
	 * IResource specified.  Only files are added.
	 * 
	 * @param resource a container
	 * @return the ResourcePathCollection specified
	 * @throws CoreException
	 */
	public ResourcePathCollection getFileCollection(IResource resource) throws CoreException {
		// Final so the anonymous visitor can add to it.
		final ResourcePathCollection retVal = this.getEmptyCollection();

		resource.accept(
					new IResourceVisitor() {
						public boolean visit(IResource resource) throws CoreException {
							// Only files are added, but true is returned for every resource so the
							// walk descends into all containers.
							if (resource.getType() == IResource.FILE) retVal.add(resource);
							return true;
						}
					}
				);
		
		return retVal;
	}
	
	/**
	 * Create a ResourcePathCollection with all files found in
	 * a directory specified.
	 * @param f the directory to search
	 * @return the ResourcePathCollection specified
	 * @throws CoreException
	 */
	public ResourcePathCollection getFileCollection(File f) throws CoreException {
		ResourcePathCollection collection = this.getEmptyCollection();
		// Each found file goes through ResourcePathCollection.add(File), so any file outside the
		// workspace root throws and aborts the whole scan.
		addFileToFileCollection(collection, f);
		return collection;
	}
	
	/**
	 * Add the files found recursively in the File to the ResourcePathCollection 
	 * specified.  If the File is not a file or directory, it is ignored.
	 * 
	 * @param collection the ResourcePathCollection add files to
	 * @param f the File to search
	 * @throws CoreException
	 */
	private void addFileToFileCollection(ResourcePathCollection collection, File f) throws CoreException {
		// Anything that is neither a regular file nor a directory, including a path that does not
		// exist, adds nothing.
		if (f.isFile()) {
			collection.add(f);
		} else if (f.isDirectory()) {
			File[] children = f.listFiles();
			// listFiles returns null when the directory cannot be read
			if (children == null) return;
			for (int ii =0; ii < children.length; ii++) {
				addFileToFileCollection(collection, children[ii]);
			}
		}
	}

}
