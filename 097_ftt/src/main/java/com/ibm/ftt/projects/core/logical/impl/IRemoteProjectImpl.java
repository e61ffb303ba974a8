/*
 * Remote project built on the logical project base that adds two fields: a host-based flag and a
 * host name, each with a plain getter and setter. State, system, goOnline and goOffline do nothing
 * or return null.
 */
package com.ibm.ftt.projects.core.logical.impl;

import com.ibm.ftt.project.core.sync.StateMap;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteProjectState;
import com.ibm.ftt.resources.core.physical.IOSImage;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public class IRemoteProjectImpl extends ILogicalProjectImpl implements IRemoteProject {

	/**
	 * Defaults to false until setHostBased is called; nothing else in this class reads it.
	 */
	private boolean _hostBased = false;
	/**
	 * Null until setHostName is called; the getter returns whatever was last stored, null
	 * included.
	 */
	private String _hostName = null;
	
	public IRemoteProjectState getState() {
		return null;
	}

	public void setState(IRemoteProjectState value) {
	}

	public IOSImage getSystem() {
		return null;
	}

	public void setSystem(IOSImage value) {
	}

	/**
	 * Does nothing.
	 * 
	 */
	public IStatus goOnline(IProgressMonitor monitor) {
		return null;
	}

	public IStatus goOffline(StateMap stateMap, IProject projectHandle, IPath location, IProgressMonitor monitor) {
		return null;
	}
	
	public boolean isHostBased()
	{
		return _hostBased;
	}
	
	public void setHostBased(boolean hostBased)
	{
		_hostBased = hostBased;
	}

	public String getHostName() {
		return _hostName;
	}

	public void setHostName(String hostName) {
		_hostName = hostName;
	}
	
}
