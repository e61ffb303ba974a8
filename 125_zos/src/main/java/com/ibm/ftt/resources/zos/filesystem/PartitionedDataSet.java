package com.ibm.ftt.resources.zos.filesystem;

import org.eclipse.rse.services.files.RemoteFileException;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Partitioned Data Set</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *   <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet#getCount <em>Count</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet#getMember <em>Member</em>}</li>
 *   </ul>
 * </p>
 *
 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getPartitionedDataSet()
 * @model kind="class"
 * @generated
 */
public interface PartitionedDataSet extends DataSet, IPartitionedDataSet {

	

	public final static String COPY_RIGHT="  Licensed Materials - Property of Example Vendor, 5724-L44" +  //$NON-NLS-1$  $NON-NLS-2$
    ", (C) Copyright Example Vendor 2005 All rights reserved." + //$NON-NLS-1$
   "  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
   "restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Returns the value of the '<em><b>Count</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Count</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Count</em>' attribute.
	 * @see #setCount(int)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getPartitionedDataSet_Count()
	 * @model
	 * @generated
	 */
	int getCount();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet#getCount <em>Count</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Count</em>' attribute.
	 * @see #getCount()
	 * @generated
	 */
	void setCount(int value);

	/**
	 * Returns the value of the '<em><b>Member</b></em>' containment reference list.
	 * The list contents are of type {@link com.ibm.ftt.resources.zos.filesystem.Member}.
	 * It is bidirectional and its opposite is '{@link com.ibm.ftt.resources.zos.filesystem.Member#getPartitionedDataSet <em>Partitioned Data Set</em>}'.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Member</em>' containment reference list isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Member</em>' containment reference list.
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getPartitionedDataSet_Member()
	 * @see com.ibm.ftt.resources.zos.filesystem.Member#getPartitionedDataSet
	 * @model type="com.ibm.ftt.resources.zos.filesystem.Member" opposite="PartitionedDataSet" containment="true"
	 * @generated
	 */
	EList getMember();

//	Start of user code additional methods
	void compress(String ps, IProgressMonitor mon) throws InterruptedException, RemoteFileException;
	void queryMembers(String filter, IProgressMonitor pm) throws InterruptedException, RemoteFileException;
	Member createMember(String name, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public IFolder getLocalFolder();

	Member findMember(String memberName);

	java.util.Map findMembers(String filter, String first, String last);

	Member createMemberModel(String memberName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	void memberCreated(IMember member);

	void setPdsType(String type);

	int getMemberCount();
//	End of user code

} // PartitionedDataSet
