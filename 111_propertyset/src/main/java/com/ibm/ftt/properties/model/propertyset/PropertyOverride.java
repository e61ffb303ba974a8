package com.ibm.ftt.properties.model.propertyset;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Property Override</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.PropertyOverride#getCategory <em>Category</em>}</li>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.PropertyOverride#getProperties <em>Properties</em>}</li>
 * </ul>
 *
 * @see com.ibm.ftt.properties.model.propertyset.PropertysetPackage#getPropertyOverride()
 * @model
 * @generated
 */
public interface PropertyOverride extends EObject {
	
	/**
	 * Returns the value of the '<em><b>Category</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Category</em>' attribute.
	 * @see #setCategory(String)
	 * @see com.ibm.ftt.properties.model.propertyset.PropertysetPackage#getPropertyOverride_Category()
	 * @model
	 * @generated
	 */
	String getCategory();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.properties.model.propertyset.PropertyOverride#getCategory <em>Category</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Category</em>' attribute.
	 * @see #getCategory()
	 * @generated
	 */
	void setCategory(String value);

	/**
	 * Returns the value of the '<em><b>Properties</b></em>' containment reference list.
	 * The list contents are of type {@link com.ibm.ftt.properties.model.propertyset.Property}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Properties</em>' containment reference list.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertysetPackage#getPropertyOverride_Properties()
	 * @model containment="true"
	 * @generated
	 */
	EList<Property> getProperties();

} // PropertyOverride
