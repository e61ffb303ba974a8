// Stand-in for the DB2 schema model (outside code): a schema of a DB2 database.
package com.ibm.db.models.db2;

public interface DB2Schema extends org.eclipse.datatools.modelbase.sql.schema.Schema {
}
