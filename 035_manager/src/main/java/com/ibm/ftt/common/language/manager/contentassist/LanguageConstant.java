/*
 * Holds string constants for punctuation and statement keywords used by the language support code.
 * In the code here, only STR_END_EXEC is read, by CompletionItem.
 */
package com.ibm.ftt.common.language.manager.contentassist;

public class LanguageConstant {

	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$ 
			+ "Copyright IBM Corp. 2001, 2002 All rights reserved. " //$NON-NLS-1$ 
			+ " US Government Users Restricted Rights - Use, duplication or" //$NON-NLS-1$ 
			+ " disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$ 

	/**
	 * Symbols and constants 
	 */
	public final static String LITERAL_INDICATORS = "'\""; //$NON-NLS-1$ 
	public final static String STR_PERIOD		  = "."; //$NON-NLS-1$ 
	public final static String STR_COMMA		  = ","; //$NON-NLS-1$ 
	public final static String STR_SEMICOLON      = ";"; //$NON-NLS-1$ 
	public final static String STR_LPAREN         = "("; //$NON-NLS-1$ 
	public final static String STR_RPAREN         = ")"; //$NON-NLS-1$ 
	public final static String STR_BASED		  = "BASED"; //$NON-NLS-1$ 
	public final static String STR_EXEC			  = "EXEC"; //$NON-NLS-1$ 
	public final static String STR_CICS			  = "CICS"; //$NON-NLS-1$ 
	public final static String STR_SQL			  = "SQL"; //$NON-NLS-1$ 
	public final static String STR_SQLINCLUDE     = "INCLUDE"; //$NON-NLS-1$ 
	public final static String STR_DFHRESP        = "DFHRESP"; //$NON-NLS-1$ 
	public final static String STR_DFHVALUE       = "DFHVALUE"; //$NON-NLS-1$ 
	/**
	 * CompletionItem.getDecoratedProposedString checks for this suffix ignoring case and leaves
	 * off the trailing space it otherwise appends. For example, 'EXEC SQL ... END-EXEC' gets no
	 * space, while 'MOVE' becomes 'MOVE '.
	 */
	public final static String STR_END_EXEC       = "END-EXEC"; //$NON-NLS-1$ 
}
