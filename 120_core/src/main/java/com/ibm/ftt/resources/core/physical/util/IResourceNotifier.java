package com.ibm.ftt.resources.core.physical.util;

import java.util.List;

/**
 * A notifier of events happening to resources, to which adapters can be added and removed to get notified of
 * events.
 */
public interface IResourceNotifier {
    /**
     * Get the adapters that will be notified.
     * 
     * @return the adapters that will be notified.
     */
    public List<IResourceNotificationAdapter> getAdapters();

    /**
     * Add an adapter that will be notified.
     * 
     * @param notifieeAdapter
     *            Implementation of the IResourceNotificationAdapter interface that will be notified of changes via the
     *            notifyChanged(IResourceNotification notification) call.
     */
    public void addAdapter(IResourceNotificationAdapter notifieeAdapter);

    /**
     * Remove an adapter that will be notified.
     * 
     * @param notifieeAdapter
     *            Adapter object that will no longer be notified.
     */
	public void removeAdapter(IResourceNotificationAdapter notifieeAdapter);
}
