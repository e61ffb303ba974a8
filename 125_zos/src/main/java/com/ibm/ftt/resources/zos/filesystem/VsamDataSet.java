package com.ibm.ftt.resources.zos.filesystem;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Vsam Data Set</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 *
 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getVsamDataSet()
 * @model kind="class"
 * @generated
 */
public interface VsamDataSet extends DataSet, IVsamDataSet {
	

	/**
	 * Returns the value of the '<em><b>Vsam Type</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Vsam Type</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Vsam Type</em>' attribute.
	 * @see #setVsamType(char)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getVsamDataSet_VsamType()
	 * @model
	 * @generated
	 */
	char getVsamType();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.VsamDataSet#getVsamType <em>Vsam Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Vsam Type</em>' attribute.
	 * @see #getVsamType()
	 * @generated
	 */
	void setVsamType(char value);

} // VsamDataSet
