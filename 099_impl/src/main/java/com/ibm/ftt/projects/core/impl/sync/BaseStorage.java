package com.ibm.ftt.projects.core.impl.sync;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

/**
 * IStorage of a Base version variant of an Offline resource.
 * The base version is the version of the offline resource at the
 * moment of synchronization.
 */
public class BaseStorage implements IStorage
{
    public static final String COPY_RIGHT = 
    "  Licensed Materials - "
    + "Property of IBM, 5724-T07, " 
    + "Copyright IBM Corp. 2005 All rights reserved.  "
    + "US Government Users Restricted Rights - Use, "
    + "duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with IBM Corp."; 
	
	IResource baseResource = null;
	
	public BaseStorage(IResource baseResource)
	{
		this.baseResource = baseResource;
	}
	
	public InputStream getContents() throws CoreException 
	{
			try {
				// The path is the workspace-relative full path turned into an OS string and opened
				// as a plain file, not through the workspace.
				InputStream input = new FileInputStream(baseResource.getFullPath().toOSString());
				return input;
			} catch (FileNotFoundException e) {
				// missing file yields no contents
			}
	
		// Callers must accept null when the file cannot be opened.
		return null;
	}

	public IPath getFullPath() 
	{
		return baseResource.getFullPath();
	}

	public String getName() 
	{
		return baseResource.getName();
	}

	/**
	 * A base version is a snapshot and is never written back.
	 */
	public boolean isReadOnly() 
	{
		return true;
	}

	public Object getAdapter(Class adapter) 
	{
		return baseResource.getAdapter(adapter);
	}
}
