package com.ibm.ftt.properties.local;

import org.eclipse.core.resources.IResource;

/**
 * Thrown when a resource cannot hold local property group information.
 */
public class IllegalResourceException extends Exception {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$ 

	private IResource resource;

	public IllegalResourceException(IResource resource) {
		super(String.valueOf(resource));
		this.resource = resource;
	}

	public IResource getResource() {
		return resource;
	}
}
