package com.ibm.ftt.resources.zos.filevalidator;

import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.filevalidator.IInvalidOperationException;
import com.ibm.ftt.resources.core.filevalidator.InvalidOperationException;
import com.ibm.ftt.resources.core.physical.util.IExceptionWrapper;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;

import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * A wrapper class to wrap some of the InvalidOperationException specializations that physical
 * resource provides for handling some special cases.
 */
public class RemoteFileWrapperException extends RemoteFileException implements IExceptionWrapper, IInvalidOperationException {

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    private static final long serialVersionUID = -8384017049504425129L;

    public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."
	.intern();

    /**
     * Binds the message to incorporate details regarding the request which failed.
     */
    public RemoteFileWrapperException(InvalidOperationException ex) {
	// Both the file operation and the resource must be non-null, since toString is called on each
	// to build the bound message.
	super(NLS
		.bind(ZOSResourcesResources.Invalid_Operation_Wrapper, ex
			.getFileOperation().toString(), ex.getResource()
			.toString()), ex);
    }

    public Throwable getWrappedThrowable() {
	// Every accessor below casts this to InvalidOperationException, relying on it being the
	// exception given to the constructor.
	return super.getRemoteException();
    }

    /**
     * getThrowable()
     * @return Throwable
     */
    public Throwable getThrowable() {
	return getWrappedThrowable();
    }

    /**
     * Delegated to InvalidOperationException. Retrieves the resource object that was being used when this
     * exception occurred.
     * 
     * @return The resource object.
     */
    public Object getResource() {
	InvalidOperationException ex = (InvalidOperationException) getWrappedThrowable();
	return ex.getResource();
    }

    /**
     * Delegated to InvalidOperationException. Retrieves the error condition as a constant.
     * 
     * @return The error condition as a FileOperation object.
     */
    public FileOperation getFileOperation() {
	InvalidOperationException ex = (InvalidOperationException) getWrappedThrowable();
	return ex.getFileOperation();
    }

    /**
     * Delegated to InvalidOperationException. Retrieves the message explaining the error condition.
     * 
     * @return The message as a string.
     */
    @Override
    public String getMessage() {
	// Returns the wrapped exception's message, not the bound message passed to the superclass
	// constructor.
	InvalidOperationException ex = (InvalidOperationException) getWrappedThrowable();
	return ex.getMessage();
    }

    /**
     * Delegated to InvalidOperationException.
     * 
     * @return true if the exception generated was generated as a warning, false if it was generated as an
     *         error.
     */
    public boolean isWarning() {
	// Warning status comes from the wrapped exception, so callers holding a RemoteFileException
	// can still tell warnings from errors.
	InvalidOperationException ex = (InvalidOperationException) getWrappedThrowable();
	return ex.isWarning();
    }
}
