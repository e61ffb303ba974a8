/*
 * Holds one set of property values for a category. initializeProperties builds one
 * SetValueProperty per property description the category reports, each starting with a null value,
 * and setValue updates one of them by name. When a property group has been attached through
 * setPropertyGroup, every value change marks that group's container dirty. Instances have no name,
 * so getName and setName only trace and then throw UnsupportedOperationException.
 */
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.IPropertyInfo;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.util.AbstractCategoryInstance;

import java.util.ArrayList;
import java.util.List;

/********************************************************************************
 * Internal implementation of ICategoryInstance.
 ********************************************************************************/
public class CategoryInstance extends AbstractCategoryInstance {

	public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of Example Vendor," 
		+ " 5724-T07," 
		+ " Copyright Example Vendor 2008."
		+" All Rights Reserved."
		+"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
		+" GSA ADP Schedule Contract with Example Vendor.";
			
	/**
	 * Constructor
	 * @param category category is part of
	 */
	public CategoryInstance(ICategory category) {
		super(category);
	}
	
	/**
	 * There is no name.
	 * @return String
	 */
	public String getName() {
		Trace.trace(
				this, 
				"com.ibm.ftt.properties", 
				Trace.FINE, 
				"CategoryInstance#getName Throwing UnsupportedOperationException.");
		throw new UnsupportedOperationException();
	}

	/**
	 * Use the information from the category to set up a list of SetValueProperty's.
	 */
	protected void initializeProperties() {
		// A fresh list replaces any earlier one, so calling this again discards values already
		// set; the properties keep the order of the category's property information list.
		properties = new ArrayList<>();
		List<IPropertyInfo> propertyInformation = category.getPropertyInformation();
		for(IPropertyInfo propertyInfo:propertyInformation)
		{
			SetValueProperty property = new SetValueProperty(this, propertyInfo.getName(), null);
			properties.add(property);
		}
	}
	
	/**
	 * There is no name.
	 * @param name String name
	 */
	public void setName(String name) throws DuplicateInstanceException {
		Trace.trace(
				this, 
				"com.ibm.ftt.properties", 
				Trace.FINE, 
				"CategoryInstance#setName Throwing UnsupportedOperationException.");

		throw new UnsupportedOperationException();
	}

	/**
	 * Set the property value and mark the property group as dirty.
	 */
	@Override
	public void setValue(String name, String value) throws UnregisteredPropertyException {
		Trace.trace(
				this, 
				"com.ibm.ftt.properties", 
				Trace.FINEST, 
				"CategoryInstance#setValue Began setting property: "
				+name
				+" to value: "
				+value
				+" for category instance with category: "
				+category.getName());
		// The cast relies on the list having been built by initializeProperties, which creates
		// only SetValueProperty objects.
		SetValueProperty property = (SetValueProperty)getProperty(name);
		property.setValue(value);
		// With no group attached there is no container to flag, so only the value changes;
		// otherwise the container is cast to AbstractPropertyGroupContainer so setToDirty can be
		// called.
		if(propertyGroup != null)
		{
			((AbstractPropertyGroupContainer)propertyGroup.getPropertyGroupContainer()).setToDirty();
		}
	}
	
	public void setPropertyGroup(PropertyGroup propGroup)
	{
		propertyGroup = propGroup;
	}

}
