package com.ibm.ftt.properties.model.propertyset;

import com.ibm.ftt.properties.model.propertyset.impl.PropertysetPackageImpl;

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
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.properties.model.propertyset.PropertysetFactory
 * @model kind="package"
 * @generated
 */
public interface PropertysetPackage extends EPackage {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$
	
	/**
	 * The package name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNAME = "propertyset"; //$NON-NLS-1$

	/**
	 * The package namespace URI.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_URI = "http://www.ibm.com/RDz/properties"; //$NON-NLS-1$

	/**
	 * The package namespace name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_PREFIX = ""; //$NON-NLS-1$

	/**
	 * The singleton instance of the package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	PropertysetPackage eINSTANCE = PropertysetPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.ibm.ftt.properties.model.propertyset.impl.CategoryInstanceImpl <em>Category Instance</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.properties.model.propertyset.impl.CategoryInstanceImpl
	 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertysetPackageImpl#getCategoryInstance()
	 * @generated
	 */
	int CATEGORY_INSTANCE = 0;

	/**
	 * The feature id for the '<em><b>Category</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int CATEGORY_INSTANCE__CATEGORY = 0;

	/**
	 * The feature id for the '<em><b>Properties</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int CATEGORY_INSTANCE__PROPERTIES = 1;

	/**
	 * The number of structural features of the '<em>Category Instance</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int CATEGORY_INSTANCE_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.properties.model.propertyset.impl.PropertySetsImpl <em>Property Sets</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertySetsImpl
	 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertysetPackageImpl#getPropertySets()
	 * @generated
	 */
	int PROPERTY_SETS = 1;

	/**
	 * The feature id for the '<em><b>Property Sets</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROPERTY_SETS__PROPERTY_SETS = 0;

	/**
	 * The feature id for the '<em><b>System Current Property Set</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROPERTY_SETS__SYSTEM_CURRENT_PROPERTY_SET = 1;

	/**
	 * The number of structural features of the '<em>Property Sets</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROPERTY_SETS_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.properties.model.propertyset.impl.PropertySetImpl <em>Property Set</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertySetImpl
	 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertysetPackageImpl#getPropertySet()
	 * @generated
	 */
	int PROPERTY_SET = 2;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROPERTY_SET__NAME = 0;

	/**
	 * The feature id for the '<em><b>Description</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROPERTY_SET__DESCRIPTION = 1;

	/**
	 * The feature id for the '<em><b>Application Language</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROPERTY_SET__APPLICATION_LANGUAGE = 2;

	/**
	 * The feature id for the '<em><b>Category Instances</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROPERTY_SET__CATEGORY_INSTANCES = 3;

	/**
	 * The feature id for the '<em><b>Last Edit</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROPERTY_SET__LAST_EDIT = 4;

	/**
	 * The number of structural features of the '<em>Property Set</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROPERTY_SET_FEATURE_COUNT = 5;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.properties.model.propertyset.impl.PropertyImpl <em>Property</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertyImpl
	 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertysetPackageImpl#getProperty()
	 * @generated
	 */
	int PROPERTY = 3;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROPERTY__NAME = 0;

	/**
	 * The feature id for the '<em><b>Value</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROPERTY__VALUE = 1;

	/**
	 * The number of structural features of the '<em>Property</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROPERTY_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.properties.model.propertyset.impl.ResourcesImpl <em>Resources</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.properties.model.propertyset.impl.ResourcesImpl
	 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertysetPackageImpl#getResources()
	 * @generated
	 */
	int RESOURCES = 4;

	/**
	 * The feature id for the '<em><b>Resources</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int RESOURCES__RESOURCES = 0;

	/**
	 * The number of structural features of the '<em>Resources</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int RESOURCES_FEATURE_COUNT = 1;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.properties.model.propertyset.impl.ResourceImpl <em>Resource</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.properties.model.propertyset.impl.ResourceImpl
	 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertysetPackageImpl#getResource()
	 * @generated
	 */
	int RESOURCE = 5;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int RESOURCE__NAME = 0;

	/**
	 * The feature id for the '<em><b>Current Property Set</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int RESOURCE__CURRENT_PROPERTY_SET = 1;

	/**
	 * The feature id for the '<em><b>Overrides</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int RESOURCE__OVERRIDES = 2;

	/**
	 * The number of structural features of the '<em>Resource</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int RESOURCE_FEATURE_COUNT = 3;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.properties.model.propertyset.impl.PropertyOverrideImpl <em>Property Override</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertyOverrideImpl
	 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertysetPackageImpl#getPropertyOverride()
	 * @generated
	 */
	int PROPERTY_OVERRIDE = 6;

