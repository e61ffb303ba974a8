/*
 * Maps a pair of class names, container and filter, to a physical resource finder, filled on first
 * use from the finder elements of the physicalfinder extension point of
 * com.ibm.ftt.resources.core. Each extension value keeps the finder class name and the declaring
 * plugin's namespace, and the finder object is loaded only when first asked for, through a public
 * static eINSTANCE field. Each public method runs populateRegistry before touching the map, so
 * extension entries are present before entries are added or removed in code. getFinders loads
 * every finder to build its list, and unregister by instance may load finders while it scans.
 */
package com.ibm.ftt.resources.core.factory.impl;

import com.ibm.ftt.resources.core.factory.FactoryPackage;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.factory.PhysicalResourceFinderRegistry;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.osgi.framework.Bundle;

public class PhysicalResourceFinderRegistryImpl extends EObjectImpl implements PhysicalResourceFinderRegistry {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Keyed by class names, so a match needs the exact runtime class name on both sides.
	 */
	class RegistryKey
	{
		// fields 
		private String containerClassName = null;
		private String filterClassName = null;
		
		public RegistryKey(String containerClass, String filterClass) {
			containerClassName = containerClass;
			filterClassName = filterClass;
		}
		
		public String getContainerClass() {
			return containerClassName;
		}
		
