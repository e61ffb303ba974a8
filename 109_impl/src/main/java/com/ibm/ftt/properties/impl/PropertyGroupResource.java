package com.ibm.ftt.properties.impl;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IllegalPropertyException;
import com.ibm.ftt.properties.NoOverrideException;

import java.util.ArrayList;
import java.util.List;

/**
 * Associates a resource wrapper with its currently active PropertyGroup and
 * with the property overrides set for this resource.
 * 
 * The List objects returned by getOverrides are new lists between calls, so
 * changing them does not change the overrides.
 */
public class PropertyGroupResource {

    /* *
	 * The copyright string.
	 */
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$


    /**
     * The IResourceWrapper associated with this resource, which will be
     * returned by getWrapper.
     */
    protected IResourceWrapper resource;

    /**
     * The currently active PropertyGroup, returned by
     * getCurrentPropertyGroup. It can be null.
     */
    protected IPropertyGroup current;

    /**
     * The List of overrides which have been set in the Resource. This is
     * null until an override is set or getOverrides is called.
     */
    protected List<IProperty> overrides;

    /**
     * @param resource
     *            is the resource being wrapped, which can be queried via
     *            getWrapper.
     * @param current
     *            is the PropertyGroup currently active in resource, which can
     *            be changed via setCurrentPropertyGroup and retrieved via
     *            getCurrentPropertyGroup.
     */
    public PropertyGroupResource(IResourceWrapper resource,
	                         IPropertyGroup current)
    {
	// The wrapper is kept as given; later trace calls dereference it, so it must not be null.
	this.resource = resource;
	this.current = current;
    }

    /**
     * Returns the resource which this is a wrapper for.
     * 
     * @return the "actual" resource
     */
    public IResourceWrapper getWrapper()
    {
	return resource;
    }


    /**
     * Returns the currently active PropertyGroup of this resource. The
     * overrides set via setOverride() are not part of the returned group.
     * 
     * @return the currently active PropertyGroup - can be null if none
     *         is currently active.
     */
    public IPropertyGroup getCurrentPropertyGroup()
    {
	return current;
    }

