package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.IResourceNotification;
import com.ibm.ftt.resources.core.physical.util.IResourceNotificationEvents;

import org.eclipse.core.runtime.IPath;

/**
 * Class that listens for parent/resource notifications
 */
public class ResourceParentListenerAdapter extends LogicalResourceListenerAdapter {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with IBM Corp.";
	
	public ResourceParentListenerAdapter(ILogicalResource theResource) {
		super(theResource);
	}
	
	/*
	 * When the parent of a remote resource is renamed, rebuild the resource's
	 * physical path from the physical resource carried by the notification.
	 */
	public void notifyChanged(IResourceNotification notification) {
		switch (notification.getEventType()) {
		// resource renamed
		case IResourceNotificationEvents.RESOURCE_RENAMED:
			if (_logicalResource instanceof IRemoteResource) {
				// The renamed parent is read from the old value; a non-physical value there throws
				// ClassCastException.
				IPath newPhysicalPath = ((IPhysicalResource)notification.getOldValue()).getFullPath();
				// Example: a parent whose path is now A/B and a resource named C give A/B/C.
				newPhysicalPath = newPhysicalPath.append(_logicalResource.getName());
				((IRemoteResource) _logicalResource).getState().setPhysicalResourcePathName(newPhysicalPath.toString());
				// Unlike notifyProjectView, the update event fires at once on the notifying
				// thread.
				ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
				// send an update event for the changed resource
				registry.fireEvent(new LogicalEvent(LogicalEvent.RENAME, _logicalResource));
			}
			break;
		default:
			break;
		}
	}
}
