package com.ibm.ftt.resources.core.physicalfactory;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;

import java.util.Hashtable;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * This class consults extension point for registration of 
 * factories of PhysicalResources.
 *
 */
public class PhysicalResourceFactoryFactory {

	public static final String COPY_RIGHT = 
	  "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; 
	
	/**
	 * Built lazily on first lookup and never rebuilt, so extensions added after the first call are
	 * not seen. The null check and assignment are not synchronized.
	 */
	private static Map<PhysicalResourceRegistryKey, PhysicalResourceRegistryValue> factoryRegistry = null;
	

	
	/**
	 * Given a parent and child class, find the factory which will convert between them resources.
	 * 
	 * @param parentType IPhysicalResource subclass of the parent
	 * @param childType IPhysicalResource subclass of the child
	 * @return IPhysicalResourceFactory instance
	 */
	public static IPhysicalResourceFactory getFactory(Class parentType, Class childType) {
		populateRegistry();
		
		// Lookup uses fully qualified class names, so the extension's parenttype and childtype
		// attributes must hold exact binary names.
		PhysicalResourceRegistryKey key = new PhysicalResourceRegistryKey(parentType.getName(), childType.getName());
		PhysicalResourceRegistryValue value = factoryRegistry.get(key);
		
		// If no extension declares this parent and child pair, the map returns null and this line
		// throws NullPointerException.
		return value.getFactoryInstance();
	}
	
	private static void populateRegistry() {
		
		// populate the registry on first use
		
		if(factoryRegistry == null) {
			// The map is assigned before it is filled, so another thread calling during the loop
			// can see a partly filled registry.
			factoryRegistry = new Hashtable<PhysicalResourceRegistryKey, PhysicalResourceRegistryValue>();
			
			IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
			
			IConfigurationElement[] elements = extensionRegistry.getConfigurationElementsFor("com.ibm.ftt.resources.core", "physicalfactory");
			
			for(int i=0; i<elements.length; i++) {
				IConfigurationElement element = elements[i];
				String namespace = element.getDeclaringExtension().getNamespace();
				String parentClassName = element.getAttribute("parenttype");
				String childClassName = element.getAttribute("childtype");
				String factoryClassName = element.getAttribute("class");
				
				PhysicalResourceRegistryKey key = new PhysicalResourceRegistryKey(parentClassName, childClassName);
				PhysicalResourceRegistryValue value = new PhysicalResourceRegistryValue(factoryClassName, namespace);
				// A later extension declaring the same parent and child pair replaces the earlier
				// one, so the last registered wins.
				factoryRegistry.put(key, value);
			}
			
			
		}
	}
}
