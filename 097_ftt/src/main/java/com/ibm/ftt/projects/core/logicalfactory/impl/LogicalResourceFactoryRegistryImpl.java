package com.ibm.ftt.projects.core.logicalfactory.impl;

import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactoryRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalfactoryPackage;

import java.lang.reflect.Field;
import java.util.Hashtable;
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
 * An implementation of the model object '<em><b>Logical Resource Factory Registry</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated NOT
 */
public class LogicalResourceFactoryRegistryImpl extends EObjectImpl implements LogicalResourceFactoryRegistry
{
 public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-L44, (C) Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	class LogicalResourceRegistryKey {
		
		private String parentClassName;
		private String childClassName;
		
		public LogicalResourceRegistryKey(String parent, String child) {
			super();
			
			parentClassName = parent;
			childClassName = child;
		} /* LogicalResourceRegistryKey */
		
		
		public String getParentClass() {
			return parentClassName;
		}
		
		public String getChildClass() {
			return childClassName;
		}
		
		public boolean equals(Object arg0) {
			if (! (arg0 instanceof LogicalResourceRegistryKey))
				return false;
			
			if ((getParentClass() == null) || (getChildClass() == null))
				return false;
			
			LogicalResourceRegistryKey target = (LogicalResourceRegistryKey) arg0;
			if (getParentClass().equals(target.getParentClass()) && getChildClass().equals(target.getChildClass()))
				return true;
		
			return false;
		} /* equals */
		
		public int hashCode() {
			return parentClassName.hashCode() + childClassName.hashCode();
		} /* hashCode */
		
	} /* LogicalResourceRegistryKey */
	
	class LogicalResourceRegistryValue {
		
		private String factoryClassName;
		private String pluginNamespace;
		private ILogicalResourceFactory factoryInstance;
		
		public LogicalResourceRegistryValue(String className, String namespace) {
			factoryClassName = className;
			pluginNamespace = namespace;
			
			factoryInstance = null;
		} /* LogicalResourceRegistryValue */
		
		public LogicalResourceRegistryValue(ILogicalResourceFactory instance) {
			factoryInstance = instance;
			factoryClassName = instance.getClass().getName();
			pluginNamespace = null;
		} /* LogicalResourceRegistryValue */
		
		public ILogicalResourceFactory getFactoryInstance() {
			if (factoryInstance == null) {
				Bundle bundle = Platform.getBundle(getPluginNamespace());
				
				Class factoryClass;
				try {
					factoryClass = bundle.loadClass(getFactoryClassName());
					Field eInstanceField = factoryClass.getField("eINSTANCE");
					factoryInstance = (ILogicalResourceFactory) eInstanceField.get(factoryClass);
					System.out.println("Factory instance: " + factoryInstance);
				} catch (ClassNotFoundException e) {
					System.out.println("getFactoryInstance: " + e);
				} catch (NoSuchFieldException e) {
					System.out.println("getFactoryInstance: " + e);
				} catch (IllegalAccessException e) {
					System.out.println("getFactoryInstance: " + e);
				}
			}
			
			return factoryInstance;
		} /* getFactoryInstance */
				
		public String getFactoryClassName() {
			return factoryClassName;
		}
		
		public String getPluginNamespace() {
			return pluginNamespace;
		}
		
	} /* LogicalResourceRegistryValue */
	
	
	private Map factoryRegistry = null;
	
  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated NOT
   */
  protected LogicalResourceFactoryRegistryImpl()
  {
    super();
  } /* LogicalResourceFactoryRegistryImpl */

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated NOT
   */
  protected EClass eStaticClass()
  {
    return LogicalfactoryPackage.eINSTANCE.getLogicalResourceFactoryRegistry();
  } /* eStaticClass */
  
	/**
	 * 
	 * @param parentType - Class of the parent of the logical resource   
	 * @param childType - Class of the child of the logical resource
	 * @return The factory responsible for creating the logical resource associated with this type.
	 */
	public ILogicalResourceFactory getFactory(Class parentType, Class childType) {	
		populateRegistry();

		LogicalResourceRegistryKey key = new LogicalResourceRegistryKey(parentType.getName(), childType.getName());
		LogicalResourceRegistryValue value = (LogicalResourceRegistryValue) factoryRegistry.get(key);
		
		if (value == null)
			return null;
		
		return value.getFactoryInstance();		
	} /* getFactory */
	
	/**
	 * Register a factory for the given parent and child types.
	 * 
	 * @param parentType - Class of the parent of the logical resource
	 * @param childType - Class of the child of the logical resource
	 * @param factory - The factory to register
	 */
	public void register(Class parentType, Class childType, ILogicalResourceFactory factory) {
		populateRegistry();
			
		LogicalResourceRegistryKey key = new LogicalResourceRegistryKey(parentType.getName(), childType.getName());
		LogicalResourceRegistryValue value = new LogicalResourceRegistryValue(factory);
		factoryRegistry.put(key, value);
	} /* register */
	
	public void unregister(ILogicalResourceFactory factory){
		throw new UnsupportedOperationException();
	}


	public void unregister(Class parentType, Class childType){
		throw new UnsupportedOperationException();
	}
	
	
  
  private void populateRegistry() {
  	if (factoryRegistry != null)
  		return;
  	
  	factoryRegistry = new Hashtable();
  	
		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		IExtensionPoint extensionPoint = extensionRegistry.getExtensionPoint("com.ibm.ftt.projects.core","logicalfactory");
		IExtension[] extensions = extensionPoint.getExtensions();
		
		for (int i = 0; i < extensions.length; i++) {
			IExtension extension = extensions[i];
			String namespace = extension.getNamespace();
			
			IConfigurationElement[] factoryElements = extension.getConfigurationElements();
			for (int j = 0; j < factoryElements.length; j++) {
				IConfigurationElement factoryElement = factoryElements[j];
				
				String elementName = factoryElement.getName();
				if (! "factory".equals(elementName))
					continue;
				
				String factoryClassName = factoryElement.getAttribute("class");
				String parentClassName = factoryElement.getAttribute("parenttype");
				String childClassName = factoryElement.getAttribute("childtype");
				
				LogicalResourceRegistryKey key = new LogicalResourceRegistryKey(parentClassName, childClassName);
				LogicalResourceRegistryValue value = new LogicalResourceRegistryValue(factoryClassName, namespace);
				
				factoryRegistry.put(key, value);
			} /* for */
		} /* for */
  } /* populateRegistry */


} /* LogicalResourceFactoryRegistryImpl */
