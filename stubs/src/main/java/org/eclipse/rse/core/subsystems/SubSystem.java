// Stand-in for RSE's SubSystem, outside code: the base of a connection's subsystems; only what this build's callers
// use. The connector service initializes its subsystems after it connects and uninitializes them before it
// disconnects.
package org.eclipse.rse.core.subsystems;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public abstract class SubSystem implements ISubSystem {

	private final IHost host;
	private final IConnectorService connectorService;
	private ISubSystemConfiguration configuration;
	private boolean hidden;
	private volatile boolean connectionError;
	/** The shell of the operation running for the subsystem, or null. */
	protected Shell shell;

	protected SubSystem(IHost host, IConnectorService connectorService) {
		this.host = host;
		this.connectorService = connectorService;
		if (connectorService instanceof AbstractConnectorService)
			((AbstractConnectorService) connectorService).registerSubSystem(this);
	}

	public IHost getHost() {
		return host;
	}

	public String getHostAliasName() {
		return host.getAliasName();
	}

	public IConnectorService getConnectorService() {
		return connectorService;
	}

	public ISubSystemConfiguration getSubSystemConfiguration() {
		return configuration;
	}

	public void setSubSystemConfiguration(ISubSystemConfiguration configuration) {
		this.configuration = configuration;
	}

	public String getName() {
		return configuration instanceof SubSystemConfiguration ? ((SubSystemConfiguration) configuration).getName()
				: getConfigurationId();
	}

	public String getConfigurationId() {
		return configuration == null ? null : configuration.getId();
	}

	public boolean isConnected() {
		return connectorService != null && connectorService.isConnected();
	}

	public boolean isConnectionError() {
		return connectionError;
	}

	/** Marks the connection as lost through an error, or mends the mark. */
	public void setConnectionError(boolean error) {
		connectionError = error;
	}

	/** The shell to show messages in: the one of the running operation, else the active workbench window's. */
	public Shell getShell() {
		return shell != null && !shell.isDisposed() ? shell : SystemBasePlugin.getActiveWorkbenchShell();
	}

	/** Hands the event to the listeners of the system registry. */
	public void fireEvent(ISystemResourceChangeEvent event) {
		RSECorePlugin.getTheSystemRegistry().fireEvent(event);
	}

	/** Called when the subsystem's connection is being deleted. */
	public void deletingConnection() {
	}

	/**
	 * Resolves one filter string to the remote objects it selects; subsystems that have filters resolve them.
	 * @return the objects, or null when the subsystem resolves no filter strings
	 */
	protected Object[] internalResolveFilterString(String filterString, IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
		return null;
	}

	/** Resolves each filter string and merges what they select, in order. */
	protected Object[] internalResolveFilterStrings(String[] filterStrings, IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
		Vector children = new Vector();
		for (int i = 0; i < filterStrings.length; i++) {
			Object[] found = internalResolveFilterString(filterStrings[i], monitor);
			if (found != null)
				addResolvedFilterStringObjects(children, found, filterStrings, i);
		}
		return children.toArray();
	}

	/** Adds the objects of one filter string to those of the filter strings before it, each object once. */
	protected void addResolvedFilterStringObjects(Vector allChildrenSoFar, Object[] childrenForThisFilterString,
			String[] allFilterStrings, int currFilterStringIndex) {
		for (Object child : childrenForThisFilterString)
			if (!allChildrenSoFar.contains(child))
				allChildrenSoFar.add(child);
	}

	/** Shows that connecting to the host (at the port; 0: the default port) failed. */
	protected void showConnectErrorMessage(Shell shell, String hostName, int port, Exception exc) {
		String where = port > 0 ? hostName + ":" + port : hostName; //$NON-NLS-1$
		showOperationErrorMessage(shell, new Exception("Connecting to " + where + " failed: " + exc.getMessage(), exc)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** Shows the failure of an operation of the subsystem. */
	public void showOperationMessage(Exception exc, Shell shell) {
		showOperationErrorMessage(shell, exc);
	}

	/** Shows the failure of an operation of the subsystem in an error dialog on the display's thread. */
	protected void showOperationErrorMessage(final Shell shell, final Throwable exc) {
		final String message = exc.getMessage() != null ? exc.getMessage() : exc.toString();
		Display display = Display.getDefault();
		display.asyncExec(new Runnable() {
			public void run() {
				MessageDialog.openError(shell != null ? shell : getShell(), getName(), message);
			}
		});
	}

	public void connect(IProgressMonitor monitor, boolean forcePrompt) throws Exception {
		if (connectorService != null && !connectorService.isConnected())
			connectorService.connect(monitor);
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/** Called after the connector service has connected. */
	public void initializeSubSystem(IProgressMonitor monitor) throws SystemMessageException {
	}

	/** Called before the connector service disconnects. */
	public void uninitializeSubSystem(IProgressMonitor monitor) {
	}
}
