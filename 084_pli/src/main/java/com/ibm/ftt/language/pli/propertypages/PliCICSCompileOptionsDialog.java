/*
 * Presents a dialog for the CICS translator step of a PL/I build: a checkbox for a separate
 * translator, plus fields for the JCL procedure name, procedure step name, translator options and
 * SYSLIB. createDialogArea builds the widgets and hooks input filters and validators.
 * initializeValues then loads each setting from the passed Properties (PLI.CICS.* keys) when no
 * category instance is given, or from the instance (CICS_* and HOST_CICS_* keys) otherwise. Each
 * edit revalidates through a shared PBStatusInfo and message label, which together gate the OK
 * button. okPressed renames the JCLProcedure's procedure or step when they changed, writes the
 * values back to the store they came from, and records the Properties for getChangedProperties.
 */
package com.ibm.ftt.language.pli.propertypages;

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

/**
 * All four text fields share one message label and one status, so the last validator that runs
 * decides what the user sees and whether OK is enabled.
 */
public class PliCICSCompileOptionsDialog extends GenericPropertiesDialog {
	/**
	 * PUBLIC fields
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, " //$NON-NLS-1$
			+"5724-T07, Copyright Example Corp. 2005"+//$NON-NLS-1$
			" All rights reserved.  US Government Users Restricted Rights - Use, " +//$NON-NLS-1$
			"duplication or disclosure restricted by GSA ADP Schedule Contract " +//$NON-NLS-1$
			"with Example Corp."; //$NON-NLS-1$
	
	/**
	 * Procedure whose current name is compared with the edited procedure name, and which is
	 * renamed in okPressed when the two differ.
	 */
	private JCLProcedure fProc = null;
	/**
	 * Temporary high-level qualifier substituted into a SYSLIB value that begins with '<'; a null
	 * or empty value turns the substitution off.
	 */
	private String dirName = ""; //$NON-NLS-1$
	
	protected Button pbSeparateTransCheckbox;
	protected Text PBBldRuntimeTranslatorOptionsTextField;
	protected Text PBBldRuntimeTranslatorSteplibTextField;
	protected Text PBBldRuntimeTranslatorModuleTextField;
    protected Text PBBldRuntimeTranslatorSyslibTextField;

    /**
     * Passed to setEnabled by doCheckboxShadingLogic.
     */
    protected boolean selectFalse = false;
    protected boolean selectTrue = true;

	/**
	 * Step name taken from the type-20 entry of a colon-separated job-step list; it stays null
	 * when the stored value has no colon.
	 */
	private String fOriginalStepName = null;
	 
   /**
    * Written by every field's validator. It is created after the text fields but before
    * initializeValues, because setting field text fires the Modify listeners that write to it.
    */
   public Label messageLabel = null;
   protected Color errorColor = new Color(null, new RGB(255,0,0));
    
    private PBBaseTab baseTab = new PBBaseTab();
	
    /**
     * Single status for the whole dialog: each Modify listener resets it to OK, sets an error if a
     * check fails, and updateButtonsEnableState reads it to enable or disable OK.
     */
    protected PBStatusInfo status = new PBStatusInfo();


    private String messageText = ""; //$NON-NLS-1$
    
    /**
     * Store that is read and written when instance is null; it is also the object handed out as
     * the changed properties.
     */
    private Properties fProps = null;
	private Properties _changedProps = null;
	
	private IPhysicalResource _fPhysicalResource;
	
	private ILogicalResource _fLogicalResource;
	
	/**
	 * When non-null, settings are read and written with getValue/setValue on this instance instead
	 * of fProps.
	 */
	private ICategoryInstance instance;
	/**
	 * Optional; when present, fields are registered with it under their instance keys.
	 */
	private PropertyPageHelper helper;
	    
