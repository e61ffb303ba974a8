/*
 * Builds a CoreException for workspace migration failures. Each constructor looks up a numeric
 * status code for the given message key in a static table. It resolves the same key to display
 * text through PBPlugin.getResource, optionally filling in insert values, and wraps the cause in
 * an ERROR Status.
 */
package com.ibm.ftt.core.internal.compatability;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Hashtable;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class WorkspaceMigrationException extends CoreException {

	public static final String OFFLINE_MOVE_FAILED = "%WorkspaceMigration.OfflineMoveFailed";
	public static final String WORKSPACE_BACKUP_FAILED = "%WorkspaceMigration.WorkspaceBackupFailed";
	public static final String WORKSPACE_NULL_POINTER = "%WorkspaceMigration.NullPointer";
	
	/**
	 * Filled once in the static initializer and only read afterward.
	 */
	private static final Hashtable errorCodeMap;
	
	static {
		errorCodeMap = new Hashtable();
		
		errorCodeMap.put(OFFLINE_MOVE_FAILED, new Integer(0x10000009));
		errorCodeMap.put(WORKSPACE_BACKUP_FAILED, new Integer(0x1000000A));
		errorCodeMap.put(WORKSPACE_NULL_POINTER, new Integer(0x1000000B));
	}
	
	/**
	 * errorType must be one of the three constants above, since only they have a code in
	 * errorCodeMap.
	 */
	public WorkspaceMigrationException(Throwable ex, String errorType) {
		super(new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", 
					((Integer)errorCodeMap.get(errorType)).intValue(), 
					PBPlugin.getResource(errorType), ex));
	}
	
	/**
	 * Same as the two-argument form, except the message text is filled in from insertVar.
	 */
	public WorkspaceMigrationException(Throwable ex, String errorType, Object[] insertVar) {
		super(new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", 
					((Integer)errorCodeMap.get(errorType)).intValue(), 
					PBPlugin.getResource(errorType, insertVar), ex));
	}	
	
	
	
}
