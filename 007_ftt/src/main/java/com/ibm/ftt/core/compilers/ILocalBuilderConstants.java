/*
 * Ten numbered pairs of start and end marker strings, linkDelimiter0 through linkDelimiter9,
 * shared as constants by any class that implements or references this interface.
 */
package com.ibm.ftt.core.compilers;

public interface ILocalBuilderConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved." + //$NON-NLS-1$
	                                        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
	                                        "GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
    /**
     * Start marker for pair 0; every start marker has the form *LINKDELIMITERn* and its end marker
     * inserts END before the closing asterisk, as in *LINKDELIMITER0END*.
     */
    public final static String linkDelimiter0 ="*LINKDELIMITER0*"; //$NON-NLS-1$
    /**
    * static final String End link Delimiter
    */
    public final static String linkDelimiter0End="*LINKDELIMITER0END*"; //$NON-NLS-1$
    
    /**
    * static final String Start link Delimiter
    */
    public final static String linkDelimiter1 ="*LINKDELIMITER1*"; //$NON-NLS-1$
    /**
    * static final String End link Delimiter
    */
    public final static String linkDelimiter1End="*LINKDELIMITER1END*"; //$NON-NLS-1$
    
    /**
     * The digit is followed by an asterisk in a start marker and by E in an end marker, so
     * searching for *LINKDELIMITER2* does not match inside *LINKDELIMITER2END*, and no marker is a
     * substring of another.
     */
    public final static String linkDelimiter2 ="*LINKDELIMITER2*"; //$NON-NLS-1$
    public final static String linkDelimiter2End = "*LINKDELIMITER2END*"; //$NON-NLS-1$
    
    public final static String linkDelimiter3 ="*LINKDELIMITER3*"; //$NON-NLS-1$
    public final static String linkDelimiter3End ="*LINKDELIMITER3END*"; //$NON-NLS-1$
    
    public final static String linkDelimiter4 ="*LINKDELIMITER4*"; //$NON-NLS-1$
    public final static String linkDelimiter4End = "*LINKDELIMITER4END*"; //$NON-NLS-1$
    
    public final static String linkDelimiter5 ="*LINKDELIMITER5*"; //$NON-NLS-1$
    public final static String linkDelimiter5End = "*LINKDELIMITER5END*"; //$NON-NLS-1$
    
    public final static String linkDelimiter6 ="*LINKDELIMITER6*"; //$NON-NLS-1$
    public final static String linkDelimiter6End = "*LINKDELIMITER6END*"; //$NON-NLS-1$
    
    public final static String linkDelimiter7 ="*LINKDELIMITER7*"; //$NON-NLS-1$
    public final static String linkDelimiter7End = "*LINKDELIMITER7END*"; //$NON-NLS-1$
    
    public final static String linkDelimiter8 ="*LINKDELIMITER8*"; //$NON-NLS-1$
    public final static String linkDelimiter8End = "*LINKDELIMITER8END*"; //$NON-NLS-1$
    
    /**
     * Pair 9 closes the set; all twenty values are distinct, so callers can tell pairs and their
     * ends apart by plain string comparison.
     */
    public final static String linkDelimiter9 ="*LINKDELIMITER9*"; //$NON-NLS-1$
    public final static String linkDelimiter9End = "*LINKDELIMITER9END*"; //$NON-NLS-1$

}
