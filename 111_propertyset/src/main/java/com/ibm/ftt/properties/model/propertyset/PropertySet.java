package com.ibm.ftt.properties.model.propertyset;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Property Set</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.PropertySet#getName <em>Name</em>}</li>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.PropertySet#getDescription <em>Description</em>}</li>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.PropertySet#getApplicationLanguage <em>Application Language</em>}</li>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.PropertySet#getCategoryInstances <em>Category Instances</em>}</li>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.PropertySet#getLastEdit <em>Last Edit</em>}</li>
 * </ul>
 *
 * @see com.ibm.ftt.properties.model.propertyset.PropertysetPackage#getPropertySet()
 * @model
 * @generated
 */
public interface PropertySet extends EObject {
	
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see com.ibm.ftt.properties.model.propertyset.PropertysetPackage#getPropertySet_Name()
	 * @model
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.properties.model.propertyset.PropertySet#getName <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 * @generated
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>Description</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Description</em>' attribute.
	 * @see #setDescription(String)
	 * @see com.ibm.ftt.properties.model.propertyset.PropertysetPackage#getPropertySet_Description()
	 * @model
	 * @generated
	 */
	String getDescription();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.properties.model.propertyset.PropertySet#getDescription <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Description</em>' attribute.
	 * @see #getDescription()
	 * @generated
	 */
	void setDescription(String value);

	/**
	 * Returns the value of the '<em><b>Application Language</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Application Language</em>' attribute.
	 * @see #setApplicationLanguage(String)
	 * @see com.ibm.ftt.properties.model.propertyset.PropertysetPackage#getPropertySet_ApplicationLanguage()
	 * @model
	 * @generated
	 */
	String getApplicationLanguage();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.properties.model.propertyset.PropertySet#getApplicationLanguage <em>Application Language</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Application Language</em>' attribute.
	 * @see #getApplicationLanguage()
	 * @generated
	 */
	void setApplicationLanguage(String value);

	/**
	 * Returns the value of the '<em><b>Category Instances</b></em>' containment reference list.
	 * The list contents are of type {@link com.ibm.ftt.properties.model.propertyset.CategoryInstance}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Category Instances</em>' containment reference list.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertysetPackage#getPropertySet_CategoryInstances()
	 * @model containment="true"
	 * @generated
	 */
	EList<CategoryInstance> getCategoryInstances();

	/**
	 * Returns the value of the '<em><b>Last Edit</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Last Edit</em>' attribute.
	 * @see #setLastEdit(String)
	 * @see com.ibm.ftt.properties.model.propertyset.PropertysetPackage#getPropertySet_LastEdit()
	 * @model
	 * @generated
	 */
	String getLastEdit();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.properties.model.propertyset.PropertySet#getLastEdit <em>Last Edit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Last Edit</em>' attribute.
	 * @see #getLastEdit()
	 * @generated
	 */
	void setLastEdit(String value);

} // PropertySet
