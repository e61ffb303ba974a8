package com.ibm.ftt.projects.uss.usslogical;

import com.ibm.ftt.projects.core.logical.ILogicalContainer;

import java.util.List;

/**
 * This interface represents projects, directories and folders
 *
 */
public interface LHFSContainer extends ILogicalContainer {
	/**
	 * Legal notice string kept as a constant in the interface; being a compile-time constant, it
	 * is inlined into every class that reads it.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 " + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
	"restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * <!-- begin-user-doc -->
	 * A representation of the model object '<em><b>Children</b></em>'.
	 * <!-- end-user-doc -->
	 *
	 * @return the value of the '<em>Children</em>' reference list.
	 */
	List getChildren();

}
