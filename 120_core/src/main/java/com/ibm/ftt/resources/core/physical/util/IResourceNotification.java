package com.ibm.ftt.resources.core.physical.util;

/**
 * A notification of an event on a resource, such as a name change.
 */
public interface IResourceNotification extends IResourceNotificationEvents {
    /**
     * Gets the type of event being notified.
     * 
     * @return The type of event.
     */
    public int getEventType();

    /**
     * Gets the old value.
     * 
     * @return The old value.
     */
    public Object getOldValue();

    /**
     * Gets the new value.
     * 
     * @return The new value.
     */
    public Object getNewValue();

    /**
     * Get the old integer value for this notification.
     * 
     * @return the old integer value
     */
    public int getOldIntValue();

    /**
     * Get the new integer value for this notification.
     * 
     * @return the new integer value
     */
    public int getNewIntValue();
}
