package com.ibm.ftt.properties.zos;

import com.ibm.ftt.properties.impl.AbstractResourceInfoContainer;

/**
 * Holds the resource info container in which the property groups and
 * overrides of its resources are kept: a system's container or a subproject's.
 */
public interface IResourceInfoContainerHolder {

	/**
	 * @return the resource info container, created on first use
	 */
	public AbstractResourceInfoContainer getResourceInfoContainer();
}
