/*
 * Represents the state of a remote file. Reads go through doGetContents(boolean), which fetches
 * the bytes from the bound physical file. Debugging, running and all three content-write overloads
 * throw UnsupportedOperationException. A subclass that needs any of these must override it.
 */
package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.projects.core.logical.IRemoteFileState;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class AbstractRemoteFileState  extends AbstractRemoteResourceState implements
		IRemoteFileState {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, "
		+ "Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public void doDebug() {
		throw
		  new UnsupportedOperationException();
	}

	/**
	 * Delegates with force set to false, so the physical file decides whether a non-forced read
	 * may reuse what it already has.
	 */
	public InputStream doGetContents() throws OperationFailedException {
		return doGetContents(false);
	}

	public InputStream doGetContents(boolean force) throws OperationFailedException {
		IPhysicalResource pRes = getPhysicalResource();
		// Precondition: the bound physical resource must be an IPhysicalFile, or this cast throws
		// ClassCastException.
		IPhysicalFile pFile = (IPhysicalFile) pRes;
		InputStream is = null;
		is = pFile.getContents(force);

		return is;
	}

	public void doRun() {
		throw
		  new UnsupportedOperationException();
	}

	/**
	 * Each write overload throws on its own, so a subclass that saves content must override every
	 * overload its callers use.
	 */
	public void doSetContents(InputStream source, boolean force,
			IProgressMonitor monitor) throws OperationFailedException {
		throw
		  new UnsupportedOperationException();
	}

	public void doSetContents(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		throw
		  new UnsupportedOperationException();
	}
	
	public void doSetContents(String hostCodepage, InputStream source, boolean force,
			String encoding, IProgressMonitor monitor)
			throws OperationFailedException {
		throw
		  new UnsupportedOperationException();
	}
}
