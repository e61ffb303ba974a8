/*
 * Implements the remote command interface for the USS file system without carrying out any
 * command: the setters discard their arguments, the getters return null, both run methods throw
 * UnsupportedOperationException, and isSuccess reports false. The only state kept is an integer
 * return code, which starts at -1.
 */
package com.ibm.ftt.resources.uss.ussphysical.impl;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IRemoteCommand;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IProgressMonitor;

public class HFSRemoteCommand implements IRemoteCommand {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$

	/**
	 * Return code reported by getReturnCode; it stays -1 until setReturnCode assigns another
	 * value.
	 */
	private int _returnCode = -1;
	
	public HFSRemoteCommand() {
		
	}
	
	/**
	 * @see com.ibm.ftt.resources.core.physical.IRemoteCommand#setSystemImage(com.ibm.ftt.resources.core.physical.IOSImage)
	 */
	public void setSystemImage(IOSImage systemImage) {
		
	}

	/**
	 * @see com.ibm.ftt.resources.core.physical.IRemoteCommand#getSystemImage()
	 */
	public IOSImage getSystemImage() {
		// The image passed to setSystemImage is not stored, so this is null even after that call.
		return null;
	}

	/**
	 * @see com.ibm.ftt.resources.core.physical.IRemoteCommand#setCommandString(java.lang.String)
	 */
	public void setCommandString(String command) {
	}

	/**
	 * @see com.ibm.ftt.resources.core.physical.IRemoteCommand#getCommandString()
	 */
	public String getCommandString() {
		// Also null, whatever was passed to setCommandString.
		return null;
	}

	/**
	 * @see com.ibm.ftt.resources.core.physical.IRemoteCommand#run()
	 */
	public void run() throws OperationFailedException {
		// Callers get an unchecked exception here rather than OperationFailedException; the timed
		// variant below behaves the same way.
		throw new UnsupportedOperationException();
	}

	/**
	 * @see com.ibm.ftt.resources.core.physical.IRemoteCommand#run(int, IProgressMonitor)
	 */
	public void run(int timeout, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	/**
	 * @see com.ibm.ftt.resources.core.physical.IRemoteCommand#isSuccess()
	 */
	public boolean isSuccess() {
		// Reports failure, consistent with both run methods always throwing.
		return false;
	}

	/**
	 * @see com.ibm.ftt.resources.core.physical.IRemoteCommand#getResults()
	 */
	public String getResults() {
		return null;
	}

	/**
	 * @see com.ibm.ftt.resources.core.physical.IRemoteCommand#getMessageString()
	 */
	public String getMessageString() {
		return null;
	}
  
	public void setShellId(String id) {
	}
	
	private void setReturnCode(int rc) {
		_returnCode = rc;
	}
	
	public int getReturnCode() {
		// Returns -1 when no code has been assigned.
		return _returnCode;
	}
	
}
