package com.ibm.ftt.measured.improvement.Metrics;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Resource List Type</b></em>'.
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.ResourceListType#getName <em>Name</em>}</li>
 * </ul>
 *
 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage#getResourceListType()
 */
public interface ResourceListType extends EObject {
	/**
	 * Copyright notice
	 */
	public static final String copyright = "Licensed Materials - Property of Example Vendor Example Vendor Rational Developer for System z 5724-T07 © Copyright Example Vendor 2004, 2010. All Rights Reserved. U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor. "; //$NON-NLS-1$
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage#getResourceListType_Name()
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.measured.improvement.Metrics.ResourceListType#getName <em>Name</em>}' attribute.
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 */
	void setName(String value);

} // ResourceListType
