package com.ibm.ftt.core.compilers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.Reader;

/**
 * Version of ProcessCommand that reads standard error.
 */
public class ProcessCommand2 extends com.ibm.ftt.core.compilers.ProcessCommand{
	public static final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Runs the command and reads its standard error. Standard output is
	 * discarded and is returned empty.
	 * 
	 * @param command
	 * @param env
	 * @param buildLocationFolder
	 * @throws IOException
	 */
	public static String[] runForStderr(String command, String env[], File buildLocationFolder) throws IOException {
	  int nextChar;
  	Runtime runtime = Runtime.getRuntime();
    TraceUtil.log("ProcessCommand2 -- Starting exec", TraceUtil.DEBUG);
  	Process process = runtime.exec(command, env, buildLocationFolder);
    TraceUtil.log("ProcessCommand2 -- Just finished exec", TraceUtil.DEBUG);
    // outputBuf is never appended to, so index 0 of the result is always the empty string.
    StringBuffer outputBuf = new StringBuffer("");
    StringBuffer errorBuf = new StringBuffer("");

    //Discard stdout so the child cannot block on a full pipe
    final InputStream stdout = process.getInputStream();
    Thread drainer = new Thread() {
      public void run() {
        try {
          byte[] buf = new byte[4096];
          while (stdout.read(buf) != -1) {
          }
        } catch (IOException e) {
        }
      }
    };
    drainer.setDaemon(true);
    drainer.start();

    //Read error off stderr
    Reader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
    /////////////////////////////////////////////////
    //build an error string.
    /////////////////////////////////////////////////
    nextChar = reader.read();
    while(nextChar != -1) {
      errorBuf.append((char) nextChar);
      nextChar = reader.read();
    }

    // exitValue is read after stderr reaches end of stream and the process has been waited for.
    try {
      process.waitFor();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InterruptedIOException();
    }
    String rc = Integer.toString(process.exitValue());

    // Same layout as runForStdout: index 0 stdout (empty), 1 stderr, 2 exit code as a decimal
    // string.
    String[] retVal = new String[3];
    retVal[0]=outputBuf.toString();
    retVal[1]=errorBuf.toString();
    retVal[2]=rc;

    return retVal;

	}

}
