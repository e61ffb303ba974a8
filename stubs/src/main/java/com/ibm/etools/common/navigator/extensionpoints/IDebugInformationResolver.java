// Stand-in for the common navigator's IDebugInformationResolver extension type (outside code): only the members
// this build's callers use.
package com.ibm.etools.common.navigator.extensionpoints;

import org.eclipse.core.runtime.IPath;
import org.eclipse.rse.core.model.IHost;

/**
 * Tells about the debug daemon of the workbench and starts it.
 */
public interface IDebugInformationResolver {

	public int getDaemonPort();

	public int getSecureDaemonPort();

	public boolean isDaemonListening();

	public void startDaemonListening();

	public void startDaemonListeningSecure();

	public boolean readyToDebug(IHost host);

	public boolean usingSecureDaemon();

	public void executeLocalProgram(IPath programToExecute);
}
