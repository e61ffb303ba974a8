/*
 * Stores two separate environment variable arrays for local compiles, one for system variables and
 * one for user variables; each getter returns the same array reference its setter last stored.
 */
package com.ibm.ftt.services.impl.syntaxcheck;

import com.ibm.ftt.services.syntaxcheck.ILocalCompileOptions;

/**
 * Default implementation of local compile options.
 */
public class DefaultLocalCompileOptions extends DefaultCompileOptions implements ILocalCompileOptions{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	/**
	 * Stays null until setUserEnvironmentVariables is called, so the getter's callers must handle
	 * null.
	 */
	private String[] _fUserEnvVars = null;
	/**
	 * Likewise null until setSystemEnvironmentVariables runs; a null passed to the setter is
	 * stored as is.
	 */
	private String[] _fSystemEnvVars = null;


	
	/**
	 *   Returns the system environment variables.
	 */
	@Override
	public String[] getSystemEnvironmentVariables() {
		return _fSystemEnvVars;
	}
	@Override
	public String[] getUserEnvironmentVariables() {
		return _fUserEnvVars;
	}


	/**
	 *   Sets the system environment variables.
	 */
	@Override
	public void setSystemEnvironmentVariables(String[] systemEnvVars) {
		this._fSystemEnvVars = systemEnvVars;
	}


	
	/**
	 * The user variables to export.
	 */
	public void setUserEnvironmentVariables(String[] envVars) {
		this._fUserEnvVars = envVars;
	}




}
