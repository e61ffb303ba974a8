package com.ibm.ftt.resources.zos.zosfactory.impl;

import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifierFilter;

public class ZOSResourceIdentifierFilter implements IZOSResourceIdentifierFilter, com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005" //$NON-NLS-1$
	+ " All rights reserved. "
	+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The default value of the '{@link #getDatasetFilter() <em>Dataset Filter</em>}' attribute. <!--
	 * begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDatasetFilter()
	 * @generated
	 * @ordered
	 */
	protected static final String DATASET_FILTER_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDatasetFilter() <em>Dataset Filter</em>}' attribute. <!--
	 * begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDatasetFilter()
	 * @generated
	 * @ordered
	 */
	protected String datasetFilter = DATASET_FILTER_EDEFAULT;

	/**
	 * The default value of the '{@link #getMemberFilter() <em>Member Filter</em>}' attribute. <!--
	 * begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMemberFilter()
	 * @generated
	 * @ordered
	 */
	protected static final String MEMBER_FILTER_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getMemberFilter() <em>Member Filter</em>}' attribute. <!--
	 * begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMemberFilter()
	 * @generated
	 * @ordered
	 */
	protected String memberFilter = MEMBER_FILTER_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ZOSResourceIdentifierFilter() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public String getDatasetFilter() {
		return datasetFilter;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setDatasetFilter(String newDatasetFilter) {

		datasetFilter = newDatasetFilter;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public String getMemberFilter() {
		return memberFilter;

	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setMemberFilter(String newMemberFilter) {

		memberFilter = newMemberFilter;

	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public String toString() {

		return this.getFullNameString();
	}

	public String getFullNameString() {

		StringBuffer result = new StringBuffer();
		result.append(datasetFilter);
		if (memberFilter != null) {
			result.append("("); //$NON-NLS-1$
			result.append(memberFilter);
			result.append(")"); //$NON-NLS-1$
		}
		return result.toString();
	}
} // ZOSResourceIdentifierFilter
