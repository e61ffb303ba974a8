package com.ibm.ftt.properties.util;

import com.ibm.ftt.properties.IPropertyInfo;

/**
 * PropertyInfo holds the information of a property registered with a category in the property
 * group extension point.
 */
public class PropertyInfo implements IPropertyInfo {

	private String name;

	/**
	 * Only the name is held; it is set here once and has no setter.
	 */
	public PropertyInfo(String name) {
		this.name = name;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
}
