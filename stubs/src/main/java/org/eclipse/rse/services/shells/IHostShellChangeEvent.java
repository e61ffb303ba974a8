// Stand-in for RSE's shell output event, outside code: the lines a shell wrote since the last event.
package org.eclipse.rse.services.shells;

public interface IHostShellChangeEvent {
	public IHostShell getHostShell();

	public IHostOutput[] getLines();

	public boolean isError();
}
