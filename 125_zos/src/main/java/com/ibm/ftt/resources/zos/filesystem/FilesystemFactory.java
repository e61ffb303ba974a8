package com.ibm.ftt.resources.zos.filesystem;

import com.ibm.ftt.resources.zos.filesystem.impl.FilesystemFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage
 * @generated
 */
public interface FilesystemFactory extends EFactory {
	
	String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The singleton instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	FilesystemFactory eINSTANCE = new FilesystemFactoryImpl();

	/**
	 * Returns a new object of class '<em>MVS File System</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>MVS File System</em>'.
	 * @generated
	 */
	MVSFileSystem createMVSFileSystem();

	/**
	 * Returns a new object of class '<em>Sequential Data Set</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Sequential Data Set</em>'.
	 * @generated
	 */
	SequentialDataSet createSequentialDataSet();

	/**
	 * Returns a new object of class '<em>PDS</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>PDS</em>'.
	 * @generated
	 */
	PartitionedDataSet createPartitionedDataSet();

	/**
	 * Returns a new object of class '<em>Member</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Member</em>'.
	 * @generated
	 */
	Member createMember();

	/**
	 * Returns a new object of class '<em>HLQ</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>HLQ</em>'.
	 * @generated
	 */
	HLQ createHLQ();

	/**
	 * Returns a new object of class '<em>Offline Data Set</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Offline Data Set</em>'.
	 * @generated
	 */
	OfflineDataSet createOfflineDataSet();
	
	/**
	 * Returns a new object of class '<em>Migrated Data Set</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Migrated Data Set</em>'.
	 * @generated
	 */
	MigratedDataSet createMigratedDataSet();

	/**
	 * Returns a new object of class '<em>VSAM Data Set</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>VSAM Data Set</em>'.
	 * @generated
	 */
	VsamDataSet createVsamDataSet();

	/**
	 * Returns a new object of class '<em>Generation Data Group</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Generation Data Group</em>'.
	 * @generated
	 */
	GenerationDataGroup createGenerationDataGroup();

	/**
	 * Returns the package supported by this factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the package supported by this factory.
	 * @generated
	 */
	FilesystemPackage getFilesystemPackage();

}