	/**
	 * The feature id for the '<em><b>Category</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROPERTY_OVERRIDE__CATEGORY = 0;

	/**
	 * The feature id for the '<em><b>Properties</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROPERTY_OVERRIDE__PROPERTIES = 1;

	/**
	 * The number of structural features of the '<em>Property Override</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROPERTY_OVERRIDE_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.properties.model.propertyset.impl.DefaultValuesImpl <em>Default Values</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.properties.model.propertyset.impl.DefaultValuesImpl
	 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertysetPackageImpl#getDefaultValues()
	 * @generated
	 */
	int DEFAULT_VALUES = 7;

	/**
	 * The feature id for the '<em><b>Category Instances</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int DEFAULT_VALUES__CATEGORY_INSTANCES = 0;

	/**
	 * The number of structural features of the '<em>Default Values</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int DEFAULT_VALUES_FEATURE_COUNT = 1;


	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.properties.model.propertyset.CategoryInstance <em>Category Instance</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Category Instance</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.CategoryInstance
	 * @generated
	 */
	EClass getCategoryInstance();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.properties.model.propertyset.CategoryInstance#getCategory <em>Category</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Category</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.CategoryInstance#getCategory()
	 * @see #getCategoryInstance()
	 * @generated
	 */
	EAttribute getCategoryInstance_Category();

	/**
	 * Returns the meta object for the containment reference list '{@link com.ibm.ftt.properties.model.propertyset.CategoryInstance#getProperties <em>Properties</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Properties</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.CategoryInstance#getProperties()
	 * @see #getCategoryInstance()
	 * @generated
	 */
	EReference getCategoryInstance_Properties();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.properties.model.propertyset.PropertySets <em>Property Sets</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Property Sets</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertySets
	 * @generated
	 */
	EClass getPropertySets();

	/**
	 * Returns the meta object for the containment reference list '{@link com.ibm.ftt.properties.model.propertyset.PropertySets#getPropertySets <em>Property Sets</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Property Sets</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertySets#getPropertySets()
	 * @see #getPropertySets()
	 * @generated
	 */
	EReference getPropertySets_PropertySets();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.properties.model.propertyset.PropertySets#getSystemCurrentPropertySet <em>System Current Property Set</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>System Current Property Set</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertySets#getSystemCurrentPropertySet()
	 * @see #getPropertySets()
	 * @generated
	 */
	EAttribute getPropertySets_SystemCurrentPropertySet();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.properties.model.propertyset.PropertySet <em>Property Set</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Property Set</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertySet
	 * @generated
	 */
	EClass getPropertySet();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.properties.model.propertyset.PropertySet#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertySet#getName()
	 * @see #getPropertySet()
	 * @generated
	 */
	EAttribute getPropertySet_Name();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.properties.model.propertyset.PropertySet#getDescription <em>Description</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Description</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertySet#getDescription()
	 * @see #getPropertySet()
	 * @generated
	 */
	EAttribute getPropertySet_Description();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.properties.model.propertyset.PropertySet#getApplicationLanguage <em>Application Language</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Application Language</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertySet#getApplicationLanguage()
	 * @see #getPropertySet()
	 * @generated
	 */
	EAttribute getPropertySet_ApplicationLanguage();

	/**
	 * Returns the meta object for the containment reference list '{@link com.ibm.ftt.properties.model.propertyset.PropertySet#getCategoryInstances <em>Category Instances</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Category Instances</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertySet#getCategoryInstances()
	 * @see #getPropertySet()
	 * @generated
	 */
	EReference getPropertySet_CategoryInstances();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.properties.model.propertyset.PropertySet#getLastEdit <em>Last Edit</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Last Edit</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertySet#getLastEdit()
	 * @see #getPropertySet()
	 * @generated
	 */
	EAttribute getPropertySet_LastEdit();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.properties.model.propertyset.Property <em>Property</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Property</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.Property
	 * @generated
	 */
	EClass getProperty();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.properties.model.propertyset.Property#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.Property#getName()
	 * @see #getProperty()
	 * @generated
	 */
	EAttribute getProperty_Name();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.properties.model.propertyset.Property#getValue <em>Value</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Value</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.Property#getValue()
	 * @see #getProperty()
	 * @generated
	 */
	EAttribute getProperty_Value();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.properties.model.propertyset.Resources <em>Resources</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Resources</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.Resources
	 * @generated
	 */
	EClass getResources();

