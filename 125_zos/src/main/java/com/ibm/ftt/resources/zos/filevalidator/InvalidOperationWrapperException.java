/*
 * Adapts a RemoteFileWrapperException back into the core InvalidOperationException type. It copies
 * the wrapper's message, file operation and resource, and keeps the wrapper as the cause, so
 * callers that expect the core exception can catch and inspect it.
 */
package com.ibm.ftt.resources.zos.filevalidator;

import com.ibm.ftt.resources.core.filevalidator.InvalidOperationException;
import com.ibm.ftt.resources.core.physical.util.IExceptionWrapper;

/**
 * Wraps an RemoteFileWrapperException as an InvalidOperationException
 */
public class InvalidOperationWrapperException extends InvalidOperationException implements IExceptionWrapper {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."
			.intern();

	private static final long serialVersionUID = -8851317743598560076L; 

	/**
	 * Creates an InvalidOperationWrapperException for the specified
	 * RemoteFileWrapperException.
	 *
	 * @param exception   the RemoteFileWrapperException
	 */
	public InvalidOperationWrapperException(RemoteFileWrapperException exception) {
		// The message passed here comes from the wrapper's overridden getMessage. That is the
		// message of the InvalidOperationException the wrapper holds, not the localized text bound
		// in the wrapper's constructor.
		super(exception.getMessage(), exception.getFileOperation(),
				exception.getResource(), exception);
	}

}
