package com.ibm.ftt.properties;

/**
 * Thrown when a property does not belong to the property group that applies to a resource.
 */
public class IllegalPropertyException extends Exception {

	/**
	 * The property that is not in the group applying to the resource.
	 */
	private IProperty property;

	public IllegalPropertyException(IProperty property) {
		this.property = property;
	}

	public IProperty getProperty() {
		return property;
	}
}
