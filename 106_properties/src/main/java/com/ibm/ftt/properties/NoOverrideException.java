package com.ibm.ftt.properties;

/**
 * Thrown when a resource has no override for the named property or category.
 */
public class NoOverrideException extends Exception {

	/**
	 * Name of the property or category the resource has no override for.
	 */
	private String name;

	public NoOverrideException(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
