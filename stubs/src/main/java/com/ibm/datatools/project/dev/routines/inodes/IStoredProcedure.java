// Stand-in for the data project explorer's stored procedure node type (outside code): a node holding a procedure.
package com.ibm.datatools.project.dev.routines.inodes;

import org.eclipse.datatools.modelbase.sql.routines.Procedure;

public interface IStoredProcedure extends IRoutineNode {

	Procedure getProcedure();
}
