package com.ibm.ftt.resources.zos.filesystem;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Offline Data Set</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *   <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.OfflineDataSet#getVolser <em>Volser</em>}</li>
 *   </ul>
 * </p>
 *
 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getOfflineDataSet()
 * @model kind="class"
 * @generated
 */
public interface OfflineDataSet extends DataSet, IOfflineDataSet {
	
	public final static String COPY_RIGHT="  Licensed Materials - Property of Example Vendor, 5724-L44" +  //$NON-NLS-1$  $NON-NLS-2$
    ", (C) Copyright Example Vendor 2005 All rights reserved." + //$NON-NLS-1$
   "  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
   "restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Returns the value of the '<em><b>Volser</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Volser</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Volser</em>' attribute.
	 * @see #setVolser(String)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getOfflineDataSet_Volser()
	 * @model
	 * @generated
	 */
	String getVolser();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.OfflineDataSet#getVolser <em>Volser</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Volser</em>' attribute.
	 * @see #getVolser()
	 * @generated
	 */
	void setVolser(String value);

} // OfflineDataSet
