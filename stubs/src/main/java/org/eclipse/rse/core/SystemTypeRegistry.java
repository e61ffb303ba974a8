// Stand-in for RSE's core registry of system types, outside code: reads the system types contributed to the
// extension point org.eclipse.rse.core.systemTypes (<systemType id="" label=""/>).
package org.eclipse.rse.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

class SystemTypeRegistry implements IRSECoreRegistry {

	private final List<IRSESystemType> types = new ArrayList<IRSESystemType>();

	SystemTypeRegistry() {
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null)
			return;
		for (IConfigurationElement element : registry.getConfigurationElementsFor(RSECorePlugin.PLUGIN_ID, "systemTypes")) { //$NON-NLS-1$
			final String id = element.getAttribute("id"); //$NON-NLS-1$
			final String label = element.getAttribute("label"); //$NON-NLS-1$
			if (com.ibm.etools.zos.system.ZOSSystemType.ID.equals(id))
				types.add(new com.ibm.etools.zos.system.ZOSSystemType());
			else if (id != null)
				types.add(new IRSESystemType() {
					public String getId() {
						return id;
					}

					public String getLabel() {
						return label == null ? id : label;
					}

					public boolean isEnabled() {
						return RSEPreferencesManager.getIsSystemTypeEnabled(this);
					}

					public boolean isLocal() {
						return "org.eclipse.rse.systemtype.local".equals(id); //$NON-NLS-1$
					}

					public String toString() {
						return getLabel();
					}
				});
		}
	}

	public IRSESystemType getSystemTypeById(String systemTypeId) {
		for (IRSESystemType type : types)
			if (type.getId().equals(systemTypeId))
				return type;
		return null;
	}

	public IRSESystemType[] getSystemTypes() {
		return types.toArray(new IRSESystemType[types.size()]);
	}
}
