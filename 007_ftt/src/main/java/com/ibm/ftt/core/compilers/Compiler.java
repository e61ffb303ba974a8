package com.ibm.ftt.core.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class Compiler implements ICompiler {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	protected String stdOut = null;
	protected String stdErr = null;  
	/**
	 * -1 means no return code has been set yet.
	 */
	protected int rc = -1;

	/**
	 * this method is used to return the short version of the compiler we are using
	 */
	protected String versionFromOutput(String input) {
		String token;
		String version = null;
	
		// Null or empty output gives a null version.
		if (input == null || input.length()<=0) return version; // return if input is empty or null -> for some reason we got no output from the command
		
		StringTokenizer st = new StringTokenizer(input);
		while (st.hasMoreTokens()) {
			token = st.nextToken();
			if(token.indexOf("Windows")> -1){
				// Takes the token after the first one containing "Windows". If that is the last
				// token, nextToken throws NoSuchElementException.
				version = st.nextToken();  // get the next token, which is the version.
				return version;
			}
		}
	
		return version;
	}

	/**
	 * Compile
	 */
	public abstract void compile(CompileDescription cd);


	/**
	 * Get the version of this compiler
	 */
	public abstract String getVersion(File compiler);
	
	
	/**
	 * Get the default compile options.  Useful when you have multiple options
	 */
	public abstract Vector getCompileOptions();	
	
	/**
	 * Get the return code from the compiler
	 */
	public int getReturnCode() {
		return rc;
	}
	
	/**
	 * Set the return code from the compiler
	 */
	protected void setReturnCode(int returncode) {
		rc = returncode;
	}
	
	/**
	 * Get the standard output string
	 */
	public String getStdOut() {
		return stdOut;
	}
	
	/**
	 * Set the standard output string
	 */
	protected void setStdOut(String out) {
		stdOut = out;
	}
	
	/**
	 * Get the standard error string
	 */
	public String getStdErr() {
		return stdErr;
	}
	
	/**
	 * Set the standard error string
	 */
	protected void setStdErr(String err) {
		stdErr = err;
	}
	
}
