package com.ibm.ftt.properties;

import java.util.List;

/**
 * Manages the registered categories and the property group containers, and tells registered
 * listeners about changes to the containers and their property groups.
 * 
 */
public interface IPropertyGroupManager {

	public static final String COPY_RIGHT =
	"  Licensed Materials - Property of Sample Vendor, 5724-T07, " +
           "Copyright Sample Vendor 2008" +
           " All rights reserved.  "+
  		"US Government Users Restricted Rights - " +
  		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
  		"with Sample Vendor.";

	/** A list of all categories registered with the manager. */
	public List<ICategory> getCategories();

	/** A list of all property group containers of the manager. */
	public List<IPropertyGroupContainer> getPropertyGroupContainers();

	/** Adds a listener to container and property group events. */
	public void register(IPropertyGroupContainerListener listener);

	/** Removes a listener added by register. */
	public void deregister(IPropertyGroupContainerListener listener);
}
