/*
 * Adds the remote subproject contract to the logical subproject implementation. Its two goOffline
 * overloads and goOnline do no work and return null instead of an IStatus.
 */
package com.ibm.ftt.projects.core.logical.impl;

import com.ibm.ftt.project.core.sync.StateMap;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public class IRemoteSubProjectImpl extends ILogicalSubProjectImpl implements
		IRemoteSubProject {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	/**
	 * Callers get null here, not an OK status, so they must check the result for null before
	 * reading its severity.
	 */
	public IStatus goOffline(StateMap stateMap, IProject projectHandle,
			IPath location, IProgressMonitor monitor) {
		return null;
	}

	public IStatus goOffline(StateMap stateMap, IProgressMonitor monitor) {
		return null;
	}

	public IStatus goOnline(IProgressMonitor monitor) {
		return null;
	}


} //IRemoteSubProjectImpl
