/*
 * Keeps a background thread connected to a local debug manager over a TCP socket and turns the
 * manager's messages into DataStore objects under the miner's data element. run() connects through
 * connectTozPCM(), which looks up the port, opens the socket and sends a register message built
 * from the user id, an encoded pass ticket and an application id. The reply and every later
 * message are read by readZPCMresponse() as comma-separated segments and dispatched by
 * handlezPCMMessage(), whose boolean result decides whether the session continues or a disconnect
 * and timed retry follow. The socket and its two streams are created together and cleared
 * together, and finish() ends the loop from any caller.
 */
package com.ibm.ftt.rse.debug.miners;

import com.ibm.etools.zos.server.IZosSystemService;
import com.ibm.etools.zos.server.ZosClient;
import com.ibm.misc.BASE64Encoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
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

/**
 * Socket, writer and reader are set as a group in connectTozPCM() and nulled as a group in
 * clearSessionVariables(); _zPCMVersion holds the first segment of the connect reply.
 */
public class DebugSessionHandler extends SecuredThread
{		
	private Socket _zPCMSocket;
	private int _port;
	private BufferedOutputStream _socketWriter;
	private BufferedInputStream _socketReader;
	private DataElement _minerData; 	
	private String _zPCMVersion;	                                  
		
	private boolean _finished = false;
	/**
	 * Retry budget read from the debug.miner.autoreconnect property: 0 retries forever, a positive
	 * N allows N retries after a failure, and a negative value stops at the first failure.
	 */
	private int _autoReconnect = 0;
			
	public DebugSessionHandler(DataElement minerData)
	{
		super(minerData.getDataStore());
		_minerData = minerData;
		
		String autoReconnectStr = System.getProperty("debug.miner.autoreconnect");
		if (autoReconnectStr != null && autoReconnectStr.length() > 0)
		{
			try
			{
				// A non-numeric property value leaves the budget at 0.
				_autoReconnect = Integer.parseInt(autoReconnectStr);
			}
			catch(NumberFormatException e)
			{ // not a number
			}
		}
	}
	
