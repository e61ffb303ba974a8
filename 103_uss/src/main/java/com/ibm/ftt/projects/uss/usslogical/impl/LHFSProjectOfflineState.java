package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

/**
 * Provide the attributes and operations of the (Remote) Offline State, Logical HFS Project.
 */
public class LHFSProjectOfflineState extends LHFSProjectState implements
		IRemoteProjectOfflineState {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, " //$NON-NLS-1$
			+ "5724-T07, Copyright Example Corp. 2005 All rights reserved. " //$NON-NLS-1$
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by " //$NON-NLS-1$
			+ "GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * Only getPhysicalResource and setPhysicalResource touch this field; it starts null until a
	 * resource is set.
	 */
	protected IPhysicalResource phsyicalResource = null;

	/**
	 * The default value of the '{@link #isOnline() <em>Online</em>}' attribute.
	 * @see #isOnline()
	 */
	protected static final boolean ONLINE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isOnline() <em>Online</em>}' attribute.
	 * @see #isOnline()
	 */
	protected boolean online = ONLINE_EDEFAULT;

	/**
	 * Protected so instances come from USSLogicalResourceUtility or subclasses in this package.
	 */
	protected LHFSProjectOfflineState() {
		super();
	}

	public boolean isOnline() {
		return online;
	}

	/**
	 * Writes only this class's own field, which hides any same-named field a subclass or
	 * superclass might declare, so isOnline reflects just this value.
	 */
	public void setOnline(boolean newOnline) {
		online = newOnline;
	}

	public String toString() {
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (online: "); //$NON-NLS-1$
		result.append(online);
		result.append(')');
		return result.toString();
	}
	
	public void setPhysicalResource(IPhysicalResource value) {
		this.phsyicalResource = value;
	}

	public IPhysicalResource getPhysicalResource() {
		return phsyicalResource;
	}

	/**
	 * Neither transition is implemented here; callers must not expect an offline project state to
	 * switch itself online.
	 */
	public void goOffline() {
		throw new UnsupportedOperationException();
	}

	public void goOnline() {
		throw new UnsupportedOperationException();
	}
} //LHFSProjectOfflineState
