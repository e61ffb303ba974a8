/*
 * Runs a command line through Runtime.exec and collects everything it writes. The calling thread
 * reads stdout while a helper thread reads stderr, so neither pipe can fill and stall the child.
 * The two texts are joined only after stdout reaches end of stream and the helper thread has
 * finished.
 */
package com.ibm.ftt.util.general;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Executes a native command and returns the command's stdout and stderr as a String.
 */
public class ExternalCommand {

  private static final String COPY_RIGHT = 
    "  Licensed Materials - Property of IBM, 5724-B67, "
    + "(C) Copyright IBM Corp. 2001, 2002 All rights reserved.  "
    + "US Government Users Restricted Rights - Use, duplication or "
    + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Output comes back as stdout followed by stderr, not interleaved. Stderr is drained on a
   * separate thread while stdout is read.
   */
  public static String runForStdout(String command) throws IOException {
    //	Debugging
    PBPlugin.writeMsg(7,
      "*** com.ibm.ftt.util.general.ExternalCommand.runForStdout(String) begins ...");
    Runtime runtime = Runtime.getRuntime();
    Process process = runtime.exec(command);
    final StringBuffer errBuf = new StringBuffer();
    // A one-element array lets the anonymous thread hand back its IOException, since locals it
    // captures must be final.
    final IOException[] errFailure = new IOException[1];
    final Reader errReader = new BufferedReader(
      new InputStreamReader(process.getErrorStream())
      );
    Thread errThread = new Thread() {
      public void run() {
        try {
          // Reads one character at a time until end of stream, which arrives when the child closes
          // stderr.
          int ch = errReader.read();
          while (ch != -1) {
            errBuf.append((char)ch);
            ch = errReader.read();
          }
        } catch (IOException exception) {
          errFailure[0] = exception;
        }
      }
    };
    errThread.start();
    boolean done = false;
    StringBuffer buf = new StringBuffer();
    Reader reader = new BufferedReader(
      new InputStreamReader(process.getInputStream())
      );
    // Blocks until the child closes stdout; characters are decoded with the platform default
    // charset.
    int ich = reader.read();
    while (ich != -1) {
      buf.append((char)ich);
      ich = reader.read();
    }
    boolean joined = false;
    // Keeps retrying join after each interrupt, so errBuf is complete and visible to this thread
    // before it is used.
    while (!joined) {
      try {
        errThread.join();
        joined = true;
      } catch (InterruptedException exception) {
        //	Try again
      }
    }
    // A read failure on stderr is rethrown here, after stdout has been fully read, and no output
    // is returned.
    if (errFailure[0] != null) {
      throw errFailure[0];
    }
    buf.append(errBuf.toString());
    while (true) {
      done = false;
      if (done == false) {
        //	Debugging
        PBPlugin.writeMsg(7,
          "*** com.ibm.ftt.util.general.ExternalCommand.runForStdout(String) ends.");
        return buf.toString();
      }
      try {
        done = true;
        //	Wait for the process to complete.
        process.waitFor();
      } catch (InterruptedException exception) {
        //	Try again
      }
    }
  }

}
