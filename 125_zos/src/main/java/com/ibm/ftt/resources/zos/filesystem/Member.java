package com.ibm.ftt.resources.zos.filesystem;

import org.eclipse.rse.services.files.RemoteFileException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Member</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *   <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.Member#getPartitionedDataSet <em>Partitioned Data Set</em>}</li>
 *   </ul>
 * </p>
 *
 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMember()
 * @model kind="class"
 * @generated
 */
public interface Member extends MVSResource, IMember {

	

	public final static String COPY_RIGHT="  Licensed Materials - Property of Example Vendor, 5724-L44" +  //$NON-NLS-1$  $NON-NLS-2$
    ", (C) Copyright Example Vendor 2005 All rights reserved." + //$NON-NLS-1$
   "  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
   "restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Returns the value of the '<em><b>Partitioned Data Set</b></em>' container reference.
	 * It is bidirectional and its opposite is '{@link com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet#getMember <em>Member</em>}'.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Partitioned Data Set</em>' container reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Partitioned Data Set</em>' container reference.
	 * @see #setPartitionedDataSet(PartitionedDataSet)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMember_PartitionedDataSet()
	 * @see com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet#getMember
	 * @model opposite="Member" transient="false"
	 * @generated
	 */
	PartitionedDataSet getPartitionedDataSet();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.Member#getPartitionedDataSet <em>Partitioned Data Set</em>}' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Partitioned Data Set</em>' container reference.
	 * @see #getPartitionedDataSet()
	 * @generated
	 */
	void setPartitionedDataSet(IPartitionedDataSet value);

//	Start of user code additional methods
	boolean isSCLMControlled(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
//	End of user code

} // Member
