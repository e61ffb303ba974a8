package com.ibm.ftt.language.cobol.propertypages;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.GenericPropertiesDialog;
import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;
import com.ibm.ftt.ui.propertypages.core.PBStatusInfo;

import java.util.Properties;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class CobolCICSCompileOptionsDialog extends GenericPropertiesDialog {

    public static final String COPY_RIGHT = 
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private JCLProcedure fProc = null;
    private String dirName = "";

    protected Text additionalJCLTextField;
    protected Button pbSeparateTransCheckbox; 
    protected Text pbBldRuntimeTranslatorOptionsTextField;
    protected Text pbBldRuntimeTranslatorSteplibTextField;
    protected Text pbBldRuntimeTranslatorModuleTextField;
    protected Text pbBldRuntimeTranslatorSyslibTextField;


    protected boolean selectFalse = false;
    protected boolean selectTrue = true;


    private String fOriginalStepName = null;
    public Label messageLabel = null;
    protected Color errorColor = new Color(null, new RGB(255, 0, 0));

    private PBBaseTab baseTab = new PBBaseTab();
    protected PBStatusInfo status = new PBStatusInfo();
    private String messageText = "";

    private Properties _fProps = null;

    private Properties _changedProps = null; // for changes

    protected IPhysicalResource _fPhysicalResource = null;
    protected ILogicalResource _fLogicalResource = null;

    protected ICategoryInstance instance;
    protected PropertyPageHelper	helper;

    /**
     * properties is read in initializeValues and written in okPressed when instance is null, so it
     * must not be null in that case. dirName may be null or empty, and then placeholder qualifiers
     * in SYSLIB are left as they are.
     */
    public CobolCICSCompileOptionsDialog(Shell parentShell, JCLProcedure proc, String dirName,
    		Properties properties, boolean defaultButtons, IPhysicalResource pResource, ILogicalResource lResource,
    		ICategoryInstance instance, PropertyPageHelper helper) {
        super(parentShell, defaultButtons);
        fProc = proc;
        this.dirName = dirName;
        _fProps = properties;
        _fPhysicalResource = pResource;
        _fLogicalResource = lResource;
		this.instance = instance;
		this.helper = helper;
        setTitle(PropertyPagesResources.CobolCICSOptionsDialog_title);
    }

    /*
     *  Makes the dialog resizable.
     */
    protected int getShellStyle() {
        // Adds resizing on top of the parent's shell style instead of replacing it.
        return SWT.RESIZE | super.getShellStyle();
    }

    /* (non-Javadoc)
     * Method declared on Dialog.
     */
    protected Control createDialogArea(Composite parent) {
        // create composite
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        composite.setLayout(layout);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        // Gives the dialog a starting width so the long labels and text fields are not squeezed.
        data.widthHint = 450;
        composite.setLayoutData(data);

        
        
        // need to show four text fields, a checkbox and their labels
        // <separate Cobol translator from other processing> CheckBox.
        pbSeparateTransCheckbox = createCheckbox(composite, PropertyPagesResources.BldRuntimePreferencePage_cicsTranslator1);
		pbSeparateTransCheckbox.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
			    doCheckboxShadingLogic();
			}
		});
        
        
        createLabel(composite, PropertyPagesResources.PBCICSOptionsTab_procedureName);
        pbBldRuntimeTranslatorModuleTextField = createTextField(composite);

