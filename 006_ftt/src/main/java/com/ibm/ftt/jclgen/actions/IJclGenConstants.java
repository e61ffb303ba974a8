/*
 * Shares integer codes for the JCL generation action types: assemble 0, compile 1, link 2 and
 * link-go 3. Each value is distinct, so callers can switch on them.
 */
package com.ibm.ftt.jclgen.actions;

/**
 * IJclGenConstants CONSTANTS used by Jcl Generation class files.
 * 
 *
 */
public interface IJclGenConstants {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM"
		+ ", 5724-T07, Copyright IBM Corp. 2007 All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure"
		+ " restricted by GSA ADP Schedule Contract with IBM Corp.";

    // Action Types
    public static final int GEN_ASSEMBLE_JCL = 0;
    public static final int GEN_COMPILE_JCL = 1;
    public static final int GEN_LINK_JCL = 2;
    public static final int GEN_LINK_GO_JCL = 3;    
}
