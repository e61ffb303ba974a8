/*
 * Supplies the procedures-and-steps content of the Run page. createProcs registers a run procedure
 * whose name, steps, added options and added JCL are bound to the listed instance properties, and
 * invokeEdit opens the matching editor for a chosen step.
 */
package com.ibm.ftt.ui.properties.formpages.run;

import com.ibm.ftt.properties.impl.jcl.JCLProcedure;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureStep;
import com.ibm.ftt.resources.core.IJCLProcedureConstants;
import com.ibm.ftt.ui.properties.formpages.language.JCLProcedureAddStepContent;
import com.ibm.ftt.ui.properties.formpages.language.ProceduresAndStepsContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

/**
 * Procedures and Steps content for the Run property page.
 * 
 */
public class RunProceduresAndSteps extends ProceduresAndStepsContent {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corporation 2009. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp."; //$NON-NLS-1$

    public RunProceduresAndSteps() {
        super(false);
    }
    
    protected void createProcs() {
        // These are the same four property names that RunFormPage.getStepOverrideProperties lists
        // first, so overrides and this procedure refer to the same values.
        root.createJCLProcedure(
                instance, 
                "PROCEDURE_NAME", //$NON-NLS-1$
                IJCLProcedureConstants.RUN_PROCEDURE, 
                null, 
                "JOB_STEPS", //$NON-NLS-1$
                IJCLProcedureConstants.STANDARD_STEP, 
                "ADDED_STEP_OPTIONS", //$NON-NLS-1$
                "ADDED_STEP_ADDITIONAL_JCL",  //$NON-NLS-1$
                null,
                null);
         
    }
    
    protected void invokeEdit(JCLProcedureStep step) {
        
        int type = step.getType();
        // Type 20 opens the run options only when the step's procedure is the run procedure; type
        // 21 opens the add-step content; any other type leaves the page unchanged.
        if (type == 20) {
            JCLProcedure proc = step.getProc();
                if (proc.getType() == IJCLProcedureConstants.RUN_PROCEDURE) {
                displayStepSection(
                        PropertyPagesResources.RunOptionsDialog_title,
                        new RunStepOptions());
            }
        }
        else if (type == 21) {
            displayStepSection(
                    PropertyPagesResources.JCLProcedureAddStepDialog_title, 
                    new JCLProcedureAddStepContent(step, false));
            
        }
    }
}
