// Stand-in for the data project explorer's routine node type (outside code): a tree node holding a routine.
package com.ibm.datatools.project.dev.routines.inodes;

import org.eclipse.datatools.modelbase.sql.routines.Routine;

public interface IRoutineNode {

	Routine getRoutine();
}
