// Stand-in for the menu manager's IRemoteActionHandler (outside code): runs a user-defined remote action.
package com.ibm.tpf.menumanager.extensionpoint.api;

import com.ibm.tpf.connectionmgr.core.IHost;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IRemoteActionHandler {
	public int handleAction(IMenuManagerAction action);

	public boolean isHostActionSupported();

	public int handleHostAction(IMenuManagerAction action, IHost host, int uiActivity, IProgressMonitor monitor);
}