	/**
	 * Returns the meta object for the containment reference list '{@link com.ibm.ftt.properties.model.propertyset.Resources#getResources <em>Resources</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Resources</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.Resources#getResources()
	 * @see #getResources()
	 * @generated
	 */
	EReference getResources_Resources();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.properties.model.propertyset.Resource <em>Resource</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Resource</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.Resource
	 * @generated
	 */
	EClass getResource();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.properties.model.propertyset.Resource#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.Resource#getName()
	 * @see #getResource()
	 * @generated
	 */
	EAttribute getResource_Name();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.properties.model.propertyset.Resource#getCurrentPropertySet <em>Current Property Set</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Current Property Set</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.Resource#getCurrentPropertySet()
	 * @see #getResource()
	 * @generated
	 */
	EAttribute getResource_CurrentPropertySet();

	/**
	 * Returns the meta object for the containment reference list '{@link com.ibm.ftt.properties.model.propertyset.Resource#getOverrides <em>Overrides</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Overrides</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.Resource#getOverrides()
	 * @see #getResource()
	 * @generated
	 */
	EReference getResource_Overrides();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.properties.model.propertyset.PropertyOverride <em>Property Override</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Property Override</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertyOverride
	 * @generated
	 */
	EClass getPropertyOverride();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.properties.model.propertyset.PropertyOverride#getCategory <em>Category</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Category</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertyOverride#getCategory()
	 * @see #getPropertyOverride()
	 * @generated
	 */
	EAttribute getPropertyOverride_Category();

	/**
	 * Returns the meta object for the containment reference list '{@link com.ibm.ftt.properties.model.propertyset.PropertyOverride#getProperties <em>Properties</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Properties</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertyOverride#getProperties()
	 * @see #getPropertyOverride()
	 * @generated
	 */
	EReference getPropertyOverride_Properties();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.properties.model.propertyset.DefaultValues <em>Default Values</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Default Values</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.DefaultValues
	 * @generated
	 */
	EClass getDefaultValues();

	/**
	 * Returns the meta object for the containment reference list '{@link com.ibm.ftt.properties.model.propertyset.DefaultValues#getCategoryInstances <em>Category Instances</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Category Instances</em>'.
	 * @see com.ibm.ftt.properties.model.propertyset.DefaultValues#getCategoryInstances()
	 * @see #getDefaultValues()
	 * @generated
	 */
	EReference getDefaultValues_CategoryInstances();

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	PropertysetFactory getPropertysetFactory();

	/**
	 * <!-- begin-user-doc -->
	 * Defines literals for the meta objects that represent
	 * <ul>
	 *   <li>each class,</li>
	 *   <li>each feature of each class,</li>
	 *   <li>each enum,</li>
	 *   <li>and each data type</li>
	 * </ul>
	 * <!-- end-user-doc -->
	 * @generated
	 */
	interface Literals 
	{
		
		/**
		 * The meta object literal for the '{@link com.ibm.ftt.properties.model.propertyset.impl.CategoryInstanceImpl <em>Category Instance</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.ibm.ftt.properties.model.propertyset.impl.CategoryInstanceImpl
		 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertysetPackageImpl#getCategoryInstance()
		 * @generated
		 */
		EClass CATEGORY_INSTANCE = eINSTANCE.getCategoryInstance();

		/**
		 * The meta object literal for the '<em><b>Category</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute CATEGORY_INSTANCE__CATEGORY = eINSTANCE.getCategoryInstance_Category();

		/**
		 * The meta object literal for the '<em><b>Properties</b></em>' containment reference list feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference CATEGORY_INSTANCE__PROPERTIES = eINSTANCE.getCategoryInstance_Properties();

		/**
		 * The meta object literal for the '{@link com.ibm.ftt.properties.model.propertyset.impl.PropertySetsImpl <em>Property Sets</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertySetsImpl
		 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertysetPackageImpl#getPropertySets()
		 * @generated
		 */
		EClass PROPERTY_SETS = eINSTANCE.getPropertySets();

