package com.ibm.rjm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 *  Read stream for UTF-8 encoded lines coming from the remote server.
 */
public class JMDataInputStream {

    private final static String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-B67, (C) Copyright Acme Systems 1998-2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    BufferedReader dataInputStream;

    public JMDataInputStream(InputStream in) {
	if (Trace.isOn) {
	    Trace.entry(this, "JMDataInputStream");
	}
	try {
        // Host lines are decoded as UTF-8 rather than the platform default charset.
        dataInputStream = new BufferedReader(
		    new InputStreamReader(in, "UTF8")); 
	} catch (UnsupportedEncodingException uee) {
	    /* should not occur; UTF8 is always supported */
	    if (Trace.isOn)
	        Trace.trace(1, this,"Exception: UTF8 unsupported,"+uee);
	}
	if (Trace.isOn) {
	    Trace.exit(this, "JMDataInputStream");
	}
    }

    /**
     * Read a single line from the stream.
     */
    String readLine() throws IOException {
	// Returns null at end of stream, and a NullPointerException occurs if the reader was never
	// created in the constructor.
	String inString = dataInputStream.readLine();
	if (Trace.isOn) {
	    Trace.trace(3, this, "From Host: <===" 
		  + inString);
	}
	return inString;
    }

    /**
     * Close the input stream.
     */
    public void close() throws IOException {
	dataInputStream.close();
	if (Trace.isOn) {
	    Trace.trace(3, this, "close()");
	}
    }
}
