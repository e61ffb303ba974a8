package com.ibm.ftt.properties;

/**
 * A property page that edits the values of one category instance, either in a property group
 * or as the overrides of a resource.
 * 
 */
public interface IPropertiesPropertyPage {

	public static final String COPY_RIGHT =
	"  Licensed Materials - Property of Sample Vendor, 5724-T07, " +
           "Copyright Sample Vendor 2008" +
           " All rights reserved.  "+
  		"US Government Users Restricted Rights - " +
  		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
  		"with Sample Vendor.";

	/** The instance whose values the page shows and edits. */
	public void setCategoryInstance(ICategoryInstance instance);

	/** The instance holding the default values of the category. */
	public void setDefaultCategoryInstance(ICategoryInstance instance);

	/** Whether the page edits the overrides of a resource rather than a property group. */
	public void setOverride(boolean override);

	/** The listener told when the page overrides a category or stops overriding it. */
	public void setCategoryOverrideListener(ICategoryOverrideListener listener);
}
