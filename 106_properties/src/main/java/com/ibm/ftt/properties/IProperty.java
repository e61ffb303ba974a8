package com.ibm.ftt.properties;

/**
 * A property is a named value of a category instance. The name is the same in every instance
 * of the category; the value is the instance's own.
 * 
 */
public interface IProperty {

	public static final String COPY_RIGHT =
	"  Licensed Materials - Property of Sample Vendor, 5724-T07, " +
           "Copyright Sample Vendor 2008" +
           " All rights reserved.  "+
  		"US Government Users Restricted Rights - " +
  		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
  		"with Sample Vendor.";

	/** The category instance that holds this property. */
	public ICategoryInstance getCategoryInstance();

	public String getName();

	public String getValue();
}
