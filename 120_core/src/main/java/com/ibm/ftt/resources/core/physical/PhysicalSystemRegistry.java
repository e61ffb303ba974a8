package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;

/**
 * Empty subtype kept under the deprecated name; new code should use IPhysicalSystemRegistry
 * directly.
 */
@Deprecated
public interface PhysicalSystemRegistry extends IPhysicalSystemRegistry {

	/**
	 * The registry contributed as com.ibm.ftt.resources.core.impl.impl1, for callers of the older API.
	 */
	public static final PhysicalSystemRegistry systemRegistryInstance = PhysicalSystemRegistryFactory.getSingleton();

	}
