package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IContainer;

import org.eclipse.emf.common.util.EList;

/**
 * Model object that represents a z/OS volume to hold ZOS system resources
 *
 */
public interface ZOSVolume extends IContainer {
	static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Returns the system that this volume resides
	 * @return the ZOS system
	 */
	public ZOSSystemImage getSystem();

	/**
	 * Sets the system that this volume resides
	 * @param value the ZOS system
	 */
	public void setSystem(ZOSSystemImage value);

	/**
	 * Returns the resources held on this volume as an EMF list.
	 */
	public EList getResources();

} // ZOSVolume