		public String getFilterClass() {
			return filterClassName;
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		public boolean equals(Object arg0) {
			if(arg0 instanceof RegistryKey)
			{
				if(getContainerClass() != null && getFilterClass() != null)
				{
					RegistryKey target = (RegistryKey)arg0;
					if((getContainerClass().equals(target.getContainerClass())) &&
						(getFilterClass().equals(target.getFilterClass())))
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
			// Sum of the name hashes: names hashing to 10 and 20 give 30, and so does the swapped
			// pair, which equals still keeps apart.
			return containerClassName.hashCode() + filterClassName.hashCode();
		}
	}

	class RegistryValue
	{
		// fields
		private String finderClassName = null;
		private String pluginNamespace = null;
		/**
		 * Null until loaded, or set at once by the instance constructor; it stays null after a
		 * failed load.
		 */
		private IPhysicalResourceFinder finderInstance = null;
		
		public RegistryValue(String finderClassName, String pluginNamespace) {
			this.finderClassName = finderClassName;
			this.pluginNamespace = pluginNamespace;
			this.finderInstance = null;
		}
		
		public RegistryValue(IPhysicalResourceFinder factoryInstance)
		{
			this.finderInstance = factoryInstance;
			this.finderClassName = factoryInstance.getClass().getName();
			this.pluginNamespace = null;	// no plugin namespace is needed if we get a factory instance
		}
		
		/**
		 * Lazily loads the finder class from its plugin and reads its eINSTANCE field.
		 */
		public IPhysicalResourceFinder getFinderInstance() {
			// A failure prints a stack trace and returns null; nothing is cached, so the next call
			// retries the load.
			if(finderInstance == null)
			{
				// The bundle is found by the namespace of the declaring extension, so the finder
				// class must be visible to that plugin.
				Bundle bundle = Platform.getBundle(getPluginNamespace());
				Class finderClass = null;
				try {
					finderClass = bundle.loadClass(getFinderClassName());
					Field eInstanceField = finderClass.getField("eINSTANCE");
					finderInstance = (IPhysicalResourceFinder)eInstanceField.get(finderClass);
				} catch (SecurityException e1) {
					e1.printStackTrace();
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			
			return finderInstance;
		}

		public String getFinderClassName() {
			return finderClassName;
		}

		public String getPluginNamespace() {
			return pluginNamespace;
		}
	}
	
	/**
	 * Hashtable from RegistryKey to RegistryValue; null means not yet populated, and iteration
	 * order is not registration order.
	 */
	private Map registry = null;
	
	private void populateRegistry()
	{
		if(registry == null)
		{
			registry = new Hashtable();
			
			IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
			
			IExtensionPoint extensionPoint = extensionRegistry.getExtensionPoint("com.ibm.ftt.resources.core", "physicalfinder");
			IExtension[] extensions = extensionPoint.getExtensions();
			for (int i = 0; i < extensions.length; i++) {
				IExtension extension = extensions[i];
				// All finder elements of one extension share its namespace, used later to find the
				// bundle that loads the class.
				String namespace = extension.getNamespace();
				IConfigurationElement[] finderElements = extension.getConfigurationElements();
				for (int j = 0; j < finderElements.length; j++) {
					IConfigurationElement finderElement = finderElements[j];
					// Elements named "finder" are added; elements with any other name are skipped.
					if ("finder".equals(finderElement.getName())) {
						String finderClassName = finderElement.getAttribute("class");
	
						String containerClassName = finderElement.getAttribute("containerclass");

						String filterClassName = finderElement.getAttribute("filterclass");

						// construct key and value and add to hash
						RegistryKey key = new RegistryKey(containerClassName, filterClassName);
						RegistryValue value = new RegistryValue(finderClassName, namespace);
						// A later element with the same container and filter names replaces an
						// earlier one.
						registry.put(key, value);
					}
					else
						continue;
				}
				
			}
		}
	}
	
	protected PhysicalResourceFinderRegistryImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return FactoryPackage.eINSTANCE.getPhysicalResourceFinderRegistry();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.factory.PhysicalResourceFinderRegistry#getFinder(java.lang.Class, java.lang.Class)
	 */
	public IPhysicalResourceFinder getFinder(Class root, Class filterType) {
		populateRegistry();
		RegistryKey key = new RegistryKey(root.getName(), filterType.getName());
		RegistryValue value = (RegistryValue)registry.get(key);
		// An unregistered pair gives null here, and so does a finder whose load failed.
		if (value == null) {
			return null;
		}
		return value.getFinderInstance();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.factory.PhysicalResourceFinderRegistry#getFinders()
	 */
	public List getFinders() {
		populateRegistry();
		// One entry per registered pair: a finder registered under two pairs appears twice, and a
		// finder that fails to load appears as null.
		List retValue = new ArrayList();
		Iterator iterator = registry.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			RegistryValue value = (RegistryValue)entry.getValue();
			retValue.add(value.getFinderInstance());
		}
		return retValue;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.factory.PhysicalResourceFinderRegistry#register(java.lang.Class, java.lang.Class, com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder)
	 */
	public void register(Class root, Class filterType, IPhysicalResourceFinder finder) {
		populateRegistry();
		RegistryKey key = new RegistryKey(root.getName(), filterType.getName());
		RegistryValue value = new RegistryValue(finder);
		// populateRegistry also creates the map, so it must run before put; the new entry replaces
		// any extension or code entry for this pair.
		registry.put(key, value);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.factory.PhysicalResourceFinderRegistry#unregister(java.lang.Class, com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder)
	 */
	public void unregister(Class root, IPhysicalResourceFinder finder) {
		populateRegistry();
		Iterator iterator = registry.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			RegistryKey key = (RegistryKey)entry.getKey();
			RegistryValue value = (RegistryValue)entry.getValue();
			// Only entries whose container name matches root are checked, and the finder must
			// equal the loaded instance; getFinderInstance may load the class during the scan.
			if(root.getName().equals(key.getContainerClass()))
			{
				if(finder.equals(value.getFinderInstance()))
				{
					// only the first matching entry is removed
					iterator.remove();
					return;
				}
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.factory.PhysicalResourceFinderRegistry#unregister(java.lang.Class, java.lang.Class)
	 */
	public void unregister(Class root, Class filterType) {
		populateRegistry();
		RegistryKey key = new RegistryKey(root.getName(), filterType.getName());
		// Removing an absent pair leaves the map as it was.
		registry.remove(key);
	}
}
