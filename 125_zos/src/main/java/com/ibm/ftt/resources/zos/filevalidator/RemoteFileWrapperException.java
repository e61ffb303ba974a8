/*
 * Carries an InvalidOperationException through code that only deals in remote-file exceptions. The
 * original is stored as the remote exception. Resource, file operation, message and warning
 * queries are answered by casting it back and delegating, so the wrapper reports the same details
 * as the exception it holds.
 */
package com.ibm.ftt.resources.zos.filevalidator;

import org.eclipse.rse.services.files.RemoteFileException;
import com.ibm.ftt.resources.core.filevalidator.IInvalidOperationException;
import com.ibm.ftt.resources.core.filevalidator.InvalidOperationException;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.physical.util.IExceptionWrapper;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;

import org.eclipse.osgi.util.NLS;

/**
 * Wraps an InvalidOperationException as a 
 * RemoteFileException.
 */
public class RemoteFileWrapperException extends RemoteFileException implements IExceptionWrapper,IInvalidOperationException {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."
			.intern();

	private static final long serialVersionUID = -8384017049504425129L; 

	/**
	 * Creates an RemoteFileWrapperException for the specified
	 * InvalidOperationException.
	 *
	 * @param exception   the InvalidOperationException
	 */
	public RemoteFileWrapperException(InvalidOperationException exception){
		// The message is bound from a localized template with the operation and resource strings.
		// Both must be non-null, or construction fails with a NullPointerException. Callers of
		// getMessage still see the wrapped exception's own message, because getMessage is
		// overridden below.
		super(NLS.bind(ZOSResourcesResources.Invalid_Operation_Wrapper,exception.getFileOperation().toString(), exception.getResource().toString()), exception);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.physical.util.IExceptionWrapper#getWrappedThrowable()
	 */
	public Throwable getWrappedThrowable() {		
		// Returns the InvalidOperationException that the constructor stored as the remote
		// exception.
		return super.getRemoteException();
	}
	
	/**
	 * Gets the wrapped InvalidOperationException.
	 *
	 * @return the wrapped InvalidOperationException
	 */
	public Throwable getThrowable() {
		return getWrappedThrowable();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.filevalidator.IInvalidOperationException#getResource()
	 */
	public Object getResource() {
		// The cast holds because the only constructor stores an InvalidOperationException as the
		// remote exception. The same reasoning applies to the other delegating methods below.
		InvalidOperationException e = (InvalidOperationException) getWrappedThrowable();
		return e.getResource();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.filevalidator.IInvalidOperationException#getOperationType()
	 */
	public FileOperation getFileOperation() {
		InvalidOperationException e = (InvalidOperationException) getWrappedThrowable();
		return e.getFileOperation();
	}
	
	/* (non-Javadoc)
	 * Method declared on Throwable
	 */
	@Override
	public String getMessage() {
		// Overrides the bound template text, so the message matches the one
		// InvalidOperationWrapperException copies when it converts back.
		InvalidOperationException e = (InvalidOperationException) getWrappedThrowable();
		return e.getMessage();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.filevalidator.IInvalidOperationException#isWarning()
	 */
	public boolean isWarning() {
		InvalidOperationException e = (InvalidOperationException) getWrappedThrowable();
		return e.isWarning();
	}
	

}
