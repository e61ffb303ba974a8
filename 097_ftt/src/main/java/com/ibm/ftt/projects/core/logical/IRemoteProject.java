package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.projects.core.sync.IStateMap;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * A remote logical representation of a logical connection.
 * A remote project object is a representation of a connection to 
 * a file system that is non-local and not directly accessible.  
 * Some typical examples of a remote file systems are USS, z/OS and i/5 OS.
 * 
 * There is only a single remote project per connection.  All remote
 * resources map to the top-level directory of the remote file system.
 * Therefore within a single remote project there is a single view of the
 * remote resources.
 * 
 */
public interface IRemoteProject extends ILogicalProject {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
										  + "Copyright IBM Corp. 2005 All rights reserved.  " //$NON-NLS-1$
										  + "US Government Users Restricted Rights - Use, " //$NON-NLS-1$
										  + "duplication or disclosure restricted by GSA " //$NON-NLS-1$
										  + "ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
	
	/**
	 * The state object is the strategy that decides whether operations go to the remote system or
	 * the offline copy.
	 */
	public IRemoteProjectState getState();
    public void setState(IRemoteProjectState state);

    public IStatus goOnline(IProgressMonitor monitor);
    /**
     * Going offline needs the map of stale resources plus the local project and location that will
     * hold the offline copy.
     */
    public IStatus goOffline(IStateMap staleMap, IProject offlineProject, IPath offlineLocation, IProgressMonitor monitor);
    
    
    /**
     * The throwing forms report failure by exception, while the monitor forms return an IStatus.
     */
    public void goOnline() throws OperationFailedException;
    public void goOffline() throws OperationFailedException;

    
    
}
