/*
 * Runs as a server thread that opens a local socket to zPCM, registers the client's user, pass
 * ticket and application id, then relays the messages zPCM sends into the miner's data model. Each
 * record on the wire is a 4-byte length, a 2-byte type and an EBCDIC comma-separated body.
 * readZPCMresponse splits the body, and handlezPCMMessage stores it as a child element of
 * _minerData whose type depends on the command field. run keeps reading until finish sets
 * _finished. finish sends a disconnect record, closes the socket and clears the shared fields.
 */
package com.ibm.ftt.rse.debug.miners;

import com.ibm.etools.zos.server.IZosSystemService;
import com.ibm.etools.zos.server.ZosClient;
import com.ibm.misc.BASE64Encoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.eclipse.dstore.core.model.Client;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.server.SecuredThread;
import org.eclipse.dstore.core.server.SystemServiceManager;

public class DebugSessionHandler extends SecuredThread {
	private Socket _zPCMSocket;
	private int _port;
	private BufferedOutputStream _socketWriter;
	private BufferedInputStream _socketReader;
	
	private DataElement _minerData;
	private String _zPCMVersion;
	/**
	 * Set only by finish; the read loop in run checks it before each read, so setting it stops the
	 * loop once the current read returns.
	 */
	private boolean _finished = false;
	
	
	public DebugSessionHandler(DataElement minerData) {
		super(minerData.getDataStore());
		_minerData = minerData;
	}
	
	/**
	 * Socket.isConnected stays true after close, so in practice this turns false only when finish
	 * or a failed connect nulls _zPCMSocket.
	 */
	public boolean isConnected() {
		if (_zPCMSocket != null && _zPCMSocket.isConnected())
			return true;
		return false;
	}
	
