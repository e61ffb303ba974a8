package com.ibm.ftt.projects.core.logical.impl;

import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;

import org.eclipse.emf.common.notify.Notification;

/**
 * Listener adapter reacting to changes of the resource underlying a logical resource
 */
public class ResourceListenerAdapter extends LogicalResourceListenerAdapter {
    
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-L44, (C) Copyright Examplesoft Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd."; //$NON-NLS-1$

    /**
     * Constructor
     * @param theResource The logical resource on which the listener adapter operates
     */
	public ResourceListenerAdapter(ILogicalResource theResource) {
		super(theResource);
	}

	    
	/**
	 * Notify the target that one of its features has changed.
	 * @param notification The notification containing the change information
	 * @see org.eclipse.emf.common.notify.Adapter#notifyChanged(Notification)
	 */
    @Override
    public void notifyChanged(Notification notification) {
		
    	/* Process notification based on type */
	    switch (notification.getEventType()) {
		    // Type 1 marks staleness only when the new value is the Integer 159; other values are
		    // ignored.
		    case 1: {
		    	/* Mark the logical resource stale */
		        if ((notification.getNewValue() instanceof Integer) && (notification.getNewIntValue() == 159)) {
	   	    	    // Staleness level 1 is set unconditionally, so a higher level held earlier
	   	    	    // would be lowered.
	   	    	    _logicalResource.setStalenessLevel(1);
	   	    	}
		    }
		    break;
		    case 22: {
		        // A non-Integer new value is ignored.
		        if (notification.getNewValue() instanceof Integer) {
		    	    Integer resourceType = (Integer)notification.getNewValue();
		    	    /* Remove a remote project from the registry */
		    	    if (resourceType.intValue() == 2 && _logicalResource instanceof IRemoteProject) {
		    	    	LogicalProjectRegistry lpr = LogicalProjectRegistry.projectRegistryInstance;
		    	    	// The cast holds because IRemoteProject is assumed to extend
		    	    	// ILogicalProject.
		    	    	lpr.remove((ILogicalProject)_logicalResource);
		    	    }
	   	    	}
	        }
	        break;
		    default:
		        break;
	    }
    }
}
