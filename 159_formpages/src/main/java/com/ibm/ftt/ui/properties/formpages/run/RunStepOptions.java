/*
 * Draws one run step's options and binds them to the current property instance. createContent lays
 * out the composites, fillComposite creates the widgets and wires each to a property name, and
 * initializeValues then loads stored values into them, so it must run after fillComposite. Two
 * radio groups record the run mode and the order of program parameters and runtime options,
 * storing one boolean per button. The text fields and the JCL editor are kept by the registered
 * helpers. getOverridePropertyNames lists the properties the widgets are bound to, for
 * RunFormPage.getStepOverrideProperties.
 */
package com.ibm.ftt.ui.properties.formpages.run;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.lpex.alef.LpexSourceViewer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Options for a Run step.
 * 
 */
public class RunStepOptions extends FormPageContent {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corporation 2009. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp."; //$NON-NLS-1$

    /**
     * The five run-mode radios share compositeA, so SWT keeps at most one of them selected; each
     * maps to its own boolean property.
     */
    private Button batch;
    private Button debug;
    private Button codeCoverage;
    private Button debugWithIntegratedDebuggerButton;
    private Button codeCoverageWithIntegratedDebuggerButton;
    /**
     * parameters and options are bound through textFieldHelper; parametersOptions and
     * optionsParameters form the second radio group, which sets argument order.
     */
    private Text parameters;
    private Text options;
    private Button parametersOptions;
    private Button optionsParameters;
    private JCLLpexSourceViewer additionalJCL;

    /**
     * @see com.ibm.ftt.ui.properties.formpages.core.FormPageContent#createContent(org.eclipse.swt.widgets.Composite)
     */
    public void createContent(Composite parent) {
        // the outer composite
        GridData data = new GridData(GridData.FILL_BOTH);
        // The outer parent fills the space given to it and holds a single column containing the
        // inner composite.
        parent.setLayoutData(data);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        parent.setLayout(layout);
        
        // the inner composite
        Composite composite = new Composite(parent, SWT.NONE);
        layout = new GridLayout();
        layout.numColumns = 1;
        composite.setLayout(layout);        
        data = new GridData(GridData.FILL_BOTH);
        composite.setLayoutData(data);
        
        // Values are loaded only after the widgets exist, since initializeValues dereferences
        // every button field.
        fillComposite(composite);
        initializeValues();
    }
    
