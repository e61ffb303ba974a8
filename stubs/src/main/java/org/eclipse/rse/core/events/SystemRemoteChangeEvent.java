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
	private String[] oldNames;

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

	/** The names the resources had before a rename, or null. */
	public String[] getOldNames() {
		return oldNames;
	}

	public void setOldNames(String[] oldNames) {
		this.oldNames = oldNames;
	}

	public Viewer getOriginatingViewer() {
		return originatingViewer;
	}

	public void setOriginatingViewer(Viewer viewer) {
		originatingViewer = viewer;
	}
}
