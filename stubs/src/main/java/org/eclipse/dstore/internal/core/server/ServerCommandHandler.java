// Stand-in for DStore's ServerCommandHandler (org.eclipse.dstore.internal.core.server.ServerCommandHandler): the
// thread of a server that runs the commands its client sends; alive while the client is connected.
package org.eclipse.dstore.internal.core.server;

public class ServerCommandHandler extends Thread {
	public ServerCommandHandler(Runnable loop) {
		super(loop, "ServerCommandHandler"); //$NON-NLS-1$
		setDaemon(true);
	}
}
