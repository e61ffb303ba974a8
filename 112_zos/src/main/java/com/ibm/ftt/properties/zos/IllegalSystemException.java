package com.ibm.ftt.properties.zos;

/**
 * Thrown when no property group container exists for the named system.
 */
public class IllegalSystemException extends Exception {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final long serialVersionUID = 1L;

	private String system;

	public IllegalSystemException(String system) {
		super(system);
		this.system = system;
	}

	/**
	 * @return the name of the system that has no property group container
	 */
	public String getSystem() {
		return system;
	}
}
