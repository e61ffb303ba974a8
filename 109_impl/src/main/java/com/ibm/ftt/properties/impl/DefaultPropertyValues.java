package com.ibm.ftt.properties.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import org.eclipse.core.runtime.IStatus;

/**
 * Sets default property values on category instances.
 */
public class DefaultPropertyValues {
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Vendor," 
		+ " 5724-T07," 
		+ " Copyright Example Vendor 2008"
		+" All rights reserved."
		+"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
		+" GSA ADP Schedule Contract with Example Vendor.";
	/**
	 * Caches are static and shared by every DefaultPropertyValues object; they are filled lazily
	 * and never cleared, so file changes after the first load are not seen.
	 */
	private static Properties defaultValues;
	private static Map<String, Properties> systemDefaults;
    protected static PropertyMapper mapper;

	/**
	 * Set the default values on the category instance.
	 * @param instance category instance default values are set on
	 * @param system system is used to retrieve user site default values, if there any
	 *               null is tolerated
	 */
	public void setDefaultValues(ICategoryInstance instance, String system) {
		
        // The mapper is created lazily once and then shared through the static field.
        if (mapper == null) {
            mapper = new PropertyMapper();
        }
        
		String categoryName = instance.getCategory().getName();
		for(IProperty property:instance.getProperties())
		{
			// A null old name means no fallback from the provider defaults; only site defaults can
			// then supply a value.
			String oldName = mapper.getOldProperty(categoryName, property.getName());
			if (oldName == null) {
			    Trace.trace(this, 
	                    "com.ibm.ftt.properties", 
	                    Trace.FINEST, 
	                    "DefaultPropertyValues#setDefaultValues(ICategoryInstance, String) Did not "
	                    + "find old property name for category: "
	                    + categoryName
	                    + " and property: "
	                    + property.getName()
	                    + " so null default value will be returned.");		                
			}
			
			String value = getValue(system, categoryName, property.getName(),  
                oldName);  
			// Properties with no default keep their current value instead of being overwritten
			// with null.
			if(value != null)
			{
				try {
					instance.setValue(property.getName(), value);
				} catch (Exception e) {
					LogUtil.log(
							IStatus.ERROR, 
							"DefaultPropertyValues#setDefaultValues(ICategoryInstance, String) Error "+
							"setting property: "
							+property.getName()
							+" to value: "
							+value
							+" for category: "
							+categoryName
							+" in system: "
							+system
							+".",
							"com.ibm.ftt.properties", 
							e);
				}
			}
		}
	}
	
	/**
	 * Gets the default values for the property.
	 * Site default properties file is overlayed over the default values (sysdef.xml).
	 * @param system system name whose defaults we are retrieving; null is tolerated
	 * @param category category, can't be null
	 * @param property property, can't be null
	 * @param oldProperty old property name that defaults were stored under
	 * @return String, default value for the property, if none can be found then null
	 */
	protected String getValue(String system, String category, String property, String oldProperty)
	{
		// Lookup order: site defaults for the system keyed "category:property" (for example
		// "JCL:jobcard"), then provider defaults keyed by the old name.
		Properties defaults = getDefaults(system);
		if(defaults != null)
		{
			String value = defaults.getProperty(category+":"+property);
			if(value != null)
			{
				Trace.trace(this, 
					        "com.ibm.ftt.properties", 
					        Trace.FINEST, 
					        "DefaultPropertyValues#getValue(String, String, String, String) Returning value: "
					        + value
					        + " for property: "
					        + property
					        + " in category: "
					        + category
					        + " for system: "
					        + system);
				return value;
			}
		}
		return getValue(oldProperty);
	}
	
	/**
	 * Retrieve defaults of the given type for given system.
	 * @param system system to retrieve defaults for; can be null
	 * @return property object with defaults for the system, null if system is null
	 */
	private Properties getDefaults(String system) {
		
		// With no system there are no site defaults, so callers fall through to the provider
		// defaults.
		if (system == null) {
			return null;
		}
		
		// load the master defaults hash map if not already 
		if (systemDefaults == null) {
			systemDefaults = new HashMap();
		}
		// Each system's defaults are loaded once; an empty Properties is cached for a missing or
		// unreadable file so the file is not retried on every lookup.
		Properties defaults = systemDefaults.get(system);
		// if properties are already loaded
		if (defaults != null) {
			return defaults;
		}
		
		// get the new format file
		File defaultFile = PropertyFiles.getDefaultValueFile(system);		
		if (defaultFile != null && defaultFile.exists()) {
			try {
				defaults = DefaultValuePersistence.loadDefaults(system);
				systemDefaults.put(system, defaults);
				Trace.trace(this, 
				        "com.ibm.ftt.properties", 
				        Trace.FINE, 
				        "DefaultPropertyValues#getDefaults(String) Loaded defaults from file: "
				        + defaultFile.getAbsolutePath()
				        + " for system: "
				        + system);
			} catch (Exception e) {
			    // on failure cache empty defaults instead
				LogUtil.log(
						IStatus.ERROR, 
						"Error loading default value file "+defaultFile.getAbsolutePath()+".",
						"com.ibm.ftt.properties.impl",
						e);
				// Caching empty defaults after a failed load means the error is logged only once
				// per system.
				defaults = new Properties();			    
				systemDefaults.put(system, defaults);
			}
		}
		else {    // no defaults file, use a blank properties obj
        	defaults = new Properties();			    
			systemDefaults.put(system, defaults);
			Trace.trace(this, 
			        "com.ibm.ftt.properties", 
			        Trace.FINE, 
			        "DefaultPropertyValues#getDefaults(String) Default properties file: " 
			        + " for system: "
			        + system 
			        + " does not exist.");
		}
				
		// The check hook runs only on a fresh load, not on cache hits; defaultFile may be null
		// here.
		checkCategoriesAndProperties(defaultFile, defaults);
		return defaults;
	}
	
    /**
     * Hook to check the loaded categories and properties; does nothing here.
     * 
     * @param defaultFile file to do checks on
     * @param defaults properties object to do checks on
     */
    protected void checkCategoriesAndProperties(File defaultFile, Properties defaults) {
    
    }	
	
	/**
	 * Gets the default value for this property name.
	 * If no default then null is returned - null tolerated.
	 * @param property, can be null
	 * @return String, defaults value for property name, if no default then null
	 */
	private String getValue(String property)
	{
	    // A null old name never triggers loading the provider defaults.
	    if (property == null) {
	        return null;
	    }
		if(defaultValues == null)
		{
			loadDefaultValues();
		}
		Trace.trace(this, 
		        "com.ibm.ftt.properties", 
		        Trace.FINEST, 
		        "DefaultPropertyValues#getValue(String) Returning value: "
		          +defaultValues.getProperty(property)
                +" for property: "
                +property);
		return defaultValues.getProperty(property);
	}
	
	/**
	 * Load the default values.
	 */
	private void loadDefaultValues()
	{
		// Provider defaults are loaded once and shared by all systems.
		defaultValues = DefaultValuePersistence.loadOldDefaultValues();
		Trace.trace(this, 
		        "com.ibm.ftt.properties", 
		        Trace.FINE, 
		        "DefaultPropertyValues#loadDefaultValues Loaded sysdef.xml default values file.");
		
	}
}
