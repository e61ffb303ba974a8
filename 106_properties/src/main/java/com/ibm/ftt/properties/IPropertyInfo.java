package com.ibm.ftt.properties;

/**
 * Describes a property registered with a category.
 * 
 */
public interface IPropertyInfo {

	public static final String COPY_RIGHT =
	"  Licensed Materials - Property of Sample Vendor, 5724-T07, " +
           "Copyright Sample Vendor 2008" +
           " All rights reserved.  "+
  		"US Government Users Restricted Rights - " +
  		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
  		"with Sample Vendor.";

	/** The name of the property. */
	public String getName();
}
