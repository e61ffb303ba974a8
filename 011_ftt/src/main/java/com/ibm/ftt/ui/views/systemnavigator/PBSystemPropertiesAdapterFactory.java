/*
 * Supplies IPropertySource adapters for PBSystem objects, so that PBSystemPropertySource can
 * present them in the properties view.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Adapts PBSystem objects to property sources.
 */
public class PBSystemPropertiesAdapterFactory implements IAdapterFactory {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor Inc. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";//$NON-NLS-1$
	/**
	 * The IPropertySource class, loaded by name on first use in either method and reused after
	 * that.
	 */
	static Class propertySourceClass;

	public Object getAdapter(Object o, Class key) {
		// An object that is already of the requested type is returned as is. Otherwise only a
		// PBSystem with the IPropertySource key gets a new property source, and everything else
		// gets null.
		if (key.isInstance(o))
			return o;
		if (key == (propertySourceClass == null ? (propertySourceClass = loadClass("org.eclipse.ui.views.properties.IPropertySource")) : propertySourceClass)) {
			if (o instanceof PBSystem) {
			    return new PBSystemPropertySource((PBSystem) o);
			}
			
		}

		return null;
	}
	public Class[] getAdapterList() {
		return new Class[] {
			propertySourceClass == null ? (propertySourceClass = loadClass("org.eclipse.ui.views.properties.IPropertySource")) : propertySourceClass };
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so callers need
	 * no throws clause.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
