/*
 * Reports a locked resource as an Eclipse CoreException. Its error status carries a message built
 * from both paths, and the lock kind and the two paths are also kept as fields that callers can
 * read or replace.
 */
package com.ibm.ftt.ui.utils.resource;

import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * Thrown when a source or destination resource is locked.
 */

public class LockedResourceException extends CoreException {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Inc. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$

    /**
     * Lock kinds passed as the type argument; the constructor also uses this value as the status
     * code.
     */
    public static final int SOURCE = 1;
	public static final int DESTINATION = 2;
	private int type;
	private IPath source;
	private IPath destination;

	/**
	 * Constructor for LockedResourceException.
	 */
	public LockedResourceException(int type, IPath source, IPath destination) {
		// The message is bound once here, so later setter calls change what the getters return but
		// not this status text.
		super(
			new Status(
				IStatus.ERROR,
				PBPlugin.PB_ID,
				type,
				NLS.bind(NavigatorResources.LockedResourceException_LockedResources, new Object[] { source, destination }),
				null));
		this.type = type;
		this.source = source;
		this.destination = destination;
	}


	public IPath getDestination() {
		return destination;
	}

	public IPath getSource() {
		return source;
	}

	public int getType() {
		return type;
	}

	public void setDestination(IPath path) {
		destination = path;
	}

	public void setSource(IPath path) {
		source = path;
	}

	public void setType(int i) {
		type = i;
	}

}
