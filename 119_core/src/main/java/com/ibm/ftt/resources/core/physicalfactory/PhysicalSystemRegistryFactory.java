/*
 * Builds and caches one PhysicalSystemRegistry from an extension contribution. getRegistry joins
 * plugin and name with a dot to form the extension's unique identifier, looks that extension up in
 * the platform extension registry, and instantiates the class named by the "class" attribute of
 * its first configuration element. getSingleton calls it once with fixed identifiers and keeps the
 * result in _registry.
 */
package com.ibm.ftt.resources.core.physicalfactory;

import com.ibm.ftt.resources.core.physical.PhysicalSystemRegistry;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;

public class PhysicalSystemRegistryFactory {

	public static final String COPY_RIGHT = 
	  "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2001, 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; 


	protected static PhysicalSystemRegistry _registry;
	
	/*
	 * Code to generate and return the actual registry based on the contributing extension.
	 */
	protected static PhysicalSystemRegistry getRegistry(String plugin, String ext, String name){
		// Stays null if createExecutableExtension throws.
		PhysicalSystemRegistry registry = null;
		
		/*
		 * Build out the UniqueIdentifier for this extension
		 */
		String unique = new StringBuilder(String.valueOf(plugin)).append('.').append(name).toString();
		
		IExtension extension = Platform.getExtensionRegistry().getExtension(plugin, ext, unique);

		/*
		 * Now get the executable extension.
		 */
		IConfigurationElement[] configs = extension.getConfigurationElements();
		try{
			// Only the first configuration element is used.
			registry = (PhysicalSystemRegistry)configs[0].createExecutableExtension("class");
		}catch(CoreException ex){
			// The exception is only printed, so getRegistry returns null and getSingleton tries
			// again on its next call.
			ex.printStackTrace();
		}
			
		return registry;
	}
	
	public static PhysicalSystemRegistry getSingleton(){
		if ( _registry == null)
			_registry = (PhysicalSystemRegistry)getRegistry("com.ibm.ftt.resources.core.impl", "systemregistry", "com.ibm.ftt.resources.core.impl1");
			
		return _registry;
	}

}
