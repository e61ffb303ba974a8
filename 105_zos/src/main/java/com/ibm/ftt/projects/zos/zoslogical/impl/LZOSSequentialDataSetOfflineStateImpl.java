/*
 * Keeps a logical sequential data set usable while it is offline. Content reads and writes go
 * through the logical resource's local streams, and the host operations (allocate, recall,
 * migrate, hdelete) throw UnsupportedOperationException. goOnline is the way out of this state. It
 * builds a LZOSSequentialDataSetOnlineStateImpl and deletes the local copy and its base resource.
 * It then hands over the physical name, system name and online path, installs the new state on the
 * data set and records this object as the data set's last state.
 * LZOSSequentialDataSetOnlineStateImpl.goOffline performs the reverse transition.
 */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.impl.filesystem.sync.LogicalFSSyncUtils;
import com.ibm.ftt.projects.core.impl.logical.IRemoteFileStateImpl;
import com.ibm.ftt.projects.core.impl.logical.IRemoteResourceImpl;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSetState;
import com.ibm.ftt.projects.zos.zoslogical.ZoslogicalPackage;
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
import org.eclipse.emf.ecore.EClass;
import org.eclipse.osgi.util.NLS;

public class LZOSSequentialDataSetOfflineStateImpl extends IRemoteFileStateImpl implements LZOSSequentialDataSetState {

	public static final String COPY_RIGHT =
	"  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved."+  //$NON-NLS-N$
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-N$


/**
 * Constructor for LZOSSequentialDataSetOfflineStateImpl
 */
protected LZOSSequentialDataSetOfflineStateImpl() {
	super();
	// Marks the instance offline at construction, so it reports offline even before goOffline on
	// the online state sets the flag again.
	setOnline(false);
}

/**
 * Returns the meta object for the sequential data set offline state class.
 */
protected EClass eStaticClass() {
	return ZoslogicalPackage.eINSTANCE.getLZOSSequentialDataSetOfflineState();
}

public void doAllocate(IProgressMonitor monitor) {
	// None of these host-side operations has an offline form here; each throws
	// UnsupportedOperationException with no message, so callers must check the state first.
	throw new UnsupportedOperationException();
}

public void doAllocateLike(IProgressMonitor monitor, String likeDataSetName) {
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

public void goOffline() throws OperationFailedException {	
	// NOP since we're already offline
}

public void goOnline() throws OperationFailedException {
	
	// The logical resource must be an LZOSSequentialDataSetImpl, because later steps cast it to
	// that class; any other type ends in ClassCastException.
	LZOSSequentialDataSet dataset = (LZOSSequentialDataSet)getLogicalResource();
	//---- Convert to online state
	LZOSSequentialDataSetOnlineStateImpl onlineState = new LZOSSequentialDataSetOnlineStateImpl();
	onlineState.setLogicalResource(dataset);
	onlineState.setOnline(true);
	
	// Remove the local copy and its base resource
	try {		
		IResource localResource = ((LZOSSequentialDataSetImpl) dataset).getLocalFile();
		// If the forced delete throws, deleteBaseResource is skipped. The CoreException is only
		// logged and the switch to online still completes.
		localResource.delete(true, new NullProgressMonitor());
		LogicalFSSyncUtils.deleteBaseResource(localResource);			
	} catch (CoreException e) {
		String msg = NLS.bind("LZOSSequentialDataSetOfflineState:goOnline - Caught exception deleting base resource for dataset " + dataset.getName(),""); //$NON-NLS-N$
		LogUtil.log(IStatus.ERROR,msg,"com.ibm.ftt.projects.zos", e);		 //$NON-NLS-N$
	}		
	
	// Leaves the physical resource unset, so the online state's getPhysicalResource resolves it
	// later from the system name and path name set next.
	onlineState.setPhysicalResource(null);
	onlineState.setPhysicalResourceName(getPhysicalResourceName());
	onlineState.setPhysicalResourceSystemName(getPhysicalResourceSystemName());
	IPath onlinePath = ((LZOSSequentialDataSetImpl)dataset).constructOnlinePath();
	onlineState.setPhysicalResourcePathName(onlinePath.toOSString());				
	dataset.setState(onlineState);	
	
	((IRemoteWorker)dataset).setDownload(false);
	setPhysicalResource(null);
	((LZOSSequentialDataSetImpl)dataset).setLastState(this);
}

/**
 * Returns the contents of the local copy.
 */
public InputStream doGetContents(boolean force) throws OperationFailedException {
	IRemoteResourceImpl dataset = (IRemoteResourceImpl)getLogicalResource();
	// Reads only the local copy and never contacts the host; force is ignored.
	return dataset.getLocalInputStream();
}

/**
 * Writes the given contents to the local copy.
 */
public void doSetContents(InputStream source, boolean force, IProgressMonitor monitor)
	throws OperationFailedException {
	IRemoteResourceImpl dataset = (IRemoteResourceImpl)getLogicalResource();
	OutputStream out = dataset.getLocalOutputStream();
	try 	{			
		// Copies one byte at a time until read returns -1. Only the output stream is closed here;
		// closing the source is left to the caller.
		int ch =source.read();
		while(ch!=-1) 	{
			out.write(ch);
			ch = source.read();
		}		
	} 
	catch (MalformedURLException e) 
	{
		// MalformedURLException is a subclass of IOException, so this catch must stay before the
		// IOException catch or the code does not compile.
		throw new OperationFailedException(
			NLS.bind(ProjectsCoreResources.LogicalResource_InvalidURL,dataset.getFullPath()),
			"com.ibm.ftt.projects.zos", //$NON-NLS-N$
			-1,
			e
			);
	} 
	catch (IOException e) 
	{
		throw new OperationFailedException(
			NLS.bind(ProjectsCoreResources.LogicalResource_CouldNotWriteToFile,dataset.getFullPath()),
			"com.ibm.ftt.projects.zos", //$NON-NLS-N$
			-1,
			e
			);
	}
	finally{
		try {
			// A close failure is logged rather than thrown, so it never replaces an
			// OperationFailedException already on its way out.
			out.close();
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "LZOSSequentialDataSetOfflineStateImpl#doSetContents - Caught exception closing output stream for " + dataset.getName(), "com.ibm.ftt.projects.zos", e); //$NON-NLS-N$
		}
	}
}

}
