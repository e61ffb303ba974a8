// Stand-in for RSE's SystemRemoteChangeEvent, outside code: only what this build's callers use.
package org.eclipse.rse.core.events;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class SystemRemoteChangeEvent implements ISystemRemoteChangeEvent {

	private int eventType;
	private Object resource;
	private Object resourceParent;
	private ISubSystem subSystem;
	private Viewer originatingViewer;

	public SystemRemoteChangeEvent() {
	}

	public SystemRemoteChangeEvent(int eventType, Object resource, Object resourceParent, ISubSystem subSystem) {
		this.eventType = eventType;
		this.resource = resource;
		this.resourceParent = resourceParent;
		this.subSystem = subSystem;
	}

	public int getEventType() {
		return eventType;
	}

	public Object getResource() {
		return resource;
	}

	public Object getResourceParent() {
		return resourceParent;
	}

	public ISubSystem getSubSystem() {
		return subSystem;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public void setResource(Object resource) {
		this.resource = resource;
	}

	public void setResourceParent(Object resourceParent) {
		this.resourceParent = resourceParent;
	}

	public void setSubSystem(ISubSystem subSystem) {
		this.subSystem = subSystem;
	}

	public Viewer getOriginatingViewer() {
		return originatingViewer;
	}

	public void setOriginatingViewer(Viewer viewer) {
		originatingViewer = viewer;
	}
}
