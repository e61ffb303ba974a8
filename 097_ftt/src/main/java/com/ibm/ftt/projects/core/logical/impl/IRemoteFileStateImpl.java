/*
 * Remote file state whose contents come from its physical resource cast to IPhysicalFile. The
 * no-argument doGetContents passes force=false to the other overload. Debug and run are rejected
 * with UnsupportedOperationException.
 */
package com.ibm.ftt.projects.core.logical.impl;

import com.ibm.ftt.projects.core.logical.IRemoteFileState;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.InputStream;

public class IRemoteFileStateImpl extends IRemoteResourceStateImpl implements IRemoteFileState{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 " +  "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * Not supported.
	 */
	public void doDebug(){ 
		throw new UnsupportedOperationException();
	}

	public InputStream doGetContents() {
		return doGetContents(false);
	}

	/**
	 * Retrieves the contents of the file
	 * @see com.ibm.ftt.projects.core.logical.impl.IRemoteFileStateImpl#doGetContents()
	 */
	public InputStream doGetContents(boolean force){
		// First access the contents of the file:
		IPhysicalResource pRes = getPhysicalResource();
		// The cast assumes the physical resource is a file; a container here throws
		// ClassCastException.
		IPhysicalFile pFile = (IPhysicalFile)pRes;
        InputStream is = null;
		try {
			is = pFile.getContents(force);
		} catch (OperationFailedException e) {
			// The failure is only printed, so the method returns null and callers must check for
			// it.
			e.printStackTrace();
		}
		return is;
	}

	/**
	 * Not supported.
	 */
	public void doRun(){
		throw new UnsupportedOperationException();
	}
	
}
