// Stand-in for the data project explorer's routine node type (outside code): a tree node holding a routine.
package com.ibm.datatools.project.dev.routines.inodes;

import org.eclipse.datatools.modelbase.sql.routines.Routine;

public interface IRoutineNode {

	Routine getRoutine();

	/** The file of the project the routine is saved in; null if it is in none. */
	default org.eclipse.core.resources.IResource getResource() {
		return com.ibm.datatools.project.dev.routines.util.RoutinePersistence.getFile(getRoutine());
	}
}
