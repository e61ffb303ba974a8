package com.ibm.ftt.resources.core.physical.util;

/**
 * An adapter that can get notified about changes.
 * 
 */
public interface IResourceNotificationAdapter {
    /**
     * Receive the notification.
     * 
     * @param notification
     *            Incoming notification.
     */
    void notifyChanged(IResourceNotification notification);
}
