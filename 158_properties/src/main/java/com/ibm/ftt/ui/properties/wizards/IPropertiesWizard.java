package com.ibm.ftt.ui.properties.wizards;

import java.util.Set;

/**
 * A wizard whose pages edit a property group: its name, its description and its categories
 * (held by their labels).
 */
public interface IPropertiesWizard {

	/**
	 * Categories are named by their labels, and getCategories returns them as a set, so without
	 * duplicates.
	 */
	public void addCategory(String category);

	public void deleteCategory(String category);

	public void setDescription(String description);

	public void setName(String name);

	public Set<String> getCategories();
}
