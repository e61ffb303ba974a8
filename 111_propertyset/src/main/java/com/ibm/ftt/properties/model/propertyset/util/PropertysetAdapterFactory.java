package com.ibm.ftt.properties.model.propertyset.util;

import com.ibm.ftt.properties.model.propertyset.CategoryInstance;
import com.ibm.ftt.properties.model.propertyset.DefaultValues;
import com.ibm.ftt.properties.model.propertyset.Property;
import com.ibm.ftt.properties.model.propertyset.PropertyOverride;
import com.ibm.ftt.properties.model.propertyset.PropertySet;
import com.ibm.ftt.properties.model.propertyset.PropertySets;
import com.ibm.ftt.properties.model.propertyset.PropertysetPackage;
import com.ibm.ftt.properties.model.propertyset.Resource;
import com.ibm.ftt.properties.model.propertyset.Resources;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * the propertysetadapterfactory provides a set of convenience methods to
 * create adapters for objects of the propertyset model.
 *
 * @model propertysetpackage
 * @generated
 **/
public class PropertysetAdapterFactory extends AdapterFactoryImpl {
	/**
	 * @generated NOT
	 **/
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * the cached model package
	 * @generated
	 */
	protected static PropertysetPackage modelPackage;

	/**
	 * creates an instance of the adapter factory.
	 * @generated
	 */
	public PropertysetAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = PropertysetPackage.eINSTANCE;
		}
	}

	/**
	 * returns whether this factory is applicable for the type of the object.
	 * this implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
	 * @return whether this factory is applicable for the type of the object.
	 * @generated
	 */
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			if (((EObject)object).eClass().getEPackage() == modelPackage) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * the switch that delegates to the createXXX methods.
	 * @generated
	 */
	protected PropertysetSwitch<Adapter> modelSwitch =
		new PropertysetSwitch<Adapter>() {
			public Adapter caseCategoryInstance(CategoryInstance object) {
				return createCategoryInstanceAdapter();
			}
			public Adapter casePropertySets(PropertySets object) {
				return createPropertySetsAdapter();
			}
			public Adapter casePropertySet(PropertySet object) {
				return createPropertySetAdapter();
			}
			public Adapter caseProperty(Property object) {
				return createPropertyAdapter();
			}
			public Adapter caseResources(Resources object) {
				return createResourcesAdapter();
			}
			public Adapter caseResource(Resource object) {
				return createResourceAdapter();
			}
			public Adapter casePropertyOverride(PropertyOverride object) {
				return createPropertyOverrideAdapter();
			}
			public Adapter caseDefaultValues(DefaultValues object) {
				return createDefaultValuesAdapter();
			}
			public Adapter defaultCase(EObject object) {
				return createEObjectAdapter();
			}
		};

	/**
	 * creates an adapter for the <code>target</code>.
	 * @param target the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 * @generated
	 */
	public Adapter createAdapter(Notifier target) {
		return modelSwitch.doSwitch((EObject)target);
	}


	/**
	 * creates a new adapter for an object of class '{@link com.ibm.ftt.properties.model.propertyset.CategoryInstance <em>category instance</em>}'.
	 * this can be overridden to handle modifications to "added" members of category instance.
	 * <!-- begin-user-doc -->
	 * this default implementation returns <code>null</code> so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.properties.model.propertyset.CategoryInstance
	 * @generated
	 */
	public Adapter createCategoryInstanceAdapter() {
		return null;
	}

	/**
	 * creates a new adapter for an object of class '{@link com.ibm.ftt.properties.model.propertyset.PropertySets <em>sets</em>}'.
	 * this can be overridden to handle modifications to "added" members of sets.
	 * <!-- begin-user-doc -->
	 * this default implementation returns <code>null</code> so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertySets
	 * @generated
	 */
	public Adapter createPropertySetsAdapter() {
		return null;
	}

	/**
	 * creates a new adapter for an object of class '{@link com.ibm.ftt.properties.model.propertyset.PropertySet <em>set</em>}'.
	 * this can be overridden to handle modifications to "added" members of set.
	 * <!-- begin-user-doc -->
	 * this default implementation returns <code>null</code> so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertySet
	 * @generated
	 */
	public Adapter createPropertySetAdapter() {
		return null;
	}

	/**
	 * creates a new adapter for an object of class '{@link com.ibm.ftt.properties.model.propertyset.Property <em>property</em>}'.
	 * this can be overridden to handle modifications to "added" members of property.
	 * <!-- begin-user-doc -->
	 * this default implementation returns <code>null</code> so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.properties.model.propertyset.Property
	 * @generated
	 */
	public Adapter createPropertyAdapter() {
		return null;
	}

	/**
	 * creates a new adapter for an object of class '{@link com.ibm.ftt.properties.model.propertyset.Resources <em>resources</em>}'.
	 * this can be overridden to handle modifications to "added" members of resources.
	 * <!-- begin-user-doc -->
	 * this default implementation returns <code>null</code> so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.properties.model.propertyset.Resources
	 * @generated
	 */
	public Adapter createResourcesAdapter() {
		return null;
	}

	/**
	 * creates a new adapter for an object of class '{@link com.ibm.ftt.properties.model.propertyset.Resource <em>resource</em>}'.
	 * this can be overridden to handle modifications to "added" members of resource.
	 * <!-- begin-user-doc -->
	 * this default implementation returns <code>null</code> so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.properties.model.propertyset.Resource
	 * @generated
	 */
	public Adapter createResourceAdapter() {
		return null;
	}

	/**
	 * creates a new adapter for an object of class '{@link com.ibm.ftt.properties.model.propertyset.PropertyOverride <em>override</em>}'.
	 * this can be overridden to handle modifications to "added" members of override.
	 * <!-- begin-user-doc -->
	 * this default implementation returns <code>null</code> so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertyOverride
	 * @generated
	 */
	public Adapter createPropertyOverrideAdapter() {
		return null;
	}

	/**
	 * creates a new adapter for an object of class '{@link com.ibm.ftt.properties.model.propertyset.DefaultValues <em>defaults</em>}'.
	 * this can be overridden to handle modifications to "added" members of defaults.
	 * <!-- begin-user-doc -->
	 * this default implementation returns <code>null</code> so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.properties.model.propertyset.DefaultValues
	 * @generated
	 */
	public Adapter createDefaultValuesAdapter() {
		return null;
	}


	/**
	 * creates a new adapter for the default case.
	 * this can be overridden to handle a case for each class in the model.
	 * <!-- begin-user-doc -->
	 * this default implementation returns <code>null</code> so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @generated
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

}
