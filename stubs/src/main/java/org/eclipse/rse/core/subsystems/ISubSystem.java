// Stand-in for RSE's ISubSystem (a service of a remote system connection), outside code: only what this build's callers use.
package org.eclipse.rse.core.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.filters.ISystemFilterPoolReferenceManager;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.IPropertySet;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/**
 * A subsystem of a remote system connection.
 */
public interface ISubSystem extends org.eclipse.core.runtime.IAdaptable {

	/**
	 * @return the alias name of the connection (host) this subsystem belongs to
	 */
	public String getHostAliasName();

	public IHost getHost();

	public IConnectorService getConnectorService();

	public ISubSystemConfiguration getSubSystemConfiguration();

	public boolean isConnected();

	/** True when the connection was lost through an error. */
	public boolean isConnectionError();

	/**
	 * Connects the connector service of the subsystem, when it is not connected.
	 * @param forcePrompt whether to ask for the password even when one is known
	 */
	public void connect(IProgressMonitor monitor, boolean forcePrompt) throws Exception;

	/** Connects the subsystem when it is not connected; a failing connect is reported as a SystemMessageException. */
	public default void checkIsConnected(IProgressMonitor monitor) throws SystemMessageException {
		if (isConnected())
			return;
		try {
			connect(monitor, false);
		} catch (SystemMessageException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemMessageException(e.getMessage());
		}
	}

	/** Hidden subsystems are not shown under their connection. */
	public boolean isHidden();

	public void setHidden(boolean hidden);

	/** @return the remote objects the filter string selects */
	public Object[] resolveFilterString(String filterString, IProgressMonitor monitor) throws Exception;

	/** @return the remote objects the filter strings select, each once */
	public Object[] resolveFilterStrings(String[] filterStrings, IProgressMonitor monitor) throws Exception;

	/** @return the name of the subsystem: the name of its configuration */
	public String getName();

	/** @return the id of the subsystem's configuration, e.g. ibm.mvs.files */
	public String getConfigurationId();

	/** The user id of the connection, from its connector service. */
	public default String getUserId() {
		IConnectorService service = getConnectorService();
		return service == null ? null : service.getUserId();
	}

	/** The references of the subsystem to the filter pools whose filters it shows. */
	public ISystemFilterPoolReferenceManager getSystemFilterPoolReferenceManager();

	/**
	 * The filter pool of this connection's subsystem alone, referenced by it.
	 * @param createIfNeeded whether to make the pool when there is none
	 * @return the pool, or null when there is none and none was made
	 */
	public ISystemFilterPool getUniqueOwningSystemFilterPool(boolean createIfNeeded);

	/** @return the property set of the name, or null */
	public IPropertySet getPropertySet(String name);

	/** @return a new empty property set of the name, replacing one there was */
	public IPropertySet createPropertySet(String name);

	/** Saves the property sets of the subsystem. @return true when they were saved */
	public boolean commit();

	/** Disconnects the subsystem's connector service, and so every subsystem that shares it. */
	public default void disconnect() throws Exception {
		IConnectorService service = getConnectorService();
		if (service != null && service.isConnected())
			service.disconnect(null);
	}

	/** @return the remote object of the absolute name, resolved by a subsystem that resolves names, else null */
	public default Object getObjectWithAbsoluteName(String key, IProgressMonitor monitor) throws Exception {
		return this instanceof IRemoteObjectResolver ? ((IRemoteObjectResolver) this).getObjectWithAbsoluteName(key) : null;
	}

	/** @return the remote object of the absolute name, or null */
	public default Object getObjectWithAbsoluteName(String key) throws Exception {
		return getObjectWithAbsoluteName(key, null);
	}

	/** The subsystem's children in the Remote Systems view: its filter (pool) references. */
	public Object[] getChildren();

	/** A vendor's attribute of this subsystem: the value in the property set named by the vendor, or null. */
	public default String getVendorAttribute(String vendor, String attributeName) {
		org.eclipse.rse.core.model.IPropertySet set = getPropertySet(vendor);
		return set == null ? null : set.getPropertyValue(attributeName);
	}

	/** Sets a vendor's attribute of this subsystem in the property set named by the vendor, and saves the sets. */
	public default void setVendorAttribute(String vendor, String attributeName, String value) {
		org.eclipse.rse.core.model.IPropertySet set = getPropertySet(vendor);
		if (set == null)
			set = createPropertySet(vendor);
		set.addProperty(attributeName, value);
		commit();
	}
}
