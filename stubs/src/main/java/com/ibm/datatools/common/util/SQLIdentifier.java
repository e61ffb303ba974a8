// Stand-in for the data tools' SQL identifier helper (outside code): the platform of a connection's database.
package com.ibm.datatools.common.util;

import org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo;
import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;

public class SQLIdentifier {

	/** 1 for DB2 for z/OS, 0 for any other database. */
	public static int getPlatform(ConnectionInfo info) {
		DatabaseDefinition definition = info.getDatabaseDefinition();
		return definition != null && definition.getProduct() != null
				&& definition.getProduct().toUpperCase().contains("Z") ? 1 : 0; //$NON-NLS-1$
	}

	/**
	 * The identifier as written in SQL: an ordinary identifier (upper case letters, digits, _ # $ @, not starting
	 * with a digit or _) or one already delimited as it is; any other enclosed in the delimiter, doubling it inside.
	 */
	public static String convertDBID(String id, char delim, int platform) {
		if (id == null || id.matches("[A-Z#$@][A-Z0-9_#$@]*") //$NON-NLS-1$
				|| id.length() > 1 && id.charAt(0) == delim && id.charAt(id.length() - 1) == delim)
			return id;
		String d = String.valueOf(delim);
		return d + id.replace(d, d + d) + d;
	}

	/** An authorization id as the database keeps it: upper case unless delimited. */
	public static String convertAuthID(String id, org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo info) {
		return id == null || id.startsWith("\"") ? id : id.toUpperCase(java.util.Locale.ENGLISH); //$NON-NLS-1$
	}

	/** A name as written in SQL on the connection's database ("" for null). */
	public static String toSQLFormat(String name, org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo info) {
		return name == null ? "" : convertDBID(name, '"', info == null ? 0 : getPlatform(info)); //$NON-NLS-1$
	}

	/** The name as the catalog holds it: a delimited name without its quotes, an undelimited one in upper case. */
	public static String toCatalogFormat(String name, org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo info) {
		if (name == null)
			return null;
		String n = name.trim();
		return n.length() > 1 && n.startsWith("\"") && n.endsWith("\"") ? n.substring(1, n.length() - 1).replace("\"\"", "\"") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				: n.toUpperCase(java.util.Locale.ENGLISH);
	}
}
