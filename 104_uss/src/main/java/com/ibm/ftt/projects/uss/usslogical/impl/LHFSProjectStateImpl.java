/*
 * Serves as the shared EMF base of the online and offline project states, giving each the logical
 * resource it belongs to. That link is kept in a plain field whose getter and setter read and
 * write it directly, without EMF notification. eStaticClass ties instances to the LHFSProjectState
 * entry of the package.
 */
package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.uss.usslogical.LHFSProjectState;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class LHFSProjectStateImpl extends EObjectImpl implements LHFSProjectState {

	public final static String COPY_RIGHT =
			"  Licensed Materials - Property of Acme Vendor, 5724-T07, Copyright Acme Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.";
	/**
	 * Starts as null until setLogicalResource is called, so getLogicalResource can return null.
	 */
	protected ILogicalResource _logicalResource = null;

	protected LHFSProjectStateImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return UsslogicalPackage.eINSTANCE.getLHFSProjectState();
	}

	public ILogicalResource getLogicalResource() {
		return _logicalResource;
	}

	public void setLogicalResource(ILogicalResource newLogicalResource) {
		_logicalResource = newLogicalResource;
	}

} //LHFSProjectStateImpl
