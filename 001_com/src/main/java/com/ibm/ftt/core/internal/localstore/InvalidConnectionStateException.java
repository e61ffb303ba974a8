/*
 * Builds a CoreException whose message depends on whether it concerns connecting or disconnecting
 * a destination. The constructor picks one of two message keys by isConnectCase, inserts the
 * destination path, and wraps the text in an ERROR Status with a fixed code and no cause. It then
 * writes a log message at level 7.
 */
package com.ibm.ftt.core.internal.localstore;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class InvalidConnectionStateException extends CoreException {
	private static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme Software, 5724-B67, (C) Copyright Acme Software 2001, 2002 "+
		"All rights reserved.  US Government Users Restricted Rights - Use, duplication or "+
		"disclosure restricted by GSA ADP Schedule Contract with Acme Software.";	
	
	public static final String CONNECTED_MSG = "%RemoteFileSystemResourceManagerD.ConnectConnected";
	public static final String DISCONNECTED_MSG = "%RemoteFileSystemResourceManagerD.DisconnectDisconnected";

	/**
	 * destination must be non-null, because its toString is inserted into the message.
	 */
	public InvalidConnectionStateException(IPath destination,boolean isConnectCase)
	{
		super(new Status(
				IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", 0x10000000, 
				isConnectCase ?
					PBPlugin.getResource(CONNECTED_MSG, new String[] { destination.toString() }) :
					PBPlugin.getResource(DISCONNECTED_MSG, new String[] { destination.toString() }),
				null));
		PBPlugin.writeMsg(7,"*** com.ibm.ftt.core.internal.localstore.InvalidConnectionStateException: constructor ended."); 		
	}
}
