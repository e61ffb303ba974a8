/*
 * Declares a factory that turns a ZOSResource into a connector object, returned only as Object, so
 * each implementation decides the connector's concrete type.
 */
package com.ibm.ftt.rse.mvs.client.ui.search;

import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

public interface ILogicalToPhysicalConnectorFactory {
	
	public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, "
			+ "Copyright IBM Corp. 2005 "
			+ "All rights reserved.  US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with IBM Corp.";
	
	public Object createConnector(ZOSResource resource);
}
