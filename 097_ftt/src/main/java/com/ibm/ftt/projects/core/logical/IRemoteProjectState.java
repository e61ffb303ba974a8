package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

/**
 * Defines a common interface between the remote project online and 
 * offline strategies.  This interface contains all of the methods
 * that are related to getting and setting a physical resource 
 * associated to the project and also methods to go online and 
 * offline using the physical resource.
 * 
 */
public interface IRemoteProjectState {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
										  + "Copyright IBM Corp. 2005 All rights reserved.  " //$NON-NLS-1$
										  + "US Government Users Restricted Rights - Use, " //$NON-NLS-1$
										  + "duplication or disclosure restricted by GSA " //$NON-NLS-1$
										  + "ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The flag reflects which strategy is active; setting it does not itself go online or offline.
	 */
	public boolean isOnline();
    public void setOnline(boolean value);

    public void setPhysicalResource(IPhysicalResource resource);
    public IPhysicalResource getPhysicalResource();

    public void goOnline() throws OperationFailedException;
    public void goOffline() throws OperationFailedException;
	
    
    
}
