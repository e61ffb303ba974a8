/*
 * Base remote subproject that keeps only a download flag. All three online and offline transitions
 * throw UnsupportedOperationException, so a concrete subproject overrides the ones it supports.
 */
package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.core.sync.IStateMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public abstract class AbstractRemoteSubProject extends AbstractLogicalSubProject
		implements IRemoteSubProject, IRemoteWorker {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, "
			+ "Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Not initialized, so false until setDownload is called.
	 */
	protected boolean _download;

	/**
	 * Both goOffline overloads throw, whether or not a target project handle and location are
	 * passed.
	 */
	public IStatus goOffline(IStateMap stateMap,
			IProject projectHandle, IPath location,
			IProgressMonitor monitor) {
		throw
		  new UnsupportedOperationException();
	}

	public IStatus goOffline(IStateMap stateMap,	IProgressMonitor monitor) {
		throw
		  new UnsupportedOperationException();
	}

	public IStatus goOnline(IProgressMonitor monitor) {
		throw
		  new UnsupportedOperationException();
	}

	public boolean isDownload() {
		return _download;
	}

	public void setDownload(boolean download) {
		_download = download;
	}
}
