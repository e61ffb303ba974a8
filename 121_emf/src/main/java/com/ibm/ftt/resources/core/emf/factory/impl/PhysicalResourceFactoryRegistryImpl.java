package com.ibm.ftt.resources.core.emf.factory.impl;

import com.ibm.ftt.resources.core.emf.factory.FactoryPackage;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactoryRegistry;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.osgi.framework.Bundle;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Physical Resource Factory Registry</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * This is a plain-Java implementation of the {@link PhysicalResourceFactoryRegistry} interface
 *
 * @generated NOT
 */
public class PhysicalResourceFactoryRegistryImpl extends EObjectImpl implements PhysicalResourceFactoryRegistry 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";	

	class PhysicalResourceRegistryKey
	{
		private String parentClassName;
		private String childClassName;
		public PhysicalResourceRegistryKey(String parentClassName, String childClassName)
		{
			this.parentClassName = parentClassName;
			this.childClassName = childClassName;
		}
		
		public String getParentClass()
		{
			return parentClassName;
		}

		public String getChildClass()
		{
			return childClassName;
		}
		
		public boolean equals(Object arg0)
		{
			if (!(arg0 instanceof PhysicalResourceRegistryKey))
				return false;	
			
			if (getParentClass() == null || getChildClass() == null)
				return false;
			
			PhysicalResourceRegistryKey target = (PhysicalResourceRegistryKey)arg0;
			if (getParentClass().equals(target.getParentClass()) && getChildClass().equals(target.getChildClass()))
				return true;
			
			return false;
		}
		
		public int hashCode()
		{
			return parentClassName.hashCode() + childClassName.hashCode();
		}				
	}

	class PhysicalResourceRegistryValue
	{
		private String factoryClassName;
		private String pluginNamespace;
		private IPhysicalResourceFactory factoryInstance;
		public PhysicalResourceRegistryValue(String factoryClassName, String pluginNamespace)
		{
			this.factoryClassName = factoryClassName;
			this.pluginNamespace = pluginNamespace;
			this.factoryInstance = null;
		}
		
		public PhysicalResourceRegistryValue(IPhysicalResourceFactory factoryInstance)
		{
			this.factoryInstance = factoryInstance;
			this.factoryClassName = factoryInstance.getClass().getName();
			this.pluginNamespace = null;
		}
		
		public IPhysicalResourceFactory getFactoryInstance()
		{
			// try to get the eINSTANCE from the class
			if (factoryInstance == null)
			{
				Bundle bundle = Platform.getBundle(getPluginNamespace());
				
				// load the class to get its factory
				try {
					Class factoryClass = bundle.loadClass(getFactoryClassName());
					Field eInstanceField = factoryClass.getField("eINSTANCE"); //$NON-NLS-1$
					IPhysicalResourceFactory eInstance = (IPhysicalResourceFactory)eInstanceField.get(factoryClass);
					factoryInstance = eInstance;
				} catch (ClassNotFoundException e) {
					System.out.println("getFactoryInstance: " + e); //$NON-NLS-1$
				} catch (NoSuchFieldException e) {
					System.out.println("getFactoryInstance: " + e); //$NON-NLS-1$
				} catch (IllegalAccessException e) {
					System.out.println("getFactoryInstance: " + e); //$NON-NLS-1$
				}
			}
			return factoryInstance;
			
		}
		
		public String getFactoryClassName()
		{
			return factoryClassName;
		}
		
		public String getPluginNamespace()
		{
			return pluginNamespace;
		}
	}

	// factory registry
	private Map factoryRegistry = null;
		
	// populate the factory registry from the extensions of this extension point
	private void populateRegistry()
	{
		// bail if the registry has already been populated
		if (factoryRegistry != null)
			return;
	
		// initialize
		factoryRegistry = new Hashtable();
		IConfigurationElement[] elementList = null;
		
		// get registry
		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
	    
		// get extensions of the factories
		elementList = extensionRegistry.getConfigurationElementsFor("com.ibm.ftt.resources.core", "physicalfactory"); //$NON-NLS-1$ //$NON-NLS-2$
		            	       
		for (int i=0; i < elementList.length; i++)
		{
			IConfigurationElement iconfig = elementList[i];
			String namespace = iconfig.getDeclaringExtension().getNamespace();
			String parentType = iconfig.getAttribute("parenttype"); //$NON-NLS-1$
			String childType = iconfig.getAttribute("childtype"); //$NON-NLS-1$
			String clazz = iconfig.getAttribute("class"); //$NON-NLS-1$
			PhysicalResourceRegistryKey key = new PhysicalResourceRegistryKey(parentType, childType);
			PhysicalResourceRegistryValue value = new PhysicalResourceRegistryValue(clazz, namespace);
			factoryRegistry.put(key, value);
		}		
	}	

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return FactoryPackage.eINSTANCE.getPhysicalResourceFactoryRegistry();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public IPhysicalResourceFactory getFactory(Class parentType, Class childType) {
		populateRegistry();
		PhysicalResourceRegistryKey key = new PhysicalResourceRegistryKey(parentType.getName(), childType.getName());
		PhysicalResourceRegistryValue value = (PhysicalResourceRegistryValue)factoryRegistry.get(key);
		if (value == null)
			return null;
		return value.getFactoryInstance();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void register(Class parentType, Class childType, IPhysicalResourceFactory factory) {
		populateRegistry();
		PhysicalResourceRegistryKey key = new PhysicalResourceRegistryKey(parentType.getName(), childType.getName());
		PhysicalResourceRegistryValue value = new PhysicalResourceRegistryValue(factory);
		factoryRegistry.put(key, value);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void unregister(IPhysicalResourceFactory factory) {
		throw new UnsupportedOperationException();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void unregister(Class parentType, Class childType) {
		populateRegistry();
		PhysicalResourceRegistryKey key = new PhysicalResourceRegistryKey(parentType.getName(), childType.getName());
		factoryRegistry.remove(key);
	}

}
