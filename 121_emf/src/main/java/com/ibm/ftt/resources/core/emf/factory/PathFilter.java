package com.ibm.ftt.resources.core.emf.factory;

import com.ibm.ftt.resources.core.factory.IResourceFilter;

import org.eclipse.core.runtime.IPath;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Path Filter</b></em>'.
 * Filters resources by path.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.core.emf.factory.PathFilter#getPathPattern <em>Path Pattern</em>}</li>
 * </ul>
 *
 * @see com.ibm.ftt.resources.core.emf.factory.FactoryPackage#getPathFilter()
 * @model
 */
public interface PathFilter extends IResourceFilter {

	/**
	 * The copy right
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Ltd. " + //$NON-NLS-1$
			"2005 All rights reserved.  US Government Users Restricted Rights -" + //$NON-NLS-1$
			" Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd."; //$NON-NLS-1$

	/**
	 * Returns the value of the '<em><b>Path Pattern</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Path Pattern</em>' attribute.
	 * @see #setPathPattern(IPath)
	 * @see com.ibm.ftt.resources.core.emf.factory.FactoryPackage#getPathFilter_PathPattern()
	 * @model dataType="com.ibm.ftt.resources.core.emf.Path"
	 * @generated
	 */
	IPath getPathPattern();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.core.emf.factory.PathFilter#getPathPattern <em>Path Pattern</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Path Pattern</em>' attribute.
	 * @see #getPathPattern()
	 * @generated
	 */
	void setPathPattern(IPath value);

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @model
	 * @generated
	 */
	String getSegment(int index);

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @model
	 * @generated
	 */
	boolean matchSegment(int seg, String pattern);

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @model
	 * @generated
	 */
	boolean match(IPath path);

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @model
	 * @generated
	 */
	int segmentCount();

} // PathFilter
