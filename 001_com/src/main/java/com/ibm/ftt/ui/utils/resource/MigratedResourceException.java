/*
 * Signals a migrated resource by handing the parent exception an error status whose message has
 * the given path bound into it.
 */
package com.ibm.ftt.ui.utils.resource;

import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * exception is thrown when the resource is migrated.
 */
public class MigratedResourceException extends ResourceValidatorException {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Inc. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$
    
	/**
	 * Constructor for MigratedResourceException.
	 */
	public MigratedResourceException(IPath migratPath) {
		// The status code is fixed at IStatus.ERROR instead of coming from an argument. The path
		// is not stored in a field; it survives only inside the status message text.
		super(
			new Status(
				IStatus.ERROR,
				"com.ibm.ftt.ui.views.navigator", //$NON-NLS-1$
				IStatus.ERROR,
				NLS.bind(NavigatorResources.PBResourceAction_DuplicateResourceAction, new Object[] { migratPath }),
				null));
	}
}
