package com.ibm.ftt.resources.core;

/**
 * IPhysicalPropertyManager extends this and adds property storage and override handling.
 */
public interface IBasePropertyManager {
	// Tells whether the named property is an override on the given element
	public boolean isPropertyOverride(Object element, String propertyName);
}
