/*
 * Maps two kinds of physical-resource notifications onto the logical resource. STALE_CHANGED with
 * new value 159 marks the current layer stale. SYSTEM_RESOURCE_REMOVED with new value 2 removes a
 * subproject from its project. All other events and values are ignored.
 */
package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.resources.core.physical.util.IResourceNotification;
import com.ibm.ftt.resources.core.physical.util.IResourceNotificationEvents;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

/**
 * Class that listens for resource notifications 
 */
public class ResourceListenerAdapter extends LogicalResourceListenerAdapter {
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with IBM Corp.";
	
	public ResourceListenerAdapter(ILogicalResource theResource) {
		super(theResource);
	}
	
	public void notifyChanged(IResourceNotification notification) {
		switch (notification.getEventType()) {
			// resource staleness changed
			case IResourceNotificationEvents.STALE_CHANGED:
				// The instanceof check ensures an Integer is present before getNewIntValue reads
				// it.
				if (notification.getNewValue() instanceof Integer) {
					// Any other integer leaves the staleness level unchanged.
					if (notification.getNewIntValue() == 159){
						_logicalResource.setStalenessLevel(IProjectCoreConstants.CURRENT_LAYER_STALE); 
					}
				}	
				break;
				
			// system resource removed
			case IResourceNotificationEvents.SYSTEM_RESOURCE_REMOVED:
				if (notification.getNewValue() instanceof Integer) {
					Integer resourceType = (Integer)notification.getNewValue();
					// Only the value 2 acts; any other integer is ignored.
					if (resourceType.intValue() == 2)
				    {
				    	// Non-subproject resources are left in place for this event.
				    	if ( _logicalResource instanceof ILogicalSubProject)
				    	{
				    	   // The project returned here is used without a null check.
				    	   ILogicalProject project = ((ILogicalSubProject)_logicalResource).getProject();
				    	   try {
							project.removeMember(_logicalResource);
				    	   } catch(OperationFailedException oe){
				    		   // The failure is only traced at FINE level and swallowed, so the
				    		   // subproject stays a member of its project.
				    		   Trace.trace
				    		   (this, 
				    		    "com.ibm.ftt.projects.core", //$NON-NLS-1$
				    		    Trace.FINE, 
				    		    "ResourceListenerAdapter#notifyChanged - OperationFailedException was caught when handling SYSTEM_RESOURCE_REMOVED event. " + //$NON-NLS-1$
				    		    "Message: " + oe.getMessage()); //$NON-NLS-1$
				    	   }
				    	}
				   }
				}
			  break;			
		    default:
			  break;
		}
	}	
}
