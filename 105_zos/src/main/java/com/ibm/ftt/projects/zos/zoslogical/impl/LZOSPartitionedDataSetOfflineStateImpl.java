/*
 * Represents the offline side of a partitioned data set's state, where the data set is backed by a
 * local workspace folder rather than the remote host. Remote operations on the data set and its
 * members throw UnsupportedOperationException here. Refresh is the only operation that does work,
 * by refreshing the backing folder. goOnline swaps the owning logical data set to a new online
 * state that carries over the names and points at the online path. It then releases this state's
 * physical resource and records this state as the last one.
 */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.projects.core.impl.logical.IRemoteContainerStateImpl;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSetState;
import com.ibm.ftt.projects.zos.zoslogical.ZoslogicalPackage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Resource;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EClass;

public class LZOSPartitionedDataSetOfflineStateImpl extends IRemoteContainerStateImpl implements LZOSPartitionedDataSetState { 
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * The default constructor.
	 */
	protected LZOSPartitionedDataSetOfflineStateImpl() {
		super();
		// The state is flagged offline from construction, so callers see offline mode before any
		// physical resource is attached.
		setOnline(false);
	}	

	/**
	 * @return The static class.
	 */
	protected EClass eStaticClass() {
		return ZoslogicalPackage.eINSTANCE.getLZOSPartitionedDataSetOfflineState();
	}
	
	public void doCompress(boolean wait, String backup, IProgressMonitor monitor) throws OperationFailedException
	{
		// Compress, allocate, recall, migrate and hdelete all act on the remote data set, so this
		// state rejects each of them with an unchecked exception instead of
		// OperationFailedException.
		throw new UnsupportedOperationException();
	}

	public void doAllocate(IProgressMonitor monitor) throws OperationFailedException { 
		throw new UnsupportedOperationException(); 
	}

	public void doAllocateLike(IProgressMonitor monitor, String prototype) throws OperationFailedException { 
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
	 * Adding, finding, listing and removing members are rejected the same way while offline.
	 */
	public void doAddMember(ILogicalResource newMember){
		throw new UnsupportedOperationException();
	}
	
	public IAdaptable doFindMember(IPath path){
		throw new UnsupportedOperationException();
	}
	
	public IAdaptable doFindMember(String path){
		throw new UnsupportedOperationException();
	}
	
	public IAdaptable[] doMembers(){
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Refreshes the local folder that backs this data set.
	 */
	public void doRefresh(int depth, IProgressMonitor monitor){
		IPhysicalResource pRes = getPhysicalResource();
		// Only a physical resource that wraps a workspace resource can be refreshed; any other
		// kind, including null, makes the call do nothing. The depth argument is passed straight
		// to IResource.refreshLocal.
		if(pRes instanceof Resource){
			IResource res = ((Resource)pRes).getReferent();
			try{
				res.refreshLocal(depth, monitor);
			} catch (CoreException e){
				// do nothing
			}
		}
	}
		 

	public void doRemoveMember(ILogicalResource member){
		throw new UnsupportedOperationException();		
	}

	public void goOffline() {
		// Already offline
	}

	public void goOnline() {
		LZOSPartitionedDataSet pds = (LZOSPartitionedDataSet)getLogicalResource();
		LZOSPartitionedDataSetOnlineStateImpl onlineState = new LZOSPartitionedDataSetOnlineStateImpl();
		onlineState.setLogicalResource(pds);
		onlineState.setOnline(true);
		// The physical resource is left null so the online state resolves it lazily, from the
		// system name and the path set below, on its first getPhysicalResource call.
		onlineState.setPhysicalResource(null);
		onlineState.setPhysicalResourceName(this.getPhysicalResourceName());
		onlineState.setPhysicalResourceSystemName(this.getPhysicalResourceSystemName());
		IPath onlinePath = ((LZOSPartitionedDataSetImpl)pds).constructOnlinePath();
		onlineState.setPhysicalResourcePathName(onlinePath.toOSString());
		// The logical data set switches to the new state before this state drops its physical
		// resource, so the data set already delegates to the online state when this one is
		// cleared.
		pds.setState(onlineState);
		((IRemoteWorker)pds).setDownload(false);
		setPhysicalResource(null); // Release the physical resource so it can be garbage collected
		((LZOSPartitionedDataSetImpl)pds).setLastState(this);
	}
} // LZOSPartitionedDataSetOfflineStateImpl
