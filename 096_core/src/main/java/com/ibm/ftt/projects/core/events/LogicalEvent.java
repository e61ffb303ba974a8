package com.ibm.ftt.projects.core.events;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;

import org.eclipse.core.resources.IResource;

/**
 * A change to a logical resource or a workspace resource, handed to each ILogicalChangeListener
 * of the logical project registry.
 */
public class LogicalEvent {

	/**
	 * Change type codes held in changeType.
	 */
	public static final int ADD = 1;
	public static final int REMOVE = 2;
	public static final int RENAME = 3;
	public static final int PROPERTY_CHANGE = 4;
	public static final int ICON_CHANGE = 5;
	public static final int CONTAINER_REFRESH = 6;

	/**
	 * One of the codes above; the constructor does not check it.
	 */
	protected int changeType;
	protected Object changedObject;

	public LogicalEvent(int changeType, Object changedObject) {
		this.changeType = changeType;
		this.changedObject = changedObject;
	}

	/**
	 * Returns the changed object itself, not whatever fired the event.
	 */
	public Object getSource() {
		return changedObject;
	}

	/**
	 * Returns the parent of the changed object; when there is none, or the object is neither an
	 * ILogicalResource nor an IResource, the project registry is returned, so callers have a
	 * parent to refresh.
	 */
	public Object getParent() {
		Object parentObject = null;
		// A resource that is both an ILogicalResource and an IResource takes its logical parent,
		// because this test comes first.
		if (changedObject instanceof ILogicalResource) {
			parentObject = ((ILogicalResource) changedObject).getLogicalParent();
		} else if (changedObject instanceof IResource) {
			parentObject = ((IResource) changedObject).getParent();
		}
		if (parentObject == null) {
			return LogicalProjectRegistryFactory.getSingleton();
		}
		return parentObject;
	}

	public int getChangeType() {
		return changeType;
	}
}
