package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResourceState;
import com.ibm.ftt.projects.uss.usslogical.ILHFSSoftLinkState;

/**
 * Provide the attributes and operations of the (Remote) Offline State, Logical HFS Soft Link.
 */
public class LHFSSoftLinkOfflineState extends AbstractRemoteResourceState implements
		ILHFSSoftLinkState {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, " //$NON-NLS-1$
			+ "5724-T07, Copyright Example Corp. 2005 All rights reserved. " //$NON-NLS-1$
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by " //$NON-NLS-1$
			+ "GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Both transitions throw; a soft link changes mode only by being given a new state object.
	 */
	public void goOffline() {
		throw new UnsupportedOperationException();
	}

	public void goOnline() {
			throw new UnsupportedOperationException();
	}
	
	/**
	 * Protected so instances come from USSLogicalResourceUtility or subclasses in this package.
	 */
	protected LHFSSoftLinkOfflineState() {
		super();
	}

} //LHFSSoftLinkOfflineState
