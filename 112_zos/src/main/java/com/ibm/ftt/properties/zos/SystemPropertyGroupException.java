package com.ibm.ftt.properties.zos;

/**
 * Thrown when the property groups a system supplies cannot be read: the file
 * is not known or cannot be opened. The cause, if any, is the underlying error.
 */
public class SystemPropertyGroupException extends Exception {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final long serialVersionUID = 1L;

	public SystemPropertyGroupException(Exception cause) {
		super(cause);
	}
}
