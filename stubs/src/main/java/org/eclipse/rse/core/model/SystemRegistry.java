// Stand-in for RSE's system registry, outside code. It keeps the connections (saved in the state folder of
// org.eclipse.rse.core when the platform runs), makes each connection's subsystems from the subsystem configurations
// contributed to org.eclipse.rse.core.subsystemConfigurations (<configuration id="" class="" systemTypeIds="a;b"/>,
// class a SubSystemConfiguration), and hands events to its listeners. A connection of the z/OS system type is a
// zOSSystem.
package org.eclipse.rse.core.model;

import org.eclipse.rse.core.events.SystemRemoteChangeEvent;

import org.eclipse.rse.core.events.ISystemModelChangeEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvent;
import org.eclipse.rse.core.events.ISystemRemoteChangeListener;
import org.eclipse.rse.core.events.ISystemModelChangeListener;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;
import org.eclipse.rse.core.events.SystemModelChangeEvent;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.core.subsystems.SubSystemConfiguration;

import com.ibm.etools.zos.system.zOSSystem;

public class SystemRegistry implements ISystemRegistry {

	private final List<Host> hosts = new ArrayList<Host>();

	public boolean contains(org.eclipse.core.runtime.jobs.ISchedulingRule rule) {
		return rule == this;
	}

	public boolean isConflicting(org.eclipse.core.runtime.jobs.ISchedulingRule rule) {
		return rule == this;
	}
	private final List<ISystemResourceChangeListener> listeners = new CopyOnWriteArrayList<ISystemResourceChangeListener>();
	private final List<ISystemRemoteChangeListener> remoteListeners = new CopyOnWriteArrayList<ISystemRemoteChangeListener>();
	private final List<ISystemModelChangeListener> modelListeners = new CopyOnWriteArrayList<ISystemModelChangeListener>();
	/** One instance of each subsystem configuration, by its id. */
	private final Map<String, SubSystemConfiguration> configurations = new LinkedHashMap<String, SubSystemConfiguration>();
	private final File store;

	public SystemRegistry() {
		store = Platform.isRunning()
				? new File(Platform.getStateLocation(Platform.getBundle(RSECorePlugin.PLUGIN_ID)).toFile(), "connections.properties") //$NON-NLS-1$
				: null;
	}

	public synchronized IHost[] getHosts() {
		return hosts.toArray(new IHost[hosts.size()]);
	}

	public ISubSystem[] getSubSystems(IHost host) {
		return host.getSubSystems();
	}

	public ISubSystem[] getSubSystems(IHost host, boolean force) {
		// force is ignored in this stub, since subsystems are made with their connection; in RSE
		// it loads subsystems that are not yet restored.
		return host.getSubSystems();
	}

	public synchronized IHost[] getHostsBySubSystemConfigurationCategory(String category) {
		List<IHost> result = new ArrayList<IHost>();
		for (Host host : hosts)
			for (ISubSystem subSystem : host.getSubSystems())
				if (subSystem.getSubSystemConfiguration() instanceof SubSystemConfiguration
						&& category.equals(((SubSystemConfiguration) subSystem.getSubSystemConfiguration()).getCategory())) {
					result.add(host);
					break;
				}
		return result.toArray(new IHost[result.size()]);
	}

	public IHost createHost(IRSESystemType systemType, String aliasName, String hostName, String userId) {
		Host host;
		synchronized (this) {
			for (Host other : hosts)
				if (other.getAliasName().equals(aliasName))
					return null;
			host = systemType != null && zOSSystem.SYSTEM_TYPE_ID.equals(systemType.getId())
					? new zOSSystem(aliasName, hostName, systemType, userId)
					: new Host(aliasName, hostName, systemType, userId);
			hosts.add(host);
			save();
		}
		List<ISubSystem> made = new ArrayList<ISubSystem>();
		for (SubSystemConfiguration configuration : getConfigurations(systemType)) {
			ISubSystem subSystem = configuration.createSubSystem(host);
			if (subSystem != null) {
				if (subSystem instanceof SubSystem && subSystem.getSubSystemConfiguration() == null)
					((SubSystem) subSystem).setSubSystemConfiguration(configuration);
				host.addSubSystem(subSystem);
				made.add(subSystem);
			}
		}
		// the connection is announced with its subsystems, then each subsystem
		fireModelChangeEvent(new SystemModelChangeEvent(1, 2, host, null));
		for (ISubSystem subSystem : made)
			fireModelChangeEvent(new SystemModelChangeEvent(1, 4, subSystem, null));
		return host;
	}

	/** The stand-in keeps one profile, so every connection goes to it; the description is not kept. */
	public IHost createHost(String profileName, IRSESystemType systemType, String aliasName, String hostName,
			String description, String userId, int defaultUserIdLocation, Object[] configurators) {
		return createHost(systemType, aliasName, hostName, userId);
	}

