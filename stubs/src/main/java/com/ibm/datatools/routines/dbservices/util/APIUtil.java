// Stand-in for the data tools' routine services API utilities (outside code): a routine's schema name as the catalog keeps it.
package com.ibm.datatools.routines.dbservices.util;

import java.util.Locale;

import com.ibm.db.models.db2.DB2Routine;

public class APIUtil {

	/** The routine's schema name; null if it has none. */
	public static String getSchemaName(DB2Routine routine) {
		return routine.getSchema() == null ? null : routine.getSchema().getName();
	}

	/** The schema name as the catalog keeps it: a delimited name without its delimiters, any other in upper case. */
	public static String convertSchemaName(DB2Routine routine, char delim, int platform) {
		String name = getSchemaName(routine);
		if (name == null)
			return null;
		if (name.length() > 1 && name.charAt(0) == delim && name.charAt(name.length() - 1) == delim)
			return name.substring(1, name.length() - 1).replace("" + delim + delim, "" + delim); //$NON-NLS-1$ //$NON-NLS-2$
		return name.toUpperCase(Locale.ENGLISH);
	}
}