//		Register text field changes, if the helper is not null
		if (helper != null) {
			// The helper, when present, tracks edits to this field under the given property key.
			helper.register(pbBldRuntimeTranslatorModuleTextField, "CICS_TRANSLATOR_JCL_PROCEDURE_NAME");
		}

        pbBldRuntimeTranslatorModuleTextField.addVerifyListener( new VerifyListener() {
            public void verifyText(VerifyEvent e) {
               // Inserted text is trimmed and upper-cased before SWT applies it, so typed or
               // pasted names always reach the field in upper case.
               String text = e.text.trim();
               String textToUpperCase = text.toUpperCase(); // force to uppercase
               if ( ! textToUpperCase.equals(text) ) {
                   e.text = textToUpperCase;
               }
               return;
            }
        });
        pbBldRuntimeTranslatorModuleTextField.addListener(SWT.KeyUp, new Listener() {
            public void handleEvent(Event e) {
                // Every keystroke first resets the message and status, then revalidates, so an
                // error clears as soon as the field becomes valid.
                messageLabel.setText("");     //Clear message label
                status.setOK();
                updateButtonsEnableState(status);

                // An empty procedure name disables the OK button without showing a message.
                if ((pbBldRuntimeTranslatorModuleTextField.getText() == null) || pbBldRuntimeTranslatorModuleTextField.getText().trim().equals(""))
                {
                    // User has cleared the text field
                    // This is an error.  Field must have a value

                    status.setError("");
                    updateButtonsEnableState(status);
                }
                else
                {
                    // User has an entry in this field
                    // Validate its contents
                    if (!(baseTab.validateTextFields1(pbBldRuntimeTranslatorModuleTextField)))
                    {
                        // invalid name entered in procedureName
                        messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);    //Display error message
                        messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
                        status.setError("");
                        updateButtonsEnableState(status);
                    }
                    else if (checkForAnyErrors())
                    {
                        // Now check for any other field errors.
                        //  Note that status is updated in this method
                        updateButtonsEnableState(status);
                    }
                }
            }
        });

        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.cicp0001");

        createLabel(composite, PropertyPagesResources.PBCICSOptionsTab_procStepName);
        pbBldRuntimeTranslatorSteplibTextField = createTextField(composite);
        pbBldRuntimeTranslatorSteplibTextField.addVerifyListener( new VerifyListener() {
            public void verifyText(VerifyEvent e) {
               String text = e.text.trim();
               String textToUpperCase = text.toUpperCase(); // force to uppercase
               if ( ! textToUpperCase.equals(text) ) {
                  e.text = textToUpperCase;
               }
               return;
            }
        });
        pbBldRuntimeTranslatorSteplibTextField.addListener(SWT.KeyUp, new Listener() {
            public void handleEvent(Event e) {

                messageLabel.setText("");     //Clear message label
                status.setOK();
                updateButtonsEnableState(status);


                // An empty step name disables the OK button without showing a message.
                if ((pbBldRuntimeTranslatorSteplibTextField.getText() == null) || pbBldRuntimeTranslatorSteplibTextField.getText().trim().equals(""))
                {
                    // User has cleared the text field
                    // This is an error.  Field must have a value

                    status.setError("");
                    updateButtonsEnableState(status);
                }
                else
                {
                    // User has an entry in this field
                    // Validate its contents
                    if (!(baseTab.validateTextFields1(pbBldRuntimeTranslatorSteplibTextField)))
                    {
                        // invalid name entered in step name
                        messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);    //Display error message
                        messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
                        status.setError("");
                        updateButtonsEnableState(status);
                    }
                    else if (checkForAnyErrors())
                    {
                        // Now check for any other field errors.
                        //  Note that status is updated in this method
                        updateButtonsEnableState(status);
                    }
                }
            }
        });

        createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_TranslatorOptions);
        pbBldRuntimeTranslatorOptionsTextField = createTextField(composite);

//		Register text field changes, if the helper is not null
		if (helper != null) {
			helper.register(pbBldRuntimeTranslatorOptionsTextField, "HOST_CICS_OPTIONS");
		}

        pbBldRuntimeTranslatorOptionsTextField.addVerifyListener( new VerifyListener() {
            public void verifyText(VerifyEvent e) {
               String text = e.text.trim();
               String textToUpperCase = text.toUpperCase(); // force to uppercase
               if ( ! textToUpperCase.equals(text) ) {
                  e.text = textToUpperCase;
               }
               return;
            }
        });
        pbBldRuntimeTranslatorOptionsTextField.addListener(SWT.KeyUp, new Listener() {
            public void handleEvent(Event e) {

                messageLabel.setText("");     //Clear message label
                status.setOK();
                updateButtonsEnableState(status);


                // Validate length of parms in field
                if (!baseTab.validateParmLengths1(pbBldRuntimeTranslatorOptionsTextField))
                {
                    // options too long
                    messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);    //Display error message
                    messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
                    status.setError("");
                    updateButtonsEnableState(status);
                }
                else if (checkForAnyErrors())
                {
                    // Now check for any other field errors.
                    //  Note that status is updated in this method
                    updateButtonsEnableState(status);
                }
            }
        });


        // add SYSLIB Prompt,Text
        createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_TranslatorSyslib);
        pbBldRuntimeTranslatorSyslibTextField = createTextField(composite);

