package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventWrapper;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.filesystem.sync.LogicalFSSyncUtils;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteFileState;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMemberState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMemberState;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * State of a data set member while offline: contents are read from and written to the local copy
 * of the member instead of the host.
 */
public class LZOSDataSetMemberOfflineState 
	extends 
		AbstractRemoteFileState 
	implements 
		ILZOSDataSetMemberState,
		LZOSDataSetMemberState {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Constructor
	 */
	protected LZOSDataSetMemberOfflineState() {
		setOnline(false);
	}
	
	/**
	 * Helper: Get the linked folder uri
	 */
	private URI getLocationURI()
	{
		// The member's path is resolved against the project location, so a relative resource URI
		// lands inside the project folder.
		ILZOSDataSetMember resource = (ILZOSDataSetMember)getLogicalResource(); 
		IProject project = LogicalFSUtils.getEclipseProject(resource);
		URI projectUri = project.getLocationURI();
		URI resourceUri = LogicalFSUtils.getResourceURI(resource);
		URI combinedUri = projectUri.resolve(resourceUri);
		return combinedUri;	
	}


	/**
	 * Provides the contents of the file.
	 * 
	 * See abstract superclass for details.
	 * 
	 * @return An input stream that can be used to read the file.
	 */
	public InputStream doGetContents(boolean noUpdate) throws OperationFailedException {
	// Reads come from the local copy, so noUpdate has no effect here.
	LZOSDataSetMember resource = (LZOSDataSetMember)getLogicalResource();
	return resource.getLocalInputStream();
	}


	public void doSetContents(InputStream stream, boolean p, IProgressMonitor monitor) throws OperationFailedException {

	// The whole stream is copied one byte at a time into the local copy; the force flag and
	// monitor are not consulted.
	LZOSDataSetMember resource = (LZOSDataSetMember)getLogicalResource();
	OutputStream fos = resource.getLocalOutputStream();

	int c;

	try {	  
	// while there is something to be read, read from the file
			while ((c=stream.read()) != -1) {
				fos.write(c);	
			}
		}catch (MalformedURLException e) {
			// Both failures name the member's full path in the message and keep the cause.
			throw new OperationFailedException(NLS.bind(ProjectsCoreResources.LogicalResource_InvalidURL, resource.getFullPath()), "com.ibm.ftt.projects.zos", -1, e);
		} catch (IOException e) {
			throw new OperationFailedException(NLS.bind(ProjectsCoreResources.LogicalResource_CouldNotWriteToFile, resource.getFullPath()), "com.ibm.ftt.projects.zos", -1, e);
		} finally { 	
			// The output stream is closed on every path; a failure to close is only logged, so an
			// earlier write failure is not hidden by it.
			try {
				fos.close();
			} catch (IOException e) {
				LogUtil.log(IStatus.ERROR, "LZOSDataSetMemberOfflineStateImpl#doSetContents - Caught exception closing output stream for " + resource.getName(), "com.ibm.ftt.projects.zos", e);
			}
		}

	}
	//TODO How about conversion?
	public void doSetContents(InputStream source, boolean force, String id, IProgressMonitor monitor) throws OperationFailedException {
		// Offline writes that carry an encoding id or host charset are refused rather than written
		// without conversion.
		throw new UnsupportedOperationException();
	}

	public void doSetContents(String hostCharset, InputStream source,boolean p,String id,IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}


	public void goOffline() {
		// nothing to do...
	}

	public void goOnline() {
		
		// Switching to online builds a fresh online state that takes over the physical names and
		// path from this state.
		ILZOSDataSetMember logical = (ILZOSDataSetMember)getLogicalResource();
		
		// Create the online state
		LZOSDataSetMemberOnlineState onlineState = new LZOSDataSetMemberOnlineState();
		onlineState.setLogicalResource(logical);
		onlineState.setOnline(true);

		/* WARNING: Following functions rely on the availablity of getLogicalResource() and getPhysicalResourceSystemName().
		 * These functions must be called before state transition
		 */
		{
			// Delete the base resource which is no longer needed
			try {
				// The local file and its sync base must go before the state changes, because they
				// are found through the logical resource and system name of this state.
				IResource base = ((LZOSDataSetMember)logical).getLocalFile();
				base.delete(true, new NullProgressMonitor());
				// Clear the sync info so that we don't end up maintining a
				// prior version of the file as the base resource.
				LogicalFSSyncUtils.deleteBaseResource(base);
			} catch (CoreException e) {
				// A failed delete is only logged; the switch to online still goes ahead.
				String messageText = "LZOSDataSetMemberOfflineState:goOnline - Caught exception deleting base resource for member "+ logical.getName();
				String messageParms = "";
				LogUtil.log(IStatus.ERROR, NLS.bind(messageText, messageParms)  , "com.ibm.ftt.projects.zos", e);
			}
		}
		
		// The physical resource starts out null and is not carried over.
		onlineState.setPhysicalResource(null);
		onlineState.setPhysicalResourceName(this.getPhysicalResourceName());
		onlineState.setPhysicalResourceSystemName(this.getPhysicalResourceSystemName());
		
		// The path is built from the member before setState, while the logical resource still
		// holds this state.
		IPath fullPath = ((LZOSDataSetMember)logical).constructOnlinePath();
		onlineState.setPhysicalResourcePathName(fullPath.toOSString());

		// Let the model know
		logical.setState(onlineState);
		((IRemoteWorker)logical).setDownload(false); 
		
		// Now update any information on the offline state that wouldn't
		// be needed by the online state
		this.setPhysicalResource(null);
		((LZOSDataSetMember)logical).setLastState(this);
	}

	
	/**
	 * The base rename runs first, so if it throws, the logical name stays unchanged and no event
	 * is fired.
	 */
	public void doRename(String newName) throws OperationFailedException {
		
		super.doRename(newName);
		
		ILogicalResource resource = getLogicalResource();
		resource.setName(newName);

		// Specify the event package (id and location) for the logical resource
		LogicalEvent logicalEvent = new LogicalEvent(
				LogicalEvent.RENAME, 
				newName);

		// Fire the event
		LogicalUIEventBroker.getInstance().fire(new LogicalUIEventWrapper(logicalEvent));
	}
}
