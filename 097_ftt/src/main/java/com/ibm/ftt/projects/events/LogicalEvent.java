/*
 * Describes one change delivered to ILogicalChangeListener callbacks: a change code from the
 * constants below plus the changed object, which getParent maps to its container, falling back to
 * the project registry instance when there is none.
 */
package com.ibm.ftt.projects.events;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;

import org.eclipse.core.resources.IResource;

public class LogicalEvent {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Examplesoft, 5724-L44, (C) Copyright Examplesoft 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

	/**
	 * Change codes are plain ints; the constructor does not check that changeType is one of these
	 * six, so any value is stored as given.
	 */
	public static final int ADD = 1;
	public static final int REMOVE = 2;
	public static final int RENAME = 3;
	public static final int PROPERTY_CHANGE = 4;
	public static final int ICON_CHANGE = 5;
	public static final int CONTAINER_REFRESH = 6;

	protected int changeType;
	protected Object changedObject;

	public LogicalEvent(int changeType, Object changedObject) {
		this.changeType = changeType;
		this.changedObject = changedObject;
	}

	public Object getSource() {
		return changedObject;
	}

	/**
	 * Logical resources report their logical parent and workspace resources their IResource
	 * parent; a null parent (a workspace root's getParent, for example) or any other object type
	 * yields the project registry instance instead.
	 */
	public Object getParent() {
		Object parentObject;
		if (changedObject instanceof ILogicalResource) {
			parentObject = ((ILogicalResource) changedObject).getLogicalParent();
			if (parentObject == null) {
				return LogicalProjectRegistry.projectRegistryInstance;
			}
			return ((ILogicalResource) changedObject).getLogicalParent();
		} else if (changedObject instanceof IResource) {
			parentObject = ((IResource) changedObject).getParent();
			if (parentObject == null) {
				return LogicalProjectRegistry.projectRegistryInstance;
			}
			return ((IResource) changedObject).getParent();
		} else
			return LogicalProjectRegistry.projectRegistryInstance;
	}

	public int getChangeType() {
		return changeType;
	}
}
