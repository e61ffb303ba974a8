package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProjectOfflineState;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

/**
 * Offline state of a z/OS project. It only records the project, its physical resource and the
 * online flag, and going offline again does nothing.
 */
public class LZOSProjectOfflineState implements ILZOSProjectOfflineState, com.ibm.ftt.projects.zos.zoslogical.LZOSProjectOfflineState {
	public final static String COPY_RIGHT = 
		"  Licensed Materials - Property of Sample Co, 5724-T07, Copyright Sample Co. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Co.";
	
	/**
	 * These fields are independent of the online state class, so every transition has to copy the
	 * logical and physical resources explicitly.
	 */
	protected ILogicalResource _logicalResource = null;
	protected IPhysicalResource _physicalResource = null;

	protected static final boolean ONLINE_EDEFAULT = false;
	protected boolean online = ONLINE_EDEFAULT;
	
	/**
	 * Default constructor
	 */
	protected LZOSProjectOfflineState() {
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
	
	public void setPhysicalResource(IPhysicalResource value) {
		// The identity check only avoids a redundant store, because no listeners are involved.
		if (_physicalResource != value) {
			_physicalResource = value;
		}
	}
	
	public IPhysicalResource getPhysicalResource() {
		return _physicalResource;
	}

	public ILogicalResource getLogicalResource() {
		return _logicalResource;
	}

	public void setLogicalResource(ILogicalResource newLogicalResource) {
		_logicalResource = newLogicalResource;
	}

	
	public void goOffline() {
	}
	
	/**
	 * The project's own getPhysicalResource() is used, not this state's field, so the online state
	 * receives whatever the project resolves.
	 */
	public void goOnline() {
		ILZOSProject project = (ILZOSProject) getLogicalResource();
		LZOSProjectOnlineState onlineState = new LZOSProjectOnlineState();
		onlineState.setLogicalResource(project);
		
		onlineState.setOnline(true);
		
		IPhysicalResource physicalResource = project.getPhysicalResource();
		onlineState.setPhysicalResource(physicalResource);
		
		// The state is installed last, after the new state is fully populated.
		project.setState(onlineState);
	}
	
}
