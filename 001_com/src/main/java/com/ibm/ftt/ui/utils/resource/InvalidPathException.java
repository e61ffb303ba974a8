package com.ibm.ftt.ui.utils.resource;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * This exception is thrown when the new path 
 * is not valid.  Classes which implement the 
 * interface IResourceValidator should throw this
 * when the path is incorrect.
 *
 */
public class InvalidPathException extends CoreException {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002" +
	" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Constructs an exception 
	 * showing the error message.
	 * @param msg the error message to be shown.
	 */
	public InvalidPathException(String msg) {
		super(
			new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", 268435458,
				msg,
				null));
		
		PBPlugin.writeMsg (7, "*** com.ibm.ftt.ui.utils.resource.InvalidPathException: constructor ended."); //$NON-NLS-1$;
	}	
	
}
