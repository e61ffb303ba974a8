package com.ibm.debug.pdt.core;

/**
 * Stand-in for the workstation debug engine's z/OS (PICL) engine type: the debugger itself is an outside engine that
 * is not rebuilt here.
 */
public interface IPDTzPICLDebuggerEngine {

	/** Starts the engine for the debug session announced at host and port; false when it could not. */
	boolean launchEngine(String host, int port, String probeID, boolean useSSL, String certificateLocation, String filePassword,
			String probeIDVersion);
}
