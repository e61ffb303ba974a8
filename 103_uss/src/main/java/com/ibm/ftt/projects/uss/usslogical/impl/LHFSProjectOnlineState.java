package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.logical.IRemoteProjectOnlineState;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

/**
 * Provide the attributes and operations of the (Remote) Online State, Logical HFS Project.
 */
public class LHFSProjectOnlineState extends LHFSProjectState implements
		IRemoteProjectOnlineState {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, " //$NON-NLS-1$
			+ "5724-T07, Copyright Example Corp. 2005 All rights reserved. " //$NON-NLS-1$
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by " //$NON-NLS-1$
			+ "GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * The default value of the '{@link #isOnline() <em>Online</em>}' attribute.
	 * @see #isOnline()
	 */
	protected static final boolean ONLINE_EDEFAULT = true;

	/**
	 * The cached value of the '{@link #isOnline() <em>Online</em>}' attribute.
	 * @see #isOnline()
	 */
	protected boolean online = ONLINE_EDEFAULT;

	/**
	 * Protected so instances come from USSLogicalResourceUtility or subclasses in this package.
	 */
	protected LHFSProjectOnlineState() {
		super();
	}

	public boolean isOnline() {
		return online;
	}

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
	
	/**
	 * Starts null; getPhysicalResource returns null until setPhysicalResource is called.
	 */
	protected IPhysicalResource _physicalResource = null;
	public void setPhysicalResource(IPhysicalResource value) {
		_physicalResource = value;
	}
	public IPhysicalResource getPhysicalResource() {
		return _physicalResource;
	}

	/**
	 * Both transitions throw, so switching state means replacing this object rather than calling
	 * these.
	 */
	public void goOffline() {
		throw new UnsupportedOperationException();
	}

	public void goOnline() {
		throw new UnsupportedOperationException();
	}
} //LHFSProjectOnlineState
