/*
 * Reads remote file contents by casting the state's physical resource to IPhysicalFile and
 * returning its stream. Debugging, running and every content-writing variant throw
 * UnsupportedOperationException.
 */
package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.projects.core.logical.IRemoteFileState;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * An implementation of the model object '<em><b>File</b></em>'.
 */
public abstract class IRemoteFileStateImpl extends IRemoteResourceStateImpl implements IRemoteFileState {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 0000-X00, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	public void doDebug(){
		throw new UnsupportedOperationException();
	}			

	public InputStream doGetContents() throws OperationFailedException{
		// Passes force as false; the physical file decides what force changes about the read.
		return doGetContents(false);
	}

	public InputStream doGetContents(boolean force) throws OperationFailedException{
		
		IPhysicalResource pRes = getPhysicalResource();
		// The physical resource must be an IPhysicalFile; any other type makes this cast throw
		// ClassCastException.
		IPhysicalFile pFile = (IPhysicalFile)pRes;
		
		InputStream is = null;
		
		is = pFile.getContents(force);
		
		return is;
	}

	public void doRun(){
		throw new UnsupportedOperationException();
	}
	
	/**
	 * All three setContents overloads throw, so writing contents through this state is unsupported
	 * unless a subclass overrides them.
	 */
	public void doSetContents(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException{
		throw new UnsupportedOperationException();
	}

	public void doSetContents(InputStream source, boolean force, String encoding,
			IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();		
	}

	public void doSetContents(String hostEncoding, InputStream source, boolean force, String encoding,
			IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();		
	}
		
}
