/*
 * Declares the identifier for a catalog resource root. It adds only an address string, which
 * callers read and set through a getter and setter pair.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IResourceRootIdentifier;

public interface ZOSCatalogIdentifier extends IResourceRootIdentifier {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +
			"Copyright IBM Corp. 2005 " +
			"All rights reserved.  " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with IBM Corp.";

	public java.lang.String getAddress();
	
	public void setAddress(java.lang.String element);
}
