package com.ibm.ftt.properties;

/**
 * Thrown when a property group already holds an instance of the category of the given instance.
 */
public class DuplicateInstanceException extends Exception {

	private ICategoryInstance instance;

	/**
	 * The given instance, whose category already has an instance in the group.
	 */
	public DuplicateInstanceException(ICategoryInstance instance) {
		this.instance = instance;
	}

	public ICategoryInstance getCategoryInstance() {
		return instance;
	}
}
