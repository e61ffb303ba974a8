package com.ibm.ftt.resources.core.emf.factory;

import com.ibm.ftt.resources.core.emf.factory.impl.FactoryPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each operation of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.core.emf.factory.FactoryFactory
 * @model kind="package"
 */
public interface FactoryPackage extends EPackage {

	/**
	 * The copy right
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Ltd. " + //$NON-NLS-1$
			"2005 All rights reserved.  US Government Users Restricted Rights -" + //$NON-NLS-1$
			" Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd."; //$NON-NLS-1$

	/**
	 * The package name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNAME = "factory"; //$NON-NLS-1$

	/**
	 * The package namespace URI.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_URI = "http:///com/ibm/ftt/resources/core/factory.ecore"; //$NON-NLS-1$

	/**
	 * The package namespace name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_PREFIX = "com.ibm.ftt.resources.core.factory"; //$NON-NLS-1$

	/**
	 * The singleton instance of the package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	FactoryPackage eINSTANCE = FactoryPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory <em>IPhysical Resource Factory</em>}' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.emf.factory.impl.FactoryPackageImpl#getIPhysicalResourceFactory()
	 * @generated
	 */
	int IPHYSICAL_RESOURCE_FACTORY = 0;

	/**
	 * The number of structural features of the '<em>IPhysical Resource Factory</em>' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IPHYSICAL_RESOURCE_FACTORY_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder <em>IPhysical Resource Finder</em>}' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.emf.factory.impl.FactoryPackageImpl#getIPhysicalResourceFinder()
	 * @generated
	 */
	int IPHYSICAL_RESOURCE_FINDER = 1;

	/**
	 * The number of structural features of the '<em>IPhysical Resource Finder</em>' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IPHYSICAL_RESOURCE_FINDER_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFinderRegistry <em>IPhysical Resource Finder Registry</em>}' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.emf.factory.impl.FactoryPackageImpl#getIPhysicalResourceFinderRegistry()
	 * @generated
	 */
	int IPHYSICAL_RESOURCE_FINDER_REGISTRY = 2;

	/**
	 * The number of structural features of the '<em>IPhysical Resource Finder Registry</em>' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IPHYSICAL_RESOURCE_FINDER_REGISTRY_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFactoryRegistry <em>IPhysical Resource Factory Registry</em>}' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.emf.factory.impl.FactoryPackageImpl#getIPhysicalResourceFactoryRegistry()
	 * @generated
	 */
	int IPHYSICAL_RESOURCE_FACTORY_REGISTRY = 3;

	/**
	 * The number of structural features of the '<em>IPhysical Resource Factory Registry</em>' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IPHYSICAL_RESOURCE_FACTORY_REGISTRY_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinderRegistry <em>Finder Registry</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinderRegistry
	 * @see com.ibm.ftt.resources.core.emf.factory.impl.FactoryPackageImpl#getPhysicalResourceFinderRegistry()
	 * @generated
	 */
	int PHYSICAL_RESOURCE_FINDER_REGISTRY = 4;

	/**
	 * The number of structural features of the '<em>Finder Registry</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PHYSICAL_RESOURCE_FINDER_REGISTRY_FEATURE_COUNT = IPHYSICAL_RESOURCE_FINDER_REGISTRY_FEATURE_COUNT + 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactoryRegistry <em>Factory Registry</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactoryRegistry
	 * @see com.ibm.ftt.resources.core.emf.factory.impl.FactoryPackageImpl#getPhysicalResourceFactoryRegistry()
	 * @generated
	 */
	int PHYSICAL_RESOURCE_FACTORY_REGISTRY = 5;

	/**
	 * The number of structural features of the '<em>Factory Registry</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PHYSICAL_RESOURCE_FACTORY_REGISTRY_FEATURE_COUNT = IPHYSICAL_RESOURCE_FACTORY_REGISTRY_FEATURE_COUNT + 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinder <em>Finder</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinder
	 * @see com.ibm.ftt.resources.core.emf.factory.impl.FactoryPackageImpl#getPhysicalResourceFinder()
	 * @generated
	 */
	int PHYSICAL_RESOURCE_FINDER = 6;

	/**
	 * The feature id for the '<em><b>Registry</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PHYSICAL_RESOURCE_FINDER__REGISTRY = 0;

	/**
	 * The number of structural features of the '<em>Finder</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PHYSICAL_RESOURCE_FINDER_FEATURE_COUNT = IPHYSICAL_RESOURCE_FINDER_FEATURE_COUNT + 1;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory <em>Factory</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory
	 * @see com.ibm.ftt.resources.core.emf.factory.impl.FactoryPackageImpl#getPhysicalResourceFactory()
	 * @generated
	 */
	int PHYSICAL_RESOURCE_FACTORY = 7;

