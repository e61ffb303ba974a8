// Stand-in for RSE's SystemSelectRemoteObjectAPIProviderImpl (the input of the remote selection dialogs' trees),
// outside code: by default the roots are the registry's connections; subclasses choose other roots.
package org.eclipse.rse.internal.ui.view;

import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.ui.view.ISystemSelectRemoteObjectAPIProvider;
import org.eclipse.rse.ui.view.SystemAbstractAPIProvider;

public class SystemSelectRemoteObjectAPIProviderImpl extends SystemAbstractAPIProvider
		implements ISystemSelectRemoteObjectAPIProvider {

	/** The roots are connections (not the subsystem of one connection). */
	protected boolean listConnectionsMode = true;
	protected String filterString;
	protected final IRSESystemType[] systemTypes;

	public SystemSelectRemoteObjectAPIProviderImpl(String factoryId, String factoryCategory, boolean showNewConnectionPrompt,
			IRSESystemType[] systemTypes) {
		// The factory id, category and prompt flag are ignored here, unlike RSE, where they shape
		// the roots.
		this.systemTypes = systemTypes;
	}

	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}

	/** @return the connections of the registry, of the given system types when there are some */
	protected Object[] getConnections() {
		java.util.List<Object> hosts = new java.util.ArrayList<Object>();
		for (org.eclipse.rse.core.model.IHost host : RSECorePlugin.getTheSystemRegistry().getHosts())
			if (systemTypes == null || java.util.Arrays.asList(systemTypes).contains(host.getSystemType()))
				hosts.add(host);
		return hosts.toArray();
	}

	/** @return the array, or an empty one for null */
	protected Object[] checkForNull(Object[] children, boolean returnNullMsg) {
		return children == null ? new Object[0] : children;
	}

	public Object[] getSystemViewRoots() {
		return checkForNull(getConnections(), true);
	}

	public boolean hasSystemViewRoots() {
		return getSystemViewRoots().length > 0;
	}
}
