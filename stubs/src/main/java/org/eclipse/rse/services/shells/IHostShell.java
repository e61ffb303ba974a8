// Stand-in for RSE's host shell, outside code: a shell that commands are written to and whose output is listened to.
package org.eclipse.rse.services.shells;

public interface IHostShell {
	public boolean isActive();

	public void writeToShell(String command);

	public void exit();

	public void addOutputListener(IHostShellOutputListener listener);
}
