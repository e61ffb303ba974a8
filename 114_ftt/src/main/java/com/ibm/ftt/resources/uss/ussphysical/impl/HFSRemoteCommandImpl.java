/*
 * Implements IRemoteCommand for HFS with no behavior: the setters discard their arguments, the
 * getters for the system image, command string, results and message return null, and isSuccess
 * reports false.
 */
package com.ibm.ftt.resources.uss.ussphysical.impl;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IRemoteCommand;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

/**
 * HFS remote command implementation whose operations are not implemented
 * 
 * 
 */
public class HFSRemoteCommandImpl implements IRemoteCommand {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	public void setSystemImage(IOSImage systemImage) {
		
	}

	public IOSImage getSystemImage() {
		return null;
	}

	public void setCommandString(String command) {
		
	}

	public String getCommandString() {
		return null;
	}

	public void run() throws OperationFailedException {
		// Callers get this unchecked exception before any result exists, so isSuccess stays false
		// and getResults stays null afterwards.
		throw new UnsupportedOperationException();
	}

	public boolean isSuccess() {
		return false;
	}

	public String getResults() {
		return null;
	}

	public String getMessageString() {
		return null;
	}
}
