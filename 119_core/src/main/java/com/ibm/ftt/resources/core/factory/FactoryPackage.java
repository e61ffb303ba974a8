package com.ibm.ftt.resources.core.factory;

import com.ibm.ftt.resources.core.factory.impl.FactoryPackageImpl;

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
 *   <li>each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.core.factory.FactoryFactory
 * @model kind="package"
 * @generated
 */
public interface FactoryPackage extends EPackage {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * The package name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static final String eNAME = "factory";

	/**
	 * The package namespace URI.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static final String eNS_URI = "http:///com/ibm/ftt/resources/core/factory.ecore";

	/**
	 * The package namespace name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static final String eNS_PREFIX = "com.ibm.ftt.resources.core.factory";

	/**
	 * The singleton instance of the package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	FactoryPackage eINSTANCE = FactoryPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory <em>IPhysical Resource Factory</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory
	 * @see com.ibm.ftt.resources.core.factory.impl.FactoryPackageImpl#getIPhysicalResourceFactory()
	 * @generated
	 */
	int IPHYSICAL_RESOURCE_FACTORY = 0;

	/**
	 * The number of structural features of the '<em>IPhysical Resource Factory</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IPHYSICAL_RESOURCE_FACTORY_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder <em>IPhysical Resource Finder</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder
	 * @see com.ibm.ftt.resources.core.factory.impl.FactoryPackageImpl#getIPhysicalResourceFinder()
	 * @generated
	 */
	int IPHYSICAL_RESOURCE_FINDER = 1;

	/**
	 * The number of structural features of the '<em>IPhysical Resource Finder</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IPHYSICAL_RESOURCE_FINDER_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFinderRegistry <em>IPhysical Resource Finder Registry</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFinderRegistry
	 * @see com.ibm.ftt.resources.core.factory.impl.FactoryPackageImpl#getIPhysicalResourceFinderRegistry()
	 * @generated
	 */
	int IPHYSICAL_RESOURCE_FINDER_REGISTRY = 2;

	/**
	 * The number of structural features of the '<em>IPhysical Resource Finder Registry</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IPHYSICAL_RESOURCE_FINDER_REGISTRY_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFactoryRegistry <em>IPhysical Resource Factory Registry</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFactoryRegistry
	 * @see com.ibm.ftt.resources.core.factory.impl.FactoryPackageImpl#getIPhysicalResourceFactoryRegistry()
	 * @generated
	 */
	int IPHYSICAL_RESOURCE_FACTORY_REGISTRY = 3;

	/**
	 * The number of structural features of the '<em>IPhysical Resource Factory Registry</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IPHYSICAL_RESOURCE_FACTORY_REGISTRY_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFinderRegistryImpl <em>Physical Resource Finder Registry</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFinderRegistryImpl
	 * @see com.ibm.ftt.resources.core.factory.impl.FactoryPackageImpl#getPhysicalResourceFinderRegistry()
	 * @generated
	 */
	int PHYSICAL_RESOURCE_FINDER_REGISTRY = 4;

	/**
	 * The number of structural features of the '<em>Physical Resource Finder Registry</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PHYSICAL_RESOURCE_FINDER_REGISTRY_FEATURE_COUNT = IPHYSICAL_RESOURCE_FINDER_REGISTRY_FEATURE_COUNT + 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFactoryRegistryImpl <em>Physical Resource Factory Registry</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFactoryRegistryImpl
	 * @see com.ibm.ftt.resources.core.factory.impl.FactoryPackageImpl#getPhysicalResourceFactoryRegistry()
	 * @generated
	 */
	int PHYSICAL_RESOURCE_FACTORY_REGISTRY = 5;

	/**
	 * The number of structural features of the '<em>Physical Resource Factory Registry</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PHYSICAL_RESOURCE_FACTORY_REGISTRY_FEATURE_COUNT = IPHYSICAL_RESOURCE_FACTORY_REGISTRY_FEATURE_COUNT + 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFinderImpl <em>Physical Resource Finder</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFinderImpl
	 * @see com.ibm.ftt.resources.core.factory.impl.FactoryPackageImpl#getPhysicalResourceFinder()
	 * @generated
	 */
	int PHYSICAL_RESOURCE_FINDER = 6;