    public void fillComposite(Composite composite) {
        
        PlatformUI.getWorkbench().getHelpSystem().setHelp(
                composite, 
               "com.ibm.etools.zoside.infopop.runp0001"); //$NON-NLS-1$
        
        
        // the first radio button group
        Composite compositeA = toolkitHelper.createComposite(composite);
        GridLayout layoutA = new GridLayout();
        layoutA.numColumns = 1;
        compositeA.setLayout(layoutA);        
        
        
        batch = toolkitHelper.createButton(
                compositeA, 
                PropertyPagesResources.BldGoPreferencePage_RunInBatch, 
                SWT.RADIO);
        // Every radio in the group calls the same handler, which rewrites all five properties from
        // the current selections. SWT also notifies the button being deselected, so the handler
        // may run twice per click and reach the same end state.
        batch.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
            	handleBatchDebug();
            }
        });
        
        debugWithIntegratedDebuggerButton = toolkitHelper.createButton(
                compositeA, 
                PropertyPagesResources.BldGoPreferencePage_DebugWithEnhancedDebugger, 
                SWT.RADIO);
        debugWithIntegratedDebuggerButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
            	handleBatchDebug();
            }
        });
        
        debug = toolkitHelper.createButton(
                compositeA, 
                PropertyPagesResources.BldGoPreferencePage_DebugWithDebugTool, 
                SWT.RADIO);
        debug.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
            	handleBatchDebug();
            }
        });
        
        codeCoverageWithIntegratedDebuggerButton = toolkitHelper.createButton(
                compositeA, 
                PropertyPagesResources.BldGoPreferencePage_CodeCoverageWithEnhancedDebugger, 
                SWT.RADIO);
        codeCoverageWithIntegratedDebuggerButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
            	handleBatchDebug();
            }
        });
        
        codeCoverage = toolkitHelper.createButton(
                compositeA, 
                PropertyPagesResources.BldGoPreferencePage_CodeCoverageWithDebugTool, 
                SWT.RADIO);
        codeCoverage.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
            	handleBatchDebug();
            }
        });
        

        // the program parameters group
        toolkitHelper.createLabel(
                composite,
                PropertyPagesResources.BldGoPreferencePage_ProgramParms);
        parameters = toolkitHelper.createText(composite);
        // Bound under the name PROGRAM_PARAMETERS_ENABLED, which is also the name
        // getOverridePropertyNames reports for this field.
        textFieldHelper.register(parameters, "PROGRAM_PARAMETERS_ENABLED"); //$NON-NLS-1$
        // Validation runs on each key release, after the text has changed.
        parameters.addListener (SWT.KeyUp, new Listener () {
            public void handleEvent (Event e) {
            	handleParametersUpdated();
            }
        });

        // the runtime options group
        toolkitHelper.createLabel(
                composite, 
                PropertyPagesResources.BldGoPreferencePage_RuntimeOptions);
        options = toolkitHelper.createText(composite);
        textFieldHelper.register(options, "OPTIONS"); //$NON-NLS-1$
        // Input in this field is forced to upper case.
        textFieldHelper.forceUpperCase(options);
        options.addListener (SWT.KeyUp, new Listener () {
            public void handleEvent (Event e) {
            	handleOptionsUpdated();
            }
        });
    
        // the runtime section
        Composite compositeB = toolkitHelper.createComposite(composite);
        GridLayout layoutB = new GridLayout();
        layoutB.numColumns = 1;
        compositeB.setLayout(layoutB);        
        toolkitHelper.createLabel(
                compositeB, 
                PropertyPagesResources.BldGoPreferencePage_RuntimeOptionsProgramParmsOrderTitle);
        // Both order radios live in compositeB, apart from compositeA, so choosing an order does
        // not clear the run mode.
        parametersOptions = toolkitHelper.createButton(
                compositeB, 
                PropertyPagesResources.BldGoPreferencePage_ProgramParmsRuntimeOptions, 
                SWT.RADIO);
        parametersOptions.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                handleParameterOrder();
            }
        });
        optionsParameters = toolkitHelper.createButton(
                compositeB, 
                PropertyPagesResources.BldGoPreferencePage_RuntimeOptionsProgramParms, 
                SWT.RADIO);
        optionsParameters.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
            	handleParameterOrder();
            }
        });
        
        // the additional JCL group
        toolkitHelper.createLabel(
                composite, 
                PropertyPagesResources.BldGoPreferencePage_AdditionalJCL,
                GridData.HORIZONTAL_ALIGN_FILL);
        additionalJCL = toolkitHelper.createJCLLpexText(composite);
        jclLpexHelper.register(additionalJCL, "ADDITIONAL_JCL"); //$NON-NLS-1$
        LpexSourceViewer additionalJCLViewer = additionalJCL.getViewer();
        // getViewer can return null, in which case no accessible name is set; otherwise screen
        // readers announce the editor with the same label text shown above it.
        if (additionalJCLViewer != null) {
            additionalJCLViewer.getActiveLpexWindow().textWindow().getAccessible().addAccessibleListener(
                    new AccessibleAdapter() {
                        public void getName(AccessibleEvent e) {
                            e.result = PropertyPagesResources.BldGoPreferencePage_AdditionalJCL;
                        }
                    });
        }
    }
    
    protected void handleOptionsUpdated() {
        // Old messages for this field are removed first so a corrected value does not keep a stale
        // error.
        messageHelper.clearMessages(options);
        validator.validateOptions(options);
    }
    
    protected void handleParametersUpdated() {
        messageHelper.clearMessages(parameters);
        // Program parameters are checked by the same validateOptions call as the runtime options
        // field.
        validator.validateOptions(parameters);
    }
    
    protected void handleBatchDebug() {
        // All five flags are written together so the stored state mirrors the radios; with one
        // radio selected, exactly one flag is true.
        instanceHelper.setBooleanValue("RUN_IN_BATCH", batch.getSelection()); //$NON-NLS-1$
        instanceHelper.setBooleanValue("RUN_IN_BATCH_WITH_DEBUG", debug.getSelection()); //$NON-NLS-1$
        instanceHelper.setBooleanValue("RUN_FOR_CODECOVERAGE", codeCoverage.getSelection()); //$NON-NLS-1$
        instanceHelper.setBooleanValue("RUN_DEBUG_WITH_INTEGRATED_DEBUGER", debugWithIntegratedDebuggerButton.getSelection()); //$NON-NLS-1$
        instanceHelper.setBooleanValue("RUN_CODECOVERAGE_WITH_INTEGRATED_DEBUGER", codeCoverageWithIntegratedDebuggerButton.getSelection()); //$NON-NLS-1$
    }
    
    protected void handleParameterOrder() {
        // Both flags are stored, each the opposite of the other after a completed click, so
        // readers can test either name.
        instanceHelper.setBooleanValue("PROGRAM_PARAMETERS_BEFORE_RUNTIME_OPTIONS", parametersOptions.getSelection()); //$NON-NLS-1$
        instanceHelper.setBooleanValue("RUNTIME_OPTIONS_BEFORE_PROGRAM_PARAMETERS", optionsParameters.getSelection()); //$NON-NLS-1$
    }
    
    protected void initializeValues() {
        // The helpers fill the text fields and the JCL editor from the instance before the radios
        // are set.
        textFieldHelper.initialize();
        jclLpexHelper.initialize();
        
        // In SWT, setSelection does not fire selection listeners, so loading values here writes
        // nothing back to the instance.
        batch.setSelection(instanceHelper.getBooleanValue("RUN_IN_BATCH")); //$NON-NLS-1$
        debug.setSelection(instanceHelper.getBooleanValue("RUN_IN_BATCH_WITH_DEBUG")); //$NON-NLS-1$
        codeCoverage.setSelection(instanceHelper.getBooleanValue("RUN_FOR_CODECOVERAGE")); //$NON-NLS-1$
        debugWithIntegratedDebuggerButton.setSelection(instanceHelper.getBooleanValue("RUN_DEBUG_WITH_INTEGRATED_DEBUGER")); //$NON-NLS-1$
        codeCoverageWithIntegratedDebuggerButton.setSelection(instanceHelper.getBooleanValue("RUN_CODECOVERAGE_WITH_INTEGRATED_DEBUGER")); //$NON-NLS-1$
        
        String parmOrder = instanceHelper.getValue("PROGRAM_PARAMETERS_BEFORE_RUNTIME_OPTIONS"); //$NON-NLS-1$
        // A null value means no order was ever stored, so the default comes from the property
        // groups and is not written until the user picks a radio. For example, with COBOL_SETTINGS
        // present, order is true, so parametersOptions is selected and optionsParameters cleared.
        if (parmOrder == null) {
            boolean order = isCOBOLMainProgramSelected();
            parametersOptions.setSelection(order);
            optionsParameters.setSelection(!order);
        }
        else {
            // A stored order reads both flags separately, so it relies on both having been saved
            // together by handleParameterOrder.
            parametersOptions.setSelection(instanceHelper.getBooleanValue("PROGRAM_PARAMETERS_BEFORE_RUNTIME_OPTIONS")); //$NON-NLS-1$
            optionsParameters.setSelection(instanceHelper.getBooleanValue("RUNTIME_OPTIONS_BEFORE_PROGRAM_PARAMETERS")); //$NON-NLS-1$
        }
    }

    /**
     * Decides the default parameter order by looking at the first property group only.
     */
    private boolean isCOBOLMainProgramSelected() {
    	
    	// with no property group to inspect, default to true
        if (instance.getPropertyGroups().isEmpty()) return true;  
        IPropertyGroup set = instance.getPropertyGroups().get(0);
       
        if (set == null) {
        	return true;
        }
        ICategoryInstance cobol = null;
        // The loop variable shadows the instance field. Every category is scanned, and the result
        // is true when any category of the first group is named COBOL_SETTINGS. For example,
        // PLI_SETTINGS with COBOL_SETTINGS gives true; PLI_SETTINGS alone gives false.
        for (ICategoryInstance instance : set.getCategoryInstances()) {
            if (instance.getCategory().getName().equals("COBOL_SETTINGS")) { //$NON-NLS-1$
                cobol = instance;
            }
        }
        
        if(cobol != null) {
        	return true;
        }
        
        return false;
    }
    
    /**
     * The ten names match those bound to widgets in fillComposite; RunFormPage appends them after
     * its four procedure properties.
     */
    public static String[] getOverridePropertyNames() {
        return new String[] {
            "RUN_IN_BATCH", //$NON-NLS-1$
            "RUN_IN_BATCH_WITH_DEBUG", //$NON-NLS-1$
            "PROGRAM_PARAMETERS_ENABLED", //$NON-NLS-1$
            "PROGRAM_PARAMETERS_BEFORE_RUNTIME_OPTIONS", //$NON-NLS-1$
            "RUNTIME_OPTIONS_BEFORE_PROGRAM_PARAMETERS", //$NON-NLS-1$
            "OPTIONS", //$NON-NLS-1$
            "ADDITIONAL_JCL", //$NON-NLS-1$
            "RUN_FOR_CODECOVERAGE", //$NON-NLS-1$  
            "RUN_DEBUG_WITH_INTEGRATED_DEBUGER", //$NON-NLS-1$  
            "RUN_CODECOVERAGE_WITH_INTEGRATED_DEBUGER" //$NON-NLS-1$
        };
    }

}
