package com.ibm.ftt.properties;

/**
 * Thrown when a property does not belong to the property group that applies to a resource.
 */
public class IllegalPropertyException extends Exception {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$ 

	private IProperty property;

	public IllegalPropertyException(IProperty property) {
		this.property = property;
	}

	public IProperty getProperty() {
		return property;
	}
}
