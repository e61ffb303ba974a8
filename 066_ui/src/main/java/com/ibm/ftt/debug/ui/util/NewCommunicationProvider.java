/*
 * Sends requests to a host over non-blocking sockets that are registered by connection name,
 * through a singleton that uses a no-op progress monitor. Callers must register a socket with
 * setHostDetailsToSocketIO before a request, because getSocketIO returns null for an unknown name.
 * processStopService writes one message carrying the handler name and reads one reply. On a type 1
 * reply or no reply, it closes that connection's socket and clears the singleton.
 * isRepositoryExisting sends a dataset name in the host's default encoding and returns true only
 * when the reply type is 1.
 */
package com.ibm.ftt.debug.ui.util;

import com.ibm.ftt.debug.Activator;
import com.ibm.ftt.debug.DebugTrace;
import com.ibm.pdtools.comms.HostDetails;
import com.ibm.pdtools.comms.NonBlockingSocketIO;
import com.ibm.pdtools.comms.utils.Message;
import com.ibm.pdtools.comms.utils.NonBlockingSocketIOUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.equinox.security.storage.ISecurePreferences;
import org.eclipse.equinox.security.storage.SecurePreferencesFactory;
import org.eclipse.jface.preference.IPreferenceStore;

public class NewCommunicationProvider {
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    
	static IPreferenceStore store = Activator.getDefault().getPreferenceStore();	
	static ISecurePreferences secureRoot = SecurePreferencesFactory.getDefault();
	
		
	/**
	 * Cleared by resetConnection, so the next getCommunicationProvider call builds a new instance
	 * while detectCommunication returns null until then.
	 */
	private static NewCommunicationProvider communicationProvider = null;
	
	/**
	 * Shared by every instance; registering a name again replaces the earlier socket without
	 * closing it.
	 */
	private static HashMap<String, NonBlockingSocketIO> connectionNameToSocketIOMap = new HashMap<String, NonBlockingSocketIO>();
	
	/**
	 * Passed to every read and write, so those calls report no progress and cannot be cancelled.
	 */
	private IProgressMonitor monitor = new NullProgressMonitor();
	
	public static final String DebugToolHandler = "com.ibm.pdtools.debug.DebugToolProvider"; //$NON-NLS-1$
	
	// Create a singleton CommunicationProvider object
	private NewCommunicationProvider() {}
	
	public synchronized static NewCommunicationProvider getCommunicationProvider() {
		if (communicationProvider == null) {
			communicationProvider = new NewCommunicationProvider();
		}
		return communicationProvider;
	}
	
	/**
	 * Unlike getCommunicationProvider, never creates an instance, so it returns null before the
	 * first get or after a reset.
	 */
	public synchronized static NewCommunicationProvider detectCommunication() {
		return communicationProvider;
	}

	public synchronized static void setHostDetailsToSocketIO(String connectionName, NonBlockingSocketIO socket_io){
		connectionNameToSocketIOMap.put(connectionName, socket_io);
	}
	
	public synchronized static NonBlockingSocketIO getSocketIO(String connectionName) throws DebugConnectionException {
	 	return connectionNameToSocketIOMap.get(connectionName);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException{
		throw new CloneNotSupportedException();
	}
	
	/**
	 * Stop provider service
	 * @param connectionName
	 * @throws DebugConnectionException 
	 * @throws UnsupportedEncodingException 
	 */
	public synchronized void processStopService(String connectionName) throws UnsupportedEncodingException, DebugConnectionException{
		Message msg;
		Message retMsg;
		String retMsgStr;

		DebugTrace.trace(this, 3, "Stopping Debug Tool Handler Service."); //$NON-NLS-1$
		HostDetails host = DebugProfileUtil.getHostDetails(connectionName);
		msg = new Message();
		// Encoded with the platform default charset, while isRepositoryExisting encodes its
		// payload with the host's default encoding.
		final byte[] data = DebugToolHandler.getBytes();
		// Request type 152 asks the host to shut down the handler service
		msg.setData(152, data, 0, data.length, 1, false);
		
		// Writes one request and then reads exactly one reply on the same socket, so the reply is
		// matched to this request.
		NonBlockingSocketIOUtils.writeMessage(getSocketIO(connectionName), msg, monitor);
		retMsg=NonBlockingSocketIOUtils.readMessage(getSocketIO(connectionName), monitor);
		
		// Only a type 1 reply or no reply at all resets the connection; any other type is traced
		// and the socket stays open.
		if (retMsg != null) {
			retMsgStr = new String(retMsg.getData(), host.getHostDefaultEncoding());
			if (retMsg.getType() == 1) {	
				DebugTrace.trace(this, 3, "StopService request worked fine. ------"); //$NON-NLS-1$	
				resetConnection(connectionName);
			}
			else
			{
				DebugTrace.trace(this, 3, "StopService Message type is: " + retMsg.getType() ); //$NON-NLS-1$
				DebugTrace.trace(this, 3, "StopService Error: " + retMsgStr); //$NON-NLS-1$
			}
		} else {
			resetConnection(connectionName);
		}
	}
		
	/**
	 * Closes the socket but leaves its map entry, so getSocketIO still returns the closed object
	 * afterwards; setting the local variable to null does not touch the map.
	 */
	private synchronized static void resetConnection(String connectionName) throws DebugConnectionException {
		NonBlockingSocketIO socketIO = getSocketIO(connectionName);
		if (communicationProvider != null) {			
			// Close the socket registered for this connection, if any
				if (socketIO != null)
				{
					socketIO.closeConnection();
					socketIO = null;
					DebugTrace.trace(NewCommunicationProvider.class, 3, "Socket closed after checking that both CommProvider and SocketIO were not null."); //$NON-NLS-1$	

				}
		}
		// Runs even when no socket was found, so the singleton is always dropped.
		communicationProvider = null;
	}
	
	public boolean isRepositoryExisting(String userExitDSN, String connectionName) throws UnsupportedEncodingException, DebugConnectionException
	{
		HostDetails host = DebugProfileUtil.getHostDetails(connectionName);

		Message msg = new Message();
		// The host's default encoding is used both for this request and to decode the reply text.
		final byte[] data = userExitDSN.getBytes(host.getHostDefaultEncoding());
		// Request type 106 asks the host whether the repository exists
		msg.setData(106, data, 0, data.length, 1, false);

		NonBlockingSocketIOUtils.writeMessage(getSocketIO(connectionName), msg, monitor);
		Message retMsg=NonBlockingSocketIOUtils.readMessage(getSocketIO(connectionName), monitor);

		// A null reply means the host gave no answer, so the repository is reported as absent.
		if (retMsg == null) {
			DebugTrace.trace(this, 3, "Repository query returned no response."); //$NON-NLS-1$
			return false;
		}
		String retMsgStr = new String(retMsg.getData(), host.getHostDefaultEncoding());
		if (retMsg.getType() == 1) {
			DebugTrace.trace(this, 3, "Repository query response: " + retMsgStr); //$NON-NLS-1$
			return true;
		}
		
		DebugTrace.trace(this, 3, "Repository query error message type: " + retMsg.getType() ); //$NON-NLS-1$
		DebugTrace.trace(this, 3, "Repository query error: " + retMsgStr); //$NON-NLS-1$
		return false;
	}

	
	
}
