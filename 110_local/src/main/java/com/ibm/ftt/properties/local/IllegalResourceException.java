package com.ibm.ftt.properties.local;

import org.eclipse.core.resources.IResource;

/**
 * Thrown when a resource cannot hold local property group information.
 */
public class IllegalResourceException extends Exception {

	private IResource resource;

	public IllegalResourceException(IResource resource) {
		// String.valueOf makes the message "null" instead of throwing when resource is null.
		super(String.valueOf(resource));
		this.resource = resource;
	}

	public IResource getResource() {
		return resource;
	}
}
