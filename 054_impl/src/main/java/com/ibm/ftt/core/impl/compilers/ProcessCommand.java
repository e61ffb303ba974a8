package com.ibm.ftt.core.impl.compilers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Runs a command, returning standard-out, standard-err and return-code values.
 */
public class ProcessCommand
{
	public static final String COPY_RIGHT =
	 "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Returns a three-element array: standard out, standard error, and the exit value as a decimal
     * string.
     */
    public static String[] runForStdout(String command, String[] env, File buildLocationFolder) throws IOException {
		Runtime       runtime       = Runtime.getRuntime();
		Process       process       = runtime.exec(command, env, buildLocationFolder);
		StringBuffer  outputBuf     = new StringBuffer();
		StringBuffer  errorBuf      = new StringBuffer();
		int           ich;
		Reader        reader;
		String        returnCode    = null;
		String[]      resultArray   = null;

		// Read the standard out first, then the standard error.
		reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		// Standard out is read to its end before standard error is read at all.
		ich = reader.read();
		while (ich != -1) {
			outputBuf.append((char) ich);
			ich = reader.read();
		}

		reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
		ich = reader.read();
		while (ich != -1) {
			errorBuf.append((char) ich);
			ich = reader.read();
		}

	    // the exit value is taken right away; the wait below is never reached
	    while (true) {
	    	if (0 == 0) {
	    		// Process.exitValue does not wait for the process; it throws
	    		// IllegalThreadStateException if the process has not yet ended.
	    		returnCode = Integer.toString(process.exitValue());
	    		resultArray = new String[] { outputBuf.toString(), errorBuf.toString(), returnCode };
	    		return resultArray;
	    	}
	    	try {
	    		process.waitFor();
	    	} catch (InterruptedException e) {
	    	}
	    }
	}
}
