package com.ibm.ftt.properties.util;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;

/**
 * A property is an element of a category. The name is constant for each property of the same name.
 * For example, two category instances may both have a property named "user" but each has a
 * different value.
 * 
 */
public class Property implements IProperty {

	
	public static final String COPY_RIGHT =
	"  Licensed Materials - Property of Sample Vendor, 5724-T07, " +
           "Copyright Sample Vendor 2008, 2009" +
           " All rights reserved.  "+
  		"US Government Users Restricted Rights - " +
  		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
  		"with Sample Vendor.";
	
	/**
	 * The name is shared by all properties of that name across instances; only the value differs
	 * per instance.
	 */
	protected ICategoryInstance instance;
	protected String name;
	protected String value;

	/**
	 * This class has no setter; the fields are protected, so only subclasses or this package can
	 * change them.
	 */
	public Property(ICategoryInstance instance, String name, String value) {
		this.instance = instance;
		this.name = name;
		this.value = value;
	}

	public ICategoryInstance getCategoryInstance() {
		return instance;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
