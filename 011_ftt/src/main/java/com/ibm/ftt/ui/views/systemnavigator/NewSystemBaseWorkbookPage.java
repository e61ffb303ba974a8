package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.validation.PBTextFieldValidationUtil;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Defines shared control creation and validation methods for system wizard and property pages
 */
public abstract class NewSystemBaseWorkbookPage implements Listener {

    /**
     * The workspace comes from the factory when the object is built, so every validation method in
     * this class checks against the same workspace.
     */
    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
    protected PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();
    protected WizardPage mainwizardPage;
    /**
     * The methods ending in "1" report on this property page, and the others report on
     * mainwizardPage. A page with only one of the two set gets messages from one family only.
     */
    protected org.eclipse.ui.dialogs.PropertyPage page1;

    //=====================================================================
    public NewSystemBaseWorkbookPage() {
    }

    /**
     * Constructor for NewSystemBaseWorkbookPage.
     */
    public NewSystemBaseWorkbookPage(NewSystemCOBOLSettingsBlock mainwizardPage) {
        // The parameter type is stored in a WizardPage field, so error messages from the validate
        // methods without a "1" suffix go to this page.
        this.mainwizardPage = mainwizardPage;
    }

    /**
     * Creates a label control
     *
     * @param parent
     * @param text
     *
     * @return the new label control
     */

    public Label createLabel(Composite parent, String text) {
        Label label = new Label(parent, SWT.LEFT);
        label.setText(text);
        // The constant 256 is passed as a GridData style value, just as the same value is used in
        // createLabelandText.
        GridData data = new GridData(256);
        label.setLayoutData(data);
        return label;
    }

    public Label createHorizontalFiller(Composite parent, int horizontalSpan) {
        Label label = new Label(parent, SWT.LEFT);
        GridData data = new GridData();
        data.horizontalAlignment = SWT.FILL;
        data.horizontalSpan = horizontalSpan;
        label.setLayoutData(data);
        return label;
    }

    /**
     * Creates a text control
     *
     * @param parent
     * @return the new text control
     */

    public Text createTextField(Composite parent) {
        // create the widget
        Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
        // Every single-line field notifies this listener on each change, so the subclass's
        // handleEvent runs on every keystroke.
        text.addListener(SWT.Modify, this);

        // set up the layout data
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        text.setLayoutData(data);
        
        return text;
    }

    
    /**
     * Creates a checkbox button.
     *
     * @param parent the parent composite
     * @param text the name associate with the button.
     * @return the new checkbox button
     */
    public Button createCheckbox(Composite parent, String text) {
        Button button = new Button(parent, SWT.CHECK);
        button.setText(text);
        // Toggling the checkbox goes to the same handleEvent as text changes.
        button.addListener(SWT.Selection, this);

        GridData data = new GridData();
        data.horizontalAlignment = SWT.FILL;
        data.grabExcessHorizontalSpace = true;
        button.setLayoutData(data);

        return button;
    }
    
    /**
     * Creates a radio button.
     *
     * @param parent the parent composite
     * @param text the name associate with the button.
     * @return the new radio button
     */
    public Button createRadioButton(Composite parent, String text) {
        // radio button
        Button button = new Button(parent, SWT.RADIO);
        button.setText(text);
        button.addListener(SWT.Selection, this);

        GridData data = new GridData();
        data.horizontalAlignment = SWT.FILL;
        data.grabExcessHorizontalSpace = true;
        button.setLayoutData(data);

        return button;
    }
    
    /**
     * Creates a text multi-line edit control
     *
     * @param parent
     * @return the new multi-line text edit control
     */

    public Text createTextEditField(Composite parent) {
        // Create the widget
        Text text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        text.addListener(SWT.Modify, this);
        // set up the layout data
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        text.setLayoutData(data);
        // Initial size of edit field
        data.widthHint = 50;
        data.heightHint = 100;
        
        return text;
    }

    //=====================================================================
    public org.eclipse.swt.widgets.Control createLabelandText(Composite parent, String labelName) {
        // Neither the label nor the text field gets this object as a Modify listener, so edits in
        // this field never trigger handleEvent. The text field is returned, not the label.
        Label label = new Label(parent,SWT.NULL);
        label.setText(labelName);
        Text text = new Text(parent,SWT.SINGLE | SWT.BORDER);
        GridData gd = new GridData(256);
        gd.widthHint = 400;
        text.setLayoutData(gd);
        return text;

    }
    
