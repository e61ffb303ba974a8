package com.ibm.ftt.core.impl.compilers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Runs a command, returning its standard-error and return-code values.
 */
public class ProcessCommand2 extends ProcessCommand
{
	public static final String COPY_RIGHT =
	 "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Returns the same three-element layout as runForStdout, but element 0 is always an empty
     * string.
     */
    public static String[] runForStderr(String command, String[] env, File buildLocationFolder) throws IOException {
		Runtime       runtime       = Runtime.getRuntime();
		TraceUtil.log("ProcessCommand2 -- Starting exec", TraceUtil.DEBUG);
		final Process process       = runtime.exec(command, env, buildLocationFolder);
		TraceUtil.log("ProcessCommand2 -- Just finished exec", TraceUtil.DEBUG);
		StringBuffer  outputBuf     = new StringBuffer("");
		StringBuffer  errorBuf      = new StringBuffer("");
		int           ich           = 0;
		Reader        reader;
		String        returnCode    = null;
		String[]      resultArray   = null;

		// Only the standard error is kept; the standard out is discarded on its own thread, so the
		// process cannot block on it, and the result stays empty.
		Thread drainer = new Thread() {
			public void run() {
				try {
					while (process.getInputStream().read(new byte[4096]) != -1) {
					}
				} catch (IOException e) {
				}
			}
		};
		drainer.setDaemon(true);
		drainer.start();
		reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
		ich = reader.read();
		while (ich != -1) {
			errorBuf.append((char) ich);
			ich = reader.read();
		}

	    // get the return code once the process has ended and finish up
		while (returnCode == null) {
			try {
				process.waitFor();
				returnCode = Integer.toString(process.exitValue());
			} catch (InterruptedException e) {
			}
		}

		resultArray = new String[] { outputBuf.toString(), errorBuf.toString(), returnCode };
    return resultArray;
	}
}
