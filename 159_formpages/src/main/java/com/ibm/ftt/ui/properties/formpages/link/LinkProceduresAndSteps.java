/*
 * Adapts the shared procedures-and-steps content to link builds: createProcs defines the link JCL
 * procedure from instance properties, and invokeEdit opens the editor that fits a chosen step.
 */
package com.ibm.ftt.ui.properties.formpages.link;

import com.ibm.ftt.properties.impl.jcl.JCLProcedure;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureStep;
import com.ibm.ftt.resources.core.IJCLProcedureConstants;
import com.ibm.ftt.ui.properties.formpages.language.JCLProcedureAddStepContent;
import com.ibm.ftt.ui.properties.formpages.language.ProceduresAndStepsContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

public class LinkProceduresAndSteps extends ProceduresAndStepsContent {

	public static final String COPY_RIGHT =     "  Licensed Materials - Property of IBM, " +
												"5724-T07, Copyright IBM Corporation 2009. All Rights Reserved." +
												"  US Government Users Restricted Rights - Use, duplication or " +
												"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 		

	public LinkProceduresAndSteps() {
		super(false);
	}
	
	@Override
	protected void createProcs() {	
		// These property names are the first four that LinkFormPage.getStepOverridePropertyNames
		// lists, so a rename here must be made there too.
		root.createJCLProcedure(instance, "JCL_PROCEDURE_NAME", 
				IJCLProcedureConstants.LINK_PROCEDURE, null, "JOB_STEPS", IJCLProcedureConstants.STANDARD_STEP, 
				"ADDED_STEP_OPTIONS", "ADDED_STEP_ADDITIONAL_JCL", null, null);		
	}

	@Override
	protected void invokeEdit(JCLProcedureStep step) {
		int type = step.getType();
			
		// A type 20 step is edited with LinkStepOptions only when its procedure is the link
		// procedure, a type 21 step gets the add-step editor, and any other type opens nothing.
		if(type == 20) {
			JCLProcedure proc = step.getProc();
			if(proc.getType() == IJCLProcedureConstants.LINK_PROCEDURE) {
				displayStepSection(PropertyPagesResources.LinkOptionsDialog_title, new LinkStepOptions());
			}	
		
		} else if(type == 21) {
			displayStepSection(PropertyPagesResources.JCLProcedureAddStepDialog_title, new JCLProcedureAddStepContent(step,false));		
		}		
		
	}
}
