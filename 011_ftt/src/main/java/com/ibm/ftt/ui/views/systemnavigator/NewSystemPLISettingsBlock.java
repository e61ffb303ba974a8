/*
 * Wizard page that shows the new system's name and user ID in read-only fields above a PL/I
 * settings area. A PBSystemPLIBlocksCreator builds that area, fills it and reads it back.
 * createControl builds the read-only rows first, then the creator's controls, then loads the
 * wizard's initial properties through updateValues, so the creator's widgets exist before any
 * values arrive. The wizard pushes the name and user ID in through the setters and collects the
 * PL/I settings through getPageProperties. The field validators report problems through the page's
 * error message.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * The wizard page used to collect the PL/I settings for a new system.
 */
public class NewSystemPLISettingsBlock
    extends WizardPage
    implements Listener {

    private static final String COPY_RIGHT =
          "  Licensed Materials - Property of Contoso, 5724-B67, (C) Copyright Contoso"
        + " Ltd. 2001, 2002 All rights reserved.  US Government Users Restricted"
        + " Rights - Use, duplication or disclosure restricted by GSA ADP Schedule"
        + " Contract with Contoso Ltd.";
    /**
     * One instance per page, shared by createControl, updateValues and getPageProperties; it
     * builds the PL/I controls, fills them from properties and writes their values out.
     */
    protected PBSystemPLIBlocksCreator fPLITabCreator = new PBSystemPLIBlocksCreator();
    private static final int SIZING_TEXT_FIELD_WIDTH = 100;
    protected NewSystemCreationWizard fNewSystemCreationWizard;
    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
    protected PBSystemNavigator fSystemNavigator;
    protected Text systemNameField;
    protected Text userIDField;
    protected String fUserID;
    
    // simple class to contain the object properties
    protected Vector pageProps;

    /**
     * public NewSystemPLISettingsBlock( ... ) - Creates a wizard page with given pageName.
     * Invokes super(pageName). Sets the title and description.
     */
    public NewSystemPLISettingsBlock(
        String pageName,
        PBSystemNavigator view,
        NewSystemCreationWizard newSysCreationWizard) {
        super(pageName);
        fSystemNavigator = view;
        fNewSystemCreationWizard = newSysCreationWizard;
        setTitle(PBSystemPlugin.getResource("%NewSystemPLISettingsBlock.title"));
        setDescription(PBSystemPlugin.getResource("%NewSystemPLISettingsBlock.description"));
    }

    /**
     * Creates the system info group and the PL/I settings controls.
     */
    public void createControl(Composite parent) {
        // Single-column grid without margins, so the system rows and the PL/I block stack
        // vertically edge to edge.
        Composite innerParent = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        innerParent.setLayout(layout);
        innerParent.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        createSystemComposite(innerParent);        
        fPLITabCreator.createControl(innerParent);
        // Must follow both create calls, because the creator can only fill controls that its
        // createControl has already built.
        updateValues(fNewSystemCreationWizard.getInitialProperties());
        // Registers the composite as the page's control, which the wizard framework needs before
        // it can show the page.
        setControl(innerParent);
    }
    
    // Collects the PL/I settings of this page
    public Vector getPageProperties() {
        // A new Vector is made on each call, so repeated calls never pile up values. The creator
        // decides what goes in and in which order, and the vector it returns becomes pageProps.
        pageProps = new Vector();
        pageProps = fPLITabCreator.fillProperties(pageProps);
        return (pageProps);
    }

    /**
     * Updates the page completion state.
     */
    public void handleEvent(Event e) {
        // Completion follows validatePage, which clears the error message and returns true, so
        // each event marks the page complete.
        setPageComplete(validatePage());
    }

    /**
     * A null combo passes. Empty text sets the empty-field message and fails. Otherwise the
     * workspace checks the characters against valid and the alpha, numeric and whiteSpace flags,
     * and a failure sets the invalid-field message. For example, text "" gives false with the
     * empty-field message. A pass leaves any earlier message in place.
     */
    protected boolean validateComboField(Combo comboField, 
                                         String valid, 
                                         boolean alpha, 
                                         boolean numeric, 
                                         boolean whiteSpace) {
        boolean result1 = true;
        boolean result2 = true;
        if (comboField != null) {
            String curTextStr = comboField.getText();
            result1 = (curTextStr != null && curTextStr.length() > 0);
            if (!result1) {
                setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));
            }
            else {
                result2 = fPBWorkspace.isAlphaOrNumeric(curTextStr, 
                                                        valid, 
                                                        alpha, 
                                                        numeric, 
                                                        whiteSpace);
                if (!result2) {
                    setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));
                }
            }
        }
        return result1 && result2;
    }

    protected boolean validatePage() {
        boolean result = true;

        // Deliberately resetting any error message
        setErrorMessage(null);
        
        if (result) {
          setErrorMessage(null);
        }

        return result;
    }


    /**
     * Same rules as validateComboField, applied to a Text: null passes, and empty fails with the
     * empty-field message. Otherwise the workspace character check decides, with the invalid-field
     * message on failure.
     */
    protected boolean validateTextField(Text textField, 
                                        String valid, 
                                        boolean alpha, 
                                        boolean numeric, 
                                        boolean whiteSpace) {
    
        boolean result1 = true;
        boolean result2 = true;
        if (textField != null) {
            String curTextStr = textField.getText();
            result1 = (curTextStr != null && curTextStr.length() > 0);
            if (!result1) {
                setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));
            }
            else {
                result2 = fPBWorkspace.isAlphaOrNumeric(curTextStr, 
                                                        valid, 
                                                        alpha, 
                                                        numeric, 
                                                        whiteSpace); 
                if (!result2) {
                    setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));
                }
            }
        }
        return result1 && result2;
    }

    /**
     * Two-column grid with two label and read-only text rows, system name first, then user ID.
     * Each field stretches horizontally from a 100-pixel width hint. Both fields are kept so the
     * setters can reach them.
     */
    public Composite createSystemComposite(Composite parent) {
        Composite containerGroup = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        containerGroup.setLayout(layout);
        containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Label containerLabel = new Label(containerGroup, SWT.NONE);
        containerLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizard.systemNameLabel"));

        systemNameField = new Text(containerGroup, SWT.SINGLE | SWT.READ_ONLY);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        systemNameField.setLayoutData(data);

        Label containerLabel1 = new Label(containerGroup, SWT.NONE);
        containerLabel1.setText(PBSystemPlugin.getResource("%NewSystemCreationWizard.userIdLabel"));

        userIDField = new Text(containerGroup, SWT.SINGLE | SWT.READ_ONLY);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        userIDField.setLayoutData(data);
        
        return(containerGroup);        
    }

    public void setSystemNameField(String fSystemNameDisplay) {
                          
        // The field exists only after createControl, so earlier calls are dropped rather than
        // failing.
        if (systemNameField != null) {
            systemNameField.setText(fSystemNameDisplay);
        }
    }
    
    public void setUserIDField(String fUserIDDisplay) {
                          
        // Same guard as for the system name: before createControl the value is ignored.
        if (userIDField != null) {
            userIDField.setText(fUserIDDisplay);
        }
    }
    
    protected void updateValues(Properties props){
        // Passes this page along with the properties and leaves it to the creator how the values
        // reach its controls.
        fPLITabCreator.updateValues(props,this);
    }
}
