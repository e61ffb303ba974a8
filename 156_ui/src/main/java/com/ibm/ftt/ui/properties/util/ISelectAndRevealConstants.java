package com.ibm.ftt.ui.properties.util;

/**
 * Keys that tie a properties page to a select-and-reveal request. Each value must stay unique
 * across this interface, because a caller matching on the string cannot tell two pages apart if
 * they share one. The values are marked non-NLS, so they must never be translated.
 */
public interface ISelectAndRevealConstants {
	
	/**
	 * This string is used by the PLI local preprocessor properties page.
	 */
	public static final String PLI_LOCAL_PREPROCESSOR = "S&R PLP"; //$NON-NLS-1$
	
	/**
	 * This string is used by the PLI local compiler options page.
	 */
	public static final String PLI_LOCAL_COMPILER_OPTIONS = "S&R PLCO"; //$NON-NLS-1$
	
	/**
	 * This string is used by the PLI procedures and steps properties page.
	 */
	public static final String PLI_PROCEDURES_AND_STEPS = "S&R PPAS"; //$NON-NLS-1$
	
	/**
	 * This string is used by the PLI editor configuration page.
	 */
	public static final String PLI_EDITOR_CONFIGURATION = "S&R PEC"; //$NON-NLS-1$
	
	/**
	 * This string is used by the Cobol local preprocessor properties page.
	 */
	public static final String COBOL_LOCAL_PREPROCESSOR = "S&R CLP"; //$NON-NLS-1$
	
	/**
	 * This string is used by the Cobol local compiler options page.
	 */
	public static final String COBOL_LOCAL_COMPILER_OPTIONS = "S&R CLCO"; //$NON-NLS-1$
	
	/**
	 * This string is used by the Cobol procedures and steps properties page.
	 */
	public static final String COBOL_PROCEDURES_AND_STEPS = "S&R CPAS"; //$NON-NLS-1$
	
	/**
	 * This string is used by the Cobol editor configuration page.
	 */
	public static final String COBOL_EDITOR_CONFIGURATION = "S&R CEC"; //$NON-NLS-1$
	
	/**
	 * This string is used by the JCL Job Statement Page.
	 */
	public static final String JCL_JOB_PAGE = "S&R JJP"; //$NON-NLS-1$
	
	/**
	 * This string is used by the Run Page.
	 */
	public static final String RUN_PAGE = "S&R RP"; //$NON-NLS-1$
}
