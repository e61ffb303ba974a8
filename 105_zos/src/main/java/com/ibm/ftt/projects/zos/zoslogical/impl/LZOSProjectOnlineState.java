package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProjectOnlineState;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

/**
 * Online state of a z/OS project. It is the mirror of the offline state, and going online again
 * does nothing.
 */
public class LZOSProjectOnlineState implements ILZOSProjectOnlineState, com.ibm.ftt.projects.zos.zoslogical.LZOSProjectOnlineState {
	public final static String COPY_RIGHT = 
		"  Licensed Materials - Property of Sample Co, 5724-T07, Copyright Sample Co. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Co.";
	

	/**
	 * This default is true, unlike the offline state's default of false, but goOnline still sets
	 * the flag explicitly.
	 */
	protected static final boolean ONLINE_EDEFAULT = true;
	protected boolean online = ONLINE_EDEFAULT;

	/**
	 * Default constructor
	 */
	protected LZOSProjectOnlineState() {
		super();
	}

	/**
	 * Returns the value of the 'Online' attribute.
	 * @return the value of the 'Online' attribute.
	 * @see #setOnline(boolean)
	 */
	public boolean isOnline() {
		return online;
	}

	/**
	 * Sets the value of the 'Online' attribute.
	 * @param newOnline the new value of the 'Online' attribute.
	 * @see #isOnline()
	 */
	public void setOnline(boolean newOnline) {
		online = newOnline;
	}
	
	/**
	 * Returns the string representation of the receiver.
	 * @return a string representation of the receiver.
	 */
	public String toString() {
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (online: ");
		result.append(online);
		result.append(')');
		return result.toString();
	}	
	
	public ILogicalResource getLogicalResource() {
		return _logicalResource;
	}

	public void setLogicalResource(ILogicalResource newLogicalResource) {
		_logicalResource = newLogicalResource;
	}

	public void setPhysicalResource(IPhysicalResource value) {
		if (_physicalResource != value) {
			_physicalResource = value;
		}
	}
	
	public IPhysicalResource getPhysicalResource() {
		return _physicalResource;
	}
		
	/**
	 * These fields are declared below their accessors, but as fields they are still initialised
	 * before the constructor body runs.
	 */
	protected ILogicalResource _logicalResource = null;
	protected IPhysicalResource _physicalResource = null;

	/**
	 * The physical resource is carried over unchanged, because a project keeps the same physical
	 * backing whether it is online or offline.
	 */
	public void goOffline() {
		ILZOSProject project = (ILZOSProject) getLogicalResource();
		LZOSProjectOfflineState offlineState = new LZOSProjectOfflineState();
		offlineState.setLogicalResource(project);
		
		offlineState.setOnline(false);
		
		IPhysicalResource physicalResource = project.getPhysicalResource();
		offlineState.setPhysicalResource(physicalResource);
		
		// The offline state is installed only after its logical resource, flag and physical
		// resource are set.
		project.setState(offlineState);
	}

	public void goOnline() {
	}
	
}
