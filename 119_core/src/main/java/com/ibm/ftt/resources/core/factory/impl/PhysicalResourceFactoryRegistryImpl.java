/*
 * Maps a pair of class names, parent type and child type, to a physical resource factory. The map
 * is filled on first use from the physicalfactory extensions of com.ibm.ftt.resources.core. Each
 * extension value keeps the factory class name and the declaring plugin's namespace, and the
 * factory object is loaded only when first asked for. Every lookup, register and unregister call
 * runs populateRegistry first, so extension entries are in place before any change made in code.
 * Entries registered in code carry a ready instance and replace any extension entry for the same
 * pair.
 */
package com.ibm.ftt.resources.core.factory.impl;

import com.ibm.ftt.resources.core.factory.FactoryPackage;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.PhysicalResourceFactoryRegistry;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.osgi.framework.Bundle;

public class PhysicalResourceFactoryRegistryImpl extends EObjectImpl implements PhysicalResourceFactoryRegistry {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	//Placeholder for the registry.
	private Map factoryRegistry = null;
	
	/**
	 * Compares class names, not Class objects, so a lookup matches only the exact runtime class
	 * name and a subclass finds no entry made for its superclass.
	 */
	class PhysicalResourceRegistryKey
	{
		private String parentClassName = null;
		private String childClassName = null;
		
		public PhysicalResourceRegistryKey(String parentClassName, String childClassName) {
			this.parentClassName = parentClassName;
			this.childClassName = childClassName;
		}
		
		public String getParentClass() {
			return parentClassName;
		}

		public String getChildClass() {
			return childClassName;
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		public boolean equals(Object arg0) {
			if(arg0 instanceof PhysicalResourceRegistryKey)
			{
				// Both names must be non-null for a match; otherwise equals answers false.
				if(getParentClass() != null && getChildClass() != null)
				{
					PhysicalResourceRegistryKey target = (PhysicalResourceRegistryKey)arg0;
					if((getParentClass().equals(target.getParentClass())) &&
							(getChildClass().equals(target.getChildClass()))
					)
						return true;
					else
						return false;
				}
				else
					return false;
			}
			else
				return false;
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		public int hashCode() {
			// Sum of the two name hashes: names hashing to 97 and 98 give 195, and the swapped
			// pair also gives 195, but equals compares parent with parent and child with child, so
			// the two stay distinct keys.
			return (parentClassName.hashCode() + childClassName.hashCode());
		}
	}

	/**
	 * Holds either a class name plus the plugin namespace to load it from, or a ready instance
	 * that needs no loading.
	 */
	class PhysicalResourceRegistryValue
	{
		private String factoryClassName = null;
		private String pluginNamespace = null;
		private IPhysicalResourceFactory factoryInstance = null;
		
		public PhysicalResourceRegistryValue(String factoryClassName, String pluginNamespace) {
			this.factoryClassName = factoryClassName;
			this.pluginNamespace = pluginNamespace;
			this.factoryInstance = null;
		}
		
		public PhysicalResourceRegistryValue(IPhysicalResourceFactory factoryInstance)
		{
			this.factoryInstance = factoryInstance;
			this.factoryClassName = factoryInstance.getClass().getName();
			this.pluginNamespace = null;	// no plugin namespace is needed if we get a factory instance
		}
		
		/**
		 * Lazily loads the factory class from its plugin and reads its eINSTANCE field.
		 */
		public IPhysicalResourceFactory getFactoryInstance() {
			// On success the instance is cached; on failure the error is printed, the field stays
			// null, null is returned, and the next call tries the load again.
			if(factoryInstance == null)
			{
				Bundle bundle = Platform.getBundle(getPluginNamespace());
				Class factoryClass = null;
				try {
					factoryClass = bundle.loadClass(getFactoryClassName());
					// getField finds only a public field, and get with a class argument reads it
					// as a static value.
					Field eInstanceField = factoryClass.getField("eINSTANCE");
					factoryInstance = (IPhysicalResourceFactory)eInstanceField.get(factoryClass);
				} catch (ClassNotFoundException e) {
					System.out.println("getFactoryInstance: " + e);
				} catch (NoSuchFieldException e) {
					System.out.println("getFactoryInstance: " + e);
				} catch (IllegalAccessException e) {
					System.out.println("getFactoryInstance: " + e);
				}
			}
			
			return factoryInstance;
		}

		public String getFactoryClassName() {
			return factoryClassName;
		}

		public String getPluginNamespace() {
			return pluginNamespace;
		}
	}
	
	private void populateRegistry()
	{
		if(factoryRegistry == null)
		{
			factoryRegistry = new Hashtable();
			
			IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
			
			// get the various factory extensions
			IConfigurationElement[] elements = extensionRegistry.getConfigurationElementsFor("com.ibm.ftt.resources.core", "physicalfactory");
			
			// populate the registry with a hash lookup
			for (int i = 0; i < elements.length; i++) {
				IConfigurationElement element = elements[i];
				String namespace = element.getDeclaringExtension().getNamespace();
				
				String parentClassName = element.getAttribute("parenttype");

				String childClassName = element.getAttribute("childtype");
				
				String factoryClassName = element.getAttribute("class");
				
				// construct key and value and add to hash
				PhysicalResourceRegistryKey key = new PhysicalResourceRegistryKey(parentClassName, childClassName);
				PhysicalResourceRegistryValue value = new PhysicalResourceRegistryValue(factoryClassName, namespace);
				// A later element with the same parent and child names replaces an earlier one, so
				// with duplicate declarations the extension order decides which wins.
				factoryRegistry.put(key, value);
			}
		}
	}
	
	protected EClass eStaticClass() {
		return FactoryPackage.eINSTANCE.getPhysicalResourceFactoryRegistry();
	}
	
	public IPhysicalResourceFactory getFactory(Class parentType, Class childType){
		populateRegistry();
		PhysicalResourceRegistryKey key = new PhysicalResourceRegistryKey(parentType.getName(), childType.getName());
		PhysicalResourceRegistryValue value = (PhysicalResourceRegistryValue)factoryRegistry.get(key);
		return value.getFactoryInstance();
	}
	
	public void register(Class parentType, Class childType, IPhysicalResourceFactory factory){
		// populateRegistry also creates the map, so it must run before put; it loads the extension
		// entries first, and the new entry then replaces any extension entry for this pair.
		populateRegistry();
		PhysicalResourceRegistryKey key = new PhysicalResourceRegistryKey(parentType.getName(), childType.getName());
		PhysicalResourceRegistryValue value = new PhysicalResourceRegistryValue(factory);
		factoryRegistry.put(key, value);
	}
	
	public void unregister(IPhysicalResourceFactory factory){
		throw new UnsupportedOperationException();
	}
	
	public void unregister(Class parentType, Class childType){
		populateRegistry();
		PhysicalResourceRegistryKey key = new PhysicalResourceRegistryKey(parentType.getName(), childType.getName());
		// Removing a pair that is absent leaves the map unchanged.
		factoryRegistry.remove(key);
	}
}
