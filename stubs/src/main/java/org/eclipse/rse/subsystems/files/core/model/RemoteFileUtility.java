// Stand-in for RSE's RemoteFileUtility, outside code: only what this build's callers use.
package org.eclipse.rse.subsystems.files.core.model;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;

public class RemoteFileUtility {

	/** The first file subsystem of the connection, or null when it has none. */
	public static IRemoteFileSubSystem getFileSubSystem(IHost host) {
		ISubSystem[] subSystems = host.getSubSystems();
		if (subSystems != null)
			for (ISubSystem subSystem : subSystems)
				if (subSystem instanceof IRemoteFileSubSystem)
					return (IRemoteFileSubSystem) subSystem;
		return null;
	}

	/** The file subsystems of the connection. */
	public static IRemoteFileSubSystem[] getFileSubSystems(IHost host) {
		java.util.List<IRemoteFileSubSystem> result = new java.util.ArrayList<IRemoteFileSubSystem>();
		ISubSystem[] subSystems = host == null ? null : host.getSubSystems();
		if (subSystems != null)
			for (ISubSystem subSystem : subSystems)
				if (subSystem instanceof IRemoteFileSubSystem)
					result.add((IRemoteFileSubSystem) subSystem);
		return result.toArray(new IRemoteFileSubSystem[result.size()]);
	}

	/** The first file subsystem configuration contributed for the system type, or null. */
	public static org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystemConfiguration getFileSubSystemConfiguration(
			org.eclipse.rse.core.IRSESystemType systemType) {
		org.eclipse.rse.core.model.ISystemRegistry registry = org.eclipse.rse.core.RSECorePlugin.getTheSystemRegistry();
		if (registry instanceof org.eclipse.rse.core.model.SystemRegistry)
			for (org.eclipse.rse.core.subsystems.ISubSystemConfiguration configuration : ((org.eclipse.rse.core.model.SystemRegistry) registry)
					.getSubSystemConfigurationsBySystemType(systemType, true))
				if (configuration instanceof org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystemConfiguration)
					return (org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystemConfiguration) configuration;
		return null;
	}

	private static ISystemFileTransferModeRegistry transferModeRegistry;

	/** The registry of transfer modes: files named *.ext move as binary for the usual binary extensions, else as text. */
	public static synchronized ISystemFileTransferModeRegistry getSystemFileTransferModeRegistry() {
		if (transferModeRegistry == null) {
			final java.util.List<ISystemFileTransferModeMapping> mappings = new java.util.ArrayList<ISystemFileTransferModeMapping>();
			// This is a fixed list of extensions, unlike RSE's registry, which keeps the mappings
			// the user sets in preferences.
			for (String binary : new String[] { "class", "exe", "gif", "jar", "jpg", "obj", "png", "zip" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
				mappings.add(mapping(binary, true));
			mappings.add(mapping("xml", false)); //$NON-NLS-1$
			transferModeRegistry = new ISystemFileTransferModeRegistry() {
				public ISystemFileTransferModeMapping[] getModeMappings() {
					return mappings.toArray(new ISystemFileTransferModeMapping[mappings.size()]);
				}

				public boolean isBinary(org.eclipse.core.resources.IFile file) {
					for (ISystemFileTransferModeMapping mapping : mappings)
						if (mapping.getExtension().equalsIgnoreCase(file.getFileExtension()))
							return mapping.isBinary();
					return false;
				}

				public boolean isXML(org.eclipse.core.resources.IFile file) {
					return "xml".equalsIgnoreCase(file.getFileExtension()); //$NON-NLS-1$
				}
			};
		}
		return transferModeRegistry;
	}

	private static ISystemFileTransferModeMapping mapping(final String extension, final boolean binary) {
		return new ISystemFileTransferModeMapping() {
			public String getName() {
				return "*"; //$NON-NLS-1$
			}

			public String getExtension() {
				return extension;
			}

			public boolean isBinary() {
				return binary;
			}

			public int getPriority() {
				return 0;
			}
		};
	}
}
