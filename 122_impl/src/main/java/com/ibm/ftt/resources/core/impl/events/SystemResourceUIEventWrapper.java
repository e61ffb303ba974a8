package com.ibm.ftt.resources.core.impl.events;

import com.ibm.ftt.resources.core.events.UIEventWrapper;

import org.eclipse.rse.core.events.ISystemResourceChangeEvent;

/**
 * Conveys a resource change event of the remote systems registry (a refresh, a property change...)
 * to the views through the SystemUIEventBroker.
 */
public class SystemResourceUIEventWrapper extends UIEventWrapper {

	public SystemResourceUIEventWrapper(ISystemResourceChangeEvent event) {
		super(event);
	}

	/**
	 * The type of the wrapped event, which the broker may be told to cancel.
	 */
	public int getEventType() {
		return ((ISystemResourceChangeEvent) fEvent).getType();
	}

	/**
	 * Wrappers are equal when their events have the same type, source and parent, so a queue held
	 * by the broker fires such an event once.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof SystemResourceUIEventWrapper)) return false;
		ISystemResourceChangeEvent ev1 = (ISystemResourceChangeEvent) getEvent();
		ISystemResourceChangeEvent ev2 = (ISystemResourceChangeEvent) ((SystemResourceUIEventWrapper) obj).getEvent();
		return ev1.getType() == ev2.getType()
			&& same(ev1.getSource(), ev2.getSource())
			&& same(ev1.getParent(), ev2.getParent());
	}

	public int hashCode() {
		Object source = ((ISystemResourceChangeEvent) fEvent).getSource();
		// Built only from the type and the source, which equals also compares, so equal wrappers
		// hash alike; the parent is left out. Type 82 with a null source gives 2542.
		return getEventType() * 31 + (source == null ? 0 : source.hashCode());
	}

	private static boolean same(Object o1, Object o2) {
		// Two nulls count as the same, so events without a parent can still be collapsed together.
		return o1 == null ? o2 == null : o1.equals(o2);
	}

	public String toString() {
		ISystemResourceChangeEvent event = (ISystemResourceChangeEvent) fEvent;
		return "SystemResourceUIEventWrapper[type=" + event.getType() + ", source=" + event.getSource() + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
