package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IContainer;

import java.util.List;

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
	public void setSystem(IZOSSystemImage value);

	/**
	 * Returns the resources held on this volume.
	 */
	public List getResources();

} // ZOSVolume
