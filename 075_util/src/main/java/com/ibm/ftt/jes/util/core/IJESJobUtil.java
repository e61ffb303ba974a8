package com.ibm.ftt.jes.util.core;

import com.ibm.ftt.jes.util.JESJobNotFoundException;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.InputStream;
import java.util.List;

/**
 * Utility for interacting with the JES subsystem
 */
public interface IJESJobUtil {

	/**
	 * Licence notice kept as a constant so it is carried in the compiled interface.
	 */
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Submit the given job source and wait for the job to complete
	 * @param jobSource either a {@link IFile} or {@link InputStream} object
	 * @return the job's id
	 */
	public String submit(Object jobSource) throws Exception;
	/**
	 * Submit the given job source and wait for execution (from submission)
	 * @param jobSource either a {@link IFile} or {@link InputStream} object
	 * @param callback to use for execution stages
	 * @return the job's id
	 */
	public String submit(Object jobSource, IJESJobUtilCallback callback) throws Exception;
	/**
	 * Submit the given job source and wait for execution (from submission)
	 * @param jobSource either a {@link IFile} or {@link InputStream} object
	 * @param callback to use for execution stages
	 * @param maxTimeOut in seconds to wait for job execution to wait for completion
	 * @return the job's id
	 */
	public String submit(Object jobSource, IJESJobUtilCallback callback, int maxTimeOut) throws Exception;
	/**
	 * @return true if connected to the JES subsystem
	 */
	public boolean isConnected();
	/**
	 * Determine if a job with the given job id has finished executing
	 * @param jobID
	 * @return true if the given job has finished executing
	 */
	public boolean hasJobFinishedExecuting(String jobID);
	/**
	 * Determine if the given job has finished executing without any error
	 * @param jobID
	 * @return true if the given job execution completed without any error
	 * @throws JESJobNotFoundException
	 */
	public boolean didJobExecutionComplete(String jobID) throws JESJobNotFoundException;
	/**
	 * Read the contents for the given job, from job files
	 * @param jobID
	 * @return contents of the given job
	 * @throws OperationFailedException
	 */
	public InputStream getJobContents(String jobID) throws OperationFailedException;
	/**
	 * Read the contents of the given job
	 * @param jobID
	 * @param maxJobFiles to use when resolving the job's job files
	 * @return contents of the job
	 * @throws OperationFailedException
	 */
	public InputStream getJobContents(String jobID, String maxJobFiles) throws OperationFailedException;
	/**
	 * Get all DD names for the given job
	 * @param jobID
	 * @return the list of DD names for the job
	 * @throws OperationFailedException
	 */
	public List<String> getJobDDNames(String jobID) throws OperationFailedException;
	/**
	 * Get the return code string of the given job, if complete
	 * @param jobID
	 * @return return code, or empty if job has not yet completed
	 * @throws OperationFailedException
	 */
	public String getJobReturnCode(String jobID) throws OperationFailedException;
}
