/*
 * Answers debug-daemon questions by forwarding each call to the static CoreDaemon and PortUtility
 * helpers, with secure and plain variants for port and listening. It checks readiness through the
 * debug subsystem of the chosen host. Running a local program is handed to the shared
 * LocalProjectsRuntime instance. The class keeps no state of its own.
 */
package com.ibm.ftt.ui.projects.actions.debug.util;

import com.ibm.debug.daemon.CoreDaemon;
import com.ibm.debug.daemon.internal.ui.PortUtility;
import com.ibm.ftt.core.extensionpoints.IDebugInformationResolver;
import com.ibm.ftt.rse.debug.DebugSubSystemUtil;
import com.ibm.ftt.rse.debug.subsystems.DebugSubSystem;

import org.eclipse.core.runtime.IPath;
import org.eclipse.rse.core.model.IHost;

/**
 * 
 * This class provides the debug information for debugging program.
 * It retrieves port, daemon listening configuration
 * 
 *
 */
public class DebugInformationResolver implements IDebugInformationResolver {

	public int getDaemonPort() {
		return CoreDaemon.getCurrentPort();
	}

	public int getSecureDaemonPort() {
		return CoreDaemon.getCurrentPortSecure();
	}
	
	public void startDaemonListening() {
		 CoreDaemon.startListening(); 

	}

	public boolean readyToDebug(IHost selectedHost) {
		// Readiness is decided by the debug subsystem that DebugSubSystemUtil finds for this host,
		// not by the daemon.
		DebugSubSystem sub = DebugSubSystemUtil.getDebugSubSystem(selectedHost);
		return sub.readyToDebug();
	}
	public boolean isDaemonListening()
	{
		return CoreDaemon.isListening();
	}

	/**
	 * This starts only the secure listener; usingSecureDaemon tells callers which start method to
	 * pick.
	 */
	public void startDaemonListeningSecure() {
		CoreDaemon.startListeningSecure();
	}

	public boolean usingSecureDaemon() {
		return PortUtility.secureDaemonEnabled();
	}
	
	public void executeLocalProgram (IPath binaryPath) {
		// This goes to the single LocalProjectsRuntime, which launches the program and logs rather
		// than throws on failure.
		LocalProjectsRuntime.getInstance().execute(binaryPath);
	}
}
