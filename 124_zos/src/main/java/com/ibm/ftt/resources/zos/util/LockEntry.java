/*
 * Holds one entry of the lock queue: the parent physical resource, a path, the MVS file system and
 * a name. All four values are set in the constructor and only read back through getters; the class
 * has no other behaviour.
 */
package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;

import org.eclipse.core.runtime.IPath;

/**
 * This class represents an entry in the lock queue.
 */
public class LockEntry {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government " +
										    "Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private IPhysicalResource parentPRes;
	private IPath path;
	private MVSFileSystem fileSystem;
	private String name;
	
	/**
	 * Arguments are stored as given with no checks, so any getter can return null.
	 */
	public LockEntry(IPhysicalResource parentPRes, IPath path, MVSFileSystem fileSystem, String name) {
		this.parentPRes = parentPRes;
		this.path = path;
		this.fileSystem = fileSystem;
		this.name = name;
	}

	public MVSFileSystem getFileSystem() {
		return this.fileSystem;
	}
	
	public String getName() {
		return this.name;
	}
	
	public IPhysicalResource getParentPRes() {
		return this.parentPRes;
	}

	public IPath getPath() {
		return this.path;
	}
}
