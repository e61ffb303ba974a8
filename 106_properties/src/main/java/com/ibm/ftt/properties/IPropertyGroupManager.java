package com.ibm.ftt.properties;

import java.util.List;

/**
 * Manages the registered categories and the property group containers, and tells registered
 * listeners about changes to the containers and their property groups.
 * 
 */
public interface IPropertyGroupManager {

	/** A list of all categories registered with the manager. */
	public List<ICategory> getCategories();

	/** A list of all property group containers of the manager. */
	public List<IPropertyGroupContainer> getPropertyGroupContainers();

	/** Adds a listener to container and property group events. */
	public void register(IPropertyGroupContainerListener listener);

	/** Removes a listener added by register. */
	public void deregister(IPropertyGroupContainerListener listener);
}
