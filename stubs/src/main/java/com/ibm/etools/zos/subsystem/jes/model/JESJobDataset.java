// Stand-in for a spool data set of a job of the JES subsystem's model (outside code); only what this build's callers
// use.
package com.ibm.etools.zos.subsystem.jes.model;

public class JESJobDataset {

	private final String dsName;
	private final String stepName;
	private final String ddName;
	private final int lineCount;
	private JESJob job;

	/**
	 * @param dsName the spool data set's name, by which its output is asked for
	 * @param stepName the step that wrote it, "" for those JES writes for the whole job
	 */
	public JESJobDataset(String dsName, String stepName, String ddName, int lineCount) {
		this.dsName = dsName;
		this.stepName = stepName;
		this.ddName = ddName;
		this.lineCount = lineCount;
	}

	public String getdsName() {
		return dsName;
	}

	public String getStepName() {
		return stepName;
	}

	public String getDDName() {
		return ddName;
	}

	public int getLineCount() {
		return lineCount;
	}

	/** @return the job the spool data set belongs to */
	public JESJob getJob() {
		return job;
	}

	void setJob(JESJob job) {
		this.job = job;
	}

	public String getJobId() {
		return job.getJobID();
	}

	/** @return the spool data set's view adapter for ISystemViewElementAdapter, else null */
	public Object getAdapter(Class<?> adapter) {
		return adapter == org.eclipse.rse.ui.view.ISystemViewElementAdapter.class ? new JESJobDatasetAdapter() : null;
	}

	/** @return the JES subsystem of the spool data set's job */
	public org.eclipse.rse.core.subsystems.ISubSystem getSubSystem() {
		return job == null ? null : job.getSubSystem();
	}

	/** @return the procedure step that wrote the data set; the stand-in's spool records none, so "" */
	public String getProcStepName() {
		return ""; //$NON-NLS-1$
	}
}
