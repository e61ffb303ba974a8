package com.ibm.ftt.resources.zos.zosphysical;

/**
 * <p>
 * The model object ZOSVolume
 * </p>
 */
public interface ZOSVolume extends IZOSVolume {

	/**
	 * Paired with getSystem(). Both return the owning system image.
	 */
	public ZOSSystemImage basicGetSystem();

	public ZOSSystemImage getSystem();

}
