// Stand-in for a spool data set of a job of the JES subsystem's model (outside code); only what this build's callers
// use.
package com.ibm.etools.zos.subsystem.jes.model;

public class JESJobDataset {

	private final String dsName;
	private final String stepName;
	private final String ddName;
	private final int lineCount;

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
}
