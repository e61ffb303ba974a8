// Stand-in for a job of the JES subsystem's model (outside code): a job on the host's spool as the job monitor
// describes it; only what this build's callers use.
package com.ibm.etools.zos.subsystem.jes.model;

import org.eclipse.rse.core.subsystems.ISubSystem;

public class JESJob {

	private final String jobId;
	private final String jobName;
	private final String returnCode;
	private final String returnInfo;
	private final JESJobDataset[] datasets;
	private ISubSystem subSystem;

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
		for (JESJobDataset dataset : datasets)
			dataset.setJob(this);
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

	/** @return the JES subsystem that listed the job, null when none did */
	public ISubSystem getSubSystem() {
		return subSystem;
	}

	public void setSubSystem(ISubSystem subSystem) {
		this.subSystem = subSystem;
	}

	/** @return the job's view adapter for ISystemViewElementAdapter, else null */
	public Object getAdapter(Class<?> adapter) {
		return adapter == org.eclipse.rse.ui.view.ISystemViewElementAdapter.class ? new JESJobAdapter() : null;
	}

	@Override
	public String toString() {
		return jobName + "(" + jobId + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public String getJobName() {
		return jobName;
	}

	/** @return the user the job ran for: the one signed on to the JES subsystem's connection, null without one */
	public String getJobOwner() {
		return subSystem == null ? null : subSystem.getHost().getDefaultUserId();
	}

	/** @return the host name of the JES subsystem's connection, null without one */
	public String getHostName() {
		return subSystem == null ? null : subSystem.getHost().getHostName();
	}

	/** @return the name of the JES subsystem's connection (its system's name), null without one */
	public String getSystemName() {
		return subSystem == null ? null : subSystem.getHost().getAliasName();
	}
}
