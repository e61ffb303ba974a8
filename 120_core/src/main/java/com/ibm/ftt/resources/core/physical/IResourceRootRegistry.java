package com.ibm.ftt.resources.core.physical;

/**
 * The information registry for physical resource root information.
 *
 */
public interface IResourceRootRegistry {
		/**
		 * The constant <code>COPY_RIGHT</code> defines a string that is the copyright
		 * statement
		 */
		public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	    /**
	     * Resolves the root that the given identifier refers to, for callers holding only a handle
	     * to a resource and not to the root itself.
	     */
	    public IResourceRoot findRoot(IResourceRootIdentifier root);
}
