// Stand-in for the data project explorer's stored procedure node (outside code): the node of one procedure.
// It adapts to the file the procedure is saved in.
package com.ibm.datatools.project.dev.routines.nodes;

import org.eclipse.datatools.modelbase.sql.routines.Procedure;
import org.eclipse.datatools.modelbase.sql.routines.Routine;

import com.ibm.datatools.project.dev.routines.inodes.IStoredProcedure;

public class SPNode implements IStoredProcedure, org.eclipse.core.runtime.IAdaptable {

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

	/** The node stands for the file the procedure is saved in (as resource actions take it). */
	public <T> T getAdapter(Class<T> adapter) {
		return adapter == org.eclipse.core.resources.IResource.class ? adapter.cast(getResource()) : null;
	}
}
