/*
 * Keeps the ordered list of named properties for one category, which subclasses build in
 * initializeProperties when the object is constructed. Reads go through getProperty, a linear
 * search by name. Writes go through the subclass's setValue. copy asks the category for a new
 * instance and replays each value into it, and equals compares the category and then each property
 * by position. The ZAPP_GENERATED flag is read or written only when the category's name is one of
 * five listed names, or the instance's own name when there is no category.
 */
package com.ibm.ftt.properties.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.UnregisteredPropertyException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import org.eclipse.core.runtime.IStatus;

public abstract class AbstractCategoryInstance implements ICategoryInstance {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2008, 2025 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	protected ICategory category;
	protected IPropertyGroup propertyGroup;
	protected List<IProperty> properties;

	public AbstractCategoryInstance(ICategory category) {
		this.category = category;
		// This runs before any subclass constructor body or field initializer. Implementations can
		// rely on category being set, but not on their own fields.
		initializeProperties();
	}

	/**
	 * @return Returns the category.
	 */
	public ICategory getCategory() {
		return category;
	}

	/**
	 * @return Returns the name.
	 */
	abstract public String getName();

	/**
	 * @return Returns the properties
	 */
	public List<IProperty> getProperties() {
		// Returns the field's list itself, not a copy, so changes a caller makes to it change this
		// instance.
		return properties;
	}

	/**
	 * @return Returns an unmodifiable list holding the property group to which this
	 * instance belongs, or an empty list if there is none.
	 */
	public List<IPropertyGroup> getPropertyGroups() {
		// The result holds at most one element and is a fresh list on each call.
		List<IPropertyGroup> sets = new ArrayList<IPropertyGroup>();
		if (propertyGroup != null) {
			sets.add(propertyGroup);
		}
		return Collections.unmodifiableList(sets);
	}

	/**
	 * @return Returns the named property value.
	 */
	public String getValue(String name) throws UnregisteredPropertyException {
		// Throws if no property has this name. The returned value may be null.
		IProperty property =
			getProperty(name);
		return property.getValue();
	}

	abstract public void setName(String name) throws DuplicateInstanceException;

	abstract public void setValue(String name, String value)
		throws UnregisteredPropertyException;

	/**
	 * initializeProperties
	 * creates the properties within the instance.  Each property should be accessible
	 * as an instance variable for ease of use.
	 */
	abstract protected void initializeProperties();

	/**
	 * Finds the property with the given name, or throws if none is registered.
	 */
	protected IProperty getProperty(String name) throws UnregisteredPropertyException {
		// The first property whose name matches exactly (case-sensitive) wins. A null name matches
		// nothing, so it ends in the exception.
		Iterator iterator = properties.iterator();
		while (iterator.hasNext()) {
			IProperty property = (IProperty)iterator.next();
			if (property.getName().equals(name)) {
				return property;
			}
		}
		throw new UnregisteredPropertyException(name);
	}

	/**
	 * Copies the property values into a new instance of the category. If a property
	 * is unregistered, the failure is logged and the copy may be incomplete.
	 */
	public ICategoryInstance copy() {
		// The new instance comes from the category, so its property set is whatever the category
		// creates, not necessarily this one's.
		ICategoryInstance newInstance = category.makeInstance();
		// One try surrounds the whole loop, so the first unregistered name stops the copy. For
		// properties A, B, C where B is unknown to the new instance, only A is copied, and that
		// partly filled instance is still returned.
		try {
		for (IProperty property : properties) {
			newInstance.setValue(property.getName(), property.getValue());
		}
		}
		catch (UnregisteredPropertyException e) {
			LogUtil
			.log(
					IStatus.ERROR,
					("AbstractCategoryInstance#copy: Unregistered property: " + e.getName() + " for category: " + category.getName()),
					"com.ibm.ftt.properties",
					e);
		}
		return newInstance;
	}
	
