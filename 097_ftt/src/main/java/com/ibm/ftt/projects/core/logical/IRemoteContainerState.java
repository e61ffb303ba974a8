package com.ibm.ftt.projects.core.logical;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;

/**
 * Any container that deals with local state should implement this API.  This
 * API is generally used inside of a remote logical container to implement
 * the appropriate search and/or members algorithm to locate the child
 * resources.
 * 
 * In order to support this methods, the implementer should make sure that 
 * any logic for validation is invoked.
 * 
 */

public interface IRemoteContainerState extends IRemoteResourceState {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
										  + "Copyright IBM Corp. 2005 All rights reserved.  " //$NON-NLS-1$
										  + "US Government Users Restricted Rights - Use, " //$NON-NLS-1$
										  + "duplication or disclosure restricted by GSA " //$NON-NLS-1$
										  + "ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$


	/**
	 * Implementations are expected to run their validation before searching, and may return null
	 * when no child matches.
	 */
	public IAdaptable doFindMember(IPath path);	
	public IAdaptable doFindMember(String name);

	public IAdaptable[] doMembers();
	
	/**
	 * Adds or removes the child only in this container's state; it does not create or delete
	 * anything on the remote system.
	 */
	public void doAddMember(ILogicalResource resource);		
	public void doRemoveMember(ILogicalResource resource);
	
	public boolean doExists(IPath path);
	
}
