package com.ibm.ftt.resources.core.physical;

/**
 * Copy Manager provides a central facility for copying of local and
 * remote physical file resources.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 *
 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage#getCopyManager()
 * @model kind="interface"
 * @generated
 */
public interface CopyManager extends ICopyManager {

	public final static String COPY_RIGHT =
			"  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor 2005 All rights reserved."//$NON-NLS-1$
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
} // CopyManager
