/*
 * Abstract base for team resource info that stores the wrapped object through DefaultResourceInfo;
 * getLocalSandboxPath throws UnsupportedOperationException, while the remote sandbox path
 * accessors and getIdentifier from ITeamResourceInfo stay abstract for subclasses to implement.
 */
package com.ibm.ftt.common.team.integration;

import org.eclipse.core.runtime.IPath;

public abstract class DefaultTeamResourceInfo extends DefaultResourceInfo implements ITeamResourceInfo {
	
	public final static String COPY_RIGHT = 
		  "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009"  //$NON-NLS-1$
		+ " All rights reserved."                                                //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or"        //$NON-NLS-1$
		+ " disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	public DefaultTeamResourceInfo(Object object) {
		super(object);
	}

	public IPath getLocalSandboxPath() {
		throw new UnsupportedOperationException();
	}
	
}
