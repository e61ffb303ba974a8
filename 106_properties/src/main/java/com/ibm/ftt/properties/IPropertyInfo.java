package com.ibm.ftt.properties;

/**
 * Describes a property registered with a category.
 * 
 */
public interface IPropertyInfo {

	/** The name of the property. */
	public String getName();
}
