/*
 * Sends each log message to standard output and to Trace at FINEST. Between traceOpen and
 * traceClose, guarded by writingToFile, it also writes each message to a trace file. The level
 * argument is accepted but not consulted by log.
 */
package com.ibm.ftt.core.impl.compilers;

import com.ibm.ftt.common.tracing.Trace;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class TraceUtil {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, "
            + "Copyright Example Corp. 2001, 2002 All rights reserved.  "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Example Corp.";

    public static int BUILD_LOG = 0;

    public static int DEBUG = 1;

    private static OutputStreamWriter outfile = null;

    private static BufferedWriter obuff;

    private static boolean writingToFile = false;

    public static void traceOpen() {

        try {
            // Opens a UTF-8 file at a fixed path, replacing its earlier contents. On failure the
            // stack trace is printed and writingToFile stays false, so log carries on without the
            // file.
            outfile = new OutputStreamWriter(new FileOutputStream("c:\\trace.out"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        } 
		catch (FileNotFoundException fnf)	{
			fnf.printStackTrace();
			return;
    	}

        obuff = new BufferedWriter(outfile);

        writingToFile = true;

    }

    /**
     * Call only after a successful traceOpen, since obuff is null before that; closing flushes the
     * buffered lines to the file.
     */
    public static void traceClose() {
        try {
            obuff.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        writingToFile = false;
    }

    public static void log(String message, int level) {
       
        System.out.println(message);
		Trace.trace(TraceUtil.class, "com.ibm.ftt.resources.core", Trace.FINEST, message);

        if (writingToFile) {
            try {
                // Lines are buffered and may not reach the file until traceClose.
                obuff.write(message);
                obuff.newLine();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

}
