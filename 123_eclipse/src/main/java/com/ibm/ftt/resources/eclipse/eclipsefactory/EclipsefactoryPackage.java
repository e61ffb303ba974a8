package com.ibm.ftt.resources.eclipse.eclipsefactory;

import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsefactoryPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * The <b>Package</b> for the model. It contains
 * accessors for the meta objects to represent:
 * <ul>
 * <li>each class,</li>
 * <li>each feature of each class,</li>
 * <li>each operation of each class,</li>
 * <li>each enum,</li>
 * <li>and each data type</li>
 * </ul>
 */
public interface EclipsefactoryPackage extends EPackage {
	/**
	 * The interface constants below are read by EclipsefactoryPackageImpl when it builds and names
	 * the package, so eNS_URI is also the registry key that init looks up; changing it breaks
	 * lookup of an already registered package.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication " //$NON-NLS-1$
			+ "or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * The package name.
	 */
	public static final String eNAME = "eclipsefactory"; //$NON-NLS-1$

	/**
	 * The package namespace URI.
	 */
	public static final String eNS_URI = "http:///com/ibm/ftt/resources/eclipse/eclipsefactory.ecore"; //$NON-NLS-1$

	/**
	 * The package namespace name.
	 */
	public static final String eNS_PREFIX = "com.ibm.ftt.resources.eclipse.eclipsefactory"; //$NON-NLS-1$

	/**
	 * The singleton instance of the package.
	 */
	public static final EclipsefactoryPackage eINSTANCE = EclipsefactoryPackageImpl
			.init();

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactoryImpl <em>Eclipse Physical Resource Factory</em>}' class.
	 * 
	 * @see com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactoryImpl
	 * @see com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsefactoryPackageImpl#getEclipsePhysicalResourceFactory()
	 */
	public static final int ECLIPSE_PHYSICAL_RESOURCE_FACTORY = 0;

	/**
	 * The number of structural features of the 'Eclipse Physical Resource Factory' class.
	 */
	public static final int ECLIPSE_PHYSICAL_RESOURCE_FACTORY_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFinderImpl <em>Eclipse Physical Resource Finder</em>}' class.
	 * 
	 * @see com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFinderImpl
	 * @see com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsefactoryPackageImpl#getEclipsePhysicalResourceFinder()
	 */
	public static final int ECLIPSE_PHYSICAL_RESOURCE_FINDER = 1;

	/**
	 * The number of structural features of the 'Eclipse Physical Resource Finder' class.
	 */
	public static final int ECLIPSE_PHYSICAL_RESOURCE_FINDER_FEATURE_COUNT = 0;

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFactory <em>Eclipse Physical Resource Factory</em>}'.
	 * 
	 * @return the meta object for class '<em>Eclipse Physical Resource Factory</em>'.
	 * @see com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFactory
	 */
	EClass getEclipsePhysicalResourceFactory();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder <em>Eclipse Physical Resource Finder</em>}'.
	 * 
	 * @return the meta object for class '<em>Eclipse Physical Resource Finder</em>'.
	 * @see com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder
	 */
	EClass getEclipsePhysicalResourceFinder();

	/**
	 * Returns the factory that creates the instances of the model.
	 * 
	 * @return the factory that creates the instances of the model.
	 */
	EclipsefactoryFactory getEclipsefactoryFactory();

}
