/*
 * Defines the DB2, CICS and compile JCL procedures for PL/I and chooses which options editor opens
 * when a step is edited. createProcs registers the procedures with root and keeps the DB2 and CICS
 * ones in inherited fields. invokeEdit reads db2Procedure, so createProcs must run first.
 * invokeEdit dispatches first on the step type and then on the type of the step's procedure,
 * handing each editor to displayStepSection.
 */
package com.ibm.ftt.language.pli.formpages;

import com.ibm.ftt.properties.impl.jcl.JCLProcedure;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureStep;
import com.ibm.ftt.resources.core.IJCLProcedureConstants;
import com.ibm.ftt.ui.properties.formpages.language.CICSStepOptions;
import com.ibm.ftt.ui.properties.formpages.language.CommonProceduresAndStepsContent;
import com.ibm.ftt.ui.properties.formpages.language.CompileOptions;
import com.ibm.ftt.ui.properties.formpages.language.DB2StepOptions;
import com.ibm.ftt.ui.properties.formpages.language.JCLProcedureAddStepContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

public class PLIProceduresAndSteps extends CommonProceduresAndStepsContent {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public PLIProceduresAndSteps() {
		super(true);
	}
	
	/**
	 * All three calls pass the same four ADDED_STEP_* keys and STANDARD_STEP. The compile call
	 * passes null where the others pass a preprocessor key, and its result is not kept.
	 */
	protected void createProcs() {
		// need to create procedures (procedure types: 6 = DB2, 5 = CICS, 4 = compile; step type 20 = compile)
		db2Procedure = root.createJCLProcedure(instance,"HOST_DB2_JCL_PROCEDURE_NAME",IJCLProcedureConstants.PLI_DB2_PROCEDURE,"HOST_DB2_PREPROCESSOR","HOST_DB2_JOB_STEPS",IJCLProcedureConstants.STANDARD_STEP, "ADDED_STEP_OPTIONS", "ADDED_STEP_ADDITIONAL_JCL", "ADDED_STEP_ERROR_FEEDBACK", "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX");
			
		cicsProcedure = root.createJCLProcedure(instance,"CICS_TRANSLATOR_JCL_PROCEDURE_NAME",IJCLProcedureConstants.PLI_CICS_PROCEDURE,"HOST_CICS_SEPTRANSLATOR","CICS_TRANSLATOR_JOB_STEPS",IJCLProcedureConstants.STANDARD_STEP, "ADDED_STEP_OPTIONS", "ADDED_STEP_ADDITIONAL_JCL", "ADDED_STEP_ERROR_FEEDBACK", "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX");
			
		root.createJCLProcedure(instance,"COMPILE_JCL_PROCEDURE_NAME",IJCLProcedureConstants.PLI_COMPILE_PROCEDURE,null,"COMPILE_JOB_STEPS",IJCLProcedureConstants.STANDARD_STEP, "ADDED_STEP_OPTIONS", "ADDED_STEP_ADDITIONAL_JCL", "ADDED_STEP_ERROR_FEEDBACK", "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX");
			
	}
	
	/**
	 * Step type 21 always opens the added-step editor for that step. Under type 20, any procedure
	 * type other than compile or DB2 falls through to the CICS options editor. Steps of any other
	 * type open nothing.
	 */
	public void invokeEdit(JCLProcedureStep step) {
		int type = step.getType();		
		if (type == 20) {		
			JCLProcedure proc = step.getProc();
			if (proc.getType() == IJCLProcedureConstants.PLI_COMPILE_PROCEDURE) {
				// DB2 options are shown only if HOST_USE_DB2 is true and the DB2 procedure is
				// enabled. For example, HOST_USE_DB2 true with the DB2 procedure disabled gives
				// useDB2 false.
				boolean useDB2 = instanceHelper.getBooleanValue("HOST_USE_DB2");
				// if user wants to use db2, setup db2 optimizer:
				if (useDB2 && !db2Procedure.isEnabled()) {
					useDB2 = false;
				}
				// get compile options:
				compileOptions = new CompileOptions(useDB2,PropertyPagesResources.BldPLICompPreferencePage_IncludeLibraries);
				// compileOptions is kept in an inherited field as well as being displayed.
				displayStepSection(PropertyPagesResources.PLICompileOptionsDialog_title, compileOptions);
			}
			else if (proc.getType() == IJCLProcedureConstants.PLI_DB2_PROCEDURE) {
				// setup db2 options:
				displayStepSection(PropertyPagesResources.CobolDB2OptionsDialog_title, new DB2StepOptions());
			}
			else {
				// setup cics options:
				displayStepSection(PropertyPagesResources.CobolCICSOptionsDialog_title, new CICSStepOptions());
			}	
		}
		else if (type == 21) {
			// added step
			displayStepSection(PropertyPagesResources.JCLProcedureAddStepDialog_title, new JCLProcedureAddStepContent(step));
		}
	}	
}