	/**
	 * The feature id for the '<em><b>Registry</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PHYSICAL_RESOURCE_FINDER__REGISTRY = 0;

	/**
	 * The number of structural features of the '<em>Physical Resource Finder</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PHYSICAL_RESOURCE_FINDER_FEATURE_COUNT = IPHYSICAL_RESOURCE_FINDER_FEATURE_COUNT + 1;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFactoryImpl <em>Physical Resource Factory</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFactoryImpl
	 * @see com.ibm.ftt.resources.core.factory.impl.FactoryPackageImpl#getPhysicalResourceFactory()
	 * @generated
	 */
	int PHYSICAL_RESOURCE_FACTORY = 7;

	/**
	 * The feature id for the '<em><b>Registry</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PHYSICAL_RESOURCE_FACTORY__REGISTRY = 0;

	/**
	 * The number of structural features of the '<em>Physical Resource Factory</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PHYSICAL_RESOURCE_FACTORY_FEATURE_COUNT = IPHYSICAL_RESOURCE_FACTORY_FEATURE_COUNT + 1;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.factory.IResourceFilter <em>IResource Filter</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.factory.IResourceFilter
	 * @see com.ibm.ftt.resources.core.factory.impl.FactoryPackageImpl#getIResourceFilter()
	 * @generated
	 */
	int IRESOURCE_FILTER = 8;

	/**
	 * The number of structural features of the '<em>IResource Filter</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int IRESOURCE_FILTER_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.core.factory.PathFilter <em>Path Filter</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.resources.core.factory.PathFilter
	 * @see com.ibm.ftt.resources.core.factory.impl.FactoryPackageImpl#getPathFilter()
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
	int PATH_FILTER__PATH_PATTERN = IRESOURCE_FILTER_FEATURE_COUNT + 0;

	/**
	 * The number of structural features of the '<em>Path Filter</em>' class.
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
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFinderRegistryImpl <em>Physical Resource Finder Registry</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Physical Resource Finder Registry</em>'.
	 * @see com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFinderRegistryImpl
	 * @generated
	 */
	EClass getPhysicalResourceFinderRegistry();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFactoryRegistryImpl <em>Physical Resource Factory Registry</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Physical Resource Factory Registry</em>'.
	 * @see com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFactoryRegistryImpl
	 * @generated
	 */
	EClass getPhysicalResourceFactoryRegistry();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFinderImpl <em>Physical Resource Finder</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Physical Resource Finder</em>'.
	 * @see com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFinderImpl
	 * @generated
	 */
	EClass getPhysicalResourceFinder();

	/**
	 * Returns the meta object for the reference list '{@link com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFinderImpl#getRegistry <em>Registry</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Registry</em>'.
	 * @see com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFinderImpl#getRegistry()
	 * @see #getPhysicalResourceFinder()
	 * @generated
	 */
	EReference getPhysicalResourceFinder_Registry();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFactoryImpl <em>Physical Resource Factory</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Physical Resource Factory</em>'.
	 * @see com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFactoryImpl
	 * @generated
	 */
	EClass getPhysicalResourceFactory();

	/**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFactoryImpl#getRegistry <em>Registry</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Registry</em>'.
	 * @see com.ibm.ftt.resources.core.factory.impl.PhysicalResourceFactoryImpl#getRegistry()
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
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.factory.PathFilter <em>Path Filter</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Path Filter</em>'.
	 * @see com.ibm.ftt.resources.core.factory.PathFilter
	 * @generated
	 */
	EClass getPathFilter();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.factory.PathFilter#getPathPattern <em>Path Pattern</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Path Pattern</em>'.
	 * @see com.ibm.ftt.resources.core.factory.PathFilter#getPathPattern()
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

} //FactoryPackage
