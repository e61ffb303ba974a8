package com.ibm.ftt.resources.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.events.ResourceSubscriptionEvent;

/**
 * A resource change published to the resource's subscribers.
 */
class ResourcePublisherTest {

	/** A subscription that keeps what it is told. */
	static class Recorder extends ResourceSubscription {
		final List<IResourceSubscriptionEvent> events = new ArrayList<IResourceSubscriptionEvent>();

		Recorder(Object subscriber) {
			super(subscriber);
		}

		/**
		 * Events are kept in the order they arrive, so the index 0 below is the first publish.
		 */
		public void notifySubscriber(IResourceSubscriptionEvent event) {
			events.add(event);
		}
	}

	@Test
	void aRenameIsPublishedToEachSubscriberUntilItUnsubscribes() {
		ResourcePublisher publisher = new ResourcePublisher();
		Object editor = new Object(), view = new Object();
		Recorder editorSubscription = new Recorder(editor), viewSubscription = new Recorder(view);
		publisher.subscribe(editorSubscription);
		publisher.subscribe(viewSubscription);

		Object resource = new Object();
		publisher.publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.RENAME, resource, "PROG1", "PROG2"));

		for (Recorder subscription : List.of(editorSubscription, viewSubscription)) {
			assertEquals(1, subscription.events.size());
			IResourceSubscriptionEvent event = subscription.events.get(0);
			assertEquals(IResourceSubscriptionEvent.RENAME, event.getEventType());
			assertSame(resource, event.getPublisher());
			assertEquals("PROG1", event.getOldValue());
			assertEquals("PROG2", event.getNewValue());
		}

		// unsubscribe takes the subscriber object, not its subscription.
		publisher.unsubscribe(view);
		publisher.publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.DELETE, resource, null, null));
		assertEquals(2, editorSubscription.events.size());
		assertEquals(1, viewSubscription.events.size(), "no events after unsubscribing");
		assertEquals(List.of(editorSubscription), publisher.getSubscriptions());
	}

	@Test
	void aSubscriberSubscribingAgainIsToldOnceThroughItsNewSubscription() {
		ResourcePublisher publisher = new ResourcePublisher();
		assertTrue(publisher.getSubscriptions().isEmpty());
		// Publishing with no subscriptions must simply do nothing.
		publisher.publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.STALE, this, null, null));

		Object subscriber = new Object();
		Recorder first = new Recorder(subscriber), second = new Recorder(subscriber);
		publisher.subscribe(first);
		// A second subscription for the same subscriber replaces the first. Only the newer one is
		// told of the refresh, and it is told once.
		publisher.subscribe(second);
		publisher.publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REFRESH, this, null, null));

		assertEquals(0, first.events.size());
		assertEquals(1, second.events.size());
	}
}
