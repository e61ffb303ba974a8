package com.ibm.ftt.resources.zos.zosfactory.impl;

import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifierFilter;

public class ZOSResourceIdentifierUtility {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005" //$NON-NLS-1$
	+ " All rights reserved. "
	+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public static IZOSResourceIdentifierFilter createZOSResourceIdentifierFilter() {

		ZOSResourceIdentifierFilter zosResourceIdentifierFilter = new ZOSResourceIdentifierFilter();
		   
		return zosResourceIdentifierFilter;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public static IZOSResourceIdentifier createZOSResourceIdentifier() {

		ZOSResourceIdentifier zosResourceIdentifier = new ZOSResourceIdentifier();
		   
		return zosResourceIdentifier;
	}
} // ZOSResourceIdentifierUtility
