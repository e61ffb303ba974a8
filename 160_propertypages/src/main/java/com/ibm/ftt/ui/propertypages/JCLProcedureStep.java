package com.ibm.ftt.ui.propertypages;

/**
 * A step of a JCL procedure on the procedures-and-steps tabs: its name and type (the step types of
 * IJCLProcedureConstants; a user-added step has its own type).
 */
public class JCLProcedureStep {

	private String stepName;
	private int type;
	private JCLProcedure proc;

	public JCLProcedureStep(String stepName, int type) {
		this.stepName = stepName;
		this.type = type;
	}

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public int getType() {
		return type;
	}

	public JCLProcedure getProc() {
		return proc;
	}

	public void setProc(JCLProcedure proc) {
		this.proc = proc;
	}

	/** Moves this step one place earlier in its procedure. */
	public void moveUp() {
		proc.moveStep(this, -1);
	}

	/** Moves this step one place later in its procedure. */
	public void moveDown() {
		proc.moveStep(this, 1);
	}

	public String toString() {
		return stepName;
	}
}
