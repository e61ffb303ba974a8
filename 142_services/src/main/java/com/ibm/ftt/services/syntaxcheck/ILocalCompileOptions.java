package com.ibm.ftt.services.syntaxcheck;

/**
 * Options for syntax checks run locally. Environment variables are added to the shared compile and
 * preprocessor options.
 */
public interface ILocalCompileOptions extends ICompileOptions
{	
	/**
	 * Notice text, declared again here with the same value as in ICompileOptions.
	 */
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Retrieves the user environment variables.
	 * @return String array
	 */
	public String [] getUserEnvironmentVariables();
	/**
	 * Sets the user environment variables.
	 */
	public void setUserEnvironmentVariables(String[] env);

	/**
	 * Retrieves the system environment variables.
	 * @return String array
	 */
	public String [] getSystemEnvironmentVariables();
	/**
	 * Sets the system environment variables.
	 */
	public void setSystemEnvironmentVariables(String[] env);
}
