package com.ibm.ftt.ui.projects.actions.preprocessor;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Utility methods used in the Foreground PreProcessor classes
 */

public class ForegroundUtil {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2011. All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * removeNewlines Remove any embedded newlines, tabs and form feeds from the
	 * passed string, trimming each remaining piece, and return the result
	 * 
	 * @param arg -
	 *            the string to flatten
	 *            <p>
	 * @return String with all embedded newlines removed.
	 */
	public static String removeNewlines(String arg) {
		String retval = "";
		// Splitting on tab, newline, carriage return and form feed drops those characters, and
		// empty tokens never appear. Spaces are not delimiters, so interior blanks survive. For
		// example, " a b \n c\t" gives "a bc".
		StringTokenizer st = new StringTokenizer(arg, "\t\n\r\f", false);
		while (st.hasMoreTokens()) {
			// Each piece is trimmed and joined with no separator, so words on either side of a
			// line break run together.
			retval = retval + st.nextToken().trim();
		}
		return retval;
	}

	/**
	 * Gets the current value of the named property. An overridden value of the
	 * resource takes precedence; otherwise the value comes from the property
	 * group that is attached to the resource as its current property group.
	 * 
	 * @param resource
	 *            the physical or logical resource whose property group and
	 *            overrides lists are to be searched
	 * @param category
	 *            the category (e.g. "zOSCustom") of the property
	 * @param property
	 *            the property's name
	 * @return the property's current value, or <code>null</code> if the property is not
	 *         defined in either of the property lists or the resource is of an
	 *         unsupported type
	 */
	public static String getProperty(Object resource, String category, String property) {
		// Physical resources are checked first, so an object that is both kinds uses the physical
		// branch.
		if(resource instanceof IPhysicalResource) {
			IPhysicalResource physicalResource = (IPhysicalResource)resource;
			return getProperty(physicalResource.getCurrentPropertyGroup(), 
							   physicalResource.getOverriddenProperties(), 
							   category, property);
		} else if(resource instanceof IAbstractResource) {
			IAbstractResource abstractResource = (IAbstractResource)resource;
			return getProperty(abstractResource.getCurrentPropertyGroup(), 
					   		   abstractResource.getOverriddenProperties(), 
					                           category, property);
		} else {
			// Any other resource type, including null, yields null rather than throwing.
			return null;
		}
	}

	/**
	 * Private function to do the actual work searching for a given property
	 */
	private static String getProperty(IPropertyGroup group, List<IProperty> overrides, String category, 
									  String property) {
		// With no current property group the lookup returns null, even when a matching override
		// exists.
		if (group == null) { return null; }
		// Overrides are searched before the group, so a matching override always shadows the group
		// value.
		if (overrides != null) {
			for (IProperty override : overrides) {
				if (isEqual(override, category, property)) {
					return override.getValue();
				}
			}
		}

		List<ICategoryInstance> instances = group.getCategoryInstances();

		if (instances != null) {
			for (ICategoryInstance instance : instances) {
				if (instance.getCategory().getName().equals(category)) {
					try {
						// Only the first category instance whose name matches is used when it
						// answers. If getValue throws, the search moves on to the next matching
						// instance.
						return instance.getValue(property);
					} catch (Exception e) { // fall thru
					}
				}
			}
			// Null here means no matching category instance produced a value.
			return null;	// not found
		}
		return null; // the property group has no category instances!
	}

	/**
	 * Checks whether the property has the given name and belongs to the given category.
	 * 
	 * @param p the property to check
	 * @param category the expected category name
	 * @param property the expected property name
	 * @return true if both name and category match
	 */
	public static boolean isEqual(IProperty p, String category, String property) {
		// The property name is checked first, so the category chain is walked only for properties
		// whose names match. A null property argument throws here.
		if (! property.equals(p.getName())) { return false; }
		if (! p.getCategoryInstance().getCategory().getName().equals(category)) { return false; }
		return true;
	}
	
	/**
	 * getProperty returns the property value provided by the resource properties input of the resource.
	 * @param resource the resource
	 * @param property the property tag to return the value for.
	 * @return the property value.
	 */
	public static String getProperty(Object resource, String property) {
		// The value comes from whatever input the manager returns for this resource. Overrides and
		// property groups are not consulted.
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE
				.getResourcePropertiesInput(resource);
		return propertiesInput.getProperty(property);
	}
}
