package com.ibm.ftt.resources.core.events;

/**
 * Interface that defines an extensible list of event types for remote resources.
 * 
 * <br>
 * <p>
 * Consumers can use these constants to identify the type of event.
 * 
 * <p>
 * This interface is not intended to be implemented by clients.
 * </p>
 */

public interface PBSystemRemoteChangeEvents {
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. "
        + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
        + "Schedule Contract with IBM Corp.";

    /**
     * start with a wide berth to avoid conflicts of numbers with other
     * implementations of IRemoteChangeEvent extension points
     */
    public static final int START = 148;
    
    /**
	 * This event is fired when a new remote resource has actually been created on
	 * the remote system.
	 * <p>
	 * Broadcasters can set the newValue field to help identify the actual resource
	 * number of updates and seqnums that would be relevant
	 */
	public static final int SYSTEM_REMOTE_RESOURCE_CREATED = START+1;

	/**
	 * This event is fired when an existing remote resource has actually been deleted
	 * on the remote system.
	 * <p>
	 * Broadcasters can set the oldValue and newValue fields to help identify the actual
	 * number of updates and seqnums that would be relevant
	 */
	public static final int SYSTEM_REMOTE_RESOURCE_DELETED = START+2;
	
	/**
	 * This event is fired when an existing file's contents have been
	 * modified on the remote system.
	 * <p>
	 * Broadcasters can set the oldValue andnewValue fields to help identify the actual
	 * number of updates and seqnums that would be relevant
	 */
	public static final int SYSTEM_REMOTE_RESOURCE_CHANGED = START+4;

	/**
	 * This event is fired when a remote resource has been renamed on the remote system.
	 * <p>
	 * Broadcasters can set the oldValue and newValue fields to help identify the actual
	 * number of updates and seqnums that would be relevant
	 */
	public static final int SYSTEM_REMOTE_RESOURCE_RENAMED = START+8;
	
	/**
	 * This event is fired when a resource (or one of its member) has been migrated
	 * to another location. 
	 */
	public static final int SYSTEM_REMOTE_RESOURCE_MIGRATED = START+9;
	
	/**
	 * This event is fired when a resource (or one of its member) has been recalled
	 * from a remote location. 
	 */
	public static final int SYSTEM_REMOTE_RESOURCE_RECALLED = START+10;
	
	/**
	 * This event is fired when a resource (or one of its member) has been 
	 * marked stale. 
	 */
	public static final int SYSTEM_REMOTE_RESOURCE_MARKED_STALE = START+11;
	
	/**
	 * This event is fired when a resource (or one of its member) has been
	 * reported online.
	 * <p>
	 * Broadcasters can set the newValue field to a PFileExplorerSourceResource.
	 */
	public static final int SYSTEM_REMOTE_RESOURCE_VOLUME_ONLINE = START+12;
	
	/**
	 * This event is fired when a resource (or one of its member) has gone offline.
	 * <p>
	 * Broadcasters can set the newValue field to a PFileExplorerSourceResource.
	 */
	public static final int SYSTEM_REMOTE_RESOURCE_VOLUME_OFFLINE = START+13;
	
	/**
	 * This event is fired when a dataset or dataset member has been copied to a 
	 * different location. 
	 * <p>
	 * Broadcasters can set <ul>
	 * <li>the oldValue field with the original object.
	 * <li>the newValue field with the new object.
	 * </ul>
	 */
	public static final int SYSTEM_REMOTE_RESOURCE_COPIED = START+14;

}
