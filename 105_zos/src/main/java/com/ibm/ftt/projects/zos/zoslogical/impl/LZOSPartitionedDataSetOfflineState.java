/*
 * Offline state of a logical partitioned data set. Almost every data-set and member operation
 * throws UnsupportedOperationException. doRefresh only refreshes the local workspace resource
 * behind a ZResource. goOnline builds an online state from this state's names and an online path
 * taken from the data set, installs it on the logical resource, and records this offline state as
 * the last state.
 */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteContainerState;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSetState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSetState;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class LZOSPartitionedDataSetOfflineState extends AbstractRemoteContainerState implements ILZOSPartitionedDataSetState, LZOSPartitionedDataSetState {
	public final static String COPY_RIGHT = 
		"  Licensed Materials - Property of Sample Co, 5724-T07, Copyright Sample Co. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Co.";

	
	/**
	 * Default constructor
	 */
	protected LZOSPartitionedDataSetOfflineState() {
		super();
		// The superclass constructor runs first, so marking the state offline here means every
		// instance reports offline without callers having to set it.
		setOnline(false);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSetState#doCompress(boolean, java.lang.String, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void doCompress(boolean wait, String backup, IProgressMonitor monitor) throws OperationFailedException {
		// Offline, compress and the other remote operations below throw an unchecked exception
		// rather than OperationFailedException, so callers that catch only the declared exception
		// will see it propagate.
		throw new UnsupportedOperationException();
	}
	
	public void doAllocate(IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}
	
	public void doAllocateLike(IProgressMonitor monitor, String likeDataSetName) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}
	
	public void doRecall(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public void doMigrate(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public void doHdelete(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Member operations are refused the same way in this state.
	 */
	public void doAddMember(ILogicalResource newMember) {
		throw new UnsupportedOperationException();
	}

	public IAdaptable doFindMember(IPath path) {
		throw new UnsupportedOperationException();
	}
	
	public IAdaptable doFindMember(String name) {
		throw new UnsupportedOperationException();
	}

	public IAdaptable[] doMembers() {
		throw new UnsupportedOperationException();
	}
	
	public void doRefresh(int depth, IProgressMonitor monitor) {
		//refresh time stamps only
		IPhysicalResource pRes = this.getPhysicalResource();
		// Only a ZResource has a workspace referent to refresh; a null or any other physical
		// resource makes the call a no-op.
		if (pRes instanceof ZResource){
			IResource res = ((ZResource)pRes).getReferent();
			try {
				// A CoreException from the local refresh is caught and ignored, so doRefresh never
				// reports failure.
				res.refreshLocal(depth,monitor);
			} catch (CoreException e) {
			}						
		}	
	}

	public void doRemoveMember(ILogicalResource member) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Already offline, so there is no transition to make.
	 */
	public void goOffline() {
	}

	public void goOnline() {
		// The cast assumes the logical resource is a partitioned data set; the later casts to
		// LZOSPartitionedDataSet and IRemoteWorker assume the same object implements those too.
		ILZOSPartitionedDataSet pds = (ILZOSPartitionedDataSet) getLogicalResource();
		LZOSPartitionedDataSetOnlineState onlineState = new LZOSPartitionedDataSetOnlineState();
		onlineState.setLogicalResource(pds);
		
		onlineState.setOnline(true);
		// With a null physical resource, the online state's getPhysicalResource looks the data set
		// up lazily from the system and path names set below.
		onlineState.setPhysicalResource(null);
		onlineState.setPhysicalResourceName(getPhysicalResourceName());
		onlineState.setPhysicalResourceSystemName(getPhysicalResourceSystemName());
		
		// Create the appropriate online path
		IPath onlinePath = ((LZOSPartitionedDataSet) pds).constructOnlinePath();
		// The online path replaces the workspace path this offline state holds, so that lookup
		// resolves the remote data set.
		onlineState.setPhysicalResourcePathName(onlinePath.toOSString());		
		
		pds.setState(onlineState);
		
		((IRemoteWorker)pds).setDownload(false);
		// This state is no longer active, so it drops its reference to the local resource.
		setPhysicalResource(null);
		
		// Remember this (offline) state as the last state
		((LZOSPartitionedDataSet)pds).setLastState(this);
	}
}