	/**
	 * Returns the client's pass ticket, Base64-encoded from its UTF-8 bytes, or null when the
	 * client is not a ZosClient; if encoding throws, the value from the client is returned as is.
	 */
	private String getPassTicket()
	{
		Client client = _dataStore.getClient();
		if (client instanceof ZosClient)
		{
			ZosClient zClient = (ZosClient)client;
			String passTicket = zClient.getPassTicket();
			try {
				BASE64Encoder encoder = new BASE64Encoder();
				passTicket = encoder.encode(passTicket.getBytes("UTF-8"));
			} catch (Throwable e) {
			}
    	    return passTicket;
		}
		return null;
	}
	/**
	 * Prefers the client's user id and falls back to the user.name system property when there is
	 * no client or it reports none.
	 */
	private String getUserId()
	{
		Client client = _dataStore.getClient();
		String userId = null;
		if (client != null)
		{
    	    userId = client.getUserid();
		}
		if (userId == null)
		{
			userId = System.getProperty("user.name");
		}
		return userId;
	}
	// Application id from the APPLID system property, upper-cased; defaults to FEKAPPL
	private String getApplicationId() 
	{
		String applId = System.getProperty("APPLID");
		if ( (applId == null) || (applId.length() == 0) ) {
			applId = "FEKAPPL";
		}
		else {
			applId = applId.toUpperCase();
		}
		
		return applId; 
	}
	/**
	 * Keeps 5336 when there is no system service, when the token starts with ERROR, or when
	 * parsing throws (including a token shorter than five characters). Example: a token beginning
	 * "8001 " becomes "8001 ", trimmed and parsed to 8001.
	 */
	private int getzPCMPort()
	{
		int zPCMPort = 5336; // default zPCM socket port
		
        IZosSystemService zService = (IZosSystemService) SystemServiceManager.getInstance().getSystemService();
        if (zService != null)
        {
            try
            {
            	// get the port currently assigned to ZPCM from its name token
            	String pcmPort = zService.getNameToken("ZPCMPORTV9.0.1  ");
            	if (pcmPort.startsWith("ERROR"))
            	{
            		_dataStore.getClient().getLogger().logInfo("DebugSessionHandler", new StringBuilder("zService.getNameToken: ").append(pcmPort).toString());
            	}
                else
                {
                	pcmPort = pcmPort.substring(0,5); // port is in the first 5 characters of the returned string
                	pcmPort = pcmPort.trim();
                	zPCMPort = Integer.parseInt(pcmPort);
                }
            }
            catch (Throwable e)
            {
            	_dataStore.getClient().getLogger().logInfo("", new StringBuilder("ZPCM: Exception: ").append( e.toString() ).toString());
            }
        }
        return zPCMPort;
	}
	
	
	/**
	 * Opens the socket and buffered streams, then sends the connect record. On IOException it
	 * posts a "connect,Failed" message element so the client sees the failure, resets the socket
	 * fields and returns null, after which run calls finish.
	 */
	private String connectTozPCM()
    {
		try
		{
			
			_port = getzPCMPort();
			_dataStore.trace(new StringBuilder("DebugSessionHandler: connecting on port ").append(_port).toString());
		
			// zPCM runs on the same system as this server
				_zPCMSocket = new Socket("localhost", _port);
			
			
			_socketWriter = new BufferedOutputStream(_zPCMSocket.getOutputStream());
			_socketReader = new BufferedInputStream(_zPCMSocket.getInputStream());
			} catch (UnknownHostException e) {
				_dataStore.getClient().getLogger().logError("DebugSessionHandler", "", e);
			} catch (IOException e) {
				// Connection to zPCM may not be available
				_dataStore.trace("DebugSessionHandler failed to connect:");
				_dataStore.trace(e);
				_dataStore.getClient().getLogger().logError("DebugSessionHandler", "", e);
				
				_dataStore.createObject(_minerData, DebugMiner.T_DEBUG_MESSAGE, DebugMiner.zPCM_CMD_CONNECT + DebugMiner.DELIM + "Failed");
				_dataStore.refresh(_minerData);
				
				try {
					if (_zPCMSocket.isConnected())
						_zPCMSocket.close();
				} catch (Exception e1) {
				}
				_zPCMSocket = null;
				_socketWriter = null;
				_socketReader = null;
				
			} 

			// Covers both failure paths; after an UnknownHostException the streams may be unset,
			// so no connect record is attempted.
			if (_zPCMSocket == null || _socketWriter == null || _socketReader == null)
				return null;
				
			return sendConnectMessage();	
			
		}

	
	/**
	 * Builds version,connect,user,passTicket,applId (applId is always appended because
	 * getApplicationId never returns null) and writes it as one record after a native-order length
	 * and MSGTYPE_REGISTER. Returns "connect," followed by the second field of zPCM's reply, or
	 * null when the reply cannot be read.
	 */
	private String sendConnectMessage()
	{
		// send connect
		String user = getUserId();
		String passTicket = getPassTicket();
		String applId = getApplicationId();
		
		StringBuffer msgBuffer = new StringBuffer();
		msgBuffer.append(DebugMiner.zPCM_VERSION);
		msgBuffer.append(DebugMiner.DELIM);
		msgBuffer.append(DebugMiner.zPCM_CMD_CONNECT);
		msgBuffer.append(DebugMiner.DELIM);
		msgBuffer.append(user);
		msgBuffer.append(DebugMiner.DELIM);
		msgBuffer.append(passTicket);
		if (applId != null )
		{
			msgBuffer.append(DebugMiner.DELIM);
			msgBuffer.append(applId);
		}

		String connectMessage = msgBuffer.toString();
		
		_dataStore.trace(new StringBuilder("DebugSessionHandler: connecting as ").append(user).toString());
		byte[] messageLength = new byte[4];
		// The length covers the whole record: a 30-character body gives 30 + 4 + 2 = 36. Character
		// count equals byte count here because the EBCDIC charset used is single-byte.
		ByteBuffer.wrap(messageLength).order(ByteOrder.nativeOrder()).putInt(connectMessage.length() + 4 + 2); // 4 byte record length, 2 byte type, <data>

		try {
			_socketWriter.write(messageLength, 0, 4);
			_socketWriter.write(DebugMiner.MSGTYPE_REGISTER, 0, 2);
			_socketWriter.write(connectMessage.getBytes("IBM-037"), 0, connectMessage.getBytes("IBM-037").length);
			_socketWriter.flush();
		} catch (UnsupportedEncodingException e) {
			_dataStore.trace("DebugSessionHandler: EncodingException");
			_dataStore.getClient().getLogger().logInfo("DebugSessionHandler", e.toString());
		} catch (IOException e) {
			_dataStore.trace("DebugSessionHandler: IOException");
			_dataStore.getClient().getLogger().logInfo("DebugSessionHandler", e.toString());
		}
		
		
		// A write failure is only logged; the read then returns null or throws, the exception is
		// caught below, and the method returns null.
		try {
			String segs[] = readZPCMresponse();
			_zPCMVersion = segs[0];
			String response = segs[1];
			_dataStore.getClient().getLogger().logInfo("Debug", new StringBuilder("DebugSessionHandler: accept(").append(_zPCMVersion).append(") (").append(response).append(")").toString());
		
			return (new StringBuilder(DebugMiner.zPCM_CMD_CONNECT).append(DebugMiner.DELIM).append(response).toString());
		
		} catch (Throwable e) {
			_dataStore.getClient().getLogger().logError("DebugSessionHandler", "", e);
		}
		return null;
	}
	
