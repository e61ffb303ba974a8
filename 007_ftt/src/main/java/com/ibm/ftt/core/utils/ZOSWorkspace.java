package com.ibm.ftt.core.utils;

/**
 * Provides representation of the workspace version so that migration transformations can be performed
 */
public class ZOSWorkspace {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, " 
		+"5724-L44, "
		+"(C) Copyright IBM Corp. 2001, 2005 All rights reserved.  "  //$NON-NLS-1$
		+"US Government Users "  //$NON-NLS-1$
		+"Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "  //$NON-NLS-1$
		+"Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The fixed versions are public and non-final, so any caller can reassign them.
	 */
	public static VersionIdentifier DEFAULT_VERSION = new VersionIdentifier("6.0.1.0"); //$NON-NLS-1$
	public static VersionIdentifier WorkspaceMigrationTransform_5110_to_5120_OLD_VERSION = new VersionIdentifier("5.1.1.0"); //$NON-NLS-1$
	public static VersionIdentifier CURRENT_VERSION = new VersionIdentifier("7.0.0.0"); //$NON-NLS-1$
	private static ZOSWorkspace fWorkspace = null;
	/**
	 * A new workspace starts at CURRENT_VERSION until setVersion is called.
	 */
	private VersionIdentifier fVersion = CURRENT_VERSION; 
	/**
	 * Returns the workspace for the active instance of Eclipse
	 * @return ZOSWorkspace
	 */
	public static ZOSWorkspace getActiveWorkspace() {
		// Lazy creation is not synchronized, so concurrent first calls could build two instances.
		if (fWorkspace == null) {
			fWorkspace = new ZOSWorkspace();	
		} 
		return fWorkspace;
	}
	/**
	 * Returns the current version
	 * @return VersionIdentifier
	 */
	public VersionIdentifier getVersion() {
		return fVersion;	
	}
	/**
	 * Sets the new version
	 * @param aVersionId
	 */
	public void setVersion(VersionIdentifier aVersionId) {
		fVersion = aVersionId;
	}
	/**
	 * Sets the new version from the String value
	 * @param aVersionStr
	 */
	public void setVersion(String aVersionStr) {
		setVersion(new VersionIdentifier(aVersionStr));
	}
}
