package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IContainer;

import org.eclipse.emf.common.util.EList;

/**
 * Model object that represents a z/OS volume to hold ZOS system resources
 *
 */
public interface IZOSVolume extends IContainer {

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