	public boolean isConnected()
	{
		// After clearSessionVariables() the socket is null, so this turns false and ends the inner
		// read loop in run().
		if (_zPCMSocket != null && _zPCMSocket.isConnected()) 
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns null when the client is not a ZosClient; if encoding throws, the unencoded ticket is
	 * returned instead.
	 */
	private String getPassTicket()
	{
		Client client = _dataStore.getClient();
		if (client instanceof ZosClient)
		{
			ZosClient zClient = (ZosClient)client;
			String passTicket = zClient.getPassTicket();
			
			// the passticket is sent base64 encoded
			try
			{
				BASE64Encoder encoder = new BASE64Encoder();
				passTicket = encoder.encode(passTicket.getBytes("UTF-8"));
			}
			catch (Throwable t)
			{
				// ignore
			}
			
			return passTicket;
		}
		return null;		
	}

	
	private String getUserId()
	{
		Client client = _dataStore.getClient();
		String userId = null;
		if (client != null)
		{
			userId = client.getUserid();
		}
		
		
		// Falls back to the JVM user name when there is no client or it has no user id.
		if (userId == null)
		{
			userId = System.getProperty("user.name");
		}
		
		return userId;
	}
	
	private String getApplicationId()
	{
		String applId = System.getProperty("APPLID");
		// An empty or missing APPLID gives the default, so the result is never null here.
		if( applId == null || applId.length() == 0)
			applId = "FEKAPPL";
		else
			applId = applId.toUpperCase();

		return applId;		
	}
	
	/**
	 * Starts from port 5336 and keeps it when the system service is absent, the token starts with
	 * ERROR, or parsing throws. Example: a token beginning "5336 " gives substring "5336 ",
	 * trimmed and parsed to 5336.
	 */
	private int getzPCMPort()
	{
		int zPCMPort = 5336;
		IZosSystemService zService = (IZosSystemService) SystemServiceManager.getInstance().getSystemService();
		if (zService != null)
		{
			try
			{
				// the port is held in the first five characters of the name token
				String pcmPort = zService.getNameToken("ZPCMPORTV9.0.1  ");
				if (!pcmPort.startsWith("ERROR"))
				{					
					zPCMPort = Integer.parseInt(pcmPort.substring(0,5).trim());
				}
				else
				{
					_dataStore.getClient().getLogger().logInfo("DebugSessionHandler", "zService.getNameToken: " + pcmPort);
				}
			}
			catch(Throwable t)
			{					
				_dataStore.getClient().getLogger().logInfo("","ZPCM: Exception: " + t.toString());
			}
		}
		return zPCMPort;
	}
	
	/**
	 * Returns the "connect,<reply>" string from sendConnectMessage(), or null when the socket
	 * cannot be opened.
	 */
	private String connectTozPCM()
	{
		try
		{	
			_port = getzPCMPort();
			_dataStore.trace(DebugSessionHandler.class.getSimpleName() + ": connecting on port " + _port);
			_zPCMSocket = new Socket("localhost", _port);	
			_socketWriter = new BufferedOutputStream(_zPCMSocket.getOutputStream());
			_socketReader = new BufferedInputStream(_zPCMSocket.getInputStream());
			return sendConnectMessage();
		}
		catch (UnknownHostException e) 
		{
			_dataStore.getClient().getLogger().logError(DebugSessionHandler.class.getSimpleName(), e.getMessage(), e);
		}
		catch (IOException e)
		{
			_dataStore.trace(DebugSessionHandler.class.getSimpleName() + " failed to connect:");
			_dataStore.trace(e);
			_dataStore.getClient().getLogger().logError(DebugSessionHandler.class.getSimpleName(), e.getMessage(), e);
			
			// Tells the client the connect attempt failed before the fields are reset.
			_dataStore.createObject(_minerData, "T_DEBUG_MESSAGE", "connect,Failed");
			_dataStore.refresh(_minerData);
			
			try
			{
				if (_zPCMSocket.isConnected())
				{
					_zPCMSocket.close();
				}
			}
			catch (Exception e1)
			{
			}
			
			_zPCMSocket = null;
			_socketWriter = null;
			_socketReader = null;
		}
		return null;
	}
	
	/**
	 * Writes a 4-byte length in native byte order, a 2-byte register type and the text in the
	 * IBM-037 charset, then reads the reply. The length counts the 6 header bytes: a 30-character
	 * message gives 36.
	 */
	private String sendConnectMessage()
	{		
		
		String user = getUserId();
		String passTicket = getPassTicket();
		String applId = getApplicationId();
		
		StringBuffer msgBuffer = new StringBuffer();
		msgBuffer.append("1.1.0");
		msgBuffer.append(","); 
		msgBuffer.append("connect"); 
		msgBuffer.append(","); 
		msgBuffer.append(user);
		msgBuffer.append(","); 
		msgBuffer.append(passTicket);
		if (applId != null)
		{
			msgBuffer.append(","); 
			msgBuffer.append(applId);
		}
		
		String connectMessage = msgBuffer.toString();
		// keep the passticket out of the trace
		String traceMessage = (passTicket == null || passTicket.length() == 0) ? connectMessage : connectMessage.replace(passTicket, "********");
		_dataStore.trace(DebugSessionHandler.class.getSimpleName() + ": connecting with " + traceMessage);
		
		byte[] messageLength = new byte[4];
		ByteBuffer.wrap(messageLength).order(ByteOrder.nativeOrder()).putInt(connectMessage.length() + 6);
		try 
		{
			_socketWriter.write(messageLength, 0, 4);
			_socketWriter.write(DebugMiner.MSGTYPE_REGISTER, 0, 2);
			_socketWriter.write(connectMessage.getBytes("IBM-037"), 0, connectMessage.getBytes("IBM-037").length);
			_socketWriter.flush();
		}
		catch (UnsupportedEncodingException e) 
		{
			_dataStore.trace(DebugSessionHandler.class.getSimpleName() + ": EncodingException");			
			_dataStore.getClient().getLogger().logInfo(DebugSessionHandler.class.getSimpleName(), e.toString());
		}
		catch (IOException e) 
		{
			_dataStore.trace(DebugSessionHandler.class.getSimpleName() + ": IOException");
			_dataStore.getClient().getLogger().logInfo(DebugSessionHandler.class.getSimpleName(), e.toString());
		}		
		
		// Runs even if the write failed; a null reply makes segs[0] throw, which the catch logs
		// before returning null.
		try
		{
			String[] segs = readZPCMresponse();
			_zPCMVersion = segs[0];
			String response = segs[1];
			_dataStore.getClient().getLogger().logInfo("Debug", DebugSessionHandler.class.getSimpleName() + ": accept(" + _zPCMVersion + ") (" + response + ")");
			// Prefixing "connect" puts the reply's second segment at index 1, where
			// handlezPCMMessage() reads the command: "connect,accept" is accepted.
			return "connect" + "," + response;
			
		}		
		catch(Throwable t)
		{
			_dataStore.getClient().getLogger().logError(DebugSessionHandler.class.getSimpleName(), t.getMessage(), t);
		}
		return null;
	}
	
	/**
	 * Reads a 4-byte length and a 2-byte type, then the body; returns null on a non-positive
	 * length or any exception.
	 */
	private String[] readZPCMresponse()
	{		
		byte[] length = new byte[4];
		byte[] type = new byte[2];
		byte[] message = new byte[200];
		
		try 
		{
			int ll = _socketReader.read(length);
			ll  = _socketReader.read(type);						
			// ByteBuffer reads the length big-endian by default, without the nativeOrder() used
			// when sending.
			ByteBuffer bBuf = ByteBuffer.wrap(length);
			int responseLength = bBuf.getInt();
			
			_dataStore.getClient().getLogger().logInfo("Debug", DebugSessionHandler.class.getSimpleName() +": responseLength(" + responseLength + ")");
			_dataStore.trace(DebugSessionHandler.class.getSimpleName() + ": responseLength(" + responseLength + ")");
			
			if (responseLength <= 0)
			{
				// we're expecting at least 6 bytes for the response and message type.			
			}
			else
			{
				// responseLength includes the 6 header bytes already read, so only the remainder
				// is read here, in full, into a buffer sized to fit it.
				message = new byte[responseLength-6];
				// readFully blocks until the whole body arrives, where a single read() could
				// return part of it.
				new DataInputStream(_socketReader).readFully(message);
				int dataLen = message.length;
				_dataStore.getClient().getLogger().logInfo("Debug", DebugSessionHandler.class.getSimpleName() + ": dataLength(" + dataLen +")");
				_dataStore.trace(DebugSessionHandler.class.getSimpleName() + ": dataLength(" + dataLen + ")");
				// The body's last byte is left out of the decoded text. Example: length 20 leaves
				// a 14-byte body, of which 13 bytes are decoded.
				String zPCMresponse = new String(message, 0, dataLen-1, "IBM-037");
				
				_dataStore.trace(DebugSessionHandler.class.getSimpleName() + ": response: " + zPCMresponse);
				_dataStore.getClient().getLogger().logInfo(this.getClass().getName(), "ZPCM: Response(" + zPCMresponse +")"); 				
				String[] segs = zPCMresponse.split(",");				
				
				return segs;
			}
		}
		catch (Throwable t)
		{
			_dataStore.getClient().getLogger().logError(DebugSessionHandler.class.getSimpleName(), t.getMessage(), t);
		}			
		
		return null;
	}
	
	/**
	 * Does nothing unless a socket exists and has connected; write errors are ignored so the
	 * socket is still closed.
	 */
	private void sendDisconnectMessage()
	{
		if (_zPCMSocket != null && _zPCMSocket.isConnected())
		{
			_dataStore.trace(DebugSessionHandler.class.getSimpleName() + ": sending disconnect message");
			StringBuffer msgBuffer = new StringBuffer();
			msgBuffer.append("disconnect");
			msgBuffer.append(",");
			msgBuffer.append("miner termination");
			String disconnectMessage = msgBuffer.toString();
			
			byte[] messageLength = new byte[4];
			byte[] type = new byte[2];
			// The length field here counts only the text characters, with no header bytes added.
			ByteBuffer.wrap(messageLength).order(ByteOrder.nativeOrder()).putInt(disconnectMessage.length());
			try 
			{
				_socketWriter.write(messageLength);
				// the disconnect is sent with the close message type
				_socketWriter.write(DebugMiner.MSGTYPE_CLOSE, 0,2);
				_socketWriter.write(disconnectMessage.getBytes("IBM-037"));
				_socketWriter.flush();
			}
			catch (IOException e) 
			{
				
			}
			
			try 
			{
				_zPCMSocket.close();
			} 
			catch (IOException e) 
			{				
			}
		}
	}
	
	@Override
	public void run()
	{
		super.run();
		
		// Local countdown of retries left, reset to the configured value after each successfully
		// handled message.
		int autoReconnect = _autoReconnect;
		_dataStore.trace(DebugSessionHandler.class.getSimpleName() + ": run() - autoReconnect=" + autoReconnect);
		_dataStore.getClient().getLogger().logInfo(this.getClass().getName(), DebugSessionHandler.class.getSimpleName() + ".run() - autoReconnect=" + autoReconnect);
		
		while (!_finished)
		{
			String connectMsg = connectTozPCM();				
			// A null connect result or a rejected reply, such as Invalid, counts as a failed
			// attempt.
			if (connectMsg == null || !handlezPCMMessage(connectMsg))
			{				
				if (_zPCMSocket != null)
				{
					try
					{
						_zPCMSocket.close();
					}
					catch (IOException e)
					{
					}
				}
				// Check if we still have retry's left...
				if (autoReconnect <= 0 && _autoReconnect != 0)
				{
					_finished = true;					
				}
				else
				{
					_dataStore.trace(DebugSessionHandler.class.getSimpleName() + ": connect failed, retrying in one minute");
					_dataStore.getClient().getLogger().logInfo(this.getClass().getName(), DebugSessionHandler.class.getSimpleName() + ": connect failed, retrying in one minute");
					
					clearSessionVariables();
					waitBeforeRetry();
					autoReconnect--;
				}
			}
			else
			{
				_dataStore.trace(DebugSessionHandler.class.getSimpleName() + ": ready for debug sessions");				
				// Reads and dispatches messages until finish() is called or the connection is
				// cleared.
				while(!_finished && isConnected())
				{
					try 
					{
						String[] segs = readZPCMresponse();
						if (segs != null && segs.length > 0)
						{							
							if (!handlezPCMMessage(segs))
							{
								String msg = segs[segs.length - 1];
								// A final segment of "dual" ends the thread for good instead of
								// retrying.
								if (msg.equals("dual"))
								{
                                	_finished = true;
								}
								
								sendDisconnectMessage(); 								
								if (!_finished)
								{ // not time to finish
									
									// Check if we still have retry's left...
									if (autoReconnect <= 0 && _autoReconnect != 0)
									{
										_finished = true;   // do not continue
									}
									else
									{
										_dataStore.trace(DebugSessionHandler.class.getSimpleName() + ": disconnected, retrying in one minute");
										_dataStore.getClient().getLogger().logInfo(this.getClass().getName(), DebugSessionHandler.class.getSimpleName() + ": connect failed, retrying in one minute");
										
										// Nulling the socket makes isConnected() false, so the
										// inner loop exits and the outer loop reconnects after the
										// wait.
										clearSessionVariables(); // get a new connection
										waitBeforeRetry();
										autoReconnect--;
									}
								}
							}
							else
							{
								autoReconnect = _autoReconnect;  // reset the count
							}
						}
						else
						{
							sendDisconnectMessage();
							if (!_finished)
							{							

								// Check if we still have retry's left...
								if (autoReconnect <= 0 && _autoReconnect != 0)
								{
									_finished = true;   // do not continue
								}
								else
								{							
									_dataStore.trace(DebugSessionHandler.class.getSimpleName() + ": disconnected, retrying in one minute");
									_dataStore.getClient().getLogger().logInfo(this.getClass().getName(), DebugSessionHandler.class.getSimpleName() + ": connect failed, retrying in one minute");
									
									clearSessionVariables();
									waitBeforeRetry();
									autoReconnect--;
								}
							}
						}
					} 
					catch (Exception e) 
					{						
						// Any exception while reading or handling ends the thread without
						// retrying.
						finish();
					}
				}
			}
		}
		_dataStore.trace(DebugSessionHandler.class.getSimpleName() + ": finished run loop");
		_dataStore.getClient().getLogger().logInfo(this.getClass().getName(), DebugSessionHandler.class.getSimpleName() + ": finished run loop");
	}
	
	/**
	 * Splits on commas and passes the segments to the array overload.
	 */
	private boolean handlezPCMMessage(String sessionMsg)
	{
		String[] segs = sessionMsg.split(",");
		return handlezPCMMessage(segs);
	}
	/**
	 * Needs at least two segments, since segs[1] is the command. accept and connect return true
	 * and keep the session; Invalid, disconnect and anything else return false. Each case posts
	 * the rejoined message under the miner element and refreshes it so the client sees it.
	 */
	private boolean handlezPCMMessage(String[] segs)
	{
		String version = segs[0];
		String cmd = segs[1];
		
		StringBuffer sessionMsgBuffer = new StringBuffer();
		// Rejoins the segments with commas to rebuild the text passed to the client.
		for (int i = 0; i < segs.length; i++)
		{
			sessionMsgBuffer.append(segs[i]);
			if (i+1 < segs.length)
			{
				sessionMsgBuffer.append(",");				
			}
		}
		String sessionMsg = sessionMsgBuffer.toString();
		
		if (cmd.equals("accept"))
		{
			_dataStore.createObject(_minerData, "T_DEBUG_MESSAGE", sessionMsg);
			_dataStore.refresh(_minerData);
			return true;
		}
		else if (cmd.equals("Invalid"))
		{
			_dataStore.createObject(_minerData, "T_DEBUG_MESSAGE", sessionMsg);
			_dataStore.refresh(_minerData);
			return false;
		}
		else if (cmd.equals("connect"))
		{
			// A connect starts a debug session, so it is posted with a separate type from the
			// status messages.
			_dataStore.createObject(_minerData, "T_DEBUG_SESSION", sessionMsg);
			_dataStore.refresh(_minerData);
			return true;
		}
		else if (cmd.equals("disconnect"))
		{
			_dataStore.createObject(_minerData, "T_DEBUG_MESSAGE", sessionMsg);
			_dataStore.refresh(_minerData);
			return false;
		}
		else 
		{
			_dataStore.createObject(_minerData, "T_UNEXPECTED_MESSAGE", sessionMsg);
			_dataStore.refresh(_minerData);
			return false;
		}
	}
	
	/**
	 * Leaves closing to the callers; only the references are dropped so that the next connect
	 * creates new ones.
	 */
	private void clearSessionVariables()
	{
		_zPCMSocket = null;
		_socketWriter = null;
		_socketReader = null;
	}	
	
	private void waitBeforeRetry()
	{
		try
		{
			// Waits one minute between reconnect attempts; an interrupt cuts the wait short and is
			// ignored.
			Thread.sleep(60000);
			Thread.yield();
		}
		catch(Exception e)
		{
		}		
	}
	
	/**
	 * Disconnects and clears state before setting _finished, then drops the miner element so no
	 * further objects are posted under it.
	 */
	public void finish()
	{
		sendDisconnectMessage();
		clearSessionVariables();
		_finished = true;		
		_minerData = null;
	}
}
