package com.ibm.ftt.resources.core.physical.util;

/**
 * The event types an IResourceNotification carries (see
 * {@link IResourceNotification#getEventType()}).
 */
public interface IResourceNotificationEvents {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/** The staleness of the resource changed; the new int value is the new staleness. */
	public static final int STALE_CHANGED = 1;

	/** The resource was renamed; the old value is the resource under its new name. */
	public static final int RESOURCE_RENAMED = 12;

	/** The contents of the resource were refreshed. */
	public static final int RESOURCE_REFRESHED = 13;

	/** A system resource (a connection) was removed. */
	public static final int SYSTEM_RESOURCE_REMOVED = 22;
}
