package com.ibm.ftt.ui.resources.core.editor;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

/**
 * An enhanced exception containing status information for operation
 */
public class EditorOpenerException extends OperationFailedException {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * Fixed serial version so serialized instances stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 5998237859005268043L;

	/**
	 * Construct an EditorOpenerException with a specified message and root cause: another
	 * throwable.
	 * 
	 * @param message	Message qualifying the exception
	 * @param plugin_id	Plug-in ID associated with exception
	 * @param code		User-specified error code for exception
	 * @param cause		Root cause of the exception 0 .. 1
	 */
	public EditorOpenerException(String message, String plugin_id, int code, Exception cause) {
		
		// Message, plug-in id and code pass straight to OperationFailedException. The cause may be
		// null.
		super(message, plugin_id, code, cause);
	}
	
	/**
	 * Construct an EditorOpenerException with a specified message.
	 * 
	 * @param message Message qualifying the exception
	 * @param plugin_id Plug-in ID associated with exception
	 * @param code User-specified error code for exception
	 */
	public EditorOpenerException(String message, String plugin_id, int code) {

		// Convenience form with no root cause.
		this(message, plugin_id, code, null);
	}	
}
