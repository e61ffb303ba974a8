/*
 * Supplies the COBOL procedures and steps content. createProcs registers three JCL procedures with
 * the shared root, for DB2, CICS and compile, and keeps references to the DB2 and CICS ones.
 * invokeEdit opens the options section that fits a chosen step. It reads the stored DB2 procedure
 * again to decide whether the compile options dialog disables its DBRM field, so createProcs must
 * have run before a compile step is edited.
 */
package com.ibm.ftt.language.cobol.formpages;

import com.ibm.ftt.properties.impl.jcl.JCLProcedure;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureStep;
import com.ibm.ftt.resources.core.IJCLProcedureConstants;
import com.ibm.ftt.ui.properties.formpages.language.CICSStepOptions;
import com.ibm.ftt.ui.properties.formpages.language.CommonProceduresAndStepsContent;
import com.ibm.ftt.ui.properties.formpages.language.CompileOptions;
import com.ibm.ftt.ui.properties.formpages.language.DB2StepOptions;
import com.ibm.ftt.ui.properties.formpages.language.JCLProcedureAddStepContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

public class COBOLProceduresAndSteps extends CommonProceduresAndStepsContent {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public COBOLProceduresAndSteps() {
		super(true);
	}
	
	protected void createProcs() {
		// Each call passes property keys for the procedure name, a flag key, the job-step list and
		// the added-step settings; the three calls share the same four added-step keys.
		db2Procedure = root.createJCLProcedure(instance, "HOST_DB2_JCL_PROCEDURE_NAME", IJCLProcedureConstants.COBOL_DB2_PROCEDURE,
												"HOST_DB2_PREPROCESSOR", "HOST_DB2_JOB_STEPS", IJCLProcedureConstants.STANDARD_STEP, "ADDED_STEP_OPTIONS", "ADDED_STEP_ADDITIONAL_JCL",
												"ADDED_STEP_ERROR_FEEDBACK", "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX");
		cicsProcedure = root.createJCLProcedure(instance, "CICS_TRANSLATOR_JCL_PROCEDURE_NAME", IJCLProcedureConstants.COBOL_CICS_PROCEDURE,
												"HOST_CICS_SEPTRANSLATOR", "CICS_TRANSLATOR_JOB_STEPS", IJCLProcedureConstants.STANDARD_STEP, "ADDED_STEP_OPTIONS", "ADDED_STEP_ADDITIONAL_JCL",
												"ADDED_STEP_ERROR_FEEDBACK", "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX");
		// The compile procedure passes null where the DB2 and CICS calls pass a flag key, and its
		// return value is not kept.
		root.createJCLProcedure(instance, "COMPILE_JCL_PROCEDURE_NAME", IJCLProcedureConstants.COBOL_COMPILE_PROCEDURE,
				null, "COMPILE_JOB_STEPS", IJCLProcedureConstants.STANDARD_STEP, "ADDED_STEP_OPTIONS", "ADDED_STEP_ADDITIONAL_JCL",
				"ADDED_STEP_ERROR_FEEDBACK", "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX");										
	}
	
	/**
	 * Dispatches on step type. Type 20 steps open an options section chosen by their owning
	 * procedure's type, type 21 steps open the add-step section, and any other type does nothing.
	 */
	public void invokeEdit(JCLProcedureStep step) {
		int type = step.getType();
		if(type == 20) {
			JCLProcedure proc = step.getProc();
			
			if(proc.getType() == IJCLProcedureConstants.COBOL_COMPILE_PROCEDURE){
				// Disable DBRM field in COBOL Compile Options Dialog 
				// if user has selected HOST_USE_DB2 field and the DB2 procedure is not enabled
				boolean disableDBRMField = instanceHelper.getBooleanValue("HOST_USE_DB2")
											&& ! db2Procedure.isEnabled();
				compileOptions =  new CompileOptions(disableDBRMField);
				displayStepSection(PropertyPagesResources.CobolCompileOptionsDialog_title, compileOptions);
				
			}
			else if(proc.getType() == IJCLProcedureConstants.COBOL_DB2_PROCEDURE)
				displayStepSection(PropertyPagesResources.CobolDB2OptionsDialog_title, new DB2StepOptions());
			else
				displayStepSection(PropertyPagesResources.CobolCICSOptionsDialog_title, new CICSStepOptions());
		}
		else if(type == 21)
			displayStepSection(PropertyPagesResources.JCLProcedureAddStepDialog_title, new JCLProcedureAddStepContent(step));
	}

}
