package com.ibm.ftt.resources.core.physical;

import org.eclipse.emf.common.util.EList;

public interface IOSImage {

	static String COPY_RIGHT = 
	"  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2005 All rights reserved."+
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";   


	/**
	 * Returns the value of the '<em><b>System</b></em>' relationship.
	 * The list contents are of type {@link com.ibm.ftt.resources.core.physical.System}.
	 * It is bidirectional and its opposite is '{@link com.ibm.ftt.resources.core.physical.System#getIOSImage <em>IOS Image</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>System</em>' relationship.
	 * @see com.ibm.ftt.resources.core.physical.System#getIOSImage
	 * @model type="com.ibm.ftt.resources.core.physical.System"
	 * @generated
	 */
	EList getSystem();

	/**
	 * Returns the value of the '<em><b>Root</b></em>' reference.
	 * It is bidirectional and its opposite is '{@link com.ibm.ftt.resources.core.physical.IResourceRoot#getSystem <em>System</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Root</em>' reference.
	 * @see com.ibm.ftt.resources.core.physical.IResourceRoot#getSystem
	 * @generated
	 */
	IResourceRoot getRoot();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.core.physical.IOSImage#getRoot <em>Root</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Root</em>' reference.
	 * @see #getRoot()
	 * @generated
	 */
	void setRoot(IResourceRoot value);

	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Name</em>' attribute.
	 * @model
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.core.physical.IOSImage#getName <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 * @generated
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>Sub System Class Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Sub System Class Name</em>' attribute.
	 * @model
	 * @generated
	 */
	String getSubSystemClassName();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.core.physical.IOSImage#getSubSystemClassName <em>Sub System Class Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Sub System Class Name</em>' attribute.
	 * @see #getSubSystemClassName()
	 * @generated
	 */
	void setSubSystemClassName(String value);

	/**
	 * Returns the value of the '<em><b>System Implementation</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>System Implementation</em>' attribute.
	 * @model type="java.lang.Object"
	 * @generated
	 */
	Object getSystemImplementation();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.core.physical.IOSImage#getSystemImplementation <em>System Implementation</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>System Implementation</em>' attribute.
	 * @see #getSystemImplementation()
	 * @generated
	 */
	void setSystemImplementation(Object value);

	/**
	 * Returns the host name value of the '<em><b>Ip Address</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Ip Address</em>' attribute.
	 * @model
	 * @generated
	 */
	String getIpAddress();

	/**
	 * Returns the user id
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the user id value of the '<em>User Id</em>' attribute
	 * @generated
	 */
	String getUserId();

	/**
	 * Sets the user id value of the '{@link com.ibm.ftt.resources.core.physical.IOSImage#getUserId <em>User Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>User Id</em>' attribute.
	 * @see #getUserId()
	 * @generated
	 */
	void setUserId(String value);
	
	/**
	 * Sets the host name value of the '{@link com.ibm.ftt.resources.core.physical.IOSImage#getIpAddress <em>Ip Address</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new host name value of the '<em>Ip Address</em>' attribute.
	 * @see #getIpAddress()
	 * @generated
	 */
	void setIpAddress(String value);

	/**
	 * Returns the value of the '<em><b>Mask</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Mask</em>' attribute.
	 * @model id="true"
	 * @generated
	 */
	int getMask();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.core.physical.IOSImage#getMask <em>Mask</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Mask</em>' attribute.
	 * @see #getMask()
	 * @generated
	 */
	void setMask(int value);

	/**
	 * Returns the value of the '<em><b>Hash Code</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Hash Code</em>' attribute.
	 * @model transient="true"
	 * @generated
	 */
	int getHashCode();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.core.physical.IOSImage#getHashCode <em>Hash Code</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Hash Code</em>' attribute.
	 * @see #getHashCode()
	 * @generated
	 */
	void setHashCode(int value);

	boolean equals(Object obj);

	int hashCode();

	boolean isConnected();

	void connect() throws Exception;

	IRemoteCommand getCommandObject();
	
	int getHostConfigurationType();
	
	void setHostConfigurationType(int type);
} // IOSImage
