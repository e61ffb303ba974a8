/*
 * Declares eight string constants, four for PL/I and four for COBOL, each a distinct value
 * beginning with "S&R".
 */
package com.ibm.ftt.ui.properties.formpages.core;

public interface ISelectAndRevealConstants {
	
	public static final String PLI_LOCAL_PREPROCESSOR = "S&R PLP";
	public static final String PLI_LOCAL_COMPILER_OPTIONS = "S&R PLCO";
	public static final String PLI_PROCEDURES_AND_STEPS = "S&R PPAS";
	public static final String PLI_EDITOR_CONFIGURATION = "S&R PEC";
	/**
	 * The COBOL values mirror the PL/I ones above and differ only in the first letter after the
	 * prefix.
	 */
	public static final String COBOL_LOCAL_PREPROCESSOR = "S&R CLP";
	public static final String COBOL_LOCAL_COMPILER_OPTIONS = "S&R CLCO";
	public static final String COBOL_PROCEDURES_AND_STEPS = "S&R CPAS";
	public static final String COBOL_EDITOR_CONFIGURATION = "S&R CEC";
	
}
