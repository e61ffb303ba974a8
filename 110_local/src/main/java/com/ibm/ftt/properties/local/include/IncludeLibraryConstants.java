/*
 * Constants shared by the include library code: the name used for the local system, the library
 * keywords, the COBOL and PLI language names, and integer type codes.
 */
package com.ibm.ftt.properties.local.include;

public interface IncludeLibraryConstants
{
	/** Copyright */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleCo, 5724-T07, Copyright ExampleCo 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo."; //$NON-NLS-1$

	public static final String LOCAL_SYSTEM_NAME	 	= "LOCAL";

	public static final String	SYSLIB					= "SYSLIB";
	public static final String	ANYLIB					= "ANY";
	
	public static final String LANGUAGE_NAME_COBOL 		= "COBOL";		//$NON-NLS-1$
	public static final String LANGUAGE_NAME_PLI 		= "PLI";		//$NON-NLS-1$

	/**
	 * The five type codes run from 0 to 4, with 0 for an unsupported type.
	 */
	public static final int	UNSUPPORTED_TYPE	= 0;
	public static final int INCLUDE_SYSTEM_TYPE = 1;
	public static final int INCLUDE_LIBS_TYPE 	= 2;
	public static final int PROGRAM_SYSTEM_TYPE = 3;
	public static final int PROGRAM_LIBS_TYPE 	= 4;
}
