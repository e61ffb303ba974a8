package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * The wizard page used to collect the runtime settings for a new system.
 */
public class NewSystemRuntimeWizardPage
    extends WizardPage implements Listener {

    private static final String COPY_RIGHT =
          "  Licensed Materials - Property of Contoso, 5724-B67, (C) Copyright Contoso"
        + " Ltd. 2001, 2002 All rights reserved.  US Government Users Restricted"
        + " Rights - Use, duplication or disclosure restricted by GSA ADP Schedule"
        + " Contract with Contoso Ltd.";
    /**
     * Only 25 pixels, narrower than the 100 used on the PL/I page, for the read-only name and user
     * ID fields.
     */
    private static final int SIZING_TEXT_FIELD_WIDTH = 25;

    // PBBldGo 'Run Options' Text Field 
    private Text PBBldGoAdditionalRunoptsTextField = null;

    // PBBldGo 'Go Step Library' Text Field 
    private Text PBBldGoAdditionalSteplibTextField = null;

    // PBBldGo 'Additional JCL' Multi-line Text Field 
    private Text PBBldGoAdditionalJCLTextField = null;

    // PBBldGo 'Runtime Output' Text Field, not created on this page
    private Text PBBldGoRuntimeOutputTextField = null;

    // PBBldGo 'Run in Batch' Radio button 
    private Button PBBldRunModeBatchRadioButton;

    // PBBldGo 'Run in Debugger' Radio button
    private Button PBBldRunModeDebugRadioButton;
    
    // local boolean values for selected state
    boolean selectFalse = false;
    boolean selectTrue = true;
    
    protected PBSystemNavigator fSystemNavigator;
    protected NewSystemCreationWizard fNewSystemCreationWizard;
    protected Text systemNameField;
    protected Text userIDField;
    protected String fUserID;
    
    // simple class to contain the object properties
    protected Vector pageProps;

    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

    /**
     * public NewSystemRuntimeWizardPage( ... ) - Creates a wizard page with given pageName.
     * Invokes super(pageName). Sets the title and description.
     */
    public NewSystemRuntimeWizardPage(
        String pageName,
        PBSystemNavigator view,
        NewSystemCreationWizard newSysCreationWizard) {
        super(pageName);
        fSystemNavigator = view;
        fNewSystemCreationWizard = newSysCreationWizard;
        setTitle(PBSystemPlugin.getResource("%NewSystemRuntimeWizardPage.title"));
        setDescription(PBSystemPlugin.getResource("%NewSystemRuntimeWizardPage.description"));
    }

    /**
     * Creates the system info group and the runtime settings controls.
     */
    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        composite.setLayout(layout);
        composite.setLayoutData(
            new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

        WorkbenchHelp.setHelp(
            composite,
            "com.ibm.ftt.ui.views.navigator.prwp0006");

        createSystemComposite(composite);
        // The two radio buttons share the composite, so SWT keeps them mutually exclusive;
        // getPageProperties relies on that when it reports the two flags.
        PBBldRunModeBatchRadioButton =
            createRadioButton(
                composite,
                PBPlugin.getResource("%BldGoPreferencePage.RunInBatch"));
        PBBldRunModeDebugRadioButton =
            createRadioButton(
                composite,
                PBPlugin.getResource("%BldGoPreferencePage.RunInTheDebugger"));

        createLabel(
            composite,
            PBPlugin.getResource("%BldGoPreferencePage.RuntimeLibraries"));

        PBBldGoAdditionalSteplibTextField = createTextField(composite);

        createLabel(
            composite,
            PBPlugin.getResource("%BldGoPreferencePage.RuntimeOptions"));
            
        PBBldGoAdditionalRunoptsTextField = createTextField(composite);            
            
        createLabel(
            composite,
            PBPlugin.getResource("%BldGoPreferencePage.AdditionalJCL"));

        PBBldGoAdditionalJCLTextField = createTextEditField(composite);

        // Selects Batch when Debug is not already selected, so one run mode is always chosen.
        // updateValues runs next and sets both buttons from the properties, so it can still clear
        // Batch.
        initializePage();

        // Needs every control created above; the properties must hold all five RUNTIME keys, since
        // a missing key gives a null that fails here.
        updateValues(fNewSystemCreationWizard.getInitialProperties());
        setControl(composite);
    }
    
    // Collects the runtime settings of this page
    public Vector getPageProperties() {
        // The order of elements is fixed: batch flag, debug flag, STEPLIBs, runtime options,
        // additional JCL. Code that reads this Vector by position depends on it.
        pageProps = new Vector();

        // runInBatch and runInDebug are mutually exclusive
        String runInBatch = "FALSE";
        String runInDebug = "FALSE";
        // Each flag is stored as the string "TRUE" or "FALSE", matching what updateValues looks
        // for when reading them back.
        if (PBBldRunModeBatchRadioButton.getSelection() == true) {
            runInBatch = "TRUE";
        }
        pageProps.addElement(runInBatch);
        if (PBBldRunModeDebugRadioButton.getSelection() == true) {
            runInDebug = "TRUE";
        }
        pageProps.addElement(runInDebug);

        // Go STEPLIBs
        pageProps.addElement(PBBldGoAdditionalSteplibTextField.getText());

        // Runtime Options
        pageProps.addElement(PBBldGoAdditionalRunoptsTextField.getText());

        // Additional JCL
        pageProps.addElement(PBBldGoAdditionalJCLTextField.getText());

        return (pageProps);

    }

    /**
     * Sets initial default options.
     */
     protected void initializePage() {
        if (!PBBldRunModeDebugRadioButton.getSelection()) {
            PBBldRunModeBatchRadioButton.setSelection(selectTrue);
        }
     }

    /**
     * Utility method that creates a label instance
     * and sets the default layout data.
     *
     * @param parent  the parent for the new label
     * @param text    the text for the new label
     * @return the new label
     */
    private Label createLabel(Composite parent, String text) {
        Label label = new Label(parent, SWT.LEFT);
        label.setText(text);

        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        label.setLayoutData(data);

        return label;

    } // end method createLabel(...)

    /**
     * Utility method that creates a radio button instance
     * and sets the default layout data.
     *
     * @param parent  the parent for the new button
     * @param label   the label for the new button
     * @return the newly-created button
     */
    private Button createRadioButton(Composite parent, String label) {
        Button button = new Button(parent, SWT.RADIO);
        button.setText(label);

        // Selection events revalidate the page through handleEvent, the same as Modify events from
        // the text fields.
        button.addListener(SWT.Selection, this);

        GridData data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        button.setLayoutData(data);

        return button;

    } // end method createRadioButton(...)

    /**
     * Utility method that creates a multiline text field instance
     * and sets the default layout data.
     *
     * @param parent  the parent for the new text field
     * @return the newly-created text field
     */
    private Text createTextEditField(Composite parent) {
        Text text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        text.addListener(SWT.Modify, this);

        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        text.setLayoutData(data);

        // The hints are set after setLayoutData on the same GridData object, so they still apply
        // when the layout runs.
        data.widthHint = 100;
        // Gives the multi-line JCL field a starting size of 100 by 200 pixels instead of one line.
        data.heightHint = 200;

        return text;

    } // end method createTextEditField(...)

    /**
     * Utility method that creates a single-line text field instance
     * and sets the default layout data.
     *
     * @param parent  the parent for the new text field
     * @return the newly-created text field
     */
     private Text createTextField(Composite parent) {
         Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
         text.addListener(SWT.Modify, this);

         GridData data = new GridData(GridData.FILL_HORIZONTAL);
         text.setLayoutData(data);

         return text;
     }

    /**
     * @see org.eclipse.swt.widgets.Listener#handleEvent(Event)
     */
     public void handleEvent(Event e) {
        setPageComplete(validatePage());
     }

    /**
     * Returns whether this page's controls currently all contain valid values.
     */
    protected boolean validatePage() {
        boolean result = true;

        // Deliberately resetting any error message
        setErrorMessage(null);

        if (result) {
          // Only the STEPLIB field is checked. The runtime options and JCL fields fire Modify
          // events but are never validated.
          result &= validateTextFieldifSpecified
             (PBBldGoAdditionalSteplibTextField, 
              "", true, true, true, false);
        }

        if (result) {
            setErrorMessage(null);
        }
        return result;

    } // End method validatePage(...)

    /**
     * Only textField is used; valid, alpha, numeric, whiteSpace and mvsFileName are ignored and
     * the workspace validator decides. Any non-zero return code turns into that code's error
     * message, and the page is reported incomplete.
     */
    protected boolean validateTextFieldifSpecified(Text textField, 
                                                   String valid, 
                                                   boolean alpha, 
                                                   boolean numeric, 
                                                   boolean whiteSpace, 
                                                   boolean mvsFileName) {
     
        boolean result1 = true;
        boolean result2 = true;
        boolean result3 = true;
        // The validator is always told it is being called from the system wizard.
        boolean systemWizard = true;
        
        int rc = fPBWorkspace.validateEntryField(textField.getText(), systemWizard );
        if (rc != 0) {
            setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(rc));
            return false;
        }
        return true;
     }
     
    public Composite createSystemComposite(Composite parent) {
        Composite containerGroup = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        containerGroup.setLayout(layout);
        containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Label containerLabel = new Label(containerGroup, SWT.NONE);
        containerLabel.setText(
            PBSystemPlugin.getResource("%NewSystemCreationWizard.systemNameLabel"));

        systemNameField = new Text(containerGroup, SWT.SINGLE | SWT.READ_ONLY);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        systemNameField.setLayoutData(data);

        Label containerLabel1 = new Label(containerGroup, SWT.NONE);
        containerLabel1
            .setText(
            PBSystemPlugin.getResource("%NewSystemCreationWizard.userIdLabel"));

        userIDField = new Text(containerGroup, SWT.SINGLE | SWT.READ_ONLY);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        userIDField.setLayoutData(data);
        
        return(containerGroup);
        
    }

     public void setSystemNameField(String fSystemNameDisplay) {
                          
        if (systemNameField != null) {
            systemNameField.setText(fSystemNameDisplay);
        }
     }
    
     public void setUserIDField(String fUserIDDisplay) {
                          
        if (userIDField != null) {
            userIDField.setText(fUserIDDisplay);
        }
     }
    
    /**
     * Fills the controls from the given runtime properties.
     */
     protected void updateValues(Properties properties) {
        String value;
        boolean bvalue = false;

        // PBBldGo Run in Batch RadioButton
        value = properties.getProperty("RUNTIME.INBATCH");
        bvalue = false;
        // A value other than exactly "TRUE", including lower-case "true", leaves the button
        // cleared. A null value throws here.
        if (value.equals("TRUE")) {
            bvalue = true;
        }
        PBBldRunModeBatchRadioButton.setSelection(bvalue);

        // PBBldGo Run in Debug RadioButton
        value = properties.getProperty("RUNTIME.DEBUG");
        bvalue = false;
        if (value.equals("TRUE")) {
            bvalue = true;
        }
        PBBldRunModeDebugRadioButton.setSelection(bvalue);

        // PBBldGo Additional STEPLIB text field
        PBBldGoAdditionalSteplibTextField.setText(
            properties.getProperty("RUNTIME.DATASETS"));

        // PBBldGo RUNOPTS text field
        PBBldGoAdditionalRunoptsTextField.setText(
            properties.getProperty("RUNTIME.OPTIONS"));

        // PBBldGo Additional JCL multi-line Text field
        PBBldGoAdditionalJCLTextField.setText(
            properties.getProperty("RUNTIME.ADDITIONALJCL"));

    }
    
}
