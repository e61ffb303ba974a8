/*
 * Raised by an IFileOperationValidator when an operation on a resource is refused. It extends
 * OperationFailedException with the refused FileOperation, the resource involved and a warning
 * flag, and it exposes these through the IInvalidOperationException getters.
 */
package com.ibm.ftt.resources.core.filevalidator;

import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

public class InvalidOperationException extends OperationFailedException implements IInvalidOperationException {
    public static final String COPY_RIGHT = (
            "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2006 " +
            "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with Acme Corp.");
    
    /**
     * Fixed serial version for Serializable, which the interface extends. Change it only when old
     * serialized forms no longer need to be read.
     */
    private static final long serialVersionUID = 2267318253291196297L;

    private FileOperation type;
    private Object resource;
	private boolean warning;
    
	public InvalidOperationException(String msg, FileOperation type, Object resource, Throwable t) {
		// Defaults the warning flag to false.
		this(msg, type, resource, t, false);
	}
	
    public InvalidOperationException(String msg, FileOperation type, Object resource, Throwable t, boolean warning) {
        // The superclass receives the message, this plugin's bundle symbolic name, -1 and the
        // cause. getThrowable later returns what the superclass keeps as its wrapped throwable.
        super(msg, ResourcesCorePlugin.getDefault().getBundle().getSymbolicName(), -1, t);
        this.type = type;
        this.resource = resource;
        this.warning = warning;
    }
    
    /***************************************************************
     * 
     * @see com.ibm.ftt.resources.core.filevalidator.IInvalidOperationException#getThrowable()
     */
    public Throwable getThrowable() {
         return super.getWrappedThrowable();
    }
    
    /***************************************************************
     * 
     * @see com.ibm.ftt.resources.core.filevalidator.IInvalidOperationException#getResource()
     */
    public Object getResource() {
        return resource;
    }
    
    /***************************************************************
     * 
     * @see com.ibm.ftt.resources.core.filevalidator.IInvalidOperationException#getFileOperation()
     */
    public FileOperation getFileOperation() {
        return type;
    }

	/**
	 * True only when the five-argument constructor was given true.
	 */
	public boolean isWarning() {
		return warning;
	}
}
