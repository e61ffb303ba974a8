package com.ibm.ftt.resources.core.physical;

import org.eclipse.emf.common.util.EList;

public interface System extends IContainer {
	static String COPY_RIGHT = 
	"  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2005 All rights reserved."+
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";   

	/**
	 * Returns the value of the '<em><b>IOS Image</b></em>' relationship.
	 * The list contents are of type {@link com.ibm.ftt.resources.core.physical.IOSImage}.
	 * It is bidirectional and its opposite is '{@link com.ibm.ftt.resources.core.physical.IOSImage#getSystem <em>System</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>IOS Image</em>' relationship.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage#getSystem
	 * @model type="com.ibm.ftt.resources.core.physical.IOSImage"
	 * @generated
	 */
	EList getIOSImage();
	
	public void connect();

} // System