    /**
     * Sets the currently active PropertyGroup of this resource.
     * 
     * @param group
     *            is the new current property group. It can be null (meaning
     *            that no PropertyGroup is active).
     */
    public void setCurrentPropertyGroup(IPropertyGroup group)
    {
        if ( group != null ) {
           // The same trace is written either way; the null branch only avoids calling getName on
           // a null group.
           Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, //$NON-NLS-1$
                    "PropertyGroupResource#setCurrentPropertyGroup resource: "//$NON-NLS-1$
		    + resource.getPath() + " group: " + group.getName()); //$NON-NLS-1$
        }
        else {
           Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, //$NON-NLS-1$
                    "PropertyGroupResource#setCurrentPropertyGroup resource: "//$NON-NLS-1$
		    + resource.getPath() + " group: " + (IPropertyGroup)null); //$NON-NLS-1$
        }
	
    	current = group;
    }

    /**
     * Overrides the value of a property for this resource. If the property
     * is already overridden, the existing override gets the new value.
     * 
     * @param property
     *            is the property to be changed. This cannot be null.
     * @param newValue
     *            is the new value of the property.
     * 
     * @throws UnsupportedOperationException
     *             if the property is disallowed.
     * @throws IllegalPropertyException
     *             if value is not a valid value for property.
     */
    public void setOverride(IProperty property, String newValue)
    	throws UnsupportedOperationException, IllegalPropertyException
    {
        Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, //$NON-NLS-1$
                "PropertyGroupResource#setOverride resource: "//$NON-NLS-1$
		    + resource.getPath() + " property: " + property.getName() + " value: " + newValue); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	ICategoryInstance instance = property.getCategoryInstance();
	// Overrides are matched by name and category instance identity, so this updates an existing
	// entry in place rather than adding a second one.
	SetValueProperty override = getPropertyOverride(property);
	if (override != null)
	{
	    override.setValue(newValue);
	}
	else
	{
	    SetValueProperty p = new SetValueProperty(instance, property.getName(),
			                              newValue);
	    // The list is created lazily; a null list means no override has been set yet.
	    if (overrides == null) {
		overrides = new ArrayList<IProperty>();
	    }
	    overrides.add(p);
	}
    }

    /**
     * Retrieve the property-value pair for a given property category and
     * property name in the current property group for this resource.
     * 
     * @param category
     *            is the name of the category of the property which will not be
     *            null.
     * @param property
     *            is the name of the property, which will not be null.
     * 
     * @return the category:property in the current property group, or
     *         null if there is no current group or the property does not exist.
     */
    public IProperty getProperty(String category, String property)
    {
    	if ( current == null ) {
    		return null;
    	}
    	return getProperty(category, property, current);
    }

    public IProperty getProperty(String category, String property, IPropertyGroup group) {

    	// The last category instance whose category has the given name is used.
    	ICategoryInstance instance = null;
    	List<ICategoryInstance> categoryInstances = group.getCategoryInstances();
    	for ( ICategoryInstance ci : categoryInstances ) {
    	   if ( ci.getCategory().getName().equals(category) ) {
    		  instance = ci;
    	   }
    	}
    	if ( instance == null ) {
    		return null;
    	}
    	List<IProperty> properties = instance.getProperties();
    	for (IProperty p : properties) {
    		if ( p.getName().equals(property) ) {
    			return p;
    		}
    	}
    	return null;
    }

    /**
     * Returns the override previously set for a given property by
     * setOverride().
     * 
     * @param property
     *            whose override is looked up, which will not be null.
     * 
     * @return the SetValueProperty holding the override, or null if the
     *         property is not overridden.
     */
    public SetValueProperty getPropertyOverride(IProperty property)
    {
	// A null list, before any override is set, is treated as having no overrides.
	if (overrides == null) {
	    return null;
	}
	for (IProperty p : overrides)
	{
	    if (equals(p, property)) {
		// The cast holds because setOverride is the only place shown that adds to overrides, and
		// it always adds a SetValueProperty.
		return (SetValueProperty)p;
	    }
	}
	return null;
    }

    /**
     * Deletes a particular override.
     * 
     * @param property
     *            is the property that no longer overrides. This cannot be null.
     * 
     * @throws NoOverrideException
     *             if the property is not an override.
     */
    public void deleteOverride(IProperty property) throws NoOverrideException
    {
        Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, //$NON-NLS-1$
                "PropertyGroupResource#deleteOverride resource: "//$NON-NLS-1$
	            + resource.getPath() + " property: " + property.getName()); //$NON-NLS-1$ 
	// A null list is reported the same way as a property that is not overridden.
	if (overrides == null)
	{
	    throw new NoOverrideException(property.getName());
	}
	SetValueProperty override = getPropertyOverride(property);
	if (override == null) {
	    throw new NoOverrideException(property.getName());
	}
	overrides.remove(override);
    }


    //Two properties match when they have the same name and the same
    //category instance; the values are ignored.
    private boolean equals(IProperty first, IProperty second)
    {
    	if (!first.getName().equals(second.getName())) {
    		return false;
    	}
    	// Instances are compared by reference, so an equal-looking instance from another group
    	// does not match.
    	if (first.getCategoryInstance() == second.getCategoryInstance()) {
    		return true;
    	}
    	return false;
    }

    /**
     * This is a helper method which will clear out all of the overridden
     * values in a single category.
     * 
     * This goes through every override and deletes it if its category
     * instance belongs to the given category.
     * 
     * @param category
     *            is the category whose overrides should be deleted, which
     *            will not be null.
     * 
     * @throws NoOverrideException
     *             if the category is not overridden
     * 
     */
    public void deleteOverriddenPropertiesInCategory(ICategory category) throws NoOverrideException
    {
    	if (overrides == null) {
		   throw new NoOverrideException(category.getName());
    	}
    	// Iterates over a copy because deleteOverride removes from overrides, which would
    	// otherwise break the loop.
    	List<IProperty> copy = new ArrayList<IProperty>();
    	copy.addAll(overrides);
    	boolean found = false;
    	for (IProperty override : copy) {
    		// Categories are compared by reference, matching how categories are shared from the
    		// manager.
    		if (override.getCategoryInstance().getCategory() == category) {
    	    	deleteOverride(override);
    	    	found = true;
    		}
    	}
    	// The exception comes only after every matching override has been removed; it is thrown
    	// when none matched.
    	if (!found) {
    		throw new NoOverrideException(category.getName());
    	}
    }

    /**
     * Turns off all overrides.
     */
    public void deleteAllOverrides()
    {
		Trace.trace(this,
				"com.ibm.ftt.properties", //$NON-NLS-1$
				Trace.FINEST,
				"PropertyGroupResource#deleteAllOverrides invoked for: "
						+ resource.getPath());//$NON-NLS-1$
		if (overrides == null) {
			return;
		}
		// Clears the list in place; the list stays non-null afterwards.
		overrides.clear();
	}

    /**
     * Returns a copy of all the overrides for this resource.
     * 
     * Changing the returned List does not change the overrides.
     * 
     * @return a non-null List of overrides.
     */
    public List<IProperty> getOverrides()
    {
    	if (overrides == null) {
		   // Creates the list as a side effect, so after this call overrides is never null.
		   overrides = new ArrayList<IProperty>();
    	}
		// A new list on every call, so callers may change it freely; the override objects inside
		// it are shared, not copied.
		List<IProperty> returnedList = new ArrayList<IProperty>();
		returnedList.addAll(overrides);
		return returnedList;
    }

}
