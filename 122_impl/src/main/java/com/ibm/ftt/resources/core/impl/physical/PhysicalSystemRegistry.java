package com.ibm.ftt.resources.core.impl.physical;

import com.ibm.ftt.resources.core.physical.IPhysicalSystemRegistry;

/**
 * The physical system registry with the record of which kinds of systems
 * (MVSFiles, USSFiles... of IPopulatorConstants, as a bit mask) have been
 * loaded, so that callers can have a kind loaded again.
 */
public interface PhysicalSystemRegistry extends IPhysicalSystemRegistry {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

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
