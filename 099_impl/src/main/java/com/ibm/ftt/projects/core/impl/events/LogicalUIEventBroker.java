/*
 * Queues logical-project UI events and delivers them to the logical project registry through a
 * lazily created singleton, which registers itself with UIEventBrokerRegistry on first use.
 * simpleFire forwards one wrapped event at once. smartRefresh drains the shared static queue and
 * collapses wrappers that compare equal, so each surviving event is fired once, at the position of
 * its last occurrence. It fires them on the SWT display thread.
 */
package com.ibm.ftt.projects.core.impl.events;

import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.resources.core.events.UIEventBroker;
import com.ibm.ftt.resources.core.events.UIEventBrokerRegistry;
import com.ibm.ftt.resources.core.events.UIEventWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.swt.widgets.Display;

/**
 * This class extends the UIEventBroker in order to broadcast the event to the registered handlers  
 */
public class LogicalUIEventBroker extends UIEventBroker {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved."+"  US Government Users Restricted Rights - Use, duplication or disclosure restricted" //$NON-NLS-1$ //$NON-NLS-2$
			+" by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Null until the first getInstance call creates it; after that the same broker is returned.
	 */
	private static UIEventBroker fgInstance;
	/**
	 * Static queue of pending wrappers, created together with the singleton, exposed through
	 * getEvents and emptied by smartRefresh.
	 */
	private static List<UIEventWrapper> fEvents;
	
	
	public static UIEventBroker getInstance() {    
		if( fgInstance == null ) {
        	// The queue is created before the broker is built and registered, so getEvents has a
        	// list from the moment the broker is known to the registry.
        	fEvents = new ArrayList<UIEventWrapper>();
			fgInstance = new LogicalUIEventBroker();
			// Runs only on first creation, so repeated getInstance calls do not register the
			// broker twice.
			UIEventBrokerRegistry.getInstance().register(fgInstance);
		}
		return fgInstance;
	}
	
	protected Collection<UIEventWrapper> getEvents() {
		return fEvents;
	}
	
	protected void simpleFire( UIEventWrapper event ) {
		// Casts unconditionally, so every wrapper handed to this broker must hold a LogicalEvent
		// or a ClassCastException is thrown.
		LogicalEvent logicalEvent = (LogicalEvent)event.getEvent();
		ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		registry.fireEvent(logicalEvent);
	}
	
	protected  void smartRefresh() {
		// An empty queue fires nothing and skips the display-thread round trip.
		if( fEvents.isEmpty() ) return;
		final List<UIEventWrapper> execList = new ArrayList<UIEventWrapper>();
		for(UIEventWrapper event : fEvents ) {
			// contains uses the wrapper's equals, so removing and re-adding moves a repeat to the
			// end: queue [A1, B, A2] with A1 equal to A2 becomes [B, A2].
			if( execList.contains(event) ) {			
				execList.remove(event);
			}
			execList.add(event);
		}
		// syncExec blocks the calling thread until every listener has run on the display thread,
		// so fEvents is cleared only after delivery.
		Display.getDefault().syncExec( new Runnable(){
			public void run() {
	        	ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
				for(UIEventWrapper event : execList ) {
					LogicalEvent logicalEvent = (LogicalEvent)event.getEvent();
					registry.fireEvent(logicalEvent);
				}
				execList.clear();
			}
		});
		fEvents.clear();
	}
}
