/*
 * Supplies the MFS-specific content for the procedures and steps section. createProcs adds one MFS
 * compile procedure to the shared tree, naming the property keys that hold its procedure name,
 * step names and added steps. invokeEdit opens the editor that matches a selected step.
 */
package com.ibm.ftt.language.mfs.formpages;

import com.ibm.ftt.properties.impl.jcl.JCLProcedure;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureStep;
import com.ibm.ftt.resources.core.IJCLProcedureConstants;
import com.ibm.ftt.ui.properties.formpages.language.JCLProcedureAddStepContent;
import com.ibm.ftt.ui.properties.formpages.language.ProceduresAndStepsContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

public class MFSProceduresAndSteps extends ProceduresAndStepsContent {
    
    public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All Rights Reserved."
            + "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
  
    public MFSProceduresAndSteps() {
        super(false);
    }

    // 30 is the compile procedure type, 20 the compile step type
    protected void createProcs() {
    
        // The quoted strings are property keys, not values. COMPILE_JCL_PROCEDURE_NAME and
        // COMPILE_STEPNAMES also appear in MFSStepOptions.getOverridePropertyNames, so overrides
        // apply to them.
        root.createJCLProcedure(instance, "COMPILE_JCL_PROCEDURE_NAME", IJCLProcedureConstants.MFS_COMPILE_PROCEDURE, null, "COMPILE_STEPNAMES", IJCLProcedureConstants.STANDARD_STEP, "ADDED_STEP_OPTIONS", "ADDED_STEP_ADDITIONAL_JCL", null, null);
    }


    /**
     * A type 20 step opens MFSStepOptions only when its procedure is the MFS compile procedure. A
     * type 21 step opens the generic add-step editor, and any other type opens nothing.
     */
    protected void invokeEdit(JCLProcedureStep step) {
        int type = step.getType();
               
        if (type == 20) {
            JCLProcedure proc = step.getProc();
            if (proc.getType() == IJCLProcedureConstants.MFS_COMPILE_PROCEDURE) {
                displayStepSection(PropertyPagesResources.MFSOptionsDialog_title, new MFSStepOptions());
            }
        } else if (type == 21) {
            displayStepSection(PropertyPagesResources.JCLProcedureAddStepDialog_title, new JCLProcedureAddStepContent(step, false));
        }
    }
    
}
