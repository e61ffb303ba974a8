/*
 * Tracks the logical resource a listener reports on and the notifier it is attached to, and lets
 * subclasses forward a LogicalEvent to the logical project registry on the UI thread.
 * notifyChanged does nothing here, so a subclass must override it to react to notifications.
 */
package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.resources.core.physical.util.IResourceNotification;
import com.ibm.ftt.resources.core.physical.util.IResourceNotificationAdapter;
import com.ibm.ftt.resources.core.physical.util.IResourceNotifier;

import org.eclipse.swt.widgets.Display;

/**
 * Abstract class for listeners for ILogicalResource
 */
public abstract class LogicalResourceListenerAdapter implements IResourceNotificationAdapter {
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Stays null until setTarget is called; this class only stores and returns it.
	 */
	protected IResourceNotifier _target = null;
	protected ILogicalResource _logicalResource = null;
	
	/**
	 * The resource is stored without a null check, and subclasses read it directly through the
	 * protected field.
	 */
	public LogicalResourceListenerAdapter(ILogicalResource theResource) {
		super();
		_logicalResource = theResource;
	}
	
	public void notifyChanged(IResourceNotification notification) {
	}

	/**
	 * @see IResourceNotificationAdapter#getTarget()
	 */
	public IResourceNotifier getTarget() {
		return _target;
	}

	/**
	 * @see IResourceNotificationAdapter#setTarget(IResourceNotifier)
	 */
	public void setTarget(IResourceNotifier newTarget) {
		_target = newTarget;
	}

	/**
	 * @see IResourceNotificationAdapter#isAdapterForType(Object)
	 */
	public boolean isAdapterForType(Object type) {
		// Returns false for every type, including this class's own type.
		return false;
	}

	/**
	 * Returns the logical resource
	 * 
	 * @return ILogicalResource
	 */
	public ILogicalResource getLogicalResource() {
		return _logicalResource;
	}
	
	/**
	 * Fires the event at the logical project registry on the UI thread.
	 * 
	 * @param event LogicalEvent
	 */
	protected void notifyProjectView(LogicalEvent event){
		// The anonymous Runnable can only capture a final local, so the parameter is copied here.
		final LogicalEvent _event= event;
		// asyncExec queues the Runnable and returns at once, so the event reaches the registry
		// later on the UI thread, after the caller has moved on.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				// The registry singleton is looked up when the Runnable runs, not when the event
				// is queued.
				ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton(); 
				registry.fireEvent(_event);
			}});
	}	
}
