/*
 * Adapts resources to property sheet sources. Files and folders in a remote project get a
 * PBTSOFilePropertySource, and other resources get the standard ResourcePropertySource. The
 * IPropertySource class is loaded by name on first use and cached in a static field shared by both
 * adapter methods.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.ui.views.properties.ResourcePropertySource;

/*
 * Adapts resources to property sources.
 */
public class PBPropertiesAdapterFactory implements IAdapterFactory {

	private static final String COPY_RIGHT = 
      "  Licensed Materials - Property of IBM, 5724-B67, "
	+ "(C) Copyright IBM Corp. 2001, 2002 "
	+ "All rights reserved.  "
	+ "US Government Users Restricted Rights - "
	+ "Use, duplication or disclosure restricted "
	+ "by GSA ADP Schedule Contract with IBM Corp.";


	protected static ResourcePropertySource fResourcePropertySource;
	
/**
 * Constructor
 */

	
	public PBPropertiesAdapterFactory() {
	}

	public Object getAdapter(Object o, Class adapterType) {
		// An object that already has the requested type is returned as it is.
		if (adapterType.isInstance(o))
			return o;
		
		// The first call loads IPropertySource and caches it; later calls reuse the cached class.
		if (adapterType == (propertySourceClass ==null?(propertySourceClass = classForName("org.eclipse.ui.views.properties.IPropertySource")):propertySourceClass)) {
			if (o instanceof IResource) {
				if((((IResource) o).getType() == IResource.FILE) || ((IResource) o).getType() == IResource.FOLDER) {
					// Casts to the internal Resource class to ask whether the file or folder
					// belongs to a remote project.
					if(((Resource)((IResource) o)).isRemoteProject())
						return new PBTSOFilePropertySource((IResource) o);
				}
				return new ResourcePropertySource((IResource) o);
			}
		}
	
		// Any other adapter type, or an object that is not a resource, gives null.
		return null;
	}

	static Class propertySourceClass;
	
public Class[] getAdapterList() {
	// Reports IPropertySource as the only adapter type, using the same lazy lookup.
	return new Class[]{propertySourceClass ==null?(propertySourceClass = classForName("org.eclipse.ui.views.properties.IPropertySource")):propertySourceClass};
	
}

// loads a class by name, turning a missing class into a NoClassDefFoundError
static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}	
}
