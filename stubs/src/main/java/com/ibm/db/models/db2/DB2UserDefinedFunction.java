// Stand-in for the DB2 user-defined function model (outside code): a routine called in expressions.
package com.ibm.db.models.db2;

public interface DB2UserDefinedFunction extends DB2Routine {
}
