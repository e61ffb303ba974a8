// Stand-in for a job of the JES subsystem's model (outside code): a job on the host's spool as the job monitor
// describes it; only what this build's callers use.
package com.ibm.etools.zos.subsystem.jes.model;

public class JESJob {

	private final String jobId;
	private final String jobName;
	private final String returnCode;
	private final String returnInfo;
	private final JESJobDataset[] datasets;

	/**
	 * @param returnCode how the job ended, as JES gives it ("CC 0000", "ABEND S806", "JCL ERROR"), or null while it
	 *            has not ended
	 * @param returnInfo the kind of end (NORMAL, CC, JCLERROR, ABENDed ...), or null while it has not ended
	 */
	public JESJob(String jobId, String jobName, String returnCode, String returnInfo, JESJobDataset[] datasets) {
		this.jobId = jobId;
		this.jobName = jobName;
		this.returnCode = returnCode;
		this.returnInfo = returnInfo;
		this.datasets = datasets;
	}

	public String getJobID() {
		return jobId;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnInfo() {
		return returnInfo;
	}

	/** @return the job's spool data sets, in the order JES made them */
	public JESJobDataset[] getDatasets() {
		return datasets;
	}

	@Override
	public String toString() {
		return jobName + "(" + jobId + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
