package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteFileState;
import com.ibm.ftt.projects.core.logical.IRemoteFileState;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

/**
 * Offline state of a logical HFS file: its contents are read from the workspace copy that stands in
 * for the remote file.
 */
public class LHFSFileOfflineState extends AbstractRemoteFileState implements IRemoteFileState {

	protected LHFSFileOfflineState() {
		super();
	}

	/**
	 * The force flag has no effect here, because an offline read always comes from the local
	 * workspace file.
	 */
	public InputStream doGetContents(boolean force) {
		return doGetContents();
	}

	/**
	 * Reads the workspace copy that stands in for the remote file. A CoreException is printed and
	 * null is returned.
	 */
	public InputStream doGetContents() {
		// The mapped workspace resource must be an IFile. Any other kind throws ClassCastException
		// here.
		IFile file = (IFile)PBProjectUtils.iPhysicalResourceToIResource(this.getPhysicalResource());
		try {
			return file.getContents();
		} catch (CoreException e) {
			e.printStackTrace();
		}
		// A workspace read failure reaches callers as null, not as an exception.
		return null;
	}

	/**
	 * This state cannot change online status itself; both transitions throw.
	 */
	public void goOffline() {
		throw new UnsupportedOperationException();
	}

	public void goOnline() {
		throw new UnsupportedOperationException();
	}

} //LHFSFileOfflineState
