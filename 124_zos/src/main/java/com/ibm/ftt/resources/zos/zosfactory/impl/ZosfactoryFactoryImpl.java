package com.ibm.ftt.resources.zos.zosfactory.impl;

import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;

/**
 * The finder and factory come from the plug-in registry under "zos". The identifier objects are
 * built fresh on each call.
 */
public class ZosfactoryFactoryImpl implements ZosfactoryFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Create a new PhysicalResourceFinder instance.
	 * @return the physical resource finder
	 */
	@Override
	public ZOSPhysicalResourceFinder createZOSPhysicalResourceFinder() {
		// Returns whatever the plug-in has registered under "zos". An object of another type fails
		// the cast with ClassCastException.
		return (ZOSPhysicalResourceFinder) ResourcesCorePlugin.getPhysicalResourceFinder("zos");
	}
	
	/**
	 * Create a new PhysicalResourceFactory instance
	 */
	@Override
	public ZOSPhysicalResourceFactory createZOSPhysicalResourceFactory() {
		return (ZOSPhysicalResourceFactory)ResourcesCorePlugin.getPhysicalResourceFactory("zos");
	}

	/**
	 * Create a new IZOSResourceIdentifierFilter instance.
	 * 
	 * @return The zOS resource identifier filter.
	 */
	@Override
	public com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter createZOSResourceIdentifierFilter() {
		// The cast holds because the utility builds the impl class, which implements this
		// interface too.
		return (com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter) ZOSResourceIdentifierUtility.createZOSResourceIdentifierFilter();
	}

	
	/**
	 * Create a new IZOSResourceIdentifier instance.
	 * 
	 * @return The zOS resource identifier.
	 */
	@Override
	public com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier createZOSResourceIdentifier() {
		return (com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier) ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
	}



}
