package com.ibm.ftt.resources.copy;

import com.ibm.ftt.resources.core.physical.ICopyManager;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>ZOS2HFS Copy Manager</b></em>'.
 * <!-- end-user-doc -->
 *
 * @see com.ibm.ftt.resources.copy.CopyResourcesPackage#getZOS2HFSCopyManager()
 * @model
 * @generated
 */
public interface ZOS2HFSCopyManager extends ICopyManager {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved."+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

} // ZOS2HFSCopyManager
