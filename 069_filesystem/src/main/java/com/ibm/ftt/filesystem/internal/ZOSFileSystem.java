/*
 * Eclipse file system whose stores are ZOSFileStore handles built from URIs, with names treated
 * case-insensitively.
 */
package com.ibm.ftt.filesystem.internal;

import com.ibm.ftt.filesystem.util.ZOSURI;

import java.net.URI;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.filesystem.provider.FileSystem;

/**
 * Implementation of {@link IFileSystem}
 * 
 * @see IFileSystem
 */
public class ZOSFileSystem extends FileSystem {

	public static final String COPYRIGHT = "(C) Copyright IBM Corp. 2007 All Rights Reserved";
	
	public boolean isCaseSensitive () {
		return false;
	}
	
	public int attributes () {
		// read-only attribute
		return 2; 
	}
	
	public IFileStore getStore(URI uri) {
		 // Each call makes a new handle; no check is made that the resource exists.
		 return new ZOSFileStore(ZOSURI.fromURI(uri));
	}	
}
