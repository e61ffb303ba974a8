package com.ibm.ftt.core.internal.compatability;

import org.eclipse.core.runtime.CoreException;

/**
 * This interface defines a Exception Handler that can break/ignore/etc
 */
public interface IExceptionHandler {
    /**
     * Lets a transform decide whether a caught failure stops the migration or is only recorded.
     */
    public final static String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 " + //$NON-NLS-1$
        "All rights reserved.  " + //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule" + //$NON-NLS-1$
        " Contract with IBM Corp."; //$NON-NLS-1$
    
    /**
     * 
     * @param exception
     * @throws CoreException If the handler wants to re-throw since it can't handle the case
     */
    public void handleException(CoreException exception) throws CoreException;
    
}
