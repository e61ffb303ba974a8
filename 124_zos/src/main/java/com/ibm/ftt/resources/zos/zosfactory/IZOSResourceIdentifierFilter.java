package com.ibm.ftt.resources.zos.zosfactory;

import com.ibm.ftt.resources.core.factory.IResourceFilter;

public interface IZOSResourceIdentifierFilter extends IResourceFilter
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005" //$NON-NLS-1$
			+ " All rights reserved. "
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Returns the value of the '<em><b>Dataset Filter</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Dataset Filter</em>' attribute.
	 * @see #setDatasetFilter(String)
	 * @generated
	 * @ordered
	 */
	String getDatasetFilter();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifierFilter#getDatasetFilter <em>Dataset Filter</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value
	 *            the new value of the '<em>Dataset Filter</em>' attribute.
	 * @see #getDatasetFilter()
	 * @generated
	 */
	void setDatasetFilter(String value);

	/**
	 * Returns the value of the '<em><b>Member Filter</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Member Filter</em>' attribute.
	 * @see #setMemberFilter(String)
	 * @generated
	 * @ordered
	 */
	String getMemberFilter();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifierFilter#getMemberFilter <em>Member Filter</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value
	 *            the new value of the '<em>Member Filter</em>' attribute.
	 * @see #getMemberFilter()
	 * @generated
	 */
	void setMemberFilter(String value);
	
	/**
	 * getFullNameString returns a fully qualified name representation of the mainframe
	 * resource described by this filter.
	 */
	String getFullNameString();
}
