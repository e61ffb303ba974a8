// Stand-in for the data tools' SQL error diagnosis (outside code): the line of the statement where an SQL error lies.
package com.ibm.datatools.routines.dbservices.util;

import java.sql.SQLException;

public class DB2Diagnosis {

	private final SQLException exception;

	public DB2Diagnosis(SQLException e) {
		exception = e;
	}

	/** The line the error's message names; the given line when it names none. */
	public int getErrLine(int defaultLine) {
		int line = DbUtil.getLineNumber(exception);
		return line > 0 ? line : defaultLine;
	}
}
