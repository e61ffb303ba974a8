/*
 * Sends trace messages to three places: standard output always, the plugin log at FINEST when the
 * plugin's logging level is FINEST or ALL, and a trace file while one is open. traceOpen and
 * traceClose bracket file tracing by setting a shared static flag that log checks. The level
 * argument passed to log does not change where a message goes.
 */
package com.ibm.ftt.core.compilers;

import com.ibm.ftt.resources.core.CoreResourcesPlugin;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;

public class TraceUtil {
    public static final String COPY_RIGHT =
      "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor Inc. 2001, 2002 All rights " +
      "reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$


    public static int BUILD_LOG = 0;
    public static int DEBUG = 1;

    /**
     * These are shared by all callers. Only traceOpen assigns them, and log writes to obuff only
     * while writingToFile is true.
     */
    private static OutputStreamWriter outfile = null;
    private static BufferedWriter obuff;
    private static boolean writingToFile = false;

    /**
     * If the file cannot be opened, the failure is printed and tracing to the file is not started.
     */
    public static void traceOpen() {
        try {
            // FileOutputStream truncates an existing trace file, so each successful traceOpen
            // starts it empty.
            outfile = new OutputStreamWriter(new FileOutputStream("c:\\trace.out"), "UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Reached only when the file opened, so writingToFile is set true only on success.
        obuff = new BufferedWriter(outfile);
        writingToFile = true;
    }

    /**
     * Expects an earlier successful traceOpen, because obuff is assigned only there. The flag is
     * cleared even if close fails, so later log calls skip the file.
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

        // When the logging level is neither FINEST nor ALL, nothing is sent to the plugin log.
        if (CoreResourcesPlugin.getDefault().getLoggingLevel() != Level.FINEST) {
            if (CoreResourcesPlugin.getDefault().getLoggingLevel() == Level.ALL) {
                CoreResourcesPlugin.getDefault().writeMsg(Level.FINEST, message);
            }
        } else {
            CoreResourcesPlugin.getDefault().writeMsg(Level.FINEST, message);
        }

        if (writingToFile) {
            try {
                obuff.write(message);
                obuff.newLine();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
