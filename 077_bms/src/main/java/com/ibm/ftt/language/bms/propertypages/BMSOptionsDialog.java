/*
 * Shows a resizable dialog for editing five BMS map build settings and writes them back on OK. The
 * settings are a procedure name, two step names, an object library and a copy library. Values are
 * read from and written to either a Properties object with dotted keys or, when a category
 * instance is supplied, that instance under underscore keys. Each field upper-cases what is typed
 * and is re-checked on every key release. Any invalid field puts the shared status into error and
 * refreshes the buttons. On OK the JCL procedure and step are renamed when their names changed,
 * and all five values are stored.
 */
package com.ibm.ftt.language.bms.propertypages;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.GenericPropertiesDialog;
import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class BMSOptionsDialog extends GenericPropertiesDialog {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-L44, (C) Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Procedure that okPressed renames when the procedure-name field differs from its current
     * name.
     */
    private JCLProcedure fProc = null;
    /**
     * Step name taken from a colon-separated entry in initializeValues. It stays null for a single
     * entry or an absent value, and then okPressed always calls renameStep.
     */
    private String fOriginalStepName = null;
    /**
     * Assigned near the end of createDialogArea, after the key listeners that use it are attached.
     * Those listeners only run on user input, which comes after the dialog area is built.
     */
    public Label messageLabel = null;
    protected Color errorColor = new Color(null,new RGB(255,0,0));

    private PBBaseTab baseTab = new PBBaseTab();
    /**
     * Single status object shared by all five key listeners and checkForAnyErrors. Each listener
     * resets it to OK before validating, so a stale error from another field does not linger.
     */
    protected PBStatusInfo status = new PBStatusInfo();
    /**
     * Holds the last message from checkForAnyErrors. The key listeners declare their own local of
     * the same name instead of using this field.
     */
    private String messageText = "";

    public Text bmsProcnameTextField = null;
    public Text bmsStepnameTextField = null;
    public Text bmsObjectLibraryTextField = null;
    public Text bmsDSECTStepTextField = null;
    public Text bmsDSCTLIBTextField = null;

    /**
     * Same object that okPressed writes into when no instance is given. close hands it out as the
     * changed properties.
     */
    private Properties _fProps = null;
    /**
     * Null until setChangedProperties runs from okPressed or close.
     */
    private Properties _changedProps = null;

    private IPhysicalResource _fPhysicalResource;
    private ILogicalResource _fLogicalResource;
    
    /**
     * When non-null, every read and write goes through getValue/setValue with underscore keys
     * instead of _fProps.
     */
    private ICategoryInstance instance;
    protected PropertyPageHelper helper;

    public BMSOptionsDialog(Shell parentShell, JCLProcedure proc, String dirName, Properties properties, boolean defaultButtons, IPhysicalResource pResource,
            ILogicalResource lResource, ICategoryInstance	instance, PropertyPageHelper helper) {
        super(parentShell, defaultButtons);
        this.fProc = proc;
        _fProps = properties;

        _fPhysicalResource = pResource;
        _fLogicalResource = lResource;
        this.instance = instance;
        this.helper = helper;
        
        this.setTitle(PropertyPagesResources.BMSOptionsDialog_title);
    }
    
    /**
     * Adds SWT.RESIZE to the inherited shell style so the dialog can be resized.
     */
    protected int getShellStyle(){
    	return SWT.RESIZE | super.getShellStyle();
    }

    /**
     * Builds one column of label/field pairs at a width hint of 450. A blank label and the message
     * label follow the fields, then initializeValues fills them. That call must come last because
     * it writes into the fields and needs them created.
     */
    protected Control createDialogArea(Composite parent) {

        Composite composite = new Composite(parent, SWT.NONE);
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.bmsp0001");
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        composite.setLayout(layout);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = 450;
        composite.setLayoutData(data);

        createLabel(composite, PropertyPagesResources.BldBMSCompPreferencePage_CompilerModule);


        bmsProcnameTextField = createTextField(composite);
        // Registration happens only when a helper was passed. The key matches the one used with
        // getValue/setValue for this field.
        if(helper!=null)
        	helper.register(bmsProcnameTextField, "ASSEMBLE_MAINMODULE");
        // Compares the upper-cased text with the trimmed text, not the raw text. Pasting " proc1"
        // inserts "PROC1", but pasting " PROC1" leaves the original text with its space. The same
        // listener is repeated on all five fields.
        bmsProcnameTextField.addVerifyListener(new VerifyListener(){
        	public void verifyText(final VerifyEvent e){
        		final String text = e.text.trim();
        		final String textToUpperCase = text.toUpperCase();
        		if( !textToUpperCase.equals(text) )
        			e.text = textToUpperCase;
        	}
        });
        // Runs on each key release: clear the message, set the status to OK and refresh the
        // buttons, then re-validate. A required field that is blank sets an error with an empty
        // message, so OK is disabled without showing text.
        bmsProcnameTextField.addListener(SWT.KeyUp, new Listener() {
            public void handleEvent(Event e) {
                messageLabel.setText("");
                status.setOK();
                updateButtonsEnableState(status);
				if (bmsProcnameTextField.getText() != null && !bmsProcnameTextField.getText().trim().equals("")) {
                	if(!baseTab.validateTextFields1(bmsProcnameTextField)){    
                		messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
                		messageLabel.setForeground(new Color(null,new RGB(255,0,0)));
                		status.setError("");
                		updateButtonsEnableState(status);
                	}else{
                        // This field is valid, so every field is re-checked. An error left in
                        // another field then still shows and still disables the buttons; only the
                        // error branch needs a refresh.
                        if (!checkForAnyErrors()) {
                        }
                        else {
                            updateButtonsEnableState(status);
                        }
                    }
                }else{
            		// Blank procedure name: status error with no message.
            		status.setError("");
            		updateButtonsEnableState(status);
                }
            }
        });
       
        createLabel(composite, PropertyPagesResources.BldBMSCompPreferencePage_CompileSteplib);
        bmsStepnameTextField = createTextField(composite);
        if(helper!=null)
        	helper.register(bmsStepnameTextField, "MAP_ASSEMBLE_STEP");
        bmsStepnameTextField.addVerifyListener(new VerifyListener(){
        	public void verifyText(final VerifyEvent e){
        		final String text = e.text.trim();
        		final String textToUpperCase = text.toUpperCase();
        		if( !textToUpperCase.equals(text) )
        			e.text = textToUpperCase;
        	}
        });
        bmsStepnameTextField.addListener(SWT.KeyUp, new Listener() {
            public void handleEvent(Event e) {
                messageLabel.setText("");
                status.setOK();
                updateButtonsEnableState(status);
				if (bmsStepnameTextField.getText() != null && !bmsStepnameTextField.getText().trim().equals("")) {
                	if(!baseTab.validateTextFields1(bmsStepnameTextField)){    
                		messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
                		messageLabel.setForeground(new Color(null,new RGB(255,0,0)));
                		status.setError("");
                		updateButtonsEnableState(status);
                	}else{
                        if (!checkForAnyErrors()) {
                        }
                        else {
                            updateButtonsEnableState(status);
                        }
                    }
                }else{
            		status.setError("");
            		updateButtonsEnableState(status);
                }
            }
        });

        createLabel(composite, PropertyPagesResources.BldBMSCompPreferencePage_MapObject);

        bmsObjectLibraryTextField = createTextField(composite);
        if(helper!=null)
        	helper.register(bmsObjectLibraryTextField, "MAP_OBJECT");
        bmsObjectLibraryTextField.addVerifyListener(new VerifyListener(){
        	public void verifyText(final VerifyEvent e){
        		final String text = e.text.trim();
        		final String textToUpperCase = text.toUpperCase();
        		if( !textToUpperCase.equals(text) )
        			e.text = textToUpperCase;
        	}
        });
        // Optional field: validateTextFieldifSpecified2 returns an empty string when the value is
        // acceptable, otherwise the message to show.
        bmsObjectLibraryTextField.addListener(SWT.KeyUp, new Listener() {
            public void handleEvent(Event e) {
                String messageText = "";
                messageLabel.setText("");
                status.setOK();
                updateButtonsEnableState(status);
                messageText = baseTab.validateTextFieldifSpecified2(bmsObjectLibraryTextField);
                if (!messageText.equals("")) {
                    messageLabel.setText(messageText);
                    messageLabel.setForeground(new Color(null,new RGB(255,0,0)));
                    status.setError("");
                    updateButtonsEnableState(status);
                }
                else {
                    // As for the required fields, a clean value here still triggers a full
                    // re-check of the other four.
                    if (!checkForAnyErrors()) {
                    }
                    else {
                        updateButtonsEnableState(status);
                    }
                }
            }
        });

        createLabel(composite, PropertyPagesResources.BldBMSCompPreferencePage_DSECTSteplib);

        bmsDSECTStepTextField = createTextField(composite);
        if(helper!=null)
        	helper.register(bmsDSECTStepTextField, "DSECT_ASSEMBLE_STEP");
        bmsDSECTStepTextField.addVerifyListener(new VerifyListener(){
        	public void verifyText(final VerifyEvent e){
        		final String text = e.text.trim();
        		final String textToUpperCase = text.toUpperCase();
        		if( !textToUpperCase.equals(text) )
        			e.text = textToUpperCase;
        	}
        });
        bmsDSECTStepTextField.addListener(SWT.KeyUp, new Listener() {
            public void handleEvent(Event e) {
                String messageText = "";
                messageLabel.setText("");
                status.setOK();
                updateButtonsEnableState(status);
                messageText = baseTab.validateTextFieldifSpecified2(bmsDSECTStepTextField);
                if (!messageText.equals("")) {
                    messageLabel.setText(messageText);
                    messageLabel.setForeground(new Color(null,new RGB(255,0,0)));
                    status.setError("");
                    updateButtonsEnableState(status);
                }
                else {
                    if (!checkForAnyErrors()) {
                    }
                    else {
                        updateButtonsEnableState(status);
                    }
                }
            }
        });

        createLabel(composite, PropertyPagesResources.BldBMSCompPreferencePage_CopylibName);

        bmsDSCTLIBTextField = createTextField(composite);
        if(helper!=null)
        	helper.register(bmsDSCTLIBTextField, "DSECT_COPYLIB");
        bmsDSCTLIBTextField.addVerifyListener(new VerifyListener(){
        	public void verifyText(final VerifyEvent e){
        		final String text = e.text.trim();
        		final String textToUpperCase = text.toUpperCase();
        		if( !textToUpperCase.equals(text) )
        			e.text = textToUpperCase;
        	}
        });
        bmsDSCTLIBTextField.addListener(SWT.KeyUp, new Listener() {
            public void handleEvent(Event e) {
                String messageText = "";
                messageLabel.setText("");
                status.setOK();
                updateButtonsEnableState(status);
                messageText = baseTab.validateTextFieldifSpecified2(bmsDSCTLIBTextField);
                if (!messageText.equals("")) {
                    messageLabel.setText(messageText);
                    messageLabel.setForeground(new Color(null,new RGB(255,0,0)));
                    status.setError("");
                    updateButtonsEnableState(status);
                }
                else {
                    if (!checkForAnyErrors()) {
                    }
                    else {
                        updateButtonsEnableState(status);
                    }
                }
            }
        });
        // Empty spacer label between the last field and the message label.
        createLabel(composite, ""); //$NON-NLS-1$

        messageLabel = createLabel(composite, "");

        // Fields are filled only after all of them and the message label exist.
        initializeValues();
        return composite;
    }
    
    /**
     * Checks the fields in a fixed order: procedure, step, object library, DSECT step, copy
     * library. It stops at the first failure, sets the message, red colour and status error, and
     * returns true. It does not refresh the buttons itself, so each caller does that when it gets
     * true.
     */
    private boolean checkForAnyErrors(){

        if(!baseTab.validateTextFields1(bmsProcnameTextField)){    
            messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
            messageLabel.setForeground(new Color(null,new RGB(255,0,0)));
            status.setError("");
            return true;
        }

        if(!baseTab.validateTextFields1(bmsStepnameTextField)){    
            messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
            messageLabel.setForeground(new Color(null,new RGB(255,0,0)));
            status.setError("");
            return true;
        }

        // From here the optional fields use the message returned by the validator, and it is
        // stored in the messageText field.
        messageText = baseTab.validateTextFieldifSpecified2(bmsObjectLibraryTextField);
        if (!messageText.equals("")) {
            messageLabel.setText(messageText);
            messageLabel.setForeground(new Color(null,new RGB(255,0,0)));
            status.setError("");
            return true;
        }
        
        messageText = baseTab.validateTextFieldifSpecified2(bmsDSECTStepTextField);
        if (!messageText.equals("")) {
            messageLabel.setText(messageText);
            messageLabel.setForeground(new Color(null,new RGB(255,0,0)));
            status.setError("");
            return true;
        }

        messageText = baseTab.validateTextFieldifSpecified2(bmsDSCTLIBTextField);
        if (!messageText.equals("")) {
            messageLabel.setText(messageText);
            messageLabel.setForeground(new Color(null,new RGB(255,0,0)));
            status.setError("");
            return true;
        }
        return false;
    }// checkForAnyErrors
    
    /**
     * Loads each field from the instance when one is set, otherwise from _fProps. A field's text
     * and tooltip are set only when a non-null value is found, so missing settings leave the field
     * empty.
     */
    private void initializeValues() {
        Properties props = _fProps;

        String value;

       	if(instance==null)
       		value = props.getProperty("BMS.ASSEMBLE.MAINMODULE");
        else
        	value = getValue(instance, "ASSEMBLE_MAINMODULE");
        if (value != null) {
            setToolTipText(_fPhysicalResource, _fLogicalResource, "BMS.ASSEMBLE.MAINMODULE", bmsProcnameTextField);
            bmsProcnameTextField.setText(value);
        }
       	if(instance==null)
            value = props.getProperty("BMS.MAP.ASSEMBLE.STEP");
       	else
        	value  =	getValue(instance, "MAP_ASSEMBLE_STEP");
        if (value != null) {
        	// entries have the form "name,type" separated by ':'; type 20 is the step name
        	int index = value.indexOf(":");
        	 // Example "STEPA,20:STEPB,30" gives "STEPA" and records it in fOriginalStepName. If
        	 // no entry has type 20, value keeps the whole string and fOriginalStepName stays
        	 // null.
        	 if(index > -1) {
        		 StringTokenizer st	=	new	StringTokenizer(value, ":");
        		 while(st.hasMoreTokens()) {
        			 String token =  st.nextToken();
        			 int typeIndex = -1;
        			 if((typeIndex = token.indexOf(',')) != -1) {
        				 // Integer.decode also accepts hex, so "0x14" counts as 20. A non-numeric
        				 // suffix throws NumberFormatException out of this method.
        				 int realType = Integer.decode(token.substring(typeIndex+1));
        				 if(realType == 20) {
        					 value = token.substring(0, typeIndex);
        					 fOriginalStepName = value;
        					 break;
        				 }
        			 }
        		 }
        	 } else {
        		 // Single entry with no colon: "STEPA,20" becomes "STEPA", but fOriginalStepName
        		 // is not set on this path.
        		 int typeIndex = -1;
				 if((typeIndex = value.indexOf(',')) != -1) {
    				 int realType = Integer.decode(value.substring(typeIndex+1));
    				 if(realType == 20)
    					 value = value.substring(0, typeIndex);
    			 }
        	 }
            // The tooltip is set before the text and takes the dotted property key even when the
            // value came from the instance.
            setToolTipText(_fPhysicalResource, _fLogicalResource, "BMS.MAP.ASSEMBLE.STEP", bmsStepnameTextField);
            bmsStepnameTextField.setText(value);
        }

        // The DSECT step is read from the instance when one is given, like the other four fields.
       	if(instance==null)
       		value = props.getProperty("BMS.DSECT.ASSEMBLE.STEP");
       	else
       		value = getValue(instance, "DSECT_ASSEMBLE_STEP");
        if (value != null) {
            setToolTipText(_fPhysicalResource, _fLogicalResource, "BMS.DSECT.ASSEMBLE.STEP", bmsDSECTStepTextField);
            bmsDSECTStepTextField.setText(value);
        }
       	if(instance==null)
       		value = props.getProperty("BMS.DSECT.COPYLIB");
       	else
            value = getValue(instance,"DSECT_COPYLIB");
        if (value != null) {
            setToolTipText(_fPhysicalResource, _fLogicalResource, "BMS.DSECT.COPYLIB", bmsDSCTLIBTextField);
            bmsDSCTLIBTextField.setText(value);
        }
       	if(instance==null)
       		value	=	props.getProperty("BMS.MAP.OBJECT");
       	else
       		value	=	getValue(instance, "MAP_OBJECT");
        if (value != null) {
            setToolTipText(_fPhysicalResource, _fLogicalResource, "BMS.MAP.OBJECT", bmsObjectLibraryTextField);
            bmsObjectLibraryTextField.setText(value);
        }
    }
    
    /**
     * First applies any procedure or step rename to fProc, then saves all five field values to the
     * instance or to _fProps. Only after that does it record the changed properties and let the
     * superclass finish.
     */
    protected void okPressed(){
    	
    	Properties properties=_fProps;
    	
        // Upper-cased again because a value loaded in initializeValues may not have passed through
        // the verify listener.
        String procNameSpecified = bmsProcnameTextField.getText().toUpperCase();
        if(!procNameSpecified.equals(fProc.getName())) {
            fProc.renameProc(procNameSpecified);
            bmsProcnameTextField.setText(procNameSpecified);
        }
        
        String stepNameSpecified = bmsStepnameTextField.getText().toUpperCase();
        // Compared against the step name found at load time. A null fOriginalStepName never
        // matches, so renameStep runs whenever the loaded value had no colon.
        if(!stepNameSpecified.equals(fOriginalStepName)) {
            fProc.renameStep(stepNameSpecified);
            bmsStepnameTextField.setText(stepNameSpecified);
        }

       	// The step field is saved as its bare text, so a loaded "STEPA,20:STEPB,30" value is
       	// stored back as "STEPA" only.
       	if(instance==null) {
	        properties.setProperty("BMS.ASSEMBLE.MAINMODULE", bmsProcnameTextField.getText());
	        properties.setProperty("BMS.MAP.ASSEMBLE.STEP", bmsStepnameTextField.getText());
	        properties.setProperty("BMS.MAP.OBJECT", bmsObjectLibraryTextField.getText());
	        properties.setProperty("BMS.DSECT.ASSEMBLE.STEP", bmsDSECTStepTextField.getText());
	        properties.setProperty("BMS.DSECT.COPYLIB", bmsDSCTLIBTextField.getText());
       	} else {
	        setValue(instance, "ASSEMBLE_MAINMODULE", bmsProcnameTextField.getText());
	        setValue(instance, "MAP_ASSEMBLE_STEP", bmsStepnameTextField.getText());
	        setValue(instance, "MAP_OBJECT", bmsObjectLibraryTextField.getText());
	        setValue(instance, "DSECT_ASSEMBLE_STEP", bmsDSECTStepTextField.getText());
	        setValue(instance, "DSECT_COPYLIB", bmsDSCTLIBTextField.getText());
       	}   	
        
        // properties is the same object as _fProps, so the caller's Properties have already been
        // changed in place when no instance is used.
        setChangedProperties(properties);

        super.okPressed();
    }
    
    private void setChangedProperties(Properties changedProps) {
        _changedProps = changedProps;
    }

    /**
     * Returns null before the dialog closes; afterwards it returns _fProps.
     */
    public Properties getChangedProperties() {
        return _changedProps;
    }

    protected void cancelPressed(){
        super.cancelPressed();
    }

    /**
     * Every close, whether from OK or cancel, points the changed properties at _fProps.
     */
    public boolean close(){
        setChangedProperties(_fProps);
        return super.close();
    }

    /**
     * Only prints a message to standard output; nothing is saved.
     */
    public void invokeApply(){
        System.out.println("BMS proc dialog .. Apply button pressed");
    }

    /**
     * Only prints a message to standard output; fields are not reset.
     */
    public void invokeDefaults(){
        System.out.println("BMS proc dialog .. Restore Defaults button pressed");
    }

}
