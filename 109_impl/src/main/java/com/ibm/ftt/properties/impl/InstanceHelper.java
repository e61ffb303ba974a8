package com.ibm.ftt.properties.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import org.eclipse.core.runtime.IStatus;

/********************************************************************************
 * Instance helper class to make it more convenient to get/set property 
 * values. Catches UnregisteredPropertyException so the get/set methods do 
 * not have to be wrapped in a try catch block.
 ********************************************************************************/
public class InstanceHelper {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Vendor," 
			+ " 5724-T07," 
			+ " Copyright Example Vendor 2009."
			+" All Rights Reserved."
			+"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
			+" GSA ADP Schedule Contract with Example Vendor.";

	private ICategoryInstance instance;
	
	public InstanceHelper(ICategoryInstance instance) {
		this.instance = instance;
	}
	
	/**
	 * Get the string value of the property.
	 * @param property
	 */
	public String getValue(String property) {
		// Unregistered property names are logged and return null instead of propagating the
		// checked exception.
		try {
			return instance.getValue(property);
		} catch (UnregisteredPropertyException e) {
			LogUtil.log(IStatus.ERROR, "InstanceHelper#getValue Attempted to get unregistered"
					+" property: "
					+property
					+" for category: "
					+instance.getCategory().getName(),
					"com.ibm.ftt.properties.impl", e);
		}
		return null;
	}

	/**
	 * Set the value of the property
	 * @param property String name of property
	 * @param value String value to set
	 */
	public void setValue(String property, String value) {
		try {
			// An unregistered property is logged and the set is silently dropped.
			instance.setValue(property, value);
		} catch (UnregisteredPropertyException e) {
			LogUtil.log(IStatus.ERROR, "InstanceHelper#setValue Attempted to set unregistered"
					+" property: "
					+property
					+" for category: "
					+instance.getCategory().getName(),
					"com.ibm.ftt.properties.impl", e);
		}
	}
	
	/**
	 * Set the boolean value of the property.
	 * @param property String name of property
	 * @param value boolean value
	 */
	public void setBooleanValue(String property, boolean value) {
		// Booleans are stored as the strings "TRUE" or "FALSE".
		String strValue = "TRUE";
		if (value == false) {
			strValue = "FALSE";
		}
		try {
			instance.setValue(property, strValue);
		} catch (UnregisteredPropertyException e) {
			LogUtil.log(IStatus.ERROR, "InstanceHelper#setValue Attempted to set unregistered"
					+" property: "
					+property
					+" for category: "
					+instance.getCategory().getName(),
					"com.ibm.ftt.properties.impl", e);
		}
	}
	
	/**
	 * Get the boolean value of property.
	 * @param property String name of property
	 */
	public boolean getBooleanValue(String property) {
		String value = getValue(property);
		// Compared case-insensitively, so "true" also reads as true; null, a missing value or any
		// other text reads as false.
		return "TRUE".equalsIgnoreCase(value);
	}
}
