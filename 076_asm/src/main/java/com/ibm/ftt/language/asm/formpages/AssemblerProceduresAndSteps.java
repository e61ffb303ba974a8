/*
 * Supplies the assembler content for the procedures and steps section. It registers a single
 * assemble JCL procedure keyed by assembler property names, and opens the matching editor when a
 * step is edited.
 */
package com.ibm.ftt.language.asm.formpages;

import com.ibm.ftt.properties.impl.jcl.JCLProcedure;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureStep;
import com.ibm.ftt.resources.core.IJCLProcedureConstants;
import com.ibm.ftt.ui.properties.formpages.language.JCLProcedureAddStepContent;
import com.ibm.ftt.ui.properties.formpages.language.ProceduresAndStepsContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

public class AssemblerProceduresAndSteps extends ProceduresAndStepsContent {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	public AssemblerProceduresAndSteps() {
		super(false);
	}
	
	protected void createProcs() {
		// These six property names also appear in AssemblerFormPage.getStepOverridePropertyNames,
		// so renaming one means changing both places.
		root.createJCLProcedure(
				instance,
				"ASSEMBLER_JCL_PROCEDURE_NAME", //$NON-NLS-1$
				IJCLProcedureConstants.ASM_ASSEMBLE_PROCEDURE,
				null,
				"ASSEMBLER_JOB_STEPS", //$NON-NLS-1$
				IJCLProcedureConstants.STANDARD_STEP,
				"ADDED_STEP_OPTIONS", //$NON-NLS-1$
				"ADDED_STEP_ADDITIONAL_JCL", //$NON-NLS-1$
				"ADDED_STEP_ERROR_FEEDBACK", //$NON-NLS-1$
				"ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX"); //$NON-NLS-1$
	}
	
	protected void invokeEdit(JCLProcedureStep step) {
		int type = step.getType();
		// Step type 20 opens the assembler options editor only when its procedure is the assemble
		// procedure. Type 21 opens the added-step editor for that step, and any other type does
		// nothing.
		if (type == 20) {
			JCLProcedure proc = step.getProc();
			if (proc.getType() == IJCLProcedureConstants.ASM_ASSEMBLE_PROCEDURE)
				displayStepSection(
						PropertyPagesResources.AsmOptionsDialog_title,
						new AssemblerStepOptions());
		} else if (type == 21) {
			displayStepSection(
					PropertyPagesResources.JCLProcedureAddStepDialog_title,
					new JCLProcedureAddStepContent(step));
		}
	}

}
