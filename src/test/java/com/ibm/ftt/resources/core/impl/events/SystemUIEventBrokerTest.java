package com.ibm.ftt.resources.core.impl.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvents;
import org.eclipse.rse.core.events.ISystemRemoteChangeListener;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;
import org.eclipse.rse.core.events.SystemRemoteChangeEvent;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.events.UIEventBrokerRegistry;

/**
 * Resource and remote change events of physical resources reach the listeners of the remote systems registry
 * through the broker: at once, or collapsed when a hold is released, and not at all while their type is
 * cancelled.
 */
class SystemUIEventBrokerTest {

	@Test
	void eventsReachTheRegistryListenersHeldCollapsedAndCancelled() {
		List<String> told = new ArrayList<>();
		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		ISystemResourceChangeListener resources = e -> told.add(e.getType() + " " + e.getSource());
		ISystemRemoteChangeListener remote = e -> told.add("remote " + e.getEventType() + " " + e.getResource());
		registry.addSystemResourceChangeListener(resources);
		registry.addSystemRemoteChangeListener(remote);
		// The cast reaches the cancel controls, which are on the implementation class.
		SystemUIEventBroker broker = (SystemUIEventBroker) SystemUIEventBroker.getInstance();
		// The registry and the broker are shared singletons. The finally block takes the listeners
		// and the cancel flag off again so they do not outlast this test.
		try {
			broker.fire(new SystemResourceUIEventWrapper(new SystemResourceChangeEvent("P", 82, null)));
			assertEquals(List.of("82 P"), told);

			Object requester = new Object();
			told.clear();
			// While held, the broker queues every event until the same requester releases it.
			UIEventBrokerRegistry.getInstance().hold(requester);
			broker.fire(new SystemResourceUIEventWrapper(new SystemResourceChangeEvent("P", 82, null)));
			broker.fire(new SystemRemoteUIEventWrapper(new SystemRemoteChangeEvent(ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_CREATED, "P/a.cbl", "P", null)));
			broker.fire(new SystemResourceUIEventWrapper(new SystemResourceChangeEvent("P", 82, null)));
			assertEquals(List.of(), told, "held");
			UIEventBrokerRegistry.getInstance().release(requester);
			// The two equal "82 P" events collapse into one at the place of the last. That puts
			// the remote event, which was fired between them, first.
			assertEquals(List.of("remote 1 P/a.cbl", "82 P"), told, "once each, at the last place");

			told.clear();
			broker.fire(new SystemResourceUIEventWrapper(new SystemResourceChangeEvent("Q", 83, "P")));
			assertEquals(List.of("83 Q"), told, "the queue was emptied by the release");

			told.clear();
			// While force cancel is on, events of the cancelled type 82 are dropped and type 83
			// still passes. After removeCancelEvent, type 82 passes again.
			broker.setForceCancel(true);
			broker.addCancelEvent(82);
			broker.fire(new SystemResourceUIEventWrapper(new SystemResourceChangeEvent("P", 82, null)));
			broker.fire(new SystemResourceUIEventWrapper(new SystemResourceChangeEvent("Q", 83, "P")));
			broker.removeCancelEvent(82);
			broker.fire(new SystemResourceUIEventWrapper(new SystemResourceChangeEvent("R", 82, null)));
			broker.setForceCancel(false);
			assertEquals(List.of("83 Q", "82 R"), told);
		} finally {
			broker.setForceCancel(false);
			registry.removeSystemResourceChangeListener(resources);
			registry.removeSystemRemoteChangeListener(remote);
		}
	}
}
