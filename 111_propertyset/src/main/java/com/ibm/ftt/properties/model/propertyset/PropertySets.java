package com.ibm.ftt.properties.model.propertyset;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Property Sets</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.PropertySets#getPropertySets <em>Property Sets</em>}</li>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.PropertySets#getSystemCurrentPropertySet <em>System Current Property Set</em>}</li>
 * </ul>
 *
 * @see com.ibm.ftt.properties.model.propertyset.PropertysetPackage#getPropertySets()
 * @model
 * @generated
 */
public interface PropertySets extends EObject {
	
	/**
	 * Returns the value of the '<em><b>Property Sets</b></em>' containment reference list.
	 * The list contents are of type {@link com.ibm.ftt.properties.model.propertyset.PropertySet}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Property Sets</em>' containment reference list.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertysetPackage#getPropertySets_PropertySets()
	 * @model containment="true"
	 * @generated
	 */
	EList<PropertySet> getPropertySets();

	/**
	 * Returns the value of the '<em><b>System Current Property Set</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>System Current Property Set</em>' attribute.
	 * @see #setSystemCurrentPropertySet(String)
	 * @see com.ibm.ftt.properties.model.propertyset.PropertysetPackage#getPropertySets_SystemCurrentPropertySet()
	 * @model
	 * @generated
	 */
	String getSystemCurrentPropertySet();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.properties.model.propertyset.PropertySets#getSystemCurrentPropertySet <em>System Current Property Set</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>System Current Property Set</em>' attribute.
	 * @see #getSystemCurrentPropertySet()
	 * @generated
	 */
	void setSystemCurrentPropertySet(String value);

} // PropertySets
