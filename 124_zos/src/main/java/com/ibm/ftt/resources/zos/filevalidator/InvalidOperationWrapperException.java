package com.ibm.ftt.resources.zos.filevalidator;

import com.ibm.ftt.resources.core.filevalidator.InvalidOperationException;
import com.ibm.ftt.resources.core.physical.util.IExceptionWrapper;

/**
 * A wrapper class to wrap some of the InvalidOperationException specializations that physical
 * resource provides for handling some special cases.
 */
public class InvalidOperationWrapperException extends InvalidOperationException implements IExceptionWrapper {

	private static final long serialVersionUID = -8851317743598560076L;
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."
		.intern();


	/**
	 * Creates an InvalidOperationException carrying the message, operation and resource of the given
	 * RemoteFileWrapperException.
	 */
	public InvalidOperationWrapperException(RemoteFileWrapperException ex) {
		// Copies the message, operation and resource from the wrapper and keeps it as the cause.
		// The message is the inner exception's text, because the wrapper's getMessage delegates to
		// it.
		super(ex.getMessage(), ex.getFileOperation(), ex.getResource(), ex);
	}
	
}
