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
		final Process process       = runtime.exec(command, env, buildLocationFolder);
		StringBuffer  outputBuf     = new StringBuffer();
		final StringBuffer errorBuf = new StringBuffer();
		int           ich;
		Reader        reader;
		String        returnCode    = null;
		String[]      resultArray   = null;

		// The standard error is read on its own thread while the standard out is read here.
		final Reader errReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
		Thread errThread = new Thread() {
			public void run() {
				try {
					for (int ch = errReader.read(); ch != -1; ch = errReader.read())
						errorBuf.append((char) ch);
				} catch (IOException e) {
				}
			}
		};
		errThread.start();
		reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		ich = reader.read();
		while (ich != -1) {
			outputBuf.append((char) ich);
			ich = reader.read();
		}

	    // the exit value is taken once the standard error is read and the process has ended
	    while (true) {
	    	try {
	    		errThread.join();
	    		process.waitFor();
	    		returnCode = Integer.toString(process.exitValue());
	    		resultArray = new String[] { outputBuf.toString(), errorBuf.toString(), returnCode };
	    		return resultArray;
	    	} catch (InterruptedException e) {
	    	}
	    }
	}
}
