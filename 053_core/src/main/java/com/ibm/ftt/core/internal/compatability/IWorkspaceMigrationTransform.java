package com.ibm.ftt.core.internal.compatability;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IWorkspaceMigrationTransform {
    
	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 "+ //$NON-NLS-1$
		"All rights reserved.  "+ //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule"+ //$NON-NLS-1$
		" Contract with IBM Corp."; //$NON-NLS-1$

	/**
     * Performs a migration
     * 
     * @param monitor
     *            A progress monitor
     */
    public void transform(IProgressMonitor monitor) throws CoreException;
    
    /**
     * True when the last transform call ended without an exception.
     */
    public boolean isMigrationSucceeded();
    
    /**
     * Returns the exception that happened during transform, if any. 
     * @return A CoreException
     */
    public CoreException getException(); 
    
    /**
     * Null when no handler is set; callers must check before use.
     */
    public IExceptionHandler getExceptionHandler();
    
    public void setExceptionHandler(IExceptionHandler handler);
}
