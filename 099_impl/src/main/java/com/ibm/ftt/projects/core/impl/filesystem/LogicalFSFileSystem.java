/*
 * Eclipse file system provider for logical resources. Each getStore call decodes the URI with
 * LogicalFSURI.fromURI and returns a new LogicalFSFileStore. Names compare case-insensitively, and
 * read-only is the only attribute the file system reports.
 */
package com.ibm.ftt.projects.core.impl.filesystem;

import java.net.URI;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.filesystem.provider.FileSystem;

/**
 * Implementation of the IFileSystem for Logical PDS's - returns instances of our LogicalFSFileStore
 */

public class LogicalFSFileSystem extends FileSystem {
	public static final String COPYRIGHT = "(C) Copyright IBM Corp. 2007 All Rights Reserved";
	
	public LogicalFSFileSystem() {
		super();
	}
	
	public boolean isCaseSensitive(){
		return false;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.core.filesystem.provider.FileSystem#attributes()
	 */
	public int attributes()
	{
		return EFS.ATTRIBUTE_READ_ONLY;
	}
	
	/**
	 * No store is cached, so two calls with the same URI return distinct store objects.
	 */
	public IFileStore getStore(URI uri){
		return new LogicalFSFileStore(LogicalFSURI.fromURI(uri));
	}

}
