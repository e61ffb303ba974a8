package com.ibm.ftt.dataeditor.model.formatted.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.util.EContentAdapter;

/**
 * Model Change Notifier
 *
 *  
 */
public class ModelChangeNotifier extends EContentAdapter {
	/**
	 * List of listeners subscribing to model changes
	 */
	protected List listeners;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.emf.common.notify.Adapter#notifyChanged(org.eclipse.emf.common.notify.Notification)
	 */
	public void notifyChanged(Notification notification) {
		// The superclass call keeps the adapter attached to contents added or removed, so it must
		// run before dispatching.
		super.notifyChanged(notification);
		// Any event type not listed below, such as move or many-valued changes, is reported as
		// changed.
		int eventType = 0; // Default type changed
		if (notification.getEventType() == Notification.ADD) {
			eventType = 1; // added
		} else if (notification.getEventType() == Notification.REMOVE) {
			eventType = 2; // removed
		} else if (notification.getEventType() == Notification.SET) {
			eventType = 0; // changed
		} else if (notification.getEventType() == -1) {
			// Type 3 is still delivered to modelChanged; no listener method exists for it alone.
			eventType = 3; // detached
		}

		EditModelEvent event = new EditModelEvent(eventType, notification
				.getNotifier());
		dispatchModelEvent(event);
	}

	/**
	 * adds a listener to this model
	 * 
	 * @param listener IEditModelListener
	 */
	public void addModelListener(IEditModelListener listener) {
		// The list is created on first registration, so a notifier with no listeners dispatches
		// nothing.
		if (listeners == null)
			listeners = new ArrayList();
		listeners.add(listener);
	} // addModelListener

	/**
	 * removes a listener from this model
	 * 
	 * @param listener IEditModelListener
	 */
	public void removeModelListener(IEditModelListener listener) {
		if (listeners == null)
			return;
		listeners.remove(listener);
	} // removeModelListener

	/**
	 * 
	 * @param event
	 *            EditModelEvent
	 */
	public void dispatchModelEvent(EditModelEvent event) {
		if (listeners == null) {
			return;
		}
		// dispatch the event to all the listeners
		for (int i = listeners.size() - 1; i >= 0; i--) {
			if (event.type == EditModelEvent.CHANGE) // changed
				((IEditModelListener) listeners.get(i)).modelChanged(event);
			else if (event.type == EditModelEvent.ADD) // added
				((IEditModelListener) listeners.get(i)).modelAdded(event);
			else if (event.type == EditModelEvent.REMOVE) // removed
				((IEditModelListener) listeners.get(i)).modelRemoved(event);
			else if (event.type == EditModelEvent.NON_MODEL_CHANGE) // detached
				((IEditModelListener) listeners.get(i)).modelChanged(event);
		}
	} // dispatchModelEvent
} // ModelChangeNotifier
