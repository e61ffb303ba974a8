package com.ibm.ftt.jes.util.core;

import com.ibm.etools.zos.subsystem.jes.model.JESJob;

/**
 * Callback interface for when a job reaches certain execution states
 */
public interface IJESJobUtilCallback {

	/**
	 * Default wait for job execution, in seconds: 60 * 60 = 3600, one hour.
	 */
	public final static int DEFAULT_JOB_EXEC_TIMEOUT = 60 * 60; //1hour

	/**
	 * Callback method for when the job is submitted
	 * @param submittedJob job just submitted
	 */
	void onJobSubmitted(JESJob submittedJob);
	/**
	 * Callback method for when the job's execution completes
	 * @param completedJob job just completed
	 */
	void onJobComplete(JESJob completedJob);
}
