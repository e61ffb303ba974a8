// Stand-in for RSE's OutputRefresh (on the UI thread: tells the views that the results of a remote command or search
// changed), outside code: only what this build's callers use. It fires a refresh (82) of the object through the
// system registry.
package org.eclipse.rse.subsystems.files.core.servicesubsystem;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;

public class OutputRefresh implements Runnable {

	private final Object output;

	public OutputRefresh(Object output) {
		this.output = output;
	}

	public void run() {
		RSECorePlugin.getTheSystemRegistry().fireEvent(new SystemResourceChangeEvent(output, 82, null));
	}
}