	/**
	 * Decodes the 4 length bytes in ByteBuffer's default big-endian order and reads the 2 type
	 * bytes without using them. It then reads responseLength - 6 body bytes, growing the 80-byte
	 * buffer only for larger bodies. Returns null for a non-positive length or on any error.
	 */
	private String[] readZPCMresponse()
	{
		
			byte[] length = new byte[4];
			byte[] type = new byte[2];
			byte[] message = new byte[80];

		try
		{
			int ll = _socketReader.read(length);
			ll = _socketReader.read(type);
			
			ByteBuffer bBuf = ByteBuffer.wrap(length);
			int responseLength = bBuf.getInt();
			_dataStore.getClient().getLogger().logInfo("Debug", new StringBuilder("DebugSessionHandler: responseLength(").append(responseLength).append(")").toString());
			_dataStore.trace(new StringBuilder("DebugSessionHandler: responseLength(").append(responseLength).append(")").toString());
			if (responseLength <= 0)
			{
				return null;
			}
			
			if (responseLength - 6 > message.length)
				message = new byte[responseLength - 6];
			// A single read may deliver fewer bytes than requested; dataLen is what actually
			// arrived, and its last byte is dropped as the terminating NUL. Example:
			// responseLength 26 asks for 20 bytes; if all arrive, 19 are decoded.
			int dataLen = _socketReader.read(message,0, responseLength-6);
			_dataStore.getClient().getLogger().logInfo("Debug", new StringBuilder("DebugSessionHandler: dataLength(").append(dataLen).append(")").toString());
			_dataStore.trace(new StringBuilder("DebugSessionHandler: dataLength(").append(dataLen).append(")").toString());
			String zPCMresponse = new String(message, 0, dataLen-1, "IBM-037"); // skip the trailing \0
			_dataStore.trace(new StringBuilder("DebugSessionHandler: response: ").append(zPCMresponse).toString());
			_dataStore.getClient().getLogger().logInfo(this.getClass().getName(), new StringBuilder("ZPCM: Response(").append(zPCMresponse).append(")").toString());
		
			String[] segs = zPCMresponse.split(DebugMiner.DELIM);
			return segs;
			
		} catch (Throwable e) {
			_dataStore.getClient().getLogger().logError("DebugSessionHandler", "", e);
		}
		
		return null;

	}
	/**
	 * Skips everything unless a socket exists and has connected. Write and close errors are
	 * ignored, so finish always continues with clearing the fields.
	 */
	private void sendDisconnectMessage() {

		if (_zPCMSocket == null || !_zPCMSocket.isConnected())
			return;
		
		// send disconnect
		_dataStore.trace("DebugSessionHandler: sending disconnect message");
		StringBuffer msgBuffer = new StringBuffer();
		msgBuffer.append(DebugMiner.zPCM_CMD_DISCONNECT);
		msgBuffer.append(DebugMiner.DELIM);
		msgBuffer.append("miner termination");
		
		String disconnectMessage = msgBuffer.toString();

		// write the length to message first
		
		byte[] messageLength = new byte[4];
		byte[] type = new byte[2];
		ByteBuffer.wrap(messageLength).order(ByteOrder.nativeOrder()).putInt(disconnectMessage.length());

		try {
			_socketWriter.write(messageLength);
			_socketWriter.write(DebugMiner.MSGTYPE_CLOSE, 0, 2);
			_socketWriter.write(disconnectMessage.getBytes("IBM-037"));
			_socketWriter.flush();
		} catch (IOException e) {
		
		}

		try {
			_zPCMSocket.close();
		} catch (IOException e) {
		}

	}

	
	
