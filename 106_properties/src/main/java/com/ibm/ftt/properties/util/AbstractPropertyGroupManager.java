/*
 * Gives property group managers a helper that reads the categories contributed through the
 * category extension point and leaves the category and container lists to subclasses.
 * readRegisteredCategories walks every extension of that point. It hands each extension to
 * readCategory, which builds a SimpleCategory from the category element's name attribute and the
 * name attributes of its property children. The result is an unmodifiable list holding one entry
 * for each extension that declared a category.
 */
package com.ibm.ftt.properties.util;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IPropertyGroupManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public abstract class AbstractPropertyGroupManager implements IPropertyGroupManager {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	private static final String CATEGORY_ELEMENT_NAME = "category";
	private static final String NAME_ATTRIBUTE = "name";
	private static final String PROPERTY_ELEMENT_NAME = "property";

	private static final String EXTENSION_POINT_NAME = "com.ibm.ftt.properties.api.category";

	/*
	 * @see com.ibm.ftt.properties.IPropertyGroupManager#getCategories()
	 */
	abstract public List<ICategory> getCategories();
	/*
	 * @see com.ibm.ftt.properties.IPropertyGroupManager#getPropertyGroupContainers()
	 */
	abstract public List<IPropertyGroupContainer> getPropertyGroupContainers();

	/**
	 * Reads the categories registered through the category extension point.
	 */
	protected List<SimpleCategory> readRegisteredCategories() {
		List<SimpleCategory> categories = new ArrayList<SimpleCategory>();
		// Needs a running Eclipse platform, since the registry comes from Platform.
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint point = registry.getExtensionPoint(EXTENSION_POINT_NAME);
		// With no such extension point, the result is an empty list and only a trace message is
		// written.
		if (point == null) {
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE,
			    "No categories were registered with the property group manager.");
			return Collections.unmodifiableList(categories);
		}
		IExtension[] extensions = point.getExtensions();
		for (int i = 0; i < extensions.length; i++) {
			SimpleCategory category = readCategory(extensions[i]);
			// An extension with no category element yields null and adds nothing.
			if (category != null) {
				categories.add(category);
			}
		}
		return Collections.unmodifiableList(categories);
	}

	/**
	 * Reads the category declared by an extension; if several are declared, the last one wins.
	 */
	private SimpleCategory readCategory(IExtension extension) {
		SimpleCategory category = null;
		IConfigurationElement[] elements = extension.getConfigurationElements();
		for (IConfigurationElement element : elements ) {
			if (CATEGORY_ELEMENT_NAME.equals(element.getName())) {
				// If the attribute is absent, the name is null and is passed on unchanged.
				String categoryName = element.getAttribute(NAME_ATTRIBUTE);
				List<PropertyInfo> properties = new ArrayList<PropertyInfo>();
				for (IConfigurationElement child : element.getChildren() ) {
					// Child elements with any other element name are ignored.
					if (PROPERTY_ELEMENT_NAME.equals(child.getName())) {
						String propertyName = child.getAttribute(NAME_ATTRIBUTE);
						PropertyInfo info = new PropertyInfo(propertyName);
						properties.add(info);
						Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE,
						    "Property: " + propertyName + " registered for category: " + categoryName);
					}
				}
				// Property infos keep the order in which the property elements were declared.
				category = new SimpleCategory(categoryName, properties);
			}
		}
		return category;
	}
}
