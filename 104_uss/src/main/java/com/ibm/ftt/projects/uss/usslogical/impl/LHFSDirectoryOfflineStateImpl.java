package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.impl.logical.IRemoteContainerStateImpl;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.uss.usslogical.LHFSDirectoryState;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalPackage;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>LHFS Directory Offline State</b></em>'.
 * <!-- end-user-doc -->
 *
 *
 * @generated
 */
public class LHFSDirectoryOfflineStateImpl extends IRemoteContainerStateImpl implements LHFSDirectoryState {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +
	  "Copyright IBM Corp. 2005 All rights reserved. " +
	  " US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
	  "by GSA ADP Schedule Contract with IBM Corp.";

	protected LHFSDirectoryOfflineStateImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return UsslogicalPackage.eINSTANCE.getLHFSDirectoryOfflineState();
	}

	public boolean doExists(IPath path) {
		return getPhysicalResource().exists();
	}

	public IAdaptable doFindMember(IPath path) {
		throw new java.lang.UnsupportedOperationException();
	}

	public IAdaptable doFindMember(String name) {
		throw new java.lang.UnsupportedOperationException();
	}

	public IAdaptable[] doMembers() {
		return new IAdaptable[0];
	}

	public void doAddMember(ILogicalResource newMember) {
		throw new java.lang.UnsupportedOperationException();
	}

	public void doRemoveMember(ILogicalResource member) {
		throw new java.lang.UnsupportedOperationException();
	}

	public void goOffline() {
		throw new java.lang.UnsupportedOperationException();
	}

	public void goOnline() {
		throw new java.lang.UnsupportedOperationException();
	}

} //LHFSDirectoryOfflineStateImpl
