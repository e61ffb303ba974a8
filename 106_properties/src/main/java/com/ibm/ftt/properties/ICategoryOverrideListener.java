package com.ibm.ftt.properties;

/**
 * Listens to changes in whether a category is overridden for a resource.
 * 
 */
public interface ICategoryOverrideListener {

	public static final String COPY_RIGHT =
	"  Licensed Materials - Property of Sample Vendor, 5724-T07, " +
           "Copyright Sample Vendor 2008" +
           " All rights reserved.  "+
  		"US Government Users Restricted Rights - " +
  		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
  		"with Sample Vendor.";

	/** Called when the category becomes overridden, or stops being overridden. */
	public void categoryOverrideChange(ICategory category, boolean isOverridden);
}
