package com.ibm.ftt.properties;

/**
 * Listens to changes in whether a category is overridden for a resource.
 * 
 */
public interface ICategoryOverrideListener {

	/** Called when the category becomes overridden, or stops being overridden. */
	public void categoryOverrideChange(ICategory category, boolean isOverridden);
}
