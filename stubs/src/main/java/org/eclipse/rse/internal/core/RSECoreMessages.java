// Stand-in for RSE core's message bundle (org.eclipse.rse.internal.core.RSECoreMessages), outside code: only the
// messages this build's callers use.
package org.eclipse.rse.internal.core;

/**
 * The texts are fixed here, while RSE loads them through NLS.
 */
public class RSECoreMessages {

	/** The label of a connection's remote server launcher settings. */
	public static String RESID_PROPERTYSET_REMOTE_SERVER_LAUNCHER = "Remote Server Launcher"; //$NON-NLS-1$

	private RSECoreMessages() {
	}
}
