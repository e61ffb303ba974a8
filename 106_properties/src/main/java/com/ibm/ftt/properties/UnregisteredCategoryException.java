/*
 * Builds a text report of category names grouped under property group names. Callers add entries
 * one at a time with addCategory and read the report back with getDetails.
 */
package com.ibm.ftt.properties;

public class UnregisteredCategoryException extends Exception {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$ 

	private String name;
	private String lastPropertyGroup;
	private StringBuffer details;

	public UnregisteredCategoryException(String name) {
		this.name = name;
		this.details = new StringBuffer();
	}
	
	public String getName() {
		return name;
	}
	
	public String getDetails() {
		return details.toString();
	}
	
	/**
	 * A group name is written only when it differs from the one in the previous call. Adding A/x,
	 * A/y, B/z gives A, then two indented lines, then B, then one line. When the constructor got
	 * null, the first category added becomes the name.
	 */
	public void addCategory (String propertyGroupName, String category) {
		if (propertyGroupName.equals(this.lastPropertyGroup)) {
			this.details.append("  "+category+" \n"); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			this.details.append(propertyGroupName+"\n"); //$NON-NLS-1$
			this.details.append("  "+category+" \n"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		this.lastPropertyGroup = propertyGroupName;
		if (this.name == null) {
			this.name = category;
		}
	}
}
