/*
 * Runs one TSO command on a connected z/OS system image through the image's MVS file system and
 * keeps the outcome for later reading. Callers set the system image and command string, call run,
 * then read the return code, success flag, results or message. When the image is not connected, or
 * any step throws, the message is set and an OperationFailedException is thrown. The success flag
 * and results are set only after the response reports success.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IRemoteCommand;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.rse.mvs.util.FFSResponse;

import org.eclipse.core.runtime.IProgressMonitor;

public class ZOSRemoteCommandImpl implements IRemoteCommand {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private IOSImage _systemImage = null;
	private String _commandString = null;
	private boolean _success = false;
	private String _resultsString = null;
	private FFSResponse response = null;
	
	// Populated when the command fails or an exception occurred
	private String _messageString = null;

	private String shellId;

	/**
	 * Stays -1 until a response has been read, for example when the image is not connected.
	 */
	private int _returnCode = -1;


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
		
		// setSystemImage must be called before run, because this check is outside the try block.
		if (_systemImage.isConnected()) {
			try {
				// TODO REALLY ?? Don't know if you need to set a progress monitor here. SHOULD WE?
				MVSFileSystem fileSystem = ((ZOSSystemImageImpl) _systemImage).getMVSFileSystemImpl();
				if (getCommandString() != null) {
					response = fileSystem.executeTSOCommand(getCommandString(), null);
				}

				_returnCode = response.getReturnCode();
				if (!response.isSuccess()) {
					setMessageString(response.getMessageString());
					// The catch below also catches this exception. The caller therefore gets it
					// wrapped in a second OperationFailedException that carries the same message.
					throw new OperationFailedException(response.getMessageString(), "com.ibm.ftt.resources.zos", 268435482); //$NON-NLS-1$
				}
				setSuccessIndicator(true);
				setResults((String) response.getResults());

			} catch (Exception e) {
				setMessageString(e.getMessage());
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435482, e); //$NON-NLS-1$
			}
		} else {
			setMessageString(ZOSResourcesResources.ZOSRemoteCommandImpl_systemNotConnected);
			throw new OperationFailedException(ZOSResourcesResources.ZOSRemoteCommandImpl_systemNotConnected, "com.ibm.ftt.resources.zos", 268435482); //$NON-NLS-1$
		}
	}


	/**
	 * Runs the command as run() does: the TSO command of this file system takes neither a timeout
	 * nor a monitor.
	 */
	public void run(int timeout, IProgressMonitor monitor) throws OperationFailedException {
		run();
	}

	public String getShellId() {
		return shellId;
	}

	public void setShellId(String shellId) {
		this.shellId = shellId;
	}

	public int getReturnCode() {
		return _returnCode;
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

}