    //=====================================================================
    /**
     * Verify the text field, when this text field specified (change text).
     */
    protected boolean validateTextFieldifSpecified1(Text textField, String valid, boolean alpha, boolean numeric, boolean whiteSpace, boolean mvsFileName, boolean sysWiz) {
        boolean result1 = true;   // true for pass
        boolean result2 = true;   // true for pass
        boolean result3 = true;   // true for pass
        // change text items
        int rc = fPBWorkspace.validateEntryField(textField.getText(), sysWiz);
        // A nonzero code fails only while page1 is set. With no property page the method returns
        // true even for invalid input. The alpha, numeric and similar parameters are not
        // consulted.
        if (rc != 0) {
            if (page1 != null) {
                page1.setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(rc));    
                return false;
            }
        } 
        return true;   // can move to next window
    }
    
    public boolean validateTextFields1(Text textField) {
        boolean result1 = true;
        boolean result2 = true;

        String curTextStr = textField.getText();
        // An empty field sets the error message but does not return. The name check below still
        // runs, and its message replaces this one if it also fails.
        result1 = (curTextStr != null) && (curTextStr.length() > 0);
        if (!result1) {
            if (page1 != null) {
                page1.setErrorMessage(PBPlugin.getResource("%WizardPage.emptyField"));
            }
        }
        result2 = fPBWorkspace.validateEntryNames(curTextStr);
        if (!result2) {
            if (page1 != null) {
                page1.setErrorMessage(PBPlugin.getResource("%WizardPage.invalidMvsName"));
            }
        }
        // Both checks always run, so the last failing check decides which message is shown.
        return (result1 && result2);
    }
    
    /**
     * Verify the text field, when this text field specified (change text).
     */
    protected boolean validateTextFieldifSpecified(Text textField, String valid, boolean alpha, boolean numeric, boolean whiteSpace, boolean mvsFileName, boolean sysWiz) {
        boolean result1 = true;   // true for pass
        boolean result2 = true;   // true for pass
        boolean result3 = true;   // true for pass
        // change text items
        int rc = fPBWorkspace.validateEntryField(textField.getText(), sysWiz);
        // A nonzero code counts as failure only when mainwizardPage is set. Otherwise the method
        // returns true.
        if (rc != 0) {
            if (mainwizardPage != null) {
                mainwizardPage.setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(rc));    
                return false;
            }
        } 
        return true;   // can move to next window
    }
    
    /**
     * Verify the text field is not null and the entry string have valid data set
     */
    public boolean validateTextFields(Text textField) {
        boolean result1 = true;
        boolean result2 = true;

        String curTextStr = textField.getText();
        // The empty-field message can be overwritten by the invalid-name message set just below.
        result1 = (curTextStr != null) && (curTextStr.length() > 0);
        if (!result1) {
            if (mainwizardPage != null) {
                mainwizardPage.setErrorMessage(PBPlugin.getResource("%WizardPage.emptyField"));
            }
        }
        result2 = fPBWorkspace.validateEntryNames(curTextStr);
        if (!result2) {
            if (mainwizardPage != null) {
                mainwizardPage.setErrorMessage(PBPlugin.getResource("%WizardPage.invalidMvsName"));
            }
        }
        return (result1 && result2);
    }
    
    /**
     * Verify the options in the text field do not exceed the allowed length; reports on the wizard page.
     */
    public boolean validateParmLengths(Text textField)
    {
        boolean result = true;
        String parmText = textField.getText();
        result = validationUtil.countLengthOfParms(parmText);
        if (!result) {
            // The method needs mainwizardPage to be set when the length check fails.
            mainwizardPage.setErrorMessage(PBPlugin.getResource("%PBBaseTabPage.optionsLengthExceeded"));    
        }
        return result;
    }
    
    /**
     * Verify the options in the text field do not exceed the allowed length; reports on the property page.
     */
    public boolean validateParmLengths1(Text textField)
    {
        boolean result = true;
        String parmText = textField.getText();
        result = validationUtil.countLengthOfParms(parmText);
        if (!result) {
            // The method needs page1 to be set when the length check fails.
            page1.setErrorMessage(PBPlugin.getResource("%PBBaseTabPage.optionsLengthExceeded"));    
        }
        return result;
    }

    /**
     * Subclasses decide how a change in any control built here is handled.
     */
    public abstract void handleEvent(Event e);

}
