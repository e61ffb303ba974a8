/*
 * Edits one step of a JCL procedure in a modal, resizable dialog: its name, its options and its
 * additional JCL text, and optionally an error feedback checkbox with an XML location.
 * createDialogArea builds the fields and their listeners, then calls initializeValues, which reads
 * per-step entries of the form procedure:step:value out of semicolon-separated properties. While
 * the user types, verify listeners trim and uppercase the input, and key-up listeners together
 * with checkForDuplicateStep set the shared status and message line, which decide whether OK is
 * enabled. okPressed renames the step in the procedure if needed and writes each field back into
 * the same Properties object, which getChangedProperties then returns.
 */
package com.ibm.ftt.ui.propertypages.dialogs;

import com.ibm.ftt.resources.core.IJCLProcedureConstants;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.ui.propertypages.GenericPropertiesDialog;
import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.propertypages.JCLProcedureStep;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import com.ibm.ftt.ui.propertypages.core.PBStatusInfo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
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

public class UserStepDialog extends GenericPropertiesDialog {
    
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
    protected Text stepNameTextField, optionsTextField, additionalJCLField;
 
    private JCLProcedureStep fStep = null; // the execute card to be modified
 
    private JCLProcedure fProc = null;

    protected Label descLabel;

    /**
     * Shared with the caller: okPressed writes into this same object instead of building a new
     * one, and close hands it to getChangedProperties.
     */
    private Properties fProps = null;

    private String fOriginalStepName = null; // the step name when the dialog was opened
    											
    /**
     * One status object is reused by every listener. Each path sets it to OK or to an error and
     * then calls updateButtonsEnableState, so whichever check ran last decides whether OK is
     * enabled.
     */
    protected PBStatusInfo status = new PBStatusInfo();

    protected Color errorColor = new Color(null, new RGB(255, 0, 0)); 

    /**
     * Foreground of the description label, captured in createDialogArea and used to put
     * messageLabel back to its normal color once an error clears.
     */
    protected Color oldColor;
    public Label messageLabel = null;

    private PBBaseTab baseTab = new PBBaseTab();
    
    private String infopopName = null;
    
    private Properties _changedProps = null;
    
    /**
     * This checkbox and preProcessXMLLocationTextField exist only when the error feedback controls
     * are shown, so code that touches them checks for null or for the flag first.
     */
    protected Button pbSupportErrorFeedback;
    
    public Text preProcessXMLLocationTextField = null;
    
    /**
     * Defaults to false, which the four-argument constructor relies on.
     */
    private boolean _fShowErrorFeedbackControls = false;
    
    /**
     * Takes the procedure from the step and records the step's current name, so later checks can
     * tell an unchanged name from a rename.
     */
    public UserStepDialog(Shell parentShell, JCLProcedureStep step, 
    		Properties properties, String infopop,
    		boolean showErrorFeedbackControls) {
        super(parentShell, false);
        // set the title
        setTitle(PropertyPagesResources.UserStepDialog_title); 
        fStep = step;
        fProc = step.getProc();
        fProps = properties;
        fOriginalStepName = step.getStepName();
        infopopName=infopop;
        _fShowErrorFeedbackControls = showErrorFeedbackControls;
    }
    
    /**
     * Same as the other constructor, but it leaves the error feedback controls hidden.
     */
    public UserStepDialog(Shell parentShell, JCLProcedureStep step, 
    		Properties properties, String infopop) {
        super(parentShell, false);
        // set the title
        setTitle(PropertyPagesResources.UserStepDialog_title); 
        fStep = step;
        fProc = step.getProc();
        fProps = properties;
        fOriginalStepName = step.getStepName();
        infopopName=infopop;
    }

    @Override
    protected int getShellStyle() {
        // Adds resizing to the inherited shell style.
        return SWT.RESIZE | super.getShellStyle();
    }

