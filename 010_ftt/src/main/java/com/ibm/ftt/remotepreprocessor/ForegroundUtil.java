/*
 * Reads build property values for a workspace resource and cleans up text. For a logical or
 * physical resource, an overridden property with a matching name and category wins over the value
 * in the resource's current property group. A separate lookup by property name alone goes through
 * the team resource properties input.
 */
package com.ibm.ftt.remotepreprocessor;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.List;
import java.util.StringTokenizer;

public class ForegroundUtil {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2011. All rights reserved." 
											+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Splits on tab, newline, carriage return and form feed, trims each piece and joins them. For
	 * example, "A \n B" gives the pieces "A " and " B", which become "AB". Spaces inside a piece
	 * are kept.
	 */
	public static String removeNewlines(String s)
	{
		String retval = "";
		StringTokenizer st = new StringTokenizer(s, "\t\n\r\f",false);
		while (st.hasMoreTokens())
		{
			retval += st.nextToken().trim();
		}
		return retval;
	}
	
	
	/**
	 * Returns null for any object that is neither a logical nor a physical resource.
	 */
	public static String getProperty(Object resource, String category, String property)
	{
		if (resource instanceof ILogicalResource)
		{
			ILogicalResource logical = (ILogicalResource) resource;
			return getProperty(logical.getCurrentPropertyGroup(), logical.getOverriddenProperties(), category, property);
		}
		if (resource instanceof IPhysicalResource)
		{
			IPhysicalResource physical = (IPhysicalResource) resource;
			return getProperty(physical.getCurrentPropertyGroup(), physical.getOverriddenProperties(), category, property);
		}
		return null;
	}

	private static String getProperty(IPropertyGroup group, List<IProperty> overrides, String category, String property)
	{
		if (group == null) return null;

		// The first matching override is returned, even if its value is null, so overrides always
		// win over the group.
		if (overrides != null)
		{
	    	//look for the override
	    	for (IProperty override : overrides)
	    	{
	    	   if (isEqual(override, category, property))
	    	   {
	    	       return override.getValue();
	    	   }
	    	}
		}

	    List<ICategoryInstance> instances = group.getCategoryInstances();
	    if (instances != null)
	    {
	      for (ICategoryInstance  instance : instances)
	      {
	        // If getValue throws, the loop moves on to later instances with the same category
	        // name. It returns null when none succeeds.
	        if (instance.getCategory().getName().equals(category))
	        {
	        	try
	        	{
	        		return instance.getValue(property);
	        	}
	        	catch (Exception E)
	        	{
	        	}
	        }
	      }
	    }
	    return null;
	}
	  
	public static boolean isEqual(IProperty p, String category, String property)
	{
	    // The property argument must not be null, because equals is called on it.
	    if (!property.equals(p.getName()))
	    {
	    	return false;
	    }
	    if (!p.getCategoryInstance().getCategory().getName().equals(category))
	    {
	    	return false;
	    }
	    return true;
	}
	
	/**
	 * Looks up by property name only, without a category.
	 */
	public static String getProperty(Object resource, String property)
	{
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		return propertiesInput.getProperty(property);
	}
 }
