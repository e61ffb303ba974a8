// Stand-in for RSE's ISystemRemoteChangeEvents (the types of remote change events), outside code.
package org.eclipse.rse.core.events;

public interface ISystemRemoteChangeEvents {

	public static final int SYSTEM_REMOTE_RESOURCE_CREATED = 1;
	public static final int SYSTEM_REMOTE_RESOURCE_DELETED = 2;
	public static final int SYSTEM_REMOTE_RESOURCE_CHANGED = 4;
	public static final int SYSTEM_REMOTE_RESOURCE_RENAMED = 8;
}