	protected Control createDialogArea(Composite parent) {
	    Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		// The width hint of 450 sets the preferred width of the single-column form, and the fields
		// fill it horizontally.
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 450;
		composite.setLayoutData(data);
		// close the dialog on Escape
	    composite.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
			    if(e.keyCode==SWT.ESC){				
					close();
				}
			}
			public void keyReleased(KeyEvent e) {
            }	
		});
				
		// setting context help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, infopopName);
		
		// create the labels and spaces
		createLabel(composite, ""); //$NON-NLS-1$
		createLabel(composite, ""); //$NON-NLS-1$
		createLabel(composite, PropertyPagesResources.JCLProcedureAddStepDialog_stepName); 

		// add the field for name. 
		stepNameTextField = createTextField(composite);
		stepNameTextField.setFocus();

		// verify, listen and propagate the data. Check for duplicate steps
		// at verification.
		stepNameTextField.addVerifyListener(
		        new VerifyListener() {
		            // Each insertion is trimmed and uppercased before it reaches the field, so
		            // pasting " step1 " inserts "STEP1". The duplicate check receives the trimmed
		            // text, not yet uppercased, along with the replaced range, because the field
		            // does not hold the new text yet.
		            public void verifyText(VerifyEvent e) {
		                String t1 = e.text.trim();
		                String t =  t1.toUpperCase();
		                if (!t.equals(t1)){
			                e.text = t;
		                }
			            checkForDuplicateStep(t1, e.end, e.start);
		            }
		        }
		);
		// This key-up handler only ever sets errors. Clearing them is left to
		// checkForDuplicateStep, which runs from the verify listener on every edit.
		stepNameTextField.addListener(SWT.KeyUp,
		        new Listener() {
		            public void handleEvent(Event event) {
		                if (stepNameTextField.getText().equals("")) //$NON-NLS-1$
							{
		                    messageLabel.setText(PropertyPagesResources.WizardPage_emptyField);
		                    messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
		                    status.setError(""); //$NON-NLS-1$
		                    updateButtonsEnableState(status);
   						} else if (baseTab.validateTextFields1(stepNameTextField) == false){
   		                    messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
		                    messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
		                    status.setError(""); //$NON-NLS-1$
		                    updateButtonsEnableState(status);
   						}
		            }
		        }
		);
		
		// create and add the options 
		createLabel(composite, ""); //$NON-NLS-1$
		createLabel(composite, PropertyPagesResources.JCLProcedureAddStepDialog_options); 
		optionsTextField = createTextField(composite);
		// Applies the same trimming and uppercasing as the step name field, but does no validation
		// here.
		optionsTextField.addVerifyListener(
		        new VerifyListener() {
		            public void verifyText(VerifyEvent e) {
		                String t1 = e.text.trim();
		                String t =  t1.toUpperCase();
		                if (!t.equals(t1)){
		                	e.text = t;
		                }
		            }
		        }
		);
		optionsTextField.addListener(SWT.KeyUp,
		        new Listener() {
		            public void handleEvent(Event event) {
		                // Each key release first clears the status, then sets it again if an error
		                // is found, including an error in the step name.
		                messageLabel.setText(""); //$NON-NLS-1$
		                status.setOK();
		                updateButtonsEnableState(status);
	   						// The options length is checked first. If it passes, the step name is
	   						// checked as well, so a bad name typed earlier still keeps OK disabled
	   						// after the user moves to this field.
	   						if (baseTab.validateParmLengths1(optionsTextField) == false){
          		                messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
          		                messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
          			            status.setError(""); //$NON-NLS-1$
          			            updateButtonsEnableState(status);
          		                return;
   						} else {
   			                String nameError = getStepNameError();
   			                if (nameError != null)
	   								{
				                    messageLabel.setText(nameError); 
			                        messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
				                    status.setError(""); //$NON-NLS-1$ 
				                    updateButtonsEnableState(status);
   		                    	return;
   								}
   						}
		            }
		        }
		);	
		
		// initializeValues and okPressed guard on null or on this same flag, because these
		// controls are built only when requested.
		if(_fShowErrorFeedbackControls)
		{
			createLabel(composite, ""); //$NON-NLS-1$
			
			pbSupportErrorFeedback = createCheckbox(composite, 
					PropertyPagesResources.supportErrorFeedback_label);
			pbSupportErrorFeedback.addListener(SWT.Selection, new Listener()
			{
				public void handleEvent(Event e)
				{
					// Enables or disables the XML location field to follow the checkbox.
					doCheckboxShadingLogic();
				}
			});
				
			// Create the XML error file location field
			createLabel(composite, 
					PropertyPagesResources.PBGenericCompilePreferencePage_XMLLocation); 
			preProcessXMLLocationTextField = createTextField(composite);

			preProcessXMLLocationTextField.addVerifyListener(
			        new VerifyListener() {
			            public void verifyText(VerifyEvent e) {
			                String t1 = e.text.trim();
			                String t =  t1.toUpperCase();
			                if (!t.equals(t1)){
			                	e.text = t;
			                }
			            }
			        }
			);
			
			preProcessXMLLocationTextField.addListener(SWT.KeyUp,
			        new Listener() {
			            public void handleEvent(Event event) {
			            	// errorMessage holds any step name error, so OK is enabled only while
			            	// the step name is valid.
			            	String nameError = getStepNameError();
			            	String errorMessage = nameError == null ? "" : nameError; //$NON-NLS-1$
			            	
			            	messageLabel.setText(""); //$NON-NLS-1$
			                status.setOK();
			                updateButtonsEnableState(status);
			            					 			                    
			                if(!errorMessage.equals("")) //$NON-NLS-1$
			                {
			                	messageLabel.setText(errorMessage);
			                	messageLabel.setForeground(new Color(null, new RGB(255,0,0))); 
			                	status.setError(""); //$NON-NLS-1$
			                	updateButtonsEnableState(status);
			                }
			            }
			        }
			);
		}
		// create and add the additional JCL  
		createLabel(composite, ""); //$NON-NLS-1$
		createLabel(composite, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL); 
		// Additional JCL is created with createTextEditField. Its input is trimmed and uppercased
		// like the other fields, but it is never validated.
		additionalJCLField = createTextEditField(composite);
		additionalJCLField.addVerifyListener(
		        new VerifyListener() {
		            public void verifyText(VerifyEvent e) {
		                String t1 = e.text.trim();
		                String t =  t1.toUpperCase();
		                if (!t.equals(t1)){
			                e.text = t;
		                }
		            }
		        }
		);	
		
	
		// create and add the description 
		createLabel(composite, ""); //$NON-NLS-1$
		createLabel(composite, PropertyPagesResources.UserStepDialog_descTitle); 
		descLabel = createLabel(composite, PropertyPagesResources.UserStepDialog_desc);
	    oldColor = descLabel.getForeground();
		// Create a blank line
		createLabel(composite, ""); //$NON-NLS-1$
		// Create the status line
		messageLabel = createLabel(composite, ""); //$NON-NLS-1$
		
		// load saved values for the dialog.
		initializeValues();
		return composite;
	}
 
    /**
     * Returns the message for a step name error, or null when the step name is acceptable.
     */
    private String getStepNameError()
    {
    	// The name is uppercased before it is compared with the original name and with the
    	// existing step names.
    	String stepname = stepNameTextField.getText().toUpperCase();
    	if (stepname.equals("")) //$NON-NLS-1$
    		return PropertyPagesResources.WizardPage_emptyField;
    	if (baseTab.validateTextFields1(stepNameTextField) == false)
    		return PropertyPagesResources.WizardPage_invalidMvsName;
    	// The duplicate search is skipped for the original name, since that name need not be
    	// unique against itself. For example, with steps COMPILE and LINK while editing LINK, LINK
    	// passes but COMPILE returns the step-exists message.
    	if (!stepname.equals(fOriginalStepName)) {
    		Vector steps = fProc.getSteps();
    		for (int loop = 0; loop < steps.size(); loop++) {
    			if (((JCLProcedureStep)steps.elementAt(loop)).getStepName().equals(stepname))
    				return PropertyPagesResources.JCLProcedureAddStepDialog_stepExists;
    		}
    	}
    	return null;
    }

    /**
     * Keeps the XML location field enabled exactly when the checkbox is selected. It is only
     * reached when both controls exist.
     */
    private void doCheckboxShadingLogic()
    {
    	if(pbSupportErrorFeedback.getSelection())
    	{
    		preProcessXMLLocationTextField.setEnabled(true);
    	}
    	else
    	{
    		preProcessXMLLocationTextField.setEnabled(false);
    	}
    }
    
	/**
	 * Computes what the field will hold after the pending edit, then updates the status and
	 * message to match. c is the inserted text; start and end mark the replaced range in the
	 * current text.
	 */
	private void checkForDuplicateStep(String c, int end, int start) 
	{
	    boolean dup = false;
        // check for the name.
        String name = stepNameTextField.getText().toUpperCase();
		// Example: the field holds COMPILE, the user selects PILE (start 3, end 7) and types x.
		// The result is COM + X + an empty tail, which gives COMX.
		String stepname = name.substring(0,start) + c.toUpperCase() + name.substring(end);
		// if the user has backed up over the whole field,
		// the "Finish" button should not be enabled.
		if (stepname.equals("")) { //$NON-NLS-1$
            // Only the status changes here. The empty-field message is set by the step name key-up
            // listener.
            status.setError(""); //$NON-NLS-1$
            updateButtonsEnableState(status);	
            return;
		}
		// if this step is the same as the original currently being
		// edited, then let it be ok.
		if (stepname.equals(fOriginalStepName)) { 
            messageLabel.setForeground(oldColor);
            messageLabel.setText(""); //$NON-NLS-1$
            status.setOK();
            updateButtonsEnableState(status);
			return;
		}
		// otherwise, check all steps. Error if this one matches any.
		Vector steps = fProc.getSteps();
		// A name equal to the original never reaches this loop, so any match here is a different
		// step.
		for (int loop = 0; loop < steps.size(); loop++)	{
		    name = ((JCLProcedureStep)steps.elementAt(loop)).getStepName();
		    if (name.equals(stepname)) {
	            dup = true;
		        break;
		        }
		}
		if (dup) { // duplicate name (different from this one).
            messageLabel.setForeground(new Color(null, new RGB(255,0,0)));
            messageLabel.setText(PropertyPagesResources.JCLProcedureAddStepDialog_stepExists); 
            status.setError(""); //$NON-NLS-1$
            updateButtonsEnableState(status);
		}
		else { // no other step has this name
            messageLabel.setForeground(oldColor);
            messageLabel.setText(""); //$NON-NLS-1$
            status.setOK();
            updateButtonsEnableState(status);
		    }
	}
	
	public void focusGained(FocusEvent e) { // does nothing right now 
	}

	/**
	 * Fills the fields from the step and from four properties. Each property holds
	 * semicolon-separated entries of the form procedure:step:value. An entry applies only when the
	 * text before the first colon and the text between the first and last colon match the current
	 * procedure and step, ignoring case.
	 */
	protected void initializeValues() {
		// Setting the text fires the verify listener, which runs the duplicate check against the
		// loaded name.
		stepNameTextField.setText(fStep.getStepName());
	
		String str = fProps.getProperty("COBOL.STEP.OPTIONS"); //$NON-NLS-1$
		if( str != null && !str.equals("") ) //$NON-NLS-1$
		{
			StringTokenizer st = new StringTokenizer(str,";"); //$NON-NLS-1$
			while (st.hasMoreTokens())
			{
				String v = st.nextToken();
				// Example: the entry MYPROC:COB:LIB(X) gives procedure MYPROC, step COB and value
				// LIB(X). The loop does not stop on a match, so a later matching entry overwrites
				// an earlier one.
				int index1 = v.indexOf(":"); //$NON-NLS-1$
				int index2 = v.lastIndexOf(":"); //$NON-NLS-1$
				String procName = ""; //$NON-NLS-1$
				String stepName =""; //$NON-NLS-1$
				String value = ""; //$NON-NLS-1$
			
				if( index1 > -1 && index2 > -1)
				{
					procName = v.substring(0,index1);
					stepName = v.substring(index1+1,index2);
					value = v.substring(index2+1);
				}
				if( procName.equalsIgnoreCase(fProc.getName()) &&
					stepName.equalsIgnoreCase(fStep.getStepName()))
				{
					if ( value != null )
						this.optionsTextField.setText(value);
				}
			}
		}
		
		str = fProps.getProperty("COBOL.STEP.ADDITIONALJCL"); //$NON-NLS-1$
		if( str != null && !str.equals("") ) //$NON-NLS-1$
		{
			StringTokenizer st = new StringTokenizer(str,";"); //$NON-NLS-1$
			while (st.hasMoreTokens())
			{
				String v = st.nextToken();
				int index1 = v.indexOf(":"); //$NON-NLS-1$
				int index2 = v.lastIndexOf(":"); //$NON-NLS-1$
				String procName = ""; //$NON-NLS-1$
				String stepName =""; //$NON-NLS-1$
				String value = ""; //$NON-NLS-1$
			
				if( index1 > -1 && index2 > -1)
				{
					procName = v.substring(0,index1);
					stepName = v.substring(index1+1,index2);
					value = v.substring(index2+1);
				}
				if( procName.equalsIgnoreCase(fProc.getName()) &&
					stepName.equalsIgnoreCase(fStep.getStepName()))
				{
					if ( value != null )
						this.additionalJCLField.setText(value);
				}
			}
		}
		
		str = fProps.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK"); //$NON-NLS-1$
		if( str != null && !str.equals("") ) //$NON-NLS-1$
		{
			StringTokenizer st = new StringTokenizer(str,";"); //$NON-NLS-1$
			while (st.hasMoreTokens())
			{
				String v = st.nextToken();
				int index1 = v.indexOf(":"); //$NON-NLS-1$
				int index2 = v.lastIndexOf(":"); //$NON-NLS-1$
				String procName = ""; //$NON-NLS-1$
				String stepName =""; //$NON-NLS-1$
				String value = ""; //$NON-NLS-1$
			
				if( index1 > -1 && index2 > -1)
				{
					procName = v.substring(0,index1);
					stepName = v.substring(index1+1,index2);
					value = v.substring(index2+1);
				}
				if( procName.equalsIgnoreCase(fProc.getName()) &&
					stepName.equalsIgnoreCase(fStep.getStepName()))
				{
					
					// the checkbox only exists when the error feedback controls are shown
					if ( value != null && pbSupportErrorFeedback != null )
					{	
						// Only TRUE or FALSE, in any case, change the checkbox. Any other value
						// leaves its current state.
						if( value.equalsIgnoreCase("TRUE") )
							pbSupportErrorFeedback.setSelection(true);
						else
							if( value.equalsIgnoreCase("FALSE") )
								pbSupportErrorFeedback.setSelection(false);
					}
				}
			}
		}
		// enable the XML location field only when the checkbox is checked
		if(preProcessXMLLocationTextField != null)
		{
			// pbSupportErrorFeedback is non-null here because both controls are created in the
			// same branch. This runs before the XML location text is loaded, and setText still
			// fills a disabled field.
			preProcessXMLLocationTextField.setEnabled(pbSupportErrorFeedback.getSelection());
		}
		
		str = fProps.getProperty("COBOL.ADDED.XML.LOCATION"); //$NON-NLS-1$
		if( str != null && !str.equals("") ) //$NON-NLS-1$
		{
			StringTokenizer st = new StringTokenizer(str,";"); //$NON-NLS-1$
			while (st.hasMoreTokens())
			{
				String v = st.nextToken();
				int index1 = v.indexOf(":"); //$NON-NLS-1$
				int index2 = v.lastIndexOf(":"); //$NON-NLS-1$
				String procName = ""; //$NON-NLS-1$
				String stepName =""; //$NON-NLS-1$
				String value = ""; //$NON-NLS-1$
			
				if( index1 > -1 && index2 > -1)
				{
					procName = v.substring(0,index1);
					stepName = v.substring(index1+1,index2);
					value = v.substring(index2+1);
				}
				if( procName.equalsIgnoreCase(fProc.getName()) &&
					stepName.equalsIgnoreCase(fStep.getStepName()))
				{
					if ( value != null && preProcessXMLLocationTextField != null )
						this.preProcessXMLLocationTextField.setText(value);
				}
			}
		}
	}
	
	/**
	 * Applies the dialog: renames the step if its name changed, then merges one entry per field
	 * into the properties.
	 */
	protected void okPressed() {
		// update the step name if needed
		String s = stepNameTextField.getText().toUpperCase();
		if (!s.equals(fOriginalStepName)) { // update the name.
			// A rename replaces the step object. A new step marked ADDED_STEP is added to the
			// procedure and the old one removed, and fStep then points at the new step, so the
			// entries below are keyed by the new name.
			JCLProcedureStep t = new JCLProcedureStep(s, IJCLProcedureConstants.ADDED_STEP);

			// these reassignments leave the property values unchanged
			if ( fProps.getProperty("COBOL.STEP.OPTIONS") != null )
				fProps.setProperty("COBOL.STEP.OPTIONS", fProps.getProperty("COBOL.STEP.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
			if ( fProps.getProperty("COBOL.STEP.ADDITIONALJCL") != null )
				fProps.setProperty("COBOL.STEP.ADDITIONALJCL", fProps.getProperty("COBOL.STEP.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
			if ( fProps.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK") != null )
				fProps.setProperty("COBOL.ADDED.SUPPORT.ERRFDBK", fProps.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK")); //$NON-NLS-1$ //$NON-NLS-2$
			if ( fProps.getProperty("COBOL.ADDED.XML.LOCATION") != null )
				fProps.setProperty("COBOL.ADDED.XML.LOCATION", fProps.getProperty("COBOL.ADDED.XML.LOCATION")); //$NON-NLS-1$ //$NON-NLS-2$

			
			fProc.addStep(t); 
			fProc.removeStep(fStep);
			t.setProc(fProc);
			fStep = t;
		}
		// update the properties from the fields
		
		String str = fProps.getProperty("COBOL.STEP.OPTIONS");
		if ( str == null )
			str = fProc.getName() + ":" + fStep.getStepName() + ":" + optionsTextField.getText() + ";"; //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
		else
			str = PhysicalPropertyManager.updateProperty(str, fProc.getName() + ":" + fStep.getStepName() + ":" + optionsTextField.getText() + ";");		 //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
  
		String str2 = fProps.getProperty("COBOL.STEP.ADDITIONALJCL");
		if ( str2 == null )
			str2 = fProc.getName() + ":" + fStep.getStepName() + ":" + additionalJCLField.getText() + ";"; //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
		else
			str2 = PhysicalPropertyManager.updateProperty(str2, fProc.getName() + ":" + fStep.getStepName() + ":" + additionalJCLField.getText() + ";");		 //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$

		// The error feedback entries are written only when those controls exist. Otherwise the two
		// properties keep whatever they already held.
		if(_fShowErrorFeedbackControls) 
		{
			String str3 = fProps.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK");
			if (str3 == null )
				str3 = fProc.getName() + ":" + fStep.getStepName() + ":" + (pbSupportErrorFeedback.getSelection() ? "TRUE" : "FALSE") + ";"; //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			else
			{
				// The checkbox state is stored as the text TRUE or FALSE, the two forms
				// initializeValues recognizes.
				String b1 = "FALSE"; //$NON-NLS-1$
				if( pbSupportErrorFeedback.getSelection() )
					b1 = "TRUE"; //$NON-NLS-1$
				
				str3 = PhysicalPropertyManager.updateProperty(str3, fProc.getName() + ":" + fStep.getStepName() + ":" + b1 + ";"); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
			}
							
			String str4 = fProps.getProperty("COBOL.ADDED.XML.LOCATION");
			if (str4 == null )
				str4 = fProc.getName() + ":" + fStep.getStepName() + ":" + preProcessXMLLocationTextField.getText() + ";"; //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
			else
			{
				str4 = PhysicalPropertyManager.updateProperty(str4, fProc.getName() + ":" + fStep.getStepName() + ":" + preProcessXMLLocationTextField.getText() + ";"); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
			}
			fProps.setProperty("COBOL.ADDED.SUPPORT.ERRFDBK", str3); //$NON-NLS-1$
			fProps.setProperty("COBOL.ADDED.XML.LOCATION", str4); //$NON-NLS-1$
		}
			
		fProps.setProperty("COBOL.STEP.OPTIONS", str);
		fProps.setProperty("COBOL.STEP.ADDITIONALJCL", str2);
		// Records fProps as the result before the inherited handler finishes and closes the
		// dialog.
		setChangedProperties(fProps);
        // perform other actions. Then close.
        super.okPressed();
	}

	private void setChangedProperties(Properties changedProps) 
	{
		_changedProps = changedProps;		
	}
	
	/**
	 * Returns the Properties object passed to the constructor, or null until okPressed or close
	 * has run. It holds the edited values only if okPressed ran.
	 */
	public Properties getChangedProperties()
	{
		return _changedProps;
	}
	
	/**
	 * Cancel button pressed - nothing special. Just closes. 
	 */
	protected void cancelPressed() {
	    // there are no open sub dialogs
	    super.cancelPressed();
	}
	

	/**
	 * Escape calls this directly, and Cancel and OK close through the inherited handlers. It
	 * records fProps, so getChangedProperties returns that object even after Cancel, when
	 * okPressed has not changed it.
	 */
	public boolean close() 
	{
		setChangedProperties(fProps);
		return super.close();
	}
    
}
