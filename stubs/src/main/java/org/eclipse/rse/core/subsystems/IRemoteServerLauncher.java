// Stand-in for RSE's IRemoteServerLauncher (the launch settings of a remote server), outside code: only what this
// build's callers use.
package org.eclipse.rse.core.subsystems;

public interface IRemoteServerLauncher extends IServerLauncherProperties {

	public void setServerLaunchType(ServerLaunchType type);

	/** The port of the daemon that starts the server. */
	public void setDaemonPort(int port);

	/** Keeps the current settings as the saved ones. */
	public void saveToProperties();
}
