package com.ibm.ftt.properties;

/**
 * Thrown when a property group name is already used in its container.
 */
public class DuplicatePropertyGroupException extends Exception {

	/**
	 * The property group name that is already used in its container.
	 */
	private String name;

	public DuplicatePropertyGroupException(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
