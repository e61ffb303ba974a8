/*
 * Delivers one logical change event to one listener through SafeRunner, so an exception thrown
 * while notifying is caught and traced instead of reaching the caller. run(listener, event) stores
 * the pair in fields and hands this object to SafeRunner, which calls run(), which passes the pair
 * to the subclass's notify. Overlapping calls on one instance would overwrite each other's stored
 * pair.
 */
package com.ibm.ftt.projects.core.events;

import com.ibm.ftt.common.tracing.Trace;

import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.SafeRunner;

/**
 * A convenience class to notify listeners for logical change events.
 * This class is not intended to be instantiated by clients.
 * 
 */
public abstract class LogicalEventNotification implements ISafeRunnable {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private ILogicalChangeListener _listener;
    private LogicalEvent _event;
    
    /**
     * Failures are only traced at FINE level, so the caller carries on.
     */
    public void handleException(Throwable exception) {
        Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalEventNotification.handleException - "+exception); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    public void run() throws Exception {
        notify(_listener, _event);
    }
    public void run(ILogicalChangeListener listener, LogicalEvent event) {
        // Both fields must be set before SafeRunner.run, because run() reads them.
        _listener = listener;
        _event = event;
        SafeRunner.run(this);
    }
    
    protected abstract void notify(ILogicalChangeListener listener, LogicalEvent event);

}
