package com.ibm.ftt.resources.zos.filesystem;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.core.model.IHost;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>MVS Object</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *   <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.MVSObject#isDeleted <em>Deleted</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.MVSObject#getDataElement <em>Data Element</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.MVSObject#getISystem <em>ISystem</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.MVSObject#getMinerVersion <em>Miner Version</em>}</li>
 *   </ul>
 * </p>
 *
 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSObject()
 * @model kind="class" abstract="true"
 * @generated
 */
public interface MVSObject extends EObject, IMVSConstants, IMVSObject {
	public final static String COPY_RIGHT="  Licensed Materials - Property of Example Vendor, 5724-L44" +  //$NON-NLS-1$  $NON-NLS-2$
    ", (C) Copyright Example Vendor 2005 All rights reserved." + //$NON-NLS-1$
   "  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
   "restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Returns the value of the '<em><b>Deleted</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Deleted</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Deleted</em>' attribute.
	 * @see #setDeleted(boolean)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSObject_Deleted()
	 * @model
	 * @generated
	 */
	boolean isDeleted();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.MVSObject#isDeleted <em>Deleted</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Deleted</em>' attribute.
	 * @see #isDeleted()
	 * @generated
	 */
	void setDeleted(boolean value);

	/**
	 * Returns the value of the '<em><b>Data Element</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Data Element</em>' reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Data Element</em>' reference.
	 * @see #setDataElement(DataElement)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSObject_DataElement()
	 * @model
	 * @generated
	 */
	DataElement getDataElement();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.MVSObject#getDataElement <em>Data Element</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Data Element</em>' reference.
	 * @see #getDataElement()
	 * @generated
	 */
	void setDataElement(DataElement value);

	/**
	 * Returns the value of the '<em><b>ISystem</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>ISystem</em>' reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>ISystem</em>' reference.
	 * @see #setISystem(ISystem)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSObject_ISystem()
	 * @model
	 * @generated
	 */
	IHost getISystem();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.MVSObject#getISystem <em>ISystem</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>ISystem</em>' reference.
	 * @see #getISystem()
	 * @generated
	 */
	void setISystem(IHost value);

	/**
	 * Returns the value of the '<em><b>Miner Version</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Miner Version</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Miner Version</em>' attribute.
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSObject_MinerVersion()
	 * @model
	 * @generated
	 */
	String getMinerVersion();

//	Start of user code additional methods
	boolean isMinerSince(String version);
//	End of user code

} // MVSObject
