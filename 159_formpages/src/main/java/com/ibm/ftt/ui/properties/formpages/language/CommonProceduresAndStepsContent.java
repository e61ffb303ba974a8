/*
 * Holds the DB2 and CICS JCL procedures and the compile options for language-specific
 * procedures-and-steps sections, and copies a procedure's enabled state into a host property.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.properties.impl.jcl.JCLProcedure;

/**
 * Common base type for the individual language type's 
 * (language specific) procedures and steps sections.
 *
 */
public abstract class CommonProceduresAndStepsContent extends ProceduresAndStepsContent {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	protected JCLProcedure db2Procedure;
	protected JCLProcedure cicsProcedure;
	protected CompileOptions compileOptions;
	
	public CommonProceduresAndStepsContent(boolean incremental) {
		super(incremental);
	}

	protected void procSetEnabled(JCLProcedure proc) {
		
		// Procedures are matched by identity with the stored ones. The DB2 procedure writes
		// HOST_DB2_PREPROCESSOR, the CICS procedure writes HOST_CICS_SEPTRANSLATOR, and any other
		// procedure changes nothing.
		if( proc == db2Procedure ) {
			instanceHelper.setBooleanValue("HOST_DB2_PREPROCESSOR",proc.isEnabled());
		}
		else if( proc == cicsProcedure ) {
			instanceHelper.setBooleanValue("HOST_CICS_SEPTRANSLATOR",proc.isEnabled());
		}
	}
	
	public CompileOptions getCompileOptions() {
		return compileOptions;
	}
}
