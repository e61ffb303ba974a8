package com.ibm.ftt.resources.core.events;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * An event manager for UI-related events.
 */
public class UIEventBrokerRegistry {
  public static final String COPY_RIGHT =
      "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved. "
          + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
          + "Schedule Contract with IBM Corp.";

	/**
	 * Creation is lazy and not synchronized, so first use from several threads at once could
	 * create two registries.
	 */
	private static UIEventBrokerRegistry fgInstance;

	private List<UIEventBroker> fBrokers;

	private Map<Object, String> fRequesters;

	private UIEventBrokerRegistry() {
		super();
		fBrokers = new ArrayList<UIEventBroker>();
		// The weak keys let a requester that is garbage collected drop out silently. Brokers then
		// stay on hold until another release empties the map.
		fRequesters = new WeakHashMap<Object, String>();
	}

	private static final String STATE_HOLD = "HOLD";
	
	public static UIEventBrokerRegistry getInstance() {
		if (fgInstance == null)
			fgInstance = new UIEventBrokerRegistry();
		return fgInstance;
	}

	/**
	 * Add a <code>UIEventBroker</code>.
	 * 
	 * @param broker
	 *            A broker that should participate in event management.
	 */
	public void register(UIEventBroker broker) {
		fBrokers.add(broker);
	}

	/**
	 * Put brokers on hold.
	 * 
	 * @param requester
	 *            The requester. Do not use a View! That can lead to memory
	 *            leaks. Use the view's parent or another member.
	 */
	public void hold(Object requester) {
		// Brokers are put on hold only on the first hold. Requesters that come later only join the
		// map.
		if (fRequesters.isEmpty())
			for (UIEventBroker broker : fBrokers)
				broker.hold();
		// Holding twice with the same requester is recorded once, so a single release clears both
		// holds.
		fRequesters.put(requester, STATE_HOLD);
	}

	/**
	 * 
	 * @param requester
	 *            Indicate that <code>requester</code> has asked to release
	 *            any holds.
	 */
	public void release(Object requester) {
		// Releasing a requester that never held is harmless, but if the map is then empty the
		// brokers are released again.
		fRequesters.remove(requester);
		if (fRequesters.isEmpty())
			for (UIEventBroker broker : fBrokers)
				broker.release();
	}

}
