/*
 * Hands out a single shared workspace model, created lazily on the first getWorkspace call.
 */
package com.ibm.ftt.ui.model;

public class PBWorkspaceFactory {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	protected static PBWorkspace fPBWorkspace = null;

	public static PBWorkspace getWorkspace() {
		// Later calls return the same instance unless the protected field is reset.
		if (fPBWorkspace == null) {
			fPBWorkspace = new PBWorkspace();
		}
		return fPBWorkspace;
	}
}
