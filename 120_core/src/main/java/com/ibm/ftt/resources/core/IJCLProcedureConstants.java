/*
 * Integer codes for kinds of JCL procedure (compile, CICS, DB2, assemble, BMS, link, run), kinds
 * of step, and MFS compile steps; they are plain ints for code that switches on or compares them.
 */
package com.ibm.ftt.resources.core;

public interface IJCLProcedureConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	public static final int COBOL_COMPILE_PROCEDURE = 1;
	public static final int COBOL_CICS_PROCEDURE = 2;
	public static final int COBOL_DB2_PROCEDURE = 3;
	public static final int PLI_COMPILE_PROCEDURE = 4;
	public static final int PLI_CICS_PROCEDURE = 5;
	public static final int PLI_DB2_PROCEDURE = 6;
	public static final int ASM_ASSEMBLE_PROCEDURE = 7;
	public static final int BMS_ASSEMBLE_PROCEDURE = 8;
	public static final int BMS_DSECT_PROCEDURE = 9;
	public static final int LINK_PROCEDURE = 10;
	public static final int RUN_PROCEDURE = 11;
	
	/**
	 * Step codes start at 20, above the procedure codes 1 to 11, so a step code never equals a
	 * procedure code.
	 */
	public static final int STANDARD_STEP = 20;
	public static final int ADDED_STEP = 21;

	/**
	 * The MFS codes start at 30, apart from both ranges above.
	 */
	public static final int MFS_COMPILE_PROCEDURE = 30;
	public static final int MFS_COMPILE_STEP1 = 32;
	public static final int MFS_COMPILE_STEP2 = 33;
}
