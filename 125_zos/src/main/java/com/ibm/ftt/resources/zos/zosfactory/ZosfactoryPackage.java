package com.ibm.ftt.resources.zos.zosfactory;

import com.ibm.ftt.resources.zos.zosfactory.impl.ZosfactoryPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * <!-- begin-user-doc --> The <b>Package</b> for the model. It contains
 * accessors for the meta objects to represent
 * <ul>
 * <li>each class,</li>
 * <li>each feature of each class,</li>
 * <li>each enum,</li>
 * <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * 
 * @see com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory
 */

public interface ZosfactoryPackage extends EPackage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07," + //$NON-NLS-1$
			" Copyright Examplesoft 2005 All rights reserved." + //$NON-NLS-1$
			"  US Government Users Restricted Rights -" + //$NON-NLS-1$
			" Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
			" Schedule Contract with Examplesoft."; //$NON-NLS-1$ 

	/**
	 * The package name. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	String eNAME = "zosfactory"; //$NON-NLS-1$

	/**
	 * The package namespace URI. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	String eNS_URI = "http:///com/ibm/ftt/resources/zos/zosfactory.ecore"; //$NON-NLS-1$

	/**
	 * The package namespace name. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	String eNS_PREFIX = "com.ibm.ftt.resources.zos.zosfactory"; //$NON-NLS-1$

	/**
	 * The singleton instance of the package. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	ZosfactoryPackage eINSTANCE = ZosfactoryPackageImpl.init();

	/**
	 * The meta object id for the '
	 * {@link com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinderImpl
	 * <em>ZOS Physical Resource Finder</em>}' class. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @see com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinderImpl
	 * @see com.ibm.ftt.resources.zos.zosfactory.impl.ZosfactoryPackageImpl#getZOSPhysicalResourceFinder()
	 * @generated
	 */
	int ZOS_PHYSICAL_RESOURCE_FINDER = 0;

	/**
	 * The number of structural features of the '
	 * <em>ZOS Physical Resource Finder</em>' class. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int ZOS_PHYSICAL_RESOURCE_FINDER_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '
	 * {@link com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFactoryImpl
	 * <em>ZOS Physical Resource Factory</em>}' class. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @see com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFactoryImpl
	 * @see com.ibm.ftt.resources.zos.zosfactory.impl.ZosfactoryPackageImpl#getZOSPhysicalResourceFactory()
	 * @generated
	 */
	int ZOS_PHYSICAL_RESOURCE_FACTORY = 1;

	/**
	 * The number of structural features of the '
	 * <em>ZOS Physical Resource Factory</em>' class. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int ZOS_PHYSICAL_RESOURCE_FACTORY_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '
	 * {@link com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierFilterImpl
	 * <em>ZOS Resource Identifier Filter</em>}' class. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @see com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierFilterImpl
	 * @see com.ibm.ftt.resources.zos.zosfactory.impl.ZosfactoryPackageImpl#getZOSResourceIdentifierFilter()
	 * @generated
	 */
	int ZOS_RESOURCE_IDENTIFIER_FILTER = 2;

	/**
	 * The feature id for the '<em><b>Dataset Filter</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int ZOS_RESOURCE_IDENTIFIER_FILTER__DATASET_FILTER = 0;

	/**
	 * The feature id for the '<em><b>Member Filter</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int ZOS_RESOURCE_IDENTIFIER_FILTER__MEMBER_FILTER = 1;

	/**
	 * The number of structural features of the '
	 * <em>ZOS Resource Identifier Filter</em>' class. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int ZOS_RESOURCE_IDENTIFIER_FILTER_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '
	 * {@link com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierImpl
	 * <em>ZOS Resource Identifier</em>}' class. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @see com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierImpl
	 * @see com.ibm.ftt.resources.zos.zosfactory.impl.ZosfactoryPackageImpl#getZOSResourceIdentifier()
	 * @generated
	 */
	int ZOS_RESOURCE_IDENTIFIER = 3;

	/**
	 * The feature id for the '<em><b>Dataset Filter</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int ZOS_RESOURCE_IDENTIFIER__DATASET_FILTER = ZOS_RESOURCE_IDENTIFIER_FILTER__DATASET_FILTER;

	/**
	 * The feature id for the '<em><b>Member Filter</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int ZOS_RESOURCE_IDENTIFIER__MEMBER_FILTER = ZOS_RESOURCE_IDENTIFIER_FILTER__MEMBER_FILTER;

	/**
	 * The number of structural features of the '<em>ZOS Resource Identifier</em>'
	 * class. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int ZOS_RESOURCE_IDENTIFIER_FEATURE_COUNT = ZOS_RESOURCE_IDENTIFIER_FILTER_FEATURE_COUNT + 0;

	/**
	 * Returns the meta object for class '
	 * {@link com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder
	 * <em>ZOS Physical Resource Finder</em>}'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @return the meta object for class '<em>ZOS Physical Resource Finder</em>'.
	 * @see com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder
	 * @generated
	 */
	EClass getZOSPhysicalResourceFinder();

	/**
	 * Returns the meta object for class '
	 * {@link com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFactory
	 * <em>ZOS Physical Resource Factory</em>}'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @return the meta object for class '<em>ZOS Physical Resource Factory</em>'.
	 * @see com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFactory
	 * @generated
	 */
	EClass getZOSPhysicalResourceFactory();

	/**
	 * Returns the meta object for class '
	 * {@link com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter
	 * <em>ZOS Resource Identifier Filter</em>}'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @return the meta object for class '<em>ZOS Resource Identifier
	 *         Filter</em>'.
	 * @see com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter
	 * @generated
	 */
	EClass getZOSResourceIdentifierFilter();

	/**
	 * Returns the meta object for the attribute '
	 * {@link com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter#getDatasetFilter
	 * <em>Dataset Filter</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Dataset Filter</em>'.
	 * @see com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter#getDatasetFilter()
	 * @see #getZOSResourceIdentifierFilter()
	 * @generated
	 */
	EAttribute getZOSResourceIdentifierFilter_DatasetFilter();

	/**
	 * Returns the meta object for the attribute '
	 * {@link com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter#getMemberFilter
	 * <em>Member Filter</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Member Filter</em>'.
	 * @see com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter#getMemberFilter()
	 * @see #getZOSResourceIdentifierFilter()
	 * @generated
	 */
	EAttribute getZOSResourceIdentifierFilter_MemberFilter();

	/**
	 * Returns the meta object for class '
	 * {@link com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier
	 * <em>ZOS Resource Identifier</em>}'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @return the meta object for class '<em>ZOS Resource Identifier</em>'.
	 * @see com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier
	 * @generated
	 */
	EClass getZOSResourceIdentifier();

	/**
	 * Returns the factory that creates the instances of the model. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	ZosfactoryFactory getZosfactoryFactory();

} // ZosfactoryPackage
