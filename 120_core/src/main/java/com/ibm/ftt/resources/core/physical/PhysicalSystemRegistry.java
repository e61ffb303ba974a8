package com.ibm.ftt.resources.core.physical;

/**
 * Empty subtype kept under the deprecated name; new code should use IPhysicalSystemRegistry
 * directly.
 */
@Deprecated
public interface PhysicalSystemRegistry extends IPhysicalSystemRegistry {

	}