	/** Removes the connection and saves the others; announces the removal, and refreshes the views. */
	public boolean deleteHost(IHost host) {
		synchronized (this) {
			if (!hosts.remove(host))
				return false;
			save();
		}
		fireModelChangeEvent(new SystemModelChangeEvent(2, 2, host, null));
		fireEvent(new SystemResourceChangeEvent(this, 82, null));
		return true;
	}

	public ISystemProfileManager getSystemProfileManager() {
		return SystemProfileManager.getDefault();
	}

	public synchronized IHost getHost(ISystemProfile profile, String aliasName) {
		for (Host host : hosts)
			if (host.getAliasName().equals(aliasName) && (profile == null || profile.equals(host.getSystemProfile())))
				return host;
		return null;
	}

	public String getAbsoluteNameForSubSystem(ISubSystem subSystem) {
		IHost host = subSystem.getHost();
		return host.getSystemProfile().getName() + "." + host.getAliasName() + ":" + subSystem.getConfigurationId(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public ISubSystem getSubSystem(String absoluteName) {
		for (IHost host : getHosts())
			for (ISubSystem subSystem : host.getSubSystems())
				if (getAbsoluteNameForSubSystem(subSystem).equals(absoluteName))
					return subSystem;
		return null;
	}

	/** The subsystem configurations contributed for the system type. */
	public org.eclipse.rse.core.subsystems.ISubSystemConfiguration[] getSubSystemConfigurationsBySystemType(IRSESystemType systemType, boolean filterDuplicates) {
		// filterDuplicates is ignored in this stub, so every matching configuration comes back;
		// RSE can return one configuration per service instead.
		List<SubSystemConfiguration> result = getConfigurations(systemType);
		return result.toArray(new org.eclipse.rse.core.subsystems.ISubSystemConfiguration[result.size()]);
	}

	private synchronized List<SubSystemConfiguration> getConfigurations(IRSESystemType systemType) {
		List<SubSystemConfiguration> result = new ArrayList<SubSystemConfiguration>();
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null || systemType == null)
			return result;
		for (IConfigurationElement element : registry.getConfigurationElementsFor(RSECorePlugin.PLUGIN_ID, "subsystemConfigurations")) { //$NON-NLS-1$
			String types = element.getAttribute("systemTypeIds"); //$NON-NLS-1$
			// System type ids are matched exactly in this stub, unlike RSE, which also accepts
			// wildcard patterns in systemTypeIds.
			if (types == null || !Arrays.asList(types.split(";")).contains(systemType.getId())) //$NON-NLS-1$
				continue;
			String id = element.getAttribute("id"); //$NON-NLS-1$
			SubSystemConfiguration configuration = configurations.get(id);
			if (configuration == null) {
				try {
					configuration = (SubSystemConfiguration) element.createExecutableExtension("class"); //$NON-NLS-1$
				} catch (CoreException | ClassCastException e) {
					Platform.getLog(SystemRegistry.class).error("Subsystem configuration " + id + " cannot be created", e); //$NON-NLS-1$ //$NON-NLS-2$
					continue;
				}
				configuration.setId(id);
				configuration.setName(element.getAttribute("name")); //$NON-NLS-1$
				configuration.setCategory(element.getAttribute("category")); //$NON-NLS-1$
				configurations.put(id, configuration);
			}
			result.add(configuration);
		}
		return result;
	}

	public void addSystemResourceChangeListener(ISystemResourceChangeListener listener) {
		listeners.add(listener);
	}

	public void removeSystemResourceChangeListener(ISystemResourceChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Tells the listeners of the change. Listeners of the views (a viewer's content provider, a view) touch widgets:
	 * an event fired off the workbench's UI thread reaches them on it, after the firing thread has gone on.
	 */
	public void fireEvent(ISystemResourceChangeEvent event) {
		for (ISystemResourceChangeListener listener : listeners) {
			boolean ofAView = listener instanceof org.eclipse.jface.viewers.IContentProvider || listener instanceof org.eclipse.ui.IWorkbenchPart;
			if (ofAView && org.eclipse.ui.PlatformUI.isWorkbenchRunning()
					&& org.eclipse.ui.PlatformUI.getWorkbench().getDisplay().getThread() != Thread.currentThread())
				org.eclipse.ui.PlatformUI.getWorkbench().getDisplay().asyncExec(() -> listener.systemResourceChanged(event));
			else
				listener.systemResourceChanged(event);
		}
	}

	public void addSystemRemoteChangeListener(ISystemRemoteChangeListener listener) {
		remoteListeners.add(listener);
	}

	public void removeSystemRemoteChangeListener(ISystemRemoteChangeListener listener) {
		remoteListeners.remove(listener);
	}

	public void fireEvent(ISystemRemoteChangeEvent event) {
		for (ISystemRemoteChangeListener listener : remoteListeners)
			listener.systemRemoteResourceChanged(event);
	}

	public synchronized IHost[] getHostsBySystemType(IRSESystemType systemType) {
		List<IHost> result = new ArrayList<IHost>();
		for (Host host : hosts)
			if (systemType != null && host.getSystemType() != null && systemType.getId().equals(host.getSystemType().getId()))
				result.add(host);
		return result.toArray(new IHost[result.size()]);
	}

	public void addSystemModelChangeListener(ISystemModelChangeListener listener) {
		modelListeners.add(listener);
	}

	public void removeSystemModelChangeListener(ISystemModelChangeListener listener) {
		modelListeners.remove(listener);
	}

	/** Tells every model change listener of the event, on the caller's thread. */
	public void fireEvent(ISystemModelChangeEvent event) {
		for (ISystemModelChangeListener listener : modelListeners)
			listener.systemModelResourceChanged(event);
	}

	public void fireRemoteResourceChangeEvent(int eventType, Object resource, Object resourceParent, ISubSystem subSystem,
			String[] oldNames, Object originatingViewer) {
		SystemRemoteChangeEvent event = new SystemRemoteChangeEvent(eventType, resource, resourceParent, subSystem);
		event.setOldNames(oldNames);
		fireEvent(event);
	}

	public void fireModelChangeEvent(SystemModelChangeEvent event) {
		for (ISystemModelChangeListener listener : modelListeners)
			// a view (a workbench part) is told on the UI thread, where the Remote Systems UI changes connections
			if (listener instanceof org.eclipse.ui.IWorkbenchPart && org.eclipse.swt.widgets.Display.getCurrent() == null
					&& org.eclipse.ui.PlatformUI.isWorkbenchRunning())
				org.eclipse.ui.PlatformUI.getWorkbench().getDisplay().syncExec(() -> listener.systemModelResourceChanged(event));
			else
				listener.systemModelResourceChanged(event);
	}

	public void fireModelChangeEvent(int eventType, int resourceType, Object resource, String oldName) {
		fireEvent(new SystemModelChangeEvent(eventType, resourceType, resource, oldName));
	}

	/** Reads the saved connections; connections are saved as host.N.alias/name/type/user. */
	public void restore() {
		if (store == null || !store.isFile())
			return;
		Properties saved = new Properties();
		try (InputStream in = new FileInputStream(store)) {
			saved.load(in);
		} catch (IOException e) {
			return;
		}
		for (int i = 0; saved.getProperty("host." + i + ".alias") != null; i++) { //$NON-NLS-1$ //$NON-NLS-2$
			String prefix = "host." + i + "."; //$NON-NLS-1$ //$NON-NLS-2$
			createHost(RSECorePlugin.getTheCoreRegistry().getSystemTypeById(saved.getProperty(prefix + "type")), //$NON-NLS-1$
					saved.getProperty(prefix + "alias"), saved.getProperty(prefix + "name"), saved.getProperty(prefix + "user")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	private void save() {
		if (store == null)
			return;
		Properties saved = new Properties();
		for (int i = 0; i < hosts.size(); i++) {
			Host host = hosts.get(i);
			String prefix = "host." + i + "."; //$NON-NLS-1$ //$NON-NLS-2$
			saved.setProperty(prefix + "alias", host.getAliasName()); //$NON-NLS-1$
			saved.setProperty(prefix + "name", host.getHostName()); //$NON-NLS-1$
			saved.setProperty(prefix + "type", host.getSystemType() == null ? "" : host.getSystemType().getId()); //$NON-NLS-1$ //$NON-NLS-2$
			saved.setProperty(prefix + "user", host.getDefaultUserId() == null ? "" : host.getDefaultUserId()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		try (OutputStream out = new FileOutputStream(store)) {
			saved.store(out, "connections"); //$NON-NLS-1$
		} catch (IOException e) {
			Platform.getLog(SystemRegistry.class).error("Connections cannot be saved in " + store, e); //$NON-NLS-1$
		}
	}

	@Override
	public org.eclipse.rse.core.subsystems.ISubSystemConfiguration[] getSubSystemConfigurationsBySystemType(IRSESystemType systemType,
			boolean filterDuplicates, boolean activate) {
		// activate is ignored in this stub, which always creates each matching configuration; in
		// RSE it decides whether configurations are loaded.
		List<SubSystemConfiguration> found = getConfigurations(systemType);
		return found.toArray(new org.eclipse.rse.core.subsystems.ISubSystemConfiguration[found.size()]);
	}
}
