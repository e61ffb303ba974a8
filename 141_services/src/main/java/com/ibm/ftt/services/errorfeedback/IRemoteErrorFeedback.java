package com.ibm.ftt.services.errorfeedback;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Posts the errors of compiler error feedback data sets that already exist on the host as markers
 * on the resource they belong to.
 */
public interface IRemoteErrorFeedback {

	/**
	 * @param resource the logical or physical resource the error feedback belongs to
	 * @param errorFeedbackxmlFileName the fully qualified name of the error feedback data set
	 * @param cleanUp whether the data set is deleted from the host once it is parsed
	 */
	public void performErrorfeedback(Object resource, String errorFeedbackxmlFileName, IProgressMonitor monitor, boolean cleanUp) throws OperationFailedException;

	/**
	 * As above, for several error feedback data sets of one resource.
	 */
	public void performErrorFeedback(Object resource, Vector errorFeedbackxmlFileNames, IProgressMonitor monitor, boolean cleanUp) throws OperationFailedException;
}
