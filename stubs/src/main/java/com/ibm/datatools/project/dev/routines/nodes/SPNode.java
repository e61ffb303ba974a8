// Stand-in for the data project explorer's stored procedure node (outside code): the node of one procedure.
package com.ibm.datatools.project.dev.routines.nodes;

import org.eclipse.datatools.modelbase.sql.routines.Procedure;
import org.eclipse.datatools.modelbase.sql.routines.Routine;

import com.ibm.datatools.project.dev.routines.inodes.IStoredProcedure;

public class SPNode implements IStoredProcedure {

	private final Procedure procedure;

	public SPNode(Procedure procedure) {
		this.procedure = procedure;
	}

	public Procedure getProcedure() {
		return procedure;
	}

	public Routine getRoutine() {
		return procedure;
	}
}
