package com.ibm.ftt.rse.debug.miners;

import org.eclipse.dstore.core.miners.Miner;
import org.eclipse.dstore.core.model.DataElement;

/**
 * Miner that keeps one background DebugSessionHandler linked to zPCM and publishes what it
 * receives as child elements of the miner data.
 */
public class DebugMiner extends Miner {
	public final static String MINER_ID = "com.ibm.ftt.rse.debug.miners.DebugMiner";
	
	/**
	 * Separates fields in every text message sent to or read from zPCM, and in the values of the
	 * message elements.
	 */
	public final static String DELIM = ",";
	
	// zPCM interface type
	public final static String zPCM_VERSION = "1.1.0";
	public final static String zPCM_PORT_Key = "ZPCMPORT";
	/**
	 * Two-byte message type written right after the four-byte length in the register (connect)
	 * record.
	 */
	public final static byte[] MSGTYPE_REGISTER = {0x03, 0x03};
	/**
	 * Two-byte message type written before the disconnect record.
	 */
	public final static byte[] MSGTYPE_CLOSE = {0x11, 0x11};
	public static final String zPCM_ACCEPT = "accept";
	public static final String zPCM_REJECT = "Invalid";
	public static final String zPCM_CMD_CONNECT = "connect";
	public static final String zPCM_CMD_DISCONNECT = "disconnect";
	// node names
	public static final String T_DEBUG_SESSION = "T_DEBUG_SESSION";
	public static final String T_DEBUG_MESSAGE = "T_DEBUG_MESSAGE";
	public static final String T_UNEXPECTED_MESSAGE = "T_UNEXPECTED_MESSAGE";
	
	private DebugSessionHandler _sessionHandler;
		
	/**
	 * Return the version of this miner
	 */
	public String getVersion(){
		return "1.0.0";
	}
	
	/* the extendSchema method is used to provide information about the 
	 * structure of the data model which is loaded by this miner
	 */
	public void extendSchema(DataElement schemaRoot){
		createObjectDescriptor(schemaRoot, T_DEBUG_SESSION);
		createObjectDescriptor(schemaRoot, T_DEBUG_MESSAGE);	
	}
	
	/**
	 * Starts the handler thread as soon as the miner loads, so the zPCM link is set up before any
	 * client command.
	 */
	public void load(){
		_sessionHandler = new DebugSessionHandler(_minerData);
		_sessionHandler.start();
	}
	
	/**
	 * The handler is only created in load, so it may be null here; clearing it makes a second
	 * finish do nothing.
	 */
	public void finish()
	{
		super.finish();
		if (_sessionHandler != null)
		{
			_sessionHandler.finish();
			_sessionHandler = null;
		}
	}
	
	/**
	* Handles an incoming command from the client.
	*/
	public DataElement handleCommand(DataElement command)
	{
		DataElement status = getCommandStatus(command);
		return status;
	}
	
	
	
	
}