	/**
	 * The feature id for the '<em><b>Registry</b></em>' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PHYSICAL_RESOURCE_FACTORY__REGISTRY = 0;

	/**
	 * The number of structural features of the '<em>Factory</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PHYSICAL_RESOURCE_FACTORY_FEATURE_COUNT = IPHYSICAL_RESOURCE_FACTORY_FEATURE_COUNT + 1;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.factory.IResourceFilter <em>IResource Filter</em>}' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.emf.factory.impl.FactoryPackageImpl#getIResourceFilter()
	 * @generated
	 */
	int IRESOURCE_FILTER = 8;

	/**
	 * The number of structural features of the '<em>IResource Filter</em>' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IRESOURCE_FILTER_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.emf.factory.PathFilter <em>Path Filter</em>}' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.emf.factory.impl.FactoryPackageImpl#getPathFilter()
	 * @generated
	 */
	int PATH_FILTER = 9;

	/**
	 * The feature id for the '<em><b>Path Pattern</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PATH_FILTER__PATH_PATTERN = 0;

	/**
	 * The number of structural features of the '<em>Path Filter</em>' interface.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PATH_FILTER_FEATURE_COUNT = IRESOURCE_FILTER_FEATURE_COUNT + 1;

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory <em>IPhysical Resource Factory</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>IPhysical Resource Factory</em>'.
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory
	 * @generated
	 */
	EClass getIPhysicalResourceFactory();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder <em>IPhysical Resource Finder</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>IPhysical Resource Finder</em>'.
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder
	 * @generated
	 */
	EClass getIPhysicalResourceFinder();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFinderRegistry <em>IPhysical Resource Finder Registry</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>IPhysical Resource Finder Registry</em>'.
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFinderRegistry
	 * @generated
	 */
	EClass getIPhysicalResourceFinderRegistry();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFactoryRegistry <em>IPhysical Resource Factory Registry</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>IPhysical Resource Factory Registry</em>'.
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFactoryRegistry
	 * @generated
	 */
	EClass getIPhysicalResourceFactoryRegistry();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinderRegistry <em>Finder Registry</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Finder Registry</em>'.
	 * @see com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinderRegistry
	 * @generated
	 */
	EClass getPhysicalResourceFinderRegistry();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactoryRegistry <em>Factory Registry</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Factory Registry</em>'.
	 * @see com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactoryRegistry
	 * @generated
	 */
	EClass getPhysicalResourceFactoryRegistry();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinder <em>Finder</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Finder</em>'.
	 * @see com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinder
	 * @generated
	 */
	EClass getPhysicalResourceFinder();

	/**
	 * Returns the meta object for the reference list '{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinder#getRegistry <em>Registry</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Registry</em>'.
	 * @see com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinder#getRegistry()
	 * @see #getPhysicalResourceFinder()
	 * @generated
	 */
	EReference getPhysicalResourceFinder_Registry();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory <em>Factory</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Factory</em>'.
	 * @see com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory
	 * @generated
	 */
	EClass getPhysicalResourceFactory();

	/**
	 * Returns the meta object for the container reference '{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory#getRegistry <em>Registry</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the container reference '<em>Registry</em>'.
	 * @see com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory#getRegistry()
	 * @see #getPhysicalResourceFactory()
	 * @generated
	 */
	EReference getPhysicalResourceFactory_Registry();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.factory.IResourceFilter <em>IResource Filter</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>IResource Filter</em>'.
	 * @see com.ibm.ftt.resources.core.factory.IResourceFilter
	 * @generated
	 */
	EClass getIResourceFilter();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.emf.factory.PathFilter <em>Path Filter</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Path Filter</em>'.
	 * @see com.ibm.ftt.resources.core.emf.factory.PathFilter
	 * @generated
	 */
	EClass getPathFilter();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.emf.factory.PathFilter#getPathPattern <em>Path Pattern</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Path Pattern</em>'.
	 * @see com.ibm.ftt.resources.core.emf.factory.PathFilter#getPathPattern()
	 * @see #getPathFilter()
	 * @generated
	 */
	EAttribute getPathFilter_PathPattern();

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	FactoryFactory getFactoryFactory();

}
