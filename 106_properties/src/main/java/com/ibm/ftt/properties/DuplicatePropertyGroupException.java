package com.ibm.ftt.properties;

/**
 * Thrown when a property group name is already used in its container.
 */
public class DuplicatePropertyGroupException extends Exception {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$ 

	private String name;

	public DuplicatePropertyGroupException(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
