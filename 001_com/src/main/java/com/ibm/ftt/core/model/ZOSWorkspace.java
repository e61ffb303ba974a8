package com.ibm.ftt.core.model;

import com.ibm.ftt.core.utils.VersionIdentifier;

/**
 * Holds the resource model version information of the active workspace.
 * @see getVersion
 */
public class ZOSWorkspace {
	/**
	 * Copyright statement
	 */
	private static final String COPY_RIGHT = 
	" " + //$NON-NLS-1$
	" Licensed Materials - Property of Acme, 5724-B67, " + //$NON-NLS-1$
	"(C) Copyright Acme Ltd. 2001, 2002, 2003 " +  //$NON-NLS-1$
	"All rights reserved. " + //$NON-NLS-1$
	" US Government Users Restricted Rights " + //$NON-NLS-1$
	"- Use, duplication or disclosure restricted by " + //$NON-NLS-1$
	"GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$

	/**
	 * The default version identifier 
	 */
	public static VersionIdentifier DEFAULT_VERSION = new VersionIdentifier("5.0.0.0"); //$NON-NLS-1$

	
	/**
	 * The current version identifier 
	 */
	public static VersionIdentifier CURRENT_VERSION = new VersionIdentifier("5.0.1.0"); //$NON-NLS-1$

	/**
	 * Instance (active) field
	 */
	private static ZOSWorkspace fWorkspace = null;

	/**
	 * Workspace field - current workspace
	 */
	private VersionIdentifier fVersion = CURRENT_VERSION;

	/**
	 * Access API to the active workspace.  This supports the singleton
	 * pattern.
	 * @return ZOSWorkspace	The workspace representation
	 */
	static public ZOSWorkspace getActiveWorkspace() {
		// Lazy singleton without synchronization; concurrent first calls can create separate
		// instances.
		if (fWorkspace == null) {
			fWorkspace = new ZOSWorkspace();
		}
		return fWorkspace;
	}

	/**
	 * Method to retrieve the version identifier of the workspace
	 * currently in-use (active.)
	 * @return VersionIdentifier 
	 */
	public VersionIdentifier getVersion() {
		return fVersion;
	}
	
	/**
	 * No null check, so getVersion can return null after setVersion(null).
	 */
	public void setVersion(VersionIdentifier version) {
		fVersion = version;
	}

	public void setVersion(String version) {
		this.setVersion(new VersionIdentifier(version));
	}
}
