package com.ibm.ftt.jes.util.core;

import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

/**
 * Base callback that turns job completion into a success or failure call, judged by the job's
 * return code.
 */
public abstract class AbstractJESJobUtilSubmitCallback implements IJESJobUtilCallback {

	/**
	 * Only this exact string counts as success; any other return code, including an empty one,
	 * goes to the failure path.
	 */
	protected final String JES_JOB_COMPLETE_SUCCESS_RETURN_CODE = "CC 0000"; //$NON-NLS-1$
	protected IJESJobUtil jesJobUtil;

	public AbstractJESJobUtilSubmitCallback(IJESJobUtil jobUtilInstance) {

		// Used after completion to look up the return code, so it must not be null by then.
		this.jesJobUtil = jobUtilInstance;
	}

	//Implementation of IJESJobUtilCallback

	public void onJobSubmitted(JESJob submittedJob) {
		//do nothing
	}

	public void onJobComplete(JESJob completedJob) {

		// If the return code lookup fails, the job is reported through the failure path.
		try {
			// Assumes a non-null return code; a null here would throw out of this method.
			String returnCode = this.jesJobUtil.getJobReturnCode(completedJob.getJobID());
			//determine if job was successful based on return code
			if(returnCode.equals(JES_JOB_COMPLETE_SUCCESS_RETURN_CODE)) {
				onJobCompleteSuccess(completedJob);
			} else
				onJobCompleteFailure(completedJob);
		} catch (OperationFailedException e) {
			onJobCompleteFailure(completedJob);
		}
	}

	public abstract void onJobCompleteSuccess(JESJob completedJob);

	public abstract void onJobCompleteFailure(JESJob completedJob);
}
