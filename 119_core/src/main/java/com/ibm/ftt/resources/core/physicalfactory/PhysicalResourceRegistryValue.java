/*
 * Holds one registered factory, either as a class name plus the namespace of the bundle that
 * contributed it, or as an already built instance, and hands out the instance on request.
 * getFactoryInstance loads the class lazily through that bundle and reads its public static
 * eINSTANCE field, then caches the result so later calls skip the lookup.
 */
package com.ibm.ftt.resources.core.physicalfactory;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;

import java.lang.reflect.Field;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Class that binds factory class name and factory instance 
 * 
 * 
 */
public class PhysicalResourceRegistryValue {
	
	public static final String COPY_RIGHT = 
	  "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; 

	
	private String factoryClassName;
	private String pluginNamespace;
	/**
	 * Stays null until a lookup succeeds, so a failed lookup is tried again on the next call.
	 */
	private IPhysicalResourceFactory factoryInstance;
	
	public PhysicalResourceRegistryValue(String factoryClassName, String pluginNamespace) {
		this.factoryClassName = factoryClassName;
		this.pluginNamespace = pluginNamespace;
		this.factoryInstance = null;
	}
	
	/**
	 * The namespace is left null because getFactoryInstance only needs the bundle when no instance
	 * is cached.
	 */
	public PhysicalResourceRegistryValue(IPhysicalResourceFactory factoryInstance) {
		this.factoryInstance = factoryInstance;
		this.factoryClassName = factoryInstance.getClass().getName();
		this.pluginNamespace = null;
	}
	
	public IPhysicalResourceFactory getFactoryInstance() {
		
		if(this.factoryInstance==null) {
		
			Bundle bundle = Platform.getBundle(getPluginNamespace());
			
			try {
			  Class factoryClass = bundle.loadClass(getFactoryClassName());
			  Field eInstanceField = factoryClass.getField("eINSTANCE");
			  // The argument to get is ignored for a static field.
			  this.factoryInstance = (IPhysicalResourceFactory)eInstanceField.get(factoryClass);
			  
			}catch(ClassNotFoundException e){
				// Each of these failures is only printed, leaving factoryInstance null, so the
				// method returns null.
				System.out.println("getFactoryInstance: " + e);
			}catch(NoSuchFieldException e){
				System.out.println("getFactoryInstance: " + e);
			}catch(IllegalAccessException e){
				System.out.println("getFactoryInstance: " + e);
			}
			
		}
		
		return this.factoryInstance;
	}
	
	public String getFactoryClassName() {
		return this.factoryClassName;
	}
	
	public String getPluginNamespace() {
		return this.pluginNamespace;
	}
}
