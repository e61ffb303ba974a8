package com.ibm.ftt.properties;

/**
 * Thrown when a property name is not registered with the category of an instance.
 */
public class UnregisteredPropertyException extends Exception {

	/**
	 * The property name that the category of the instance does not register.
	 */
	private String name;

	public UnregisteredPropertyException(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
