// Stand-in for the DB2 routine model's z/OS run settings (outside code): the collection a routine is run under.
package com.ibm.db.models.db2.routine.extensions;

public interface DB2zSeriesRoutineRun extends DB2RoutineRun {

	String getCollectionId();
}
