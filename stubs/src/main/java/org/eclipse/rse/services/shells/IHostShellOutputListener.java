// Stand-in for RSE's shell output listener, outside code.
package org.eclipse.rse.services.shells;

public interface IHostShellOutputListener {
	public void shellOutputChanged(IHostShellChangeEvent event);
}
