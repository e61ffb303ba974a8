package com.ibm.ftt.projects.core.logical.impl;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.events.LogicalEvent;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.notify.Notification;

/**
 * Listener adapter reacting to changes of the parent of the resource underlying a logical resource
 */
public class ResourceParentListenerAdapter extends LogicalResourceListenerAdapter {
    
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-L44, (C) Copyright Examplesoft Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd."; //$NON-NLS-1$

    /**
     * Constructor
     * @param theResource The logical resource on which the listener adapter operates
     */
    public ResourceParentListenerAdapter(ILogicalResource theResource) {
        super(theResource);
    }

    /**
     * Notify the target that one of its features has changed.
     * @param notification The notification containing the change information
     * @see org.eclipse.emf.common.notify.Adapter#notifyChanged(Notification)
     */
    @Override
	public void notifyChanged(Notification notification) {
        switch (notification.getEventType()) {
            case 12: {
                // Only remote resources carry a physical path state to update; for others the
                // event is ignored.
                if(_logicalResource instanceof IRemoteResource)
                {
                    //The new parent is in theory the old value.
                    IPhysicalResource oldParent = (IPhysicalResource)(notification.getOldValue());
                    // A null or non-IPhysicalResource old value would throw here, because there is
                    // no check before the cast.
                    IPath newPhysicalPath = oldParent.getFullPath();

                    // Example: old parent /A/B and name X give the new path /A/B/X.
                    newPhysicalPath = newPhysicalPath.append(_logicalResource.getName());
                    ((IRemoteResource)_logicalResource).getState().setPhysicalResourcePathName(newPhysicalPath.toString());
                    // The event is fired synchronously on the current thread, unlike
                    // notifyProjectView, which goes through the UI thread.
                    LogicalProjectRegistry lpr = LogicalProjectRegistry.projectRegistryInstance;

                    /* Fire LogicalEvent notifying listeners that the resource path has changed */
                    ((LogicalProjectRegistryImpl)lpr).fireEvent(new LogicalEvent(3, _logicalResource));
                }
            }
            break;
            default:
                break;
        }
    }
}
