// Stand-in for the older remote systems framework's SystemRegistry, outside code: only what this build's callers use.
package com.ibm.etools.systems.model;

import java.util.ArrayList;
import java.util.List;

import com.ibm.etools.systems.subsystems.SubSystem;

/**
 * The registry of connections and their subsystems, and of the listeners told about model
 * changes. This machine defines no connections of the older framework, so no connection has
 * subsystems here.
 */
public class SystemRegistry {

	private final List<ISystemModelChangeListener> listeners = new ArrayList<ISystemModelChangeListener>();

	public synchronized void addSystemModelChangeListener(ISystemModelChangeListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeSystemModelChangeListener(ISystemModelChangeListener listener) {
		listeners.remove(listener);
	}

	public SubSystem[] getSubSystems(SystemConnection connection) {
		return new SubSystem[0];
	}
}
