/*
 * Base remote project that keeps two plain settings: whether it is host based, and its host name.
 * Both are read and written through accessors with no checks. No state object is kept: getState
 * answers null and setState discards its argument. Going online or offline throws
 * UnsupportedOperationException.
 */
package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteProjectState;
import com.ibm.ftt.projects.core.sync.IStateMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public abstract class AbstractRemoteProject extends AbstractLogicalProject implements IRemoteProject {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, "
		+ "Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * False until setHostBased is called; nothing else here changes it.
	 */
	private boolean _hostBased = false;
	/**
	 * Null until setHostName is called; any value, including null or empty, is stored as given.
	 */
	private String _hostName = null;
	
	public IRemoteProjectState getState() {
		return null;
	}

	public void setState(IRemoteProjectState value) {
	}

	public IStatus goOnline(IProgressMonitor monitor) {
		throw
		  new UnsupportedOperationException();
	}

	public IStatus goOffline(IStateMap stateMap,
			IProject projectHandle, IPath location,
			IProgressMonitor monitor) {
		throw
		  new UnsupportedOperationException();
	}

	public boolean isHostBased() {
		return _hostBased;
	}

	public void setHostBased(boolean hostBased) {
		_hostBased = hostBased;
	}
	
	public String getHostName() {
		return _hostName;
	}
	
	public void setHostName(String hostName) {
		_hostName = hostName;
	}
}
