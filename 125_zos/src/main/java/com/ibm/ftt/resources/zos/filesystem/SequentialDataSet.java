package com.ibm.ftt.resources.zos.filesystem;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Sequential Data Set</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 *
 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getSequentialDataSet()
 * @model kind="class"
 * @generated
 */
public interface SequentialDataSet extends DataSet, ISequentialDataSet {

	public final static String COPY_RIGHT="  Licensed Materials - Property of Example Vendor, 5724-L44" +  //$NON-NLS-1$  $NON-NLS-2$
    ", (C) Copyright Example Vendor 2005 All rights reserved." + //$NON-NLS-1$
   "  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
   "restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

} // SequentialDataSet
