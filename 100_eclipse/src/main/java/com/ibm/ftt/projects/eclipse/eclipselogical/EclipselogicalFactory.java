package com.ibm.ftt.projects.eclipse.eclipselogical;

import com.ibm.ftt.projects.eclipse.eclipselogical.impl.EclipselogicalFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 */
public interface EclipselogicalFactory extends EFactory {
	/**
	 * The copyright statement.
	 */
	static final String  COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	/**
	 * The singleton instance of the factory.
	 */
	EclipselogicalFactory eINSTANCE = new com.ibm.ftt.projects.eclipse.eclipselogical.impl.EclipselogicalFactoryImpl();

	/**
	 * Returns a new object of class '<em>LProject</em>'.
	 * @return a new object of class '<em>LProject</em>'.
	 */
	LProject createLProject();

	/**
	 * Returns a new object of class '<em>LFolder</em>'.
	 * @return a new object of class '<em>LFolder</em>'.
	 */
	LFolder createLFolder();

	/**
	 * Returns a new object of class '<em>LFile</em>'.
	 * @return a new object of class '<em>LFile</em>'.
	 */
	LFile createLFile();

	/**
	 * Returns the package supported by this factory.
	 * @return the package supported by this factory.
	 */
	EclipselogicalPackage getEclipselogicalPackage();

} //EclipselogicalFactory
