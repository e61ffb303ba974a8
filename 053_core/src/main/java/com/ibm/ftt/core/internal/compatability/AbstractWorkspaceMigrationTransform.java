/*
 * Base for a migration step: transform() clears any earlier error and runs the subclass's
 * doTransform. On a CoreException it logs the error, stores it and rethrows it, so a caller sees
 * the failure both as a thrown exception and later through isMigrationSucceeded and getException.
 * Subclasses supply only doTransform. The exception handler is only stored and returned here, so
 * each subclass decides whether to consult it.
 */
package com.ibm.ftt.core.internal.compatability;

import com.ibm.ftt.common.logging.LogUtil;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public abstract class AbstractWorkspaceMigrationTransform implements IWorkspaceMigrationTransform {
    
	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2003 "
			+ //$NON-NLS-1$
		"All rights reserved.  "
			+ //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule"
			+ //$NON-NLS-1$
		" Contract with IBM Corp."; //$NON-NLS-1$
    
    private CoreException exception;
    private IExceptionHandler handler; 
    
    /**
     * Creates a new migration
     */
    public AbstractWorkspaceMigrationTransform() {
        super();
    }

    /**
     * @see com.ibm.ftt.core.internal.compatability.IWorkspaceMigrationTransform#transform(org.eclipse.core.runtime.IProgressMonitor)
     */
    public void transform(IProgressMonitor monitor) throws CoreException {

        try {
	        	// Cleared first so that a transform run again after a failure reports success when
	        	// the new run completes without error.
	        	setException(null);
                doTransform(monitor);
        }
        catch (CoreException e){
            LogUtil.log(
                IStatus.ERROR,
                "*** com.ibm.ftt.core.internal.compatability.AbstractWorkspaceMigrationTransform#transform(IProgressMonitor): Migration failed", //$NON-NLS-1$
                "com.ibm.ftt.core.migration.impl", //$NON-NLS-1$
                e);
            // Recorded before rethrowing so a caller can still query the result after it catches
            // the exception or lets it pass.
            setException(e);
            throw e;
        }
        
    }

    protected abstract void doTransform(IProgressMonitor monitor) throws CoreException;
    
    /**
     * @see com.ibm.ftt.core.internal.compatability.IWorkspaceMigrationTransform#isMigrationSucceeded()
     */
    public boolean isMigrationSucceeded() {
        // Success is just the absence of a recorded exception, so an instance that has never been
        // run also reports true.
        if (getException() == null){
            return true;
        }
        return false;
    }
    
    /**
     * @see com.ibm.ftt.core.internal.compatability.IWorkspaceMigrationTransform#getException()
     */
    public CoreException getException() {
        return exception;
    }

    /**
     * This method will set the exception the transform 
     * encountered (if any.)
     * @param exception
     */
    public void setException(CoreException exception) {
        this.exception = exception;        
    }
    
    public IExceptionHandler getExceptionHandler(){
        return handler; 
    }
    
    public void setExceptionHandler(IExceptionHandler handler){
        this.handler = handler; 
    }
}
