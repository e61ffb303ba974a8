// Stand-in for RSE's SystemResourceChangeEvent, outside code: only what this build's callers use.
package org.eclipse.rse.core.events;

import java.util.EventObject;

public class SystemResourceChangeEvent extends EventObject implements ISystemResourceChangeEvent {

	private static final long serialVersionUID = 1L;

	private final int type;
	private final Object parent;

	public SystemResourceChangeEvent(Object source, int type, Object parent) {
		super(source);
		this.type = type;
		this.parent = parent;
	}

	public int getType() {
		return type;
	}

	public Object getParent() {
		return parent;
	}
}
