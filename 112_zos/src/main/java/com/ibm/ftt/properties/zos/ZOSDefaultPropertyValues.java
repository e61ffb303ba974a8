/*
 * Supplies and checks default property values for z/OS property groups.
 * checkCategoriesAndProperties checks each "category:property" key of a system default value file
 * against the categories known to ZOSPropertyGroupManager and logs any name it does not know.
 * getDefaultValue and setDefaultValues both look up the old name for a property through the
 * inherited mapper, creating it on first use, and pass both names to getValue. When the class is
 * built with a template instance, setDefaultValues prefers the template's non-empty values.
 * Without a template, it falls back to the superclass.
 */
package com.ibm.ftt.properties.zos;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyInfo;
import com.ibm.ftt.properties.impl.DefaultPropertyValues;
import com.ibm.ftt.properties.impl.PropertyMapper;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import org.eclipse.core.runtime.IStatus;

public class ZOSDefaultPropertyValues extends DefaultPropertyValues {
	
    public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008, 2016 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Null after the no-argument constructor, which makes setDefaultValues defer to the
     * superclass.
     */
    ICategoryInstance fTemplateInstance = null;
    public ZOSDefaultPropertyValues(ICategoryInstance template) {
    	super();
		fTemplateInstance = template;
    }
    
    public ZOSDefaultPropertyValues() {
    	
    }
    
	protected void checkCategoriesAndProperties(File f, Properties properties) {
		// Unknown categories are collected here so each one is logged only once per file, even
		// when several keys use it.
		Set<String> categories = new HashSet<String>();
		ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
		for (Iterator i = properties.stringPropertyNames().iterator(); i.hasNext();) {
			String name = (String) i.next();
			// A key without a colon gives index -1 and is reported as an illegal name.
			int index = name.indexOf(':');
			if (index < 0) {
				LogUtil.log(
					IStatus.ERROR, 
					"System default value file " + f.getAbsolutePath() + 
					" contained an illegal property name. The illegal property name is: " + name, 
					"com.ibm.ftt.properties.impl"
				);
				continue;
			}
			String category = name.substring(0, index);
			String property = name.substring(index + 1);
			ICategory c = manager.getCategory(category);
			// Every key under an unknown category is skipped when properties are checked, because
			// that check needs a known category.
			if (c == null && !categories.contains(category)) {
				categories.add(category);
				LogUtil.log(
					IStatus.ERROR, 
					"System default value file " + f.getAbsolutePath() + 
					" contained an illegal category name. The illegal category name is: " + category, 
					"com.ibm.ftt.properties.impl"
				);
			}
			if (c != null) {
				boolean found = false;
				// Linear scan over the category's property information. It does not stop at a
				// match, but a single match is enough to suppress the error.
				for (Iterator j = c.getPropertyInformation().iterator(); j.hasNext(); ) {
					IPropertyInfo info = (IPropertyInfo) j.next();
					if (info.getName().equals(property)) {
						found = true;
					}
				}
				if (!found) {
					LogUtil.log(
						IStatus.ERROR, 
						"System default value file " + f.getAbsolutePath() + 
						" contained an illegal property name. The illegal property name is: " + property, 
						"com.ibm.ftt.properties.impl"
					);	
				}
			}
		}
	}
	
	/**
	 * Returns the default value of a property in a category for a host system.
	 * @param system  The name of the host system
	 * @param category  The category containing the desired property.
	 * @param property  The name of the desired property.
	 * @return A string containing the default value of the desired property.
	 */
	public String getDefaultValue(String system, String category, String property) {			
		if (mapper == null) {
			// Lazy creation of the inherited mapper. setDefaultValues does the same, so either
			// method may be called first.
			mapper = new PropertyMapper();
		}				
		// The old name may be null for a property that was never renamed. It is passed to getValue
		// as is.
		String oldPropertyName = mapper.getOldProperty(category, property);
		return getValue(system, category, property, oldPropertyName);
}

	@Override
	public void setDefaultValues(ICategoryInstance instance, String system) {
		
		if (fTemplateInstance != null){
			if (mapper == null) {
				mapper = new PropertyMapper();
			}		
			String categoryName = instance.getCategory().getName();
			List<IProperty> props = instance.getProperties();
			for (IProperty property : props) {
				IProperty templProp = getPropertyFromTemplate(property);
				// A template value of null or "" does not count. The property then falls through
				// to the lookup by system, so an empty template value never overwrites a default.
				if(templProp != null && templProp.getValue() != null && !(templProp.getValue().isEmpty())){
					try {
						instance.setValue(property.getName(), templProp.getValue());
					} catch (Exception e) {
						LogUtil.log(
							IStatus.ERROR,
							"ZOSDefaultPropertyValues#setDefaultValues(ICategoryInstance, String) " +
							"Error setting property: " + property.getName() + " to value: " + templProp.getValue() + 
							" for category: " + categoryName + 
							" in system: " + system + ".",
							"com.ibm.ftt.properties.zos",
							e
						);
					}
					// Skips the lookup by system, so a usable template value always takes
					// precedence.
					continue;
				}
	
				String oldPropertyName = mapper.getOldProperty(categoryName, property.getName());
				//not an error - because java mapping file may only contain new -> old for
				// properties that have been renamed across versions.
				if (oldPropertyName == null) {
					Trace.trace( this,
					"com.ibm.ftt.properties.zos", Trace.FINEST,
					"DefaultPropertyValues#setDefaultValues(ICategoryInstance, String) " +
					"Did not find old property name for category: " + categoryName + 
					" and property: " + property.getName() + 
					" so null default value will be returned."				
					 );  
				}
								
				String value = getValue(system, categoryName, property.getName(), oldPropertyName);
				// A null value leaves the property as it was in the instance.
				if (value != null) {
					try {
						instance.setValue(property.getName(), value);
					} catch (Exception e) {
						LogUtil.log(
							IStatus.ERROR,
							"DefaultPropertyValues#setDefaultValues(ICategoryInstance, String) " +
							"Error setting property: " + property.getName() + " to value: " + value + 
							" for category: " + categoryName + 
							" in system: " + system + ".",
							"com.ibm.ftt.properties.zos",
							e
						);
					}
				}
			}
		} else {
			// The template branch is bypassed entirely, so template values play no part here.
			super.setDefaultValues( instance, system);
		}
		
	}
	
	/**
	 * Matches by name and returns the first template property with that name, or null if none
	 * matches. The template list is scanned again for every property of the instance.
	 */
	private IProperty getPropertyFromTemplate(IProperty property){
		List<IProperty> props = fTemplateInstance.getProperties();
		for (Iterator<IProperty> iterator = props.iterator(); iterator.hasNext();) {
			IProperty prop = iterator.next();
			if (prop.getName().equals(property.getName())){
				return prop;
			}
		}
		return null;
	}

}
