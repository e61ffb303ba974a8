/*
 * Runs one TSO command on a connected z/OS system image and keeps the outcome for later reading. A
 * caller sets the system image, the command string and an optional shell id, then calls run. Run
 * passes the command to the image's MVS file system and stores the return code, message, results
 * and success flag in fields that the getters expose. Any failure is recorded in the message field
 * and raised as an OperationFailedException.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IRemoteCommand;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.rse.mvs.util.FFSResponse;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class ZOSRemoteCommand implements IRemoteCommand

{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	

	/**
	 * The system image that this command is run on
	 */
	private IOSImage _systemImage = null;

	/**
	 * The command to run
	 * 
	 */
	private String _commandString = null;

	/**
	 * indicates whether the command was executed correctly
	 */
	private boolean _success = false;

	/**
	 * holds the results of the command
	 */
	private String _resultsString = null;

	/**
	 * the response returned from running the command
	 */
	private FFSResponse response = null;
	
	/**
	 * the message returned from running the command
	 */
	private String _messageString = null;

	private String shellId;
	
	/**
	 * Stays -1 until a run gets a response, so -1 means that no return code has been received.
	 */
	private int _returnCode = -1;

	@Override
	public void setSystemImage(IOSImage systemImage) {
		_systemImage = systemImage;
	}

	public IOSImage getSystemImage() {
		return _systemImage;
	}

	public void setCommandString(String command) {
		_commandString = command;
	}
	public String getCommandString() {
		return _commandString;
	}

	public void run() throws OperationFailedException {

		run(0, new NullProgressMonitor());

	}

	public void run(int timeout, IProgressMonitor monitor) throws OperationFailedException {

		// setSystemImage must be called first, and the image must be a ZOSSystemImage, because the
		// cast below relies on that.
		if (_systemImage.isConnected()) {
			try {
				IMVSFileSystem fileSystem = ((ZOSSystemImage)_systemImage).getMVSFileSystemImpl();
				// With no command string, nothing is sent, and the following lines read whatever
				// response an earlier run left.
				if (getCommandString() != null) {
					this.response = fileSystem.executeTSOCommand(getCommandString(),
							getShellId(), timeout, monitor);
				}
				// The return code is stored before the success test, so getReturnCode reports it
				// even when the command failed.
				this.setReturnCode(response.getReturnCode());
				if (!response.isSuccess()){
					this.setMessageString(response.getMessageString());
					// This exception is raised inside the try, so the handler below catches it and
					// throws a new one that wraps it and carries the same message.
					throw new OperationFailedException(response.getMessageString(), 
							"com.ibm.ftt.resources.zos", 268435482);
				}
				// The success flag is set only here and is never cleared, so it stays true once
				// any run has succeeded.
				setSuccessIndicator(true);
				setResults((String)response.getResults());
			} catch (Exception e) {
				this.setMessageString(e.getMessage());
				throw new OperationFailedException(e.getMessage(), 
						"com.ibm.ftt.resources.zos", 268435482, e);
			}

		} else {
			this.setMessageString(ZOSResourcesResources.ZOSRemoteCommandImpl_systemNotConnected);
			throw new OperationFailedException(ZOSResourcesResources.ZOSRemoteCommandImpl_systemNotConnected, 
					"com.ibm.ftt.resources.zos", 268435482);
		}		
	}

	public String getShellId() {
		return shellId;
	}

	public void setShellId(String shellId) {
		this.shellId = shellId;
	}

	public boolean isSuccess() {
		return _success;
	}
	
	private void setResults(String results) {
		_resultsString = results;
	}

	public String getResults() {
		return _resultsString;
	}

	private void setSuccessIndicator(boolean flag) {
		_success = flag;
	}

	public String getMessageString() {
		return _messageString;
	}

	private void setMessageString(String message) {
		_messageString = message;
	}
	
	private void setReturnCode(int rc){
		_returnCode = rc;
	}
	
	public int getReturnCode(){
		return _returnCode;
	}
	
}
