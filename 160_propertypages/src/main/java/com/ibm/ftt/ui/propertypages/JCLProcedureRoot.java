package com.ibm.ftt.ui.propertypages;

import java.util.Vector;

/**
 * The input of a procedures-and-steps tree: the procedures of a build, in order.
 */
public class JCLProcedureRoot {

	/**
	 * Insertion order is the order of the procedures in the tree.
	 */
	private Vector<JCLProcedure> procs = new Vector<JCLProcedure>();

	/**
	 * The list itself, not a copy: changes made through it change the tree's input.
	 */
	public Vector getJCLProcs() {
		return procs;
	}

	public void addJCLProcedure(JCLProcedure proc) {
		procs.add(proc);
	}

	public void removeJCLProcedure(JCLProcedure proc) {
		// Removes only the first element equal to proc.
		procs.remove(proc);
	}
}
