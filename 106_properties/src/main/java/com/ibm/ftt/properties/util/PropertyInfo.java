package com.ibm.ftt.properties.util;

import com.ibm.ftt.properties.IPropertyInfo;

/**
 * PropertyInfo holds the information of a property registered with a category in the property
 * group extension point.
 */
public class PropertyInfo implements IPropertyInfo {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private String name;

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
