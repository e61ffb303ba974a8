package com.ibm.ftt.common.language.cobol.outline;

/**
 * A list of static variables that describe the type of a statement on the COBOL outline view.
**/
public interface ICobolElementType {

	/**
	 * Identification division
	 */
	public static final int TYPE_ID_DIVISION = 1;

	/**
	 * Other divisions (environment, data, procedure)
	 */
	public static final int TYPE_DIVISION = 2;

	/**
	 * Section
	 */
	public static final int TYPE_SECTION = 3;

	/**
	 * Declaratives
	 */
	public static final int TYPE_DECLARATIVES = 4;

	/**
	 * End declaratives
	 */
	public static final int TYPE_END = 5;

	/**
	 * Paragraph name
	 */
	public static final int TYPE_PARAGRAPH = 6;

	/**
	 * Level indicator (FD, SD)
	 */
	public static final int TYPE_LEVEL_INDICATOR = 7;

	/**
	 * Level number (data item)
	 */
	public static final int TYPE_LEVEL_NUMBER = 8;

	/**
	 * Program ID
	 */
	public static final int TYPE_PROG_ID = 9;

	/**
	 * Process statement
	 */
	public static final int TYPE_PROCESS = 10;

	/**
	 * Copy member
	 */
	public static final int TYPE_COPY = 11;

	/**
	 * Compiler directive
	 */
	public static final int TYPE_DIRECTIVE = 12;

	/**
	 * Invisible ancestor node on the outline view.
	 */
	public static final int TYPE_ROOT = 13;

	/**
	 * Program
	 */
	public static final int TYPE_PROGRAM = 14;

	/**
	 * User defined function
	 */
	public static final int TYPE_FUNCTION = 16;
}
