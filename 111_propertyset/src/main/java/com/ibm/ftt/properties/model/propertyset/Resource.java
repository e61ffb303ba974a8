package com.ibm.ftt.properties.model.propertyset;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Resource</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.Resource#getName <em>Name</em>}</li>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.Resource#getCurrentPropertySet <em>Current Property Set</em>}</li>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.Resource#getOverrides <em>Overrides</em>}</li>
 * </ul>
 *
 * @see com.ibm.ftt.properties.model.propertyset.PropertysetPackage#getResource()
 * @model
 * @generated
 */
public interface Resource extends EObject {
	
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see com.ibm.ftt.properties.model.propertyset.PropertysetPackage#getResource_Name()
	 * @model
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.properties.model.propertyset.Resource#getName <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 * @generated
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>Current Property Set</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Current Property Set</em>' attribute.
	 * @see #setCurrentPropertySet(String)
	 * @see com.ibm.ftt.properties.model.propertyset.PropertysetPackage#getResource_CurrentPropertySet()
	 * @model
	 * @generated
	 */
	String getCurrentPropertySet();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.properties.model.propertyset.Resource#getCurrentPropertySet <em>Current Property Set</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Current Property Set</em>' attribute.
	 * @see #getCurrentPropertySet()
	 * @generated
	 */
	void setCurrentPropertySet(String value);

	/**
	 * Returns the value of the '<em><b>Overrides</b></em>' containment reference list.
	 * The list contents are of type {@link com.ibm.ftt.properties.model.propertyset.PropertyOverride}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Overrides</em>' containment reference list.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertysetPackage#getResource_Overrides()
	 * @model containment="true"
	 * @generated
	 */
	EList<PropertyOverride> getOverrides();

} // Resource
