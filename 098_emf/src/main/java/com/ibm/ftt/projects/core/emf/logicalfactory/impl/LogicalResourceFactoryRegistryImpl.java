package com.ibm.ftt.projects.core.emf.logicalfactory.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactoryRegistry;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalfactoryPackage;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.osgi.framework.Bundle;

/**
 * Registry of logical resource factories, keyed by parent and child class
 * names and populated lazily from the logicalfactory extension point.
 *
 * @generated
 */
public class LogicalResourceFactoryRegistryImpl extends EObjectImpl implements LogicalResourceFactoryRegistry {
	
	public static final java.lang.String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$
	
	private Map factoryRegistry = null;

	class LogicalResourceRegistryKey {
		private String parentClassName;
		private String childClassName;

		public LogicalResourceRegistryKey(String parentClassName, String childClassName) {
			this.parentClassName = parentClassName;
			this.childClassName = childClassName;		
		}

		public String getParentClass() {
			return parentClassName;
		}

		public String getChildClass() {
			return childClassName;
		}

		public boolean equals(Object object) {
			if (!(object instanceof LogicalResourceRegistryKey)) {
				return false;
			}

			if (getParentClass()  == null || getChildClass() == null) {
				return false;
			}

			LogicalResourceRegistryKey target = (LogicalResourceRegistryKey)object;
			if (! getParentClass().equals(target.getParentClass())) {
				return false;
			}
			if (! getChildClass().equals(target.getChildClass())) {
				return false;
			}

			return true;
		}
		
		public int hashCode() {
			return parentClassName.hashCode() + childClassName.hashCode();
		}

	}

	class LogicalResourceRegistryValue {
		private String factoryClassName;
		private String pluginNamespace;
		private ILogicalResourceFactory factoryInstance;
		
		public LogicalResourceRegistryValue(String factoryClassName, String pluginNamespace) {
			this.factoryClassName = factoryClassName;
			this.pluginNamespace = pluginNamespace;
			this.factoryInstance = null;
		}

		public LogicalResourceRegistryValue(ILogicalResourceFactory factoryInstance) {
			this.factoryInstance = factoryInstance;
			this.factoryClassName = factoryInstance.getClass().getName();
			this.pluginNamespace = null;
		}

		public ILogicalResourceFactory getFactoryInstance() {
			if (factoryInstance == null) {
				Bundle bundle = Platform.getBundle(getPluginNamespace());
				try {
					Class factoryClass = bundle.loadClass(getFactoryClassName());
					Field eInstanceField = factoryClass.getField("eINSTANCE");
					factoryInstance = (ILogicalResourceFactory)eInstanceField.get(factoryClass);
					Trace.trace(this, "com.ibm.ftt.projects.core", Trace.NONE, "Factory instance: " + factoryInstance);
				} catch (ClassNotFoundException e) {
					LogUtil.log(IStatus.ERROR, "getFactoryInstance: " + e, "com.ibm.ftt.projects.core.emf", e);
				} catch (NoSuchFieldException e) {
					LogUtil.log(IStatus.ERROR, "getFactoryInstance: "+e, "com.ibm.ftt.projects.core.emf", e);
				} catch (IllegalAccessException e) {
					LogUtil.log(IStatus.ERROR, "getFactoryInstance: "+e, "com.ibm.ftt.projects.core.emf", e);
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

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected LogicalResourceFactoryRegistryImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return LogicalfactoryPackage.eINSTANCE.getLogicalResourceFactoryRegistry();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ILogicalResourceFactory getFactory(Class parentType, Class childType) {
		populateRegistry();
		LogicalResourceRegistryKey key = new LogicalResourceRegistryKey(parentType.getName(), childType.getName());
		LogicalResourceRegistryValue value = (LogicalResourceRegistryValue)factoryRegistry.get(key);
		if (value == null) {
			return null;
		}
		return value.getFactoryInstance();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void register(Class parentType, Class childType, ILogicalResourceFactory factory) {
		populateRegistry();
		LogicalResourceRegistryKey key = new LogicalResourceRegistryKey(parentType.getName(), childType.getName());
		LogicalResourceRegistryValue value = new LogicalResourceRegistryValue(factory);
		factoryRegistry.put(key, value);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unregister(ILogicalResourceFactory factory) {
		// TODO: implement this method
		// Ensure that you remove @generated or mark it @generated NOT
		throw new UnsupportedOperationException();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unregister(Class parentType, Class childType) {
		// TODO: implement this method
		// Ensure that you remove @generated or mark it @generated NOT
		throw new UnsupportedOperationException();
	}

	private void populateRegistry() {
		//Populate registry if not populated.
		if (factoryRegistry == null) {
			factoryRegistry = new Hashtable();
			
			//	Get all factory extensions.
			IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
			IExtensionPoint extensionPoint = extensionRegistry.getExtensionPoint("com.ibm.ftt.projects.core","logicalfactory");
			IExtension extensions[] = extensionPoint.getExtensions();
			
			for (int indx = 0; indx < extensions.length; indx++) {
				IExtension extension = extensions[indx];
		
				// All of these members belong to this extension (plugin)	
				String namespace = extension.getNamespace();
					    
				//  Parse the extension.  This will have one or more Factory classes.
				IConfigurationElement factoryElements[] = extension.getConfigurationElements();
		
				for (int indx2 = 0; indx2 < factoryElements.length; indx2++ ) {
					IConfigurationElement factoryElement = factoryElements[indx2];
					
					if (! "factory".equals(factoryElement.getName())) {
						continue;
					}
		
					// Found a configuration.  Extract attributes
					String factoryClassName = factoryElement.getAttribute("class");
					String parentClassName = factoryElement.getAttribute("parenttype");
					String childClassName = factoryElement.getAttribute("childtype");

					LogicalResourceRegistryKey key = new LogicalResourceRegistryKey(parentClassName, childClassName);
					LogicalResourceRegistryValue value = new LogicalResourceRegistryValue(factoryClassName, namespace);
					factoryRegistry.put(key, value);
				}
	
			}
		}
	}
	
} //LogicalResourceFactoryRegistryImpl
