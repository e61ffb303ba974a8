package com.ibm.ftt.properties;

/**
 * Thrown when a property group already holds an instance of the category of the given instance.
 */
public class DuplicateInstanceException extends Exception {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$ 

	private ICategoryInstance instance;

	public DuplicateInstanceException(ICategoryInstance instance) {
		this.instance = instance;
	}

	public ICategoryInstance getCategoryInstance() {
		return instance;
	}
}
