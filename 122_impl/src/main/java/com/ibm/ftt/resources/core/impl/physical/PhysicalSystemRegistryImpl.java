package com.ibm.ftt.resources.core.impl.physical;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.ISystemRegistryPopulator;

import org.eclipse.rse.core.events.ISystemModelChangeEvent;
import org.eclipse.rse.core.events.ISystemModelChangeListener;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * The physical system registry of the RSE connections: the systems the populator
 * finds for the connections' subsystems, kept in line with the connections as they
 * are added, deleted and renamed. Lookups and the older system model events are
 * handled as in the registry it extends.
 */
public class PhysicalSystemRegistryImpl extends com.ibm.ftt.resources.core.physical.impl.PhysicalSystemRegistryImpl
		implements PhysicalSystemRegistry, ISystemModelChangeListener {

	/**
	 * System type of the z/OS connections.
	 */
	private static final String ZOS_SYSTEM_TYPE_ID = "com.ibm.etools.zos.system"; //$NON-NLS-1$

	public PhysicalSystemRegistryImpl() {
		super();
	}

	/**
	 * Finds the system of the kind with the name, ignoring case.
	 * 
	 * @param load whether the kind is first loaded if it has not been; the populator
	 *            passes false while it is loading
	 * @return the system or null
	 */
	public IOSImage find(String systemName, int type, boolean load) {
		// Delegates to the lookup that may load the kind first.
		if (load) {
			return find(systemName, type);
		}
		ISystemRegistryPopulator populator = getSingleton();
		// A linear scan where the first match wins; names are compared ignoring case.
		for (int i = 0; i < fSystems.size(); i++) {
			IOSImage system = (IOSImage) fSystems.elementAt(i);
			if (system.getName().equalsIgnoreCase(systemName) && populator.match(system, type)) {
				return system;
			}
		}
		return null;
	}

	/*
	 * Self as a listener of the RSE system model: z/OS connections added are
	 * loaded, deleted ones dropped and renamed ones renamed. Resource type 2 is a
	 * connection; event type 1 added, 2 removed, 8 renamed.
	 */
	public void systemModelResourceChanged(ISystemModelChangeEvent event) {
		// Only connection events that carry an IHost are handled.
		if (event.getResourceType() != 2 || !(event.getResource() instanceof IHost)) {
			return;
		}
		IHost host = (IHost) event.getResource();
		// Hosts without a system type, or of another type, are ignored.
		if (host.getSystemType() == null || !ZOS_SYSTEM_TYPE_ID.equals(host.getSystemType().getId())) {
			return;
		}
		int eventType = event.getEventType();
		ISystemRegistryPopulator populator = getSingleton();
		if (eventType == 1) {
			// Both the MVS and the USS kinds are loaded, each with the registry's connected check.
			populator.load(MVSFiles, fCheckConnected);
			populator.load(USSFiles, fCheckConnected);
		} else if (eventType == 2) {
			// The lookup does not load, so a removal never starts a load. When nothing matches,
			// find returns null and removing null leaves the list unchanged.
			String sysName = host.getAliasName();
			fSystems.remove(find(sysName, MVSFiles, false));
			fSystems.remove(find(sysName, USSFiles, false));
		} else if (eventType == 8) {
			ISubSystem[] subsystems = host.getSubSystems();
			for (int i = 0; i < subsystems.length; i++) {
				ISubSystem ss = subsystems[i];
				for (int j = 0; j < fSystems.size(); j++) {
					IOSImage system = (IOSImage) fSystems.elementAt(j);
					// Systems are matched by their subsystem object, not by name, since at this
					// point they still carry the old name.
					if (populator.match(ss.getConfigurationId(), system.getMask())
							&& system.getSystemImplementation() == ss) {
						system.setName(host.getAliasName());
					}
				}
			}
		}
	}
}
