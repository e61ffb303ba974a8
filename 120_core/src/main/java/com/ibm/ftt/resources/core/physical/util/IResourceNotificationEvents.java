package com.ibm.ftt.resources.core.physical.util;

/**
 * The event types an IResourceNotification carries (see
 * {@link IResourceNotification#getEventType()}).
 */
public interface IResourceNotificationEvents {

	/** The staleness of the resource changed; the new int value is the new staleness. */
	public static final int STALE_CHANGED = 1;

	/** The resource was renamed; the old value is the resource under its new name. */
	public static final int RESOURCE_RENAMED = 12;

	/** The contents of the resource were refreshed. */
	public static final int RESOURCE_REFRESHED = 13;

	/** A system resource (a connection) was removed. */
	public static final int SYSTEM_RESOURCE_REMOVED = 22;
}
