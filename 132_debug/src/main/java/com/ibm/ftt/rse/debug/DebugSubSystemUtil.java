package com.ibm.ftt.rse.debug;

import com.ibm.ftt.rse.debug.extensionpoints.IDebugEngineLauncher;
import com.ibm.ftt.rse.debug.subsystems.DebugSubSystem;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.osgi.framework.Bundle;

/**
 * Static helpers for finding a host's debug subsystem and the debug engine launchers registered
 * through the debugEngineLaunchers extension point.
 */
public class DebugSubSystemUtil {

	/**
	 * Allows straightforward retrieval of the DebugSubSystem.
	 * @param host Host for which the debug sub system is required
	 * @return DebugSubSystem if it can be found, null otherwise.
	 */
	public static com.ibm.ftt.rse.debug.subsystems.DebugSubSystem getDebugSubSystem(IHost host) {
		if (host != null) {
			ISubSystem sses[] = host.getSubSystems();
			// Only the first DebugSubSystem among the host's subsystems is returned; any others
			// are ignored.
			for (int s = 0; s < sses.length; s++) {
				ISubSystem ss = sses[s];
				if (ss instanceof DebugSubSystem) {
					return (DebugSubSystem) ss;
				}
			}
			return null;
		} else
			return null;
	}
	
	/**
	 * Returns the DBM version for the given host.  The DBM must have
	 * connected and registered before the version can be obtained.  If
	 * the DBM version can't be obtained, then null is returned.
	 * @param host Host for which the DBM version is required.
	 * @return the dbm version or null if DBM has not yet connected.
	 */
	public static String getDBMVersion(IHost host) {
		DebugSubSystem ss = getDebugSubSystem(host);
		if (ss != null) {
			return ss.getDBMVersion();
		} else
			return null;
	}
	
	/**
	 * Cache of launcher instances keyed by extension id. It is filled lazily and is never cleared,
	 * so each launcher class is instantiated at most once.
	 */
	private static Map<String, IDebugEngineLauncher> _debugEngineLaunchers = new HashMap<String, IDebugEngineLauncher>();
	
	/**
	 * Retrieves the debug engine launcher for the given id.  The base extension point
	 * is only used in this method as a single point of access for launching the debug engine.
	 * Other plugins can gain access to the particular debug engine launcher by calling
	 * this method with the correct id, which would result in the extension point being
	 * hooked only once.
	 * 
	 * @param id The id of the debug engine launcher to retrieve.
	 * @return The debug engine launcher or null if it can't be found.
	 */
	public static IDebugEngineLauncher getDebugEngineLauncher(String id) {
		// Load extensions if necessary
		if(_debugEngineLaunchers.isEmpty() || !_debugEngineLaunchers.containsKey(id)) {
			IExtensionRegistry registry = Platform.getExtensionRegistry();
			// This registry scan runs again on every lookup of an id that is not cached, including
			// ids that no extension declares.
			IConfigurationElement[] elements = registry.getConfigurationElementsFor("com.ibm.ftt.rse.debug", "debugEngineLaunchers");
			if(elements != null && elements.length > 0) {
				for(int i = 0; i < elements.length; i++) {
					IConfigurationElement element = elements[i];
					if("debugEngineLauncher".equals(element.getName())) {
						String nameSpace = element.getDeclaringExtension().getNamespaceIdentifier();
						String engineLauncherClass = element.getAttribute("class");
						String engineId = element.getAttribute("id");
						// Ids already cached are skipped, so if two extensions declare the same
						// id, the first one loaded keeps it.
						if(!_debugEngineLaunchers.containsKey(engineId)) {
							Bundle bundle = Platform.getBundle(nameSpace);
							// Classes are not loaded from bundles that have been uninstalled.
							if (bundle.getState() != Bundle.UNINSTALLED){
								try {
									@SuppressWarnings("unchecked")
									Class dbEngineLauncherExtension = bundle.loadClass(engineLauncherClass);
									IDebugEngineLauncher launcher = (IDebugEngineLauncher)dbEngineLauncherExtension.newInstance();
									// A launcher is cached only if its class loads and
									// instantiates. If either step throws, the exception is
									// swallowed and that id keeps resolving to null.
									_debugEngineLaunchers.put(engineId, launcher);
									
								} catch (Exception e) {
								}
							}
						}
					}
				}
			}
		}
		
		// Return the debug engine launcher if it was found
		return _debugEngineLaunchers.get(id);
	}
}
