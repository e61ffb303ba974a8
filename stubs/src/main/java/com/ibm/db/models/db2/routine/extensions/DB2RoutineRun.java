// Stand-in for the DB2 routine model's run settings (outside code): the extension of a routine that says how it is run.
package com.ibm.db.models.db2.routine.extensions;

public interface DB2RoutineRun {
}
