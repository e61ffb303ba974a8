package com.ibm.ftt.resources.core.filevalidator;

import java.io.Serializable;

/**
 * Because this extends Serializable, serializing an implementing exception also serializes its
 * fields. A resource that is not serializable makes that fail.
 */
public interface IInvalidOperationException extends Serializable {

    public static final String COPY_RIGHT = ("  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2006 " + "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Acme Corp.").intern();
    
    /**
     * Get the throwable for this exception.
     * @return Throwable
     */
    public Throwable getThrowable();

    /**
     * Get a message for this exception.
     * @return String
     */
    public String getMessage();

    /*****************************************************
     * Convenience method to return the invalid resource
     * 
     * @return Object - the resource
     */
    public Object getResource();

    /*****************************************************
     * Convenience method to return the failed file operation
     * 
     * @return FileOperation the file operation associated with the exception
     */
    public FileOperation getFileOperation();
    
    
    /**
     * True when the failure is only a warning. InvalidOperationException takes this from its
     * constructor and defaults it to false.
     */
    public boolean isWarning();
    
    
}
