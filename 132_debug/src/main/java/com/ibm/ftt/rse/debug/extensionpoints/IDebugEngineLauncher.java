package com.ibm.ftt.rse.debug.extensionpoints;

/**
 * The extension point responsible for launching a debug engine when the debug protocol miner
 * sends back a request to do so.
 */
public interface IDebugEngineLauncher {
	/**
	 * Callback implemented by an extension to allow a given host/port to be debugged by
	 * the debug engine launched by the extension.  This method should make the appropriate
	 * calls to launch a debug engine that will register itself as the debugger for the
	 * given host and port.  It is passed some additional parameters to facilitate whatever
	 * it needs to do to perform it's own launch.
	 * 
	 * @param host Host to debug
	 * @param port Port on which to debug paths
	 * @param debugEngineKey Arbitrary string used to uniquely identify the debug engine when
	 * 			it registers itself.
	 * @param probeVersion Version of probe to which the debug engine will connect.
	 * @return true if the engine was successfully launched, false if an error occurred.
	 */
	public boolean launchEngine(String host, int port, String debugEngineKey, String probeVersion, boolean usingSSL, String keyStore, String keyStorePassword);
	/**
	 * Tells the miner whether to use the PKCS12 keystore or not.  The ZPICL debug engine 
	 * and iicd are both capable of understanding the PKCS12 keystore, while older versions of
	 * the Java debug engine are not.
	 * @return true if the DBM should pass the PKCS12 keystore location (applies only to SSL connections).
	 */
	public boolean usePKCSKeystore();
}
