// Stand-in for RSE's RemoteCmdSubSystem (the base of a subsystem that runs commands in shells on the host),
// outside code: only what this build's callers use. A subclass runs the shells (internalRunShell,
// internalSendCommandToShell, internalCancelShell); this base keeps the list of shells and, once told of the
// connection (a subclass adds it as communications listener), cancels the active shells when the connection
// goes down.
package org.eclipse.rse.subsystems.shells.core.subsystems;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.CommunicationsEvent;
import org.eclipse.rse.core.subsystems.ICommunicationsListener;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

public abstract class RemoteCmdSubSystem extends SubSystem implements IRemoteCmdSubSystem, ICommunicationsListener {

	/** The shells started and not removed; may be null before the first shell. */
	protected ArrayList _cmdShells = new ArrayList();

	/** The first shell started, or null. */
	protected IRemoteCommandShell _defaultShell;

	protected RemoteCmdSubSystem(IHost host, IConnectorService connectorService) {
		super(host, connectorService);
	}

	/**
	 * Both are always true here, unlike RSE, which asks the subsystem configuration whether its
	 * subsystems run shells and commands.
	 */
	public boolean canRunShell() {
		return true;
	}

	public boolean canRunCommand() {
		return true;
	}

	/** Starts a shell; null when the subsystem cannot run one. */
	protected abstract IRemoteCommandShell internalRunShell(Object context, IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException, SystemMessageException;

	protected abstract void internalSendCommandToShell(String command, Object shell, IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException;

	protected abstract void internalCancelShell(Object shell, IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException;

	public IRemoteCommandShell runShell(Object context, IProgressMonitor monitor) throws Exception {
		IRemoteCommandShell shell = internalRunShell(context, monitor);
		if (shell != null) {
			if (_cmdShells == null)
				_cmdShells = new ArrayList();
			if (!_cmdShells.contains(shell))
				_cmdShells.add(shell);
			if (_defaultShell == null)
				_defaultShell = shell;
		}
		return shell;
	}

	public void sendCommandToShell(String command, Object shell, IProgressMonitor monitor) throws Exception {
		internalSendCommandToShell(command, shell, monitor);
	}

	public void cancelShell(Object shell, IProgressMonitor monitor) throws Exception {
		internalCancelShell(shell, monitor);
	}

	public void removeShell(Object shell) throws Exception {
		if (shell instanceof IRemoteCommandShell && ((IRemoteCommandShell) shell).isActive())
			internalCancelShell(shell, null);
		if (_cmdShells != null)
			_cmdShells.remove(shell);
		if (_defaultShell == shell)
			_defaultShell = null;
	}

	public IRemoteCommandShell[] getShells() {
		if (_cmdShells == null)
			return new IRemoteCommandShell[0];
		return (IRemoteCommandShell[]) _cmdShells.toArray(new IRemoteCommandShell[_cmdShells.size()]);
	}

	public IRemoteCommandShell getDefaultShell() throws Exception {
		if (_defaultShell == null)
			return runShell(null, null);
		return _defaultShell;
	}

	/** Cancels the active shells when the connection is going down or was lost. */
	public void communicationsStateChange(CommunicationsEvent event) {
		int state = event.getState();
		if (state != CommunicationsEvent.BEFORE_DISCONNECT && state != CommunicationsEvent.CONNECTION_ERROR)
			return;
		IRemoteCommandShell[] shells = getShells();
		for (int i = 0; i < shells.length; i++) {
			if (shells[i].isActive()) {
				try {
					internalCancelShell(shells[i], null);
				} catch (InvocationTargetException e) {
					// the shell stays as it is
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	public boolean isPassiveCommunicationsListener() {
		return true;
	}

	/** No environment variables are set for the host in this stand-in: an empty list. */
	public java.util.List getHostEnvironmentVariables() {
		return new java.util.ArrayList();
	}
}
