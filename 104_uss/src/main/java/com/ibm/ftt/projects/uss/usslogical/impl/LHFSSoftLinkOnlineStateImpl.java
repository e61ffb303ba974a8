package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.impl.logical.IRemoteResourceStateImpl;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalPackage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EClass;

public class LHFSSoftLinkOnlineStateImpl extends IRemoteResourceStateImpl implements LHFSSoftLinkState {

	/**
	* Defines the copyright notices
	* 
	* @generated NOT
	*/
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	protected LHFSSoftLinkOnlineStateImpl() {
		super();
	}

	
/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
public void goOnline() {
	throw new UnsupportedOperationException();
}






/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
public void doRefresh(int depth, IProgressMonitor monitor){
	
	IPhysicalResource physicalResource = getPhysicalResource();
	ILogicalResource logicalResource = getLogicalResource();
	
	/* check staleness of object */		
	if(physicalResource != null && 
		   logicalResource.getStalenessLevel() != 0)
	{					
		physicalResource.refresh(depth, monitor);
		_physicalResource = null;
		getPhysicalResource();
		logicalResource.setStalenessLevel(0);	
	}

}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	protected EClass eStaticClass() {
		return UsslogicalPackage.eINSTANCE.getLHFSSoftLinkOnlineState();
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public void goOffline() {
		throw new UnsupportedOperationException();
	}

} // end class
