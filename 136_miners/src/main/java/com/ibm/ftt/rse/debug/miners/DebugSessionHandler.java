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

	private boolean _finished = false;

	private DataElement _minerData;

	private String _zPCMVersion;
	private int _autoReconnect = 0;

	private String _localHost = null;

	public DebugSessionHandler(DataElement minerData) {
		super(minerData.getDataStore());
		_minerData = minerData;

		// number of reconnect attempts; 0 means retry forever
		String autoReconnectStr = System.getProperty("debug.miner.autoreconnect"); //$NON-NLS-1$
		if (autoReconnectStr != null && autoReconnectStr.length() > 0) {
			try {
				// An unparsable value leaves the count at 0, which means retry forever.
				_autoReconnect = Integer.parseInt(autoReconnectStr);
			} catch (NumberFormatException e) {
				// do nothing
			}
		}

		// Allows configuration of the name of where the local host is: usually
		// its "localhost" but can be overridden
		String localHost = System.getProperty("debug.miner.localhost");

		if (localHost != null && localHost.length() > 0) {
			_localHost = localHost;
		} else {
			_localHost = "localhost";
		}
	}

	/**
	 * @return true if we think we are connected
	 */
	public boolean isConnected() {
		if (_zPCMSocket != null && _zPCMSocket.isConnected()) {
			return true;
		}
		return false;
	}

	private String getPassTicket() {

		Client client = _dataStore.getClient();

		// get the zos pass ticket for the user
		if (client instanceof ZosClient) {
			ZosClient zClient = (ZosClient) client;
			String passTicket = zClient.getPassTicket();

			try {
				BASE64Encoder encoder = new BASE64Encoder();
				// If encoding fails, the raw pass ticket is returned unencoded; a null ticket ends
				// up as null.
				passTicket = encoder.encode(passTicket.getBytes("UTF-8"));
			} catch (Throwable uE) { // $SUPPRESS-WARNINGS$
				// ignore
			}
			return passTicket;
		}
		return null;
	}

	private String getUserId() {

		Client client = _dataStore.getClient();

		// get the user id that is active with this client - allows for running under a
		// different userid than the currently running userid
		String userId = null;
		if (client != null) {
			userId = client.getUserid();
		}
		if (userId == null) { // really shouldn't ever happen
			userId = System.getProperty("user.name");
		}
		return userId;
	}

	private String getApplicationId() {
		String applId = System.getProperty("APPLID");
		if (applId == null || applId.length() == 0) {
			applId = "FEKAPPL";
		}
		// The application id is always sent upper-case; it is never null here, so the separator
		// and id are always appended.
		applId = applId.toUpperCase();
		return applId;
	}

	private int getzPCMPort() {
		int zPCMPort = 5336;

		IZosSystemService zService = (IZosSystemService) SystemServiceManager.getInstance()
				.getSystemService();
		if (zService != null) {
			try {
				// The token name is a fixed 16-character key including trailing blanks, so the
				// padding must be kept.
				String pcmPort = zService.getNameToken("ZPCMPORTV9.0.1  ");
				if (!pcmPort.startsWith("ERROR")) {
					// returned token is a 5 character port number
					zPCMPort = Integer.parseInt(pcmPort.substring(0, 5).trim());
				} else {
					_dataStore.getClient().getLogger().logInfo("DebugSessionHandler",
							"zService.getNameToken: " + pcmPort);
				}
			} catch (Throwable e) {
				_dataStore.getClient().getLogger().logInfo("", "ZPCM: Exception: " + e.toString());
			}
		}

		return zPCMPort;
	}

	private String connectTozPCM() {
		try {

			// connect to the z PCM that received the debug session request
			_port = getzPCMPort();
			String msg = "connecting to " + _localHost + " on port " + _port;
			_dataStore.trace("DebugSessionHandler: " + msg);
			_dataStore.getClient().getLogger().logInfo("DebugSessionHandler", msg);

			_zPCMSocket = new Socket(_localHost, _port);
			_socketWriter = new BufferedOutputStream(_zPCMSocket.getOutputStream());
			_socketReader = new BufferedInputStream(_zPCMSocket.getInputStream());

			return sendConnectMessage();

		} catch (UnknownHostException e) {
			_dataStore.getClient().getLogger().logInfo("DebugSessionHandler",
					"failed to connect to DBM due to unknown host exception");
		} catch (IOException e) {
			_dataStore.trace("DebugSessionHandler failed to connect:");
			_dataStore.trace(e);
			_dataStore.getClient().getLogger().logInfo("DebugSessionHandler",
					"failed to connect to DBM due to IOException");
			_dataStore.createObject(_minerData, "T_DEBUG_MESSAGE", "connect,Failed");
			_dataStore.refresh(_minerData);
			try {
				// _zPCMSocket is still null if the Socket constructor itself threw, in which case
				// this call throws NullPointerException, which is swallowed by the catch below.
				if (_zPCMSocket.isConnected()) {
					_zPCMSocket.close();
				}
			} catch (Exception eio) { // $SUPPRESS-WARNINGS$
			}
			_zPCMSocket = null;
			_socketWriter = null;
			_socketReader = null;
		}
		return null;

	}

	private String sendConnectMessage() {
		// register with the z PCM that received the debug session request
		String user = getUserId();
		String passTicket = getPassTicket();
		String applId = getApplicationId();

		StringBuffer msgBuffer = new StringBuffer();
		msgBuffer.append("1.1.0"); // this client's zPCM version
		msgBuffer.append(","); //$NON-NLS-1$
		msgBuffer.append("connect"); //$NON-NLS-1$
		msgBuffer.append(","); //$NON-NLS-1$
		msgBuffer.append(user);
		msgBuffer.append(","); //$NON-NLS-1$
		// A null pass ticket (non-z/OS client) is appended as the text "null".
		msgBuffer.append(passTicket);
		if (applId != null) {
			msgBuffer.append(","); //$NON-NLS-1$
			msgBuffer.append(applId);
		}

		String connectMessage = msgBuffer.toString();
		// the pass ticket is kept out of the trace
		_dataStore.trace("DebugSessionHandler: connecting with user " + user);

		// write the message length
		byte messageLength[] = new byte[4];
		// Frame length counts the 4-byte length plus the 2-byte type header plus the character
		// count, e.g. a 20-character message gives 26. The character count equals the IBM-037 byte
		// count because that code page is single-byte.
		ByteBuffer.wrap(messageLength).order(ByteOrder.nativeOrder()).putInt(connectMessage.length() + 6);

		try {
			_socketWriter.write(messageLength, 0, 4);
			_socketWriter.write(DebugMiner.MSGTYPE_REGISTER, 0, 2); // HALF_SEGMENT
			_socketWriter.write(connectMessage.getBytes("IBM-037"), 0, connectMessage.getBytes("IBM-037").length);
			_socketWriter.flush();
		} catch (UnsupportedEncodingException eEncoding) {
			_dataStore.trace("DebugSessionHandler: EncodingException");
			_dataStore.getClient().getLogger().logInfo("DebugSessionHandler", eEncoding.toString());
		} catch (IOException eIO) {
			_dataStore.trace("DebugSessionHandler: IOException");
			_dataStore.getClient().getLogger().logInfo("DebugSessionHandler", eIO.toString());
		}

		// read response of registration
		try {
			String[] segs = readZPCMresponse();
			// segs is null when the read failed; the resulting exception is caught below and null
			// is returned, which run() treats as a failed connect.
			_zPCMVersion = segs[0]; // save the PZM z/PCM version for later use
			String response = segs[1]; // the connect message
			_dataStore.getClient().getLogger().logInfo("Debug",
					"DebugSessionHandler: accept(" + _zPCMVersion + ") (" + response + ")");

			// Prefixed with "connect," so that after splitting, field 1 is the zPCM's reply word
			// (for example "accept"), which handlezPCMMessage dispatches on; field 2 is the zPCM's
			// version, which the client reads as the debug manager's version.
			return "connect," + response + "," + _zPCMVersion;

		} catch (Throwable e) {
			_dataStore.getClient().getLogger().logInfo("DebugSessionHandler", e.getMessage());
		}

		return null;
	}

	private String[] readZPCMresponse() {

		byte length[] = new byte[4];

		// get the HALF_SEGMENT type
		byte type[] = new byte[2];

		byte message[] = new byte[200];

		int responseLength;
		int dataLen;

		String zPCMresponse;

		try {
			_socketReader.read(length);

			_socketReader.read(type);

			// The length is decoded in ByteBuffer's default big-endian order, while outgoing
			// lengths are written in native order; on a big-endian host both agree.
			ByteBuffer bBuf = ByteBuffer.wrap(length);
			responseLength = bBuf.getInt();

			_dataStore.getClient().getLogger().logInfo("Debug",
					"DebugSessionHandler: responseLength(" + responseLength + ")");
			_dataStore.trace("DebugSessionHandler: responseLength(" + responseLength + ")");
			if (responseLength <= 0) {
				return null;
			}

			// Reads until the whole payload has arrived or the stream ends; only the bytes
			// actually read are decoded below.
			int toRead = responseLength - 6;
			if (toRead > message.length) {
				message = new byte[toRead];
			}
			dataLen = 0;
			while (dataLen < toRead) {
				int n = _socketReader.read(message, dataLen, toRead - dataLen);
				if (n < 0) {
					break;
				}
				dataLen += n;
			}

			_dataStore.getClient().getLogger().logInfo("Debug", "DebugSessionHandler: dataLength(" + dataLen + ")");
			_dataStore.trace("DebugSessionHandler: dataLength(" + dataLen + ")");

			// dataLen - 1 drops the final byte of the payload before decoding. The message buffer
			// is enlarged when the payload does not fit in 200 bytes.
			zPCMresponse = new String(message, 0, dataLen - 1, "IBM-037");
			_dataStore.trace("DebugSessionHandler: response: " + zPCMresponse);

			_dataStore.getClient().getLogger().logInfo(this.getClass().getName(),
					"ZPCM: Response(" + zPCMresponse + ")");

			// read connect response - this is where version might be returned
			String[] segs = zPCMresponse.split(","); //$NON-NLS-1$
			return segs;
		} catch (Throwable e) {
			_dataStore.getClient().getLogger().logInfo("DebugSessionHandler",
					"failed to read DBM response: " + e.getMessage());

		}
		return null;
	}

	private void sendDisconnectMessage() {
		if (_zPCMSocket != null && _zPCMSocket.isConnected()) {
			_dataStore.trace("DebugSessionHandler: sending disconnect message");
			// send disconnect message
			StringBuffer msgBuffer = new StringBuffer();
			msgBuffer.append("disconnect");
			msgBuffer.append(","); //$NON-NLS-1$
			msgBuffer.append("miner termination");

			String disconnectMessage = msgBuffer.toString();
			// write the message length
			byte messageLength[] = new byte[4];
			// Unlike the connect frame, this length is the bare character count without the 6-byte
			// header.
			ByteBuffer.wrap(messageLength).order(ByteOrder.nativeOrder()).putInt(disconnectMessage.length());

			try {
				_socketWriter.write(messageLength);
				_socketWriter.write(DebugMiner.MSGTYPE_CLOSE, 0, 2); // CLOSE
				_socketWriter.write(disconnectMessage.getBytes("IBM-037"));
				_socketWriter.flush();
			} catch (IOException eIO) {
				_dataStore.trace("DebugSessionHandler problem writing:");
				_dataStore.trace(eIO);
			}

			try {
				_zPCMSocket.close();
			} catch (IOException e) {
				_dataStore.trace("DebugSessionHandler problem closing socket:");
				_dataStore.trace(e);
			}
		}
	}

	@Override
	public void run() {
		// Runs the SecuredThread setup before any socket work.
		super.run();

		String[] segs;

		int autoReconnect = _autoReconnect;

		// start connecting to the z PCM that received the debug request
		_dataStore.trace("DebugSessionHandler: run() - autoReconnect=" + autoReconnect);
		_dataStore.getClient().getLogger().logInfo(getClass().getName(), "DebugSessionHandler.run() - autoReconnect="
				+ autoReconnect);

		while (!_finished) {
			// register with PCM and read PCM response
			String connectMsg = connectTozPCM();
			if (connectMsg != null) {
				if (handlezPCMMessage(connectMsg)) {
					// connect succeeded

					_dataStore.trace("DebugSessionHandler: ready for debug sessions");
					// isConnected() reports true for a socket that was once connected even after
					// the peer closes, so end of stream is detected by a failed read instead.
					while (!_finished && isConnected()) {

						// read z PCM's message
						try {
							segs = readZPCMresponse();

							// A null or empty result means the read failed or the peer sent a
							// non-positive length; this is treated as the zPCM going away.
							if (segs == null || segs.length <= 0) {
								// must be a disconnect
								sendDisconnectMessage();
								if (!_finished) {
									// Retry while attempts remain, or always when the configured
									// count is 0 (retry forever). The counter still goes below
									// zero in that case, which is harmless because _autoReconnect
									// == 0 keeps the condition true.
									if (autoReconnect > 0 || _autoReconnect == 0) {
										// retry
										_dataStore.trace(
												"DebugSessionHandler: disconnected, retrying in one minute");
										_dataStore.getClient().getLogger().logInfo(getClass().getName(),
												"DebugSessionHandler: connect failed, retrying in one minute");
										clearSessionVariables();
										waitBeforeRetry();
									} else {
										// give up - just finish
										_finished = true;
									}
									// loop around until replies
									autoReconnect--;
								}
							} else if (handlezPCMMessage(segs)) {
								// reset count of retries to see if we are now connecting for real
								autoReconnect = _autoReconnect;
							} else {
								// The last field decides whether to stop for good: "dual" ends the
								// loop without retrying, anything else falls into the retry logic.
								String msg = segs[segs.length - 1];
								// must be a close or dbm crashed
								if (msg.equals("dual")) {
									_finished = true;
								}
								sendDisconnectMessage();

								// now see if we should try again
								if (!_finished) {
									if (autoReconnect > 0 || _autoReconnect == 0) {
										// retry
										_dataStore.trace(
												"DebugSessionHandler: disconnected, retrying in one minute");
										_dataStore.getClient().getLogger().logInfo(getClass().getName(),
												"DebugSessionHandler: connect failed, retrying in one minute");
										clearSessionVariables();
										waitBeforeRetry();
									} else {
										// give up - just finish
										_finished = true;
									}
									// loop around until replies
									autoReconnect--;
								}

							}
						} catch (Exception e) {

							// Any exception from the read or dispatch ends the handler entirely,
							// with no retry.
							finish();
						}
					}
				} else if (autoReconnect > 0 || _autoReconnect == 0) {// connect error
					// retry
					_dataStore.trace("DebugSessionHandler: connect failed, retrying in one minute");
					_dataStore.getClient().getLogger().logInfo(getClass().getName(),
							"DebugSessionHandler: connect failed, retrying in one minute");
					clearSessionVariables();
					waitBeforeRetry();
					// loop around until replies
					autoReconnect--;
				} else {
					// give up - just finish
					_finished = true;
				}
			} else if (autoReconnect > 0 || _autoReconnect == 0) {
				// retry
				_dataStore.trace("DebugSessionHandler: connect failed, retrying in one minute");
				_dataStore.getClient().getLogger().logInfo(getClass().getName(),
						"DebugSessionHandler: connect failed, retrying in one minute");
				clearSessionVariables();
				waitBeforeRetry();
				// loop around until replies
				autoReconnect--;
			} else {
				// give up - just finish
				_finished = true;
			}
		}
		_dataStore.trace("DebugSessionHandler: finished run loop");
		_dataStore.getClient().getLogger().logInfo(getClass().getName(), "DebugSessionHandler: finished run loop");
	}

	private boolean handlezPCMMessage(String sessionMsg) {
		// Rebuilds the comma-joined form so the element name matches the original message text.
		String[] segs = sessionMsg.split(","); //$NON-NLS-1$
		return handlezPCMMessage(segs);
	}

	private boolean handlezPCMMessage(String[] segs) {
		// Callers must pass at least two fields; segs[1] is the command, and fewer fields throw
		// ArrayIndexOutOfBoundsException.
		String cmd = segs[1];

		StringBuffer sessionMsgBuffer = new StringBuffer();
		for (int i = 0; i < segs.length; i++) {
			sessionMsgBuffer.append(segs[i]);
			if (i + 1 < segs.length) {
				sessionMsgBuffer.append(","); //$NON-NLS-1$
			}
		}

		String sessionMsg = sessionMsgBuffer.toString();

		if (cmd.equals("accept")) { //$NON-NLS-1$
			// Successfully registered to the PCM
			_dataStore.createObject(_minerData, "T_DEBUG_MESSAGE", sessionMsg);
			_dataStore.refresh(_minerData);
			return true;
		} else if (cmd.equals("Invalid")) { //$NON-NLS-1$
			// if pcm complains then just put up an error
			_dataStore.createObject(_minerData, "T_DEBUG_MESSAGE", sessionMsg);
			_dataStore.refresh(_minerData);
			return false;
		} else if (cmd.equals("connect")) { //$NON-NLS-1$
			// create a T_DEBUG_SESSION element to represent the z debug session
			_dataStore.createObject(_minerData, "T_DEBUG_SESSION", sessionMsg);
			_dataStore.refresh(_minerData);
			return true;
		} else if (cmd.equals("disconnect")) { //$NON-NLS-1$
			// just display the message then retry to connect again
			_dataStore.createObject(_minerData, "T_DEBUG_MESSAGE", sessionMsg);
			_dataStore.refresh(_minerData);
			return false;
		} else { // shouldn't happen
			_dataStore.createObject(_minerData, "T_UNEXPECTED_MESSAGE", sessionMsg);
			_dataStore.refresh(_minerData);
			return false;
		}

	}

	private void clearSessionVariables() {
		if (_zPCMSocket != null) {
			try {
				_zPCMSocket.close();
			} catch (IOException e) { // $SUPPRESS-WARNINGS$
			}
		}
		_zPCMSocket = null;
		_socketWriter = null;
		_socketReader = null;
	}

	/**
	 * Synchronized because wait() requires the monitor. A notify on this thread object or an
	 * interrupt ends the 60-second wait early.
	 */
	private synchronized void waitBeforeRetry() {
		try {
			wait(60000);
		} catch (Exception e) {
		} // $SUPPRESS-WARNINGS
	}

	/**
	 * Sets the flag before interrupting so that a wake from waitBeforeRetry sees the loop should
	 * stop. _minerData becomes null, so any later handlezPCMMessage call would pass null to
	 * createObject.
	 */
	public void finish() {
		_finished = true;
		interrupt();
		_dataStore.trace("DebugSessionHandler finishing...");
		sendDisconnectMessage();
		clearSessionVariables();
		_minerData = null;
	}

}
