/*
 * Holds help context ids for the COBOL UI, each formed by appending a short suffix to the dotted
 * CONTEXT prefix.
 */
package com.ibm.ftt.common.language.cobol;

public abstract interface CommonCobolInfoPopContextConstants {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. Copyright Example Corp. 2010 All rights reserved."; //$NON-NLS-1$
	
	public static final String CONTEXT = "com.ibm.ftt.common.language.cshelp." ; //$NON-NLS-1$
	
	public static final String COBOL_OUTLINE_FILTER_DIALOG = CONTEXT + "cofd0001" ;
	
	
}
