package com.ibm.ftt.resources.core.factory;

import org.eclipse.core.runtime.IPath;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Path Filter</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.core.factory.PathFilter#getPathPattern <em>Path Pattern</em>}</li>
 * </ul>
 * </p>
 *
 * @see com.ibm.ftt.resources.core.factory.FactoryPackage#getPathFilter()
 * @model
 * @generated
 */
public interface PathFilter extends IResourceFilter {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Returns the value of the '<em><b>Path Pattern</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Path Pattern</em>' attribute.
	 * @see #setPathPattern(IPath)
	 * @see com.ibm.ftt.resources.core.factory.FactoryPackage#getPathFilter_PathPattern()
	 * @model
	 * @generated
	 */
	IPath getPathPattern();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.core.factory.PathFilter#getPathPattern <em>Path Pattern</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Path Pattern</em>' attribute.
	 * @see #getPathPattern()
	 * @generated
	 */
	void setPathPattern(IPath value);

	/** Returns the pattern segment at the given index. */
	public String getSegment(int segmentIndex);
	/** Tells whether the given text matches the pattern segment at the given index. */
	public boolean matchSegment(int segmentIndex, String path);
	/** Tells whether the given path matches the pattern. */
	public boolean match(IPath path);
	/** Returns the number of segments in the pattern. */
	public int segmentCount();
	
} // PathFilter
