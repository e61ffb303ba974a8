package com.ibm.ftt.properties.util;

import java.util.List;

/**
 * SimpleCategory contains the minimum information resulting from a registered category
 * in the property group extension point
 */
public class SimpleCategory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private String name;
	private List<PropertyInfo> infos;

	public SimpleCategory(String name, List<PropertyInfo> infos) {
		this.name = name;
		// The given list is stored as passed, not copied.
		this.infos = infos;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return Returns the infos.
	 */
	public List<PropertyInfo> getPropertyInfos() {
		return infos;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// The output has one line for the category and one indented line per property, with each
		// property name in single quotes. For example, a category "A" with one property "p" gives
		// "category: A\n  property: 'p'\n".
		String s = "category: " + name + "\n";
		for (PropertyInfo info : infos) {
			s += "  property: '" + info.getName() + "'\n";
		}
		return s;
	}
}
