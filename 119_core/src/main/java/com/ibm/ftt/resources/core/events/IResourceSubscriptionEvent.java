package com.ibm.ftt.resources.core.events;

/**
 * Basic interface that defines topics of events that occur against Resources
 * 
 * 
 * <p>
 * This interface is not intended to be implemented by clients.
 * </p>
 */
public interface IResourceSubscriptionEvent {
	
  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2013 All rights reserved. "
    + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
    + "Schedule Contract with IBM Corp.";
	
	/**
	 * A resource "delete" event. This event is published for notification that
	 * the resource has NOT been deleted but is about to be deleted. This allows
	 * a subscriber to prepare for the actual delete.
	 * <p>
	 * Publisher: {@link com.ibm.ftt.resources.core.IResource}.<br>
	 * <pre>
	 * oldValue == <code>null</code>
	 * newValue == <code>null</code>
	 * </pre>
	 */
	public static final int DELETE = 1;

	/**
	 * A resource "rename" event. This event is published for notification that
	 * the resource has NOT been modified but is about to be modified. This
	 * allows a subscriber to prepare for the actual modify.
	 * <p>
	 * Publisher: {@link com.ibm.ftt.resources.core.IResource}.<br>
	 * <pre>
	 * oldValue == <code>String</code>
	 * newValue == <code>IFile</code>
	 * </pre>
	 */
	public static final int RENAME = 2;

	/**
	 * A resource "pre delete" event. 
	 * <p>
	 * Publisher: {@link com.ibm.ftt.resources.core.IResource}.
	 * <br>
	 * 
	 * <pre>
	 * oldValue == <code>null</code>
	 * newValue == <code>null</code>
	 * </pre>
	 */
	public static final int PRE_DELETE = 3;

	/**
	 * A resource "pre replace" event. This event is published for notification that
	 * the resource has in the process of being replaced.
	 * <p>
	 * Publisher: {@link com.ibm.ftt.resources.core.IResource}.<br>
	 * <pre>
	 * oldValue == {@link java.io.InputStream}
	 * newValue == <code>null</code>
	 * </pre>
	 */
	public static final int PRE_REPLACE = 4;
	
	/**
	 * A "add member" event. This event is published for notification that
	 * the resource (ex. dataset or dataset member) was added/copied to a container.
	 * <p>
	 * Publisher: {@link com.ibm.ftt.resources.core.IPhysicalResource}.
	 * <br>
	 * <pre>
	 * oldValue == <code>IPhysicalResource</code>
	 * newValue == <code>IPhysicalResource</code>
	 * </pre>
	 */
	public static final int ADD_MEMBER = 20;

	/**
	 * A "remove member" event. This event is published for notification that
	 * the resource (ex. dataset or dataset member) was removed/copied from a container.
	 * <p>
	 * Publisher: {@link com.ibm.ftt.resources.core.IPhysicalResource}.
	 * <br>
	 * <pre>
	 * oldValue == <code>IPhysicalResource</code>
	 * newValue == <code>IPhysicalResource</code>
	 * </pre>
	 */
	public static final int REMOVE_MEMBER = 21;

	/**
	 * A resource "remove" event. This event is published for notification that
	 * the resource has NOT been removed but is about to be removed. This allows
	 * a subscriber to prepare for the actual remove.
	 * <p>
	 * Publisher: {@link com.ibm.ftt.resources.core.IResource}.
	 * <br>
	 * <pre>
	 * oldValue == <code>null</code>
	 * newValue == <code>null</code>
	 * </pre>
	 */
	public static final int REMOVE = 30;

	/**
	 * A "migrate" event. This event is published to indicate that a physical resource
	 * or one of its member has been migrated.
	 * <p>
	 * Publisher: {@link com.ibm.ftt.resources.core.IPhysicalResource}.
	 * <br>
	 * <b>Note:</b> This event should be broadcasted from the IRemoteManagerListener event.
	 * <br>
	 * <pre>
	 * oldValue == <code>null</code>
	 * newValue == The migrated physical resource (File/Folder)
	 * </pre>
	 */
	public static final int MIGRATE = 40;

	/**
	 * A "recall" event. This event is published to indicate that a physical resource
	 * or one of its member has been recalled.
	 * <p>
	 * Publisher: {@link com.ibm.ftt.resources.core.IPhysicalResource}.
	 * <br>
	 * <b>Note:</b> This event should be broadcasted from the IRemoteManagerListener event.
	 * <br>
	 * <pre>
	 * oldValue == <code>null</code>
	 * newValue == The recalled physical resource (File/Folder)
	 * </pre>
	 */
	public static final int RECALL = 41;
	
	/**
	 * A "stale" event. The event is published to indicate that a physical
	 * resource or one of its descendants has become inaccessible because
	 * its underlying resources have been removed.
	 * <p>
	 * Publisher: {@link com.ibm.ftt.resources.core.IPhysicalResource}.
	 * <br>
	 * <b>Note</b> This event is only broadcasted after the removal of the underlying
	 * object has already taken place. For advanced notice, listen for {@link #REMOVE}
	 * events instead.
	 * <br>
	 * <pre>
	 * oldValue == <code>null</code>
	 * newValue == The stale physical resource (File/Folder)
	 * </pre>
	 * 
	 * @see #REMOVE
	 */
	public static final int STALE = 50;

	/**
	 * A "refresh" event. The event is published to force a refresh to occur on a physical resource or one of its members.
	 * The intent of this event is to simulate a "Refresh" command from the user.
	 * <p>
	 * Publisher: {@link com.ibm.ftt.resources.core.IPhysicalResource}.
	 * <br>
	 * <pre>
	 * oldValue == <code>null</code>
	 * newValue == The physical resource (File/Folder)
	 * </pre>
	 */
	public static final int REFRESH = 51;

	/*
	 * Internal events
	 */
	/**
	 * A "post-content change" event. This event is published to indicate that the content of a physical resource
	 * or one of its member has been changed. This event is published after the 
	 * content change is applied to the resource.
	 * <p>
	 * Publisher: {@link com.ibm.ftt.resources.core.IPhysicalResource}.
	 * <br>
	 * <pre>
	 * oldValue == <code>null</code>
	 * newValue == The fetched physical resource (File/Folder)
	 * </pre>
	 */
	public static final int POST_CONTENT_CHANGE = 60;
	
	/**
	 * A "post cache change" event. The event is published to indicate that the 
	 * cache related to a system has been changed. This event is published after the 
	 * cache change is applied to the resource.
	 * <p>
	 * Publisher: {@link com.ibm.ftt.resources.core.IPhysicalResource}.
	 * <br>
	 * <pre>
	 * oldValue == The system name.
	 * newValue == <code>null</code>
	 * </pre>
	 */
	public static final int POST_CACHE_CHANGE = 61;
	
	/**
	 * Returns the event type.
	 * 
	 * @return an event type (ex. DELETE, RENAME, etc)
	 */
	public int getEventType();
	
	/**
	 * Returns the publisher of the event
	 * 
	 * @return the publisher
	 */
	public Object getPublisher();
	
	
	/**
	 * Returns the older value of the resource.
	 * @return an Object
	 */
	public Object getOldValue();
	
	
	/**
	 * Returns the new value of the resource.
	 * 
	 * @return an Object
	 */
	public Object getNewValue();
	

}
