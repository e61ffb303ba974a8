/*
 * Runs an external command with the given environment and working directory, and returns its
 * stdout, stderr and exit code, in that order, as a three-element string array. Stderr is read on
 * a second thread while the calling thread reads stdout, so neither pipe can fill up and block the
 * child. The exit code is read only after both streams end and the process has exited.
 */
package com.ibm.ftt.core.compilers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Runs a command and returns its standard output, standard error and
 * exit code.
 */
public class ProcessCommand {
	public static final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * @param command
	 * @param env
	 * @param buildLocationFolder
	 * @throws IOException
	 */
	public static String[] runForStdout(String command, String env[], File buildLocationFolder) throws IOException {
		int nextChar;

		String[] retVal = new String[3];
		Runtime runtime = Runtime.getRuntime();
		final Process process = runtime.exec(command, env, buildLocationFolder);

		StringBuffer outputBuf = new StringBuffer();
		final StringBuffer errorBuf = new StringBuffer();
		// A one-slot holder lets the stderr thread pass its IOException back to the caller, since
		// run() cannot throw it.
		final IOException[] errFailure = new IOException[1];

		//Read stderr
		Thread errThread = new Thread() {
			public void run() {
				try {
					Reader errReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
					int errChar = errReader.read();
					while(errChar != -1) {
						errorBuf.append((char) errChar);
						errChar = errReader.read();
					}
				} catch(IOException e) {
					errFailure[0] = e;
				}
			}
		};
		errThread.start();

		//Read stdout
		Reader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		// Stdout is read here while stderr is drained on a separate thread.
		nextChar = reader.read();
		while(nextChar != -1) {
			outputBuf.append((char) nextChar);
			nextChar = reader.read();
		}

		boolean errRunning = true;
		// An interrupt is swallowed and the join retried, so this always waits until stderr is
		// fully read.
		while (errRunning) {
			try {
				errThread.join();
				errRunning = false;
			} catch(InterruptedException e) {
			}
		}
		// Checked only after the join, so a stderr read failure is still thrown even when stdout
		// was read in full.
		if (errFailure[0] != null) {
			throw errFailure[0];
		}

		boolean stillRunning = true;
		while (stillRunning) {
			try {
				process.waitFor();
				stillRunning = false;
			} catch(InterruptedException e) {
			}
		}

		// exitValue cannot throw here because waitFor has returned; a clean run gives {stdout,
		// stderr, "0"}.
		String rc = Integer.toString(process.exitValue());


		retVal[0]=outputBuf.toString();
		retVal[1]=errorBuf.toString();
		retVal[2]=rc;
		return retVal;
	}

}
