// Stand-in for RSE's shell service subsystem type, outside code: a subsystem whose shells a shell service runs.
package org.eclipse.rse.subsystems.shells.core.subsystems.servicesubsystem;

import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.shells.IShellService;

public interface IShellServiceSubSystem extends ISubSystem {
	public IShellService getShellService();
}
