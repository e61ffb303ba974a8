/*
 * A CoreException subtype built from an IStatus, so callers can catch it apart from other
 * CoreExceptions while still reading its status.
 */
package com.ibm.ftt.ui.utils.resource;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;

/**
 * Simple resource validator exception.
 */
public class ResourceValidatorException extends CoreException {
	
	// Copyright Header
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Initialize with status.
	 * 
	 * @param status
	 */
	public ResourceValidatorException(IStatus status) {
		// The given status is the one getStatus() returns to whoever catches this exception.
		super(status);
	}
	
}
