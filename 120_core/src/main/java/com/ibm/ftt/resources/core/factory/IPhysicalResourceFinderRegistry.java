package com.ibm.ftt.resources.core.factory;

import org.eclipse.emf.ecore.EObject;

/**
 * Registry of the physical resource finders, each registered for a pair of root container class
 * and resource filter class; contributed through the "physicalfinder" extension point or
 * registered at run time.
 *
 * @model interface="true" abstract="true"
 */
public interface IPhysicalResourceFinderRegistry extends EObject {

	/**
	 * Returns the finder for filters of the filter type under roots of the root type, or null.
	 *
	 * @model
	 */
	IPhysicalResourceFinder getFinder(Class root, Class filterType);

	/**
	 * @model
	 */
	void register(Class root, Class filterType, IPhysicalResourceFinder finder);

	/**
	 * @model
	 */
	void unregister(Class root, IPhysicalResourceFinder finder);

	/**
	 * @model
	 */
	void unregister(Class root, Class filterType);
}
