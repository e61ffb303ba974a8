package com.ibm.ftt.resources.core.events;

import java.util.Collection;

/**
 * A broker of UIEventWrappers.
 * 
 * <p>
 * All subclasses must do the following:
 * <ul>
 * <li> Have a constructor that accepts no arguments;
 * <li> Provide a way to queue up UIEventWrappers while a hold is in effect
 * (e.g. hold the event in a private field, or reference a map managed externally);
 * <li> Provide a method that actually publishes an UIEventWrapper.
 * </ul>
 * 
 * <p>
 * Subclasses may optionally override <code>smartRefresh()</code>. The
 * default implementation simply calls <code>simpleFire()</code> for each queued
 * event.
 */
public abstract class UIEventBroker {

  public static final String COPY_RIGHT =
      "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved. "
          + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
          + "Schedule Contract with IBM Corp.";
  
	/**
	 * This is a single flag rather than a count. Nested holds are counted in
	 * UIEventBrokerRegistry.
	 */
	private boolean isHolding;

	/**
	 * Constructor.
	 * <p>
	 * Do not use this with any subclass that does not have a no arguments
	 * constructor. It probably won't work.
	 */
	protected UIEventBroker() {
		super();
	}

	/**
	 * Publish an event, either immediately or when blocks are released.
	 */
	public void fire(UIEventWrapper event) {
		// If events are already queued, a new event is queued behind them and the whole queue is
		// replayed, which keeps the events in order.
		if (isHolding)
			putEvent(event);
		else if (getEvents().isEmpty())
			simpleFire(event);
		else {
			putEvent(event);
			// The default smartRefresh empties the queue after replaying it, so later fires do
			// not repeat earlier events.
			smartRefresh();
		}
	}

	/**
	 * Queue up events until the hold is released.
	 */
	public void hold() {
		isHolding = true;
	}

	/**
	 * Release the hold(s).
	 */
	public void release() {
		isHolding = false;
		// The queue is replayed when a hold is released, even when the queue is empty.
		smartRefresh();
	}

	/**
	 * 
	 * @return The queue of UIEventWrappers.
	 */
	protected abstract Collection<UIEventWrapper> getEvents();

	/**
	 * 
	 * @param event The event to be put on the queue.
	 */
	protected void putEvent(UIEventWrapper event) {
		getEvents().add(event);
	}

	/**
	 * Do <u>not</u> hold the event. Actually publish it immediately.
	 */
	protected abstract void simpleFire(UIEventWrapper event);

	/**
	 * Loop through the queue and simply fire each event.
	 */
	protected void smartRefresh() {
		for (UIEventWrapper event : getEvents())
			simpleFire(event);
		getEvents().clear();
	}
}
