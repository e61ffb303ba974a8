package com.ibm.ftt.resources.eclipse.eclipsefactory;

import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsefactoryFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * The <b>Factory</b> for the model. It provides a
 * create method for each non-abstract class of the model.
 * 
 */
public interface EclipsefactoryFactory extends EFactory {
	/**
	 * The singleton instance of the factory.
	 */
	public static final EclipsefactoryFactory eINSTANCE = new EclipsefactoryFactoryImpl();

	/**
	 * copy right for the factory and its extension
	 */
	static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication " //$NON-NLS-1$
			+ "or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Returns a new object of class '<em>Eclipse Physical Resource Factory</em>'.
	 * 
	 * @return a new object of class '<em>Eclipse Physical Resource Factory</em>'.
	 */
	EclipsePhysicalResourceFactory createEclipsePhysicalResourceFactory();

	/**
	 * Returns a new object of class '<em>Eclipse Physical Resource Finder</em>'.
	 * 
	 * @return a new object of class '<em>Eclipse Physical Resource Finder</em>'.
	 */
	EclipsePhysicalResourceFinder createEclipsePhysicalResourceFinder();

	/**
	 * Returns the package supported by this factory.
	 * 
	 * @return the package supported by this factory.
	 */
	EclipsefactoryPackage getEclipsefactoryPackage();
}
