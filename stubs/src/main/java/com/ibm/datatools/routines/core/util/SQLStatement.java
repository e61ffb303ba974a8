// Stand-in for the data tools' SQL statement of a routine wizard (outside code): the statement text and what it does.
package com.ibm.datatools.routines.core.util;

import java.util.Locale;

public class SQLStatement {

	private String dml;

	public SQLStatement(String dml) {
		this.dml = dml == null ? "" : dml; //$NON-NLS-1$
	}

	public String getDML() {
		return dml;
	}

	public void setDML(String dml) {
		this.dml = dml == null ? "" : dml; //$NON-NLS-1$
	}

	private String verb() {
		String text = dml.trim().toUpperCase(Locale.ENGLISH);
		int end = 0;
		while (end < text.length() && Character.isLetter(text.charAt(end)))
			end++;
		return text.substring(0, end);
	}

	/** A query that returns rows to the caller: a SELECT (or WITH) without INTO, or VALUES. */
	public boolean isResultSetInDML() {
		String verb = verb();
		return ("SELECT".equals(verb) || "WITH".equals(verb)) && !isSelectInto() || "VALUES".equals(verb); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/** A statement that changes data: INSERT, UPDATE, DELETE or MERGE. */
	public boolean isUpdateInDML() {
		String verb = verb();
		return "INSERT".equals(verb) || "UPDATE".equals(verb) || "DELETE".equals(verb) || "MERGE".equals(verb); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/** A statement whose outcome is only true or false: the data definition statements. */
	public boolean isBooleanReturnInDML() {
		String verb = verb();
		return "CREATE".equals(verb) || "DROP".equals(verb) || "ALTER".equals(verb); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/** A SELECT ... INTO host variables. */
	public boolean isSelectInto() {
		return "SELECT".equals(verb()) && dml.toUpperCase(Locale.ENGLISH).matches("(?s).*\\sINTO\\s.*"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
