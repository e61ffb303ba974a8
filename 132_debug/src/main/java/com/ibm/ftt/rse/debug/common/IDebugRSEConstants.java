package com.ibm.ftt.rse.debug.common;

/**
 * String keys shared with the debug miner on the server; their values must match what the miner
 * sends and expects.
 */
public interface IDebugRSEConstants {
	// Command used by the DebugSubSystem.getAPIServerInfo method
	public static final String CMD_GET_API_SERVER_INFO = "C_GET_API_SERVER_INFO"; //$NON-NLS-1$
	
	/**
	 * The miner is activated and looked up by this id, and it is also quoted in the log message
	 * when the miner is missing.
	 */
	public static final String MINER_ID = "com.ibm.ftt.rse.debug.miners.DebugMiner"; //$NON-NLS-1$
	public static final String DEBUG_NODE_DESCRIPTOR = "debug.node"; //$NON-NLS-1$
	
	// Errors retrieving server info
	public static final String ERROR_UNKNOWN = "ERROR_UNKNOWN"; //$NON-NLS-1$
	/**
	 * These error ids are carried in ServerInfoException.getErrorID. ERROR_UNKNOWN is the fallback
	 * when a failure gives no id.
	 */
	public static final String ERROR_UNKNOWN_COMMAND = "ERROR_UNKNOWN_COMMAND"; //$NON-NLS-1$
	public static final String ERROR_BAD_COMMAND = "ERROR_BAD_COMMAND"; //$NON-NLS-1$
	public static final String ERROR_LIB_NOT_FOUND = "ERROR_LIB_NOT_FOUND"; //$NON-NLS-1$
	public static final String ERROR_LIB_CALL = "ERROR_LIB_CALL"; //$NON-NLS-1$
	public static final String ERROR_NOT_CONNECTED = "ERROR_NOT_CONNECTED"; //$NON-NLS-1$
}
