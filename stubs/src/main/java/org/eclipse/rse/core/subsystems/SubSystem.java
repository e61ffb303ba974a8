// Stand-in for RSE's SubSystem, outside code: the base of a connection's subsystems; only what this build's callers
// use. The connector service initializes its subsystems after it connects and uninitializes them before it
// disconnects. Its filter pool references start with the default pools of its configuration for the connection's
// profile; its property sets are saved by commit in the state folder of org.eclipse.rse.core when the platform runs.
package org.eclipse.rse.core.subsystems;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.filters.ISystemFilterPoolManager;
import org.eclipse.rse.core.filters.ISystemFilterPoolReferenceManager;
import org.eclipse.rse.core.filters.ISystemFilterPoolReferenceManagerProvider;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.IPropertySet;
import org.eclipse.rse.core.model.PropertySet;
import org.eclipse.rse.internal.core.filters.SystemFilterPoolReferenceManager;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public abstract class SubSystem implements ISubSystem, ISystemFilterPoolReferenceManagerProvider {

	private IHost host;
	private final IConnectorService connectorService;
	private ISubSystemConfiguration configuration;
	private boolean hidden;
	private ISystemFilterPoolReferenceManager filterPoolReferenceManager;
	private Map<String, IPropertySet> propertySets;
	private volatile boolean connectionError;
	/** The shell of the operation running for the subsystem, or null. */
	protected Shell shell;

	protected SubSystem(IHost host, IConnectorService connectorService) {
		this.host = host;
		this.connectorService = connectorService;
		if (connectorService instanceof AbstractConnectorService)
			((AbstractConnectorService) connectorService).registerSubSystem(this);
	}

	/** Moves the subsystem to the connection. */
	public void setHost(IHost host) {
		this.host = host;
	}

	public IHost getHost() {
		return host;
	}

	/** The host name of the subsystem's connection. */
	public String getHostName() {
		return host.getHostName();
	}

	public String getHostAliasName() {
		return host.getAliasName();
	}

	/** The name of the profile that holds the subsystem's connection. */
	public String getSystemProfileName() {
		return host.getSystemProfileName();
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

	/** Marks the connection as lost through an error, or clears the mark. */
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

	/** Resolves one filter string to the remote objects it selects (see internalResolveFilterString). */
	public Object[] resolveFilterString(String filterString, IProgressMonitor monitor) throws Exception {
		return internalResolveFilterString(filterString, monitor);
	}

	/** Resolves the filter strings to the remote objects they select, each once (see internalResolveFilterStrings). */
	public Object[] resolveFilterStrings(String[] filterStrings, IProgressMonitor monitor) throws Exception {
		return internalResolveFilterStrings(filterStrings, monitor);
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

	/**
	 * forcePrompt is ignored in this stub, which only connects the connector service when it is
	 * not connected; RSE's SubSystem uses it to ask for the password even when one is known.
	 */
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

	// ---- filters

	/** Made when first asked, referring to the default pools of the configuration for the connection's profile. */
	public synchronized ISystemFilterPoolReferenceManager getSystemFilterPoolReferenceManager() {
		if (filterPoolReferenceManager == null) {
			SubSystemConfiguration config = configuration instanceof SubSystemConfiguration
					? (SubSystemConfiguration) configuration : null;
			SystemFilterPoolReferenceManager mgr = new SystemFilterPoolReferenceManager(this, config, getName());
			mgr.setProviderEventNotification(false);
			if (config != null) {
				ISystemFilterPoolManager poolManager = config.getFilterPoolManager(host.getSystemProfile());
				mgr.setDefaultSystemFilterPoolManager(poolManager);
				for (ISystemFilterPool pool : poolManager.getSystemFilterPools())
					if (pool.isDefault())
						mgr.addReferenceToSystemFilterPool(pool);
			}
			mgr.setProviderEventNotification(true);
			filterPoolReferenceManager = mgr;
		}
		return filterPoolReferenceManager;
	}

	/** The pool is named after the connection, in the manager of the connection's profile. */
	public ISystemFilterPool getUniqueOwningSystemFilterPool(boolean createIfNeeded) {
		ISystemFilterPoolReferenceManager mgr = getSystemFilterPoolReferenceManager();
		ISystemFilterPoolManager poolManager = mgr.getDefaultSystemFilterPoolManager();
		if (poolManager == null)
			return null;
		ISystemFilterPool pool = poolManager.getSystemFilterPool(getHostAliasName());
		if (pool == null && createIfNeeded) {
			try {
				pool = poolManager.createSystemFilterPool(getHostAliasName(), true);
			} catch (Exception e) {
				pool = poolManager.getSystemFilterPool(getHostAliasName());
			}
		}
		if (pool != null && !mgr.isSystemFilterPoolReferenced(pool))
			mgr.addReferenceToSystemFilterPool(pool);
		return pool;
	}

	/** @return the references to the filters of every referenced pool, pool by pool */
	public Object[] getChildren() {
		return getSystemFilterPoolReferenceManager().getSystemFilterReferences(this);
	}

	public boolean hasChildren() {
		return getChildren().length > 0;
	}

	/** @return the filter reference whose view adapter gives it the absolute name, or null */
	public Object getFilterReferenceWithAbsoluteName(String key) {
		for (ISystemFilterReference reference : getSystemFilterPoolReferenceManager().getSystemFilterReferences(this)) {
			ISystemViewElementAdapter adapter = reference.getAdapter(ISystemViewElementAdapter.class);
			if (adapter != null && key.equals(adapter.getAbsoluteName(reference)))
				return reference;
		}
		return null;
	}

	// ---- property sets

	private File propertyFile() {
		if (!Platform.isRunning())
			return null;
		String name = ("subsystem-" + getHostAliasName() + '-' + getConfigurationId()).replaceAll("[^A-Za-z0-9._-]", "_"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return new File(Platform.getStateLocation(Platform.getBundle(RSECorePlugin.PLUGIN_ID)).toFile(), name + ".properties"); //$NON-NLS-1$
	}

	/**
	 * The sets, read from the saved file when first asked; a key there is the set name's length, ':', the set name,
	 * '/', the property key (either name may hold '/').
	 */
	private synchronized Map<String, IPropertySet> propertySets() {
		if (propertySets == null) {
			propertySets = new LinkedHashMap<String, IPropertySet>();
			File file = propertyFile();
			if (file != null && file.isFile()) {
				Properties saved = new Properties();
				try (InputStream in = new FileInputStream(file)) {
					saved.load(in);
				} catch (IOException e) {
					Platform.getLog(SubSystem.class).error("Subsystem properties cannot be read from " + file, e); //$NON-NLS-1$
				}
				for (String key : saved.stringPropertyNames()) {
					int colon = key.indexOf(':');
					int end = colon + 1 + Integer.parseInt(key.substring(0, colon));
					IPropertySet set = propertySets.get(key.substring(colon + 1, end));
					if (set == null) {
						set = new PropertySet(key.substring(colon + 1, end));
						propertySets.put(set.getName(), set);
					}
					set.addProperty(key.substring(end + 1), saved.getProperty(key));
				}
			}
		}
		return propertySets;
	}

	public synchronized IPropertySet getPropertySet(String name) {
		return propertySets().get(name);
	}

	public synchronized IPropertySet createPropertySet(String name) {
		IPropertySet set = new PropertySet(name);
		propertySets().put(name, set);
		return set;
	}

	public synchronized boolean commit() {
		File file = propertyFile();
		if (file == null)
			return false;
		Properties saved = new Properties();
		for (IPropertySet set : propertySets().values())
			for (String key : set.getPropertyKeys())
				saved.setProperty(set.getName().length() + ":" + set.getName() + '/' + key, set.getPropertyValue(key)); //$NON-NLS-1$
		try (OutputStream out = new FileOutputStream(file)) {
			saved.store(out, null);
			return true;
		} catch (IOException e) {
			Platform.getLog(SubSystem.class).error("Subsystem properties cannot be saved in " + file, e); //$NON-NLS-1$
			return false;
		}
	}

	/** The subsystem's adapters (its Remote Systems view adapter, property pages' input) from the platform. */
	public <T> T getAdapter(Class<T> adapter) {
		return org.eclipse.core.runtime.Platform.getAdapterManager().getAdapter(this, adapter);
	}
}