		/**
		 * The meta object literal for the '<em><b>Property Sets</b></em>' containment reference list feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference PROPERTY_SETS__PROPERTY_SETS = eINSTANCE.getPropertySets_PropertySets();

		/**
		 * The meta object literal for the '<em><b>System Current Property Set</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROPERTY_SETS__SYSTEM_CURRENT_PROPERTY_SET = eINSTANCE.getPropertySets_SystemCurrentPropertySet();

		/**
		 * The meta object literal for the '{@link com.ibm.ftt.properties.model.propertyset.impl.PropertySetImpl <em>Property Set</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertySetImpl
		 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertysetPackageImpl#getPropertySet()
		 * @generated
		 */
		EClass PROPERTY_SET = eINSTANCE.getPropertySet();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROPERTY_SET__NAME = eINSTANCE.getPropertySet_Name();

		/**
		 * The meta object literal for the '<em><b>Description</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROPERTY_SET__DESCRIPTION = eINSTANCE.getPropertySet_Description();

		/**
		 * The meta object literal for the '<em><b>Application Language</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROPERTY_SET__APPLICATION_LANGUAGE = eINSTANCE.getPropertySet_ApplicationLanguage();

		/**
		 * The meta object literal for the '<em><b>Category Instances</b></em>' containment reference list feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference PROPERTY_SET__CATEGORY_INSTANCES = eINSTANCE.getPropertySet_CategoryInstances();

		/**
		 * The meta object literal for the '<em><b>Last Edit</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROPERTY_SET__LAST_EDIT = eINSTANCE.getPropertySet_LastEdit();

		/**
		 * The meta object literal for the '{@link com.ibm.ftt.properties.model.propertyset.impl.PropertyImpl <em>Property</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertyImpl
		 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertysetPackageImpl#getProperty()
		 * @generated
		 */
		EClass PROPERTY = eINSTANCE.getProperty();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROPERTY__NAME = eINSTANCE.getProperty_Name();

		/**
		 * The meta object literal for the '<em><b>Value</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROPERTY__VALUE = eINSTANCE.getProperty_Value();

		/**
		 * The meta object literal for the '{@link com.ibm.ftt.properties.model.propertyset.impl.ResourcesImpl <em>Resources</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.ibm.ftt.properties.model.propertyset.impl.ResourcesImpl
		 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertysetPackageImpl#getResources()
		 * @generated
		 */
		EClass RESOURCES = eINSTANCE.getResources();

		/**
		 * The meta object literal for the '<em><b>Resources</b></em>' containment reference list feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference RESOURCES__RESOURCES = eINSTANCE.getResources_Resources();

		/**
		 * The meta object literal for the '{@link com.ibm.ftt.properties.model.propertyset.impl.ResourceImpl <em>Resource</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.ibm.ftt.properties.model.propertyset.impl.ResourceImpl
		 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertysetPackageImpl#getResource()
		 * @generated
		 */
		EClass RESOURCE = eINSTANCE.getResource();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute RESOURCE__NAME = eINSTANCE.getResource_Name();

		/**
		 * The meta object literal for the '<em><b>Current Property Set</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute RESOURCE__CURRENT_PROPERTY_SET = eINSTANCE.getResource_CurrentPropertySet();

		/**
		 * The meta object literal for the '<em><b>Overrides</b></em>' containment reference list feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference RESOURCE__OVERRIDES = eINSTANCE.getResource_Overrides();

		/**
		 * The meta object literal for the '{@link com.ibm.ftt.properties.model.propertyset.impl.PropertyOverrideImpl <em>Property Override</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertyOverrideImpl
		 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertysetPackageImpl#getPropertyOverride()
		 * @generated
		 */
		EClass PROPERTY_OVERRIDE = eINSTANCE.getPropertyOverride();

		/**
		 * The meta object literal for the '<em><b>Category</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROPERTY_OVERRIDE__CATEGORY = eINSTANCE.getPropertyOverride_Category();

		/**
		 * The meta object literal for the '<em><b>Properties</b></em>' containment reference list feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference PROPERTY_OVERRIDE__PROPERTIES = eINSTANCE.getPropertyOverride_Properties();

		/**
		 * The meta object literal for the '{@link com.ibm.ftt.properties.model.propertyset.impl.DefaultValuesImpl <em>Default Values</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.ibm.ftt.properties.model.propertyset.impl.DefaultValuesImpl
		 * @see com.ibm.ftt.properties.model.propertyset.impl.PropertysetPackageImpl#getDefaultValues()
		 * @generated
		 */
		EClass DEFAULT_VALUES = eINSTANCE.getDefaultValues();

		/**
		 * The meta object literal for the '<em><b>Category Instances</b></em>' containment reference list feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference DEFAULT_VALUES__CATEGORY_INSTANCES = eINSTANCE.getDefaultValues_CategoryInstances();

	}

} //PropertysetPackage
