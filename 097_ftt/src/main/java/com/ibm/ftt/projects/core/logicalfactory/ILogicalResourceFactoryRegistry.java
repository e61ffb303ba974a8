package com.ibm.ftt.projects.core.logicalfactory;

/**
 * An API for Registering ILogicalResourceFactory objects, so as to describe which ILogicalResourceFactory object
 * can manage instances of which logical class.
 *
 */
public interface ILogicalResourceFactoryRegistry {

	/**
	 * Implicitly public static final like any interface field. A registration is keyed by the pair
	 * of logical class and representation class, so getFactory and the two-argument unregister
	 * must be given the same pair that register received. The one-argument unregister instead
	 * names the factory, which may have been registered under several pairs.
	 */
	String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/**
	 * Registers a ILogicalResourceFactory that will process instances of a given logical class
	 * and instances of a given representation class, which is the type of objects kept by the wrapper logical objects.
	 * 
	 * @param logicalClass the class of logical objects that will be processed by the factory
	 * @param repClass the class of representation objects used by the logical objects
	 * @param f the factory that will process those objects
	 */
	public void register(Class logicalClass, Class repClass, ILogicalResourceFactory f);
	
	/**
	 * Unregisters a given ILogicalResourceFactory.
	 * 
	 * @param f to unregister
	 */
	public void unregister(ILogicalResourceFactory f);
	
	/**
	 * Unregisters a given ILogicalResourceFactory determined by its logical class together with its
	 * representation class.
	 * 
	 * @param logicalClass the class of logical objects processed by the factory
	 * @param repClass the class of representation objects kept by the logical objects processed by the factory
	 *  
	 */
	public void unregister(Class logicalClass, Class repClass);
	
	/**
	 * Returns the factory used to create proxy logical objects of a given logical class
	 * and kept a representation object of a given type.
	 * 
	 * @param logicalClass the class of logical objects processed by the factory
	 * @param repClass the class of representation objects kept by the logical objects
	 * @return the factory registered for managing objects of type logicalClass with representation objects of
	 * type repClass
	 */
	public ILogicalResourceFactory getFactory(Class logicalClass, Class repClass);
}
