/*
 * Typed constants for the file operations a validator is asked to check. Each shared instance
 * wraps an int code, and toString maps that code to a localized label from CoreResourcesResources.
 * No equals is defined, so instances compare by identity and callers should use the shared
 * constants. The constructor is protected so that subclasses can add operations with their own
 * codes.
 */
package com.ibm.ftt.resources.core.filevalidator;

import com.ibm.ftt.resources.core.CoreResourcesResources;

public class FileOperation {
	
    public static final String COPY_RIGHT = ("  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2006 " + "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Acme Corp.").intern();
    
    /** Represents an operation which reads a file's contents. */
	public static final int READ_CONST = 1;
    
    /** Represents an operation which writes a file's contents. */
	public static final int WRITE_CONST = 2;
    
    /** Represents an operation which deletes a file. */
	public static final int DELETE_CONST = 3;
    
    /** Represents an operation which renames a file. */
	public static final int RENAME_CONST = 4;
    
    /** Represents an operation which migrates a file. */
	public static final int MIGRATE_CONST = 5;
    
    /** Represents an operation which compress a file. */
	public static final int COMPRESS_CONST = 6;

	/**
	 * Code for CLEAR. toString has no case for it, so CLEAR is printed through Object.toString.
	 */
	public static final int CLEAR_CACHED_CONST = 9;

    public static final FileOperation READ = new FileOperation(READ_CONST);
    
    public static final FileOperation WRITE = new FileOperation(WRITE_CONST);
    
    public static final FileOperation DELETE = new FileOperation(DELETE_CONST);
    
    public static final FileOperation RENAME = new FileOperation(RENAME_CONST);
    
    public static final FileOperation MIGRATE = new FileOperation(MIGRATE_CONST);
    
    public static final FileOperation COMPRESS = new FileOperation(COMPRESS_CONST);

    public static final FileOperation CLEAR = new FileOperation(CLEAR_CACHED_CONST);


    /**
     * Set once at construction; it selects the label in toString.
     */
    private int operationCode;
    
    protected FileOperation(int operationCode) {
        this.operationCode = operationCode;
    }
    
    /***********************************************************
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        String ret = null;
        
        // Codes 1 through 6 map to their labels. Any other code, including 9 or a subclass's own
        // code, reaches the default branch and yields the class name followed by the hash code.
        switch (operationCode) {
            case READ_CONST:
                ret = CoreResourcesResources.VALIDATOR_READ_OPERATION;
                break;
            case WRITE_CONST:
                ret = (CoreResourcesResources.VALIDATOR_WRITE_OPERATION);
                break;
            case DELETE_CONST:
                ret = (CoreResourcesResources.VALIDATOR_DELETE_OPERATION);
                break;
            case RENAME_CONST:
                ret = (CoreResourcesResources.VALIDATOR_RENAME_OPERATION);
                break;
            case MIGRATE_CONST:
                ret = (CoreResourcesResources.VALIDATOR_MIGRATE_OPERATION);
                break;
            case COMPRESS_CONST:
                ret = (CoreResourcesResources.VALIDATOR_COMPRESS_OPERATION);
                break;
            default:
                ret = super.toString();
        }
        
        return ret;
    }
}
