package com.ibm.ftt.resources.zos.zosfactory;

/**
 * A ZOSResourceIdentifier is here to identify a resource in the
 * PhysicalResourceModel.
 *
 */
public interface ZOSResourceIdentifier extends ZOSResourceIdentifierFilter {

	/**
	 * Identifies one resource by system, data set name and member name. It also inherits the
	 * dataset and member filter attributes, so it can be passed wherever a
	 * ZOSResourceIdentifierFilter is expected. The data set name must include any system prefix.
	 * The member name must not contain the data set name. The package counts only the two
	 * inherited filter features for this class, so system, data set and member names do not appear
	 * as structural features there.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07," + //$NON-NLS-1$
			" Copyright Examplesoft 2005 All rights reserved." + //$NON-NLS-1$
			"  US Government Users Restricted Rights -" + //$NON-NLS-1$
			" Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
			" Schedule Contract with Examplesoft."; //$NON-NLS-1$ 

	/**
	 * Returns the value of the '<em><b>System</b></em>' attribute.
	 * <!-- begin-model-doc --> The system name to which this resource is
	 * connected <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>System</em>' attribute.
	 * @see #setSystem(String)
	 */
	String getSystem();

	/**
	 * Returns the value of the '<em><b>Data Set Name</b></em>' attribute.
	 * <!-- begin-model-doc --> The name of the data set represented by this
	 * resource. This name must include any associated prefix set for the system.
	 * <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Data Set Name</em>' attribute.
	 * @see #setDataSetName(String)
	 */
	String getDataSetName();

	/**
	 * Returns the value of the '<em><b>Member Name</b></em>' attribute.
	 * <!-- begin-model-doc --> The name of the member represented by this
	 * resource. Only the name of the member itself is included; do not include
	 * the data set name <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Member Name</em>' attribute.
	 * @see #setMemberName(String)
	 */
	String getMemberName();

	/**
	 * Sets the value of the '
	 * {@link com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier#getSystem
	 * <em>System</em>}' attribute.
	 * 
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>System</em>' attribute.
	 * @see #getSystem()
	 */
	void setSystem(String value);

	/**
	 * Sets the value of the '
	 * {@link com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier#getDataSetName
	 * <em>Data Set Name</em>}' attribute.
	 * 
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Data Set Name</em>' attribute.
	 * @see #getDataSetName()
	 */
	void setDataSetName(String value);

	/**
	 * Sets the value of the '
	 * {@link com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier#getMemberName
	 * <em>Member Name</em>}' attribute.
	 * 
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Member Name</em>' attribute.
	 * @see #getMemberName()
	 */
	void setMemberName(String value);

} // ZOSResourceIdentifier
