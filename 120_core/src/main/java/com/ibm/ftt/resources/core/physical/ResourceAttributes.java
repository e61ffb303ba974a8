package com.ibm.ftt.resources.core.physical;

import org.eclipse.emf.ecore.EObject;

/**
 * Holds attribute information
 * 
 */
public interface ResourceAttributes extends IResourceAttributes, EObject {

	/**
	 * The constant <code>COPY_RIGHT</code> defines a string that is the copyright
	 * statement
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

}
