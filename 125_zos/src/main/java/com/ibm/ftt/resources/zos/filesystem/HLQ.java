package com.ibm.ftt.resources.zos.filesystem;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.files.RemoteFileException;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>HLQ</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *   <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.HLQ#getName <em>Name</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.HLQ#getMVSFileSystem <em>MVS File System</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.HLQ#getMappingRoot <em>Mapping Root</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.HLQ#getDataSets <em>Data Sets</em>}</li>
 *   </ul>
 * </p>
 *
 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getHLQ()
 * @model kind="class"
 * @generated
 */
public interface HLQ extends MVSObject, IHLQ {

	

	public final static String COPY_RIGHT="  Licensed Materials - Property of Example Vendor, 5724-L44" +  //$NON-NLS-1$  $NON-NLS-2$
    ", (C) Copyright Example Vendor 2005 All rights reserved." + //$NON-NLS-1$
   "  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
   "restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Name</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getHLQ_Name()
	 * @model
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.HLQ#getName <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 * @generated
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>MVS File System</b></em>' container reference.
	 * It is bidirectional and its opposite is '{@link com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getHLQ <em>HLQ</em>}'.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>MVS File System</em>' container reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>MVS File System</em>' container reference.
	 * @see #setMVSFileSystem(MVSFileSystem)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getHLQ_MVSFileSystem()
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getHLQ
	 * @model opposite="HLQ" transient="false"
	 * @generated
	 */
	MVSFileSystem getMVSFileSystem();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.HLQ#getMVSFileSystem <em>MVS File System</em>}' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>MVS File System</em>' container reference.
	 * @see #getMVSFileSystem()
	 * @generated
	 */
	void setMVSFileSystem(IMVSFileSystem value);

	/**
	 * Returns the value of the '<em><b>Mapping Root</b></em>' containment reference.
	 * It is bidirectional and its opposite is '{@link com.ibm.ftt.resources.zos.mapping.MappingRoot#getHLQ <em>HLQ</em>}'.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Mapping Root</em>' containment reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Mapping Root</em>' containment reference.
	 * @see #setMappingRoot(MappingRoot)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getHLQ_MappingRoot()
	 * @see com.ibm.ftt.resources.zos.mapping.MappingRoot#getHLQ
	 * @model opposite="HLQ" containment="true"
	 * @generated
	 */
	MVSFileMappingRoot getMappingRoot();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.HLQ#getMappingRoot <em>Mapping Root</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Mapping Root</em>' containment reference.
	 * @see #getMappingRoot()
	 * @generated
	 */
	void setMappingRoot(IMVSFileMappingRoot value);

//	Start of user code additional methods
	/**
	 * Queries the data sets matching the given filter.
	 */
	int[] queryDataSets(String filter, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	int[] queryDataSets(String filter, boolean updateUI, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	int[] queryDataSets(String filter, String firstItemName, int firstItemType, int delta, boolean useCache, boolean backwards, boolean positionTo, boolean updateUI, boolean sortByName, boolean excludeArchivedDS, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	void syncUpModel(String filter, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

//	End of user code

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @model ordered="false"
	 * @generated
	 */
	DataSet createDataSet(DataElement dataStoreObject);

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @model ordered="false"
	 * @generated
	 */
	void addDataSet(IDataSet dataSet);

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @model ordered="false"
	 * @generated
	 */
	boolean removeDataSet(IDataSet dataSet);

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @model ordered="false"
	 * @generated
	 */
	List getDataSets();

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @model ordered="false"
	 * @generated
	 */
	boolean removeAllDataSets(Collection data_sets);

//	Start of user code additional members
	void deleteDataSet(String path, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
//	End of user code

} // HLQ
