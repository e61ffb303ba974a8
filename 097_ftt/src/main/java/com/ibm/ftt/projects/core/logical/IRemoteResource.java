package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.projects.core.sync.IStateMap;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * A remote resource defines all of the methods to access and manipulate
 * a non-local resource.  A remote resource is self-contained in the sense
 * that it understands what it takes to talk to the remote system, however,
 * it may require the presence of a parent container (logical) or project 
 * (logical), etc.
 * 
 */
public interface IRemoteResource extends ILogicalResource {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
										  + "Copyright IBM Corp. 2005 All rights reserved.  " //$NON-NLS-1$
										  + "US Government Users Restricted Rights - Use, " //$NON-NLS-1$
										  + "duplication or disclosure restricted by GSA " //$NON-NLS-1$
										  + "ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Operations on the resource are delegated to this state, so replacing it switches between
	 * online and offline behaviour.
	 */
	public IRemoteResourceState getState();
    public void setState(IRemoteResourceState state);

    /**
     * True when the given physical resource has the same fully qualified path as this resource's
     * own.
     */
    public boolean refersTo(IPhysicalResource resource);
    
    public IStatus goOnline(IProgressMonitor monitor);
    public IStatus goOffline(IStateMap staleMap, IProgressMonitor monitor);

    public void goOnline() throws OperationFailedException;
    public void goOffline() throws OperationFailedException;

    
    /**
     * Existence is checked through the current state, so offline it reflects the local copy.
     */
    public boolean exists();
    
	/**
	 * System can be used to locate the right connection to use for 
	 * the IOSImage subsystem
	 * @return IOSImage except when the type is a local subproject
	 */
    public IOSImage getSystem();
	/**
	 * Can be used to change the system for an IOSImage.
	 * @param os
	 * @throws OperationFailedException
	 */
    public void setSystem(IOSImage os) throws OperationFailedException;

    
}
