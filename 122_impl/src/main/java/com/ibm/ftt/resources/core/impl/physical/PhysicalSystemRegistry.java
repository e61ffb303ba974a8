package com.ibm.ftt.resources.core.impl.physical;

import com.ibm.ftt.resources.core.physical.IPhysicalSystemRegistry;

/**
 * The physical system registry with the record of which kinds of systems
 * (MVSFiles, USSFiles... of IPopulatorConstants, as a bit mask) have been
 * loaded, so that callers can have a kind loaded again.
 */
public interface PhysicalSystemRegistry extends IPhysicalSystemRegistry {

	/**
	 * @return whether a kind in the mask has been loaded
	 */
	public boolean isLoaded(int type);

	/**
	 * Marks the kinds in the mask as not loaded, so they are loaded again on the next lookup.
	 */
	public void resetLoaded(int type);

	/**
	 * Marks the kinds in the mask as loaded.
	 */
	public void setLoaded(int type);
}
