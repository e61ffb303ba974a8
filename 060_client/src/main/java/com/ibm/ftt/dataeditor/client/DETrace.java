/*
 * Thin wrappers that forward trace calls to the shared Trace utility, always under this plug-in's
 * TRACE_ID, so callers give only the object, a level and a text; the level constants run from
 * LEVEL_NONE at 0 to LEVEL_FINEST at 3.
 */
package com.ibm.ftt.dataeditor.client;

import com.ibm.ftt.common.tracing.Trace;

public class DETrace {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07,"
             + " Copyright IBM Corp. 2007, 2010 All rights reserved."
             + "  US Government Users Restricted Rights - Use, duplication"
             + " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
    public final static String TRACE_ID = "com.ibm.ftt.dataeditor.client"; //$NON-NLS-1$
    
    public final static int LEVEL_FINE = 1;
    public final static int LEVEL_FINER = 2;
    public final static int LEVEL_FINEST = 3;
    public final static int LEVEL_NONE = 0; 

    public static void trace(Object obj, int level, String methodName) {
    	
    	Trace.trace(obj, TRACE_ID, level, methodName);
    	
    }
    
    /**
     * Same as above, with a Throwable passed along for the trace entry.
     */
    public static void trace(Object obj, int level, String methodName, Throwable t) {
    	
    	Trace.trace(obj, TRACE_ID, level, methodName, t);
    	
    }

}
