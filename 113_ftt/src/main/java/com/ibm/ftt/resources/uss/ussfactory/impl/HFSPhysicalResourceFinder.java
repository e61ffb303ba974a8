package com.ibm.ftt.resources.uss.ussfactory.impl;

import com.ibm.ftt.resources.core.factory.IPathFilter;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.factory.IResourceFilter;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;

/**
 * Finder for the HFS subsystem; none of its lookups resolve a physical resource.
 */
public class HFSPhysicalResourceFinder implements IPhysicalResourceFinder 
{ 
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
	/**
	 * HFS specific implementation.
	 * Searching the children of parent by filter is not supported; the returned list is always empty.
	 * @param parent
	 * @param filter
	 * @return an empty list
	 */ 
	public List findPhysicalResource(IContainer parent, IResourceFilter filter) {
		// No search is done, so callers always get an empty list, whatever the filter.
		List retVal = new ArrayList();
		boolean isPathFilter = filter instanceof IPathFilter;
		return retVal;
	}
	/**
	 * Reads the remote file properties of a local file; no physical resource is resolved, so null is returned.
	 */
	public IPhysicalResource findPhysicalResource(IResource localResource) {
		IPhysicalResource retVal = null;
		// Only files carry remote file properties; folders and projects skip the read.
		if (localResource instanceof IFile) {
			SystemIFileProperties properties = new SystemIFileProperties(localResource);
			// The remote object is read but not kept, so the result stays null.
			properties.getRemoteFileObject();
		}
		return retVal;
	}
	/**
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder#findPhysicalResource(com.ibm.ftt.resources.core.factory.IResourceFilter)
	 */
	public IPhysicalResource findPhysicalResource(IResourceFilter identifier) {
		// Lookup by filter alone always gives null.
		return null;
	}
	
}
