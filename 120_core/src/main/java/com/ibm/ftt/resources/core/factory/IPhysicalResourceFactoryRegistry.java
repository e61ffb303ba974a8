package com.ibm.ftt.resources.core.factory;

import org.eclipse.emf.ecore.EObject;

/**
 * Registry of the physical resource factories, each registered for a pair of parent and child
 * resource classes; contributed through the "physicalfactory" extension point or registered at
 * run time.
 *
 * @model interface="true" abstract="true"
 */
public interface IPhysicalResourceFactoryRegistry extends EObject {

	/**
	 * Returns the factory that makes children of the child type under parents of the parent type.
	 *
	 * @model
	 */
	IPhysicalResourceFactory getFactory(Class parentType, Class childType);

	/**
	 * @model
	 */
	void register(Class parentType, Class childType, IPhysicalResourceFactory factory);

	/**
	 * @model
	 */
	void unregister(IPhysicalResourceFactory factory);

	/**
	 * @model
	 */
	void unregister(Class parentType, Class childType);
}