	/*
	 * @see java.lang.Object#equals(Object object)
	 */
	public boolean equals(Object object) {
		// Any subclass passes this test, so instances of two different subclasses can compare
		// equal.
		if (!(object instanceof AbstractCategoryInstance)) {
			return false;
		}
		AbstractCategoryInstance other = (AbstractCategoryInstance)object;
		if (!category.equals(other.category)) {
			return false;
		}
		// The size check keeps other.properties.get(i) in range. The same properties in a
		// different order are unequal.
		if (properties.size() != other.properties.size()) {
			return false;
		}
		int i = 0;
		for (IProperty thisProperty : properties) {
			IProperty otherProperty = other.properties.get(i);
			if (!(thisProperty.getName().equals(otherProperty.getName()))) {
				return false;
			}
			String thisValue = thisProperty.getValue();
			String otherValue = otherProperty.getValue();
			// A null value equals only another null value.
			if (thisValue == null && otherValue != null) {
				return false;
			}
			if (thisValue != null && !(thisValue.equals(otherValue))) {
				return false;
			}
			i++;
		}
		return true;
	}

	/**
	 * The name checked is the category's name, or this instance's own name when there is no
	 * category. If either lookup throws UnsupportedOperationException, the call does nothing.
	 */
	public void setZappGenerated(boolean isZappGenerated) {
        String name;
        try
        {
            ICategory cat = this.getCategory();
            if( cat != null)
            {
                name = cat.getName();
            }
            else
            {
                name = this.getName();
            }
        }
        catch( java.lang.UnsupportedOperationException e )
        {
            return;
        }
        // For any other name the flag is silently not stored.
        if( name.equals("COBOL_SETTINGS") || name.equals("PLI_SETTINGS") || name.equals("REXX_SETTINGS") || name.equals("JCL_OPTIONS") || name.equals("ASSEMBLER_SETTINGS"))
        {
            try {
                // Stores the text "true" or "false".
                this.setValue("ZAPP_GENERATED", Boolean.toString(isZappGenerated));
            } catch (UnregisteredPropertyException e) {
                LogUtil
                .log(
                        IStatus.ERROR,
                        ("AbstractCategoryInstance#isZappGenerated: Unregistered property: " + e.getName() + " for category: " + category.getName()),
                        "com.ibm.ftt.properties",
                        e);
            }
        }
	}

    private final String IS_ZAPP_GENERATED_METHOD_NAME = "isZappGenerated";
    /**
     * Uses the same name resolution as setZappGenerated, but returns false in place of doing
     * nothing.
     */
    public boolean isZappGenerated() {

	    String name;
        try
        {
            ICategory cat = this.getCategory();
            if( cat != null)
            {
                name = cat.getName();
            }
            else
            {
                name = this.getName();
            }
        }
        catch( java.lang.UnsupportedOperationException e )
        {
            return false;
        }
        if( name.equals("COBOL_SETTINGS") || name.equals("PLI_SETTINGS") || name.equals("REXX_SETTINGS") || name.equals("JCL_OPTIONS") || name.equals("ASSEMBLER_SETTINGS"))
	    {
	        try
	        {
	            String value = getValue("ZAPP_GENERATED");

	            if (value == null)
	            {
	                return false;
	            }

	            // Only the exact lowercase text "true" counts. "TRUE" or an empty value gives
	            // false.
	            return value.equals(Boolean.toString(true));

	        } catch (UnregisteredPropertyException e)
	        {
	            LogUtil
	            .log(
	                    IStatus.ERROR,
	                    ("AbstractCategoryInstance#isZappGenerated: Unregistered property: " + e.getName() + " for category: " + category.getName()),
	                    "com.ibm.ftt.properties",
	                    e);
	            // A category in the list that lacks the ZAPP_GENERATED property is logged and
	            // reported as false.
	            return false;
	        }
	    }
        else
            return false;
	}
}
