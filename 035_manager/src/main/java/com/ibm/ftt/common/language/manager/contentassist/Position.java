package com.ibm.ftt.common.language.manager.contentassist;

/**
 * A position in a document: the line and the column in it, both counted from 1.
 */
public class Position {

	public int line;
	public int column;

	public Position(int line, int column) {
		this.line = line;
		this.column = column;
	}

	/**
	 * Prints as (line,column), for example (2,6).
	 */
	public String toString() {
		return "(" + line + "," + column + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
