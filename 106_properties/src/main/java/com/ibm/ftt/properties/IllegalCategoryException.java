package com.ibm.ftt.properties;

/**
 * Thrown when category instances of another category are imported into a category.
 */
public class IllegalCategoryException extends Exception {

	/**
	 * The name given when the imported instances are rejected.
	 */
	private String name;

	public IllegalCategoryException(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
