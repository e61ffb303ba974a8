package com.ibm.ftt.debug.ui.util;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.debug.Activator;
import com.ibm.ftt.debug.DebugTrace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.regex.Matcher;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.equinox.security.storage.ISecurePreferences;
import org.eclipse.equinox.security.storage.SecurePreferencesFactory;
import org.eclipse.equinox.security.storage.StorageException;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * CommunicationProvider class handles the communication interaction with server. this class is a singleton class.
 */
public class CommunicationProvider {

public static final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
static IPreferenceStore store = Activator.getDefault().getPreferenceStore();
static ISecurePreferences secureRoot = SecurePreferencesFactory.getDefault();
private String qualifiedDatasetName = new String();
/**
 * Only one provider and one socket exist at a time; resetConnection clears both, so the next
 * getCommunicationProvider makes a new provider.
 */
private static CommunicationProvider communicationProvider = null;
private static SocketIO socketIO = null;
private static boolean repositoryExisting = false;
private static String host=null;
private static int port = 0;
private static String userId=null;
private static String password = null;
private static String profilePattern =null;
private static String dtEngineVersion = new String();
public static final String DebugToolHandler = "com.ibm.pdtools.debug.DebugToolProvider";

/**
 *Private constructor
 */
private CommunicationProvider() {
}

/**
 * Returns the instance of the CommunicationProvider, creating it if it does not exist yet
 * @return instance of CommunicationProvider
 */
public static synchronized CommunicationProvider getCommunicationProvider() {
	if (communicationProvider == null) {
		communicationProvider = new CommunicationProvider();
	}
	return communicationProvider;
}

/**
 * Returns the instance of the CommunicationProvider(if already instantiated) or returns null
 * @return instance of CommunicationProvider if already instantiated
 */
public static synchronized CommunicationProvider detectCommunication() {
    return communicationProvider;
}

/**
 * Returns instance of the socket connection created
 * @return socket which returns the socket connection created.
 */
public static synchronized SocketIO detectSocket() {
	return socketIO;
}

/**
 * This method returns socket through which actual connection has to be established. It obtains user id and password from 
 * preference page.
 * @return socket information required for connection .
 */
public static synchronized SocketIO getSocketIO() throws DebugConnectionException {

	host = store.getString("com.ibm.ftt.debug.HOST_NAME"); //$NON-NLS-1$
	// A missing or non-numeric port preference throws NumberFormatException here, before any
	// connection attempt.
	port = Integer.parseInt(store.getString("com.ibm.ftt.debug.PORT_NUMBER")); //$NON-NLS-1$
	userId = store.getString("com.ibm.ftt.debug.USER_ID"); //$NON-NLS-1$
	try {
		// When the password can't be read the value from the previous call is kept.
		password = secureRoot.get("com.ibm.ftt.debug.PASSWORD", ""); //$NON-NLS-1$ //$NON-NLS-2$
	} catch (StorageException e) {

		e.printStackTrace();
	}
	profilePattern = store.getString("com.ibm.ftt.debug.PROFILE_NAME_PATTERN"); //$NON-NLS-1$
	
	// communicationProvider must already exist, e.g. via getCommunicationProvider; otherwise this
	// throws NullPointerException. An open socket is reused, so new settings don't apply until
	// resetConnection.
	if (socketIO == null) {
	  communicationProvider.establishConnection();
		}
		return socketIO;
	}

/**
 * This method creates a socket with customized user id, password and profile
 * @return customized socket information
 */
public static synchronized SocketIO getSocketIO(String _host, String _port,
		String _userId, String _password, String _profilePattern) throws DebugConnectionException {

	host = _host;
	// The new settings are kept even when an open socket is returned unchanged.
	port = Integer.parseInt(_port);
	userId = _userId;
	password = _password;
	profilePattern = _profilePattern;
	
	if (socketIO == null) {
      communicationProvider.establishConnection();
		}
		return socketIO;
	}

/**
 * clone method should be overridden and should throw an CloneNotSupportedException to avoid the ability to
 * clone particular class
 */
@Override
public Object clone() throws CloneNotSupportedException {
	throw new CloneNotSupportedException();
}

/**
 * This method interacts with connection method to establish to connection to server
 */
public synchronized void establishConnection() throws DebugConnectionException {

	// The user id is inserted literally, so characters such as '$' are not treated as group references
	String userIdReplacement = userId == null ? null : Matcher.quoteReplacement(userId);
	// Every "&USERID" in the upper-cased pattern becomes the user id, e.g. "&USERID.DBG" for user
	// ab gives "ab.DBG".
	qualifiedDatasetName = profilePattern.toUpperCase().replaceAll(
			"&USERID", userIdReplacement); //$NON-NLS-1$
	setupConnection();
}

/**
 * This method sets up the connection to the host and port specified
 *
 * Opening sequence:
 * (1) Open the socket as an SSL socket
 * (2) Authenticate with user name and password
 * (3) Issue a Start Service request to the Debug Tool Handler
 */
private synchronized void setupConnection() throws DebugConnectionException {

    try {

	    ConnectionDetails details = new ConnectionDetails(host, qualifiedDatasetName, port, userId, password);
	    
	    // The trust store properties must be set before the default SSL factory is first used.
	    setupSSLProperties();
	    
	    SSLSocketFactory sf = (SSLSocketFactory) SSLSocketFactory.getDefault();
	    
	    Socket socket = (SSLSocket) sf.createSocket(details.getHostName(),details.getPortNumber()) ;
	    SSLParameters sslParams = ((SSLSocket) socket).getSSLParameters();
	    sslParams.setEndpointIdentificationAlgorithm("HTTPS"); //$NON-NLS-1$
	    ((SSLSocket) socket).setSSLParameters(sslParams);
	    
	    socketIO = new SocketIO(socket);
	    
	    //Authenticate
        MessageUtil authMsg = new MessageUtil();
        // Credentials go as "user:password" in the platform default charset; a reply type other
        // than 1 is only traced and setup continues.
        byte[] b = (details.getUserName() + ":" + details.getPassword()).getBytes();  //$NON-NLS-1$
        authMsg.setData(MessageUtil.AUTHENTICATE_MSG, b, 0, b.length, MessageUtil.PROTOCOL_VERSION, false);
        socketIO.writeMessage(authMsg);

        MessageUtil reply = socketIO.readMessage();

        if (reply.getType() != MessageUtil.RESPONSE_SUCCESS_MSG) {
            DebugTrace.trace(this, Trace.FINEST, "CommunicationProvider.AuthErrMsg: " + reply.getType()); //$NON-NLS-1$
        }

        // Start the Fault Analyzer Server (Debug Tool handler)
        MessageUtil serviceRequest = new MessageUtil();
        b = DebugToolHandler.getBytes();  
        // Message type 3 asks the server to start the Debug Tool handler.
        serviceRequest.setData(MessageUtil.START_SERVICE_MSG, b, 0, b.length, MessageUtil.PROTOCOL_VERSION, false);
        socketIO.writeMessage(serviceRequest);

        MessageUtil serviceResp = socketIO.readMessage();
        if (serviceResp.getType() == MessageUtil.RESPONSE_SUCCESS_MSG) {
            processStartService();
        } else {
            // Server error text is EBCDIC and is decoded as cp037.
            String s = new String(serviceResp.getData(), "cp037");      //$NON-NLS-1$
            DebugTrace.trace(this, Trace.FINEST, "CommunicationProvider ServiceStartErrMsg: " + s); //$NON-NLS-1$
            resetConnection();
        }
    }  catch (Exception e) {
        resetConnection();
        DebugTrace.trace(this, Trace.FINEST, "CommProvider server message: " + e.getMessage(), e); //$NON-NLS-1$        
        if (e instanceof DebugConnectionException) {
        	throw (DebugConnectionException)e;
        }
    }
}

/**
 * This method processes the start service message type
 */
private synchronized void processStartService()
	throws UnsupportedEncodingException, DebugConnectionException {
	String msg;
	String serverResponse = new String();

	// Check the ack msg
	MessageUtil ackMsg = socketIO.readMessage();
	// Start takes two replies: an acknowledgement with type 1, then the service reply with type
	// 100.
	if (ackMsg.getType() != MessageUtil.RESPONSE_SUCCESS_MSG) {
		msg = new String(ackMsg.getData(), "cp037"); //$NON-NLS-1$
		serverResponse = "Failed to invoke service [" + msg + "]." ; //$NON-NLS-1$ //$NON-NLS-2$
		DebugTrace.trace(this, Trace.FINEST, serverResponse);
		
		throw new DebugConnectionException(msg);
	}

	// Check and deal with the Service start resp
	MessageUtil serviceMsg = socketIO.readMessage();
	
	if (serviceMsg.getType() != MessageUtil.GENERIC_SERVICE_MSG) {
		msg = new String(serviceMsg.getData(), "cp037"); //$NON-NLS-1$
		DebugTrace.trace(this, Trace.FINEST, "Service Provider Error: [" //$NON-NLS-1$
				+ msg + "]"); //$NON-NLS-1$
		throw new DebugConnectionException(msg);
	}

	msg = new String(serviceMsg.getData(), "cp037"); //$NON-NLS-1$
	DebugTrace.trace(this, Trace.FINEST, "Start Service successful. The message was: " + msg); //$NON-NLS-1$

	// Checks to see if the repository already exist. This does not create the repository.
	checkRepositoryExistence();
}

/**
 *  This method stops the service whenever a client 
 *  stops the service
 */
public synchronized void processStopService() throws UnsupportedEncodingException {
	DebugTrace.trace(this, Trace.FINEST, "Stopping Debug Tool Handler Service."); //$NON-NLS-1$
	MessageUtil serviceRequest = new MessageUtil();
	byte[] b = DebugToolHandler.getBytes();
	// Type 152 stops the handler; the socket is closed only when the reply is type 1 or null.
	serviceRequest.setData(MessageUtil.DT_TERMINATE, b, 0, b.length,
			MessageUtil.PROTOCOL_VERSION, false);
	socketIO.writeMessage(serviceRequest);

	MessageUtil serviceResp = socketIO.readMessage();

	if (serviceResp != null) {
		String msg = new String(serviceResp.getData(), "cp037");   //$NON-NLS-1$

		if (serviceResp.getType() == MessageUtil.RESPONSE_SUCCESS_MSG) {
			// Yes we can do a little clean up.
			DebugTrace.trace(this, Trace.FINEST, "StopService request worked fine. ------"); //$NON-NLS-1$
			resetConnection();
		} else {
			DebugTrace.trace(this, Trace.FINEST, "StopService Message type is: " //$NON-NLS-1$
					+ serviceResp.getType());
			DebugTrace.trace(this, Trace.FINEST, "StopService Error: " + msg);   //$NON-NLS-1$
		}
	} else {
		resetConnection();
	}
}

/**
 * This method closes the socket connection and reset the provider to null value.
 */
public static synchronized void resetConnection() {

	// The socket is only closed while a provider exists, but the provider reference is always
	// cleared.
	if (communicationProvider != null) {
		if (socketIO != null) {
			socketIO.closeConnection();
			socketIO = null;
			DebugTrace.trace(CommunicationProvider.class, Trace.FINEST, "Socket closed after checking that both CommProvider and SocketIO were not null."); //$NON-NLS-1$
		}
	}
	communicationProvider = null;
}

/**
 * This method returns the Debug Engine Version 
 */
private void getEngineVersion() throws UnsupportedEncodingException {

	MessageUtil serviceRequest = new MessageUtil();
	byte[] b = DebugToolHandler.getBytes();  
    // Type 107 asks for the engine version; on error dtEngineVersion keeps its earlier value.
    serviceRequest.setData(MessageUtil.DT_QUERYVERSION, b, 0, b.length,
			MessageUtil.PROTOCOL_VERSION, false);
	socketIO.writeMessage(serviceRequest);

	MessageUtil serviceResp = socketIO.readMessage();
	String msg = new String(serviceResp.getData(), "cp037");  //$NON-NLS-1$
    if (serviceResp.getType() == MessageUtil.RESPONSE_SUCCESS_MSG) {
					DebugTrace.trace(this, Trace.FINEST, "--- Debug Tool Engine Version response: " + msg + " ---"); //$NON-NLS-1$ //$NON-NLS-2$
					dtEngineVersion = msg;
	} else {
		DebugTrace.trace(this, Trace.FINEST, "--- Debug Tool Engine Version Error message type: " + serviceResp.getType() + " ---"); //$NON-NLS-1$ //$NON-NLS-2$
		DebugTrace.trace(this, Trace.FINEST, "--- Debug Tool Engine Version Error: " + msg + " ---");   //$NON-NLS-1$ //$NON-NLS-2$
	}
}

/**
 * This method checks the existence of the repository. This will not create the repository.
 */
private void checkRepositoryExistence() throws UnsupportedEncodingException {

	MessageUtil serviceRequest = new MessageUtil();
	byte[] b = qualifiedDatasetName.getBytes();
	// Type 106 asks whether the data set named by the resolved pattern exists.
	serviceRequest.setData(MessageUtil.DT_QUERY, b, 0, b.length,
			MessageUtil.PROTOCOL_VERSION, false);
	socketIO.writeMessage(serviceRequest);

	MessageUtil serviceResp = socketIO.readMessage();
	String msg = new String(serviceResp.getData(), "cp037");   //$NON-NLS-1$
	if (serviceResp.getType() == MessageUtil.RESPONSE_SUCCESS_MSG) {
		DebugTrace.trace(this, Trace.FINEST, "Repository query response: " + msg);   //$NON-NLS-1$
		repositoryExisting = true;
	} else {
		repositoryExisting = false;
		DebugTrace.trace(this, Trace.FINEST, "Repository query error message type: " + serviceResp.getType());   //$NON-NLS-1$
		DebugTrace.trace(this, Trace.FINEST, "Repository query error: " + msg);   //$NON-NLS-1$
	}
}

/**
 * This method deletes the repository
 */
public static synchronized void deleteRepository(byte[] b) throws UnsupportedEncodingException {

	
	MessageUtil serviceRequest = new MessageUtil();
	// Type 104 deletes the repository named by b; on error repositoryExisting is left unchanged.
	serviceRequest.setData(MessageUtil.DT_DELETE, b, 0, b.length,
			MessageUtil.PROTOCOL_VERSION, false);
	socketIO.writeMessage(serviceRequest);

	MessageUtil serviceResp = socketIO.readMessage();
	String msg = new String(serviceResp.getData(), "cp037");   //$NON-NLS-1$
	if (serviceResp.getType() == MessageUtil.RESPONSE_SUCCESS_MSG) {
		DebugTrace.trace(CommunicationProvider.class, Trace.FINEST, "Repository delete was successful.");   //$NON-NLS-1$
		setRepositoryExisting(false);
	} else {
		DebugTrace.trace(CommunicationProvider.class, Trace.FINEST, "Repository Delete Message Type: " + serviceResp.getType());   //$NON-NLS-1$
		DebugTrace.trace(CommunicationProvider.class, Trace.FINEST, "Repository Delete Error: " + msg);   //$NON-NLS-1$
	}
}

/**
 * This method check to see repository exists or not
 * @return boolean which gives the repository existence. 
 */
public static synchronized boolean isRepositoryExisting() {
	return repositoryExisting;
}

/**
 * This method gets engine level 
 * @return string which gives dtEngineVersion
 */
public static synchronized String getEngineLevel() {
	return dtEngineVersion;
}


/**
 * This method sets the RepositoryExisting status to the one specified
 */
public static synchronized void setRepositoryExisting(boolean repositoryExisting) {
	CommunicationProvider.repositoryExisting = repositoryExisting;
}

/**
 * Setup SSL for communication with FA host
 */
private void setupSSLProperties() throws Exception {
	File tmpFile = null;
	BufferedInputStream input = null;
	BufferedOutputStream output = null;
	try {
	    byte[] buffer = null;
	    
	    // Create a file in OS temp dir for the key store
	    tmpFile = File.createTempFile("fa-kestore","store");   //$NON-NLS-1$//$NON-NLS-2$
	    
	    // Instruct the OS to delete the file when VM is terminated
	    tmpFile.deleteOnExit();
	    
	    buffer = new byte[10000];
	    input = new BufferedInputStream(CommunicationProvider.class.getResourceAsStream("truststore"));  //$NON-NLS-1$
	    output = new BufferedOutputStream(new FileOutputStream(tmpFile));
	    
	    int len = input.read(buffer);
	    // Copies in blocks of up to 10000 bytes until read returns -1.
	    while (len != -1) {
	        output.write(buffer, 0, len);
	        len = input.read(buffer);
	    }
	    output.flush();
	    output.close();
	    System.setProperty("javax.net.ssl.trustStore", tmpFile.getAbsolutePath());   //$NON-NLS-1$
	    // These properties apply to the whole JVM, not just this connection.
	    System.setProperty("javax.net.ssl.trustStorePassword",   //$NON-NLS-1$
	    		"FaultAnalyzer");   //$NON-NLS-1$
	} catch (Exception e1) {
		throw e1;
	} finally {
		if (input != null)
			try {
				input.close();
			} catch (Exception e) {
				
			}
		if (output != null)
			try {
				output.close();
			} catch (Exception e) {
				
			}
	}
}

/**
 * This method closes the connection.
 */
public void closeConnection() {
	// socketIO is not null-checked and stays set afterwards, unlike in resetConnection.
	socketIO.closeConnection();
	DebugTrace.trace(this, Trace.FINEST, "SocketIO connection closed. ----");   //$NON-NLS-1$
}
}
