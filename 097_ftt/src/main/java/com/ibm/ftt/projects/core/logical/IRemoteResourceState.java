package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.projects.core.sync.IStateMap;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * Defines a common interface between the remote resource online and 
 * offline strategies.  This interface contains all of the methods
 * that are related to getting and setting a physical resource 
 * associated to the resource and also methods to go online and 
 * offline using the physical resource.  Something unique about this
 * interface is that it assumes that a resource will have a parent.
 * This parent generally a remote logical container or a remote 
 * logical project.
 * 
 */

public interface IRemoteResourceState {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
										  + "Copyright IBM Corp. 2005 All rights reserved.  " //$NON-NLS-1$
										  + "US Government Users Restricted Rights - Use, " //$NON-NLS-1$
										  + "duplication or disclosure restricted by GSA " //$NON-NLS-1$
										  + "ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	

	/**
	 * Each do-method carries out the public operation of the same name on the owning remote
	 * resource.
	 */
	public boolean isOnline();
	public void setOnline(boolean online);
	
	public void doDelete(boolean force, IProgressMonitor monitor) throws OperationFailedException;
	public void doRename(String newName) throws OperationFailedException;
	public void doMove(ILogicalResource destination, boolean force, IProgressMonitor monitor);
	public void doCopy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException;
	
	
	/**
	 * The logical resource is passed in because the state assumes it has a parent container or
	 * project to place the offline copy under.
	 */
	public IStatus doGoOffline(IStateMap stateMap, ILogicalResource logicalResource, IProgressMonitor monitor);
	public void doGoOnline(IStateMap stateMap, ILogicalResource logicalResource);

	/**
	 * Checks the physical resource to see if it refers to the same resource.
	 * The test will be based on a unique fully qualified path (such as a 
	 * system hostname that appends a unique path portion to that name that
	 * clearly identifies the resource) 
	 * @param physicalResource
	 * @return <code>true</code> equal physical resources path
	 */
	public boolean doRefersTo(IPhysicalResource physicalResource);

	
	/**
	 * Depth selects how far down the children the refresh goes.
	 */
	public void doRefresh(int depth, IProgressMonitor monitor);

	
	/**
	 * Staleness here is a single flag, unlike the three-level value on the logical resource.
	 */
	public void doSetStale(boolean stale);
	
	
	public boolean doIsStale();
	
	
	public boolean doExists();
	
	
	/**
	 * Get the physical resource 
	 * @return IPhysicalResource 
	 */
    public IPhysicalResource getPhysicalResource();    
    public void setPhysicalResource(IPhysicalResource resource);

    
	/**
	 * Access the get the IPhysicalResource attributes name and the parents
	 * name 
	 * @return String name 
	 */
	public String getPhysicalResourceName();

	/**
	 * See getPhysicalResourceName
	 * @return String name
	 */
	public String getPhysicalResourcePathName();
	
	/**
	 * Name of the system the physical resource resides on
	 * @return String system name
	 */
	public String getPhysicalResourceSystemName();

	/**
	 * These names let the physical resource be located again later without holding the object
	 * itself.
	 */
	public void setPhysicalResourceName(String name);
	public void setPhysicalResourcePathName(String pathName);
	public void setPhysicalResourceSystemName(String systemName);

	/**
	 * Works out where the offline copy of the resource is kept locally.
	 */
	public IPath getOfflineResourcePath(IResource resource, IPhysicalResource physicalResource);
	
	
	public void goOnline() throws OperationFailedException;
	public void goOffline() throws OperationFailedException;
	
    
}
