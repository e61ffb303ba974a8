// Stand-in for RSE's ISubSystemConfigurator, outside code: sets up a subsystem made for a new connection.
package org.eclipse.rse.core.model;

import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISubSystemConfiguration;

public interface ISubSystemConfigurator {

	public boolean applyValues(ISubSystem ss);

	public ISubSystemConfiguration getSubSystemConfiguration();
}
