package com.ibm.ftt.resources.zos.filesystem;

import org.eclipse.rse.services.files.RemoteFileException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Migrated Data Set</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 *
 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMigratedDataSet()
 * @model kind="class"
 * @generated
 */
public interface MigratedDataSet extends DataSet, IMigratedDataSet {
	
	public final static String COPY_RIGHT="  Licensed Materials - Property of Example Vendor, 5724-L44" +  //$NON-NLS-1$  $NON-NLS-2$
    ", (C) Copyright Example Vendor 2005 All rights reserved." + //$NON-NLS-1$
   "  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
   "restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

//	Start of user code additional methods
	public String hrecall(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public String hdelete(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
//	End of user code

} // MigratedDataSet
