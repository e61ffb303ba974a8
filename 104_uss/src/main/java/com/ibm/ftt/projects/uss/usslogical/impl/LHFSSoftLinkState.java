package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.logical.IRemoteResourceState;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>LHFS Soft Link State</b></em>'.
 * <!-- end-user-doc -->
 *
 * @model 
 * @generated
 */
public interface LHFSSoftLinkState extends IRemoteResourceState {
	/**
	* Defines the copyright notices
	* 
	* @generated NOT
	*/
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
} // LHFSSoftLinkState
