package com.ibm.ftt.properties.model.propertyset;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Resources</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.Resources#getResources <em>Resources</em>}</li>
 * </ul>
 *
 * @see com.ibm.ftt.properties.model.propertyset.PropertysetPackage#getResources()
 * @model
 * @generated
 */
public interface Resources extends EObject {
	
	/**
	 * Returns the value of the '<em><b>Resources</b></em>' containment reference list.
	 * The list contents are of type {@link com.ibm.ftt.properties.model.propertyset.Resource}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Resources</em>' containment reference list.
	 * @see com.ibm.ftt.properties.model.propertyset.PropertysetPackage#getResources_Resources()
	 * @model containment="true"
	 * @generated
	 */
	EList<Resource> getResources();

} // Resources
