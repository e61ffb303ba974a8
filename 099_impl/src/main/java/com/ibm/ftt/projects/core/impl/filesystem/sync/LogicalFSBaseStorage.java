package com.ibm.ftt.projects.core.impl.filesystem.sync;

import com.ibm.ftt.common.logging.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;

/**
 * Implementation of IStorage for reading files from the local file system
 * (used for retrieving the base version).
 */
public class LogicalFSBaseStorage implements IStorage {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Inc. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Inc.";
	
	// Local file it wraps.
	File baseResource = null;

	/**
	 * Constructor 
	 * @param storageResource - local file that stores the base resource version
	 */
	public LogicalFSBaseStorage(File storageResource)
	{
		baseResource = storageResource;
	}
	
	/**
	 * Method getContents
	 * @return Returns the contents as InputStream, or null if the file is not found
	 * @throws CoreException
	 */
	public InputStream getContents() throws CoreException {
		 InputStream is = null;
		 
		 try {
			is = new FileInputStream(baseResource);
		} catch (FileNotFoundException e) {
			is = null;
		}
		return is;
	}
	
	
	/**
	 * Method getFullPath
	 * @return Returns the fullPath
	 */
	public IPath getFullPath() {
		IPath fullPath = null;
		
		// Resolve the canonical path of the file
		try {
			// The canonical path resolves ".." and symbolic links. If resolution fails, this
			// returns null.
			String path = baseResource.getCanonicalPath();
			fullPath = new Path(path);			
		} catch (IOException e) {
			//	Log that the canonical path could not be determined
			LogUtil.log(IStatus.ERROR, "LogicalFSBaseStorage#getFullPath - Caught exception refreshing " + 
					"getting canonical path for " + baseResource.getName(), "com.ibm.ftt.projects.core.impl", e);
		}

		return fullPath;
	}

	/**
	 * Method getName
	 * @return String
	 */
	public String getName() {
		return baseResource.getName();
	}

	/**
	 * Always read-only storage.
	 * @see org.eclipse.core.resources.IStorage#isReadOnly()
	 */
	public boolean isReadOnly() {
		return true;
	}

	public Object getAdapter(Class adapter) {
		return null;
	}
}
