/*
 * Migrates values from a flat Properties object into a new property group. createPropertyGroup
 * creates the group, createPropertiesMap uses a PropertyMapper to sort each old key into a
 * category and a new property name, and setProperties makes one category instance per known
 * category and fills in its values. A duplicate group, duplicate instance or unregistered property
 * is logged and skipped instead of thrown.
 */
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IPropertyGroupManager;
import com.ibm.ftt.properties.UnregisteredPropertyException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import org.eclipse.core.runtime.IStatus;

public class MigratorHelper {
	/**
	 * Shared by all calls and created on first use by getMapper. A value assigned here beforehand
	 * is used instead.
	 */
	public static PropertyMapper mapper = null;
	
	public static boolean propertyGroupExists(IPropertyGroupContainer container, String sName) {
		Iterator<IPropertyGroup> property_groups = container.getPropertyGroups().iterator();
		boolean found = false;
		IPropertyGroup pg = null;
		while (property_groups.hasNext()){
			pg = property_groups.next();
			if (pg.getName().equals(sName)){
				found = true;
				break;
			}
		}	
		return found;
	}
	
	public static IPropertyGroup createPropertyGroup(IPropertyGroupContainer container, Properties props, String sName) {
		IPropertyGroup pg = null;
		try {
			 // The description is empty. If the name is taken, the property copy is skipped and
			 // null is returned.
			 pg = container.createPropertyGroup(sName, "");			 
			 Map<String, Map<String, String>> propMap = createPropertiesMap(props);
			 setProperties(pg, propMap);
		} catch (DuplicatePropertyGroupException e1) {
			LogUtil.log(IStatus.ERROR,
					"MigratorHelper#createPropertyGroup() -- property group: " + sName + " already exists.",
					"com.ibm.ftt.properties.impl",
					e1);  		
		}
		return pg;
	} 
	
	private static Map<String, Map<String, String>> createPropertiesMap(Properties props) {
		Map<String, Map<String, String>> propMap = new HashMap<String, Map<String, String>>();
		Iterator<Object> i = props.keySet().iterator();
		while (i.hasNext()){
			String oldName = (String) i.next();
			// Keys with no mapped category are dropped. Example: old keys A and B both map to
			// category C, with names p and q, giving {C: {p: valueA, q: valueB}}.
			String category = getMapper().getCategory(oldName);
			if (category != null) {
				String name = getMapper().getProperty(oldName);
				if (!propMap.containsKey(category)){
					propMap.put(category, new HashMap<String, String>());
				}  
				Map<String, String> map = propMap.get(category);
				map.put(name, props.getProperty(oldName)); 
			}
		}
		return propMap;
	}
	
	private static void setProperties(IPropertyGroup pg, Map<String, Map<String, String>> propMap) {
		Iterator<String> i = propMap.keySet().iterator();
		while (i.hasNext()) {
			String categoryName = i.next();
			// Category names the manager does not know are skipped without logging.
			ICategory category = getCategory(pg.getPropertyGroupContainer().getPropertyGroupManager(), categoryName);
			try {
				if (category != null) {
					ICategoryInstance ci = category.makeInstance();
					// The instance is added before its values are set. If adding throws, no values
					// are set for that category.
					pg.addCategoryInstance(ci);
					setInstanceProperties(ci, propMap.get(categoryName));
				}
			} catch (DuplicateInstanceException e) {
				LogUtil.log(IStatus.ERROR,
						"MigratorHelper#setProperties() -- duplicate instance for category: " + categoryName + ".",
						"com.ibm.ftt.properties.impl",
						e);  		
			}	
		}
	}

	private static void setInstanceProperties(ICategoryInstance ci, Map<String, String> map) {
		Iterator<String> names = map.keySet().iterator();
		while (names.hasNext()){
			String name = names.next();
			String value = map.get(name); 
			try {
				// Each value is set separately, so one unregistered name is logged and the
				// remaining values are still set.
				ci.setValue(name, value);
			} catch (UnregisteredPropertyException e) {
				LogUtil.log(IStatus.ERROR,
						"MigratorHelper#setInstanceProperties() -- unregistered property: " + name + ".",
						"com.ibm.ftt.properties.impl",
						e);  		
			}	
		}
	}
	
	private static ICategory getCategory(IPropertyGroupManager pgm, String name) {
		Iterator<ICategory> i = pgm.getCategories().iterator();
		while (i.hasNext()) {
			ICategory category = i.next();
			if (category.getName().equals(name))
				return category;
		}
		return null;
	} 
	
	private static PropertyMapper getMapper() {
		if (mapper == null)
		    mapper = new PropertyMapper();
		return mapper;
	}
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corp. 2008 "
		+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication "
		+ "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";		
	
}