    public PliCICSCompileOptionsDialog(Shell parentShell, JCLProcedure proc, String dirName, Properties properties, 
			  			   boolean defaultButtons, IPhysicalResource pResource, ILogicalResource lResource, ICategoryInstance instance, PropertyPageHelper helper)
    {	
    	super(parentShell, defaultButtons);
    	fProc = proc;
    	this.dirName = dirName;
    	fProps  = properties;
		
		_fPhysicalResource = pResource;
		_fLogicalResource = lResource;		
		
		this.instance = instance;
		this.helper = helper;
		
		setTitle( PropertyPagesResources.CobolCICSOptionsDialog_title);
    }
	@Override
	protected int getShellStyle() {
		// Adds resizing to the inherited shell style.
		return SWT.RESIZE | super.getShellStyle(); 
	}
    
	protected Control createDialogArea(Composite parent)
	{
		   		
		Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        composite.setLayout(layout);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        // Keeps the single-column form at a 450-pixel width hint while still filling horizontally.
        data.widthHint = 450;
        composite.setLayoutData(data);
		pbSeparateTransCheckbox = createCheckbox(composite, 
				PropertyPagesResources.BldRuntimePreferencePage_cicsTranslator1);
		
		
		// Toggling the checkbox immediately enables or disables all four text fields.
		pbSeparateTransCheckbox.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                doCheckboxShadingLogic();
            }
        });
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.cicp0001"); //$NON-NLS-1$
		
		createLabel(composite, PropertyPagesResources.PBCICSOptionsTab_procedureName);
		PBBldRuntimeTranslatorModuleTextField = createTextField(composite);
        if (helper != null) {
        	helper.register(PBBldRuntimeTranslatorModuleTextField, "CICS_TRANSLATOR_JCL_PROCEDURE_NAME"); //$NON-NLS-1$
		}		// Disable entering the Lowercase	
        // Trims and upper-cases inserted text, but the trimmed text replaces the input only when
        // the case changed. For example, typing "a" inserts "A" and pasting " abc " inserts "ABC",
        // while pasting " ABC " is inserted unchanged, spaces included.
        PBBldRuntimeTranslatorModuleTextField.addVerifyListener(new VerifyListener () {
            public void verifyText(VerifyEvent e) {
            	String text = e.text.trim();
            	String textToUpperCase = text.toUpperCase();
            	if (!textToUpperCase.equals(text))
            		e.text = textToUpperCase;
            }
        }); 
        // First clears the message and marks the status OK, so a corrected error disappears. An
        // empty name is then an error with no message, and an invalid MVS name shows a message. A
        // valid name still runs checkForAnyErrors, so an error in another field keeps OK disabled.
        PBBldRuntimeTranslatorModuleTextField.addListener(SWT.Modify, new Listener() {
            public void handleEvent(Event e) {
            	messageLabel.setText(""); //$NON-NLS-1$
                status.setOK();
                updateButtonsEnableState(status);
            	if (PBBldRuntimeTranslatorModuleTextField.getText() != null
        		    && !PBBldRuntimeTranslatorModuleTextField.getText().trim().equals("")) { //$NON-NLS-1$
            		if (!baseTab.validateTextFields1(PBBldRuntimeTranslatorModuleTextField)) {
            			messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
            			messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
            			//disable the okbutton if it is invalid.
            			status.setError(""); //$NON-NLS-1$
            			updateButtonsEnableState(status);
            		} else {
            			// The status was already set to OK and applied above, so the buttons need
            			// updating again only when another field fails.
            			if (checkForAnyErrors()) { // handles the case where this field is valid but another one is invalid.
            				updateButtonsEnableState(status);
            			}	
            		}
            	} else {
            		status.setError(""); //$NON-NLS-1$
                    updateButtonsEnableState(status);
            	}
            }
        });
		
		createLabel(composite, PropertyPagesResources.PBCICSOptionsTab_procStepName);

		PBBldRuntimeTranslatorSteplibTextField = createTextField(composite);

		// Disable entering the Lowercase	
		PBBldRuntimeTranslatorSteplibTextField.addVerifyListener(new VerifyListener () {
            public void verifyText(VerifyEvent e) {
            	String text = e.text.trim();
            	String textToUpperCase = text.toUpperCase();
            	if (!textToUpperCase.equals(text))
            		e.text = textToUpperCase;
            }
        }); 
        // Same rules as the procedure name field: empty text blocks OK without a message, and an
        // invalid name shows the MVS-name message.
        PBBldRuntimeTranslatorSteplibTextField.addListener(SWT.Modify, new Listener() {
            public void handleEvent(Event e) {
            	messageLabel.setText(""); //$NON-NLS-1$
                status.setOK();
                updateButtonsEnableState(status);
            	if (PBBldRuntimeTranslatorSteplibTextField.getText() != null
        		    && !PBBldRuntimeTranslatorSteplibTextField.getText().trim().equals("")) { //$NON-NLS-1$
            		if (!baseTab.validateTextFields1(PBBldRuntimeTranslatorSteplibTextField)) {
            			messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
            			messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
            			//disable the okbutton if it is invalid.
            			status.setError(""); //$NON-NLS-1$
            			updateButtonsEnableState(status);
            		} else {
            			if (checkForAnyErrors()) { // handles the case where this field is valid but another one is invalid.
            				updateButtonsEnableState(status);
            			}	
            		}
            	} else {
            		status.setError(""); //$NON-NLS-1$
                    updateButtonsEnableState(status);
            	}
            }
        });
		
		createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_TranslatorOptions);
		
		PBBldRuntimeTranslatorOptionsTextField = createTextField(composite);
		
        if (helper != null) {
        	helper.register(PBBldRuntimeTranslatorOptionsTextField, "HOST_CICS_OPTIONS"); //$NON-NLS-1$
		}		//      Disable entering the Lowercase	
        PBBldRuntimeTranslatorOptionsTextField.addVerifyListener(new VerifyListener () {
            public void verifyText(VerifyEvent e) {
            	String text = e.text.trim();
            	String textToUpperCase = text.toUpperCase();
            	if (!textToUpperCase.equals(text))
            		e.text = textToUpperCase;
            }
        }); 
        // Unlike the two name fields, empty text is not an error here; only the length check in
        // validateParmLengths1 can fail.
        PBBldRuntimeTranslatorOptionsTextField.addListener(SWT.Modify, new Listener() {
            public void handleEvent(Event e) {
            	messageLabel.setText(""); //$NON-NLS-1$
                status.setOK();
                updateButtonsEnableState(status);
                if (!baseTab.validateParmLengths1(PBBldRuntimeTranslatorOptionsTextField)) {
                	messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
        			messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
        			//disable the okbutton if it is invalid.
        			status.setError(""); //$NON-NLS-1$
        			updateButtonsEnableState(status);
        		} else {
        			if (checkForAnyErrors()) { // handles the case where this field is valid but another one is invalid.
        				updateButtonsEnableState(status);
        			}	
        		}
            }
        });
        
        createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_TranslatorSyslib);
		
		PBBldRuntimeTranslatorSyslibTextField = createTextField(composite);
		
        if (helper != null) {
        	helper.register(PBBldRuntimeTranslatorSyslibTextField, "HOST_CICS_SYSLIB"); //$NON-NLS-1$
		}		// Disable entering the Lowercase	
        PBBldRuntimeTranslatorSyslibTextField.addVerifyListener(new VerifyListener () {
            public void verifyText(VerifyEvent e) {
            	String text = e.text.trim();
            	String textToUpperCase = text.toUpperCase();
            	if (!textToUpperCase.equals(text))
            		e.text = textToUpperCase;
            }
        }); 
        // validateTextFieldifSpecified2 returns the message to show, and an empty string means the
        // SYSLIB text passed.
        PBBldRuntimeTranslatorSyslibTextField.addListener(SWT.Modify, new Listener() {
            public void handleEvent(Event e) {
            	// This local shadows the messageText field, which only checkForAnyErrors assigns.
            	String messageText = ""; //$NON-NLS-1$
            	messageLabel.setText(""); //$NON-NLS-1$
                status.setOK();
                updateButtonsEnableState(status);
                messageText = baseTab.validateTextFieldifSpecified2(PBBldRuntimeTranslatorSyslibTextField);
        		if (!messageText.equals("")) { //$NON-NLS-1$
        			messageLabel.setText(messageText);
        			messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
        			//disable the okbutton if it is invalid.
        			status.setError(""); //$NON-NLS-1$
        			updateButtonsEnableState(status);
        		} else {
        			if (checkForAnyErrors()) { // handles the case where this field is valid but another one is invalid.
        				updateButtonsEnableState(status);
        			}	
        		}	
            }
        });
        
		// Empty label that spaces the message label away from the last field.
		createLabel(composite, ""); //$NON-NLS-1$
		messageLabel = createLabel(composite, ""); //$NON-NLS-1$
		
		// Runs last, so the Modify listeners fired by setText find messageLabel already created.
		initializeValues();		
		
		return composite;
	}
	
	/**
	 * Rechecks all four fields in a fixed order and stops at the first failure, setting its
	 * message and an error status, then returning true; the caller updates the buttons. It returns
	 * false, leaving the status untouched, when every check passes. For example, a bad step name
	 * together with an over-long options string reports only the MVS-name message.
	 */
	private boolean checkForAnyErrors() {
    	if (!baseTab.validateTextFields1(PBBldRuntimeTranslatorModuleTextField)) {
    		messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
			messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
			//disable the okbutton if it is invalid.
			status.setError(""); //$NON-NLS-1$
			return true;
    	}	
    	if (!baseTab.validateTextFields1(PBBldRuntimeTranslatorSteplibTextField)) {
    		messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
			messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
			status.setError(""); //$NON-NLS-1$
			return true;
    	}	
    	if (!baseTab.validateParmLengths1(PBBldRuntimeTranslatorOptionsTextField)) {
    		messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
			messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
			status.setError(""); //$NON-NLS-1$
			return true;
    	}	
    	messageText = baseTab.validateTextFieldifSpecified2(PBBldRuntimeTranslatorSyslibTextField);
		if (!messageText.equals("")) { //$NON-NLS-1$
			messageLabel.setText(messageText);
			messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
			status.setError(""); //$NON-NLS-1$
			return true;
		}
		return false;
	}
	
    /**
     * Loads each setting from fProps or from the category instance; a null value leaves the widget
     * as it was. Each field's tooltip is set before its text, and setText fires that field's
     * Modify listener, so validation runs during loading.
     */
    private void initializeValues() {
        Properties props = fProps;
                 
        String value = null;
	
		if(instance == null){
			value = props.getProperty("PLI.CICS.SEPTRANSLATOR"); //$NON-NLS-1$
		}
		else {
			value = getValue(instance, "HOST_CICS_SEPTRANSLATOR"); //$NON-NLS-1$
		}
		
        if (value != null)
        {
    		// A stored TRUE, in any case, checks the box and disables it, so it cannot be cleared
    		// here; any other value unchecks it and leaves it enabled.
    		if (value.equalsIgnoreCase("TRUE"))	{ //$NON-NLS-1$
    			pbSeparateTransCheckbox.setSelection(true);
    			pbSeparateTransCheckbox.setEnabled(false);
    		}
    		else
    	        pbSeparateTransCheckbox.setSelection(false);
    		
        }
		if(instance == null){
			value = props.getProperty("PLI.CICS.MAINMODULE"); //$NON-NLS-1$
		}
		else {
			value = getValue(instance, "CICS_TRANSLATOR_JCL_PROCEDURE_NAME"); //$NON-NLS-1$
		}
		if (value != null) {			
		    setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.CICS.MAINMODULE", PBBldRuntimeTranslatorModuleTextField); //$NON-NLS-1$
	        PBBldRuntimeTranslatorModuleTextField.setText(value);
		}
		
		if(instance == null){
			value = props.getProperty("PLI.CICS.DATASETNAME"); //$NON-NLS-1$
		}
		else {
			value = getValue(instance, "CICS_TRANSLATOR_JOB_STEPS"); //$NON-NLS-1$
		}
		
		
		
		if (value != null) {
			// With a colon, the value is a list of name,type entries, and the entry of type 20
			// supplies the step name: "COMP,10:TRN,20" shows TRN. If no entry has type 20, the
			// whole list string is shown.
			int position = value.indexOf(":"); //$NON-NLS-1$
			if (position > -1) {
				StringTokenizer st = new StringTokenizer(value,":"); //$NON-NLS-1$
		        while (st.hasMoreTokens()) {
		        	String datasetname = st.nextToken();
					int typeSeperator = -1;
					if ((typeSeperator = datasetname.indexOf(',')) != -1) {
						// a type follows the comma, so filter it out
						int realType = Integer.decode(datasetname.substring(typeSeperator + 1)).intValue();
						if (realType == 20) {
							value = datasetname.substring(0, typeSeperator);
							fOriginalStepName = value;
							break;
						}
					}
				}
			} else {
				// A single entry such as "TRN,20" is shown as TRN; with any other type the full
				// text, comma included, is shown.
				int typeSeperator = -1;
				if ((typeSeperator = value.indexOf(',')) != -1) {
					// a type follows the comma, so filter it out
					int realType = Integer.decode(value.substring(typeSeperator + 1)).intValue();
					if (realType == 20) {
						value = value.substring(0, typeSeperator);
					}
				}
			}
		    setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.CICS.DATASETNAME", PBBldRuntimeTranslatorSteplibTextField); //$NON-NLS-1$
        	PBBldRuntimeTranslatorSteplibTextField.setText(value);
		}
		
		if(instance == null){
			value = props.getProperty("PLI.CICS.OPTIONS"); //$NON-NLS-1$
		}
		else {
			value = getValue(instance, "HOST_CICS_OPTIONS"); //$NON-NLS-1$
		}
		
		if (value != null) {
		    setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.CICS.OPTIONS", PBBldRuntimeTranslatorOptionsTextField); //$NON-NLS-1$
	        PBBldRuntimeTranslatorOptionsTextField.setText(value);	
		}
        
		
		if(instance == null){
			value = props.getProperty("PLI.CICS.SYSLIB"); //$NON-NLS-1$
		}
		else {
			value = getValue(instance, "HOST_CICS_SYSLIB"); //$NON-NLS-1$
		}
		
		if (value != null)
		{
			// Check if the SYSLIB field contains the TMPHLQ
    		if (dirName != null && !dirName.equalsIgnoreCase("") && value.startsWith("<")) {  //$NON-NLS-1$ //$NON-NLS-2$
    			value = PBPropertiesUtil.replaceTempHLQ(value,dirName);
    		}	
		    setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.CICS.SYSLIB", PBBldRuntimeTranslatorSyslibTextField); //$NON-NLS-1$
	        PBBldRuntimeTranslatorSyslibTextField.setText(value);	
		}	
        // Applies the loaded checkbox state to the enablement of the text fields.
        doCheckboxShadingLogic();
    }
    
    /**
     * Applies edits in order: rename the procedure and step in fProc, store every value, record
     * the changed Properties, then close.
     */
    @Override
    protected void okPressed()
    {
    	Properties properties = fProps;
    	
    	// Upper-cased so the comparison, the rename and the stored value all use the same form.
    	String procNameSpecified = PBBldRuntimeTranslatorModuleTextField.getText().toUpperCase();
    	
    	// Renames only when the edited name differs from fProc.getName(); an unchanged "PROCA"
    	// causes no rename.
    	if (!procNameSpecified.equals(fProc.getName())) {
    		fProc.renameProc(procNameSpecified);
    		PBBldRuntimeTranslatorModuleTextField.setText(procNameSpecified);
    	}
    	
    	String stepNameSpecified = PBBldRuntimeTranslatorSteplibTextField.getText().toUpperCase();
    	
    	// fOriginalStepName is null unless the stored steps were colon-separated, and any non-null
    	// text differs from null.
    	if (!stepNameSpecified.equals(fOriginalStepName)) {
    		fProc.renameStep(stepNameSpecified);
    		PBBldRuntimeTranslatorSteplibTextField.setText(stepNameSpecified);
    	}
    	
      	// The checkbox state is stored as the string "TRUE" or "FALSE".
      	String value = "FALSE"; //$NON-NLS-1$
    	
		if(pbSeparateTransCheckbox.getSelection())
    	{
			value = "TRUE"; //$NON-NLS-1$
    	}
		if(instance == null){
			properties.setProperty("PLI.CICS.SEPTRANSLATOR", value); //$NON-NLS-1$
			properties.setProperty("PLI.CICS.MAINMODULE", PBBldRuntimeTranslatorModuleTextField.getText()); //$NON-NLS-1$
			// The current stored step list and the edited step name go through
			// PliDB2CompileOptionsDialog.replaceStepName, and its result replaces the stored list.
			properties.setProperty("PLI.CICS.DATASETNAME", PliDB2CompileOptionsDialog.replaceStepName(properties.getProperty("PLI.CICS.DATASETNAME"), PBBldRuntimeTranslatorSteplibTextField.getText())); //$NON-NLS-1$ //$NON-NLS-2$
			properties.setProperty("PLI.CICS.OPTIONS", PBBldRuntimeTranslatorOptionsTextField.getText()); //$NON-NLS-1$
			properties.setProperty("PLI.CICS.SYSLIB", PBBldRuntimeTranslatorSyslibTextField.getText()); //$NON-NLS-1$
		}
		else {
			// Same values as the Properties branch, written under the instance's keys.
			setValue( instance, "HOST_CICS_SEPTRANSLATOR", value); //$NON-NLS-1$
			setValue( instance, "CICS_TRANSLATOR_JCL_PROCEDURE_NAME", PBBldRuntimeTranslatorModuleTextField.getText()); //$NON-NLS-1$
			setValue( instance, "CICS_TRANSLATOR_JOB_STEPS", PliDB2CompileOptionsDialog.replaceStepName(getValue(instance, "CICS_TRANSLATOR_JOB_STEPS"), PBBldRuntimeTranslatorSteplibTextField.getText())); //$NON-NLS-1$ //$NON-NLS-2$
			setValue( instance, "HOST_CICS_OPTIONS", PBBldRuntimeTranslatorOptionsTextField.getText()); //$NON-NLS-1$
			setValue( instance, "HOST_CICS_SYSLIB", PBBldRuntimeTranslatorSyslibTextField.getText()); //$NON-NLS-1$
		}
		
		// properties is fProps itself, so the recorded changed properties are the object edited in
		// place.
		setChangedProperties(properties);

        // Close the dialog
        super.okPressed();
    }
    
    /**
     * Shared by the checkbox listener and initializeValues. A checked box enables all four text
     * fields and an unchecked one disables them; their text is kept either way.
     */
    public void doCheckboxShadingLogic(){
    	
    	if(pbSeparateTransCheckbox.getSelection()){
    		PBBldRuntimeTranslatorModuleTextField.setEnabled(selectTrue);
    		PBBldRuntimeTranslatorSteplibTextField.setEnabled(selectTrue);
    		PBBldRuntimeTranslatorOptionsTextField.setEnabled(selectTrue);
    		PBBldRuntimeTranslatorSyslibTextField.setEnabled(selectTrue);
    	}
    	else{
    		PBBldRuntimeTranslatorModuleTextField.setEnabled(selectFalse);
    		PBBldRuntimeTranslatorSteplibTextField.setEnabled(selectFalse);
    		PBBldRuntimeTranslatorOptionsTextField.setEnabled(selectFalse);
    		PBBldRuntimeTranslatorSyslibTextField.setEnabled(selectFalse);
    	}
    	
    }
    
    private void setChangedProperties(Properties changedProps)
    {
    	_changedProps = changedProps;
    }
    
    /**
     * Returns null until okPressed or close has run, and fProps after that.
     */
    public Properties getChangedProperties()
    {
    	return _changedProps;
    }
    
    @Override
    protected void cancelPressed() {
        
        super.cancelPressed();
    }   
    
    @Override
    public boolean close()
	{    	
    	// Records fProps on every close, whichever button closed the dialog.
    	this.setChangedProperties(fProps);
    	return super.close();
	}

}
