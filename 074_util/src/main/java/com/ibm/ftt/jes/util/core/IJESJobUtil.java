package com.ibm.ftt.jes.util.core;

import com.ibm.ftt.jes.util.JESJobNotFoundException;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.InputStream;
import java.util.List;

/**
 * A utility api to test and retrieve status and output information on jobs that have been submitted on a connection
 */
public interface IJESJobUtil {

	/**
	 * Every implementation inherits this constant because it is declared on the interface.
	 */
	final public static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Submits the given job
	 * @param job the job to submit
	 * @return the result of the submission
	 */
	public String submit(Object job) throws Exception;

	
	/**
	 * returns whether there is a valid connection to the service provider
	 * @return whether there is a valid connection to the service provider
	 */
	public boolean isConnected();
	
	/**
	 * returns whether a job with the given id has finished executing
	 * @param jobId the job id
	 * @return whether the job has finished executing
	 */
	public boolean hasJobFinishedExecuting(String jobId);
	
	/**
	 * Returns whether a job has finished executing successfully
	 * @param jobId the job id
	 * @return whether the job execution completed
	 * @throws JESJobNotFoundException if the job was not found
	 */
	public boolean didJobExecutionComplete(String jobId) throws JESJobNotFoundException;
	
	/**
	 * Returns the contents of a job with the given id
	 * @param jobId the job id
	 * @return InputStream containing the contents
	 * @throws OperationFailedException if an error occurs
	 */
	public InputStream getJobContents(String jobId) throws OperationFailedException;
	
	/**
	 * Returns the contents of a job for a given ddname
	 * @param jobId the job id
	 * @param ddname the ddname to return
	 * @return InputStream containing the contents
	 * @throws OperationFailedException if an error occurs
	 */
	public InputStream getJobContents(String jobId,String ddname) throws OperationFailedException;
	
	/**
	 * Returns the ddnames for the job with the give job id
	 * @param jobId the job id
	 * @return the job's ddnames
	 * @throws OperationFailedException if an error occurs
	 */
	public List<String> getJobDDNames(String jobId) throws OperationFailedException;

	/**
	 * Returns a job completion code
	 * @param jobId the job id
	 * @return a job's completion code string
	 * @throws OperationFailedException if an error occurs
	 */
	public String getJobReturnCode(String jobId) throws OperationFailedException;
}
