// Stand-in for Data Tools' SQL query model helper (outside code): the statement's text without its comments.
package org.eclipse.datatools.modelbase.sql.query.helper;

import org.eclipse.datatools.modelbase.sql.query.QueryStatement;

public class StatementHelper {

	/** The text without -- line comments and without block comments. */
	public static String getSQLWithoutComments(QueryStatement stmt) {
		return stmt.getSQL().replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("--[^\\n]*", "").trim(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
