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

	/** Sets the text; whether it changed. */
	public boolean setDML(String dml) {
		String old = this.dml;
		this.dml = dml == null ? "" : dml; //$NON-NLS-1$
		return !this.dml.equals(old);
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

	private java.util.Vector vars = new java.util.Vector();

	/** The host variables (:name) outside quotes, in order, as {start, end} of each in the text. */
	private java.util.List<int[]> hostVars() {
		java.util.List<int[]> found = new java.util.ArrayList<>();
		boolean quoted = false;
		for (int i = 0; i < dml.length(); i++) {
			char c = dml.charAt(i);
			if (c == '\'')
				quoted = !quoted;
			else if (c == ':' && !quoted && i + 1 < dml.length() && Character.isJavaIdentifierStart(dml.charAt(i + 1))) {
				int end = i + 1;
				while (end < dml.length() && Character.isJavaIdentifierPart(dml.charAt(end)))
					end++;
				found.add(new int[] { i, end });
				i = end - 1;
			}
		}
		return found;
	}

	/** The names of the host variables, each once. */
	public java.util.Vector getVars() {
		java.util.Vector names = new java.util.Vector();
		for (int[] v : hostVars())
			if (!names.contains(dml.substring(v[0] + 1, v[1])))
				names.add(dml.substring(v[0] + 1, v[1]));
		return names;
	}

	/** The mode of each of getVars: OUT for the targets of SELECT ... INTO, else IN. */
	public java.util.Vector getModes() {
		java.util.Vector modes = new java.util.Vector();
		String upper = dml.toUpperCase(Locale.ENGLISH);
		int into = isSelectInto() ? upper.indexOf("INTO") : -1, from = into < 0 ? -1 : upper.indexOf("FROM", into); //$NON-NLS-1$ //$NON-NLS-2$
		java.util.Vector names = new java.util.Vector();
		for (int[] v : hostVars())
			if (!names.contains(dml.substring(v[0] + 1, v[1]))) {
				names.add(dml.substring(v[0] + 1, v[1]));
				modes.add(into >= 0 && v[0] > into && (from < 0 || v[0] < from) ? "OUT" : "IN"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		return modes;
	}

	/** The SQL type of each of getVars: unknown without a parser (null each). */
	public java.util.Vector getTypes() {
		java.util.Vector types = new java.util.Vector();
		for (Object v : getVars())
			types.add(null);
		return types;
	}

	/** Adds this statement's variables, modes and types not already in the lists. */
	public void uniqueVars(java.util.Vector names, java.util.Vector modes, java.util.Vector types) {
		java.util.Vector own = getVars(), ownModes = getModes(), ownTypes = getTypes();
		for (int i = 0; i < own.size(); i++)
			if (!names.contains(own.get(i))) {
				names.add(own.get(i));
				modes.add(ownModes.get(i));
				types.add(ownTypes.get(i));
			}
	}

	/** The parameters bound to the host variables, in order. */
	public void setVars(java.util.Vector parameters) {
		vars = parameters;
	}

	/** The text with each host variable as a ? marker. */
	public String getSQLWithMarkers() {
		return replaceVars(null);
	}

	/** The text with the host variables replaced by the values, quoted, in order. */
	public String getSQLWithValues(String[] values) {
		return replaceVars(values);
	}

	private String replaceVars(String[] values) {
		StringBuilder sb = new StringBuilder();
		int last = 0, n = 0;
		for (int[] v : hostVars()) {
			sb.append(dml, last, v[0]);
			String value = values == null || n >= values.length ? null : values[n];
			sb.append(values == null ? "?" : value == null ? "NULL" : "'" + value.replace("'", "''") + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			last = v[1];
			n++;
		}
		return sb.append(dml.substring(last)).toString();
	}

	/** A SELECT without its INTO clause (the host variables up to FROM); other text as it is. */
	public static String getSQLWithoutINTO(String sql) {
		return sql.replaceFirst("(?is)^(\\s*SELECT\\s.*?)\\s+INTO\\s+.*?(\\s+FROM\\s)", "$1$2"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
