package com.ibm.ftt.properties.zos;

import com.ibm.ftt.properties.impl.AbstractResourceInfoContainer;

/**
 * Holds the resource info container in which the property groups and
 * overrides of its resources are kept: a system's container or a subproject's.
 */
public interface IResourceInfoContainerHolder {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * @return the resource info container, created on first use
	 */
	public AbstractResourceInfoContainer getResourceInfoContainer();
}
