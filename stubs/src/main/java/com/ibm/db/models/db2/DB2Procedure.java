// Stand-in for the DB2 stored procedure model (outside code): only the members this build's callers use.
package com.ibm.db.models.db2;

public interface DB2Procedure extends DB2Routine, org.eclipse.datatools.modelbase.sql.routines.Procedure {
}
