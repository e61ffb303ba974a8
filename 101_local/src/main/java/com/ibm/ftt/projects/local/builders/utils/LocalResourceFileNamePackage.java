package com.ibm.ftt.projects.local.builders.utils;

import org.eclipse.core.resources.IResource;

/**
 * To pass back both the resource file name and the IResource object together
 */

public class LocalResourceFileNamePackage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008, 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * These fields are package-private, so classes in the same package can also set them directly.
	 */
	String resourceFileName;
	/**
	 * The resource stays null until setResource is called. Callers must handle null when only the
	 * file name was set.
	 */
	IResource resource = null;
	
	
	/**
	 * Getter for the Resource Filename
	 * @return Resource File Name
	 */
	public String getResourceFileName() {
		return resourceFileName;
	}

	/**
	 * Setter for the Resource Filename
	 * @param resourceFileName the resource file name
	 */
	public void setResourceFileName(String resourceFileName) {
		this.resourceFileName = resourceFileName;
	}
	
	/** Getter for the IResource of the source filename
	 * @return the resource
	 */
	public IResource getResource() {
		return resource;
	}

	/** Setter for the IResource of the source filename
	 * @param resource 
	 */
	public void setResource(IResource resource) {
		this.resource = resource;
	}
	
}
