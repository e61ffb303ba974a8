package com.ibm.ftt.ui.propertypages;

import java.util.Vector;

import com.ibm.ftt.resources.core.IJCLProcedureConstants;

/**
 * A JCL procedure on the procedures-and-steps tabs: its name, type (the procedure types of
 * IJCLProcedureConstants), whether it runs, and its steps in order.
 */
public class JCLProcedure {

	private String name;
	private int type;
	private boolean enabled = true;
	private JCLProcedureRoot root;
	private Vector<JCLProcedureStep> steps = new Vector<JCLProcedureStep>();

	public JCLProcedure(String name, int type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public JCLProcedureRoot getRoot() {
		return root;
	}

	public void setRoot(JCLProcedureRoot root) {
		this.root = root;
	}

	public Vector getSteps() {
		return steps;
	}

	public void addStep(JCLProcedureStep step) {
		steps.add(step);
	}

	public void removeStep(JCLProcedureStep step) {
		steps.remove(step);
	}

	public int stepIndex(JCLProcedureStep step) {
		return steps.indexOf(step);
	}

	/** Renames the procedure. */
	public void renameProc(String newName) {
		name = newName;
	}

	/** Renames the procedure's own step: its first step that the user did not add. */
	public void renameStep(String newName) {
		for (JCLProcedureStep step : steps) {
			if (step.getType() != IJCLProcedureConstants.ADDED_STEP) {
				step.setStepName(newName);
				return;
			}
		}
	}

	void moveStep(JCLProcedureStep step, int by) {
		int index = steps.indexOf(step);
		int to = index + by;
		if (index < 0 || to < 0 || to >= steps.size())
			return;
		steps.remove(index);
		steps.add(to, step);
	}

	public String toString() {
		return name;
	}
}
