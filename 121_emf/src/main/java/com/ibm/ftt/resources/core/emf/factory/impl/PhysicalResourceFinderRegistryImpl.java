package com.ibm.ftt.resources.core.emf.factory.impl;

import com.ibm.ftt.resources.core.emf.factory.FactoryPackage;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinderRegistry;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;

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

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Physical Resource Finder Registry</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public class PhysicalResourceFinderRegistryImpl extends EObjectImpl implements PhysicalResourceFinderRegistry 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";	

	class RegistryKey
	{
		private String containerClassName;
		private String filterClassName;
		public RegistryKey(String containerClass, String filterClass)
		{
			containerClassName = containerClass;
			filterClassName = filterClass;
		}
		
		public String getContainerClass()
		{
			return containerClassName;
		}

		public String getFilterClass()
		{
			return filterClassName;
		}
		
		public boolean equals(Object arg0)
		{
			if (!(arg0 instanceof RegistryKey))
				return false;	
			
			if (getContainerClass() == null || getFilterClass() == null)
				return false;
			
			RegistryKey target = (RegistryKey)arg0;
			if (getContainerClass().equals(target.getContainerClass()) && getFilterClass().equals(target.getFilterClass()))
				return true;
			
			return false;
		}
		
		public int hashCode()
		{
			return containerClassName.hashCode() + filterClassName.hashCode();
		}		
	}
	
	class RegistryValue
	{
		private String finderClassName;
		private String pluginNamespace;
		private IPhysicalResourceFinder finderInstance;
		public RegistryValue(String finderClassName, String pluginNamespace)
		{
			this.finderClassName = finderClassName;
			this.pluginNamespace = pluginNamespace;
			this.finderInstance = null;
		}
		
		public RegistryValue(IPhysicalResourceFinder finderInstance)
		{
			this.finderInstance = finderInstance;
			this.finderClassName = finderInstance.getClass().getName();
			this.pluginNamespace = null;			
		}
		
		public IPhysicalResourceFinder getFinderInstance()
		{
			// try to get the eINSTANCE from the class
			if (finderInstance == null)
			{
				Bundle bundle = Platform.getBundle(getPluginNamespace());
				
				// load the class to get its finder
				try {
					Class finderClass = bundle.loadClass(getFinderClassName());
					Field eInstanceField = finderClass.getField("eINSTANCE"); //$NON-NLS-1$
					IPhysicalResourceFinder eInstance = (IPhysicalResourceFinder)eInstanceField.get(finderClass);
					finderInstance = eInstance;
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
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
		
		public String getFinderClassName()
		{
			return finderClassName;
		}
		
		public String getPluginNamespace()
		{
			return pluginNamespace;
		}
	}
	
	private Map registry = null;
	
	private void populateRegistry()
	{
		// bail if the registry has already been populated
		if (registry != null)
			return;
	
		// initialize
		registry = new Hashtable();
		
		// get registry
		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
	    
		// get the finder extension point
		IExtensionPoint extensionPoint = extensionRegistry.getExtensionPoint("com.ibm.ftt.resources.core", "physicalfinder"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// iterate through the extensions
		IExtension[] extensions = extensionPoint.getExtensions();
		for (int i=0; i < extensions.length; i++)
		{
			IExtension extension = extensions[i];
			String namespace= extension.getNamespace();

			// iterate through the configuration elements
			IConfigurationElement[] finderElements = extension.getConfigurationElements();
			for(int j=0; j < finderElements.length ; j++)
			{
				IConfigurationElement finderElement = finderElements[j];
				if (!"finder".equals(finderElement.getName())) //$NON-NLS-1$
					continue;
				
				String finderClass = finderElement.getAttribute("class"); //$NON-NLS-1$
				String containerClass = finderElement.getAttribute("containerclass"); //$NON-NLS-1$
				String filterClass = finderElement.getAttribute("filterclass"); //$NON-NLS-1$
				RegistryKey key = new RegistryKey(containerClass, filterClass);
				RegistryValue value = new RegistryValue(finderClass, namespace);
				registry.put(key, value);
			}
		}
	}

	/**	
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected PhysicalResourceFinderRegistryImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return FactoryPackage.eINSTANCE.getPhysicalResourceFinderRegistry();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @extended
	 */
	public IPhysicalResourceFinder getFinder(Class root, Class filterType) {
		populateRegistry();
		RegistryKey key = new RegistryKey(root.getName(), filterType.getName());
		RegistryValue value = (RegistryValue)registry.get(key);
		// no finder registered for this pair
		if (value == null)
			return null;
		return value.getFinderInstance();
	}

	public List getFinders()
	{
		populateRegistry();
		
		List retValue = new ArrayList();
		Iterator i = registry.entrySet().iterator();
		while(i.hasNext())
		{
			RegistryValue value = (RegistryValue)((Map.Entry)i.next()).getValue();
			retValue.add(value.getFinderInstance());			
		}
		return retValue;
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void register(Class root, Class filterType, IPhysicalResourceFinder finder) {
		populateRegistry();
		RegistryKey key = new RegistryKey(root.getName(), filterType.getName());
		RegistryValue value = new RegistryValue(finder);
		registry.put(key, value);		
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void unregister(Class root, IPhysicalResourceFinder finder) {
		populateRegistry();
		Iterator i = registry.entrySet().iterator();
        
		// removes only the first matching entry
		while (i.hasNext())
        {
        	Map.Entry entry = (Map.Entry)i.next();
        	RegistryKey key = (RegistryKey)entry.getKey();
        	RegistryValue value = (RegistryValue)entry.getValue();
            if (root.getName().equals(key.getContainerClass()) && finder.equals(value.getFinderInstance()))
            {
                i.remove();
                return;
            }
        }		
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void unregister(Class root, Class filterType) {
		populateRegistry();
		RegistryKey key = new RegistryKey(root.getName(), filterType.getName());
		registry.remove(key);		
	}

}
