package com.ibm.ftt.resources.core.physical;

/**
 * Used for identifying a resource root from a resource. This is used in scenarios where we only have a handle to some resource(e.g. on Eclipse), but
 * need to access some field in the root.
 *
 */
public interface IResourceRootIdentifier
{
		/**
		 * The constant <code>COPY_RIGHT</code> defines a string that is the copyright
		 * statement
		 */
		public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

}
