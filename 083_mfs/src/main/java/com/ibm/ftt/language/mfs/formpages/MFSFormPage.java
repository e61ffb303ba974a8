/*
 * Builds the MFS property form as a tree of two sections: procedures and steps, and JCL
 * substitution. createFormContent sets the section names as the tree input, and createSection
 * builds the content for a given section name. enableOverrides links each section to the property
 * keys its content can override.
 */
package com.ibm.ftt.language.mfs.formpages;

import com.ibm.ftt.ui.properties.formpages.core.TreeFormPage;
import com.ibm.ftt.ui.properties.formpages.language.JCLSubstitution;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;

public class MFSFormPage extends TreeFormPage {

    public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All Rights Reserved."
            + "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Index 0 is procedures and steps and index 1 is JCL substitution; enableOverrides and
     * createSection both rely on this order.
     */
    private String[] sections = new String[]{PropertyPagesResources.PBTabCreator_procsTab, PropertyPagesResources.PBTabCreator_userVarTab}; 

    protected void createFormContent(IManagedForm managedForm) {
        super.createFormContent(managedForm);
        
        treeViewer.setInput(sections);
        
        // Reflowing after setting the input lets the form lay out the newly filled tree.
        managedForm.reflow(true);
    }
    
    protected void enableOverrides() {
        // Procedures and Steps
        enableOverrides(sections[0], MFSStepOptions.getOverridePropertyNames());
        
        // JCL Substitution
        enableOverrides(sections[1], JCLSubstitution.getOverridePropertyNames());        
    }
    
    protected void createSection(String name, Composite parent) {
        // Compares by reference, so only the String objects held in sections match; an equal but
        // distinct string builds nothing.
        if (name == sections[0]) {
            createProceduresAndSteps(parent);
            return;
        }
        
        if (name == sections[1]) {
            createJCLSubstitution(parent);
            return;
        }
    }
    
    private void createJCLSubstitution(Composite parent) {
        JCLSubstitution jclSubstitution = new JCLSubstitution();
        jclSubstitution.initialize(getManagedForm(), parent, instance);
    }

    private void createProceduresAndSteps(Composite parent) {
        MFSProceduresAndSteps procedures = new MFSProceduresAndSteps();
        procedures.initialize(getManagedForm(), parent, instance);
    }
}
