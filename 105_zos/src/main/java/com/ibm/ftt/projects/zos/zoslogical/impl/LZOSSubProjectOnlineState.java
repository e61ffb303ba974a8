package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProjectOnlineState;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

/**
 * The online state of a z/OS subproject: its physical resource is the z/OS system it is connected to.
 * Going offline replaces it with an {@link LZOSSubProjectOfflineState} that keeps the physical resource.
 */
public class LZOSSubProjectOnlineState implements ILZOSSubProjectOnlineState {

	protected static final boolean ONLINE_EDEFAULT = true;
	protected boolean online = ONLINE_EDEFAULT;

	protected ILogicalResource _logicalResource = null;
	protected IPhysicalResource _physicalResource = null;

	protected LZOSSubProjectOnlineState() {
		super();
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean newOnline) {
		online = newOnline;
	}

	public ILogicalResource getLogicalResource() {
		return _logicalResource;
	}

	public void setLogicalResource(ILogicalResource newLogicalResource) {
		_logicalResource = newLogicalResource;
	}

	public void setPhysicalResource(IPhysicalResource value) {
		_physicalResource = value;
	}

	public IPhysicalResource getPhysicalResource() {
		return _physicalResource;
	}

	public void goOffline() {
		// The logical resource must already be set and be an ILZOSSubProject, or the cast or the
		// next call fails.
		ILZOSSubProject subproject = (ILZOSSubProject) getLogicalResource();
		LZOSSubProjectOfflineState offlineState = new LZOSSubProjectOfflineState();
		offlineState.setLogicalResource(subproject);
		offlineState.setOnline(false);
		// The physical resource comes from the subproject, not from this state's own field.
		offlineState.setPhysicalResource(subproject.getPhysicalResource());
		// The new state is attached last, after it is fully built, so the subproject never holds a
		// half-built state.
		subproject.setState(offlineState);
	}

	public void goOnline() {
		// already online
	}

	public String toString() {
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (online: ");
		result.append(online);
		result.append(')');
		return result.toString();
	}
}
