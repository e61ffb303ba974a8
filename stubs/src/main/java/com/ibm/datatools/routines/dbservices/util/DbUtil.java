// Stand-in for the data tools' database utilities (outside code): the line of a statement an SQL error names.
package com.ibm.datatools.routines.dbservices.util;

import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DbUtil {

	/** The line number the error's message names ("line N"); 0 if none. */
	public static int getLineNumber(SQLException e) {
		Matcher m = Pattern.compile("(?i)line\\s*:?\\s*(\\d+)").matcher(String.valueOf(e.getMessage())); //$NON-NLS-1$
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}
}
