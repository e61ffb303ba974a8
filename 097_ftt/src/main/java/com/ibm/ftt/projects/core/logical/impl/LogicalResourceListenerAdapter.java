package com.ibm.ftt.projects.core.logical.impl;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.events.LogicalEvent;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.swt.widgets.Display;

/**
 * Adapter that listens for changes on behalf of a logical resource
 */
public class LogicalResourceListenerAdapter implements Adapter {
    
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-L44, (C) Copyright Examplesoft Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd."; //$NON-NLS-1$

	/**
	 * Holds the notifier this adapter is attached to; it stays null until setTarget is called.
	 */
	protected Notifier _target = null;
    protected ILogicalResource _logicalResource = null;

    /**
     * Constructor
     * @param theResource The logical resource on which the listener adapter operates
     */
	public LogicalResourceListenerAdapter(ILogicalResource theResource) {
		// The logical resource is fixed at construction; subclasses act on it when notifications
		// arrive.
		_logicalResource = theResource;
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.emf.common.notify.Adapter#notifyChanged(org.eclipse.emf.common.notify.Notification)
	 */
	public void notifyChanged(Notification notification) {
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.emf.common.notify.Adapter#getTarget()
	 */
	public Notifier getTarget() {
		return _target;
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.emf.common.notify.Adapter#setTarget(org.eclipse.emf.common.notify.Notifier)
	 */
	public void setTarget(Notifier newTarget) {
		_target = newTarget;
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.emf.common.notify.Adapter#isAdapterForType(java.lang.Object)
	 */
	public boolean isAdapterForType(Object type) {
		// Always false, so lookups by type through the adapter factory never return this adapter.
		return false;
	}

	/**
	 * Access the logical resource for which we are a listener
	 * @return The logical resource for which we are a listener
	 */
	public ILogicalResource getLogicalResource() {
		return _logicalResource;
	}
	
	/**
	 * Fires the event through the project registry on the UI thread
	 * @param event The event to fire
	 */
	 protected void notifyProjectView(final LogicalEvent event) {
	    	// A final copy lets the anonymous Runnable capture the event.
	    	final LogicalEvent _event = event;
	    	// The event is queued to run later on the UI thread, so this method returns before
	    	// listeners see it; it needs a Display to exist.
	    	Display.getDefault().asyncExec(new Runnable() {
				public void run() {
			    	// The registry singleton is cast to its implementation to reach fireEvent, so
			    	// it must be a LogicalProjectRegistryImpl or the cast fails.
			    	LogicalProjectRegistry lpr = LogicalProjectRegistry.projectRegistryInstance;
			    	((LogicalProjectRegistryImpl)lpr).fireEvent(_event);
				}
			}
		);
	    }	

}
