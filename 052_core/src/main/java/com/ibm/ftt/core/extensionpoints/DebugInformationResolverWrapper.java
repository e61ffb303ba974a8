/*
 * Delegates debug daemon queries and actions, such as port lookup, listening state, secure
 * listening and local program launch, to the common navigator resolver supplied at construction.
 * No state is kept here, so whether listening must start before readyToDebug, or which port
 * applies, is decided by the wrapped implementation.
 */
package com.ibm.ftt.core.extensionpoints;

import org.eclipse.core.runtime.IPath;
import org.eclipse.rse.core.model.IHost;

/**
 * Wraps the real IDebugInformationResolver extension point
 * so other System Z core code can use it. 
 */
public class DebugInformationResolverWrapper implements IDebugInformationResolver
{
	private com.ibm.etools.common.navigator.extensionpoints.IDebugInformationResolver _realExtension = null;

	/**
	 * The resolver must be non-null, since each method calls it without checking.
	 */
	public DebugInformationResolverWrapper(com.ibm.etools.common.navigator.extensionpoints.IDebugInformationResolver realExtension) 
	{
		_realExtension = realExtension;
	}

	public int getDaemonPort() 
	{
		return _realExtension.getDaemonPort();
	}

	public int getSecureDaemonPort() 
	{
		return _realExtension.getSecureDaemonPort();
	}

	public boolean isDaemonListening() 
	{
		return _realExtension.isDaemonListening();
	}

	public void startDaemonListening() 
	{
		_realExtension.startDaemonListening();
	}

	public void startDaemonListeningSecure() 
	{
		_realExtension.startDaemonListeningSecure();
	}

	public boolean readyToDebug(IHost host)
	{
		return _realExtension.readyToDebug(host);
	}

	public boolean usingSecureDaemon()
	{
		return _realExtension.usingSecureDaemon();
	}

	public void executeLocalProgram(IPath programToExecute)
	{
		_realExtension.executeLocalProgram(programToExecute);
	}
}