//		Register changes to text field, if the helper is not null
		if (helper != null) {
			helper.register(pbBldRuntimeTranslatorSyslibTextField, "HOST_CICS_SYSLIB");
		}


        pbBldRuntimeTranslatorSyslibTextField.addVerifyListener( new VerifyListener() {
            public void verifyText(VerifyEvent e) {
               String text = e.text.trim();
               String textToUpperCase = text.toUpperCase(); // force to uppercase
               if ( ! textToUpperCase.equals(text) ) {
                   e.text = textToUpperCase;
               }
               return;
            }
        });
        pbBldRuntimeTranslatorSyslibTextField.addListener(SWT.KeyUp, new Listener() {
                public void handleEvent(Event e) {

                    messageText = "";          //Clear any prior error messages
                    messageLabel.setText("");  //Clear message label
                    status.setOK();
                    updateButtonsEnableState(status);

                    // Parse the data set names in this field and check what the user has entered.
                    messageText = baseTab.validateTextFieldifSpecified2(pbBldRuntimeTranslatorSyslibTextField);
                    if (!messageText.equals(""))
                    {
//                      User has an invalid dataset name definition
                        messageLabel.setText(messageText);    //Display error message
                        messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
                        status.setError("");
                        updateButtonsEnableState(status);
                    }
                    else if (checkForAnyErrors())
                    {
                        // Now check for any other field errors.
                        //  Note that status is updated in this method
                        updateButtonsEnableState(status);
                    }

            }
        });

        
        createLabel(composite, "");   //Add one-line spacer here for label
        //Create messageLabel, but blank it out to start.
        messageLabel = createLabel(composite,"");

        // Must run after messageLabel exists, since values are set into fields whose listeners use
        // it.
        initializeValues();
        return composite;
    }

    /**
     * Returns true at the first invalid field, after showing its message and putting status in
     * error; the checks run in the same order as the fields appear. Returns false and leaves
     * status untouched when every field passes.
     */
    private boolean checkForAnyErrors()
    {
        // General catchall for any other errors that might be present.
        //  Note that status is updated in this method for any errors found

        if (!(baseTab.validateTextFields1(pbBldRuntimeTranslatorModuleTextField)))
        {
            // invalid name entered in procedure name
            messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName); //Display error message
            messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
            status.setError("");
            return true;
        }
        else if (!(baseTab.validateTextFields1(pbBldRuntimeTranslatorSteplibTextField)))
        {
            // invalid name entered in step name
            messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);    //Display error message
            messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
            status.setError("");
            return true;
        }
        else if (!(baseTab.validateParmLengths1(pbBldRuntimeTranslatorOptionsTextField)))
        {
            // options too long
            messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);    //Display error message
            messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
            status.setError("");
            return true;
        }
        else
        {
            // Parse the data set names in this field and check what the user has entered.
            messageText = baseTab.validateTextFieldifSpecified2(pbBldRuntimeTranslatorSyslibTextField);
            if (!messageText.equals(""))
            {
                //User has an invalid dataset name definition
                messageLabel.setText(messageText);
                messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
                status.setError("");
                return true;
            }
        }
        return false;
    }

    private void initializeValues() {
        // extract the properties from the input
    	Properties props = _fProps;
        String separateTranslatorValue;

        // With no category instance the values come from the flat Properties under COBOL.CICS.*
        // keys; otherwise from the instance under HOST_CICS_* or CICS_TRANSLATOR_* keys. okPressed
        // writes back to the same store.
        if(instance == null)
        	separateTranslatorValue = props.getProperty("COBOL.CICS.SEPTRANSLATOR");
        else
        	separateTranslatorValue = getValue(instance, "HOST_CICS_SEPTRANSLATOR");        	
              
        if (separateTranslatorValue != null) {
            if (separateTranslatorValue.equalsIgnoreCase( "TRUE"))
            {
                pbSeparateTransCheckbox.setSelection(true);
                // Once the stored value says TRUE the user cannot clear the checkbox, so separate
                // translation can be switched on here but never off again.
                pbSeparateTransCheckbox.setEnabled(false);
            }
            else
            {
                pbSeparateTransCheckbox.setSelection(false);
            }
            
        }

        String mainModuleValue;
        if(instance==null)
        	mainModuleValue = props.getProperty("COBOL.CICS.MAINMODULE");
        else 
        	mainModuleValue = getValue(instance, "CICS_TRANSLATOR_JCL_PROCEDURE_NAME");
        
        if (mainModuleValue != null) {
            // The tooltip is looked up with the COBOL.CICS.* key even when the value itself came
            // from the instance.
            setToolTipText(_fPhysicalResource, _fLogicalResource, "COBOL.CICS.MAINMODULE", pbBldRuntimeTranslatorModuleTextField);
            pbBldRuntimeTranslatorModuleTextField.setText(mainModuleValue);
        }
        
        String datasetNameValue;
        if(instance == null )
			datasetNameValue = props.getProperty("COBOL.CICS.DATASETNAME");
        else
        	datasetNameValue = getValue(instance, "CICS_TRANSLATOR_JOB_STEPS");
        
        // Look for the step entry
        if (datasetNameValue != null) {
            // Check for multiple specification
            int index = datasetNameValue.indexOf(":");
            String token;
            int typeIndex;
            int realType;


            // A colon means several "name,type" entries are packed into one value, for example
            // "STEPA,10:STEPB,20" yields "STEPB".
            if (index > -1)
            {
                // handle multiple definition
                StringTokenizer st = new StringTokenizer (datasetNameValue,":");
                while (st.hasMoreTokens())
                {
                    token = st.nextToken();
                    if ((typeIndex=token.indexOf(',')) != -1)
                    {
                        // Each token has the form "name,type"; Integer.decode also accepts hex or
                        // octal prefixes, and a token whose text after the comma is not a number
                        // throws here.
                        realType = Integer.decode(token.substring(typeIndex+1)).intValue();
                        // Only the entry whose type is 20 supplies the step name; the loop stops
                        // at the first such token, and if none matches the field shows the whole
                        // unsplit value.
                        if (realType==20)
                        {
                            datasetNameValue = token.substring(0,typeIndex);
                            // Keeping the name as loaded lets okPressed call renameStep only when
                            // the user has changed it.
                            fOriginalStepName = datasetNameValue; //Save the step name in case it's changed.
                            break;
                        }
                    }

                }

            }
            else
            {
                // handle single definition
                if ((typeIndex=datasetNameValue.indexOf(',')) != -1)
                {
                    // With a single entry the step name is cut off only when its type is 20; any
                    // other type leaves the whole string, comma included, in the field.
                    realType = Integer.decode(datasetNameValue.substring(typeIndex+1)).intValue();
                    if (realType==20)
                    {
                        // fOriginalStepName is not set on this path, so okPressed sees it as null
                        // and always calls renameStep.
                        datasetNameValue = datasetNameValue.substring(0,typeIndex);
                    }

                }
            }

            setToolTipText(_fPhysicalResource, _fLogicalResource, "COBOL.CICS.DATASETNAME", pbBldRuntimeTranslatorSteplibTextField);
            pbBldRuntimeTranslatorSteplibTextField.setText(datasetNameValue);
        }
        
        String optionsValue;
        if(instance==null)
        	optionsValue = props.getProperty("COBOL.CICS.OPTIONS");
        else
        	optionsValue = getValue(instance, "HOST_CICS_OPTIONS");
        
        if (optionsValue != null) {
            setToolTipText(_fPhysicalResource, _fLogicalResource, "COBOL.CICS.OPTIONS", pbBldRuntimeTranslatorOptionsTextField);
            pbBldRuntimeTranslatorOptionsTextField.setText(optionsValue);
        }
        
        String cicsSysLib;
        if(instance == null)
        	cicsSysLib = props.getProperty("COBOL.CICS.SYSLIB");
        else
        	cicsSysLib = getValue(instance, "HOST_CICS_SYSLIB");
        
        if (cicsSysLib != null) {
            // A value starting with "<" holds a placeholder high-level qualifier, which is swapped
            // for dirName only when dirName is non-empty.
            if (dirName != null && !dirName.equalsIgnoreCase("") && cicsSysLib.startsWith("<") ){
            	cicsSysLib = PBPropertiesUtil.replaceTempHLQ(cicsSysLib, dirName);
            }
            setToolTipText(_fPhysicalResource, _fLogicalResource, "COBOL.CICS.SYSLIB", pbBldRuntimeTranslatorSyslibTextField);
            pbBldRuntimeTranslatorSyslibTextField.setText(cicsSysLib);
        }

        // now check the check boxes and tie off fields appropriately.
        doCheckboxShadingLogic();
    }

    protected void okPressed() {
        Properties properties = _fProps;

        // Upper-cased again here as well as in the verify listener, so the name compared with
        // fProc matches what is stored.
        String procNameSpecified =
                pbBldRuntimeTranslatorModuleTextField.getText().toUpperCase();
        // The procedure is renamed only when the upper-cased text differs from its current name.
        if (!procNameSpecified.equals(fProc.getName())) {
            fProc.renameProc(procNameSpecified);
            // Update GUI here so field reflects any name changes.
            pbBldRuntimeTranslatorModuleTextField.setText(procNameSpecified);
        }

        // Save changed step name.
        String stepNameSpecified =
                pbBldRuntimeTranslatorSteplibTextField.getText().toUpperCase();
        if (!stepNameSpecified.equals(fOriginalStepName)) {
            fProc.renameStep(stepNameSpecified);
            // Update GUI here so field reflects any name changes.
            pbBldRuntimeTranslatorSteplibTextField.setText(stepNameSpecified);
        }

        // update rest of stuff here
        String separateTranslator = "FALSE";
        if (pbSeparateTransCheckbox.getSelection()) {
            separateTranslator = "TRUE";
        }

        
        if(instance == null)
        {
        	properties.setProperty("COBOL.CICS.SEPTRANSLATOR", separateTranslator);
        	properties.setProperty("COBOL.CICS.MAINMODULE", pbBldRuntimeTranslatorModuleTextField.getText());
        	properties.setProperty("COBOL.CICS.DATASETNAME", CobolDB2CompileOptionsDialog.mergeStepName(properties.getProperty("COBOL.CICS.DATASETNAME"), pbBldRuntimeTranslatorSteplibTextField
                    .getText()));
        	properties.setProperty("COBOL.CICS.OPTIONS", pbBldRuntimeTranslatorOptionsTextField.getText());
        	properties.setProperty("COBOL.CICS.SYSLIB", pbBldRuntimeTranslatorSyslibTextField.getText());
        }
        else
        {
        	setValue(instance, "HOST_CICS_SEPTRANSLATOR", separateTranslator);
        	setValue(instance, "CICS_TRANSLATOR_JCL_PROCEDURE_NAME", pbBldRuntimeTranslatorModuleTextField.getText());
        	setValue(instance, "CICS_TRANSLATOR_JOB_STEPS", CobolDB2CompileOptionsDialog.mergeStepName(getValue(instance, "CICS_TRANSLATOR_JOB_STEPS"), pbBldRuntimeTranslatorSteplibTextField
                    .getText()));
        	setValue(instance, "HOST_CICS_OPTIONS", pbBldRuntimeTranslatorOptionsTextField.getText());
        	setValue(instance, "HOST_CICS_SYSLIB", pbBldRuntimeTranslatorSyslibTextField.getText());
        }
        // The same Properties object passed in is recorded as changed, whether the values went
        // into it or into the instance.
        setChangedProperties(properties);
        // Called last so every value is stored before the dialog closes.
        super.okPressed();
    }

    /**
     *Enables or disables the translator fields according to the checkbox selection.
     */
    public void doCheckboxShadingLogic()
    {
        // now check the check boxes and tie off fields (if necessary) appropriately.

        if (pbSeparateTransCheckbox.getSelection()) {
            pbBldRuntimeTranslatorModuleTextField.setEnabled(selectTrue);
            pbBldRuntimeTranslatorSteplibTextField.setEnabled(selectTrue);
            pbBldRuntimeTranslatorOptionsTextField.setEnabled(selectTrue);
            pbBldRuntimeTranslatorSyslibTextField.setEnabled(selectTrue);
        } else {
            pbBldRuntimeTranslatorModuleTextField.setEnabled(selectFalse);
            pbBldRuntimeTranslatorSteplibTextField.setEnabled(selectFalse);
            pbBldRuntimeTranslatorOptionsTextField.setEnabled(selectFalse);
            pbBldRuntimeTranslatorSyslibTextField.setEnabled(selectFalse);
        }
    }
    
    private void setChangedProperties(Properties changedProps) {
        _changedProps = changedProps;
    }

    public Properties getChangedProperties() {
        return (_changedProps);
    }

    /*
     * Cancel pressed
     */
    protected void cancelPressed() {
        super.cancelPressed();
    }

    /*
     *  Close the dialog.
     */
    public boolean close() {
        // Close, whether from OK or Cancel, reports the original Properties object, so callers
        // always get a non-null result when one was passed in.
        setChangedProperties(_fProps);
        return (super.close());
    }
}
