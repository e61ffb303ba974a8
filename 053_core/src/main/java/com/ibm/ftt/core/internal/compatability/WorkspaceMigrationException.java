package com.ibm.ftt.core.internal.compatability;

import com.ibm.ftt.core.migration.impl.MigrationImplResources;

import java.util.Hashtable;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * Workspace migration has had a problem
 */
public class WorkspaceMigrationException extends CoreException {
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 " + //$NON-NLS-1$
        "All rights reserved.  " + //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule" + //$NON-NLS-1$
        " Contract with IBM Corp."; //$NON-NLS-1$

    private IPath backupDirectory;

    /**
     * The error type is the message text itself and is also the key into errorCodeMap, so each
     * text must differ from the others.
     */
    public static final String OFFLINE_MOVE_FAILED = MigrationImplResources.WorkspaceMigration_OfflineMoveFailed;

    public static final String WORKSPACE_BACKUP_FAILED = MigrationImplResources.WorkspaceMigration_WorkspaceBackupFailed;

    public static final String WORKSPACE_NULL_POINTER = MigrationImplResources.WorkspaceMigration_NullPointer;

    /**
     * Maps each error type to its status code; a type that is not here makes the constructors and
     * isType throw NullPointerException when unboxing.
     */
    protected static final Hashtable errorCodeMap = new Hashtable();

    static {
        errorCodeMap.put(OFFLINE_MOVE_FAILED, new Integer(0x10000009));
        errorCodeMap.put(WORKSPACE_BACKUP_FAILED, new Integer(0x1000000A));
        errorCodeMap.put(WORKSPACE_NULL_POINTER, new Integer(0x1000000B));
    }

    /**
     * Create a new WorkspaceMigrationException
     * @param ex The actual exception that caused it
     * @param errorType What kind of error usually from one of the constants
     */
    public WorkspaceMigrationException(Throwable ex, String errorType) {
        // The error type string becomes the status message as it is, with no argument binding.
        super(new Status(IStatus.ERROR, "com.ibm.ftt.core.migration.impl", ((Integer) errorCodeMap.get(errorType)).intValue(), errorType, ex)); //$NON-NLS-1$
    }

    /**
     * Create a new WorkspaceMigrationException
     * @param ex The actual exception that caused it
     * @param errorType What kind of error usually from one of the constants
     */
    public WorkspaceMigrationException(Throwable ex, String errorType, Object[] insertVar) {
        // Fills the {n} placeholders in the error type from insertVar; the code lookup still uses
        // the unbound text.
        super(new Status(IStatus.ERROR, "com.ibm.ftt.core.migration.impl", ((Integer) errorCodeMap.get(errorType)).intValue(), NLS.bind(errorType, insertVar), ex)); //$NON-NLS-1$
    }

    public IPath getBackupDirectory() {
        return backupDirectory;
    }

    /**
     * Set by the migration wrapper when a backup exists, and null otherwise.
     */
    public void setBackupDirectory(IPath path) {
        backupDirectory = path;
    }

    /**
     * Returns the code for this exception.
     * @return int The specific code that is broken out by error types,
     *  one of the codes registered for the error type constants
     *  in this class
     */
    public int getCode() {
        return getStatus().getCode();
    }

    /**
     * Returns if the exception is of the same type as the
     * one desired. The params are compared against the list used
     * to generate the code
     *
     * @return boolean True if this exception is of that type
     */
    public boolean isType(String type) {
        // Types compare by status code, so any two types that share a code count as equal.
        if (getCode() == ((Integer) errorCodeMap.get(type)).intValue()) {
            return true;
        }
        return false;
    }

}
