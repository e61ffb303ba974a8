package com.ibm.ftt.resources.core.impl.events;

import com.ibm.ftt.resources.core.events.UIEventBroker;
import com.ibm.ftt.resources.core.events.UIEventBrokerRegistry;
import com.ibm.ftt.resources.core.events.UIEventWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvent;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.model.ISystemRegistry;

/**
 * This class extends the UIEventBroker in order to broadcast resource and remote change events of
 * physical resources to the remote systems registry, whose listeners are the views.
 * <p>
 * While a force cancel is set, events of the types added with addCancelEvent are dropped, so a
 * lookup that populates the model does not start refreshes of the views half way through.
 */
public class SystemUIEventBroker extends UIEventBroker {
	/**
	 * Created lazily by getInstance and registered with UIEventBrokerRegistry once, so holds
	 * requested through the registry apply to it.
	 */
	private static UIEventBroker fgInstance;
	/**
	 * Shared by the class and created only in getInstance; until then getEvents returns null.
	 */
	private static List<UIEventWrapper> fEvents;

	private boolean fForceCancel = false;
	private Set<Integer> fCancelEvents = new HashSet<Integer>();

	public static synchronized UIEventBroker getInstance() {
		if (fgInstance == null) {
			// The queue is made together with the single instance, before the instance is
			// registered.
			fEvents = new ArrayList<UIEventWrapper>();
			fgInstance = new SystemUIEventBroker();
			UIEventBrokerRegistry.getInstance().register(fgInstance);
		}
		return fgInstance;
	}

	/**
	 * Turns the dropping of the cancel events on or off.
	 */
	public synchronized void setForceCancel(boolean forceCancel) {
		fForceCancel = forceCancel;
	}

	/**
	 * Adds an event type to drop while a force cancel is set.
	 */
	public synchronized void addCancelEvent(int eventType) {
		fCancelEvents.add(Integer.valueOf(eventType));
	}

	public synchronized void removeCancelEvent(int eventType) {
		fCancelEvents.remove(Integer.valueOf(eventType));
	}

	/**
	 * Events of a cancelled type are dropped, not queued, while the force cancel is set.
	 */
	public void fire(UIEventWrapper event) {
		// Only the two system wrapper kinds can be cancelled; any other wrapper always goes on to
		// the queue.
		if (isCancelled(event)) return;
		super.fire(event);
	}

	private synchronized boolean isCancelled(UIEventWrapper event) {
		if (!fForceCancel) return false;
		int type;
		if (event instanceof SystemResourceUIEventWrapper)
			type = ((SystemResourceUIEventWrapper) event).getEventType();
		else if (event instanceof SystemRemoteUIEventWrapper)
			type = ((SystemRemoteUIEventWrapper) event).getEventType();
		else
			return false;
		// Only the type is compared, so every event of a listed type is dropped, whatever its
		// resource.
		return fCancelEvents.contains(Integer.valueOf(type));
	}

	protected Collection<UIEventWrapper> getEvents() {
		return fEvents;
	}

	protected void simpleFire(UIEventWrapper event) {
		// An event of neither registry kind is dropped without notice.
		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		Object systemEvent = event.getEvent();
		if (systemEvent instanceof ISystemResourceChangeEvent)
			registry.fireEvent((ISystemResourceChangeEvent) systemEvent);
		else if (systemEvent instanceof ISystemRemoteChangeEvent)
			registry.fireEvent((ISystemRemoteChangeEvent) systemEvent);
	}

	/**
	 * Collapses queued events so each equal event fires once, at the position of its last
	 * occurrence, then empties the queue.
	 */
	protected void smartRefresh() {
		if (fEvents.isEmpty()) return;
		List<UIEventWrapper> execList = new ArrayList<UIEventWrapper>();
		for (UIEventWrapper event : fEvents) {
			// Uses the wrappers' equals, so a queue A, B, A fires B then A. Each check scans the
			// list, so the cost grows with the square of the queue length.
			if (execList.contains(event)) {
				execList.remove(event);
			}
			execList.add(event);
		}
		// Emptied before firing, so events queued by listeners while these fire wait for the next
		// refresh.
		fEvents.clear();
		for (UIEventWrapper event : execList) {
			simpleFire(event);
		}
	}
}
