/*
 * Wraps an output stream so each line sent to the server is written with println and echoed to the
 * trace when tracing is on.
 */
package com.ibm.rjm;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 *  This class is a print/output stream for lines sent to the remote 
 *  Server.
 */
public class JMPrintStream {

    private final static String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-B67, (C) Copyright Acme Systems 1998-2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    PrintStream printStream;

    public JMPrintStream(OutputStream out) {
	if (Trace.isOn) {
	    Trace.trace(3, this, "JMPrintStream()");
	}
	// PrintStream encodes with the platform default charset and never throws IOException from
	// println; write errors show only through checkError.
	printStream = new PrintStream(out);
	if (Trace.isOn) {
	    Trace.exit(this, "JMPrintStream");
	}
    }

    void println(String in) {
	printStream.println(in);
	if (Trace.isOn) {
	    Trace.trace(3, this, "To Host: ===>" + in);
	}
    }

    public void close() throws IOException {
	printStream.close();
	if (Trace.isOn) {
	    Trace.trace(3, this, "close()");
	}
    }

}
