package com.ibm.ftt.properties;

/**
 * A property page that edits the values of one category instance, either in a property group
 * or as the overrides of a resource.
 * 
 */
public interface IPropertiesPropertyPage {

	/** The instance whose values the page shows and edits. */
	public void setCategoryInstance(ICategoryInstance instance);

	/** The instance holding the default values of the category. */
	public void setDefaultCategoryInstance(ICategoryInstance instance);

	/** Whether the page edits the overrides of a resource rather than a property group. */
	public void setOverride(boolean override);

	/** The listener told when the page overrides a category or stops overriding it. */
	public void setCategoryOverrideListener(ICategoryOverrideListener listener);
}
