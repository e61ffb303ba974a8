/*
 * Represents a sequential data set while it is offline. Content reads and writes go to a local
 * copy held by the logical resource. Allocate, allocate-like, recall, migrate and hdelete all
 * throw UnsupportedOperationException, and goOffline does nothing. goOnline builds an
 * LZOSSequentialDataSetOnlineState, deletes the local file and its base resource, and copies over
 * the physical resource name and system name. It sets the path to the data set's online path,
 * installs the new state, clears the download flag and this state's physical resource, and records
 * this state as the data set's last state.
 */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.impl.filesystem.sync.LogicalFSSyncUtils;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteFileState;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSequentialDataSetState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSetState;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * Offline state of a sequential data set logical resource.
 * 
 */
public class LZOSSequentialDataSetOfflineState extends AbstractRemoteFileState implements ILZOSSequentialDataSetState, LZOSSequentialDataSetState {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07"
		+ ", Copyright Acme Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
		+ "ADP Schedule Contract with Acme Ltd.";
	
	protected LZOSSequentialDataSetOfflineState() {
		super();
		// Marking the state offline here means isOnline reports false from creation, with no
		// separate setup call needed.
		setOnline(false);
	}
	/**
	 * A dataset can be allocated only when it is set online.
	 */
	@Override
	public void doAllocate(IProgressMonitor monitor){
		throw new UnsupportedOperationException();
	}
	/**
	 * A dataset can be allocated only when it is set online.
	 */
	@Override
	public void doAllocateLike(IProgressMonitor monitor, String likeDataSetName){
		throw new UnsupportedOperationException();
	}
	/**
	 * A dataset can be recalled only when it is allocated and online.
	 */
	@Override
	public void doRecall(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}
	/**
	 * A dataset can be migrated only when it is allocated and online.
	 */
	@Override
	public void doMigrate(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}
  /**
   * A dataset on hierarchy can be hdeleted only when it is allocated and online.
   */
	@Override
	public void doHdelete(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}
	/**
	 * Already offline.
	 */
	@Override
	public void goOffline() throws OperationFailedException {
	}
	/**
	 * Go online
	 */
	@Override
	public void goOnline() throws OperationFailedException {
		// The logical resource must be an LZOSSequentialDataSet, because it is cast to that class
		// for getLocalFile, constructOnlinePath and setLastState below.
		ILZOSSequentialDataSet dataset = (ILZOSSequentialDataSet)getLogicalResource();
		LZOSSequentialDataSetOnlineState onlineState = new LZOSSequentialDataSetOnlineState();
		
		// The new state is bound to the same data set before it replaces this one.
		onlineState.setLogicalResource(dataset);
		onlineState.setOnline(true);		
		
		// delete base resource
		try{
			// delete local file
			IResource localResource = ((LZOSSequentialDataSet)dataset).getLocalFile();
			// A CoreException from either deletion is only logged, so a failed cleanup does not
			// stop the switch to online.
			localResource.delete(true, new NullProgressMonitor());
			
			LogicalFSSyncUtils.deleteBaseResource(localResource);
		}
		catch(CoreException e){
			String msg = NLS.bind("LZOSSequentialDataSetOfflineState:goOnline - Caught exception deleting base resource for dataset " + dataset.getName(), "");
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos", e);	
		}
		
		// The online state starts with no physical resource, so its getPhysicalResource finds the
		// data set again from the system name and path set below.
		onlineState.setPhysicalResource(null);		
		onlineState.setPhysicalResourceName(getPhysicalResourceName());
		onlineState.setPhysicalResourceSystemName(getPhysicalResourceSystemName());
		
		IPath onlinePath = ((LZOSSequentialDataSet)dataset).constructOnlinePath();
		// The path is stored in the operating system's form, as produced by toOSString.
		onlineState.setPhysicalResourcePathName(onlinePath.toOSString());
		
		// Set the new state
		dataset.setState(onlineState);
		
		// Reset the download flag
		((IRemoteWorker)dataset).setDownload(false);
		
		// need to set physical resource to null when we change states. 
		setPhysicalResource(null);
		
		// need to set the previous state.
		((LZOSSequentialDataSet)dataset).setLastState(this);
	}
	
	@Override
	public InputStream doGetContents(boolean force) throws OperationFailedException {
		AbstractRemoteResource dataset = (AbstractRemoteResource)getLogicalResource();		
		// Reads always come from the local copy, and force has no effect here.
		return dataset.getLocalInputStream();
	}
	@Override
	public void doSetContents(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		AbstractRemoteResource dataset = (AbstractRemoteResource)getLogicalResource();	
		OutputStream out = dataset.getLocalOutputStream();
		try
			{
				// Copies one byte at a time until read returns -1 at end of stream; only the
				// output stream is closed afterwards.
				int ch = source.read();
				while (ch != -1) {
					out.write(ch);
					ch = source.read();
				}
			} catch (MalformedURLException e) {
					// Both failure kinds become an OperationFailedException that names the data
					// set's full path and uses code -1.
					throw new OperationFailedException(NLS.bind( ProjectsCoreResources.LogicalResource_InvalidURL, dataset.getFullPath()), 
								"com.ibm.ftt.projects.zos", -1, e );			
			} catch (IOException e) {
				throw new OperationFailedException(NLS.bind( ProjectsCoreResources.LogicalResource_CouldNotWriteToFile, dataset.getFullPath() ),
					"com.ibm.ftt.projects.zos", -1, e  );
			}
			finally
			{
			  try
			  {			      
			    // The output is closed even after a failed copy, and a close failure is logged
			    // rather than thrown, so it cannot replace an exception already in flight.
			    out.close();			      
			  }			    
			  catch (IOException e)			      
			  {			      
			  	LogUtil.log(IStatus.ERROR, "LZOSSequentialDataSetOfflineStateImpl#doSetContents - Caught exception closing output stream for " + dataset.getName(), "com.ibm.ftt.projects.zos", e); 			      
			  }
			}
	}	
	
}
