/*
 * Collects fixed JCL text: statement prefixes, statement keywords, an equals sign and a single
 * quote, the default file extension, and the column layout of a JCL source line.
 */
package com.ibm.ftt.language.jcl.contentassist;

public class JclLanguageConstant {
	// Copy right
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The offset argument is ignored, so every instance holds the same layout values. The four
	 * layout values are instance fields, so reading them needs an instance, unlike the static
	 * strings.
	 */
	public JclLanguageConstant(int offset) {
	}

	// Source code layout
	public int CODE_AREA_BEGIN_POSITION = 3;

	public int IDENTIFIER_COLUMN_START = 1;

	public int COMMAND_START_COLUMN = 3;

	public int CODE_AREA_END_POSITION = 71;

	/**
	 * The comment prefix begins with the statement prefix "//", so a prefix test must try the
	 * comment form first, or every comment line would also match as a statement.
	 */
	public static final String COMMENT_IDENTIFIER = "//*"; 		//$NON-NLS-1$

	public static final String JCL_STATEMENT_IDENTIFIER = "//";	//$NON-NLS-1$

	public static final String DELIMITER_IDENTIFIER = "/*";		//$NON-NLS-1$
	
	public static final String STR_COMMAND = "COMMAND";			//$NON-NLS-1$
	
	public static final String STR_CNTRL = "CNTRL";				//$NON-NLS-1$
	
	public static final String STR_DD = "DD";					//$NON-NLS-1$
	
	public static final String STR_ENDCNTL = "ENDCNTL";			//$NON-NLS-1$
	
	public static final String STR_EXEC = "EXEC";				//$NON-NLS-1$
	
	public static final String STR_INCLUDE = "INCLUDE";			//$NON-NLS-1$
	
	public static final String STR_IF = "IF";					//$NON-NLS-1$
	
	public static final String STR_THEN = "THEN";				//$NON-NLS-1$
	
	public static final String STR_ELSE = "ELSE";				//$NON-NLS-1$
	
	public static final String STR_JCLLIB = "JCLLIB";			//$NON-NLS-1$
	
	public static final String STR_JOB = "JOB";					//$NON-NLS-1$
	
	public static final String STR_OUTPUT = "OUTPUT";			//$NON-NLS-1$
	
	public static final String STR_PEND = "PEND";				//$NON-NLS-1$
	
	public static final String STR_PROC = "PROC";				//$NON-NLS-1$
	
	public static final String STR_SET = "SET";					//$NON-NLS-1$
	
	public static final String STR_XMIT = "XMIT";				//$NON-NLS-1$
	
	public static final String STR_EQUALS = "=";                //$NON-NLS-1$
	
	public static final String STR_SINGLE_QUOTE = "\'";         //$NON-NLS-1$

	/**
	 * Differs from JCL_STATEMENT_IDENTIFIER only by the trailing blank.
	 */
	public static final String JCL_CONTINUATION_STATEMENT_IDENTIFIER = "// ";
	// Default JCL file extension
	public static final String DEFAULT_EXTENSIONS = ".jcl";

}
