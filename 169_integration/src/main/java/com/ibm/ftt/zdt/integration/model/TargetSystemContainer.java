package com.ibm.ftt.zdt.integration.model;

import java.util.ArrayList;
import java.util.List;

/** The target systems of a provisioning, one per host name. */
public class TargetSystemContainer {

	private final List<TargetSystem> _systems = new ArrayList<TargetSystem>();

	public List<TargetSystem> getTargetSystems() {
		return _systems;
	}

	/** Adds the system, or puts it in the place of the one of the same host. */
	public void add(TargetSystem system) {
		TargetSystem existing = getTargetSystem(system.getHostName());
		if (existing != null) {
			// The new system keeps the replaced one's place in the list.
			_systems.set(_systems.indexOf(existing), system);
		} else {
			_systems.add(system);
		}
	}

	public void remove(TargetSystem system) {
		_systems.remove(system);
	}

	/** The system of the host name (in any case), or null. */
	public TargetSystem getTargetSystem(String hostName) {
		for (TargetSystem system : _systems) {
			// Systems without a host name never match, and a null host name matches none.
			if (system.getHostName() != null && system.getHostName().equalsIgnoreCase(hostName)) {
				return system;
			}
		}
		return null;
	}

	public void clear() {
		_systems.clear();
	}
}