	/**
	 * super.run() runs before any socket work. The connect reply must be accepted before the read
	 * loop starts; a null or rejected reply falls through to finish.
	 */
	public void run()
	{		
		super.run();
		
		// connect to the zPCM
		String connectMsg = connectTozPCM();

		if (connectMsg != null)
		{
			// connectMsg is "connect,<reply>", so zPCM's reply lands in the command slot:
			// "connect,accept" continues, while "connect,Invalid" returns false.
			if ( handlezPCMMessage(connectMsg) )
			{
				_dataStore.trace("DebugSessionHandler: ready for debug sessions");
			
				while (!_finished && isConnected())
				{
					try
					{
						String segs[] = readZPCMresponse();
						// An empty or unreadable record, a message that handlezPCMMessage refuses,
						// or an exception each end the loop by calling finish.
						if (segs != null && segs.length > 0)
						{
							if (!handlezPCMMessage(segs))
								finish();
						}
						else
							finish();
					}
					catch (Exception e){
						finish();
					}
				}
				// Returning here skips the final finish call; this loop only ends after finish has
				// run.
				return;
			}
		}
		
		finish();
	}
	
	private boolean handlezPCMMessage(String sessionMsg)
	{
		String segs[] = sessionMsg.split(DebugMiner.DELIM);
		return handlezPCMMessage(segs);
	}
	/**
	 * Needs at least two fields, since segs[1] throws on a one-field message. Rejoins the fields
	 * with commas and stores the whole message under _minerData. A connect creates a
	 * T_DEBUG_SESSION, and an unknown command creates a T_UNEXPECTED_MESSAGE; every other case
	 * creates a T_DEBUG_MESSAGE. accept and connect return true to keep the session going, while
	 * Invalid, disconnect and unknown commands return false.
	 */
	private boolean handlezPCMMessage(String segs[])
	{
		String version = segs[0];
		String cmd = segs[1];

		StringBuffer sessionMsgBuffer = new StringBuffer();
		for (int i=0; i<segs.length;i++)
		{
			sessionMsgBuffer.append(segs[i]);
			if ((i+1)<segs.length)
				sessionMsgBuffer.append(DebugMiner.DELIM);
		}
		String sessionMsg = sessionMsgBuffer.toString();
		 
		if (cmd.equals(DebugMiner.zPCM_ACCEPT))
	{
				_dataStore.createObject(_minerData, DebugMiner.T_DEBUG_MESSAGE, sessionMsg);
				_dataStore.refresh(_minerData);
				return true;
		}
		if (cmd.equals(DebugMiner.zPCM_REJECT))
		{
				_dataStore.createObject(_minerData, DebugMiner.T_DEBUG_MESSAGE, sessionMsg);
			_dataStore.refresh(_minerData);
			return false;
		}
		// new session request
		if (cmd.equals(DebugMiner.zPCM_CMD_CONNECT))
		{
				_dataStore.createObject(_minerData, DebugMiner.T_DEBUG_SESSION, sessionMsg);
				_dataStore.refresh(_minerData);
			return true;
		}
		// session closed request
		if (cmd.equals(DebugMiner.zPCM_CMD_DISCONNECT))
	{
				_dataStore.createObject(_minerData, DebugMiner.T_DEBUG_MESSAGE, sessionMsg);
				_dataStore.refresh(_minerData);
				return false;
			}
				
				_dataStore.createObject(_minerData, DebugMiner.T_UNEXPECTED_MESSAGE, sessionMsg);
				_dataStore.refresh(_minerData);
				return false;

			}
	
	/**
	 * May be reached both from the run loop and from the miner's own finish; a second call finds
	 * the socket null, so no second disconnect record is sent. The disconnect must go out before
	 * the fields are cleared because it needs the socket and writer.
	 */
	public void finish()
	{
		sendDisconnectMessage();
		_finished = true;
		_zPCMSocket = null;
		_socketWriter = null;
		_socketReader = null;
		_minerData = null;
	}
	
}
