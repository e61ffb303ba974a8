package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.projects.core.sync.IStateMap;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * A remote subproject defines all of the methods to access and manipulate
 * a non-local subproject resource.  This will ensure all of the right
 * actions (like going offline, manipulating members, etc...) occur for
 * this resource type and require no further translation.
 * 
 *  SUB-PROJECT IS PROJECT - USE WITH CAUTION
 */

public interface IRemoteSubProject extends ILogicalSubProject {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
										  + "Copyright IBM Corp. 2006 All rights reserved.  " //$NON-NLS-1$
										  + "US Government Users Restricted Rights - Use, " //$NON-NLS-1$
										  + "duplication or disclosure restricted by GSA " //$NON-NLS-1$
										  + "ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Narrows the state type so subproject states must handle subproject operations.
	 */
	public IRemoteSubProjectState getState();
    public void setState(IRemoteSubProjectState state);

    
    /**
     * Unlike the project form, no offline project or location is passed; the subproject goes
     * offline within its parent's setup.
     */
    public IStatus goOffline(IStateMap stateMap, IProgressMonitor monitor);
    public IStatus goOnline(IProgressMonitor monitor);

    /**
     * Goes online using the state strategy of this subproject.
     * @throws OperationFailedException
     */
    public void goOnline() throws OperationFailedException;

    
    
    public void goOffline() throws OperationFailedException;

	
	
}
