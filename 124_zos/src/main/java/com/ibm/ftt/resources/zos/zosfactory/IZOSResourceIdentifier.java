package com.ibm.ftt.resources.zos.zosfactory;

public interface IZOSResourceIdentifier extends IZOSResourceIdentifierFilter
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005" //$NON-NLS-1$
			+ " All rights reserved. "
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Returns the value of the '<em><b>System</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>System</em>' attribute.
	 * @see #setSystem(String)
	 * @generated
	 * @ordered
	 */
	String getSystem();

	/**
	 * Returns the value of the '<em><b>DataSet Name</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>DataSet Name</em>' attribute.
	 * @see #setDataSetName(String)
	 * @generated
	 * @ordered
	 */
	String getDataSetName();

	/**
	 * Returns the value of the '<em><b>Member Name</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Member Name</em>' attribute.
	 * @see #setMemberName(String)
	 * @generated
	 * @ordered
	 */
	String getMemberName();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier#getSystem <em>System</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>System</em>' attribute.
	 * @see #getSystem()
	 * @generated
	 */
	void setSystem(String value);

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier#getDataSetName <em>DataSet Name</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>DataSet Name</em>' attribute.
	 * @see #getDataSetName()
	 * @generated
	 */
	void setDataSetName(String value);

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier#getMemberName <em>Member Name</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Member Name</em>' attribute.
	 * @see #getMemberName()
	 * @generated
	 */
	void setMemberName(String value);

	/**
	 * Returns the value of the '<em><b>Generation Number</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Generation Number</em>' attribute.
	 * @see #setGenNumber(int)
	 * @generated
	 * @ordered
	 */
	int getGenNumber();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier#getGenNumber <em>Generation Number</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Generation Number</em>' attribute.
	 * @see #getGenNumber()
	 * @generated
	 */
	void setGenNumber(int value);

} // IZOSResourceIdentifier
