/*
 * Builds the Run property form as a tree of sections, where the entry chosen in the tree decides
 * which content is drawn in the page. Procedures and steps plus JCL substitution are always
 * present. Debug and code coverage sections are appended before the tree gets its input, but only
 * when a contribution to the runFormPageExtension point can be instantiated. createSection routes
 * each chosen entry to RunProceduresAndSteps, JCLSubstitution or the extension, and
 * enableOverrides ties the first two sections to the property names each may override.
 * selectReveal also accepts one fixed request string and answers it by selecting the procedures
 * entry.
 */
package com.ibm.ftt.ui.properties.formpages.run;

import com.ibm.ftt.ui.properties.formpages.IRunFormPageExtension;
import com.ibm.ftt.ui.properties.formpages.core.TreeFormPage;
import com.ibm.ftt.ui.properties.formpages.language.JCLSubstitution;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;

/**
 * Run property page.
 * 
 */
public class RunFormPage extends TreeFormPage {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corporation 2009. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp."; //$NON-NLS-1$

    private Object deferredSelectRevealObject = null;
    /**
     * Labels for the tree entries; indexes 0 and 1 are fixed, and createFormContent may replace
     * the array with a four-entry copy.
     */
    private String[] sections = new String[] {
        PropertyPagesResources.PBTabCreator_procsTab,
        PropertyPagesResources.PBTabCreator_userVarTab,
    };
    
    /**
     * The Debug and Code Coverage pages, contributed at runFormPageExtension; null when none is.
     */
    private IRunFormPageExtension extension = getExtension();
    
    @Override
    protected void createFormContent(IManagedForm managedForm) {
        super.createFormContent(managedForm);
        
        // The array is rebuilt before setInput so the tree shows all four entries; without an
        // extension it stays at two and the debug branches of createSection are never reached.
        if (extension != null) {
            sections = new String[] { sections[0], sections[1], PropertyPagesResources.RunFormPage_debugTab, PropertyPagesResources.RunFormPage_codeCoverageTab };
        }
        treeViewer.setInput(sections);
        
        managedForm.reflow(true);
    }
    
    protected void enableOverrides() {
        enableOverrides(sections[0], getStepOverrideProperties());
        enableOverrides(sections[1], JCLSubstitution.getOverridePropertyNames());
    }

    protected void createSection(String name, Composite parent) {
        // Matching is by object identity, so name must be the very String instance held in
        // sections, not merely an equal one.
        if(name == sections[0]) {
            createProceduresAndSteps(parent);
        }
        else if (name == sections[1]) {
            createJCLSubstitution(parent);
        }
        else if (sections.length > 2 && name == sections[2]) {
            extension.createAndInitializeDebugPage(getManagedForm(), parent, instance, toolkitHelper.getSystem());
        }
        else if (sections.length > 3 && name == sections[3]) {
            extension.createAndInitializeCodeCoveragePage(getManagedForm(), parent, instance);
        }
    }
    
    private static IRunFormPageExtension getExtension() {
        // Returns the first contribution that instantiates; a contribution whose class fails to
        // load is logged and the next element is tried, and null results when none succeeds or
        // none is registered.
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor("com.ibm.ftt.ui.properties.formpages.runFormPageExtension")) { //$NON-NLS-1$
            try {
                return (IRunFormPageExtension) element.createExecutableExtension("class"); //$NON-NLS-1$
            } catch (CoreException e) {
                Platform.getLog(RunFormPage.class).log(e.getStatus());
            }
        }
        return null;
    }
    
    private void createJCLSubstitution(Composite parent) {
        JCLSubstitution jclSubstitution = new JCLSubstitution();
        jclSubstitution.initialize(getManagedForm(), parent, instance);
    }
    
    private void createProceduresAndSteps(Composite parent) {
        RunProceduresAndSteps procedures = new RunProceduresAndSteps();
        procedures.initialize(getManagedForm(), parent, instance);        
    }

    protected String[] getStepOverrideProperties() {
        String[] procProperties = new String[] {
            "PROCEDURE_NAME", //$NON-NLS-1$
            "JOB_STEPS", //$NON-NLS-1$
            "ADDED_STEP_OPTIONS", //$NON-NLS-1$
            "ADDED_STEP_ADDITIONAL_JCL", //$NON-NLS-1$
        };
        
        
        String[] runStepProperties = RunStepOptions.getOverridePropertyNames();
        
        // Procedure properties come first, then the ten step option names, giving a fourteen-entry
        // array.
        List<String> all = new ArrayList<String>(Arrays.asList(procProperties));
        all.addAll(Arrays.asList(runStepProperties));
        
        return all.toArray(new String[all.size()]);
    }
    
    public boolean selectReveal(Object object) {
        // The superclass gets the first chance; only a request it declined that equals the fixed
        // string is handled here, and any other object returns false.
        boolean retval = super.selectReveal(object);
        if (!retval && object instanceof String) {
        	
        	/* An "S&R RP" request opens the Run property page straight away. */
        	
            if (((String)object).equals("S&R RP")) //$NON-NLS-1$
            	retval = true;
            else
            	return retval;
       	
            // Selection needs the tree; if the tree has not been created yet, the request is kept
            // in deferredSelectRevealObject instead.
            if (treeViewer != null) {
                selectRevealObject(object);
            } else {
                deferredSelectRevealObject = object;
            }
        }
        return retval;
    }
    
    private void selectRevealObject(Object object) {
    	
    	/*
    	 * Select the procedures and steps entry, the first of the sections[] defined above.
    	 */
    	
    	if (object.equals("S&R RP")) //$NON-NLS-1$
    		if (object.equals("S&R RP")) //$NON-NLS-1$
    			treeViewer.setSelection(new TreeSelection(new TreePath(new Object[] {
    				PropertyPagesResources.PBTabCreator_procsTab
    			})));
    }
}
