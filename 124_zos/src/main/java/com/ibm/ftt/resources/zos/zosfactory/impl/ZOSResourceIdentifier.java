package com.ibm.ftt.resources.zos.zosfactory.impl;

import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;

public class ZOSResourceIdentifier extends ZOSResourceIdentifierFilter implements IZOSResourceIdentifier, com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005" //$NON-NLS-1$
	+ " All rights reserved. "
	+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The default value of the '{@link #getSystem() <em>System</em>}' attribute.
	 * <!-- begin-user-doc
	 * -->
     * <!-- end-user-doc -->
	 * @see #getSystem()
	 * @generated
     * @ordered
	 */
	protected static final String SYSTEM_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSystem() <em>System</em>}' attribute.
	 * <!-- begin-user-doc
	 * -->
     * <!-- end-user-doc -->
	*/
	protected String systemName = SYSTEM_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getDataSetName() <em>DataSet Name</em>}' attribute.
	 * <!-- begin-user-doc
	 * -->
     * <!-- end-user-doc -->
	 * @see #getDataSetName()
	 * @generated
     * @ordered
	 */
	protected static final String DATASET_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDataSetName() <em>DataSet Name</em>}' attribute.
	 * <!-- begin-user-doc
	 * -->
     * <!-- end-user-doc -->
	*/
	protected String datasetName = DATASET_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getMemberName() <em>Member Name</em>}' attribute.
	 * <!-- begin-user-doc
	 * -->
     * <!-- end-user-doc -->
	 * @see #getMemberName()
	 * @generated
     * @ordered
	 */
	protected static final String MEMBER_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getMemberName() <em>Member Name</em>}' attribute.
	 * <!-- begin-user-doc
	 * -->
     * <!-- end-user-doc -->
	*/
	protected String memberName = MEMBER_NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getGenNumber() <em>Generation Number</em>}' attribute.
	 * <!-- begin-user-doc
	 * -->
     * <!-- end-user-doc -->
	*/
	protected int genNumber = 0;

	/**
	 * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
	 * @generated
	 */
	protected ZOSResourceIdentifier() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public String getSystem() {
		return systemName; 
	}

	/**
	 * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public String getDataSetName() {
		return datasetName; 
	}

	/**
	 * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public String getMemberName() {
		return memberName; 
	}

	/**
	 * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setSystem(String newSystem) {
		this.systemName = newSystem; 
	}

	/**
	 * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setDataSetName(String newDataSetName) {
		datasetName = newDataSetName; 
		setDatasetFilter(newDataSetName);
	}

	/**
	 * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setMemberName(String newMemberName) {
		memberName = newMemberName; 
		setMemberFilter(newMemberName);
	}

	/**
	 * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public int getGenNumber() {
		return genNumber; 
	}

	/**
	 * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setGenNumber(int newGenerationNumber) {
		genNumber = newGenerationNumber; 
	}

} // ZOSResourceIdentifier
